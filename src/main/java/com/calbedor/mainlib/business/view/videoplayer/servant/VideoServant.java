/*
 * Requests the playable source address for a media id from the news video endpoint and turns the
 * JSON reply into a Result<RealVideoAddress>. The two getADVideo overloads build the same ordered
 * parameter list and differ only in the network value, then hand the formatted URL and the
 * listener to the base's getData. parseData overrides the base hook that converts the response
 * body, and cancel() also raises a flag that isCanceled() reports.
 */
package com.calbedor.mainlib.business.view.videoplayer.servant;

import android.text.TextUtils;

import com.calbedor.lib.util.NetConstant;
import com.calbedor.mainlib.business.view.videoplayer.model.RealVideoAddress;
import com.calbedor.mainlib.business.view.videoplayer.model.Result;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VideoServant extends BaseServant<Result<RealVideoAddress>> {

	public static final String BASEDOMAIN_NEWSNC_URL = "https://news.app.carportal.example/";
	public static final String NEWS_NEWS_URLV = "10.0.0";
	public static final String TAG = "VideoServant";
	/**
	 * Concatenates to the domain followed by video_v10.0.0; the request path is appended to this.
	 */
	public static final String UGC_VIDEO_NEWSNC = BASEDOMAIN_NEWSNC_URL + "video_v" + NEWS_NEWS_URLV;

	/**
	 * Computed once at class initialization, so the export scheme AHClientConfig returns at that
	 * moment stays fixed for the process.
	 */
	public static final String URI_INVOKE_VIDEO_PLAYER = AHClientConfig.getInstance().getExportScheme() + "://videoplayer/";
	/**
	 * Set by cancel() and never cleared, so a canceled instance keeps reporting canceled.
	 */
	private boolean isCanceled;

	public void getADVideo(String id, int type, ResponseListener<Result<RealVideoAddress>> responseLisener) {
		List<NameValuePair> values = new LinkedList<NameValuePair>();
		values.add(new BasicNameValuePair("pm", "2"));
		values.add(new BasicNameValuePair("network", "wifi"));
		values.add(new BasicNameValuePair("mids", id));
		values.add(new BasicNameValuePair("mt", String.valueOf(type)));
		values.add(new BasicNameValuePair("dw", ""));
		values.add(new BasicNameValuePair("dh", ""));
		// The one-argument URLEncoder.encode uses the platform default charset.
		values.add(new BasicNameValuePair("ua", URLEncoder.encode(NetConstant.USER_AGENT)));
		values.add(new BasicNameValuePair("getall", "true"));
		String url = URLFormatter.getEqualsListsReqURL((UGC_VIDEO_NEWSNC + "/news/npgetvideoaudiosource.ashx"), values);
		LogUtil.d("KOVA", url);
		this.setMethod(0);
		this.getData(url, responseLisener);
	}

	public void getADVideo(String id, int type, String netType, ResponseListener<Result<RealVideoAddress>> responseLisener) {
		List<NameValuePair> values = new LinkedList<NameValuePair>();
		values.add(new BasicNameValuePair("pm", "2"));
		// A null or empty netType becomes wifi, so passing "" gives the same URL as the
		// three-argument overload.
		netType = TextUtils.isEmpty(netType) ? "wifi" : netType;
		values.add(new BasicNameValuePair("network", netType));
		values.add(new BasicNameValuePair("mids", id));
		values.add(new BasicNameValuePair("mt", String.valueOf(type)));
		values.add(new BasicNameValuePair("dw", ""));
		values.add(new BasicNameValuePair("dh", ""));
		values.add(new BasicNameValuePair("ua", URLEncoder.encode(NetConstant.USER_AGENT)));
		values.add(new BasicNameValuePair("getall", "true"));
		String url = URLFormatter.getEqualsListsReqURL((UGC_VIDEO_NEWSNC + "/news/npgetvideoaudiosource.ashx"), values);
		LogUtil.d("KOVA", url);
		this.setMethod(0);
		this.getData(url, responseLisener);
	}

	@Override
	public Result<RealVideoAddress> parseData(String json) throws Exception {
		// An empty or null body yields null, not an empty Result.
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		LogUtil.d("marlo", "json = " + json);
		// If parseJson returns null, this empty Result with unset fields is returned, so callers
		// see null only for an empty body.
		Result<RealVideoAddress> response = new Result<RealVideoAddress>();
		RealVideoAddress realVideoAddress = RealVideoAddress.parseJson(json);
		if (realVideoAddress != null) {
			response.result = realVideoAddress;
			response.message = realVideoAddress.getMessage();
			response.returncode = realVideoAddress.getReturncode();
		}
		return response;
	}

	@Override
	public void cancel() {
		super.cancel();
		isCanceled = true;
	}

	public boolean isCanceled() {
		return isCanceled;
	}
}
