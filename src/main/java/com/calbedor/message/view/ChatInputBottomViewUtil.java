/*
 * Drives a chat input bar made of a text box, a send button, an emoji/keyboard toggle, a "more"
 * button and a bottom panel that holds either an emoji picker or a grid of extra actions. A
 * KeyboardStateObserver records whether the soft keyboard is up and how tall it is, and the bottom
 * panel is resized to that height so that swapping between keyboard and panel takes the same
 * space. Click handlers choose between keyboard, emoji panel and more panel. They ask the
 * IChatInputBottomListener to show or hide the keyboard and to switch the window between
 * adjust-resize and adjust-nothing. setVisible is where panel visibility and button selection
 * change, and isMute stops sending, emoji input and the panel buttons with a toast.
 */
package com.calbedor.message.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.calbedor.emojilib.input.EmoticonSpan;
import com.calbedor.emojilib.input.Emotion;
import com.calbedor.emojilib.view.EmojiView;
import com.calbedor.lib.util.KeyboardStateObserver;
import com.calbedor.message.R;
import com.calbedor.message.bean.ChatInputBoxOtherBean;
import com.calbedor.message.bean.TargetInfo;
import com.calbedor.message.interfaces.IChatInputBottomListener;
import com.calbedor.message.interfaces.IInputBoxOtherFeatures;
import com.calbedor.message.utils.ChatUtil;
import com.calbedor.message.utils.ClickUtil;
import com.calbedor.message.utils.StatisticalUtil;
import com.calbedor.lib.test.CommonAdapter;
import com.calbedor.lib.test.ViewHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 强内聚分离的思想：可以让调用方的代码解耦
 */
public class ChatInputBottomViewUtil {
    /**
     * 输入框下面的布局
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Visibility {

    }

    /**
     * 设置输入框下面的视图的可见性
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BottomLayoutVisible {

    }

    /**
     * Values accepted by setVisible: 0 hides the whole bottom panel, 1 shows the emoji panel and 2
     * shows the more panel.
     */
    public static final int TYPE_GONE = 0;
    public static final int TYPE_EXPRESSION = 1;
    public static final int TYPE_MORE = 2;

    //输入框
    public EditText mInputContent;
    //输入状态下的表情(点击显示键盘)和表情(点击显示表情包)按钮
    public ImageView mActionEmojiOrKeyboard;
    //输入状态下的右边的添加按钮
    public ImageView mActionMore;
    //发送按钮
    public Button mSendButton;
    //软键盘是否可见
    public boolean mIsSoftInputShown;
    //软键盘弹出的时候显示的底部布局高度
    public int mSoftKeyBoardHeight;
    /**
     * Grid inside the more panel, filled and wired by setInputAction.
     */
    private GridView mGvAction;

    //输入框下面的布局和input输入框所在的布局
    public RelativeLayout mBottomBar;

    //输入框下面的布局,主要是为了保证软键盘和布局一样高
    private RelativeLayout mBottomLayout;

    /**
     * Emoji container whose visibility setVisible switches against mMoreLayout.
     */
    private LinearLayout mLlExpression;

    /**
     * Emoji picker whose item and delete clicks are wired in initListener.
     */
    private EmojiView mVExpression;
    private Context mContext;

    //软键盘弹出的时候是否显示了输入框下面的布局，如果显示了底部布局（或者其他情况），则软键盘高度不一样
    public int mBottomLayoutHeight;

    /**
     * Panel holding mGvAction, shown by TYPE_MORE and hidden by the other two states.
     */
    private LinearLayout mMoreLayout;

    private IChatInputBottomListener mListener;

    private KeyboardStateObserver mKeyboardStateObserver;

    private TargetInfo mTargetInfo;

    /**
     * Checked by the send, emoji item, emoji delete, emoji toggle and more handlers, each of which
     * toasts muteMsg and stops when it is true.
     */
    public boolean isMute = false;//是否被禁言

    public String muteMsg = "对方已设置隐私，无法收到你的消息";

