// Stand-in for SmartRefreshLayout v2 (io.github.scwang90, not served): RefreshFooter.
package com.scwang.smart.refresh.layout.api;

public interface RefreshFooter extends RefreshComponent {
}
