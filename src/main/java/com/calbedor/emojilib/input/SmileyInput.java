/*
 * Shows a bottom-anchored input overlay on a host FrameLayout, made of a dimming mask, a text
 * header and an emoji panel, and keeps it hidden until show() is called. onMeasure infers keyboard
 * open and close from large jumps in the height the parent offers. onMainViewSizeChange then
 * records the keyboard height, sizes the emoji panel to match and swaps the window's decor
 * background, which hideInput and the mask restore. The emoji button's tag, set by show() and
 * toggled on click, records which mode is active. onLayout stacks mask, header and panel from the
 * bottom only when bounds changed or requestLayoutForce was called.
 */
package com.calbedor.emojilib.input;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calbedor.commontools.android.LogUtils;
import com.calbedor.emojilib.EmojiBaseApplication;
import com.calbedor.emojilib.R;
import com.calbedor.emojilib.utils.CopyUtil;
import com.calbedor.emojilib.utils.DimmenUtils;
import com.calbedor.emojilib.utils.EmojSpHelper;
import com.calbedor.emojilib.utils.KeyboardUtil;

public class SmileyInput extends FrameLayout {

    private final String TAG =getClass().getSimpleName();

    private EditTextForBack vEditText;
    private View vSendBtn;
    private SmileyView vSmileyView;
    private SmileyInputHeaderView vHeaderView;
    private View mMaskView;
    private ImageView vSmileyBtn;
    private final int LMP = ViewGroup.LayoutParams.MATCH_PARENT;
    private final int LWC = ViewGroup.LayoutParams.WRAP_CONTENT;
    private EmotionTextInputListener mInputListener;
    /**
     * Emoji panel height in pixels, loaded from EmojPreference with a default of 200 and replaced
     * by each newly measured keyboard height.
     */
    private int mInputHeight = 0;
    /**
     * Last parent height seen by onMeasure; it stays -1 until the first measure, which only
     * records it.
     */
    private int mLayoutHeight = -1;
    private EmotionInputHandler mInputHandler;

    /**
     * Edit text line count from the last text change; a different count triggers a forced
     * relayout.
     */
    private int mTextLine = 0;
    /**
     * Set by requestLayoutForce so the next onLayout repositions children even when its bounds did
     * not change; onLayout clears it.
     */
    private boolean isRequestLayout = false;

    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * 输入框的监听
     */
    public static interface EmotionTextInputListener {
        void input(final Editable editable);
        void show(boolean show);
    }

