/*
 * Flips through a list of data items using a small pool of child views made by a ViewFactory, so a
 * long list needs at most three children. setViewFactory must be called before setDataList,
 * because setDataList rebuilds the children at once and builds none without a factory. On each
 * showNext, the child about to appear is rebound to the next item, wrapping around the list, and
 * then the flipper advances.
 */
package com.calbedor.main.carspeed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import com.calbedor.commontools.java.CollectionUtils;

import java.util.Collections;
import java.util.List;

public class AHCarViewFlipper<Data> extends ViewFlipper {

    public interface ViewFactory<ChildView extends AHCarBaseDataView>{
        ChildView getView(Context context, View parent);
    }

    /**
     * Size of the child pool when the list has more than one item.
     */
    private static final int COUNT = 3;
    private ViewFactory viewFactory = null;
    private List dataList = Collections.EMPTY_LIST;
    private boolean isAttachToWindow;
    /**
     * Index of the item bound to the displayed child; children start bound to items 0 to 2, and
     * showNext keeps the two in step.
     */
    private int currentIndex = 0;

    public AHCarViewFlipper(Context context) {
        super(context);
        init(context);
    }

    public AHCarViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

    }

    public boolean isAttachToWindow() {
        return isAttachToWindow;
    }

    @Override
    public void showNext() {
        int displayedChild = getDisplayedChild();
        int offset = 1;
        displayedChild = displayedChild + offset;
        // Picks the child that will be shown next, wrapping from the last child to the first; for
        // example, with 3 children and child 2 displayed, 3 ≥ 3 gives child 0.
        if (displayedChild >= getChildCount()) {
            offset = 0;
        } else if (displayedChild < 0) {
            offset = getChildCount() - 1;
        } else {
            offset = displayedChild;
        }

        // 修改数据
        final View child = getChildAt(offset);
        // With an empty list there are no children, so getChildAt returns null and the modulo by
        // zero below is never reached.
        if (child instanceof AHCarBaseDataView) {
            currentIndex ++;
            // Wraps around the list; for example, with 5 items the fourth flip binds item 3 into
            // child 0, and the step after item 4 is item 0.
            currentIndex = currentIndex % dataList.size();
            ((AHCarBaseDataView)child).setData(dataList.get(currentIndex));
        }

        super.showNext();
    }

    public void setDataList(List<Data> dataList) {
        this.dataList = dataList;
        currentIndex = 0;

        initView(dataList);
    }

    private void initView(List<Data> dataList) {
        // Old children are dropped first, so a second call replaces the pool.
        removeAllViews();
        if (viewFactory == null || CollectionUtils.isEmpty(dataList)) {
            return;
        }

        // A one-item list gets a single child. Any longer list gets three, and the i < size check
        // leaves the third child of a two-item list unbound until showNext binds it.
        int count = dataList.size() == 1 ? 1 : COUNT;
        for (int i = 0; i < count; i++) {
            View view = (View) viewFactory.getView(getContext(), this);
            if (view instanceof AHCarBaseDataView && i < dataList.size()) {
                ((AHCarBaseDataView) view).setData(dataList.get(i));
            }
            addView(view);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttachToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttachToWindow = false;
    }

    public void setViewFactory(ViewFactory viewFactory) {
        this.viewFactory = viewFactory;
    }
}
