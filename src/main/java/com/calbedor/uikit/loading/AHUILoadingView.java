/*
 * Builds its child views in code and shows one state at a time. setLoadingType first hides each
 * child, then turns on only the children the chosen state needs, filling them from the stored
 * texts and the optional AHLoadingConfig images. The text setters and setAHLoadingConfig store
 * their value and re-run setLoadingType with the current type, so a change shows at once. A type
 * outside the known ones hides the whole view and remembers that, so the next known type makes it
 * visible again.
 */
package com.calbedor.uikit.loading;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The state view over a page's content: loading, load failed (with a retry action), no network,
 * no data (with an optional action), or hidden. setLoadingType picks the state: 1 load failed,
 * 2 no network, 3 no data, 4 loading, 6 loading over the content (no background), any other value
 * hides the view. Taps on the actions go to the LoadActionListener.
 */
public class AHUILoadingView extends FrameLayout {
    public static final int TYPE_FAIL = 1;
    public static final int TYPE_NO_NETWORK = 2;
    public static final int TYPE_NO_DATA = 3;
    public static final int TYPE_LOADING = 4;
    public static final int TYPE_LOADING_TRANSPARENT = 6;

    public interface LoadActionListener {
        void onFailStatusAction(View view);

        void onNoDataStatusAction(View view);
    }

    private final ProgressBar mProgress;
    private final ImageView mImage;
    private final TextView mResultText;
    private final TextView mAssistTipText;
    private final TextView mFailText;
    private final TextView mNoDataText;
    private LoadActionListener mListener;
    private AHLoadingConfig mConfig;
    private int mLoadingType;
    /**
     * True only while the view is GONE because of an unknown type. setLoadingType reshows the view
     * only in that case, so a view hidden with dismiss stays hidden when the type changes.
     */
    private boolean mHiddenByType;
    private boolean mBlackMode;
    /**
     * Default texts for each state. The setters below replace them, and setLoadingType reads them
     * each time it runs.
     */
    private String mLoadingTip = "正在加载...";
    private String mNoNetworkTip = "网络不给力，请检查网络设置";
    private String mErrorMessage = "加载失败";
    private String mFailAction = "点击重试";
    private String mNoDataContent = "暂无数据";
    private String mAssistContent;

    public AHUILoadingView(Context context) {
        this(context, null);
    }

