/*
 * Sorts a failed request into one AntiHijackEngine.ErrorType, by one of two paths.
 * handleOkhttpErrorType tests the exception's class, its message text and its cause chain in a
 * fixed priority order, and logs each match with the strategy and request URLs.
 * handleCronetErrorType reads Cronet's numeric error code and internal code, then stores both as
 * strings in the strategy's extended error-info map. For code 11 it hands the internal code to one
 * of nine lookup tables, each covering a block of one hundred values. The Cronet path always
 * returns a concrete category, while the socket/TLS path can return ErrorType.NULL when no rule
 * matches.
 */
package com.calbedor.net.antihijack.engine;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.toolbox.APMRecord;
import com.android.volley.toolbox.cronet.CronetTimedOutException;
import com.calbedor.net.antihijack.strategy.common.AntiHijackStrategy;
import com.calbedor.net.dns.util.LogUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.chromium.net.impl.NetworkExceptionImpl;

/**
 * Holds only static methods and shares no mutable state. The one side effect beyond logging is the
 * write-back of the error-info map into the request's strategy in handleCronetErrorType.
 */
class ErrorTypeHelper {
    /**
     * Log tag for every LogUtil.e call in handleOkhttpErrorType; the Cronet path and the lookup
     * tables write no log lines.
     */
    private static final String TAG = "ahanti";

