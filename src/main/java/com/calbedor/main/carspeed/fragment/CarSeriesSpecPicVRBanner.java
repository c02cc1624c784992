/*
 * Builds the VR header shown above a car picture list. On the native path (exterior with htmlVR
 * false) a VrViewWrapper drives the view; otherwise a lightweight web page loads in a WebView with
 * an error overlay. A full-screen switch button and a voice-guide strip sit on top of either.
 * Callers construct it, then feed it data through initData, colour changes through
 * updateLiteVRView, and lifecycle events through onPause, onResume and onDestroy. The current
 * exterior and interior colours go both into lite page URLs and into the shared
 * CarSeriesSpecPicVRFull singleton that holds the full-screen VR view. Taps on the switch button,
 * the native view or the page's send2RN bridge each end in invokeFloatNative, which prepares that
 * singleton and opens VRLandScapeActivity.
 */
package com.calbedor.main.carspeed.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.activitys.CarSeriesSpecPicActivity;
import com.calbedor.main.carspeed.activitys.VRLandScapeActivity;
import com.calbedor.main.carspeed.bean.CarPicImageEntity;
import com.calbedor.main.carspeed.bean.VRExtendInfo;
import com.calbedor.main.carspeed.bean.vr.VrData;
import com.calbedor.main.carspeed.common.wrapper.VrViewWrapper;
import com.calbedor.main.carspeed.util.LogUtil;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.main.carspeed.util.pv.PVCarSeriesSpecPicUtils;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.main.carspeed.webview.CarCommBrowserWebView;
import com.calbedor.main.carspeed.webview.handler.WebViewConfigHandler;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.view.AHLoadProgressWebView;
import com.calbedor.uikit.loading.AHUILoadingView;
import com.calbedor.uikit.picture.view.imageview.AHDisplayOptions;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;
import com.calbedor.webview.jsbridge.v2.AHJsBridgeWebViewClient;
import com.calbedor.webview.listener.WebViewInsidebrowserListener;
import com.calbedor.webview.view.AHWebViewClient;
import com.tencent.smtt.sdk.WebView;

import java.util.Calendar;
import java.util.Set;

import org.json.JSONObject;

/**
 * Acts as the in-browser listener for the lite WebView and as the callback target of the
 * VrViewWrapper, so colour and image taps from the native view arrive here.
 */
public class CarSeriesSpecPicVRBanner extends  RelativeLayout implements WebViewInsidebrowserListener, VrViewWrapper.OnVrCallBack{
    private LinearLayout guide_info_ll;
    private AHPictureView guide_icon;
    private TextView guide_title;
    private int mSpecId;
    /**
     * Exterior colour value; getCurrLiteUrl uses it when mIsExterior is true, and an empty string
     * means the lite URL is loaded without a colour parameter.
     */
    private String mCurrVREColor = "";
    /**
     * Interior colour value, used by getCurrLiteUrl when mIsExterior is false; an empty string
     * likewise keeps the plain lite URL.
     */
    private String mCurrVRIColor = "";
    private int mSeriesId;
    /**
     * Chooses between the native wrapper and the web page, and which of the two colours drives
     * URLs.
     */
    private boolean mIsExterior;
    private boolean mInitShowVR;
    /**
     * Set only by initData when the entity carries extend info; updateShowVRView does nothing
     * while it is null, and the URL builders and invokeFloatNative read it directly.
     */
    private VRExtendInfo mVRExtendInfo;
    /**
     * The enclosing list, whose touch interception is switched off while the lite WebView is being
     * dragged.
     */
    private ListView mListView;
    private long startClickTime;

    /**
     * Recorded by initData from the voice title and reported in the list-show statistic as "1"
     * (present) or "2" (absent).
     */
    private boolean hasVrVioce;
    private AHUILoadingView mLiteErrorLayout;
    private AHLoadProgressWebView mVRLiteWebView;
    private ImageView mSwitchBtn;
    private final int mFromType;
    /**
     * Becomes true the first time updateUrl runs; from then on buildExtendUrl drops any colorid
     * query parameter when it rebuilds a URL.
     */
    private boolean mIsResetColorId;
    private boolean htmlVR = false;
    private boolean init = true;
    /**
     * Both preload flags must be true for invokeFloatNative to force a reload of the full-screen
     * view, and it clears both afterwards.
     */
    private boolean mIsPreLoadingVR;
    private boolean mIsForcePreLoadVR;
    private int mTabId;

