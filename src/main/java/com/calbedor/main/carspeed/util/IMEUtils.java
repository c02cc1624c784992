package com.calbedor.main.carspeed.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class IMEUtils {

    /**
     * 隐藏输入法
     * @param editText
     */
    public static void hiddenInputKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            // Flag 0 hides the keyboard regardless of how it was shown. The window token must be
            // the focused window's.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 显示输入法
     * @param editText
     */
    public static void showInputKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            // showSoftInput only shows the keyboard and leaves a visible one as it is.
            // The EditText is focused first.
            editText.requestFocus();
            imm.showSoftInput(editText, 0);
        }
    }
}