    /**
     * Map key for the Cronet error code, stored as a decimal string after Math.abs, or the fixed
     * values 1000 or 2000 when the exception carries no Cronet code. It is public, so other
     * classes can read the entry with the same constant.
     */
    public static final String CRONET_ERROR_TYPE = "cronetErrorType";
    /**
     * Map key for Cronet's internal error code, stored the same way as CRONET_ERROR_TYPE and set
     * to the same 1000 or 2000 markers in the non-Cronet branches.
     */
    public static final String CRONET_ERROR_SUB_TYPE = "cronetErrorSubType";
    /**
     * Classifies an exception raised by the socket/TLS stack. request must be non-null because it
     * is dereferenced before any check. When exception or the request's strategy is null the
     * result is ErrorType.NULL, even for an empty response. Otherwise rules are tried in order,
     * and each later one runs only while the result is still NULL, so the earliest match wins.
     * Example: a SocketTimeoutException with message "handshake timed out" misses the connect test
     * and becomes SSL_HANDSHAKE_TIMEOUT.
     */
    protected static AntiHijackEngine.ErrorType handleOkhttpErrorType(Request<?> request, int responseCode, Map<String, String> responseHeaders, String responseContent, Exception exception, APMRecord apmRecord) {
        // NULL doubles as "not classified yet"; every later block tests for it before assigning,
        // which is what gives the checks their priority.
        AntiHijackEngine.ErrorType errorType = AntiHijackEngine.ErrorType.NULL;
        AntiHijackStrategy antiHijackStrategy = request.getAntiHijackStrategy();
        // The strategy is required as well as the exception because every log line reads its type
        // and its strategy request's URL. getStrategyRequest() must therefore return non-null
        // whenever a logged branch is reached.
        if (exception != null && antiHijackStrategy != null) {
            //url 格式不规范
            if (exception instanceof MalformedURLException) {
                // Highest-priority rule; unlike the other branches, this one writes no log line.
                errorType = AntiHijackEngine.ErrorType.URL_INCORRECT;
            }

            //connect exception, 端口不可达
            if (errorType == AntiHijackEngine.ErrorType.NULL && exception != null && exception instanceof ConnectException) {
                errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                LogUtil.e(TAG, errorType.name() + " current strategy:" + antiHijackStrategy.getType() + " current strategy request:" + antiHijackStrategy.getStrategyRequest().getUrl() + " request:" + request.getUrl());
            }

            // SocketTimeoutException is an IOException; handling it here means it never reaches
            // the empty-response block. Every instance ends as CONNECT_TIMEOUT,
            // SSL_HANDSHAKE_TIMEOUT or READ_WRITE_TIMEOUT, whatever its message.
            if (errorType == AntiHijackEngine.ErrorType.NULL && exception != null && exception instanceof SocketTimeoutException) {
                String message = exception.getMessage();
                // A null or empty message cannot be matched against phrases, so it goes straight
                // to READ_WRITE_TIMEOUT in the else branch.
                if (!TextUtils.isEmpty(message)) {
                    //connection time out
                    if (errorType == AntiHijackEngine.ErrorType.NULL && (message.contains("connect timed out") || message.contains("failed to connect"))) {
                        errorType = AntiHijackEngine.ErrorType.CONNECT_TIMEOUT;
                        LogUtil.e(TAG, errorType.name() + " current strategy:" + antiHijackStrategy.getType() + " current strategy request:" + antiHijackStrategy.getStrategyRequest().getUrl() + " request:" + request.getUrl());
                    }
                    //ssl handshake time out
                    if (errorType == AntiHijackEngine.ErrorType.NULL && message.contains("handshake timed out")) {
                        errorType = AntiHijackEngine.ErrorType.SSL_HANDSHAKE_TIMEOUT;
                        LogUtil.e(TAG, errorType.name() + " current strategy:" + antiHijackStrategy.getType() + " current strategy request:" + antiHijackStrategy.getStrategyRequest().getUrl() + " request:" + request.getUrl());
                    }
                    // Looks for the literal "timeout", not "timed out". A message like "Read timed
                    // out" misses this test and is caught by the fallback below, which gives the
                    // same READ_WRITE_TIMEOUT.
                    if (errorType == AntiHijackEngine.ErrorType.NULL && message.contains("timeout")) {
                        errorType = AntiHijackEngine.ErrorType.READ_WRITE_TIMEOUT;
                        LogUtil.e(TAG, errorType.name() + " current strategy:" + antiHijackStrategy.getType() + " current strategy request:" + antiHijackStrategy.getStrategyRequest().getUrl() + " request:" + request.getUrl());
                    }
                    //other socket timeout
                    if (errorType == AntiHijackEngine.ErrorType.NULL) {
                        errorType = AntiHijackEngine.ErrorType.READ_WRITE_TIMEOUT;
                        LogUtil.e(TAG, errorType.name() + " current strategy:" + antiHijackStrategy.getType() + " current strategy request:" + antiHijackStrategy.getStrategyRequest().getUrl() + " request:" + request.getUrl());
                    }
                } else {
                    //没有 message 的超时
                    errorType = AntiHijackEngine.ErrorType.READ_WRITE_TIMEOUT;
                    LogUtil.e(TAG, errorType.name() + " current strategy:" + antiHijackStrategy.getType() + " current strategy request:" + antiHijackStrategy.getStrategyRequest().getUrl() + " request:" + request.getUrl());
                }
            }

            //ssl 错误处理
            if (errorType == AntiHijackEngine.ErrorType.NULL && exception != null && exception instanceof SSLHandshakeException) {
                Throwable sslCauseException = null;
                Throwable sslCertPathValidate = null;
                // Only the direct cause is tested for CertificateException; a CertificateException
                // sitting deeper in the chain leads to SSL_HANDSHAKE_COMMON_ERROR in the else
                // branch.
                sslCauseException = exception.getCause();
                if (errorType == AntiHijackEngine.ErrorType.NULL && sslCauseException != null && sslCauseException instanceof CertificateException) {
                    sslCertPathValidate = sslCauseException.getCause();
                    // Walks from the CertificateException's cause down to the deepest cause in the
                    // chain. Example: CertificateException caused by X, caused by
                    // CertPathValidatorException, yields the CertPathValidatorException. If yet
                    // another cause hangs under it, that deeper throwable is the one tested below.
                    while (sslCertPathValidate != null && sslCertPathValidate.getCause() != null) {
                        sslCertPathValidate = sslCertPathValidate.getCause();
                    }
                    if (sslCertPathValidate != null) {
                        sslCertPathValidate.getMessage();
                    }
                    // A root cause of CertPathValidatorException, CertificateNotYetValidException
                    // or CertificateExpiredException maps to PATH_UNTRUSTED, DATE_INVALID or
                    // DATE_EXPIRED respectively.
                    if (errorType == AntiHijackEngine.ErrorType.NULL && sslCertPathValidate != null && sslCertPathValidate instanceof CertPathValidatorException) {
                        errorType = AntiHijackEngine.ErrorType.SSL_CERT_PATH_UNTRUSTED;
                        LogUtil.e(TAG, errorType.name() + " current strategy:" + antiHijackStrategy.getType() + " current strategy request:" + antiHijackStrategy.getStrategyRequest().getUrl() + " request:" + request.getUrl());
                    }
                    if (errorType == AntiHijackEngine.ErrorType.NULL && sslCertPathValidate != null && sslCertPathValidate instanceof CertificateNotYetValidException) {
                        errorType = AntiHijackEngine.ErrorType.SSL_CERT_DATE_INVALID;
                        LogUtil.e(TAG, errorType.name() + " current strategy:" + antiHijackStrategy.getType() + " current strategy request:" + antiHijackStrategy.getStrategyRequest().getUrl() + " request:" + request.getUrl());
                    }

                    if (errorType == AntiHijackEngine.ErrorType.NULL && sslCertPathValidate != null && sslCertPathValidate instanceof CertificateExpiredException) {
                        errorType = AntiHijackEngine.ErrorType.SSL_CERT_DATE_EXPIRED;
                        LogUtil.e(TAG, errorType.name() + " current strategy:" + antiHijackStrategy.getType() + " current strategy request:" + antiHijackStrategy.getStrategyRequest().getUrl() + " request:" + request.getUrl());
                    }

                    // Covers a CertificateException with no cause (sslCertPathValidate stays null)
                    // and a root cause of any type not tested above.
                    if (errorType == AntiHijackEngine.ErrorType.NULL) {
                        errorType = AntiHijackEngine.ErrorType.SSL_CERT_COMMON_ERROR;
                        LogUtil.e(TAG, errorType.name() + " current strategy:" + antiHijackStrategy.getType() + " current strategy request:" + antiHijackStrategy.getStrategyRequest().getUrl() + " request:" + request.getUrl());
                    }
                } else {
                    //其他handshake err
                    errorType = AntiHijackEngine.ErrorType.SSL_HANDSHAKE_COMMON_ERROR;
                    LogUtil.e(TAG, errorType.name() + " current strategy:" + antiHijackStrategy.getType() + " current strategy request:" + antiHijackStrategy.getStrategyRequest().getUrl() + " request:" + request.getUrl());
                }
            }
            //hostname mismatch
            if (errorType == AntiHijackEngine.ErrorType.NULL && exception != null && exception instanceof SSLPeerUnverifiedException) {
                errorType = AntiHijackEngine.ErrorType.SSL_HOSTNAME_DISMATCH;
                LogUtil.e(TAG, errorType.name() + " current strategy:" + antiHijackStrategy.getType() + " current strategy request:" + antiHijackStrategy.getStrategyRequest().getUrl() + " request:" + request.getUrl());
            }

            //empty response
            if (errorType == AntiHijackEngine.ErrorType.NULL
                    && responseCode == 0
                    && (responseHeaders == null || responseHeaders.size() == 0)
                    && (responseContent == null || responseContent.length() == 0)) {
                //异常统一处理
                //dns fail
                if (errorType == AntiHijackEngine.ErrorType.NULL && exception != null && exception instanceof UnknownHostException) {
                    errorType = AntiHijackEngine.ErrorType.DNS_LOOKUP_FAILED;
                    LogUtil.e(TAG, errorType.name() + " response code:" + responseCode + " response headers:" + responseHeaders + " response content:" + responseContent + " current strategy:" + antiHijackStrategy.getType() + " current strategy request:" + antiHijackStrategy.getStrategyRequest().getUrl() + " request:" + request.getUrl());
                }

                //read/write fail
                if (errorType == AntiHijackEngine.ErrorType.NULL && exception != null && (exception instanceof SSLException || exception instanceof SocketException || exception instanceof IOException)) {
                    //记录total timeout
                    errorType = AntiHijackEngine.ErrorType.READ_WRITE_FAILED;
                    // Starts from READ_WRITE_FAILED and walks the exception and every cause. If
                    // any message contains "timeout", the result becomes TOTAL_CONNECT_TIMEOUT and
                    // is never switched back. Example: IOException("stream closed") caused by one
                    // whose message includes "timeout" gives TOTAL_CONNECT_TIMEOUT.
                    Throwable ex = exception;
                    do {
                        if (!TextUtils.isEmpty(ex.getMessage()) && ex.getMessage().contains("timeout")) {
                            errorType = AntiHijackEngine.ErrorType.TOTAL_CONNECT_TIMEOUT;
                        }
                        ex = ex.getCause();
                    } while (ex != null);
                    LogUtil.e(TAG, errorType.name() + " response code:" + responseCode + " response headers:" + responseHeaders + " response content:" + responseContent + " current strategy:" + antiHijackStrategy.getType() + " current strategy request:" + antiHijackStrategy.getStrategyRequest().getUrl() + " request:" + request.getUrl());
                }

                //other error
                if (errorType == AntiHijackEngine.ErrorType.NULL && exception != null) {
                    errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                    LogUtil.e(TAG, errorType.name() + " response code:" + responseCode + " response headers:" + responseHeaders + " response content:" + responseContent + " current strategy:" + antiHijackStrategy.getType() + " current strategy request:" + antiHijackStrategy.getStrategyRequest().getUrl() + " request:" + request.getUrl());
                }
            }
        }
        // May be NULL. That happens when exception or strategy is null, or when an exception
        // outside the early rules arrives with a non-empty response.
        return errorType;
    }

