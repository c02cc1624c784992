/*
 * Holds the static registry that maps each pop-up id to its PopConfig, plus factories that fix the
 * policy and defaults for each kind of config. The registry is filled once in the static
 * initializer and read through getPopConfigByIdCheckClass. PopHelper clones an entry before
 * changing it for a request.
 */
package com.calbedor.mainlib.common.panel;

import android.util.SparseArray;

class PopPolicyConfig {

    //没有策略，可以同时弹
    static final int PANEL_POP_POLICY_NONE = 0;
    //逐个弹出，按优先级逐个弹出
    static final int PANEL_POP_POLICY_ONE_BY_ONE = 1;
    //冲突时拒绝，否则加入队列
    static final int PANEL_POP_POLICY_REJECT_AND_ENQUEUE = 2;
    //冲突时拒绝，否则直接弹出
    static final int PANEL_POP_POLICY_REJECT_DIRECTLY_SHOW = 3;

    /**
     * Every entry in this block uses the one-by-one policy. Priorities range from
     * Integer.MAX_VALUE for id 152 down to Integer.MIN_VALUE + 153 for id 153. Ids 8, 32 and 33
     * share priority 24, so priority alone does not order them.
     */
    static final SparseArray<PopConfig> sAllPopConfig = new SparseArray<>();
    static {
        //虚拟占位
        sAllPopConfig.put(152, createOneByOneConfig(Integer.MAX_VALUE, "虚拟占位", false));
        sAllPopConfig.put(151, createOneByOneConfig(Integer.MAX_VALUE - 1, "最高优先级的新运营弹窗逻辑", false));

        sAllPopConfig.put(16, createOneByOneConfig(Integer.MAX_VALUE - 2, "用户增长，复制分享的弹窗", false));

        sAllPopConfig.put(3, createOneByOneConfig(27, "业务主动插入的运营弹框", false));

        sAllPopConfig.put(4, createOneByOneConfig(22, "用户增长，天天打卡对话框", false));
        sAllPopConfig.put(5, createOneByOneConfig(26, "用户增长，推送开启提示对话框", false));
        // The two-argument factory sets needActivity to true, which among these entries applies
        // only to ids 8 and 33.
        sAllPopConfig.put(8, createOneByOneConfig(24, "家家小秘引导窗"));
        sAllPopConfig.put(9, createOneByOneConfig(20, "用户增长，送车活动弹窗", false));

        sAllPopConfig.put(17, createOneByOneConfig(18, "用户增长，个人中心签到弹窗", false));
        sAllPopConfig.put(18, createOneByOneConfig(17, "产品库，品牌列表推荐弹窗", false));

        sAllPopConfig.put(23, createOneByOneConfig(16, "互动，弹窗红包", false));
        sAllPopConfig.put(24, createOneByOneConfig(14, "互动，红包雨", false));
        sAllPopConfig.put(25, createOneByOneConfig(13, "互动，运营弹窗", false));
        sAllPopConfig.put(19, createOneByOneConfig(25, "用户增长，首页登录引导弹窗", false));
        sAllPopConfig.put(20, createOneByOneConfig(15, "资讯快捷登录注册", false));
        sAllPopConfig.put(21, createOneByOneConfig(10, "资讯首页霸屏弹窗广告", false));
        sAllPopConfig.put(22, createOneByOneConfig(9, "资讯首页新手引导蒙层展示", false));

        sAllPopConfig.put(32, createOneByOneConfig(24, "app好评弹窗", false));

        sAllPopConfig.put(33, createOneByOneConfig(24, "资讯小红包点击展开大红包弹窗"));
        //首页领金币弹窗
        sAllPopConfig.put(34, createOneByOneConfig(8, "首页领金币弹窗", false));
        //优先级最低的弹窗，用于监测最后一个弹窗的时机
        sAllPopConfig.put(153, createOneByOneConfig(Integer.MIN_VALUE + 153, "优先级最低的弹窗，用于监测最后一个弹窗的时机", false));
    }



    static PopConfig createOneByOneConfig(int priority, String dialogName) {
        return new PopConfig(null, PANEL_POP_POLICY_ONE_BY_ONE, priority, true, dialogName);
    }

    static PopConfig createOneByOneConfig(int priority, String dialogName, boolean needActivity) {
        return new PopConfig(null, PANEL_POP_POLICY_ONE_BY_ONE, priority, needActivity, dialogName);
    }

    /**
     * Reject-and-enqueue and none configs get priority 0 and need an Activity; only the
     * reject-directly-show factory takes mutexPopIds and a priority.
     */
    static PopConfig createRejectAndEnqueueConfig(String dialogName) {
        return new PopConfig(null, PANEL_POP_POLICY_REJECT_AND_ENQUEUE, 0, true, dialogName);
    }

    static PopConfig createRejectDirectlyShowConfig(int[] mutexPopIds, int priority, String dialogName) {
        return new PopConfig(mutexPopIds, PANEL_POP_POLICY_REJECT_DIRECTLY_SHOW, priority, true, dialogName);
    }

    static PopConfig createNoneConfig(String dialogName) {
        return new PopConfig(null, PANEL_POP_POLICY_NONE, 0, true, dialogName);
    }

    /**
     * SparseArray.get returns null for an unregistered id, and each caller in PopHelper checks for
     * that null.
     */
    static PopConfig getPopConfigByIdCheckClass(int id) {
        return sAllPopConfig.get(id);
    }

    /**
     * 是否是native的弹框
     *
     * @param id
     * @return
     */
    static boolean isLocalPop(int id) {
        //151、152、33、3 不属于 native 弹框
        return id > 0 && id != 151 && id != 152 && id != 33 && id != 3;
    }
}
