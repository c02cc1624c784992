/*
 * Callbacks the page states and list fragments use to report spec selection to the host and
 * trigger updates of its delete and navigation buttons.
 */
package com.calbedor.plugin.carscontrastspeed.ui.activity.home.base;

import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;

public interface ISelectedSpecListener {//选中监听
    void updatePageState();

    boolean isCheck(boolean isEditMode);

    void updateBottomDeleteBtn(boolean isCheck);

    void checkItem(boolean isChecked, SpecEntity item);

    void updateCheckBtn(boolean isCheckAll, SpecEntity item);

    void updateTopNavBtn();
}