    /**
     * Classifies a Cronet failure and always returns a non-NULL category. request may be null
     * here; the codes are then written into a throwaway map. A null exception takes the final else
     * branch, because instanceof is false for null, and yields OTHER_ERROR with the 2000 markers.
     */
    protected static AntiHijackEngine.ErrorType handleCronetErrorType(Request<?> request, int responseCode, Map<String, String> responseHeaders, String responseContent, Exception exception, APMRecord apmRecord) {
        AntiHijackEngine.ErrorType errorType = AntiHijackEngine.ErrorType.NULL;
        // Starts as a fresh map so the puts below have a target when there is no strategy. That
        // map is discarded when the method returns.
        Map<String, String> errorInfoMap = new HashMap<>();
        if (request != null && request.getAntiHijackStrategy() != null) {
            // With a strategy, its own map receives the entries and is passed back to
            // setExtendErrorInfoMap at the end, replacing or updating the strategy's copy.
            errorInfoMap = request.getAntiHijackStrategy().getExtendErrorInfoMap();
        }

        if (exception instanceof NetworkExceptionImpl) {
            NetworkExceptionImpl networkException = (NetworkExceptionImpl) exception;
            // Both codes go through Math.abs so negative values are treated like positive ones; an
            // internal code of -105 becomes 105. Math.abs(Integer.MIN_VALUE) stays negative and
            // would fall to the default or final else, giving OTHER_ERROR.
            int type = Math.abs(networkException.getErrorCode());
            int subType = Math.abs(networkException.getCronetInternalErrorCode());
            // The raw (absolute) codes are recorded before classification, so the map carries them
            // even when the result is the catch-all OTHER_ERROR.
            errorInfoMap.put(CRONET_ERROR_TYPE, String.valueOf(type));
            errorInfoMap.put(CRONET_ERROR_SUB_TYPE, String.valueOf(subType));
            // Codes 1 to 10 map directly: 1 to DNS_LOOKUP_FAILED; 4 and 6 to CONNECT_TIMEOUT; 2,
            // 3, 5, 7, 8 and 9 to CONNECT_REFUSED; 10 to OTHER_ERROR. Only code 11 consults the
            // internal code.
            switch (type) {
                case 1:
                    errorType = AntiHijackEngine.ErrorType.DNS_LOOKUP_FAILED;
                    break;
                case 2:
                    errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                    break;
                case 3:
                    errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                    break;
                case 4:
                    errorType = AntiHijackEngine.ErrorType.CONNECT_TIMEOUT;
                    break;
                case 5:
                    errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                    break;
                case 6:
                    errorType = AntiHijackEngine.ErrorType.CONNECT_TIMEOUT;
                    break;
                case 7:
                    errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                    break;
                case 8:
                    errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                    break;
                case 9:
                    errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                    break;
                case 10:
                    errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                    break;
                case 11://other global error
                    // Each block of one hundred internal codes goes to its own table. Example:
                    // subType 137 falls in 100–199, and geConnectionRelatedErrorsType maps it to
                    // DNS_LOOKUP_FAILED. Values of 900 and above reach the final else as
                    // OTHER_ERROR.
                    if (subType >= 0 && subType <= 99) {//system related errors
                        errorType = handleSystemRelatedErrors(subType);
                    } else if (subType >= 100 && subType <= 199) {//connection Related Errors
                        errorType = geConnectionRelatedErrorsType(subType);
                    } else if (subType >= 200 && subType <= 299) {//certificate error
                        errorType = getCertificateErrorType(subType);
                    } else if (subType >= 300 && subType <= 399) {//http error
                        errorType = getHttpErrorType(subType);
                    } else if (subType >= 400 && subType <= 499) {//cache error
                        errorType = getCacheErrorType(subType);
                    } else if (subType >= 500 && subType <= 599) {//sign/encoding/other error
                        errorType = getOtherErrorType(subType);
                    } else if (subType >= 600 && subType <= 699) {//ftp error
                        errorType = getFtpErrorType(subType);
                    } else if (subType >= 700 && subType <= 799) {//certificate manager error
                        errorType = getCertificateManagerErrorType(subType);
                    } else if (subType >= 800 && subType <= 899) {//dns resolver error
                        errorType = getDNSErrorType(subType);
                    } else {
                        errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                    }
                    break;
                default:
                    // Catches code 0, any code above 11, and a code that stays negative after
                    // Math.abs.
                    errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                    break;
            }
        } else if (exception instanceof CronetTimedOutException) {
            // Any CronetTimedOutException counts as a connect timeout, and 1000 is written for
            // both keys because the exception carries no Cronet code.
            errorType = AntiHijackEngine.ErrorType.CONNECT_TIMEOUT;
            //针对超时没有明确type 默认自定义
            errorInfoMap.put(CRONET_ERROR_TYPE, String.valueOf(1000));
            errorInfoMap.put(CRONET_ERROR_SUB_TYPE, String.valueOf(1000));
        } else {
            //other exception
            errorInfoMap.put(CRONET_ERROR_TYPE, String.valueOf(2000));
            errorInfoMap.put(CRONET_ERROR_SUB_TYPE, String.valueOf(2000));
            errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
        }
        if (request != null && request.getAntiHijackStrategy() != null) {
            // Stores the map, now holding both keys, back on the strategy; without a strategy the
            // entries are dropped.
            request.getAntiHijackStrategy().setExtendErrorInfoMap(errorInfoMap);
        }
        return errorType;
    }

