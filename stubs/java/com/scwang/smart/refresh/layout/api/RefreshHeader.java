// Stand-in for SmartRefreshLayout v2 (io.github.scwang90, not served): RefreshHeader.
package com.scwang.smart.refresh.layout.api;

public interface RefreshHeader extends RefreshComponent {
}
