/*
 * Reports an exposure event at most once per visible period. onScroll rejects an empty enfrom or
 * copa, stores both values, and dispatches on ViewEnum to a list, card or view check. When the
 * flag is set and the target counts as visible, each check calls recordShow and clears the flag.
 * notifyUIVisible sets the flag again, and notifyUIInvisible clears it. recordShow posts under
 * "dlr_enter_source", with params built from enfrom, copa and extras chosen by the from type.
 */
package com.calbedor.main.carspeed.stats;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.carspeed.util.LogUtil;
import com.calbedor.main.carspeed.util.pv.CarUmsParam;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.db.SpHelper;

import java.util.Map;

public class StatsAEImpl extends IStatsPV {

    private ViewEnum mViewEnum;


    /**
     * (ListView|RecyclerView) 曝光
     * @param e
     * @param enfrom
     * @param copa
     * @param firstVisibleItem
     * @param visibleItemCount
     * @param totalItemCount
     */
    public void onScroll(ViewEnum e,String enfrom, String copa,int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Passes a null view; only the LIST branch runs safely with it.
        onScroll(e, null, enfrom, copa, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    /**
     * view型曝光
     * @param targetView
     * @param enfrom
     * @param copa
     */
    public void onScroll(ViewEnum e,View targetView, String enfrom, String copa) {
        // Passes zero counts, which the CARD and VIEW branches ignore.
        onScroll(e, targetView, enfrom, copa, 0, 0, 0);
    }

    public void onScroll(ViewEnum e, View targetView, String enfrom, String copa,int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Returns before storing, so the previous enfrom and copa stay in place.
        if (TextUtils.isEmpty(enfrom) || TextUtils.isEmpty(copa)) {
            return;
        }
        setEnfrom(enfrom);
        setCopa(copa);
        // A null ViewEnum throws a NullPointerException here, since Java switches on enums call
        // ordinal().
        switch (e){

            case LIST:
                onScrollList(firstVisibleItem,visibleItemCount,totalItemCount);
                break;
            case CARD:
                onScrollCard(targetView);
                break;
            case VIEW:
                onScrollView(targetView);
                break;
            default:
        }


    }

    /**
     * 如果页面有列表，建议第一个item 空占位，最后一个item 空占位
     * @param firstVisibleItem
     * @param visibleItemCount
     * @param totalItemCount
     */
    public void onScrollList(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 可见视图范围大于列表内容范围并且首item不可见的情况不曝光
        if (!isUIVisibleZ()) {
            return;
        }

        // e is the last visible index. For example, first=0 and count=1 gives e=0, which is not
        // reported; a report needs at least two visible positions or a first visible index of 1 or
        // more.
        int e = firstVisibleItem + visibleItemCount - 1;
        if (e < 1) {
            return;
        }
        // For example, with totalItemCount=10 the first visible index must be at most 7. With a
        // total of 2 or fewer, nothing is ever reported.
        if (firstVisibleItem < totalItemCount - 2)// 过滤尾部多余数据
        {
            recordShow();
            setUIVisibleZ(false);
        }
    }



    /**
     * 如果View可见返回true否则false
     * */
    private boolean checkIsVisible(Context appContext, View mView) {

        int screenWidth = ScreenUtils.getScreenWidth(appContext);
        int screenHeight = ScreenUtils.getScreenHeight(appContext);
        Rect rect = new Rect(0,0,screenWidth,screenHeight);

        int[] location = new int[2];
        mView.getLocationInWindow(location);

        if(mView.getLocalVisibleRect(rect)){
            return true;
        }
        return false;
    }

    /**
     * 建议统一使用isVisibility_
     * @param view
     * @return
     */
    private boolean isVisibility(View view){
        return view.getGlobalVisibleRect(new Rect());
    }

    // View 顶部位于屏幕纵向范围内视为可见
    private boolean isVisibility_(View view) {
        // location[1] is the view's top edge in window coordinates.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        boolean locationFunction = location[1] > 0;
        // The view is visible only when its top is strictly between 0 and the screen height. For a
        // 1920 px screen, a top at 1900 passes, while a top at 0 or above the screen fails.
        boolean isVisibility = locationFunction && location[1] < ScreenUtils.getScreenHeight(PluginContext.getInstance().getContext());
        LogUtil.d("hyp","locationFunction:"+location[1]+"    "+"isVisibility:"+isVisibility);
        return isVisibility;
    }

    /**
     * A card reports once, when its top edge enters the screen, and the flag then blocks repeat
     * reports.
     */
    private void onScrollCard(View targetView) {
        if (targetView == null) {
            return;
        }



        if(!isUIVisibleZ()){
            return;
        }

        if (isVisibility_(targetView)) {
            recordShow();
            setUIVisibleZ(false);
        }

    }

    /**
     * 这里只提供了曝光逻辑，点击需要自身实现
     *
     */
    public void onScrollView(View targetView) {

        if (targetView == null) {
            return;
        }

        if (!isUIVisibleZ()) {
            return;
        }

        // Only the view's own visibility flag is checked, not its position on screen or whether
        // its parents are visible.
        if (targetView.getVisibility() == View.VISIBLE) {
            recordShow();
            setUIVisibleZ(false);
        }
    }

    public void notifyUIVisible() {
        LogUtil.d("hyp","onResume----setUIVisibleZ(true)--->"+mViewEnum);
        // Re-arms reporting, so the next qualifying check posts another exposure.
        if (!isUIVisibleZ()) {
            setUIVisibleZ(true);
        }
    }

    public void notifyUIInvisible() {
        setUIVisibleZ(false);
    }

    /**
     * 上报曝光
     */
    @Override
    public void recordShow() {
        // All exposure reports from the scroll checks use this fixed activity name.
        recordShow("dlr_enter_source");
    }

    @Override
    public void recordShow(String activityName) {
        // Both values are checked again, because recordShow can be called directly without going
        // through onScroll.
        if ((!TextUtils.isEmpty(getEnfrom())) && !TextUtils.isEmpty(getCopa())) {
            LogUtil.d("hyp","recordShow--->"+mViewEnum);
            UmsAnalytics.postEventWithShowParams(activityName, buildShowPVParams(getEnfrom(), getCopa()));
        }
    }

    private CarUmsParam buildShowPVParams(String enfrom, String copa) {
        CarUmsParam params = new CarUmsParam();
        params.put(ContantsPV.ENFROM, enfrom, 1);
        params.put(ContantsPV.COPA, copa, 2);
        // From type 1 adds the string form of the A/B-test setting; type 2 copies any extra params
        // into the param's map; other values add nothing.
        if(getFromType() == 1){
            params.put("ab_version",SpHelper.isCarUseABTest()+"");
        }else if (getFromType() == 2){
            Map<String, String> extendParams = getExtendParams();
            if(extendParams != null){
                params.getHashMap().putAll(extendParams);
            }
        }
        return params;

    }

}
