package com.calbedor.common.player.rlist;

/**
 * One row of the right-hand list (definition, speed or episode): its text, the value it stands
 * for (distinction), its position, whether it is the current choice, and an attached object.
 */
public class RightBean {
    private String showText;
    private String distinction;
    private int index;
    private boolean selected;
    private Object tag;

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public String getDistinction() {
        return distinction;
    }

    public void setDistinction(String distinction) {
        this.distinction = distinction;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