    /**
     * Table for internal codes 800–899. Both the initial value and every listed case are
     * DNS_LOOKUP_FAILED, so any input, listed or not (807 for example), returns DNS_LOOKUP_FAILED.
     */
    private static AntiHijackEngine.ErrorType getDNSErrorType(int subType) {
        AntiHijackEngine.ErrorType errorType = AntiHijackEngine.ErrorType.DNS_LOOKUP_FAILED;
        switch (subType) {
            case 800:
                errorType = AntiHijackEngine.ErrorType.DNS_LOOKUP_FAILED;
                break;
            case 801:
                errorType = AntiHijackEngine.ErrorType.DNS_LOOKUP_FAILED;
                break;
            case 802:
                errorType = AntiHijackEngine.ErrorType.DNS_LOOKUP_FAILED;
                break;
            case 803:
                errorType = AntiHijackEngine.ErrorType.DNS_LOOKUP_FAILED;
                break;
            case 804:
                errorType = AntiHijackEngine.ErrorType.DNS_LOOKUP_FAILED;
                break;
            case 805:
                errorType = AntiHijackEngine.ErrorType.DNS_LOOKUP_FAILED;
                break;
            case 806:
                errorType = AntiHijackEngine.ErrorType.DNS_LOOKUP_FAILED;
                break;
            case 808:
                errorType = AntiHijackEngine.ErrorType.DNS_LOOKUP_FAILED;
                break;
            case 809:
                errorType = AntiHijackEngine.ErrorType.DNS_LOOKUP_FAILED;
                break;
            case 810:
                errorType = AntiHijackEngine.ErrorType.DNS_LOOKUP_FAILED;
                break;
        }
        return errorType;
    }

