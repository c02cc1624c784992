package com.calbedor.uikit.selected;

import java.util.List;

/** Told of the rows chosen: style 1 is a single choice, 2 a confirmed multiple choice. */
public interface ChooseListener<T> {
    void onChooseDatas(int style, List<T> chooseData);
}
