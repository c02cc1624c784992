/*
 * Extends the expand view's menu item with an int extension flag and an inner link URL.
 */
package com.calbedor.main.carspeed.bean;

import com.calbedor.commonlib.expandableview.AHAbstractExpandView;

public class ExpandMenuItemEntity extends AHAbstractExpandView.ExpandMenuItem {
    public int isextends ;// 是否扩展点击 1·是 0否
    public String linkurl; // 滑动区域内部URL
}
