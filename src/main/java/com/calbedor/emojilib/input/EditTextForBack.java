/*
 * Extends EditText in two ways. A listener can take key events before the input method does.
 * Pasting runs the clipboard text through EmojStringUtil.transhlate at the current text size
 * before inserting it.
 */
package com.calbedor.emojilib.input;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.calbedor.emojilib.utils.EmojStringUtil;

public class EditTextForBack extends EditText {

    private static final int ID_PASTE = android.R.id.paste;

    public EditTextForBack(Context context) {
        super(context);
    }

    public EditTextForBack(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextForBack(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private OnKeyPreImeListener listener = null;

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if(listener != null && listener.onKey(this, event)){
            return true;
        } else {
            return super.dispatchKeyEventPreIme(event);
        }
    }

    public void setOnKeyPreImeListener(OnKeyPreImeListener l){
        listener = l;
    }

    public static interface OnKeyPreImeListener {
        boolean onKey(View v, KeyEvent event);
    }
    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == ID_PASTE) {
            try {
                if (Build.VERSION.SDK_INT >= 11) {
                    ClipboardManager cmb = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    String strcp = cmb.getText().toString();
                    Editable editable = getEditableText();
                    int start = getSelectionStart();
                    // A cursor at the end equals editable.length() and takes the append branch,
                    // which puts the text in the same place; a start of -1, meaning no selection,
                    // also appends.
                    if (start >= 0 && start < editable.length()) {
                        editable.insert(start, EmojStringUtil.transhlate(getContext(), strcp,
                            getTextSize()));
                    } else {
                        editable.append(EmojStringUtil.transhlate(getContext(), strcp, getTextSize()));
                    }
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return super.onTextContextMenuItem(id);
    }
}
