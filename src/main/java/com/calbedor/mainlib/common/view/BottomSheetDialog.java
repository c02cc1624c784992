/*
 * A dialog anchored to the bottom of the screen and as wide as the screen, with a cancel button
 * and a slot for a caller-supplied view. The layout is inflated in onCreate. show() places the
 * custom view and registers for skin changes, and dismiss() unregisters. Cancel-button hiding
 * works before or after onCreate: the flag covers inflation, and direct view changes cover views
 * that already exist.
 */
package com.calbedor.mainlib.common.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.calbedor.ahcommonlib.R;
import com.calbedor.commonlib.view.alert.AHNightModeDialog;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.mainlib.common.skin.ISkinUIObserver;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.core.AHBaseApplication;

public class BottomSheetDialog extends AHNightModeDialog implements View.OnClickListener, ISkinUIObserver {
    private Button mCancelButton;
    private AHCommonDivider mCancelButtonTopDivider;
    private View vCustomeView;
    private FrameLayout vCustomContainer;
    private View vBottomSheetView;
    private DialogInterface.OnClickListener mCancelClickListener;
    /**
     * Kept for inflation in initView. getContext() may return a themed wrapper instead.
     */
    private Context mContext;

    //是否隐藏取消按钮
    private boolean mDisableCancelButton = false;

    public BottomSheetDialog(Context context) {
        super(context, R.style.ahlib_style_bottomsheet);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setContentView(vBottomSheetView);
        invalidateCustomWindowAttributes();
    }

    /**
     * 布局样式，宽度铺满屏幕，底部展示
     */
    public void invalidateCustomWindowAttributes() {
        Window window = getWindow();
        // Window settings are applied after setContentView in onCreate. The width is taken from
        // the screen width helper rather than the layout.
        window.setWindowAnimations(R.style.ahlib_style_bottomsheet_anim);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = ScreenUtils.getScreenWidth(getContext());
        window.setAttributes(wlp);
    }

    @Override
    public void show() {
        super.show();
        // The custom view is placed on every show, not in onCreate. A view set after show takes
        // effect on the next show. Clearing the container first keeps a reshown view from being
        // added while it still has a parent.
        if (vCustomeView != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            vCustomContainer.removeAllViews();
            vCustomContainer.addView(vCustomeView, params);
        }
        // Registered only while showing and removed in dismiss, so skin callbacks reach only a
        // dialog that is showing.
        AHBaseApplication.getInstance().getAtSkinObserable().registered(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        AHBaseApplication.getInstance().getAtSkinObserable().unregistered(this);
    }

    private void initView() {
        vBottomSheetView = LayoutInflater.from(mContext).inflate(R.layout.ahlib_bottom_sheet_dialog, (ViewGroup) null);
        vCustomContainer = (FrameLayout) vBottomSheetView.findViewById(R.id.ahlib_custom_layout);
        mCancelButtonTopDivider = (AHCommonDivider) vBottomSheetView.findViewById(R.id.ahlib_cancel_btn_top_divider);
        if (mDisableCancelButton)
            mCancelButtonTopDivider.setVisibility(View.GONE);
        mCancelButton = (Button) vBottomSheetView.findViewById(R.id.ahlib_cancel_btn);
        mCancelButton.setOnClickListener(this);
        if (mDisableCancelButton)
            mCancelButton.setVisibility(View.GONE);
    }

    /**
     * 隐藏取消按钮
     */
    public void disableCancelButton() {
        // Setting the flag covers views not yet inflated, and the null-checked calls below hide
        // views that already exist.
        mDisableCancelButton = true;
        if (mCancelButtonTopDivider != null)
            mCancelButtonTopDivider.setVisibility(View.GONE);
        if (mCancelButton != null)
            mCancelButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ahlib_cancel_btn) {
            // The dialog is dismissed before the listener runs. The listener gets the button's
            // view id as its "which" value.
            dismiss();
            if (null != mCancelClickListener) {
                mCancelClickListener.onClick(this, v.getId());
            }
        }
    }

    public void setCustomeView(View customeView) {
        vCustomeView = customeView;
    }

    public void setOnCancelClickListener(DialogInterface.OnClickListener listener) {
        mCancelClickListener = listener;
    }

    @Override
    public void onSkinChanged() {
        // skinChange runs only when the app is not in night mode.
        if (!ResUtil.isNightMode()) {
            skinChange();
        }
    }

    /**
     * 横竖屏切换后  处理内存中宽高数据  立即生效
     *
     * @param newConfig
     * @return
     */
    public boolean onScreenRotate(Configuration newConfig) {
        // Recomputes the window width from the current screen width so a rotated dialog still
        // fills the screen. It always returns false.
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = ScreenUtils.getScreenWidth(getContext());
        window.setAttributes(wlp);
        return false;
    }
}
