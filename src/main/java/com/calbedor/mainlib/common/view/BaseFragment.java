/*
 * A base fragment that ties page-view tracking, skin changes, network-change callbacks and an
 * optional background load to the fragment lifecycle. When openThread is set, onActivityCreated
 * starts a LoadThread that runs loadData off the main thread and reports back through _handler,
 * which calls LoadDataBegin, LoadDataFinish (and so fillUI) or LoadDataErro on the handler's
 * thread. Page-view state is the pair isStartPv and mPvParams: onStart, onResume and
 * addPvForMenuVisible begin a page view, while onPause, onStop and setMenuVisibility(false) end
 * it. The rules differ by whether the fragment sits in a view pager (isExistViewPage) and whether
 * its menu is visible. doAsyncTask is a static helper that wraps callbacks in an AsyncTask with an
 * optional progress dialog.
 */
package com.calbedor.mainlib.common.view;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.calbedor.commonlib.view.alert.AHCustomProgressDialog;
import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.skin.ISkinUIObserver;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.mainlib.core.IPageInfo;
import com.calbedor.mainlib.utils.MemoryTestUtils;
import com.calbedor.uikit.loading.AHUILoadingView;

/**
 * @Description 基础Fragment
 * @Description 提供一些Pv,和网络，皮肤等功能
 * @Function 一些网络数据加载的功能
 */
public abstract class BaseFragment extends Fragment implements ISkinUIObserver, IPageInfo {

	/**
	 * What codes posted to _handler. The handler also takes bare numeric codes 1, 3, 4, 5 and 6,
	 * which drive the loading layout.
	 */
	private static final int LOAD_BEGIN = 10;
	public static final int LOAD_ERROR = 30;
	private static final int LOAD_FINISH = 20;

	/**
	 * Set only by setMenuVisibility. onResume, onPause and addPvForMenuVisible read it to decide
	 * whether a page view starts or ends.
	 */
	private boolean baseMenuVisable = false;

	public boolean isMenuVisable() {
		return baseMenuVisable;
	}

	private static final String TAG = "BaseFragment";
	/**
	 * True between beginPv and the next endPv. It is the only marker that a page view is open.
	 */
	private boolean isStartPv = false;
	private String pvLabel = null;
	protected String pv;
	protected UmsParams mPvParams = null;
	/**
	 * 是否开启pv自动刷新
	 */
	protected boolean isAutoRefreshPv = false;
	protected boolean isPvEnabled = true;

	public void setPvLabel(String pvLabel) {
		this.pvLabel = pvLabel;
	}

	/**
	 * 设置是否第一次可见
	 * 
	 * @param isVisible
	 */
	public void setFirstVisible(boolean isVisible) {
		mIsFirst = isVisible;
	}

	/**
	 * 当前tab是否第一次可见
	 * 
	 * @return
	 */
	public boolean isFirstVisible() {
		return mIsFirst;
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ResUtil.initSkin();
		AHBaseApplication.getInstance().getAtSkinObserable().registered(this);
		
		// The field is cleared first, so a failed registration in initNetReceiver leaves it null
		// and onDestroy then skips unregistering.
		mNetReceiver = null;
		initNetReceiver();
		LogUtil.d("zhaoqi", "activityManager"+"::"+"fragment="+getClass().getSimpleName());
	}
	
	/**
	 * 是否第一次可见(true:是,false:否)
	 */
	protected boolean mIsFirst = true;

	protected boolean openThread = false;
	private Thread mLoadThread;
	protected boolean isViewCreated = true;
	
	protected AHUILoadingView mErrorLayout;
	protected GYErrorLayout mGYErrorLayout;
	protected boolean isShowErrorLayout = false;
	protected boolean isCache = false; // 是否使用缓存
	