    public void setTargetInfo(TargetInfo targetInfo) {
        this.mTargetInfo = targetInfo;
    }

    /**
     * 构造方法中传输的是根布局
     *
     * @param view 根布局
     */
    public ChatInputBottomViewUtil(View view, Activity activity, IChatInputBottomListener listener) {
        // Built from the activity before initListener attaches its callback; onDestroy releases
        // it.
        mKeyboardStateObserver = new KeyboardStateObserver(activity);
        mContext = activity;
        mListener = listener;
        // initView has to run before initListener, because the listeners attach to the views it
        // looks up.
        initView(view);
        initListener();
    }

    private void initView(View view) {
        mBottomBar = view.findViewById(R.id.bottombar);
        mInputContent = view.findViewById(R.id.input_content);
        mActionEmojiOrKeyboard = view.findViewById(R.id.action_emoji_or_keyboard);
        mActionMore = view.findViewById(R.id.action_more);
        mSendButton = view.findViewById(R.id.send_button);
        mBottomLayout = view.findViewById(R.id.bottom_layout);
        mLlExpression = view.findViewById(R.id.expression_layout);
        mVExpression = view.findViewById(R.id.frame_emoji_layout);
        mMoreLayout = view.findViewById(R.id.more_layout);
        mGvAction = view.findViewById(R.id.action_gv);
        setBottomStyle(true);
    }

    public void onDestroy() {
        mKeyboardStateObserver.destroy();
    }

    /**
     * iswhite picks between two sets of background, text color and icon resources; every call in
     * this class passes true.
     */
    public void setBottomStyle(boolean iswhite) {
        mBottomBar.setBackground(ContextCompat.getDrawable(mContext, iswhite ? R.color.message_bg_color : R.color.meslib_message_bg));
        mInputContent.setBackground(ContextCompat.getDrawable(mContext, iswhite ? R.drawable.meslib_chat_input_edt_bg : R.drawable.meslib_chat_input_edt_bg_white));
        int textColor = iswhite ? R.color.meslib_chat_input_edt_txt : R.color.meslib_white;
        int textHintColor = iswhite ? R.color.meslib_chat_input_edt_txt_hint : R.color.meslib_white40;
        mInputContent.setTextColor(ContextCompat.getColor(mContext, textColor));
        mInputContent.setHintTextColor(ContextCompat.getColor(mContext, textHintColor));
        mActionEmojiOrKeyboard.setImageResource(iswhite ? R.drawable.meslib_action_emojiorkeyboard_selector : R.mipmap.meslib_icon_message_emoji_white);
        mActionMore.setImageResource(iswhite ? R.mipmap.meslib_icon_input_right_more_light : R.mipmap.meslib_icon_input_right_more_white);
    }


    public boolean isSoftInputShow(){
        return mIsSoftInputShown;
    }


