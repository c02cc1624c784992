// Stand-in for SmartRefreshLayout v2 (io.github.scwang90, not served): SpinnerStyle, how a header or footer moves while pulled.
package com.scwang.smart.refresh.layout.constant;

public class SpinnerStyle {
    public static final SpinnerStyle Translate = new SpinnerStyle();
    public static final SpinnerStyle FixedBehind = new SpinnerStyle();

    protected SpinnerStyle() {
    }
}
