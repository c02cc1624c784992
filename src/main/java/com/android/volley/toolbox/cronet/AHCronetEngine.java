/*
 * Wraps an ExperimentalCronetEngine so it can stand in wherever a CronetEngine is expected, and
 * forwards most calls to the wrapped engine unchanged. It adds two things. buildRequest turns an
 * OkHttp Request into a Cronet UrlRequest, copying the method, headers and body. A per-domain
 * table of fixed IPs is rebuilt into host resolver rules and pushed to the wrapped engine after
 * each change. Request callbacks and upload reads run on one single-thread executor owned by this
 * wrapper, and shutdown stops it after the wrapped engine.
 */
package com.android.volley.toolbox.cronet;

import android.text.TextUtils;

import com.calbedor.net.dns.util.LogUtil;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandlerFactory;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

import org.chromium.net.BidirectionalStream;
import org.chromium.net.CronetEngine;
import org.chromium.net.ExperimentalBidirectionalStream;
import org.chromium.net.ExperimentalCronetEngine;
import org.chromium.net.ExperimentalUrlRequest;
import org.chromium.net.NetworkQualityRttListener;
import org.chromium.net.NetworkQualityThroughputListener;
import org.chromium.net.RequestFinishedInfo;
import org.chromium.net.UploadDataProviders;
import org.chromium.net.UrlRequest;

public class AHCronetEngine extends CronetEngine {
    /**
     * Maps each domain to the IP it should resolve to. It is changed only inside the synchronized
     * setter and remover, and each change is rewritten as a full rule string.
     */
    Map<String,String> hostResolverRules=new HashMap<String,String>();
    ExperimentalCronetEngine experimentalCronetEngine;
     /**
      * A single-thread executor shared by every request this wrapper builds, so callbacks and
      * uploads for different requests run one at a time on the same thread.
      */
     private Executor executor;
     AHCronetEngine(){

     }

    /**
     * Only keeps the engine and creates the executor, which this object then owns and stops in
     * shutdown.
     */
    public AHCronetEngine(ExperimentalCronetEngine engine) {
       this.experimentalCronetEngine=engine;
        executor = Executors.newSingleThreadExecutor();
     }

  /**
   * Produces a request ready to start; the caller must still call start. The callback is used as
   * the response callback and is also added as a request annotation, so it appears among the
   * annotations reported for the finished request.
   */
  public  UrlRequest buildRequest(Request request,UrlRequest.Callback cronetUrlRequestCallback) throws IOException{
      ExperimentalUrlRequest.Builder builder = this.newUrlRequestBuilder(
              request.url().toString(), cronetUrlRequestCallback, executor);
      builder.setHttpMethod(request.method());
      Headers headers = request.headers();
      // Headers are copied by index, so repeated names each become a separate header.
      for (int i = 0; i < headers.size(); i++) {
          builder.addHeader(headers.name(i), headers.value(i));
      }
      RequestBody requestBody = request.body();
      if (requestBody != null) {
          MediaType contentType = requestBody.contentType();
          if (contentType != null) {
              // Content-Type belongs to the body rather than the header list, so it is added here;
              // a body without a media type sends none.
              builder.addHeader("Content-Type", contentType.toString());
          }
          // The whole body is written into memory and handed over as a byte array. An IOException
          // from writeTo propagates to the caller before any request is built.
          Buffer body = new Buffer();
          requestBody.writeTo(body);
          builder.setUploadDataProvider(
                  UploadDataProviders.create(body.readByteArray()), executor);
      }

      builder.addRequestAnnotation(cronetUrlRequestCallback);
      return builder.build();
  }
    /**
     * An empty domain or IP is ignored and the rules are left untouched. A second call for the
     * same domain replaces its IP, and every accepted change resends the full rule set.
     */
    public  synchronized  void setHttpDNSIp(String domain,String ip){
        if(TextUtils.isEmpty(domain)||TextUtils.isEmpty(ip))return;
        hostResolverRules.put(domain,ip);
        configureHostResolverRules();
    }
   /**
    * Removing a domain that is not in the table still resends the rules, rebuilt from the
    * unchanged table.
    */
   public  synchronized  void removeHttpDNSByDomin(String domin){
       if(TextUtils.isEmpty(domin))return;
        hostResolverRules.remove(domin);
        configureHostResolverRules();
    }
    /**
     * Builds one MAP entry per domain, each followed by a comma: domain d mapped to ip p gives
     * "MAP d p,", with entries in HashMap order. An empty table yields an empty string, which is
     * still passed to the engine.
     */
    private  void configureHostResolverRules() {
        Iterator it = hostResolverRules.entrySet().iterator();
        StringBuilder result=new StringBuilder();
        while (it.hasNext()) {
           Map.Entry pairs = (Map.Entry) it.next();
           result.append(String.format("MAP %s %s,",pairs.getKey(),pairs.getValue()));
        }
        // The log line is built only when logging is enabled.
        if (LogUtil.sLogEnable) {
            LogUtil.e("CronetHelper", "configureHostResolverRules: " + result);
        }
        // Not synchronized itself; both callers hold the object lock, so the table cannot change
        // while the string is built.
        experimentalCronetEngine.setRulesFromString(result.toString());
    }
    /**
     * Uses the caller's executor rather than the shared one.
     */
    public ExperimentalBidirectionalStream.Builder newBidirectionalStreamBuilder(String url, BidirectionalStream.Callback callback, Executor executor) {
        return experimentalCronetEngine.newBidirectionalStreamBuilder(url,callback,executor);
    }