    /**
     * The native path adds no VR view of its own here; the wrapper is given this layout as its
     * parent. The lite path adds the WebView first and the error overlay second, so the overlay
     * draws above the page.
     */
    public CarSeriesSpecPicVRBanner(Context context,ListView gridview, boolean isExterior, boolean initShowVR,String VREColor, String VRIColor,int seriesid,
                                    int specid,int fromType,int tabId) {
        super(context);
        mFromType = fromType;
        this.mListView = gridview;
        this.mIsExterior = isExterior;
        this.mInitShowVR = initShowVR;
        this.mCurrVREColor = VREColor;
        this.mCurrVRIColor = VRIColor;
        this.mSeriesId = seriesid;
        this.mSpecId = specid;
        this.mTabId = tabId;
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        // The banner is two thirds as tall as the screen is wide; a 1080 px wide screen gives
        // 1080*2/3 = 720 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                screenWidth*2/3);
        initErrorLayout(layoutParams);
        initSwitchView();
        initGuideView();
        if(isExterior && !htmlVR){
            initVrViewAndInfo();
        }else{
            initLiteWebView(layoutParams);
            addView(mVRLiteWebView);
            addView(mLiteErrorLayout);
        }
        // Added last so the switch button and guide strip draw over whichever VR content was added
        // above.
        addView(mSwitchBtn);
        addView(guide_info_ll);
    }

    /**
     * Inflated without attaching to this layout; the constructor adds guide_info_ll itself once
     * the VR content is in place.
     */
    private void initGuideView() {
        View itemview = LayoutInflater.from(getContext()).inflate(R.layout.piclist_guide_info, this, false);

        guide_info_ll = (LinearLayout) itemview.findViewById(R.id.guide_info);
        guide_icon = (AHPictureView) itemview.findViewById(R.id.guide_icon);

        AHDisplayOptions displayOptions = AHDisplayOptions.newInstance(getContext().getResources(), ImageView.ScaleType.FIT_CENTER);
        guide_icon.setDisplayOptions(displayOptions);
        guide_title = (TextView) itemview.findViewById(R.id.guide_title);
        
    }

