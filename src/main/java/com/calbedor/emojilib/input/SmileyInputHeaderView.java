/*
 * Header row of the input overlay: inflates input_layout with the edit text, emoji button, send
 * button and a CommEmotionView, and exposes those widgets to the owning SmileyInput. Its own
 * watcher enables the send button for any non-empty text, and forceLayout is redirected to the
 * owner.
 */
package com.calbedor.emojilib.input;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calbedor.emojilib.R;

public class SmileyInputHeaderView extends LinearLayout {

    public SmileyInputHeaderView(Context context) {
        this(context,null );
    }

    public SmileyInputHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SmileyInputHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private EditTextForBack vEditText;
    private View vSendBtn;
    private ImageView vSmileBtn;
    private SmileyInput mInputView;
    private CommEmotionView mCommView;

    private void initView() {
        // Inflated into this view itself, so the layout's children become children of this row.
        LayoutInflater.from(getContext()).inflate(R.layout.input_layout, this);
        setBackgroundColor(Color.WHITE);
        vEditText = findViewById(R.id.input_edit);
        vEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character, including whitespace, enables sending; emptying the field
                // disables it again.
                if (s.length() > 0) {
                    vSendBtn.setEnabled(true);
                } else {
                    vSendBtn.setEnabled(false);
                }

            }
        });

        mCommView = (CommEmotionView) findViewById(R.id.input_header_comm);
        // The CommEmotionView gets a back-reference to this header.
        mCommView.setHeaderView(this);

        vSmileBtn = findViewById(R.id.input_btn_emotion);
        vSendBtn =  findViewById(R.id.input_btn_send);
        // Starts disabled since the field starts empty.
        vSendBtn.setEnabled(false);
    }

    EditTextForBack getEditText() {
        return vEditText;
    }

    View getSendButton() { return vSendBtn; }

    ImageView getSmileBtn() {
        return vSmileBtn;
    }

    /**
     * Must run before forceLayout is called, since that override dereferences this field.
     */
    void setSmileyInput(SmileyInput input) {
        mInputView = input;
    }

    /**
     * The handler is not kept here; only the CommEmotionView receives it.
     */
    public void setInputHandler(EmotionInputHandler handler) {
        mCommView.setInputHandler(handler);
    }

    /**
     * Asks SmileyInput for a forced relayout instead of setting the framework's flag; onLayout
     * there honours it even when bounds are unchanged.
     */
    @Override
    public void forceLayout() {
        mInputView.requestLayoutForce();
    }

}
