/*
 * Lists the supported push channels and binds each one to a bit flag, a channel name, a numeric
 * type string, a client class name, a process name and a brand flag. For Huawei, Xiaomi, Meizu,
 * OPPO and Vivo the brand flag comes from a Utils device check that runs once when the enum class
 * is initialised. GeXin, Aliyun and JPush are always false, and Fcm is always true. BasePushClient
 * delegates its flag and name getters to the constant assigned to it.
 */
package com.calbedor.push.core;

import com.calbedor.push.utils.Utils;

public enum PushType implements PushConstant {

    /**
     * Arguments go in the order flag, name, type code, class name, process name and brand flag.
     * The second maps to pushName and the third to pushType.
     */
    GeXin                       (FLAG_PUSH_GEXIN    , PUSHTYPE_GEXIN    , "2", GEXIN_CLASS_NAME          , "pushservice"   , false),
    HuaWei                      (FLAG_PUSH_HUAWEI   , PUSHTYPE_HUAWEI   , "12", HUAWEI_CLASS_NAME         , "pushservice"   , Utils.isEMUI()),
    XiaoMi                      (FLAG_PUSH_XIAOMI   , PUSHTYPE_XIAOMI   , "22", XIAOMI_CLASS_NAME         , "pushservice"   , Utils.isMIUI()),
    AliyunPusher                (FLAG_PUSH_ALIYUN   , PUSHTYPE_ALIYUN   , "42", ALIYUN_CLASS_NAME         , "channel"       , false),
    MeiZuPusher                 (FLAG_PUSH_MEIZU    , PUSHTYPE_MEIZU    , "52", MEIZU_CLASS_NAME          , "pushservice"   , Utils.isFlyme()),
    JPusher                     (FLAG_PUSH_JPUSH    , PUSHTYPE_JPUSH    , "62", JPUSH_CLASS_NAME          , "pushservice"   , false),
    OPusher                     (FLAG_PUSH_OPUSH    , PUSHTYPE_OPUSH    , "72", OPUSH_CLASS_NAME          , "pushservice"   , Utils.isOPPO()),
    VPusher                     (FLAG_PUSH_VPUSH    , PUSHTYPE_VPUSH    , "82", VPUSH_CLASS_NAME          , "pushservice"   , Utils.isVivo()),
    Fcm                         (FLAG_PUSH_FCM      , PUSHTYPE_FCM      , "92", FCM_CLASS_NAME            , "pushservice"   , true);

    private int flag;
    private String pushName;
    private String pushType;
    private String className;
    private String processName;
    private boolean isBrand;


    PushType(int flag, String pushName, String type, String className,String processName, boolean isBrand) {
        this.flag = flag;
        this.pushName = pushName;
        this.pushType = type;
        this.className = className;
        this.processName = processName;
        this.isBrand = isBrand;
    }

    public int getFlag() {
        return flag;
    }

    public String getPushName() {
        return pushName;
    }

    public String getPushType() {
        // Returns the numeric type string, such as "92" for Fcm, and not the "pushType_" name,
        // which getPushName returns.
        return pushType;
    }

    public String getClassName() {
        return className;
    }

    public boolean isBrand() {
        return isBrand;
    }

    /**
     * Example: "pushType_fcm[flag:256,pushType:92
     * className:com.calbedor.push.fcm.FcmPush,isBrand:true]".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(pushName).append("[").append("flag:").append(flag)
                .append(",pushType:").append(pushType)
                .append(" className:").append(className)
                .append(",isBrand:").append(isBrand)
                .append("]");
        return sb.toString();
    }
}
