/*
 * Contract for a comment input panel: showing and hiding the keyboard, two soft-input mode setups,
 * and delete and send actions on an EditText.
 */
package com.calbedor.svideo.ui.comment.keybord;

import android.widget.EditText;

public interface CommentInputBottomListener {


    public void showSoftInput(EditText editText);


    public void hideSoftInput(EditText editText);


    public void initSoftInputAdjustResize();


    public void initSoftInputAdjustNothing();


    public void onExpressionDeleteClick(EditText editText);


    public void OnSendClick(EditText editText);

}
