/*
 * Callbacks that an input bar raises to its host: showing and hiding the keyboard for an EditText,
 * switching the soft-input mode between adjust-resize and adjust-nothing, scrolling the list to
 * the bottom, sending, and inserting or deleting emoji.
 */
package com.calbedor.message.interfaces;

import android.graphics.drawable.Drawable;
import android.widget.EditText;

import com.calbedor.emojilib.input.Emotion;

public interface IChatInputBottomListener {
     void hideSoftInput(EditText editText);
     void showSoftInput(EditText editText);
     void scrollToListBottom();
     void initSoftInputAdjustResize();
     void initSoftInputAdjustNothing();
     void OnSendClick(EditText editText);
     void onExpressionItemClick(EditText editText, Emotion emotion, Drawable drawable);
     void onExpressionDeleteClick(EditText editText);
}
