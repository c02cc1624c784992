/*
 * Builds a read-only snapshot of a spec comparison and turns it into a saved JPEG for sharing.
 * Specs and comparison rows arrive as parcelable lists in the fragment arguments. After the
 * activity is created they are fed to the head presenter and to card view holders, all stacked in
 * layoutContent. save() then shows a cancellable progress dialog and a second later starts
 * ScreenshotTask, which draws layoutContent to a bitmap on the main thread, then on a worker
 * thread adds a header image, shrinks, compresses, writes the file and registers it with the media
 * provider. The saved path is kept in mLocalFileName, so the share button re-captures only while
 * no path is stored; cancelling the dialog or destroying the view cancels the task.
 */
package com.calbedor.plugin.carscontrastspeed.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calbedor.commonlib.view.alert.AHCustomProgressDialog;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.commontools.android.BitmapUtils;
import com.calbedor.commontools.android.graphics.AHBitmap;
import com.calbedor.mainlib.business.view.toast.AHUIToast;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.ArticleListInfo;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.HomeContrastEntityMix;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.SingleInfo;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.TabGroupInfo;
import com.calbedor.plugin.carscontrastspeed.ui.adapter.factory.BaseCardViewHolder;
import com.calbedor.plugin.carscontrastspeed.ui.adapter.factory.ContrastCardFactory;
import com.calbedor.plugin.carscontrastspeed.ui.adapter.navigation.ContrastHeadViewPresenter;
import com.calbedor.plugin.carscontrastspeed.utils.BitmapHandler;
import com.calbedor.plugin.carscontrastspeed.utils.pv.PVContrastDrtailShareUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CarContrastDetailFragmentShare extends BaseFragment{

    /**
     * Rows pairing a left and right item, read from the "list" argument; when null or empty no
     * cards are built and no save starts.
     */
    private ArrayList<HomeContrastEntityMix> mResultList;
    private List<SpecEntity> mResultSpecs = new ArrayList<SpecEntity>();
    private ContrastHeadViewPresenter mContrastHeadViewPresenter;

    //View
    private LinearLayout layoutContent;

    private AHCustomProgressDialog mProgressDialog;
    private AHCommonNavigationBar vMainNav;

    /**
     * The running capture; created in save()'s delayed runnable and nulled when the dialog is
     * cancelled or the view is destroyed.
     */
    private ScreenshotTask mScreenshotTask;
    /**
     * Path of the last saved image, set only by ScreenshotTask.onPostExecute on a non-empty
     * result; while it is empty, share() captures again instead of sharing.
     */
    private String mLocalFileName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mResultSpecs = getArguments().getParcelableArrayList("specs");
            mResultList = getArguments().getParcelableArrayList("list");
        }
    }

    @Override
    public void onSkinChangedFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contrast_detail_share, null);
        openThread = false;
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading waits until here so that initView has already created layoutContent and the head
        // presenter that refreshUI fills.
        loadDatas();
    }

    private void initView(View rooView) {
        initTabbar(rooView);
        layoutContent = (LinearLayout) rooView.findViewById(R.id.layout_content_view);

        //头部车型信息
        mContrastHeadViewPresenter = new ContrastHeadViewPresenter(getContext(), null);
        // The head view is added first, so it sits above every card appended by buildCardView and
        // is the top of the captured image.
        layoutContent.addView(mContrastHeadViewPresenter.getHeadView());
    }

    public void onNewIntent(Intent intent) {
    }

    private void initTabbar(View rooView) {
        vMainNav = (AHCommonNavigationBar) rooView.findViewById(R.id.layout_title_nav);
        vMainNav.setDefaultLeftIcon(0);
        vMainNav.setTitleText("闪辆车型对比");
        vMainNav.setRightMode(2);
        vMainNav.setRightIcon2(getResources().getDrawable(R.drawable.icon_share));
        vMainNav.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the whole host activity rather than popping this fragment.
                getActivity().finish();
            }
        });
        vMainNav.setRightOnClickListener2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share-click page view is recorded before the network check in share(), so it
                // is logged even when sharing stops offline.
                PVContrastDrtailShareUtil.recordShareClickPV(42, "0", 0, 0);
                share();
            }
        });
    }

    private void loadDatas() {
        // A null or empty list sends message 3 to _handler instead, and refreshUI, with its
        // automatic save, is skipped.
        if (mResultList != null && mResultList.size() != 0) {
            refreshUI(mResultList);
        } else {
            _handler.sendEmptyMessage(3);
        }
    }

    /**
     * Head data, then cards, then save: a capture starts right after loading, without a user tap,
     * once the content has been built.
     */
    private void refreshUI(List<HomeContrastEntityMix> models) {
        mContrastHeadViewPresenter.initData(mResultSpecs);
        buildCardView(models);
        save();
    }

    /**
     * 构建card卡片
     *
     * @param models
     */
    private void buildCardView(List<HomeContrastEntityMix> models) {

        // The divider test uses the row index i, not the number of cards added: if row 0 is a
        // SingleInfo and row 1 a normal card, row 1 still gets a divider directly under the head
        // view.
        for (int i = 0; i < models.size(); i++) {
            HomeContrastEntityMix model = models.get(i);

            // Only leftItem's type is checked; rows whose left item is SingleInfo, TabGroupInfo or
            // ArticleListInfo are left out of the snapshot.
            if (model.leftItem instanceof SingleInfo) {
                continue;
            }

            if (model.leftItem instanceof TabGroupInfo) {
                continue;
            }

            if (model.leftItem instanceof ArticleListInfo) {
                continue;
            }

            // Both sides are set to not show all before binding, so every holder binds in its
            // non-show-all state.
            model.leftItem.isShowAll = false;
            model.rightItem.isShowAll = false;

            // The holder type comes from the left item's cardType alone; one holder shows both
            // sides of the row.
            BaseCardViewHolder holder = ContrastCardFactory.produceHolder(getContext(), model.leftItem.cardType, null);
            holder.initData(model.leftItem, model.rightItem);

            if (i != 0) {
                View dividerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_contrast_divider, null);
                layoutContent.addView(dividerView);
            }
            layoutContent.addView(holder.getView());
        }
    }

    private void share() {
        // The network check comes first, even when a saved file already exists.
        if (!NetUtil.CheckNetState()) {
            AHUIToast.makeNormalText(getContext(), getContext().getString(R.string.network_error_info), 0);
            return;
        }
        // An empty path means no save has finished yet (or it was cancelled or produced nothing),
        // so this tap captures again; after a successful save, shareContent runs directly.
        if (TextUtils.isEmpty(mLocalFileName)) {
            save();
        } else {
            shareContent();
        }

    }

    private void shareContent() {
    }

    private void save() {
        // The dialog is shown before the delay; the runnable checks that it is still showing, so
        // cancelling within the 1000 ms stops the task from ever starting.
        showLoadingDialog();
        layoutContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null dialog does not block the task; only a dialog that exists but is no
                // longer showing does.
                if (!isAdded()) return;
                if (mProgressDialog != null && !mProgressDialog.isShowing()) return;
                // Each save creates a new task and overwrites the reference to any earlier one.
                mScreenshotTask = new ScreenshotTask(CarContrastDetailFragmentShare.this);
                mScreenshotTask.execute();
            }
        }, 1000);
    }

    private void showLoadingDialog() {
        mProgressDialog = new AHCustomProgressDialog(getContext());
        // Back can cancel the dialog but a touch outside cannot; cancelling cancels the running
        // task with interruption.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage("正在保存...");
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                LogUtil.d("hyp", "onCancel mScreenshotTask:" + mScreenshotTask);
                if (mScreenshotTask != null) {
                    mScreenshotTask.cancel(true);
                    mScreenshotTask = null;
                }
            }
        });
        mProgressDialog.show();
    }

    /**
     * A cancelled dialog is not showing, so its reference is kept here; save()'s runnable relies
     * on that to detect the cancellation.
     */
    public void dismisssDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The task is cancelled and the dialog closed so neither outlives the view whose
        // layoutContent is being captured.
        if (mScreenshotTask != null) {
            mScreenshotTask.cancel(true);
            mScreenshotTask = null;
        }
        dismisssDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Static and holding only a WeakReference, so the task keeps no strong reference to the
     * fragment; each callback re-fetches it and checks isAdded.
     */
    static class ScreenshotTask extends AsyncTask<Void, Void, String> {
        private final WeakReference<CarContrastDetailFragmentShare> weakActivity;
        /**
         * Filled in onPreExecute on the main thread; stays null if the fragment is gone, and then
         * doInBackground returns an empty name.
         */
        private Bitmap mViewBitmap;

        ScreenshotTask(CarContrastDetailFragmentShare activity) {
            weakActivity = new WeakReference<CarContrastDetailFragmentShare>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The view is drawn here on the main thread; the background step only processes the bitmap.
            CarContrastDetailFragmentShare carContrastDetail = weakActivity.get();
            if (carContrastDetail != null && carContrastDetail.isAdded()) {
                mViewBitmap = BitmapHandler.convertViewToBitmap(carContrastDetail.layoutContent);
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            // A task cancelled before it runs returns an empty name without touching the bitmap.
            if (isCancelled()) return "";

            String fileName = "";
            CarContrastDetailFragmentShare carContrastDetail = weakActivity.get();
            // saveBitmap receives layoutContent but works from mViewBitmap; the written path is
            // then inserted into the media content provider.
            if (carContrastDetail != null && carContrastDetail.isAdded() && mViewBitmap != null) {

                // 获取screenshot
                fileName = saveBitmap(carContrastDetail.getContext(), carContrastDetail.layoutContent);
                BitmapHandler.insertImageToContentProvider(carContrastDetail.getContext(), fileName);
            }

            return fileName;
        }

        @Override
        protected void onCancelled(String s) {
            super.onCancelled(s);
            CarContrastDetailFragmentShare carContrastDetail = weakActivity.get();
            // After cancel this runs instead of onPostExecute and only closes the dialog if it is
            // still showing.
            if (carContrastDetail != null && carContrastDetail.isAdded()) {
                carContrastDetail.dismisssDialog();
            }
        }

        @Override
        protected void onPostExecute(String fileName) {
            super.onPostExecute(fileName);
            LogUtil.d("hyp", "onPostExecute  fileName:" + fileName);
            // Guards against a cancel that lands after doInBackground has finished.
            if (isCancelled()) return;

            //存储完毕
            CarContrastDetailFragmentShare carContrastDetail = weakActivity.get();
            if (carContrastDetail != null && carContrastDetail.isAdded()) {
                carContrastDetail.dismisssDialog();
                // An empty name (no bitmap, fragment detached, or nothing written) leaves
                // mLocalFileName unchanged and shows no toast, though the dialog is still
                // dismissed.
                if (!TextUtils.isEmpty(fileName)) {
                    carContrastDetail.mLocalFileName = fileName;
                    AHUIToast.makeTopIconText(carContrastDetail.getContext(), 1, "保存成功", "", 0);

                    // Cancellation is checked again so a task cancelled during the toast does not
                    // go on to share.
                    if (isCancelled()) return;
                    carContrastDetail.shareContent();
                }
            }
        }

        /**
         * 查看当前View长截屏保存本地
         *
         * @param view 当前显示的View
         */
        private String saveBitmap(Context context, View view) {
            // 生成BITMAP
            Bitmap bitmap = mViewBitmap;
            // The header drawable is resized to the content width but keeps its own height, then
            // joined to the content by spliceBitmap with the header passed first.
            Bitmap bitmapBG = BitmapUtils.getBitmap(context.getResources(), R.drawable.icon_contrast_share_head);
            bitmapBG = AHBitmap.createScaledBitmap(bitmapBG, bitmap.getWidth(), bitmapBG.getHeight(), true);
            LogUtil.d("hyp", String.format("bitmapBG getWidth:%s: getHeight:%s", bitmapBG.getWidth(), bitmapBG.getHeight()));

            Bitmap finalShowBitmaps = BitmapHandler.spliceBitmap(bitmapBG, bitmap);

            //缩小到原来size ※5分之3
            finalShowBitmaps = BitmapUtils.scale(finalShowBitmaps, finalShowBitmaps.getWidth() * 3 / 5, finalShowBitmaps.getHeight() * 3 / 5);

            // 回收
            if (finalShowBitmaps != bitmap) {
                bitmap.recycle();
                bitmapBG.recycle();
            }

            // Size logging runs only in debug builds; the JPEG is then compressed at quality 80
            // and written under a name built from the current time in milliseconds.
            if (AHClientConfig.getInstance().isDebug())
                LogUtil.d("hyp", String.format("finalBitmapsize: %d k:", BitmapHandler.getBitmapsize(finalShowBitmaps)));

            //压缩图片
            Bitmap bitmapNew = BitmapUtils.compressByQuality(finalShowBitmaps, Bitmap.CompressFormat.JPEG, 80, true);

            if (AHClientConfig.getInstance().isDebug())
                LogUtil.d("hyp", String.format("compressBitmapsize: %d k:", BitmapHandler.getBitmapsize(bitmapNew)));

            // 保存到本地
            return BitmapHandler.saveBitmap2SDCard(bitmapNew, "Picture_" + System.currentTimeMillis() + ".jpeg");
        }
    }
}
