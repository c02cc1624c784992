/*
 * Abstract fragment that supplies empty default scroll callbacks and a zero scroll offset, so
 * subclasses override only the hooks they use.
 */
package com.calbedor.mainlib.business.view.scrolllayout;

import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.uikit.scroll.ScrollableHelper;
import com.calbedor.uikit.scroll.ScrollableLayout;

public abstract class BaseScrollFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {


    public void setScrollableLayout(ScrollableLayout layout){

    }

    public void onScroll(int scrollY ,int scrollTH){}
    public void OnScrollDirection(boolean direction){}
    public void onRefresh(){}
    public void onFloatClick(){}

    /**
     * Returns 0 unless a subclass supplies a real offset.
     */
    @Override
    public int getScrollOffsexY() {
        return 0;
    }
}