    /**
     * Table for internal codes 700–799, defaulting to OTHER_ERROR. 701 and 713 map to
     * SSL_CERT_PATH_UNTRUSTED, 702–710, 712 and 714 to SSL_CERT_COMMON_ERROR. Unlisted values such
     * as 700 or 711 stay OTHER_ERROR.
     */
    private static AntiHijackEngine.ErrorType getCertificateManagerErrorType(int subType) {
        AntiHijackEngine.ErrorType errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
        switch (subType) {
            case 701:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_PATH_UNTRUSTED;
                break;
            case 702:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_COMMON_ERROR;
                break;
            case 703:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_COMMON_ERROR;
                break;
            case 704:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_COMMON_ERROR;
                break;
            case 705:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_COMMON_ERROR;
                break;
            case 706:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_COMMON_ERROR;
                break;
            case 707:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_COMMON_ERROR;
                break;
            case 708:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_COMMON_ERROR;
                break;
            case 709:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_COMMON_ERROR;
                break;
            case 710:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_COMMON_ERROR;
                break;
            case 712:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_COMMON_ERROR;
                break;
            case 713:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_PATH_UNTRUSTED;
                break;
            case 714:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_COMMON_ERROR;
                break;
        }
        return errorType;
    }

    /**
     * Table for internal codes 600–699. The default and every listed case are OTHER_ERROR, so the
     * result is OTHER_ERROR for any input.
     */
    private static AntiHijackEngine.ErrorType getFtpErrorType(int subType) {
        AntiHijackEngine.ErrorType errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
        switch (subType) {
            case 600:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 602:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 603:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 604:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 605:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 606:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 607:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;

        }
        return errorType;
    }

    /**
     * Table for internal codes 500–599, defaulting to OTHER_ERROR. 501–503 map to
     * SSL_CERT_COMMON_ERROR and 504 to SSL_HANDSHAKE_COMMON_ERROR; everything else, listed or not,
     * is OTHER_ERROR.
     */
    private static AntiHijackEngine.ErrorType getOtherErrorType(int subType) {
        AntiHijackEngine.ErrorType errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
        switch (subType) {
            case 501:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_COMMON_ERROR;
                break;
            case 502:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_COMMON_ERROR;
                break;
            case 503:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_COMMON_ERROR;
                break;
            case 504:
                errorType = AntiHijackEngine.ErrorType.SSL_HANDSHAKE_COMMON_ERROR;
                break;
            case 505:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 506:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 507:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
        }
        return errorType;
    }

    /**
     * Table for internal codes 400–499. The default and every listed case are OTHER_ERROR, so any
     * cache-range code, 411 included, returns OTHER_ERROR.
     */
    private static AntiHijackEngine.ErrorType getCacheErrorType(int subType) {
        AntiHijackEngine.ErrorType errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
        switch (subType) {
            case 400:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 401:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 402:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 403:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 404:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 405:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 406:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 407:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 408:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 409:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 410:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 412:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 413:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;

        }
        return errorType;
    }

