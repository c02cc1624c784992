/*
 * A star-rating satisfaction survey dialog. At construction it parses the survey list cached under
 * "key_sp_satisfy", keeps the survey whose type matches, and wires the views. Picking a star shows
 * the lower section and loads that star's tip and labels into a two-column grid. Label taps toggle
 * entries in mChooseLable. Submit dismisses, shows a toast, and sends the star index, joined
 * labels, free text and the series and spec ids through SatisfySubmitServant. show() is gated by a
 * stored per-type flag and a process-wide static flag. A global layout listener shrinks the scroll
 * area while the soft keyboard is up.
 */
package com.calbedor.mainlib.business.view.satisfywidget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calbedor.ahcommonlib.R;
import com.calbedor.commontools.android.LogUtils;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.view.satisfywidget.bean.NpsLable;
import com.calbedor.mainlib.business.view.satisfywidget.bean.NpsStar;
import com.calbedor.mainlib.business.view.satisfywidget.bean.NpsSurvey;
import com.calbedor.mainlib.business.view.satisfywidget.net.SatisfySubmitServant;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.mainlib.core.ActivityStack;
import com.calbedor.mainlib.utils.CheckUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.uianalysis.AHUIAnalysis;
import com.calbedor.uikit.toast.AHUIToast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SatisfyDialog extends Dialog {

    private static final String TAG = SatisfyDialog.class.getSimpleName();
    private int mWindowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 2038 :  // TYPE_APPLICATION_OVERLAY
            WindowManager.LayoutParams.TYPE_APPLICATION;
    LinearLayout view;
    Context mContext;
    ScrollView sv;
    LinearLayout ll_dialog;
    LinearLayout ll_satify_close;
    TextView tv_title;
    TextView tv_tip;
    StarBar starbar_satisfy;
    MyGridView gv_content;
    Button bt_submit;
    LinearLayout ll_root;
    NpsSurvey mNpsSurvey = null;
    List<NpsLable> mNpsLables;
    NpsStar mNpsStar;
    EditText et_satisfy;
    /**
     * Holds the zero-based NpsStar index, which is one less than the star mark. A mark of 3 stores
     * 2.
     */
    int mChooseStar; //选中多少星
    /**
     * Mirrors the chosen flags of the current labels. It is cleared whenever a different star is
     * picked.
     */
    List<String> mChooseLable = new ArrayList<>(); //选中标签
    List<NpsSurvey> mNpsSurveys;
    View v_divide;
    /**
     * Static, so it spans every instance for the life of the process. Once any SatisfyDialog has
     * shown, no other one shows until the process restarts.
     */
    private static boolean mAppStartShowDialog;
    /**
     * Prefix of the per-type "already shown" preference key. The type is appended, so type 2 reads
     * and writes "flagSatisfyTypeIsShow2".
     */
    String mKeySpType = "flagSatisfyTypeIsShow";
    int mType;
    String mSeriesId;
    String mSpecId;
    SatisfyAdapter mSatisfyAdapter;
    /**
     * Grid height read from the layout in initView. It is restored whenever the chosen star has
     * eight labels or fewer.
     */
    private int mGridDefaultHeight;


    /**
     * All setup runs here, so the cached survey JSON is read at construction. show() later checks
     * only that the cache is still non-empty.
     */
    public SatisfyDialog(Context context, int type, String seriesId, String specId) {
        super(context, R.style.satisfy_dialog);
        mContext = context;
        mType = type;   //NPS 调查类型
        mSeriesId = seriesId;
        mSpecId = specId;
        if (LogUtils.isDebug) {
            LogUtils.d(TAG, ",,,SatisfyDialog#type:" + type+",,,,seriesId:"+seriesId+",,,,specId:"+specId);
        }
        initView(type);
    }

    @Override
    public void show() {

        boolean flagTypeIsShow = SpHelper.getBoolean(mKeySpType+mType,false);
        String apiData  =  SpHelper.getString("key_sp_satisfy");
        if(LogUtil.isDebug) {
            LogUtil.d(TAG,",,,,flagTypeIsShow:"+flagTypeIsShow+",,,type:"+mType+",,,mAppStartShowDialog:"+mAppStartShowDialog+",,,,apiData:"+apiData+",,,,mTypeIsExit:"+mTypeIsExit);
        }
        // Four conditions must all hold to show: cached data is non-empty, a matching survey type
        // was found at construction, no dialog has shown yet in this process, and no stored flag
        // exists for this type.
        if(!CheckUtil.isEmpty(apiData)) {

            if(mTypeIsExit) {
                if(!mAppStartShowDialog ) {

                    if(!flagTypeIsShow) {
                        super.show();
                        // The flag is committed right after showing, so later calls for the same
                        // type stay hidden while the preference remains.
                        SpHelper.commitBoolean(mKeySpType + mType, true);
                        mAppStartShowDialog = true;
                    }

                }
            }
        }

    }


    /**
     * This constructor only sets mContext from the last argument and ignores cancelable and
     * cancelListener. initView is not run, and mTypeIsExit stays false, so show() never displays.
     */
    protected SatisfyDialog(Context context, boolean cancelable, OnCancelListener cancelListener, Context activity) {
        super(context, R.style.satisfy_dialog);
        this.mContext = activity;
    }

    /**
     * This constructor only sets mContext and ignores themeResId and type. Without initView,
     * show() never displays.
     */
    protected SatisfyDialog(Context context, int themeResId, int type) {
        super(context, R.style.satisfy_dialog);
        this.mContext = context;
    }


    /**
     * Set only by initData, when a cached survey carries the requested type.
     */
    boolean mTypeIsExit; //该type是否存在

    private void initView(int type) {
        view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.ahlib_satisfy_dialog, null, false);
        starbar_satisfy = view.findViewById(R.id.starbar_satisfy);
        starbar_satisfy.setIntegerMark(true);
        ll_satify_close = view.findViewById(R.id.ll_satify_close);
        tv_tip = view.findViewById(R.id.tv_tip);
        ll_dialog = view.findViewById(R.id.ll_dialog);
        gv_content = view.findViewById(R.id.gv_content);
        mGridDefaultHeight = gv_content.getLayoutParams().height;
        bt_submit = view.findViewById(R.id.bt_submit);
        tv_title = view.findViewById(R.id.tv_title);
        ll_root = view.findViewById(R.id.ll_root);
        et_satisfy = view.findViewById(R.id.et_satisfy);
        v_divide = view.findViewById(R.id.v_divide);
        sv = view.findViewById(R.id.sv);
        // requestFeature must come before setContentView. Android rejects window feature requests
        // after content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        setContentView(view);


        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // The window fills the screen, so ll_root covers the whole area and can take taps outside
        // the card to hide the keyboard.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);

        // The listeners registered here read mSatisfyAdapter only when an event fires, which is
        // after the adapter is assigned below.
        initData(type);
        initListener();

        // The adapter is created only when the context is an Activity, because SatisfyAdapter
        // needs an Activity to inflate its cells.
        if (mContext != null && mContext instanceof Activity) {
            mSatisfyAdapter = new SatisfyAdapter((Activity) mContext);
            gv_content.setAdapter(mSatisfyAdapter);
            gv_content.setNumColumns(2);
            gv_content.setVerticalSpacing(ScreenUtils.dpToPxInt(mContext, 7));
            gv_content.setHorizontalSpacing(ScreenUtils.dpToPxInt(mContext, 8));
        }

    }


    /**
     * 获取SharePrefence里面的参数
     */
    private void initData(int type) {

        // A parse failure is logged and leaves mNpsSurveys null. That is handled as "no survey",
        // so mTypeIsExit stays false.
        try {
            Gson gson = new Gson();
            Type data = new TypeToken<List<NpsSurvey>>() {
            }.getType();
            mNpsSurveys = gson.fromJson(SpHelper.getString("key_sp_satisfy"), data);
        }catch (Exception e) {
            LogUtils.e(TAG, ",,,initData(E):" + e.getMessage());
        }

        if (!CheckUtil.isEmpty(mNpsSurveys)) {
            // The first survey with the matching type wins, and the loop stops there.
            for (NpsSurvey surveys : mNpsSurveys) {
                if (!CheckUtil.isEmpty(surveys)) {
                    if (surveys.getType() == type) {
                        mNpsSurvey = surveys;
                        mTypeIsExit = true;
                        break;
                    }
                }
            }
        }

        if (!CheckUtil.isEmpty(mNpsSurvey)) {
            tv_title.setText(mNpsSurvey.getTitle());
        }

    }

    /**
     * Updated on every layout pass by the keyboard listener. The root click and star change read
     * it to decide whether to hide the keyboard.
     */
    boolean wasOpened;

    private void initListener() {
        //add键盘监听器
       if(ActivityStack.getStackTop() != null ){

           final View activityRoot = getWindow().getDecorView();
           if(activityRoot == null ) {
               LogUtils.d(TAG,",,,,,activityRoot ==null");
               return ;
           }
           ViewTreeObserver.OnGlobalLayoutListener layoutListener =  new ViewTreeObserver.OnGlobalLayoutListener() {
               private final Rect r = new Rect();
               // The keyboard counts as open once the hidden height exceeds 100dp.
               private final int visibleThreshold = ScreenUtils.dpToPxInt(AHBaseApplication.getContext(), 100);

               @Override
               public void onGlobalLayout() {
                   // r will be populated with the coordinates of your view that area still visible.
                   activityRoot.getWindowVisibleDisplayFrame(r);

                   // The hidden height is the root view height minus the visible frame height. For
                   // example, a 2000px root with a 1200px visible frame gives 800. At 3x density
                   // the threshold is 300px, so this counts as open.
                   final int heightDiff = Math.abs(activityRoot.getRootView().getHeight() - r.height());

                   LogUtil.d(TAG,",,,,heightDiff:"+heightDiff+"，，，，RootView().getHeight()："+activityRoot.getRootView().getHeight()+"，，，，，，，r.height:"+r.height());


                   final boolean isOpen = heightDiff >  visibleThreshold;
                   wasOpened = isOpen;


                   //软键盘弹起/收起时调整 scrollView 高度
                   LogUtils.d(TAG, ",,,,onGlobalLayout#isOpen:" + isOpen);

                   if(mContext != null) {
                       LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) sv.getLayoutParams();
                       // The scroll area shrinks to 100dp while the keyboard is open and returns
                       // to 215dp when it closes.
                       params1.height = ScreenUtils.dpToPxInt(mContext,isOpen?100:215);
                       sv.setLayoutParams(params1);

                   }

               }
           };

           //监听器未被移除,可能有内存泄露
           activityRoot.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
       }

        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the background hides the keyboard only when the last layout pass saw it
                // open.
                if(wasOpened ) {
                    hiddenKeyBoardNew();
                }

            }
        });
        ll_satify_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        starbar_satisfy.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {

                if(LogUtils.isDebug) {
                    LogUtils.d(TAG,",,,,,onStarChange:"+mark);
                }

                // The first star pick reveals the lower widgets. This class never hides them
                // again.
                setBottomVisible(); //显示下面的其他视图

                //显示tip和data
                if (!CheckUtil.isEmpty(mNpsSurvey) && !CheckUtil.isEmpty(mNpsSurvey.getNpsStars())) {
                    for (NpsStar npsStar : mNpsSurvey.getNpsStars()) {
                        // Marks count from 1 and indices from 0, so mark 4 matches index 3. The
                        // float equality relies on whole-number marks, which setIntegerMark(true)
                        // asks for.
                        if (!CheckUtil.isEmpty(npsStar) && npsStar.getIndex() + 1 == mark) {
                            mNpsStar = npsStar;
                            mChooseStar = npsStar.getIndex();
                            // Runs before the list is swapped. It clears chosen flags on the
                            // previous star's labels and empties mChooseLable, so labels from an
                            // earlier star are never submitted. Going back to that star shows its
                            // labels unselected.
                            setLablesDefault();
                            mNpsLables = npsStar.getNpsLables();
                            ViewGroup.LayoutParams  params =  gv_content.getLayoutParams();
                            // More than eight labels, which is over four rows of two, fixes the
                            // grid at 135dp. Otherwise the layout's default height is restored.
                            if (mNpsLables.size() > 8) {
                                if (mContext != null) {
                                    params.height = ScreenUtils.dpToPxInt(mContext,135);
                                }
                            } else {
                                params.height = mGridDefaultHeight;
                            }
                            gv_content.setLayoutParams(params);

                            tv_tip.setText(npsStar.getDesc());
                            // Item clicks later index into mNpsLables, so it and the adapter's
                            // list are set from the same star's labels.
                            mSatisfyAdapter.setList(mNpsLables);
                        }
                    }
                }

                if(ActivityStack.getStackTop() != null ){

                    LogUtils.d(TAG,",,,,,setOnStarChangeListener#wasOpened:"+wasOpened);
                    if(wasOpened ) {
                        hiddenKeyBoardNew();
                    }

                }
            }
        });

        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes and the success toast shows before any request is made,
                // whatever the outcome. Without a chosen star, nothing is sent and only a log line
                // is written.
                dismiss();
                if(mContext != null) {
                    AHUIToast.makeTopIconText(mContext, 1, "评价成功", "你的声音,我们的动力", 0);
                }
                if (!CheckUtil.isEmpty(mNpsStar)) {
                    if (!CheckUtil.isEmpty(mNpsSurvey)) {

                        String content = null;
                        if (!CheckUtil.isEmpty(et_satisfy.getText())) {
                            content = et_satisfy.getText().toString();
                        }

                        //请求接口
                        SatisfySubmitServant servant = new SatisfySubmitServant();
                        // Ids become strings through concatenation. Labels are joined with commas,
                        // for example "fast,clean", and are null when none are chosen. content is
                        // null when the text field is empty.
                        servant.requestSubmit("" + mNpsStar.getSurveyId(), "" + mNpsSurvey.getType(), String.valueOf(mChooseStar), !CheckUtil.isEmpty(mChooseLable) ? listToString(mChooseLable, ',') : null, content,mSeriesId,mSpecId, new ResponseListener<Integer>() {
                            @Override
                            public void onReceiveData(Integer integer, EDataFrom eDataFrom, Object e) {
                                if (integer != null) {
                                    int code = integer.intValue();
                                }
                            }
                        });

                    } else {
                        LogUtils.d(TAG, ",,,,mNpsSurvey is null");
                    }


                } else {
                    LogUtils.d(TAG, ",,,,mNpsStar is null");
                }
            }
        });
        gv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Ignores taps at positions beyond the adapter's current list.
                if (position >= mSatisfyAdapter.getList().size()) {
                    LogUtil.d(TAG, ",,,,越界");
                    return;
                }

                if (!CheckUtil.isEmpty(mNpsLables) && !CheckUtil.isEmpty(mNpsLables.get(position))) {

                    if(LogUtils.isDebug) {
                        LogUtils.d(TAG,",,,,setOnItemClickListener:"+position+",,content:"+mNpsLables.get(position).getLable());
                    }

                    // Toggles the label and keeps mChooseLable in step. Chosen labels are removed
                    // by their text and unchosen ones are added, then the grid is redrawn.
                    if (mNpsLables.get(position).isChoose()) {
                        mChooseLable.remove(mNpsLables.get(position).getLable());
                    } else {
                        mChooseLable.add(mNpsLables.get(position).getLable());
                    }

                    mNpsLables.get(position).setChoose(!mNpsLables.get(position).isChoose());
                    mSatisfyAdapter.notifyDataSetChanged();

                } else {
                    LogUtil.d(TAG, ",,,,mNpsLables is null ||mNpsLables.get(position) is null ");
                }
            }
        });


        //监听APP前后台切换,第三方app调起时关闭dialog
        // Registered in onStart and removed in onStop, so the app holds the dialog only while it shows.
        mAppForeBackSwitchListener = new AHUIAnalysis.AppForeBackSwitchListener() {

            @Override
            public void onAppSwitchToForeground() {
                LogUtils.d(TAG, ",,,，，，onAppSwitchToForeground   切前台");
            }

            @Override
            public void onAppSwitchToBackground() {
                LogUtils.d(TAG, ",,,，，，onAppSwitchToBackground   切后台");
                // The cast throws for a non-Activity context, and that exception is swallowed here
                // like any other.
                try {
                    Intent intent = ((Activity) mContext).getIntent();
                    if (intent != null && intent.getData() != null) {
                        String uri = intent.getData().toString();
                        LogUtil.d(TAG, "uri:" + uri);
                        // 判断是否匹配 scheme
                        String scheme = intent.getData().getScheme();
                        if (!TextUtils.isEmpty(scheme)) {
                            String exportScheme = AHClientConfig.getInstance().getExportScheme();
                            // Dismisses only when the launching intent's data URI starts with the
                            // configured export scheme followed by "://".
                            if (uri.startsWith(exportScheme + "://")) {
                                //第三方app 调起自身的app,关闭dialog
                                LogUtils.d(TAG, ",,,,APP 在后台，第三方调起app  dialog 关闭");
                                dismiss();
                            }
                        }
                    }
                } catch (Exception e) {

                }

            }
        };



    }


    private AHUIAnalysis.AppForeBackSwitchListener mAppForeBackSwitchListener;

    @Override
    protected void onStart() {
        super.onStart();
        AHUIAnalysis.getInstance().addAppForeBackSwitchListener(mAppForeBackSwitchListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AHUIAnalysis.getInstance().remAppForeBackSwitchListener(mAppForeBackSwitchListener);
    }

    /*
    隐藏键盘
     */
    private void hiddenKeyBoardNew() {

        // Hides the soft keyboard using the edit text's window token. Nothing happens while that
        // token is null, for example before the view is attached.
        if (et_satisfy != null) {
            et_satisfy.requestFocus();
            IBinder binder = et_satisfy.getWindowToken();
            if (binder != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) et_satisfy.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(binder, 0);
            }
        }
    }

    /*
     隐藏键盘
     */
    private void hideKeyBoard(Activity activity) {
        LogUtils.d(TAG, ",,,hidden_keyboad start activity:" + activity);

        if (activity != null) {
            LogUtils.d(TAG, ",,,hidden_keyboad start activity.getCurrentFocus():" + activity.getCurrentFocus());
        }

        // Returns early without a focused view, because the hide call needs that view's window
        // token.
        if (activity == null || activity.getCurrentFocus() == null) return;

        LogUtils.d(TAG, ",,,hidden_keyboad exe");

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);

    }


    /*
    重置标签选中状态
     */
    private void setLablesDefault() {
        if(mSatisfyAdapter  != null ) {
            if(!CheckUtil.isEmpty(mSatisfyAdapter.getList())) {
                for (NpsLable npsLable : mSatisfyAdapter.getList()) {
                    if(!CheckUtil.isEmpty(npsLable)) {
                        npsLable.setChoose(false);
                    }
                }
                mSatisfyAdapter.notifyDataSetChanged();
                if(!CheckUtil.isEmpty(mChooseLable)) {
                    mChooseLable.clear();
                }
            }
        }
    }

    /*
    list转字符串
     */
    private String listToString(List dataList, char separator) {
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < dataList.size(); i++) {
            str.append(dataList.get(i));
            if (i < dataList.size() - 1) {
                str.append(separator);
            }
        }
        return str.toString();
    }

    /**
     * Reveals the scroll area, tip, label grid, text field and submit button. These start out
     * hidden until a star is picked.
     */
    private void setBottomVisible() {
        sv.setVisibility(View.VISIBLE);
        tv_tip.setVisibility(View.VISIBLE);
        gv_content.setVisibility(View.VISIBLE);
        et_satisfy.setVisibility(View.VISIBLE);
        bt_submit.setVisibility(View.VISIBLE);
    }

}