    private void initListener() {
        // Without a listener, none of the keyboard, text, touch or click callbacks are attached,
        // so the bar stays inert.
        if (mListener == null) {
            return;
        }
        mKeyboardStateObserver.setKeyBoardListener(new KeyboardStateObserver.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                print(isShow, keyboardHeight);

                mIsSoftInputShown = isShow;
                // Example: a keyboard at 800 px sets both heights to 800 and resizes mBottomLayout
                // to 800, so a panel shown later fills exactly the keyboard's space. The values
                // are kept after the keyboard hides, so the panel keeps the last known size.
                if (isShow && keyboardHeight >= 0) {
                    mSoftKeyBoardHeight = keyboardHeight;
                    mBottomLayoutHeight = keyboardHeight;
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBottomLayout.getLayoutParams();
                    layoutParams.height = keyboardHeight;
                    mBottomLayout.setLayoutParams(layoutParams);
                }
                //关闭了软键盘
                if (!isShow && !mBottomLayout.isShown()) {
                    setBottomStyle(true);
                }

            }
        });
        mInputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //s,表示原先的文本框里的所有文字
                //int start:表示输入的内容从哪里开始
                //int count: 表示原有的文本中start及其以后count个字符将被替换成新的字符串after
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that is only whitespace counts as empty: "  " keeps the more button and
                // hides send, while "hi" swaps them.
                if (s.toString().trim().length() > 0) {
                    mActionMore.setVisibility(View.GONE);
                    mSendButton.setVisibility(View.VISIBLE);
                } else {
                    mActionMore.setVisibility(View.VISIBLE);
                    mSendButton.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mInputContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up event acts, and returning false still lets the EditText
                // handle the touch, so it takes focus as usual.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mBottomLayoutHeight != mSoftKeyBoardHeight) {
                        setVisible(TYPE_GONE);
                    }
                    // After 100 ms the panel is hidden, the window goes back to adjust-resize and
                    // the list scrolls to its end.
                    mInputContent.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setBottomStyle(true);
                            setVisible(TYPE_GONE);
                            mListener.initSoftInputAdjustResize();
                            mListener.scrollToListBottom();

                            // Click kinds passed to the statistics call in this class are 2 for
                            // tapping the box, 3 or 4 for the emoji toggle, 5 for more and 6 for
                            // send.
                            StatisticalUtil.svideo_msg_landing_click(mTargetInfo, 2);
                        }
                    }, 100);
                }
                return false;
            }
        });

        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) {
                    return;
                }

                StatisticalUtil.svideo_msg_landing_click(mTargetInfo, 6);

                // The click is counted before the mute check, so muted taps are still recorded.
                if (isMute) {
                    ChatUtil.showToast(mContext, muteMsg);
                    return;
                }
                mListener.OnSendClick(mInputContent);
            }
        });
        mVExpression.setOnItemClickListener(new EmojiView.OnItemClickListener() {
            @Override
            public void onItemClick(Emotion emoji, Drawable drawable) {
                if (mListener == null) {
                    return;
                }

                if (isMute) {
                    ChatUtil.showToast(mContext, muteMsg);
                    return;
                }
                // The listener is told first, and then the emoji is inserted into the box locally
                // by insertSmiley.
                mListener.onExpressionItemClick(mInputContent, emoji, drawable);
                insertSmiley(emoji, drawable);

            }
        });
        mVExpression.setOnDeleteClickListener(() -> {
            if (mListener == null) {
                return;
            }
            if (isMute) {
                ChatUtil.showToast(mContext, muteMsg);
                return;
            }
            mListener.onExpressionDeleteClick(mInputContent);
        });


        mActionEmojiOrKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Fast repeat taps are dropped before they are counted or acted on.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }

                //选中表情的时候，需要统计表情输入(点击发表情图标的次数)的点击(点击表情键盘的次数)情况
                StatisticalUtil.svideo_msg_landing_click(mTargetInfo, mLlExpression.isShown() ? 4 : 3);

                if (isMute) {
                    ChatUtil.showToast(mContext, muteMsg);
                    return;
                }
                setBottomStyle(true);
                clickEmojiOrKeyboard(view);
            }
        });

        mActionMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (ClickUtil.isFastDoubleClick() || mListener == null) {
                    return;
                }

                StatisticalUtil.svideo_msg_landing_click(mTargetInfo, 5);

                if (isMute) {
                    ChatUtil.showToast(mContext, muteMsg);
                    return;
                }

                if (mIsSoftInputShown) {
                    setBottomStyle(true);
                } else if (!mIsSoftInputShown && mBottomLayout.isShown() && mActionMore.isSelected()) {
                    setBottomStyle(true);
                } else {
                    setBottomStyle(true);
                }

                // The list is scrolled before the panel opens or closes.
                mListener.scrollToListBottom();
                clickMorePanel(view);
            }
        });
    }

    private void clickMorePanel(View view) {
        // The more button is selected only by TYPE_MORE, so a selected button means the panel is
        // open and this click closes it.
        if (view.isSelected()) {
            //输入框下面的布局显示的时候
            view.postDelayed(new Runnable() {
                // Hiding and restoring adjust-resize happen 100 ms after the click.
                @Override
                public void run() {
                    setVisible(TYPE_GONE);
                    mListener.initSoftInputAdjustResize();
                }
            }, 100);

        } else {
            // With the keyboard up, it is hidden and the window set to adjust-nothing, so the
            // panel, already sized to the keyboard, takes its place without the content resizing.
            if (mIsSoftInputShown) {
                mListener.hideSoftInput(mInputContent);
                mListener.initSoftInputAdjustNothing();
            } else {
                // With the keyboard down, adjust-nothing is used when the panel height equals the
                // keyboard height; otherwise the window resizes around the panel.
                if (mBottomLayoutHeight == mSoftKeyBoardHeight) {
                    mListener.initSoftInputAdjustNothing();
                } else {
                    mListener.initSoftInputAdjustResize();
                }
            }
            setVisible(TYPE_MORE);
        }
    }


    private void clickEmojiOrKeyboard(View view) {
        // Focus is set first so that a later showSoftInput targets the input box.
        mInputContent.requestFocus();
        // Three cases: keyboard up swaps to the emoji panel, emoji panel showing swaps back to the
        // keyboard, and otherwise the emoji panel opens.
        if (mIsSoftInputShown) {
            // 显示表情布局之前保证软件盘弹起不会遮挡表情布局,因为软键盘隐藏后表情布局原需要的高度会小于软键盘原高度,所以要拉大表情布局的高度
            //当前软键盘是显示的
            mListener.hideSoftInput(mInputContent);//关闭软键盘
            setVisible(TYPE_EXPRESSION);//显示底部的表情选择框布局
            mListener.initSoftInputAdjustNothing();
        } else {
            //软键盘没有弹出来
            if (mLlExpression.isShown()) {
                if (mBottomLayoutHeight != mSoftKeyBoardHeight) {
                    setVisible(TYPE_GONE);
                }
                mListener.showSoftInput(mInputContent);
                // When the two heights match, the emoji panel stays in place while the keyboard
                // rises and is hidden 100 ms later, together with the switch back to
                // adjust-resize.
                mInputContent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setVisible(TYPE_GONE);
                        mListener.initSoftInputAdjustResize();
                    }
                }, 100);
            } else {
                setVisible(TYPE_EXPRESSION);
                if (mBottomLayoutHeight == mSoftKeyBoardHeight) {
                    mListener.initSoftInputAdjustNothing();
                } else {
                    mListener.initSoftInputAdjustResize();
                }
            }

        }

    }

    /**
     * Changes the selected state of the two buttons together with panel visibility; a status other
     * than the three constants changes nothing.
     */
    public void setVisible(@BottomLayoutVisible int status) {
        switch (status) {
            case TYPE_GONE:
                mActionMore.setSelected(false);
                mActionEmojiOrKeyboard.setSelected(false);
                setVisibility(View.GONE);
                mLlExpression.setVisibility(View.GONE);
                mMoreLayout.setVisibility(View.GONE);
                break;
            case TYPE_EXPRESSION:
                //显示表情的那一块布局，同时显示聊天内容输入框
                mActionMore.setSelected(false);
                mActionEmojiOrKeyboard.setSelected(true);
                setVisibility(View.VISIBLE);
                mLlExpression.setVisibility(View.VISIBLE);
                mMoreLayout.setVisibility(View.GONE);
                // isShown is true only when the view and all its ancestors are visible and
                // attached, so the fade-in runs only when the panel is actually on screen.
                if (mLlExpression.isShown()) {
                    mLlExpression.setAnimation(createAnimation(0f, 1f));
                }
                if (mMoreLayout.isShown()) {
                    mMoreLayout.setAnimation(createAnimation(1f, 0f));
                }
                break;
            case TYPE_MORE:
                //显示更多的那一块布局
                mActionMore.setSelected(true);
                mActionEmojiOrKeyboard.setSelected(false);
                setVisibility(View.VISIBLE);
                mMoreLayout.setVisibility(View.VISIBLE);
                mLlExpression.setVisibility(View.GONE);
                if (mLlExpression.isShown()) {
                    mLlExpression.setAnimation(createAnimation(1f, 0f));
                }
                if (mMoreLayout.isShown()) {
                    mMoreLayout.setAnimation(createAnimation(0f, 1f));
                }
                break;
        }
    }

    /**
     * A null feature set leaves the grid untouched; otherwise each item's name and icon come from
     * its ChatInputBoxOtherBean.
     */
    public void setInputAction(final IInputBoxOtherFeatures otherFeatures) {
        if (otherFeatures == null) {
            return;
        }
        mGvAction.setAdapter(new CommonAdapter<ChatInputBoxOtherBean>(mContext, R.layout.meslib_chat_action_item, otherFeatures.getData()) {
            @Override
            public void convert(ViewHelper helper, final int position, ChatInputBoxOtherBean item) {
                if (item == null) {
                    return;
                }
                helper.setText(R.id.tv_name, item.itemName);
                helper.setImageResource(R.id.iv_icon, item.resId);
            }
        });
        mGvAction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (otherFeatures == null) {
                    return;
                }
                // The grid position is passed back so the feature set can map it to its own data.
                otherFeatures.onItemClick(view, position);
            }
        });
    }

    /**
     * A 300 ms alpha fade between the two opacities, for example 0f to 1f to fade in.
     */
    public Animation createAnimation(float start, float end) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(start, end);
        alphaAnimation.setDuration(300);
        return alphaAnimation;
    }

    /**
     * Changes only the outer bottom container; the emoji and more panels inside it are switched by
     * setVisible.
     */
    public void setVisibility(int visibility) {
        mBottomLayout.setVisibility(visibility);
    }

    public boolean isShown() {
        return mBottomLayout.isShown();
    }

    public void insertSmiley(Emotion emotion, Drawable smiley) {
        //插入表情代码实现
        if (smiley == null || mInputContent == null) {
            return;
        }
        // newDrawable makes a separate Drawable instance, so the setBounds below does not change
        // the bounds of the picker's drawable.
        Drawable drawable = smiley.getConstantState().newDrawable();

        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Width over height, e.g. 64 by 32 gives 2.0.
        float scale = width * 1.0f / height;

        float imageHeight = mContext.getResources().getDimension(com.calbedor.emojilib.R.dimen.edittextImage);

        int spacing = (int) mContext.getResources().getDimension(com.calbedor.emojilib.R.dimen.emj_spacing);

        // Example: imageHeight 20, spacing 4 and scale 2 give bounds (4, 0, 44, 20); scale 1 gives
        // (4, 0, 24, 20), so the left spacing is added to the right edge as well.
        drawable.setBounds(spacing, 0, scale == 1 ? (int) imageHeight + spacing : (int) (imageHeight * scale) + spacing, (int) imageHeight);

        // The span draws the image in place of the escape-code characters it covers.
        EmoticonSpan span = new EmoticonSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE, mContext);

        Editable editable = mInputContent.getEditableText();
        // A cursor inside the text inserts there, while a cursor at the end, or -1 with no
        // selection, appends.
        int currentInputStart = mInputContent.getSelectionStart();

        // The box's text holds the emotion's escape code, with the span over its full length.
        SpannableStringBuilder ss = new SpannableStringBuilder(emotion.getEscapeCode());
        ss.setSpan(span, 0, emotion.getEscapeCode().length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //把选中的表情放入输入框要输入的位置
        if (currentInputStart >= 0 && currentInputStart < editable.length()) {
            //当前选中的不是最后一个位置
            editable.insert(currentInputStart, ss);
        } else {
            //当前选中的是最后一个位置
            editable.append(ss);
        }
    }

    private void print(boolean isShow, int keyboardHeight){

    }
}