    /**
     * Table for internal codes 300–399, defaulting to OTHER_ERROR. Listed values fall into
     * URL_INCORRECT (300–302), REDIRECT (303, 310, 311), ERROR_STATUS (323, 328, 379),
     * SSL_HANDSHAKE_COMMON_ERROR (364) and SSL_CERT_DATE_INVALID (375); the rest of the listed
     * values are CONNECT_REFUSED, READ_WRITE_FAILED or OTHER_ERROR. Unlisted values such as 326 or
     * 359 return OTHER_ERROR.
     */
    private static AntiHijackEngine.ErrorType getHttpErrorType(int subType) {
        AntiHijackEngine.ErrorType errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
        switch (subType) {
            case 300:
                errorType = AntiHijackEngine.ErrorType.URL_INCORRECT;
                break;
            case 301:
                errorType = AntiHijackEngine.ErrorType.URL_INCORRECT;
                break;
            case 302:
                errorType = AntiHijackEngine.ErrorType.URL_INCORRECT;
                break;
            case 303:
                // 303 breaks the URL_INCORRECT run of 300–302; it shares REDIRECT with 310 and
                // 311.
                errorType = AntiHijackEngine.ErrorType.REDIRECT;
                break;
            case 310:
                errorType = AntiHijackEngine.ErrorType.REDIRECT;
                break;
            case 311:
                errorType = AntiHijackEngine.ErrorType.REDIRECT;
                break;
            case 312:
                errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                break;
            case 320:
                errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                break;
            case 321:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 322:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 323:
                // 323, 328 and 379 are the only values in this table that yield ERROR_STATUS.
                errorType = AntiHijackEngine.ErrorType.ERROR_STATUS;
                break;
            case 324:
                errorType = AntiHijackEngine.ErrorType.READ_WRITE_FAILED;
                break;
            case 325:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 327:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 328:
                errorType = AntiHijackEngine.ErrorType.ERROR_STATUS;
                break;
            case 329:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 330:
                errorType = AntiHijackEngine.ErrorType.READ_WRITE_FAILED;
                break;
            case 331:
                errorType = AntiHijackEngine.ErrorType.READ_WRITE_FAILED;
                break;
            case 332:
                errorType = AntiHijackEngine.ErrorType.READ_WRITE_FAILED;
                break;
            case 333:
                errorType = AntiHijackEngine.ErrorType.READ_WRITE_FAILED;
                break;
            case 334:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 336:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 337:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 338:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 340:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 341:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 342:
                errorType = AntiHijackEngine.ErrorType.READ_WRITE_FAILED;
                break;
            case 345:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 346:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 347:
                errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                break;
            case 348:
                errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                break;
            case 349:
                errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                break;
            case 350:
                errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                break;
            case 351:
                errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                break;
            case 352:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 354:
                errorType = AntiHijackEngine.ErrorType.READ_WRITE_FAILED;
                break;
            case 355:
                errorType = AntiHijackEngine.ErrorType.READ_WRITE_FAILED;
                break;
            case 356:
                errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                break;
            case 357:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 358:
                errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                break;
            case 360:
                errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                break;
            case 361:
                errorType = AntiHijackEngine.ErrorType.READ_WRITE_FAILED;
                break;
            case 362:
                errorType = AntiHijackEngine.ErrorType.READ_WRITE_FAILED;
                break;
            case 363:
                errorType = AntiHijackEngine.ErrorType.READ_WRITE_FAILED;
                break;
            case 364:
                // 364 is the only value in this table mapped to a handshake category.
                errorType = AntiHijackEngine.ErrorType.SSL_HANDSHAKE_COMMON_ERROR;
                break;
            case 365:
                errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                break;
            case 366:
                errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                break;
            case 367:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 370:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 371:
                errorType = AntiHijackEngine.ErrorType.READ_WRITE_FAILED;
                break;
            case 372:

                errorType = AntiHijackEngine.ErrorType.READ_WRITE_FAILED;
                break;
            case 373:
                errorType = AntiHijackEngine.ErrorType.READ_WRITE_FAILED;
                break;
            case 374:
                errorType = AntiHijackEngine.ErrorType.READ_WRITE_FAILED;
                break;
            case 375:
                // 375 is the only certificate category produced by this table.
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_DATE_INVALID;
                break;
            case 376:
                errorType = AntiHijackEngine.ErrorType.READ_WRITE_FAILED;
                break;
            case 377:
                errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                break;

            case 378:
                errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                break;
            case 379:
                errorType = AntiHijackEngine.ErrorType.ERROR_STATUS;
                break;
            case 380:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 381:
                errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                break;
        }
        return errorType;
    }