    /**
     * Adds itself as the last, topmost child of container and fills it, starts hidden, copies the
     * emoji assets out when the stored flag is not yet set, then builds the children.
     */
    public SmileyInput(Context context, FrameLayout container) {
        super(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LMP,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.BOTTOM;
        container.addView(this, container.getChildCount(), lp);
        setVisibility(GONE);
        boolean isCopyOut = EmojSpHelper.getBoolean("keyCopyEmojiFromAsset",false);
        if(isCopyOut==false){
            CopyUtil.CopyItemFile(EmojiBaseApplication.getInstance());
        }
        initView();
    }

    public SmileyInputHeaderView getHeaderView(){
        return this.vHeaderView;
    }

    private void initView() {
        mMaskView = new View(getContext());
        // Semi-transparent black, dimming everything above the header.
        mMaskView.setBackgroundColor(Color.parseColor("#66000000"));
        mMaskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts back the decor background saved when the keyboard opened, then closes
                // without clearing the text.
                if(mDrawable!=null){

                    try {
                        ((Activity)getContext()).getWindow().getDecorView().setBackground(mDrawable);
                    }catch (Exception e){
                        LogUtils.d(TAG," mMaskView.setOnClickListener,-->keyboard close (Exception):"+e.getMessage());
                    }
                }
                SmileyInput.this.hideInput(false);
            }
        });

        addView(mMaskView);
        // The panel starts at the stored keyboard height so it can match the keyboard before one
        // is measured.
        mInputHeight = EmojPreference.get(getContext(), 200);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LMP,
                mInputHeight);

        // The panel is built with the application context, while the other children use this
        // view's context.
        vSmileyView = new SmileyView(EmojiBaseApplication.getContext());
        vSmileyView.setSmileyInputView(this);
        vSmileyView.setLayoutParams(lp);
        addView(vSmileyView);

        lp = new FrameLayout.LayoutParams(LMP, LWC);
        vHeaderView = new SmileyInputHeaderView(getContext());
        vHeaderView.setSmileyInput(this);
        vHeaderView.setLayoutParams(lp);
        addView(vHeaderView);

        // The header's own widgets become this input's edit text, emoji button and send button.
        initListener(vHeaderView.getEditText(),
                vHeaderView.getSmileBtn(),
                vHeaderView.getSendButton());
    }



    /**
     * 初始化 EditText 的逻辑 是否绑定表情和的删除按钮
     * 
     * @param vEditText
     * @param vSmileyBtn
     * @param vSendBtn
     */
    public void initListener(EditTextForBack vEditText, ImageView vSmileyBtn, final View vSendBtn) {
        this.vEditText = vEditText;
        vEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after the edit is applied, so it sees the new text's line count.
                // A changed count forces onLayout, so a taller header is placed again.
                int items = vEditText.getLineCount();
                if (mTextLine != items) {
                    mTextLine = items;
                    requestLayoutForce();
                }
            }


        });
        this.vSendBtn = vSendBtn;
        // Stays disabled until a text-change callback reports text to send.
        vSendBtn.setEnabled(false);
        vSendBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the current text to the listener, then clears the field and hides the
                // overlay.
                if (mInputListener != null) {
                    mInputListener.input(vEditText.getText());
                }
                vEditText.setText("");
                SmileyInput.this.hideInput(true);
            }
        });

        // 初始化表情输出的逻辑
        mInputHandler = new EmotionInputHandler();
        // This callback enables or disables sending; the header's own watcher also toggles the
        // same button on empty or non-empty text.
        mInputHandler.init(vEditText, new EmotionInputHandler.TextChangeListener() {
            @Override
            public void onTextChange(boolean enable, String curText) {
                vSendBtn.setEnabled(enable);
            }
        });
        vSmileyView.setInputHandler(mInputHandler);
        vHeaderView.setInputHandler(mInputHandler);

        this.vSmileyBtn = vSmileyBtn;
        vSmileyBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the icon currently shown: the emotion icon means text mode, so a
                // click switches to the emoji panel, otherwise back to the keyboard. show() sets
                // the tag each time the overlay appears.
                if (vSmileyBtn.getTag().equals(R.drawable.ic_input_emotion)) {
                    KeyboardUtil.hideKeyboard(vEditText);
                    vSmileyBtn.setImageResource(R.drawable.ic_input_keyboard);
                    vSmileyBtn.setTag(R.drawable.ic_input_keyboard);
                    vSmileyView.setVisibility(View.VISIBLE);
                    // The panel takes the last measured keyboard height, so swapping keyboard for
                    // panel keeps the header in place; before any keyboard was measured that
                    // height is 0.
                    vSmileyView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, mKeyboardOpenHeight));
                    // With the keyboard already closed, no height change will reach onMeasure, so
                    // only a forced layout places the panel.
                    if(!isKeyboardOpen){
                        requestLayoutForce();
                    }

                } else {
                    KeyboardUtil.showKeyboard(vEditText);
                    vSmileyBtn.setImageResource(R.drawable.ic_input_emotion);
                    vSmileyBtn.setTag(R.drawable.ic_input_emotion);
                    // With the keyboard closed, the panel stays at keyboard height until the
                    // keyboard opens and onMainViewSizeChange hides it.
                    if(!isKeyboardOpen){
                        vSmileyView.setVisibility(View.VISIBLE);
                        vSmileyView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, mKeyboardOpenHeight));
                    }
                }
            }
        });

        // A back press seen before the IME is consumed and closes the whole overlay, keeping the
        // text.
        vEditText.setOnKeyPreImeListener(new EditTextForBack.OnKeyPreImeListener() {
            @Override
            public boolean onKey(View v, KeyEvent event) {
                if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
                    hideInput(false);
                    return true;
                }
                return false;

            }
        });
    }

    /**
     * Makes the next onLayout position its children, since onLayout otherwise skips work when
     * changed is false.
     */
    public void requestLayoutForce() {
        isRequestLayout = true;
        super.requestLayout();
    }

    public EditText getEditText() {
        return vEditText;
    }

    public void setInputListener(EmotionTextInputListener l) {
        mInputListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first so onLayout can read their sizes; the rest only tracks the
        // parent height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (parentHeight < 200 && this.mLayoutHeight == parentHeight) {
            return;
        }
        // The first pass only records the baseline height.
        if (mLayoutHeight == -1) {
            mLayoutHeight = parentHeight;
            return;
        }
        // A positive differ means the parent shrank, read as the keyboard opening. Example: 1800
        // to 1000 px gives 800; where 180 dp is 540 px this passes the check and 800 becomes the
        // keyboard height.
        int differ = mLayoutHeight - parentHeight;
        mLayoutHeight = parentHeight;
        // Jumps under 180 dp count as ordinary resizes and only update the baseline.
        if (Math.abs(differ) < DimmenUtils.dip2px(getContext(), 150 + 30)) {
            return;
        }
        onMainViewSizeChange(differ);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The panel's measured height follows the height set through its layout params.
        int smileyHeight = vSmileyView.getMeasuredHeight();
        int inputHeight = vHeaderView.getMeasuredHeight();
        // Skips positioning on unchanged bounds unless requestLayoutForce asked for it, such as
        // after the edit text gains a line.
        if (changed||isRequestLayout) {
            if(isRequestLayout){
                isRequestLayout = false;
            }
            int visible = vSmileyView.getVisibility();
            if (visible == View.VISIBLE) {
                // Stacked from the bottom: panel, header directly above it, mask filling the rest.
                // Example: bottom 1800, panel 800 and header 150 give panel 1000–1800, header
                // 850–1000 and mask top–850.
                int smiley_top = bottom - smileyHeight;
                int edit_top = smiley_top - inputHeight;
                mMaskView.layout(left, top, right, edit_top);
                vHeaderView.layout(left, edit_top, right, smiley_top);
                vSmileyView.layout(left, smiley_top, right, bottom);

            } else {
                int edit_top = bottom - inputHeight;
                mMaskView.layout(left, top, right, edit_top);
                vHeaderView.layout(left, edit_top, right, bottom);
                // A hidden panel gets a zero-height frame at the bottom edge.
                vSmileyView.layout(left, bottom, right, bottom);
            }
        }
    }

    /**
     * Keyboard height from the latest open, used to size the panel when switching to emoji mode.
     */
    private int mKeyboardOpenHeight ;
    private void onMainViewSizeChange(int differ) {
        if (differ > 0) {
            LogUtils.d(TAG,"onMainViewSizeChange,-->keyboard open");
            try {
                // Saves the window background so the close paths can restore it, then shows a
                // plain colour while the keyboard is up; a context that is not an Activity only
                // logs.
                mDrawable = ((Activity)getContext()).getWindow().getDecorView().getBackground();
                ((Activity)getContext()).getWindow().getDecorView().setBackgroundResource(R.color.bg_primary);
            }catch (Exception e){
                LogUtils.d(TAG,"onMainViewSizeChange,-->keyboard open Exception:"+e.getMessage());
            }
            // A new keyboard height is persisted and applied to the panel, so later instances
            // start with that panel size.
            if (differ != mInputHeight) {
                mInputHeight = differ;
                EmojPreference.save(getContext(), differ);
                vSmileyView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, differ));
            }
            mKeyboardOpenHeight = differ;
            isKeyboardOpen = true;
            // The keyboard now fills that space, so the panel is hidden and onLayout puts the
            // header just above the keyboard.
            vSmileyView.setVisibility(View.GONE);

        } else if (differ < 0)  {
            isKeyboardOpen = false;
            LogUtils.d(TAG,"onMainViewSizeChange,-->keyboard close");
            try {
                if(mDrawable!=null){
                    ((Activity)getContext()).getWindow().getDecorView().setBackground(mDrawable);
                }
            }catch (Exception e){
                LogUtils.d(TAG,"onMainViewSizeChange,-->keyboard close Exception:"+e.getMessage());
            }
            // On close, the panel returns only in emoji mode, filling the space the keyboard left.
            if (vSmileyBtn.getTag().equals(R.drawable.ic_input_keyboard)) {
                vSmileyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Passing true also clears the text; false keeps a draft for the next show.
     */
    public void hideInput(boolean reset) {

        if (reset) vEditText.setText("");

        if (mInputListener != null) mInputListener.show(false);
        if(mDrawable!=null){
            try {
                ((Activity)getContext()).getWindow().getDecorView().setBackground(mDrawable);
            }catch (Exception e){
                LogUtils.d(TAG,"hideInput,-->restore background Exception:"+e.getMessage());
            }
        }
        KeyboardUtil.hideKeyboard(vEditText);
        setVisibility(View.GONE);
    }

    /**
     * Opens in text mode with the keyboard.
     */
    public void show() {
        show(false);
    }

    /**
     * Decor background captured when the keyboard opens; while it is null nothing is restored.
     */
    private Drawable mDrawable;
    public void show(boolean showSmiley) {
        if (mInputListener != null) mInputListener.show(true);
        setVisibility(View.VISIBLE);
        // Emoji mode shows the panel without the keyboard and only focuses the edit text.
        if (showSmiley) {
            vSmileyBtn.setImageResource(R.drawable.ic_input_keyboard);
            vSmileyBtn.setTag(R.drawable.ic_input_keyboard);
            vSmileyView.setVisibility(View.VISIBLE);
            getEditText().requestFocus();
        } else {
            vSmileyBtn.setImageResource(R.drawable.ic_input_emotion);
            vSmileyBtn.setTag(R.drawable.ic_input_emotion);
            // The keyboard request runs 100 ms after the overlay is made visible rather than at
            // once.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtil.showKeyboard(vEditText);
                }
            },100);

        }
    }

    /**
     * Starts true, so emoji-button clicks assume an open keyboard until onMainViewSizeChange
     * reports a close.
     */
    boolean isKeyboardOpen = true;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stops ancestors from intercepting the gesture that starts here.
        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            (getParent()).requestDisallowInterceptTouchEvent(true);
        }
        super.dispatchTouchEvent(ev);
        // Always reports the touch as consumed, so touches never reach views behind the overlay,
        // even where no child handles them.
        return true;
    }

}