	private BroadcastReceiver mNetReceiver = null;
	private void initNetReceiver(){
        mNetReceiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The filter below adds only CONNECTIVITY_ACTION, so this check matches every
                // broadcast this receiver gets.
                if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) AHBaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    // A null active network, or one that is not available, counts as failure and
                    // calls onNetFailed.
                    if (networkInfo != null && networkInfo.isAvailable()) {
                        onNetSuccess();
                        LogUtil.d("oylog", "net success");
                    }else{
                        LogUtil.d("oylog", "net fail");
                        onNetFailed();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        //需要添加的系统广播
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registers on the host activity, so getActivity() must be non-null in onCreate. Only
        // Error is caught here; an Exception would propagate out of onCreate.
        try{
        	getActivity().registerReceiver(mNetReceiver, filter);
        }catch(Error e){
        	mNetReceiver = null;
        }
	}
	
	protected void onNetFailed(){
		
	}
	
	protected void onNetSuccess(){
		
	}
   
	/**
	 * 换肤后的回调
	 */
	@Override
	public void onSkinChanged() {
		onSkinChangedFragment();
	}
	
	/**
	 * 换肤后的回调
	 */
	public abstract void onSkinChangedFragment();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Every PV method checks this flag, so no page view begins or ends until the activity is
		// created and after onDestroyView.
		isViewCreated = true;
		fillStaticUIData();
		// Subclasses supply one of the two loading layouts by overriding the getters. The handler
		// prefers mErrorLayout and falls back to mGYErrorLayout.
		mErrorLayout = getErrorLayout();
		mGYErrorLayout = getGYErrorLayout();
		if (openThread) {
			init();
			startLoadThread();
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		isViewCreated = false;
	}
	
	/**
	 * 可见时重新开始pv统计
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Resuming a visible page ends any open page view and begins a new one with the params
		// last kept by beginPv.
		if (isPvEnabled && isMenuVisable()) {
			endCurrentDataBeginPv(mPvParams);
		}
	}
	private boolean isExistViewPage = false;
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		//测试内存泄露
		MemoryTestUtils.test(this.getClass().getCanonicalName());
	}
	@Override
	public void onPause() {
		super.onPause();
		//测试内存泄露
		MemoryTestUtils.test(this.getClass().getCanonicalName());
		// When the page is in a view pager and not visible, no page view is ended here, because
		// setMenuVisibility(false) has already ended it. Standalone pages always end it on pause.
		if (isPvEnabled) {
			if (isMenuVisable()) {
				endPv();
			} else {
				if (!isExistViewPage) {
					endPv();
				}
			}
		}
	}
	
	@Override
	public void onDestroy() {
		AHBaseApplication.getInstance().getAtSkinObserable().unregistered(this);
		pv = null;
		mPvParams = null;
		try {
			// Unregisters only when registration succeeded and the fragment is still attached. Any
			// exception from unregistering is printed and ignored.
			if (mNetReceiver != null && getActivity()!=null) {
				getActivity().unregisterReceiver(mNetReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	private void startLoadThread() {
		// Drops begin/finish messages still queued from an earlier load, so a reload does not run
		// LoadDataBegin or fillUI twice for stale results.
		if (null != _handler) {
			if (_handler.hasMessages(LOAD_BEGIN)) {
				_handler.removeMessages(LOAD_BEGIN);
			}
		}
		if (null != _handler) {
			if (_handler.hasMessages(LOAD_FINISH)) {
				_handler.removeMessages(LOAD_FINISH);
			}
		}
		mLoadThread = new LoadThread();
		mLoadThread.start();
	}

	/**
	 * Runs loadData off the main thread and never touches views directly. Every UI step goes
	 * through _handler messages.
	 */
	private class LoadThread extends Thread {
		@Override
		public void run() {
			_handler.sendEmptyMessage(LOAD_BEGIN);
			// Code 4 asks the loading layout to show its loading state before the load starts.
			if (isShowErrorLayout) {
				// 显示加载中
				_handler.sendEmptyMessage(4);
			}
			try {
				loadData();
			} catch (ApiException e) {
				// Finish is posted even on an ApiException, so fillUI still runs after a failed
				// load. Subclasses must tolerate missing data there.
				_handler.sendEmptyMessage(LOAD_FINISH);
				// The failure state (code 1) shows only when no cached data is in use.
				if(isShowErrorLayout && !isCache){
					// 显示加载失败
					_handler.sendEmptyMessage(1);
				}
				return;
			}
			try {
				_handler.sendEmptyMessage(LOAD_FINISH);
			} catch (Exception e) {

			}
		}
	}