    public AHUILoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AHUILoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The children stack vertically in the order added: spinner, image, result line, assist
        // line, retry action, no-data action.
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        mProgress = new ProgressBar(context);
        mImage = new ImageView(context);
        mResultText = text(context, 15);
        mAssistTipText = text(context, 13);
        mFailText = text(context, 14);
        mNoDataText = text(context, 14);
        box.addView(mProgress);
        box.addView(mImage);
        box.addView(mResultText);
        box.addView(mAssistTipText);
        box.addView(mFailText);
        box.addView(mNoDataText);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The lambdas read mListener at click time, so a listener set after construction still
        // gets the taps. With none set, a tap does nothing.
        mFailText.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onFailStatusAction(v);
            }
        });
        mNoDataText.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onNoDataStatusAction(v);
            }
        });
        // A clickable view consumes the touches that land on it, so they do not reach the content
        // beneath while a state is shown.
        setClickable(true);
        // A new view starts in the loading state.
        setLoadingType(TYPE_LOADING);
    }

    private static TextView text(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        // Converts 6 dp to pixels. For example, density 3 gives 18 px, and the cast drops any
        // fraction.
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    public void setActionListener(LoadActionListener listener) {
        mListener = listener;
    }

    public void setAHLoadingConfig(AHLoadingConfig config) {
        mConfig = config;
        // Re-applies the current type so the new pictures take effect. If the view is hidden, an
        // unknown type simply hides it again.
        setLoadingType(mLoadingType);
    }

    public void setBlackMode(boolean blackMode) {
        mBlackMode = blackMode;
        // This sets colours only and does not re-run setLoadingType. The text colours apply to
        // whatever state is showing.
        int color = blackMode ? Color.WHITE : Color.parseColor("#333333");
        mResultText.setTextColor(color);
        mAssistTipText.setTextColor(blackMode ? Color.LTGRAY : Color.GRAY);
        mFailText.setTextColor(color);
        mNoDataText.setTextColor(color);
    }

    public int getLoadingType() {
        return mLoadingType;
    }

    public void setLoadingType(int loadingType) {
        mLoadingType = loadingType;
        // Hides all children first so nothing from the previous state stays visible.
        mProgress.setVisibility(GONE);
        mImage.setVisibility(GONE);
        mResultText.setVisibility(GONE);
        mAssistTipText.setVisibility(GONE);
        mFailText.setVisibility(GONE);
        mNoDataText.setVisibility(GONE);
        // Reshows the view only if an earlier unknown type hid it. Each branch below that hides
        // the view sets the flag again.
        if (mHiddenByType) {
            setVisibility(VISIBLE);
        }
        mHiddenByType = false;
        switch (loadingType) {
            case TYPE_FAIL:
                // With no config, or a resource of 0, showImage leaves the image hidden.
                showImage(mConfig == null ? 0 : mConfig.getFailImageResource());
                show(mResultText, mErrorMessage);
                show(mFailText, mFailAction);
                break;
            case TYPE_NO_NETWORK:
                showImage(mConfig == null ? 0 : mConfig.getFailImageResource());
                show(mResultText, mNoNetworkTip);
                show(mFailText, mFailAction);
                break;
            case TYPE_NO_DATA:
                showImage(mConfig == null ? 0 : mConfig.getNoDataImageResource());
                show(mResultText, mNoDataContent);
                // Only a page can fill this text, through getNoDataTextView; nothing here sets it.
                // The action appears only once that text is non-empty.
                if (mNoDataText.getText().length() > 0) {
                    mNoDataText.setVisibility(VISIBLE);
                }
                break;
            case TYPE_LOADING:
            case TYPE_LOADING_TRANSPARENT:
                mProgress.setVisibility(VISIBLE);
                show(mResultText, mLoadingTip);
                break;
            default:
                setVisibility(GONE);
                mHiddenByType = true;
                break;
        }
        // The assist line appears only in the three result states, and only when mAssistContent is
        // non-null and non-empty. In the loading states it stays hidden even when content is set.
        boolean resultState = loadingType == TYPE_FAIL || loadingType == TYPE_NO_NETWORK || loadingType == TYPE_NO_DATA;
        if (resultState && mAssistContent != null && mAssistContent.length() > 0) {
            show(mAssistTipText, mAssistContent);
        }
    }

    private void showImage(int resId) {
        // A resource id of 0 means no picture. The ImageView then stays GONE and keeps whatever
        // drawable it had before.
        if (resId != 0) {
            mImage.setImageResource(resId);
            mImage.setVisibility(VISIBLE);
        }
    }

    private static void show(TextView tv, String text) {
        tv.setText(text);
        tv.setVisibility(VISIBLE);
    }

    /**
     * show and dismiss change only visibility. They touch neither the type nor mHiddenByType, so a
     * later setLoadingType can override them.
     */
    public void show() {
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    public void setLoadingTipContent(String text) {
        mLoadingTip = text;
        refresh();
    }

    public void setNoNetworkTipContent(String text) {
        mNoNetworkTip = text;
        refresh();
    }

    public void setErrorMessage(String text) {
        mErrorMessage = text;
        refresh();
    }

    public void setFailActionContent(String text) {
        mFailAction = text;
        refresh();
    }

    /** The hint line under a result state's message; empty hides it. */
    public void setLoadReultAssistContent(String text) {
        mAssistContent = text;
        refresh();
    }

    public void setNoDataContent(String text) {
        mNoDataContent = text;
        refresh();
    }

    /**
     * Redraws only while the view is VISIBLE. When it is hidden, the new text is stored and shows
     * on the next setLoadingType.
     */
    private void refresh() {
        if (getVisibility() == VISIBLE) {
            setLoadingType(mLoadingType);
        }
    }

    /** The result line (the state's message). */
    public TextView getLoadResultTextView() {
        return mResultText;
    }

    /** The line under the result, for a page's own hint (hidden until the page fills it). */
    public TextView getLoadAssistTipTv() {
        return mAssistTipText;
    }

    /** The retry action of the failure states. */
    public TextView getFailTextView() {
        return mFailText;
    }

    /** The action of the no-data state (hidden until the page gives it a text). */
    public TextView getNoDataTextView() {
        return mNoDataText;
    }
}
