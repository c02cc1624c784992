package com.calbedor.uikit.selected;

/** One row of a single- or multi-choice list: the text shown and whether it is ticked. */
public class BaseChooseEntity {
    public String title;
    public boolean isChecked;
}