	private void init() {
		// Builds a fling detector unless the activity has a parent of one specific class name.
		if (getActivity().getParent() == null
				|| !getActivity().getParent().getClass().getName()
					.equals("com.miravex.autohome.MainActivity")) {
				GestureDetector detector = new GestureDetector(getActivity(),
						new GestureDetector.OnGestureListener() {
							private float firstX;
							private float firstY;
							private float secondX;
							private float secondY;

							@Override
							public boolean onFling(MotionEvent e1,
									MotionEvent e2, float velocityX,
									float velocityY) {
								if (SpHelper.getSlipSwitch()) {
									firstX = e1.getX();
									firstY = e1.getY();
									secondX = e2.getX();
									secondY = e2.getY();
									// A rightward fling of more than 150 px that is mostly
									// horizontal finishes the activity. For example, x 100→300 and
									// y 50→110 gives a gap of 200, above 150, and a ratio of
									// 60/200 = 0.3, below 0.4, so the activity finishes.
									if (secondX - firstX > 150
											&& (firstX - secondX) != 0
											&& Math.abs(firstY - secondY)
													/ Math.abs(firstX - secondX) < 0.4) {
										getActivity().finish();
										return true;
									} else if (firstX - secondX > 150
											&& (firstX - secondX) != 0
											&& Math.abs(firstY - secondY)
													/ Math.abs(firstX - secondX) > 1) {

									}
								}
								return false;
							}

							@Override
							public boolean onDown(MotionEvent e) {
								return false;
							}

							@Override
							public void onLongPress(MotionEvent e) {
							}

							@Override
							public boolean onScroll(MotionEvent e1,
									MotionEvent e2, float distanceX,
									float distanceY) {
								return false;
							}

							@Override
							public void onShowPress(MotionEvent e) {
							}

							@Override
							public boolean onSingleTapUp(MotionEvent e) {
								return false;
							}
						});
		}
	}

	/**
	 * Handler
	 */
	protected Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_BEGIN:
				LoadDataBegin();
				break;
			case LOAD_FINISH:
				LoadDataFinish();
				break;
			case LOAD_ERROR:
				LoadDataErro();
				// After the subclass error hook, any progress dialog from showProgressDialog is
				// dismissed and released.
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				break;
			case 4:
				if (mErrorLayout != null) {
					mErrorLayout.setLoadingType(4);
					mErrorLayout.setVisibility(View.VISIBLE);
				} else if (mGYErrorLayout != null) {
					mGYErrorLayout.setLoadingType(4);
					mGYErrorLayout.setVisibility(View.VISIBLE);
				}
				break;
			case 1:
				if (mErrorLayout != null) {
					mErrorLayout.setLoadingType(1);
					mErrorLayout.setVisibility(View.VISIBLE);
				} else if (mGYErrorLayout != null) {
					mGYErrorLayout.setLoadingType(1);
					mGYErrorLayout.setVisibility(View.VISIBLE);
				}
				break;
			case 3:
				if (mErrorLayout != null) {
					mErrorLayout.setLoadingType(3);
					mErrorLayout.setVisibility(View.VISIBLE);
				} else if (mGYErrorLayout != null) {
					mGYErrorLayout.setLoadingType(3);
					mGYErrorLayout.setVisibility(View.VISIBLE);
				}
				break;
			case 6:
				if (mErrorLayout != null) {
					mErrorLayout.setLoadingType(6);
					mErrorLayout.setVisibility(View.VISIBLE);
				} else if (mGYErrorLayout != null) {
					mGYErrorLayout.setLoadingType(6);
					mGYErrorLayout.setVisibility(View.VISIBLE);
				}
				break;
			case 5:
				if (mErrorLayout != null) {
					mErrorLayout.setVisibility(View.GONE);
				} else if (mGYErrorLayout != null) {
					mGYErrorLayout.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	};

	public Handler getHander() {
		return _handler;
	}

