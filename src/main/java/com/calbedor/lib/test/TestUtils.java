/*
 * Sets up the test preferences store; call before TestPrefUtil is used.
 */
package com.calbedor.lib.test;

import android.content.Context;

/**
 * <p>
 * 测试工具包类
 */
public class TestUtils {

    /**
     * 初始化
     */
    public static void init(Context context){
        TestPrefUtil.init(context);
    }
}