    /**
     * Recomputes the two-thirds height from the current screen width and applies it to whichever
     * views exist; the null checks cover the path that was not built.
     */
    public void resize(){
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                screenWidth*2/3);
        if(mLiteErrorLayout != null){
            mLiteErrorLayout.setLayoutParams(layoutParams);
        }
        if(mVRLiteWebView != null){
            mVRLiteWebView.setLayoutParams(layoutParams);
        }
        if(vrViewWrapper != null){
            vrViewWrapper.resize();
        }
    }

    /**
     * Hands the wrapper the list so it can manage touch interception, the initial exterior colour,
     * inner view turned off, and this banner as its callback.
     */
    private void initVrViewAndInfo(){
        vrViewWrapper = new VrViewWrapper(getContext(),this,1,mSeriesId,mSpecId);
        vrViewWrapper.setvInterceptView(mListView);
        vrViewWrapper.setmColorValue(mCurrVREColor);
        vrViewWrapper.setShowInner(false);
        vrViewWrapper.setmVRCallBack(this);
    }

    private void initLiteWebView(RelativeLayout.LayoutParams layoutParams){
        mVRLiteWebView = new CarCommBrowserWebView(getContext());
        mVRLiteWebView.setHorizontalScrollBarEnabled(false);
        mVRLiteWebView.setVerticalScrollBarEnabled(false);
        CommonWebViewClient webViewClient = new CommonWebViewClient(mVRLiteWebView,true);
        webViewClient.setInsidebrowserListener(this);
        mVRLiteWebView.setWebViewClient(webViewClient);
        mVRLiteWebView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // On press the list stops intercepting so drags reach the page; on release
                // interception is restored. Returning false lets the WebView still handle the
                // event.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startClickTime = Calendar.getInstance().getTimeInMillis();
                        mListView.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        mListView.requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
        WebViewConfigHandler.initConfigWebView(getContext(), mVRLiteWebView);
        // JavaScript calls to send2RN are routed to handleProtocolMethod, which acts on the
        // clicktype field of a JSON payload.
        mVRLiteWebView.bindProtocolMethod("send2RN", new AHJsBridgeWebViewClient.Method() {
            @Override
            public void execute(final Object params, AHJsBridgeWebViewClient.Callback successFunc) {
                handleProtocolMethod(params,true);
            }
        });
        mVRLiteWebView.setLayoutParams(layoutParams);
    }

    /**
     * The button starts GONE and becomes visible through onBitmapFinish on the native path or
     * onPageFinished on the web path; it sits top-right with 15dp and 10dp margins.
     */
    private void initSwitchView() {
        mSwitchBtn = new ImageView(getContext());
        mSwitchBtn.setImageResource(R.drawable.icon_vr_full_screen);
        mSwitchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeFloatNative();
                CarStatisticUtils.picturePageTopElementClick(mSeriesId, mSpecId, "3", "",mTabId + "");
            }
        });
        mSwitchBtn.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.topMargin=ScreenUtils.dpToPxInt(getContext(),15);
        layoutParams.rightMargin=ScreenUtils.dpToPxInt(getContext(),10);
        mSwitchBtn.setLayoutParams(layoutParams);
    }

    /**
     * 异常
     *
     * @param layoutParams
     */
    private void initErrorLayout(RelativeLayout.LayoutParams layoutParams) {
        // Starts hidden; onLoadLiteError shows it. Its retry action reloads the lite URL built
        // from the current colours, and it exists only on the web path, where mVRLiteWebView is
        // set.
        mLiteErrorLayout = new AHUILoadingView(getContext());
        mLiteErrorLayout.setVisibility(View.GONE);
        mLiteErrorLayout.setActionListener(new AHUILoadingView.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                mVRLiteWebView.loadUrl(getCurrLiteUrl(mCurrVREColor,mCurrVRIColor));
            }

            @Override
            public void onNoDataStatusAction(View view) {
            }
        });
        mLiteErrorLayout.setLayoutParams(layoutParams);
    }

    /**
     * isSpecIsChange is true when the incoming spec id equals the stored one. A null entity still
     * updates mSpecId and then stops. The guide strip is shown only when the voice title is
     * non-empty.
     */
    public void initData(CarPicImageEntity imageEntity,String currVREColor,int specId){
        boolean isSpecIsChange = specId == mSpecId;
        mSpecId = specId;
        if(imageEntity == null){
            return;
        }
        VRExtendInfo vrExtendInfo = imageEntity.getVrExtendInfo();
        if (TextUtils.isEmpty(imageEntity.getVoicetitle())){
            guide_info_ll.setVisibility(GONE);
            hasVrVioce=false;
        }else {
            hasVrVioce=true;
            guide_info_ll.setVisibility(VISIBLE);
            guide_icon.setPictureUrl(imageEntity.getVoiceicon());
            guide_title.setText(imageEntity.getVoicetitle());
        }
        // Without extend info the wrapper is marked as loaded and given the ids, and the method
        // stops before any URL load or preload.
        if(vrExtendInfo == null){
            if(vrViewWrapper != null){
                vrViewWrapper.setInfoLoaded(true);
            }
            if(vrViewWrapper != null){
                vrViewWrapper.setSeriesIdANdSpecId(mSeriesId,mSpecId);
            }
            return;
        }

        VrData vrData = imageEntity.getVrData();
        // Showtype 3 hides the switch button as INVISIBLE, a state onBitmapFinish leaves alone.
        if (vrData != null && vrData.getShowtype() == 3){
            mSwitchBtn.setVisibility(View.INVISIBLE);
        }

        mVRExtendInfo = vrExtendInfo;
        if(mIsExterior && !htmlVR){
            if(vrData != null){
                // First data for a wrapper that has not loaded yet: initialise it and record the
                // list-show statistic with the showtype, fromType and voice flag.
                if(vrViewWrapper != null && !vrViewWrapper.isInfoLoaded()){

                    vrViewWrapper.setInfoLoaded(true);
                    vrViewWrapper.initViewData(vrData);

                    PVCarSeriesSpecPicUtils.pvVRListShow(mSeriesId, vrData.getShowtype()+"", mFromType+"", hasVrVioce?"1":"2");


                }else if(vrViewWrapper != null){

                    // Later data keeps the passed exterior colour when the spec id is unchanged
                    // and clears it when the spec id differs, before the wrapper re-reads the
                    // data.
                    if(!isSpecIsChange){
                        mCurrVREColor = "";
                        vrViewWrapper.setmColorValue("");
                    }else{
                        mCurrVREColor = currVREColor;
                        vrViewWrapper.setmColorValue(currVREColor);
                    }
                    vrViewWrapper.initViewData(vrData);
                }
            }
        }else{
            mVRLiteWebView.loadUrl(getCurrLiteUrl(mCurrVREColor, mCurrVRIColor));
        }
        // Preloading the full-screen view runs only on API 23 (M) and above.
        if(!isSupportPreLoad()){
            return;
        }
        updateShowVRView(true);

    }

    private boolean isSupportPreLoad(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public void updateShowVRView(){
        updateShowVRView(true);
    }
    /**
     * Acts only once the singleton is initialised. It reloads the singleton from showurl with an
     * appversion parameter appended after "&", passing this banner's side and colours. With
     * isPreInnerVR true, the singleton's view is first attached invisibly to the activity content.
     */
    public void updateShowVRView(boolean isPreInnerVR){
        if(mVRExtendInfo == null){
            return;
        }
        if(CarSeriesSpecPicVRFull.getInstance().isInit()){
            if(isPreInnerVR){
                initPreInnerVRView();
            }
            CarSeriesSpecPicVRFull.getInstance().loadUrl(mIsExterior,true,mVRExtendInfo.showurl+"&appversion=2.9.5",mCurrVREColor,mCurrVRIColor);
        }
    }
    /**
     * Empty colours make the next lite URL fall back to the unmodified liteurl.
     */
    public void clearVRColor(){
        mCurrVREColor = "";
        mCurrVRIColor = "";
    }

    /**
     * The exterior colour is always stored. On the interior side the page reloads only for a
     * non-empty colour that differs from the current one. On the exterior side the page reloads or
     * the native wrapper recolours. The singleton's switch-colour flag is then cleared, which
     * onResume checks.
     */
    public void updateLiteVRView(String VREColor,String VRIColor){
        mCurrVREColor = VREColor;
        if(!mIsExterior){
            if(!TextUtils.isEmpty(VRIColor)){
                if(!VRIColor.equals(mCurrVRIColor)){
                    mCurrVRIColor = VRIColor;
                    updateUrl(VREColor,VRIColor);
                }
            }
        }else{
            if(htmlVR){
                updateUrl(VREColor,VRIColor);
            }
            else{
                // Reached only when mIsExterior is true and htmlVR false, the same condition under
                // which the constructor created the wrapper.
                vrViewWrapper.updateColor(VREColor);
            }
        }
        CarSeriesSpecPicVRFull.getInstance().setmIsSwitchColor(false);
    }

    /**
     * The reset flag is set before the URL is built, so buildExtendUrl already drops colorid for
     * this load.
     */
    private void updateUrl(String VREColor,String VRIColor){
        mIsResetColorId = true;
        String currLiteUrl = getCurrLiteUrl(VREColor,VRIColor);
        if(mVRLiteWebView != null){
            mVRLiteWebView.loadUrl(currLiteUrl);
        }
    }
    /**
     * Picks the colour for the current side. An empty colour yields the plain liteurl; otherwise
     * the colour is written into the query by buildExtendUrl. Either result then passes through
     * getFinalUrl.
     */
    private String getCurrLiteUrl(String vrecolor,String vricolor){
        String selectcolor = mIsExterior?vrecolor:vricolor;
        if(TextUtils.isEmpty(selectcolor)){
            LogUtil.d("hyp",(mIsExterior?"外观":"内饰")+" Lite orginUri:" + mVRExtendInfo.liteurl);
            return getFinalUrl(mVRExtendInfo.liteurl);
        }else{
            return getFinalUrl(buildExtendUrl(mVRExtendInfo.liteurl,mIsExterior?vrecolor:vricolor));
        }
    }

    /**
     * Exterior URLs pass through unchanged. For interior URLs, any "color=" text becomes
     * "paintingid="; only when none is present does "colorid=" become "intcolorid=". For example,
     * a query specid=1&color=abc becomes specid=1&paintingid=abc.
     */
    private String getFinalUrl(String orgin){
        if(mIsExterior) return orgin;
        else{
            return orgin.indexOf("color=") != -1 ? orgin.replace("color=","paintingid=") : orgin.replace("colorid=","intcolorid=");
        }
    }

    /**
     * Without a color parameter and with the reset flag off, the colour is appended through
     * Uri.Builder. With the flag on, the query is rebuilt by hand without colorid. For example,
     * a=1&colorid=9 with colour red becomes a=1&color=red.
     */
    private String buildExtendUrl(String orginUri,String selectcolor){
        LogUtil.d("hyp",(mIsExterior?"外观":"内饰")+" Lite orginUri:" + orginUri);
        Uri parse = Uri.parse(orginUri);
        Set<String> param = parse.getQueryParameterNames();
        if(!param.contains("color")){
            String newUri = parse.getScheme() + "://" + parse.getHost() + parse.getPath() + "?";
            if(mIsResetColorId){
                for(String key:param){
                    String queryParam = parse.getQueryParameter(key);
                    if(!"colorid".equalsIgnoreCase(key)){
                        newUri += (key + "=" + queryParam + "&");
                    }
                }
                newUri += ("color"+ "=" + selectcolor + "&");
                // Removes the trailing separator left by the loop, since every pair was appended
                // with a following "&".
                newUri = newUri.endsWith("&") ? newUri.substring(0,newUri.length()-1):newUri;
                LogUtil.d("hyp",(mIsExterior?"外观":"内饰")+" Lite newUri:" + newUri);
            }else{
                newUri = parse.buildUpon().appendQueryParameter("color",selectcolor).build().toString();
                LogUtil.d("hyp",(mIsExterior?"外观":"内饰")+" Lite newUri:" + newUri);
            }
            return newUri;
        }else{
            // A color parameter already exists: its value is replaced by the selected colour,
            // other keys are copied, and colorid is dropped only when the reset flag is set.
            String newUri = parse.getScheme() + "://" + parse.getHost() + parse.getPath() + "?";
            for(String key:param){
                String queryParam = parse.getQueryParameter(key);
                if("color".equalsIgnoreCase(key)){
                    newUri += (key + "=" + selectcolor + "&");
                }else{
                    if(!(mIsResetColorId && "colorid".equalsIgnoreCase(key))){
                        newUri += (key + "=" + queryParam + "&");
                    }
                }
            }
            newUri = newUri.endsWith("&") ? newUri.substring(0,newUri.length()-1):newUri;
            LogUtil.d("hyp",(mIsExterior?"外观":"内饰")+" Lite newUri:" + newUri);
            return newUri;
        }
    }
    /**
     * Ignores anything that is not a JSONObject or arrives while the activity is finishing. The
     * work is posted to the UI thread because it touches views. The host context must be an
     * Activity, or the cast fails.
     */
    private void handleProtocolMethod(final Object params, final boolean isLiteWeb) {
        if (params == null || !(params instanceof JSONObject)) {
            return;
        }
        Activity activity = (Activity) getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                invokeProtocolMethod(params);
            }
        });
    }
    /**
     * A missing clicktype reads as an empty string and falls to the default branch. Types "1" and
     * "3" open full screen, and "3" also records a click. Type "2" stores the exterior colour and
     * refreshes without attaching the preview view. Type "4" stores the interior colour and
     * refreshes with it.
     */
    private void invokeProtocolMethod(Object params){
        JSONObject jsonObject = (JSONObject) params;
        LogUtil.d("hyp","ProtocolMethod:" + jsonObject);
        String clicktype = jsonObject.optString("clicktype");
        switch (clicktype) {
            case "1":
            case "3":
                invokeFloatNative();
                if ("3".equals(clicktype)) {
                    recordVRClickPv(2, 1);
                }
                break;
            case "2":
                mCurrVREColor = jsonObject.optString("selectcolor");
                updateShowVRView(false);
                break;
            case "4":
                mCurrVRIColor = jsonObject.optString("selectcolor");
                updateShowVRView(true);
                break;
            default:
                break;
        }
    }

    /**
     * Attaches the singleton's VR view, invisible, to the activity's content frame; nothing is
     * added when the singleton returns no view.
     */
    private void initPreInnerVRView(){
        Activity activity = (Activity) getContext();
        ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        View vrView = CarSeriesSpecPicVRFull.getInstance().getVRView(null);
        if(vrView != null){
            vrView.setVisibility(INVISIBLE);
            contentView.addView(vrView);
        }
    }

    public void setPreLoadingVR(boolean isPreLoadingVR){
        mIsPreLoadingVR = isPreLoadingVR;
    }


    public void setForcePreLoadVR(boolean forcePreLoadVR){
        mIsForcePreLoadVR = forcePreLoadVR;
    }

    /**
     * Shows the overlay in loading type 1, hides its result text, and lifts the fail text by a
     * negative 15dp margin. It also clears the padding of the fail text's parent, which must be a
     * LinearLayout for the casts to hold.
     */
    private void onLoadLiteError(){
        mLiteErrorLayout.setVisibility(VISIBLE);
        mLiteErrorLayout.setLoadingType(1);
        mLiteErrorLayout.getLoadResultTextView().setVisibility(View.GONE);
        TextView failTextView = mLiteErrorLayout.getFailTextView();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) failTextView.getLayoutParams();
        layoutParams.topMargin = ScreenUtils.dpToPxInt(getContext(),-15);
        LinearLayout parent = (LinearLayout) failTextView.getParent();
        parent.setPadding(0,0,0,0);
    }

    /**
     * Returns early on a fast double tap or a finishing activity. The singleton is initialised
     * only if it has not been yet. It reloads when its side differs from this banner's, or when
     * both preload flags are set. Then VRLandScapeActivity starts for result with request code
     * 1001, carrying the series id as a string.
     */
    private void invokeFloatNative() {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        CarSeriesSpecPicActivity activity = getPicActivity();
        if(activity == null || activity.isFinishing() ){
            return;
        }
        if(!CarSeriesSpecPicVRFull.getInstance().isInit()){
            CarSeriesSpecPicVRFull.getInstance().init(activity,mIsExterior,mVRExtendInfo.showurl,mCurrVREColor,mCurrVRIColor);
        }
        PVCarSeriesSpecPicUtils.pvPicListTabClick(mSeriesId, mSpecId, 10009,mFromType==1);
        if(CarSeriesSpecPicVRFull.getInstance().ismIsExterior() != mIsExterior){
            updateShowVRView();
        }else{
            if(mIsPreLoadingVR && mIsForcePreLoadVR){
                updateShowVRView(true);
                mIsPreLoadingVR = false;
                mIsForcePreLoadVR = false;
            }
        }

        Intent intent = new Intent(activity, VRLandScapeActivity.class);
        intent.putExtra("seriesid", mSeriesId + "");
        intent.putExtra("pvareaid", "6853368");
        IntentHelper.invokeActivityForResult(activity, intent, 1001);

    }

    /**
     * Does nothing unless mInitShowVR is set. It initialises the singleton, then either attaches
     * the preview view and starts the first load, or, if content is already loaded, reloads with
     * the current colours. mVRExtendInfo must be set first.
     */
    private void initPreLoadVRFull(){
        CarSeriesSpecPicActivity activity = getPicActivity();
        if(activity == null || activity.isFinishing()){
            return;
        }
        if(!mInitShowVR){
            return;
        }
        CarSeriesSpecPicVRFull.getInstance().init(activity,mIsExterior,mVRExtendInfo.showurl,mCurrVREColor,mCurrVRIColor);
        if(!CarSeriesSpecPicVRFull.getInstance().isLoaded()){
            initPreInnerVRView();
            CarSeriesSpecPicVRFull.getInstance().initLoadUrl();
        }else{
            updateShowVRView(true);
        }
    }

    /**
     * The host context must be a CarSeriesSpecPicActivity; any other context makes this cast throw
     * ClassCastException.
     */
    private CarSeriesSpecPicActivity getPicActivity() {
        return (CarSeriesSpecPicActivity) getContext();
    }

    private VrViewWrapper vrViewWrapper;
    private static final int MAX_CLICK_DURATION = 100;

    /**
     * A colour picked in the native view becomes the exterior colour and is pushed to the
     * full-screen singleton; the colour name goes into the statistic with element "5".
     */
    @Override
    public void onClickColor(String color,String colorname) {
        mCurrVREColor = color;
        updateShowVRView();
        CarStatisticUtils.picturePageTopElementClick(mSeriesId, mSpecId, "5", colorname,mTabId + "");
    }

    /**
     * A link URL is opened as a scheme instead of full screen. Otherwise the click id is 1 by
     * default, 2 for showtype 2, and 3 for showtype 3; showtype 3 first sets 2, then 3.
     */
    @Override
    public void onClickBitmap(VrData imageEntity) {

        if (imageEntity == null) {
            return;
        }
        if (!TextUtils.isEmpty(imageEntity.getLinkurl())){
            SchemaInvokeUtil.invokeNativeScheme(getContext(), imageEntity.getLinkurl());
        }else {
            int i = 1;

            if (imageEntity.getShowtype() == 2 || imageEntity.getShowtype() == 3) {
                i = 2;

            }
            if (imageEntity.getShowtype() == 3) {
                i = 3;

            }

            recordVRClickPv(1, i);
            invokeFloatNative();
        }
    }

    /**
     * Moves the button from GONE to VISIBLE once the native image is ready, but leaves it hidden
     * when initData marked it INVISIBLE for showtype 3.
     */
    @Override
    public void onBitmapFinish() {
        if(mSwitchBtn.getVisibility() == View.INVISIBLE){
            return;
        }
        mSwitchBtn.setVisibility(View.VISIBLE);
    }
    /**
     * Releases both VR views and clears the references so later calls that check for null skip
     * them; exceptions are printed rather than thrown.
     */
    public void onDestroy(){
        try{
            if(vrViewWrapper != null){
                vrViewWrapper.destroy();
                vrViewWrapper = null;
            }
            if(mVRLiteWebView!= null){
                mVRLiteWebView.destroy();
                mVRLiteWebView = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void onPause(){
        try {
            if(vrViewWrapper != null){
                vrViewWrapper.onPause();
            }
            if(mVRLiteWebView != null){
                mVRLiteWebView.onPause();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * The wrapper is not resumed while the singleton reports a colour switch in progress;
     * updateLiteVRView clears that flag.
     */
    public void onResume(){
        try {
            if(vrViewWrapper != null && !CarSeriesSpecPicVRFull.getInstance().ismIsSwitchColor()){
                vrViewWrapper.onResume();
            }
            if(mVRLiteWebView != null){
                mVRLiteWebView.onResume();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }




    @Override
    public void onClickInner(String jump_url) {
    }
    private void recordVRClickPv(int typeid,int aiid){
        CarStatisticUtils.picturePageTopElementClick(mSeriesId, mSpecId, "4", "",mTabId + "");
    }

    @Override
    public void transOperal(String url) {
    }

    /**
     * Tracks whether the current page load failed. onPageStarted clears the error flag so a
     * failure from an earlier load does not carry over, and onReceivedError sets it.
     * onPageFinished then shows the error overlay, or shows the switch button and dismisses the
     * overlay.
     */
    private final class CommonWebViewClient extends AHWebViewClient {
        private boolean isLoadError;
        private boolean isLiteWeb;

        public CommonWebViewClient(WebView webView,boolean isLitwWeb) {
            super(webView);
            this.isLiteWeb = isLitwWeb;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            isLoadError = true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            isLoadError = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if(isLoadError){
                onLoadLiteError();
            }else{
                mSwitchBtn.setVisibility(View.VISIBLE);
                mLiteErrorLayout.dismiss();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
