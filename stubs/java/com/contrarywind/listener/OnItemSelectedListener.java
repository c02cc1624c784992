// Stand-in for Android-PickerView's WheelView selection listener (com.contrarywind:wheelview, served by no
// registry reached here).
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
