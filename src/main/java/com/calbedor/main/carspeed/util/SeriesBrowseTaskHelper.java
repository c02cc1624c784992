/*
 * Tracks which series ids a logged-in user views each calendar day, keeping the date, the id list
 * as JSON and two flags in CarSpHelper so the state lasts across restarts. recordBrowseHistory
 * clears that state when the day changes. It starts counting only after a call with serialType
 * 100, and it sets the can-report flag once LIMIT_COUNT distinct ids are stored. requestForReward
 * fetches the reward through PluginDataHelper on a background thread and passes the parsed bean to
 * a listener. showTaskCompleteTip turns that bean into a toast on the given Activity.
 */
package com.calbedor.main.carspeed.util;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.lib.sp.UserHelper;
import com.calbedor.main.carspeed.bean.AddRewardResultBean;
import com.calbedor.main.carspeed.storage.utils.CarSpHelper;
import com.calbedor.mainlib.business.view.toast.AHUIToast;
import com.calbedor.mainlib.common.helper.PluginDataHelper;
import com.calbedor.mainlib.common.util.DateTimeUtil;
import com.calbedor.uikit.toast.ToastConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class SeriesBrowseTaskHelper {
    /**
     * Number of distinct series ids that must be viewed in one day before the can-report flag is
     * set.
     */
    private static int LIMIT_COUNT = 4;

    /**
     * 记录浏览历史车系id （可上报task状态）
     */
    public static void recordBrowseHistory(int serialId, int serialType) {
        if (!UserHelper.getInstance().isLogin()) {
            return;
        }
        // Dates are compared as yyyy-MM-dd strings, so the reset happens on the first call of a
        // new calendar day, not 24 hours after the previous one.
        String curDate = DateTimeUtil.getCurrentTime("yyyy-MM-dd");
        String taskDate = CarSpHelper.getBrowseTaskDate();
        if (TextUtils.isEmpty(taskDate) || !taskDate.equals(curDate)) {
            //日期改变, 重置数据
            CarSpHelper.setBrowseTaskDate("");
            CarSpHelper.setBrowseTaskSeriesList("");
            CarSpHelper.setBrowseTaskCanReport(false);
            CarSpHelper.setBrowseTaskReported(false);
        }
        // After a reset the stored date stays empty, so calls with any other serialType record
        // nothing until a type-100 call starts that day's tracking.
        if (TextUtils.isEmpty(CarSpHelper.getBrowseTaskDate()) && serialType == 100) {
            CarSpHelper.setBrowseTaskDate(curDate);
        }

        if (!TextUtils.isEmpty(CarSpHelper.getBrowseTaskDate()) && !CarSpHelper.getBrowseTaskReported()) {
            //已开始记录并且没有上报过
            List<Integer> arr = getSeriesArray();
            if (!arr.contains(serialId)) {
                arr.add(serialId);
                String val = GsonUitl.toJson(arr);
                CarSpHelper.setBrowseTaskSeriesList(val);
            }

            if (arr.size() >= LIMIT_COUNT) {
                CarSpHelper.setBrowseTaskCanReport(true);
            }
        }
        LogUtil.d("xlf", "date: " + CarSpHelper.getBrowseTaskDate());
        LogUtil.d("xlf", "list: " + CarSpHelper.getBrowseTaskSeriesList());
        LogUtil.d("xlf", "canreport: " + CarSpHelper.getBrowseTaskCanReport());
        LogUtil.d("xlf", "reported: " + CarSpHelper.getBrowseTaskReported());
    }

    /**
     * Returns an empty mutable list when nothing is stored or when the stored JSON fails to parse,
     * so the caller can add to it directly.
     */
    private static List<Integer> getSeriesArray() {
        List<Integer> arr = new ArrayList<>();
        String arrVal = CarSpHelper.getBrowseTaskSeriesList();
        if (!TextUtils.isEmpty(arrVal)) {
            try {
                TypeToken<List<Integer>> token = new TypeToken<List<Integer>>() {
                };
                arr = new Gson().fromJson(arrVal, token.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arr;
    }


    /**
     * 显示任务奖励提示
     */
    public static void showTaskCompleteTip(Activity mActivity, AddRewardResultBean responseBean) {
        if (mActivity == null || mActivity.isFinishing() || responseBean == null) {
            return;
        }
        String msg = String.format("任务完成+%s金币", responseBean.getRewardCoin());
        ToastConfig mToastConfig = new ToastConfig();
        mToastConfig.setToastTextAutoHeight(true);
        mToastConfig.setToastUiStyle(3);
        mToastConfig.setToastPosition(1);
        mToastConfig.setToastMaskStyle(5);
        AHUIToast.makeTextConfig(mActivity, mToastConfig, msg, "", 0);
    }

    /**
     * 请求浏览车系任务奖励
     *
     * @param resultListener 获取数据的回调监听
     */
    public static void requestForReward(final IRewardResultListener resultListener) {
        // A new single-thread executor is made on each call. Calling shutdown right after execute
        // still lets the queued task run, and the thread ends once that task finishes.
        ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();
        singleThreadPool.execute(() -> {
            AddRewardResultBean entity = null;
            try {
                Uri uri = Uri.parse("autosvideo://operationspeed/uploadtask?reward_type=16");
                String result = PluginDataHelper.getData(uri);
                if (result != null) {
                    JSONObject resObj = new JSONObject(result);
                    // A null response, a non-zero returncode, a missing result or any parse
                    // exception leaves entity null, and the listener is still called with that
                    // null.
                    if (resObj.optInt("returncode") == 0 && resObj.has("result")) {
                        entity = GsonUitl.getObjectfromJson(AddRewardResultBean.class, resObj.getString("result"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The callback runs on the executor's background thread, not on the thread that called
            // requestForReward.
            if (resultListener != null) {
                resultListener.onReceiveData(entity);
            }
        });
        singleThreadPool.shutdown();
    }

    public interface IRewardResultListener {
        void onReceiveData(AddRewardResultBean responseBean);
    }
}