    /**
     * Table for internal codes 200–299, defaulting to OTHER_ERROR. 200, 203, 206 and 219 map to
     * SSL_CERT_COMMON_ERROR; 201 and 207 to SSL_CERT_DATE_INVALID; 210 and 212 to
     * SSL_HOSTNAME_DISMATCH; the other listed values to SSL_CERT_PATH_UNTRUSTED. Unlisted values
     * such as 209, 216 or 218 return OTHER_ERROR.
     */
    private static AntiHijackEngine.ErrorType getCertificateErrorType(int subType) {
        AntiHijackEngine.ErrorType errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
        switch (subType) {
            case 200:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_COMMON_ERROR;
                break;
            case 201:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_DATE_INVALID;
                break;
            case 202:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_PATH_UNTRUSTED;
                break;
            case 203:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_COMMON_ERROR;
                break;
            case 204:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_PATH_UNTRUSTED;
                break;
            case 205:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_PATH_UNTRUSTED;
                break;
            case 206:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_COMMON_ERROR;
                break;
            case 207:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_DATE_INVALID;
                break;
            case 208:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_PATH_UNTRUSTED;
                break;
            case 210:
                errorType = AntiHijackEngine.ErrorType.SSL_HOSTNAME_DISMATCH;
                break;
            case 211:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_PATH_UNTRUSTED;
                break;
            case 212:
                errorType = AntiHijackEngine.ErrorType.SSL_HOSTNAME_DISMATCH;
                break;
            case 213:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_PATH_UNTRUSTED;
                break;
            case 214:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_PATH_UNTRUSTED;
                break;
            case 215:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_PATH_UNTRUSTED;
                break;
            case 217:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_PATH_UNTRUSTED;
                break;
            case 219:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_COMMON_ERROR;
                break;
        }
        return errorType;
    }

    /**
     * Table for internal codes 100–199, defaulting to OTHER_ERROR. It spans nearly every category:
     * refusals, handshake and certificate errors, a timeout (118), DNS failures (119, 137), a
     * redirect (140), read/write failures and hostname mismatches (150, 166). Unlisted values such
     * as 122, 128 or 144 return OTHER_ERROR, as do all values above 184.
     */
    private static AntiHijackEngine.ErrorType geConnectionRelatedErrorsType(int subType) {
        AntiHijackEngine.ErrorType errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
        //each listed case ends with break
        switch (subType) {
            case 100:
                errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                break;
            case 101:
                errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                break;
            case 102:
                errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                break;
            case 103:
                errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                break;
            case 104:
                errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                break;
            case 105:
                errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                break;
            case 106:
                errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                break;
            case 107:
                errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                break;
            case 108:
                errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                break;
            case 109:
                errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                break;
            case 110:
                errorType = AntiHijackEngine.ErrorType.SSL_HANDSHAKE_COMMON_ERROR;
                break;
            case 111:
                errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                break;
            case 112:
                errorType = AntiHijackEngine.ErrorType.SSL_HANDSHAKE_COMMON_ERROR;
                break;
            case 113:
                errorType = AntiHijackEngine.ErrorType.SSL_HANDSHAKE_COMMON_ERROR;
                break;
            case 114:
                errorType = AntiHijackEngine.ErrorType.SSL_HANDSHAKE_COMMON_ERROR;
                break;
            case 115:
                errorType = AntiHijackEngine.ErrorType.SSL_HANDSHAKE_COMMON_ERROR;
                break;
            case 116:
                errorType = AntiHijackEngine.ErrorType.SSL_HANDSHAKE_COMMON_ERROR;
                break;
            case 117:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_DATE_INVALID;
                break;
            case 118:
                // 118 is the only value in this table that yields CONNECT_TIMEOUT.
                errorType = AntiHijackEngine.ErrorType.CONNECT_TIMEOUT;
                break;
            case 119:
                // 119 and 137 are the two values here that map to DNS_LOOKUP_FAILED.
                errorType = AntiHijackEngine.ErrorType.DNS_LOOKUP_FAILED;
                break;
            case 120:
                errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                break;
            case 121:
                errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                errorType = AntiHijackEngine.ErrorType.SSL_HANDSHAKE_COMMON_ERROR;
                break;
            case 123:
                errorType = AntiHijackEngine.ErrorType.SSL_HANDSHAKE_COMMON_ERROR;
                break;
            case 124:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 125:

                errorType = AntiHijackEngine.ErrorType.SSL_CERT_COMMON_ERROR;
                break;
            case 126:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_COMMON_ERROR;
                break;
            case 127:

                errorType = AntiHijackEngine.ErrorType.SSL_CERT_COMMON_ERROR;
                break;
            case 130:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 131:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 133:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 134:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_COMMON_ERROR;
                break;
            case 135:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_PATH_UNTRUSTED;
                break;
            case 136:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_DATE_INVALID;
                break;
            case 137:
                errorType = AntiHijackEngine.ErrorType.DNS_LOOKUP_FAILED;
                break;
            case 138:
                errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                break;
            case 139:
                errorType = AntiHijackEngine.ErrorType.CONNECT_REFUSED;
                break;
            case 140:
                // 140 is the only REDIRECT in this table.
                errorType = AntiHijackEngine.ErrorType.REDIRECT;
                break;
            case 141:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_PATH_UNTRUSTED;
                break;
            case 142:
                errorType = AntiHijackEngine.ErrorType.READ_WRITE_FAILED;
                break;
            case 143:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 145:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 146:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 147:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 148:
                errorType = AntiHijackEngine.ErrorType.SSL_HANDSHAKE_COMMON_ERROR;
                break;
            case 149:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_PATH_UNTRUSTED;
                break;
            case 150:
                errorType = AntiHijackEngine.ErrorType.SSL_HOSTNAME_DISMATCH;
                break;
            case 151:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_COMMON_ERROR;
                break;
            case 152:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 153:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_COMMON_ERROR;
                break;
            case 154:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 155:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 156:
                // 156 is the only value in any table that yields SSL_CERT_DATE_EXPIRED.
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_DATE_EXPIRED;
                break;
            case 157:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_COMMON_ERROR;
                break;
            case 158:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 159:
                errorType = AntiHijackEngine.ErrorType.SSL_HANDSHAKE_COMMON_ERROR;
                break;
            case 160:
                errorType = AntiHijackEngine.ErrorType.READ_WRITE_FAILED;
                break;
            case 161:
                errorType = AntiHijackEngine.ErrorType.READ_WRITE_FAILED;
                break;
            case 162:
                errorType = AntiHijackEngine.ErrorType.READ_WRITE_FAILED;
                break;
            case 163:
                errorType = AntiHijackEngine.ErrorType.READ_WRITE_FAILED;
                break;
            case 164:

                errorType = AntiHijackEngine.ErrorType.SSL_CERT_COMMON_ERROR;
                break;
            case 165:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 166:

                errorType = AntiHijackEngine.ErrorType.SSL_HOSTNAME_DISMATCH;
                break;
            case 167:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_COMMON_ERROR;
                break;
            case 168:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_COMMON_ERROR;
                break;
            case 169:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_COMMON_ERROR;
                break;
            case 170:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 171:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 172:
                errorType = AntiHijackEngine.ErrorType.SSL_HANDSHAKE_COMMON_ERROR;
                break;
            case 173:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 174:
                errorType = AntiHijackEngine.ErrorType.READ_WRITE_FAILED;
                break;
            case 175:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 176:
                errorType = AntiHijackEngine.ErrorType.READ_WRITE_FAILED;
                break;
            case 177:
                errorType = AntiHijackEngine.ErrorType.SSL_CERT_PATH_UNTRUSTED;
                break;
            case 178:
                errorType = AntiHijackEngine.ErrorType.SSL_HANDSHAKE_COMMON_ERROR;
                break;
            case 179:
                errorType = AntiHijackEngine.ErrorType.SSL_HANDSHAKE_COMMON_ERROR;
                break;
            case 180:
                errorType = AntiHijackEngine.ErrorType.SSL_HANDSHAKE_COMMON_ERROR;
                break;
            case 181:
                errorType = AntiHijackEngine.ErrorType.SSL_HANDSHAKE_COMMON_ERROR;
                break;
            case 182:
                errorType = AntiHijackEngine.ErrorType.SSL_HANDSHAKE_COMMON_ERROR;
                break;
            case 183:

                errorType = AntiHijackEngine.ErrorType.SSL_HANDSHAKE_COMMON_ERROR;
                break;
            case 184:
                errorType = AntiHijackEngine.ErrorType.SSL_HANDSHAKE_COMMON_ERROR;
                break;
        }
        return errorType;
    }

