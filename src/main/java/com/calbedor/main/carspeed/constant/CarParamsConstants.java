/*
 * Groups int area identifiers in a nested interface, read as
 * CarParamsConstants.PvAreaId.PVAREAID_6853350. Each name repeats its own value, so a changed
 * value needs a matching rename to keep name and value in step.
 */
package com.calbedor.main.carspeed.constant;

public class CarParamsConstants {
    /**
     * Interface fields are implicitly public static final and a member interface is implicitly
     * static, so the modifiers written here add nothing.
     */
    public static interface PvAreaId {
        public static final int PVAREAID_6853350 = 6853350;//车型询底列表页询底按钮CPVID
        public static final int PVAREAID_6853352 = 6853352;//车型询底列表页电话热线CPVID
        public static final int PVAREAID_6853355 = 6853355;//车系在售价浮层查看同城热销试卖车京东CPVID
        public static final int PVAREAID_6853356 = 6853356;//车系在售价浮层询价CPVID
        public static final int PVAREAID_6853358 = 6853358;//车型在售价浮层查看同城热销试卖车京东CPVID
        public static final int PVAREAID_6853365 = 6853365;//查看同城热销试卖车京东CPVID
        public static final int PVAREAID_6853366 = 6853366;//在售价浮层询底CPVID
        public static final int PVAREAID_6853367 = 6853367;//车型在售价浮层轮播图片点击CPVID
        public static final int PVAREAID_6853371 = 6853371;//车系总览浮层中间位置询底CPVID
        public static final int PVAREAID_6853368 = 6853368;//车型总览浮层中间位置询底CPVID
        public static final int PVAREAID_6853369 = 6853369;//车系总览浮层中间位置电话询底CPVID
        public static final int PVAREAID_6853370 = 6853370;//车型总览浮层中间位置电话询底CPVID
        public static final int PVAREAID_6853208 = 6853208;//车系顶部广告查看热销试卖车京东CPVID
        public static final int PVAREAID_6853209 = 6853209;//车系顶部广告电话询底CPVID
        public static final int PVAREAID_6853210 = 6853210;//车系顶部广告询价CPVID
        public static final int PVAREAID_6854251 = 6854251;//询底提交成功提示CPVID
    }
}
