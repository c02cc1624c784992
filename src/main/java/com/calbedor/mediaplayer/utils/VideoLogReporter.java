/*
 * Forwards player and custom error reports to an external log system that it finds at run time by
 * reflection, so the code runs whether or not that class is present. initLogInstance resolves the
 * class and its singleton and records in a static flag whether the lookup worked; init and the
 * full reportErrorLog call it first. uploadMediaError turns MediaPlayer what/extra codes into this
 * class's report codes and readable names, packs them with the URL into one string, and passes
 * that down through the short reportErrorLog overloads to the full one. The full one invokes the
 * log system's static reportErrorLog. Reflection failures are printed and never rethrown.
 */
package com.calbedor.mediaplayer.utils;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class VideoLogReporter {
    //MediaPlayer
    public static final int MEDIA_ERROR_BASE = 139400;
    public static final int MEDIA_ERROR_IO = 139401;
    public static final int MEDIA_ERROR_MALFORMED = 139402;
    public static final int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 139403;
    public static final int MEDIA_ERROR_SERVER_DIED = 139404;
    public static final int MEDIA_ERROR_TIMED_OUT = 139405;
    public static final int MEDIA_ERROR_UNKNOWN = 139406;
    public static final int MEDIA_ERROR_UNSUPPORTED = 139407;
    public static final int MEDIA_INFO_BAD_INTERLEAVING = 139408;
    public static final int MEDIA_INFO_BUFFERING_END = 139409;
    public static final int MEDIA_INFO_METADATA_UPDATE_701 = 139410;
    public static final int MEDIA_INFO_METADATA_UPDATE_802 = 139411;
    public static final int MEDIA_INFO_NOT_SEEKABLE = 139412;
    public static final int MEDIA_INFO_UNKNOWN = 139413;
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 139414;
    public static final int MEDIA_INFO_VIDEO_TRACK_LAGGING = 139415;
    public static final int MEDIA_ERROR_OPEN_IO_EXCEPTION = 139601;
    public static final int MEDIA_ERROR_OPEN_EXCEPTION_EXCEPT_IO = 139602;

    /**
     * Holds the object returned by the log system's getInstance; it stays null until that call
     * succeeds.
     */
    private static Object object;
    /**
     * The resolved log system class, shared by all calls; it is also the target for static method
     * lookup.
     */
    private static Class<?> mAHLogInstance;
    /**
     * Starts true so that the first call tries the lookup. Once it is set to false, no later call
     * retries.
     */
    private static boolean hasAHlogSystemEnvirment = true;

    private static void initLogInstance() {
        if (!hasAHlogSystemEnvirment) {
            return;
        }
        try {
            // The lookup runs only while the class is unresolved, so after a success later calls
            // do nothing. The class field is assigned before getInstance is looked up, so a
            // failure after that point leaves the class set while the flag turns false.
            if (mAHLogInstance == null) {
                mAHLogInstance = Class.forName("com.miravex.autohome.logsystem.AHLogSystem");
                Method getInstance = mAHLogInstance.getDeclaredMethod("getInstance");
                getInstance.setAccessible(true);
                object = getInstance.invoke(null);
                hasAHlogSystemEnvirment = true;
            }
        } catch (IllegalAccessException e) {
            hasAHlogSystemEnvirment = false;
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            hasAHlogSystemEnvirment = false;
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            hasAHlogSystemEnvirment = false;
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            hasAHlogSystemEnvirment = false;
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            hasAHlogSystemEnvirment = false;
            e.printStackTrace();
        } catch (Exception e) {
            hasAHlogSystemEnvirment = false;
            e.printStackTrace();
        }
        // Logged only on the call whose lookup failed, because later calls return at the first
        // check.
        if (!hasAHlogSystemEnvirment) {
            LogUtil.e("AHNet", "current envirment don't have LogSystem");
        }
    }

    /**
     * Does nothing when the log system class is absent. Otherwise it calls init on the instance
     * from getInstance, or on a new one made through the no-argument constructor when that
     * instance is missing. Every reflection failure is printed and not
     * rethrown.
     */
    public void init(Context context, String appId, String appVersionName, String appVersion, String autoid, String deviceId,
                     int userId, String channel, String cityId) {
        try {
            initLogInstance();
            // This checks the class rather than the flag, so it returns early only when
            // Class.forName never succeeded.
            if (mAHLogInstance == null) {
                return;
            }
            Method init = mAHLogInstance.getDeclaredMethod("init", Context.class, String.class, String.class,
                    String.class, String.class, String.class, int.class, String.class, String.class);
            init.setAccessible(true);
            // Falls back to a new instance when getInstance returned null or was never reached.
            // Arguments follow the declared parameter types above, with userId as a primitive int.
            init.invoke(object != null ? object : mAHLogInstance.newInstance(), context, appId, appVersionName, appVersion, autoid, deviceId, userId, channel, cityId);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param file   当前代码文件名称；（非必传）
     * @param method 当前代码方法名称；（非必传）
     * @param others 调用这个方法的时候需要添加的上下文信息；（非必传）
     * @param errorCodeCustom 自定义错误码；（非必传）
     * @param contextInfo 说明调用这个日志的上下文信息；（非必传）
     * @param errorInfo 说明具体的错误信息，即错误码的说明描述；（必传）
     * @param errorCode 错误码；（必传）
     * @param errorCodeInternal int类型，内部错误码；（非必传）
     * @param httpUrl 发生错误时相关的http url；（非必传）
     * @param remark 可以添加其他的一些信息；（非必传）
     */
    public static void reportErrorLog(String file, String method, Map<String, String> others, int errorCodeCustom, Map<String, String> contextInfo, String errorInfo, int errorCode, int errorCodeInternal, String httpUrl, String remark) {
        // Runs on every call, but returns at once after the first lookup attempt.
        initLogInstance();
        Method reportMethod = null;
        try {
            // getMethod finds only public methods, and invoking with a null target needs the
            // method to be static. If the class never resolved, mAHLogInstance is null here, and
            // the exception that follows is caught and printed like any other.
            reportMethod = mAHLogInstance.getMethod("reportErrorLog", String.class, String.class, Map.class, int.class, Map.class, String.class, int.class, int.class, String.class, String.class);
            reportMethod.invoke(null, file, method, others, errorCodeCustom, contextInfo, errorInfo, errorCode, errorCodeInternal, httpUrl, remark);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Translates both codes independently; a value with no matching case keeps its raw number and
     * gets an empty name. For what=-1004, extra=-110 the string is
     * what:139401,what_msg:MEDIA_ERROR_IO,extraCode:139405,extraMsg:MEDIA_ERROR_TIMED_OUT,videoUrl:
     * followed by the URL.
     */
    public static void uploadMediaError(int what, int extra, String url) {
        String whatStr = "";
        // maps the MediaPlayer error codes to the report codes
        switch (what) {
            case -1004:
                whatStr = "MEDIA_ERROR_IO";
                what = MEDIA_ERROR_IO;
                break;
            case -1007:
                whatStr = "MEDIA_ERROR_MALFORMED";
                what = MEDIA_ERROR_MALFORMED;
                break;
            case 200:
                whatStr = "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
                what = MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK;
                break;
            case 100:
                whatStr = "MEDIA_ERROR_SERVER_DIED";
                what = MEDIA_ERROR_SERVER_DIED;
                break;
            case -110:
                whatStr = "MEDIA_ERROR_TIMED_OUT";
                what = MEDIA_ERROR_TIMED_OUT;
                break;
            case 1:
                whatStr = "MEDIA_ERROR_UNKNOWN";
                what = MEDIA_ERROR_UNKNOWN;
                break;
            case -1010:
                whatStr = "MEDIA_ERROR_UNSUPPORTED";
                what = MEDIA_ERROR_UNSUPPORTED;
                break;
        }

        String extraStr = "";
        // The extra table is wider than the what table, because it also maps info codes. Here 1
        // becomes MEDIA_INFO_UNKNOWN, not MEDIA_ERROR_UNKNOWN as it does for what.
        switch (extra) {
            case -1004:
                extraStr = "MEDIA_ERROR_IO";
                extra = MEDIA_ERROR_IO;
                break;
            case -1007:
                extraStr = "MEDIA_ERROR_MALFORMED";
                extra = MEDIA_ERROR_MALFORMED;
                break;
            case 200:
                extraStr = "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
                extra = MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK;
                break;
            case 100:
                extraStr = "MEDIA_ERROR_SERVER_DIED";
                extra = MEDIA_ERROR_SERVER_DIED;
                break;
            case -110:
                extraStr = "MEDIA_ERROR_TIMED_OUT";
                extra = MEDIA_ERROR_TIMED_OUT;
                break;
            case -1010:
                extraStr = "MEDIA_ERROR_UNSUPPORTED";
                extra = MEDIA_ERROR_UNSUPPORTED;
                break;
            case 800:
                extraStr = "MEDIA_INFO_BAD_INTERLEAVING";
                extra = MEDIA_INFO_BAD_INTERLEAVING;
                break;
            case 702:
                extraStr = "MEDIA_INFO_BUFFERING_END";
                extra = MEDIA_INFO_BUFFERING_END;
                break;
            case 701:
                extraStr = "MEDIA_INFO_METADATA_UPDATE_701";
                extra = MEDIA_INFO_METADATA_UPDATE_701;
                break;
            case 802:
                extraStr = "MEDIA_INFO_METADATA_UPDATE_802";
                extra = MEDIA_INFO_METADATA_UPDATE_802;
                break;
            case 801:
                extraStr = "MEDIA_INFO_NOT_SEEKABLE";
                extra = MEDIA_INFO_NOT_SEEKABLE;
                break;
            case 1:
                extraStr = "MEDIA_INFO_UNKNOWN";
                extra = MEDIA_INFO_UNKNOWN;
                break;
            case 3:
                extraStr = "MEDIA_INFO_VIDEO_RENDERING_START";
                extra = MEDIA_INFO_VIDEO_RENDERING_START;
                break;
            case 700:
                extraStr = "MEDIA_INFO_VIDEO_TRACK_LAGGING";
                extra = MEDIA_INFO_VIDEO_TRACK_LAGGING;
                break;
        }
        StringBuilder contextInfoString = new StringBuilder();
        contextInfoString = contextInfoString.append("what:" + what + ",what_msg:" + whatStr).append(",extraCode:" + extra + ",extraMsg:" + extraStr)
                .append(",videoUrl:" + url);
        // Sends MEDIA_ERROR_BASE as the error code, the mapped what as the internal code, and the
        // context string in the URL slot.
        reportErrorLog(MEDIA_ERROR_BASE, what, contextInfoString.toString());
    }

    /**
     * @param errorCodeCustom   错误码
     * @param errorCodeInternal 内部错误码
     * @param errorInfo         作为httpUrl字段上报的信息
     */
    public static void reportErrorLog(int errorCodeCustom, int errorCodeInternal, String errorInfo) {
        // Fills the optional fields with null or 0. The caller's errorCodeCustom lands in the full
        // method's errorCode slot, that method's own errorCodeCustom gets 0, its errorInfo is
        // null, and remark is empty.
        reportErrorLog(null, null, null, 0, null,
                null, errorCodeCustom, errorCodeInternal, errorInfo, "");
    }

    /**
     * Always sends MEDIA_ERROR_BASE as the error code, and the caller's code becomes the internal
     * code. For example, reportErrorLog(7, s) sends errorCode 139400, errorCodeInternal 7 and s as
     * the URL.
     */
    public static void reportErrorLog(int errorCodeCustom, String errorInfo) {
        reportErrorLog(null, null, null, 0, null,
                null, MEDIA_ERROR_BASE, errorCodeCustom, errorInfo, "");
    }
}