    /**
     * Table for internal codes 0–99, defaulting to OTHER_ERROR. 1, 15, 23 and 26 map to
     * READ_WRITE_FAILED and 7 to READ_WRITE_TIMEOUT; every other listed value, and unlisted ones
     * such as 0, 28 or 31–99, return OTHER_ERROR.
     */
    private static AntiHijackEngine.ErrorType handleSystemRelatedErrors(int subType) {
        AntiHijackEngine.ErrorType errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
        switch (subType) {
            case 1:
                errorType = AntiHijackEngine.ErrorType.READ_WRITE_FAILED;
                break;
            case 2:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 3:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 4:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 5:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 6:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 7:
                // 7 is the only value in any lookup table that yields READ_WRITE_TIMEOUT.
                errorType = AntiHijackEngine.ErrorType.READ_WRITE_TIMEOUT;
                break;
            case 8:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 9:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 10:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 11:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 12:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 13:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 14:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 15:
                errorType = AntiHijackEngine.ErrorType.READ_WRITE_FAILED;
                break;
            case 16:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 17:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 18:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 19:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 20:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 21:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 22:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 23:
                errorType = AntiHijackEngine.ErrorType.READ_WRITE_FAILED;
                break;
            case 24:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 25:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 26:
                errorType = AntiHijackEngine.ErrorType.READ_WRITE_FAILED;
                break;
            case 27:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 29:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
            case 30:
                errorType = AntiHijackEngine.ErrorType.OTHER_ERROR;
                break;
        }
        return errorType;
    }
}
