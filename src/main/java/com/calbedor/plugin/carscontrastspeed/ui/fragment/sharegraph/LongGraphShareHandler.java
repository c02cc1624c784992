/*
 * Builds a long share image from a SpecShareBean and returns the path of the saved file.
 * updateDrawView picks a view by how many specs there are, fills it, and shows a progress dialog.
 * It then asks the view to measure itself, and the reported height starts a ScreenshotTask. That
 * task renders the content area off the UI thread, compresses it to JPEG and saves it. On
 * completion, callBackHandler notifies IOnHandlerListener on the UI thread and detaches the root
 * view. Cancelling the dialog or calling onDestroy cancels the task.
 */
package com.calbedor.plugin.carscontrastspeed.ui.fragment.sharegraph;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.commonlib.view.alert.AHCustomProgressDialog;
import com.calbedor.commontools.android.BitmapUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.carscontrastspeed.bean.SpecShareBean;
import com.calbedor.plugin.carscontrastspeed.utils.BitmapHandler;
import com.calbedor.uikit.picture.view.imageview.AHPictureHelper;
import com.calbedor.uikit.picture.view.imageview.BitmapLoadListener;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 生成长图 Handler
 */
public class LongGraphShareHandler {

    private Context mContext;
    private LongGraphShareBaseView mLongGraphShareView;
    private ScreenshotTask mScreenshotTask;
    private AHCustomProgressDialog mProgressDialog;
    private IOnHandlerListener mIOnHandlerListener;
    /**
     * Set by onDestroy so a late measurement callback does not start a screenshot.
     */
    private boolean mDestroyed;

    public LongGraphShareHandler(Context context) {
        mContext = context;
    }

    //-1 未加载
    private int isLoadedLogoOne = -1;
    private int isLoadedLogoTwo = -1;
    private int isLoadedQrcode = -1;

    public void loadShareBean(String specids, final ResponseListener<SpecShareBean> listener) {
    }

    /**
     * 更新画布内容
     */
    private void updateDrawView(SpecShareBean bean, IOnHandlerListener listener) {
        // Null or empty spec lists produce nothing: no dialog and no callback.
        if (bean == null || CollectionUtils.isEmpty(bean.getSpecInfos()))
            return;
        this.mIOnHandlerListener = listener;
        // Three or more specs use the multi-spec layout; one or two use the two-spec layout.
        if (bean.getSpecInfos().size() > 2) {
            mLongGraphShareView = new LongGraphShareMoreSpecView(mContext);
        } else {
            mLongGraphShareView = new LongGraphShareTwoSpecView(mContext);
        }
        mLongGraphShareView.updateView(bean);
        showLoadingDialog("正在生成中");
        // The dialog stays up until the task finishes or is cancelled.
        mLongGraphShareView.measureDimension(mContext, new LongGraphShareBaseView.IOnGlobalListener() {
            @Override
            public void onResult(final int height) {
                if (mDestroyed)
                    return;
                createBitmapPicture(height);
            }
        });
    }