	/**
	 * Both this overload and the no-argument one post LOAD_ERROR with an empty "err" string.
	 */
	public void showException(Exception e) {
		e.printStackTrace();
		Message message = new Message();
		message.what = LOAD_ERROR;
		Bundle bundle = new Bundle();
		String ex = "";
		bundle.putString("err", ex);
		message.setData(bundle);
		_handler.sendMessage(message);

	}

	public void showException() {
		Message message = new Message();
		message.what = LOAD_ERROR;
		Bundle bundle = new Bundle();
		String ex = "";
		bundle.putString("err", ex);
		message.setData(bundle);
		_handler.sendMessage(message);

	}

	public void showException(String strException) {
		// A null or empty message posts nothing, so LoadDataErro is not called.
		if (!TextUtils.isEmpty(strException)) {
			Message message = new Message();
			message.what = LOAD_ERROR;
			Bundle bundle = new Bundle();
			String ex = "";
			ex = strException.toString();
			bundle.putString("err", ex);
			message.setData(bundle);
			_handler.sendMessage(message);
		}
	}

	public void LoadDataBegin() {
	}

	public void LoadDataErro() {
	}

	public void LoadDataFinish() {
		// An exception thrown while filling the UI becomes a LOAD_ERROR, but only while attached,
		// because showException's path expects a live host.
		try {
			fillUI();
		} catch (Exception e) {

			if (getActivity() != null) {
				showException(e);
			}

			e.printStackTrace();
		}
	}

	public static void doAsyncTask(final Context context, final String dlgMsg,
			final DoInBackground dob, final OnPreExecute pre,
			final OnPostExecute post) {
		doAsyncTask(context, dlgMsg, dob, pre, post, null);
	}

