/*
 * Plain holder filled by AHLogSystem's report methods and read by CommonUtils. Which fields matter
 * depends on the log type being built.
 */
package com.miravex.autohome.logsystem.reporter;

/** One log record of a network request, as the reporter turns it into a request body. */
public class LogInfo {
    private String reqId;
    /**
     * Filled from the "reqmethod" header of error logs; only the collect body writes it, as
     * "method".
     */
    private String requestMethod;
    /**
     * Written only by the error body, as "orgiurl".
     */
    private String orgiUrl;
    private String url;
    /**
     * Written as "httpcode" in error bodies and as "status" in performance bodies.
     */
    private int httpCode;
    private String data;
    private int errorType;
    private int subErrorType;
    private String errorMsg;
    /**
     * Goes out as "extinfo" in error bodies and as "statistic" in performance bodies.
     */
    private String extInfo;
    /**
     * Milliseconds the request took, written as "usetime".
     */
    private long costTime;
    /**
     * Set when the object is created and never changed, since there is no setter, so the record
     * carries creation time rather than send time.
     */
    private long time = System.currentTimeMillis();

    public String getReqId() { return reqId; }
    public void setReqId(String reqId) { this.reqId = reqId; }
    public String getRequestMethod() { return requestMethod; }
    public void setRequestMethod(String requestMethod) { this.requestMethod = requestMethod; }
    public String getOrgiUrl() { return orgiUrl; }
    public void setOrgiUrl(String orgiUrl) { this.orgiUrl = orgiUrl; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getHttpCode() { return httpCode; }
    public void setHttpCode(int httpCode) { this.httpCode = httpCode; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public int getErrorType() { return errorType; }
    public void setErrorType(int errorType) { this.errorType = errorType; }
    public int getSubErrorType() { return subErrorType; }
    public void setSubErrorType(int subErrorType) { this.subErrorType = subErrorType; }
    public String getErrorMsg() { return errorMsg; }
    public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }
    public String getExtInfo() { return extInfo; }
    public void setExtInfo(String extInfo) { this.extInfo = extInfo; }
    public long getCostTime() { return costTime; }
    public void setCostTime(long costTime) { this.costTime = costTime; }
    public long getTime() { return time; }
}
