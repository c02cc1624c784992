package com.calbedor.uikit.index;

/** One letter of a quick-index bar: its letter, the text it stands for, and its list section. */
public class IndexEntity {
    public String letter;
    public String description;
    public int section;
}