	public static void doAsyncTask(final Context context, final String dlgMsg,
			final DoInBackground dob, final OnPreExecute pre,
			final OnPostExecute post, final OnCancelled cancel) {
		// Each call builds and executes a new task. The four callbacks are optional, and null ones
		// are skipped.
		new AsyncTask<Object, Object, Object>() {
			ProgressDialog dlg;

			protected void onPreExecute() {
				// The default dialog is created only when no pre-execute callback is given. It is
				// shown only when dlgMsg is non-null, and the back key can cancel it only when a
				// cancel callback exists.
				if (pre == null) {
					dlg = new ProgressDialog(context);
					dlg.setCanceledOnTouchOutside(false);
					dlg.setCancelable(cancel != null);
					dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							cancel(true);
						}
					});
					if (dlgMsg != null) {
						dlg.setMessage(dlgMsg + "...");
						dlg.show();
					}
				} else
					pre.onPreExecute();
			}

			protected Object doInBackground(Object... params) {
				Object res = null;
				if (dob != null) {
					try {
						// An exception from the callback is printed and swallowed, so
						// onPostExecute then receives null.
						res = dob.doInBackground();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Without a background callback the task cancels itself, so the cancel path
					// runs instead of onPostExecute.
					cancel(true);
				}
				return res;
			}

			protected void onPostExecute(Object res) {
				if (dlg != null && dlg.isShowing())
					dlg.dismiss();
				if (post != null)
					post.onPostExecute(res);
			}

			protected void onCancelled(Object res) {
				if (dlg != null && dlg.isShowing())
					dlg.dismiss();
				if (cancel != null)
					cancel.onCancelled(res);
				super.onCancelled(res);
			}

		}.execute();
	}

	/**
	 * Data加载成功后调用此方法填充UI<br>
	 * 静态UI数据无需在这里填充 可以在fillStaticUIData内填充
	 */
	public void fillUI() {

	}

	/**
	 * 这里做静态UI数据的填充，不会每次刷新UI一起更新<br>
	 * 主要用于一开始就可以展示的数据，无需等待网络
	 */
	public void fillStaticUIData() {

	}

	/**
	 * 重新加载
	 */
	public void reLoadData() {

		// Restarts loading in a new thread without calling init again. It relies on _handler and
		// the layouts set up earlier.
		startLoadThread();

	}

	/**
	 * 获取数据
	 * @throws ApiException 
	 * 
	 */
	public void loadData() throws ApiException {

	}

	/**
	 * 使用Toast显示提示信息
	 * 
	 * @param msg
	 */
	public void showToast(String msg) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
		}
	}


	protected AHCustomProgressDialog mProgressDialog;

	public void showProgressDialog() {
		// Replaces any dialog already held in mProgressDialog without dismissing it.
		mProgressDialog = AHCustomProgressDialog.show(getActivity(), "正在发表......");
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
	}

	public void hideProgressDialog() {

		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// A page leaving visibility ends its page view at once. Becoming visible begins none here;
		// onResume or addPvForMenuVisible must do that.
		baseMenuVisable = menuVisible;
		if (!menuVisible) {
			endPv();
		}
	}

	/**
	 * 页面可见时结束上个pv并开启新pv
	 * 
	 * @param pvParams
	 */
	public void addPvForMenuVisible(UmsParams pvParams) {
		// Starts a page view only for a created, visible page with non-null params, and only when
		// automatic refresh is off.
		if (isViewCreated && isMenuVisable() && pvParams != null && !isAutoRefreshPv) {
			endCurrentDataBeginPv(pvParams);
		}
	}
	/**
	 * 结束pv统计(onStop)
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (isPvEnabled) {
			endPv();
		}
	}

	/**
	 * 重置上一个pv之外的pv参数
	 * 
	 * @param pvLabel_end
	 */
	public void resetPvForEnd(String pvLabel_end) {
		// A null or empty label is ignored, and the previous label is kept.
		if (!TextUtils.isEmpty(pvLabel_end)) {
			pvLabel = pvLabel_end;
		}
	}

	/**
	 * 重置是否开启结束pv
	 * 
	 * @param isStartPv
	 */
	public void setStartFlag(boolean isStartPv) {
		this.isStartPv = isStartPv;
	}

	protected void beginPv(UmsParams pvParam) {
		if (isViewCreated) {
			// A page view begins only with a non-empty pvLabel, so setPvLabel must be called
			// first. Otherwise mPvParams and isStartPv stay unchanged.
			if (pvParam != null && !TextUtils.isEmpty(pvLabel)) {
				mPvParams = pvParam;
				isStartPv = true;
			} else {
				LogUtil.d(TAG, "beginPv params is null");
			}
		}
	}

	/**
	 * 结束pv统计
	 */
	public void endPv() {
		if (isViewCreated) {
			// Ending is a no-op unless a page view is open, so repeated calls from onPause, onStop
			// and setMenuVisibility are harmless.
			if (isStartPv && pvLabel != null) {
				isStartPv = false;
			} else {
				LogUtil.d(TAG, "endPv isStartPv = false or pvLabel is null");
			}
		}
	}

	/**
	 * 结束上个pv并开启新pv
	 * 
	 * @param pvParam
	 */
	public void endCurrentDataBeginPv(UmsParams pvParam) {
		if (isViewCreated) {
			// With automatic refresh on, this neither ends nor begins a page view.
			if (!isAutoRefreshPv) {
				endPv();
				beginPv(pvParam);
			}
		}
	}
	
	public void setIsExistViewPage(boolean isViewPage){
		isExistViewPage = isViewPage;
	}
	
	@Override
	public String getPageId() {
		return null;
	}

	@Override
	public String getPageToken() {
		return null;
	}
	
	protected AHUILoadingView getErrorLayout(){return null;}
	protected GYErrorLayout getGYErrorLayout(){return null;}
	@Override
	public void onStart() {
		super.onStart();
		if (isPvEnabled) {
			// Standalone pages begin a page view on start. Pages in a view pager wait for onResume
			// with their menu visible.
			if (!isExistViewPage) {
				endCurrentDataBeginPv(mPvParams);
			}
		}
	}
	
	public void setPvEnabled(boolean status) {
		isPvEnabled = status;
	}

	public boolean isPvEnabled() {
		return isPvEnabled;
	}
	public interface DoInBackground {
		public Object doInBackground();
	}

	public interface OnPreExecute {
		public void onPreExecute();
	}

	public interface OnPostExecute {
		public void onPostExecute(Object pResult);
	}

	public interface OnCancelled {
		public void onCancelled(Object result);
	}

}