    @Override
    public ExperimentalUrlRequest.Builder newUrlRequestBuilder(String url, UrlRequest.Callback callback, Executor executor) {
        return experimentalCronetEngine.newUrlRequestBuilder(url,callback,executor);
    }

    @Override
    public String getVersionString() {
        return experimentalCronetEngine.getVersionString();
    }

    @Override
    public void shutdown() {
        experimentalCronetEngine.shutdown();
        if (executor instanceof ExecutorService) {
            ((ExecutorService) executor).shutdown();
        }
    }

    @Override
    public void startNetLogToFile(String fileName, boolean logAll) {
        experimentalCronetEngine.startNetLogToFile(fileName,logAll);
    }

    @Override
    public void stopNetLog() {
        experimentalCronetEngine.stopNetLog();
    }

    @Override
    public byte[] getGlobalMetricsDeltas() {
        return experimentalCronetEngine.getGlobalMetricsDeltas();
    }

    @Override
    public URLConnection openConnection(URL url) throws IOException {
        return experimentalCronetEngine.openConnection(url);
    }

    @Override
    public URLStreamHandlerFactory createURLStreamHandlerFactory() {
        return experimentalCronetEngine.createURLStreamHandlerFactory();
    }

    public void startNetLogToDisk(String dirPath, boolean logAll, int maxSize) {
        experimentalCronetEngine.startNetLogToDisk(dirPath,logAll,maxSize);
    }

    /**
     * Sets rules directly, bypassing the domain table. The next setHttpDNSIp or
     * removeHttpDNSByDomin call sends rules built from the table alone, without these.
     */
    public void setRulesFromString(String rules) {
        experimentalCronetEngine.setRulesFromString(rules);
    }

    public int getEffectiveConnectionType() {
        return experimentalCronetEngine.getEffectiveConnectionType();
    }

    public void configureNetworkQualityEstimatorForTesting(boolean useLocalHostRequests, boolean useSmallerResponses, boolean disableOfflineCheck) {
        experimentalCronetEngine.configureNetworkQualityEstimatorForTesting(
                useLocalHostRequests,
                useSmallerResponses,
                disableOfflineCheck);
    }

    public void addRttListener(NetworkQualityRttListener listener) {
        experimentalCronetEngine.addRttListener(listener);
    }

    public void removeRttListener(NetworkQualityRttListener listener) {
        experimentalCronetEngine.removeRttListener(listener);
    }

    public void addThroughputListener(NetworkQualityThroughputListener listener) {
        experimentalCronetEngine.addThroughputListener(listener);
    }

    public void removeThroughputListener(NetworkQualityThroughputListener listener) {
        experimentalCronetEngine.removeThroughputListener( listener);
    }

    public URLConnection openConnection(URL url, Proxy proxy) throws IOException {
        return experimentalCronetEngine.openConnection(url,proxy);
    }

    public void addRequestFinishedListener(RequestFinishedInfo.Listener listener) {
        experimentalCronetEngine.addRequestFinishedListener(listener);
    }

    public void removeRequestFinishedListener(RequestFinishedInfo.Listener listener) {
        experimentalCronetEngine.removeRequestFinishedListener(listener);
    }

    public int getHttpRttMs() {
        return experimentalCronetEngine.getHttpRttMs();
    }

    public int getTransportRttMs() {
        return experimentalCronetEngine.getTransportRttMs();
    }

    public int getDownstreamThroughputKbps() {
        return experimentalCronetEngine.getDownstreamThroughputKbps();
    }

       /**
        * Returns the shared executor that request callbacks and uploads run on.
        */
       public Executor  getExecutor() {
        return executor;
    }
}
