/*
 * Turns every text change in the search box into one of two callbacks. Trimmed, non-blank text
 * goes to afterTextChanged with the trimmed string, while null, empty or whitespace-only text goes
 * to onInputEmpty.
 */
package com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public class SearchBarTextWatcher implements TextWatcher {
    private IAfterTextChanged iAfterTextChanged;

    public SearchBarTextWatcher(IAfterTextChanged iAfterTextChanged) {
        this.iAfterTextChanged = iAfterTextChanged;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // With no callback set, text changes are ignored.
        if (iAfterTextChanged == null) {
            return;
        }

        // The trimmed text is tested, so input such as "  " counts as empty.
        if (s == null || TextUtils.isEmpty(s.toString().trim())) {
            iAfterTextChanged.onInputEmpty();

            return;
        }

        iAfterTextChanged.afterTextChanged(s.toString().trim());
    }


    public interface IAfterTextChanged {
        /**
         * 输入文字有效时回调
         */
        void afterTextChanged(String string);

        /**
         * 输入文字无效时回调
         */
        void onInputEmpty();
    }

}
