/*
 * Base activity for MVP screens that creates or restores a presenter, attaches the activity to it
 * and forwards lifecycle events to it. It also gives subclasses shared helpers for toasts, a
 * progress dialog and a loading layout. onCreate runs the subclass hooks in a fixed order after
 * the layout is set. The presenter is kept in PresenterStorage under an id saved in the instance
 * state, so an activity recreated by the system picks up the same presenter.
 */
package com.calbedor.mainlib.common.mvp;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.calbedor.commontools.android.ViewFinder;
import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.lib.view.dialog.LoadingProgressDialog;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.mvp.base.AbsBasePresenter;
import com.calbedor.mvp.base.IBaseUI;
import com.calbedor.mvp.base.PresenterStorage;
import com.calbedor.mvp.util.TUtils;
import com.calbedor.uikit.toast.AHUIToast;

public abstract class AHAbsMVPFragmentActivity<PRESENTER extends AbsBasePresenter> extends BaseFragmentActivity implements AHIBaseUI {

    /**
     * Bundle key holding the PresenterStorage id of mPresenter across recreation.
     */
    private static final String PRESENTER_ID_KEY = "presenter_id";
    private View mRootView;
    private ViewFinder mViewFinder;
    private PRESENTER mPresenter;
    private PresenterStorage mPresenterStorage;
    private LoadingProgressDialog mProgressDialog;
    private GYErrorLayout mLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it sets is in place before
        // the content view exists.
        beforeSetContentView();
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The root view is the first child of the content frame, which is the layout
        // setContentView just inflated; ViewFinder then looks up ids inside it.
        ViewGroup contentView = (ViewGroup) this.findViewById(android.R.id.content);
        mRootView = contentView.getChildAt(0);
        mViewFinder = new ViewFinder(mRootView);
        //系统回收activity后presenter会丢失，通过PresenterStorage按id恢复
        mPresenterStorage = PresenterStorage.getInstance();

        // If the saved id yields no presenter, mPresenter stays null and the code falls through to
        // obtaining a fresh one below.
        if (savedInstanceState != null) {
            String presenterId = savedInstanceState.getString(PRESENTER_ID_KEY);
            if (!TextUtils.isEmpty(presenterId)) {
                mPresenter = (PRESENTER) mPresenterStorage.getPresenter(presenterId);
            }
        }
        if (mPresenter == null) {
            // A new presenter comes from TUtils.getT with index 0 and is stored only when
            // non-null, so a screen without a presenter still works and every presenter call below
            // is null-guarded.
            mPresenter = (PRESENTER) TUtils.getT(this, 0);
            if (mPresenter != null) {
                mPresenterStorage.add(mPresenter);
            }
        }

        // Attaching happens before the init hooks, so initView, initListener and initData can
        // already use getPresenter with the view attached.
        setPresentAttachView(this);
        initReceiveUpPagerParams();
        initView();
        initListener();
        initData();
    }

    protected void initReceiveUpPagerParams() {
    }

    protected abstract void beforeSetContentView();

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    public final PRESENTER getPresenter() {
        return this.mPresenter;
    }

    /**
     * The argument is cast to IBaseUI, so when a presenter exists, a VIEW that does not implement
     * it throws ClassCastException.
     */
    public final <VIEW> void setPresentAttachView(VIEW view) {
        if (mPresenter != null) {
            mPresenter.attachView((IBaseUI) view);
        }
    }

    public final <VIEW extends View> VIEW find(int id) {
        return mViewFinder.find(id);
    }

    public View getRootView() {
        return mRootView;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // In each lifecycle method the presenter callback runs after the superclass handler.
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Ended only when the page finishes; a recreated page finds it by the saved id.
            if (isFinishing()) {
                mPresenter.onDestroy();
                mPresenterStorage.remove(mPresenter);
            }
            // detachView runs on every destroy, including recreation for a configuration change,
            // so a kept presenter does not stay attached to the old activity.
            mPresenter.detachView();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenter != null) {
            // Saves the id so that onCreate of a recreated activity can fetch the same presenter
            // from storage.
            outState.putString(PRESENTER_ID_KEY, mPresenterStorage.getId(mPresenter));
        }
    }

    @Override
    public void showToast(String content) {
        AHUIToast.makeNormalText(this, content, Toast.LENGTH_SHORT);
    }


    @Override
    public void showToast(String content, int icon) {
        // Icon codes: 0 gives a plain toast, 1 and 2 pass their own value to the top-icon toast,
        // and any other value, negative included, uses 3.
        if (icon == 0) {
            AHUIToast.makeNormalText(this, content, Toast.LENGTH_SHORT);
        } else if (icon == 1) {
            AHUIToast.makeTopIconText(this,
                    1,
                    content, "", Toast.LENGTH_SHORT);
        } else if (icon == 2) {
            AHUIToast.makeTopIconText(this,
                    2,
                    content, "", Toast.LENGTH_SHORT);
        } else {
            AHUIToast.makeTopIconText(this,
                    3,
                    content, "", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void showProgressDialog(String dialogMsg, boolean keyBackCancelFlag, boolean touchOutsideCancel) {
        // The dialog is reused while it is showing, so a later call with a different message keeps
        // the first text. Only the cancel flags are updated.
        if (null == mProgressDialog || !mProgressDialog.isShowing()) {
            mProgressDialog =
                    LoadingProgressDialog.Companion.show(this, dialogMsg);
        }
        mProgressDialog.setCancelable(keyBackCancelFlag);
        mProgressDialog.setCanceledOnTouchOutside(touchOutsideCancel);
    }

    @Override
    public void showProgressDialog(String dialogMsg, boolean keyBackCancelFlag, boolean touchOutsideCancel, DialogInterface.OnCancelListener cancelListener) {
        // Same reuse as the three-argument form; the cancel listener is replaced only when a
        // non-null one is given, so an earlier listener stays on a reused dialog.
        if (null == mProgressDialog || !mProgressDialog.isShowing()) {
            mProgressDialog =
                    LoadingProgressDialog.Companion.show(this, dialogMsg);
        }
        mProgressDialog.setCancelable(keyBackCancelFlag);
        mProgressDialog.setCanceledOnTouchOutside(touchOutsideCancel);
        if (cancelListener != null) {
            mProgressDialog.setOnCancelListener(cancelListener);
        }
    }

    @Override
    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            // Clearing the field makes the next show call build a fresh dialog that uses its new
            // message.
            mProgressDialog = null;
        }
    }

    @Override
    public void setLoadingView(GYErrorLayout loadingView) {
        mLoadingView = loadingView;
    }

    @Override
    public void setLoadingView(GYErrorLayout loadingView, GYErrorLayout.LoadActionListener errorListener) {
        mLoadingView = loadingView;
        if (mLoadingView != null) {
            mLoadingView.setActionListener(errorListener);
        }
    }

    @Override
    public void showLoadingView(int loadingType) {
        // All loading-view helpers do nothing until setLoadingView supplies a layout.
        if (mLoadingView != null) {
            mLoadingView.setLoadingType(loadingType);
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public GYErrorLayout getLoadingView() {
        return mLoadingView;
    }

    @Override
    public void hideLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSkinChangedFragmentActivity() { //do some resource refresh, then refresh skin when necessary

    }

    @Override
    public int getRootViewBackgroundColor() {
        // The color is looked up by resource name through ResUtil rather than by a generated
        // resource id.
        return ResUtil.getColor(this, "ahlib_bgcolor01");
    }

    public int getRootViewTransparentBackground() {
        return ResUtil.getColor(this, "ahlib_transparent_full");
    }
}