    /**
     * Posted to the UI thread because the task's result may arrive off it. The listener is skipped
     * when cancelled, but the root view is removed in both cases.
     */
    private void callBackHandler(final String path, final boolean isCancelled) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mIOnHandlerListener != null && !isCancelled)
                    mIOnHandlerListener.onHandler(path);
                try {
                    //释放RootView
                    mLongGraphShareView.removeRootView(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private ViewGroup getShareGraphsContent() {
        return mLongGraphShareView.getShareGraphsContent();
    }


    /**
     * Each call replaces the stored task, and the dialog's cancel listener only cancels the latest
     * one.
     */
    private void createBitmapPicture(final int height) {
        mScreenshotTask = new ScreenshotTask(this, height);
        mScreenshotTask.execute();
    }

    //分享logo预先存入缓存
    private void initShareLongPicture(String logo, final IOnImageLoadingListener loadingListener) {
        // A cached file reports completion at once with the original url, without loading.
        File cacheFile = AHPictureHelper.getInstance().getFromCache(logo);
        if (cacheFile != null && cacheFile.exists()) {
            loadingListener.onLoadingComplete(logo);
        } else {
            AHPictureHelper.getInstance().loadBitmap(logo, new BitmapLoadListener() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    loadingListener.onLoadingComplete(url);
                }

                @Override
                public void onFailure(String url, Throwable exception) {
                    // Failure and cancellation are both reported as a single failure callback.
                    loadingListener.onLoadingfail();
                }

                @Override
                public void onCancel(String url) {
                    loadingListener.onLoadingfail();
                }
            });
        }


    }

    public interface IOnImageLoadingListener {
        void onLoadingComplete(String url);

        void onLoadingfail();
    }

    /**
     * Holds the handler weakly so a pending task does not keep it alive; every step returns early
     * once it has been collected.
     */
    static class ScreenshotTask extends AsyncTask<Void, Void, String> {
        private WeakReference<LongGraphShareHandler> weakActivity;
        private int height;

        ScreenshotTask(LongGraphShareHandler activity, int height) {
            weakActivity = new WeakReference<>(activity);
            this.height = height;
            LogUtil.d("hyp", "ScreenshotTask");
        }

        @Override
        protected String doInBackground(Void... params) {
            if (isCancelled())
                return "";
            LogUtil.d("hyp", "doInBackground");
            LongGraphShareHandler activity = weakActivity.get();
            if (activity == null) {
                return "";
            }
            // The view is read on the background thread, and the returned path is handed to
            // onPostExecute.
            return saveBitmap(activity.getShareGraphsContent(), height);
        }

        @Override
        protected void onPostExecute(String fileName) {
            super.onPostExecute(fileName);
            LogUtil.d("hyp", "onPostExecute  fileName:" + fileName);
            // onPostExecute only runs for tasks that were not cancelled, so the isCancelled passed
            // below is false and the listener is notified.
            if (isCancelled())
                return;
            LongGraphShareHandler activity = weakActivity.get();
            if (activity == null) {
                return;
            }
            //释放加载框
            activity.dismisssDialog();
            activity.callBackHandler(fileName, isCancelled());
        }

        @Override
        protected void onCancelled(String filename) {
            super.onCancelled(filename);
            LogUtil.d("hyp", "onCancelled:" + filename);
            LongGraphShareHandler activity = weakActivity.get();
            if (activity == null) {
                return;
            }
            //释放加载框
            activity.dismisssDialog();
            activity.callBackHandler(filename, true);
        }

        private String saveBitmap(View view, int height) {
            final int outwidth = ScreenUtils.getScreenWidth(view.getContext());
            // A zero measured height falls back to twice the screen width; for example, a 1080 px
            // wide screen gives a 1080 x 2160 bitmap.
            final int outHeight = height == 0 ? outwidth * 2 : height;
            Bitmap finalBitmap = BitmapHandler.createViewToBitmap(view, outwidth, outHeight);
            if (AHClientConfig.getInstance().isDebug()) {
                LogUtil.d("hyp", String.format("finalBitmapsize: %d k:", BitmapHandler.getBitmapsize(finalBitmap)));
            }
            // JPEG quality 80 trades file size for image quality.
            finalBitmap = BitmapUtils.compressByQuality(finalBitmap, Bitmap.CompressFormat.JPEG, 80, true);
            if (AHClientConfig.getInstance().isDebug()) {
                LogUtil.d("hyp", String.format("compressBitmapsize: %d k:", BitmapHandler.getBitmapsize(finalBitmap)));

            }
            //保存长图到SD卡并返回文件路径
            return BitmapHandler.saveBitmap2SDCard(finalBitmap, "Picture_" + System.currentTimeMillis() + ".jpeg");
        }
    }

    private void showLoadingDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new AHCustomProgressDialog(mContext);
            // Back-press cancel is allowed but touching outside is not, so leaving the dialog
            // always goes through the cancel listener.
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage(msg);
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mScreenshotTask != null) {
                        // Cancelling with interrupt routes the result to onCancelled rather than
                        // onPostExecute.
                        mScreenshotTask.cancel(true);
                        mScreenshotTask = null;
                    }
                }
            });
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    private void dismisssDialog() {

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            // Clearing the dialog means the next showLoadingDialog builds a fresh one with the new
            // message.
            mProgressDialog.setOnCancelListener(null);
            mProgressDialog = null;
        }
    }

    /**
     * Marks the handler destroyed, cancels any running task and closes the dialog; a measurement
     * still pending then returns without capturing.
     */
    public void onDestroy() {
        mDestroyed = true;
        if (mScreenshotTask != null) {
            mScreenshotTask.cancel(true);
            mScreenshotTask = null;
        }
        dismisssDialog();
    }

    public interface IOnHandlerListener {
        void onHandler(String path);
    }
}
