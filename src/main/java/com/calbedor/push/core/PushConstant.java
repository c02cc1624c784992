/*
 * Identifiers for each supported push channel: a single-bit flag, a channel name and the fully
 * qualified class name of its client. PushType joins one of each per channel.
 */
package com.calbedor.push.core;

/**
 * Push 常量
 */
public interface PushConstant {

    /**
     * Each flag is a distinct power of two, so channels can be combined in one int mask; for
     * example FCM | HUAWEI = 256 | 2 = 258, and 258 & FLAG_PUSH_FCM is non-zero.
     */
    int FLAG_PUSH_GEXIN = 0x0001;//1
    int FLAG_PUSH_HUAWEI = 0x0002;//2
    int FLAG_PUSH_XIAOMI = 0x0004;//4
    int FLAG_PUSH_ALIYUN = 0x0008;//8
    int FLAG_PUSH_MEIZU = 0x0010;//16
    int FLAG_PUSH_JPUSH = 0x0020;//32
    int FLAG_PUSH_OPUSH = 0x0040;//64
    int FLAG_PUSH_VPUSH = 0x0080;//128
    int FLAG_PUSH_FCM = 0x0100;//256

    String PUSHTYPE_GEXIN = "pushType_gexin";
    String PUSHTYPE_HUAWEI = "pushType_huawei";
    String PUSHTYPE_XIAOMI = "pushType_xiaomi";
    String PUSHTYPE_ALIYUN = "pushType_aliyun";
    String PUSHTYPE_MEIZU = "pushType_meizu";
    String PUSHTYPE_JPUSH = "pushType_jpush";
    String PUSHTYPE_OPUSH = "pushType_opush";
    String PUSHTYPE_VPUSH = "pushType_vpush";
    String PUSHTYPE_FCM = "pushType_fcm";

    String GEXIN_CLASS_NAME   = "com.calbedor.push.gexin.GexinPush";
    String HUAWEI_CLASS_NAME  = "com.calbedor.push.huawei.HuaweiPush";
    String XIAOMI_CLASS_NAME  = "com.calbedor.push.xiaomi.XiaoMiPush";
    String ALIYUN_CLASS_NAME  = "com.calbedor.push.aliyun.ALiYunPush";
    String MEIZU_CLASS_NAME   = "com.calbedor.push.meizu.MeiZuPush";
    String JPUSH_CLASS_NAME   = "com.calbedor.push.jpush.JPush";
    String OPUSH_CLASS_NAME   = "com.calbedor.push.oppo.OPush";
    String VPUSH_CLASS_NAME   = "com.calbedor.push.vivo.VPush";
    String FCM_CLASS_NAME   = "com.calbedor.push.fcm.FcmPush";
}
