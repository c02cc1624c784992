// Stand-in for Android-PickerView's WheelView adapter interface (com.contrarywind:wheelview, served by no
// registry reached here): what the stand-in WheelView reads.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
