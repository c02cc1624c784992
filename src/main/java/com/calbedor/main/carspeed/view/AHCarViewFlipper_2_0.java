/*
 * Flips through a list of data items showing two consecutive items per child view, each child
 * receiving a List of up to two elements. setViewFactory must be called first, since setDataList
 * builds the children at once and builds none without a factory. showNext rebinds the incoming
 * child to the next pair, wrapping around the list, and then advances. The factory's views must
 * accept a List in setData, not a single item.
 */
package com.calbedor.main.carspeed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import com.calbedor.commontools.java.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AHCarViewFlipper_2_0<Data> extends ViewFlipper {

    public interface ViewFactory<ChildView extends AHCarBaseDataView>{
        ChildView getView(Context context, View parent);
    }

    private static final int COUNT = 3;
    private ViewFactory viewFactory = null;
    private List dataList = Collections.EMPTY_LIST;
    private boolean isAttachToWindow;
    private int currentIndex = 0;

    public AHCarViewFlipper_2_0(Context context) {
        super(context);
        init(context);
    }

    public AHCarViewFlipper_2_0(Context context, AttributeSet attrs) {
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
        if (displayedChild >= getChildCount()) {
            offset = 0;
        } else if (displayedChild < 0) {
            offset = getChildCount() - 1;
        } else {
            offset = displayedChild;
        }

        // 修改数据，每页展示两条
        final View child = getChildAt(offset);
        // With an empty list there are no children, so getChildAt returns null and the modulo by
        // zero is never reached.
        if (child instanceof AHCarBaseDataView) {
            // Steps two items per page and wraps. For example, with 5 items pages start at 2, 4
            // and then 1 (6 % 5), and the page at 4 pairs item 4 with item 0.
            currentIndex = (currentIndex + 2) % dataList.size();
            // This local list shadows the field, so the full list is reached through
            // this.dataList.
            final ArrayList<Data> dataList = new ArrayList<Data>();
            dataList.add((Data) this.dataList.get(currentIndex));
            // A one-item list gets a one-element page rather than the same item twice.
            if (this.dataList.size() > 1) {
                dataList.add((Data) this.dataList.get((currentIndex + 1) % this.dataList.size()));
            }
            ((AHCarBaseDataView)child).setData(dataList);
        }

        super.showNext();
    }

    public void setDataList(List<Data> dataList) {
        this.dataList = dataList;
        currentIndex = 0;

        initView(dataList);
    }

    private void initView(List<Data> dataList) {
        removeAllViews();
        if (viewFactory == null || CollectionUtils.isEmpty(dataList)) {
            return;
        }

        // count is 1 or 3 and i steps by 2, so a one-item list gets one child and longer lists get
        // two, holding items 0–1 and 2–3. With exactly two items, the second child gets an empty
        // list until showNext binds items 0–1 into it.
        int count = dataList.size() == 1 ? 1 : COUNT;
        for (int i = 0; i < count; i+=2) {
            final View view = (View) viewFactory.getView(getContext(), this);
            final ArrayList<Data> dataList1 = new ArrayList<Data>();
            if (view instanceof AHCarBaseDataView && i < dataList.size()) {
                dataList1.add(dataList.get(i));
            }
            if (view instanceof AHCarBaseDataView && i + 1 < dataList.size()) {
                dataList1.add(dataList.get(i + 1));
            }
            ((AHCarBaseDataView) view).setData(dataList1);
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
