// Stand-in for Android-PickerView's WheelView (com.contrarywind:wheelview, served by no registry reached
// here): the members the time dialogs call. It shows the current item as text. The listener is kept for a
// scroll that stops on an item, which this stand-in has no gesture for; setCurrentItem only moves the wheel.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends TextView {
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    private int currentItem;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        currentItem = 0;
        show();
    }

    public WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int index) {
        int n = adapter == null ? 0 : adapter.getItemsCount();
        if (n == 0) return;
        if (cyclic) index = ((index % n) + n) % n;
        else index = Math.max(0, Math.min(n - 1, index));
        currentItem = index;
        show();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private void show() {
        Object item = adapter == null ? null : adapter.getItem(currentItem);
        setText(item == null ? "" : String.valueOf(item));
    }
}
