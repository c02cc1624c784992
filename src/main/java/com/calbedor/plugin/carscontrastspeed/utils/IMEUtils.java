package com.calbedor.plugin.carscontrastspeed.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class IMEUtils {

    /**
     * 关闭输入法
     *
     * @param editText
     */
    public static void hiddenInputKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the field's window token; flag 0 sets no hide conditions.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 打开输入法
     *
     * @param editText
     */
    public static void showInputKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // showSoftInput only shows the keyboard and leaves an open one as it is; the EditText
            // is focused first.
            editText.requestFocus();
            imm.showSoftInput(editText, 0);
        }
    }
}
