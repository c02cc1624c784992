/*
 * Hosts several unrelated sub-pages in one activity, chosen by the integer "pageTo" extra: a
 * dealer map, a dealer error-report page (ComplaintsFragment) and a picture filter
 * (CarPicFilterFragment). onCreate reads the extras before calling super, so picture-filter mode
 * can set its animation style first. initView then sets up the title bar for the mode and attaches
 * that mode's fragment, if it has one. In dealer-map mode the right button opens another instance
 * of this activity in report mode, forwarding specid and the report URL, and posts an analytics
 * event.
 */
package com.calbedor.main.carspeed.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.activitys.base.CarBaseFragmentActivity;
import com.calbedor.main.carspeed.fragment.CarPicFilterFragment;
import com.calbedor.main.carspeed.fragment.ComplaintsFragment;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.view.BaseFragment;

/**
 * 地图
 */
public class SaleSubMapActivity extends CarBaseFragmentActivity {
    /**
     * The extra holds a single ARG_PAGETO_* value. The switch tests for exact equality, so a
     * combination such as 2 | 8 = 10 falls to the default branch.
     */
    public static final String ARG_PAGETO = "pageTo";
    public static final String M_URL_KEY = "url";
    public static final String ARG_PAGETO_DEALER_MAP_DEALERLIST = "dealerList";
    public static final int ARG_PAGETO_MAP = 1;//地图
    public static final int ARG_PAGETO_DEALER_MAP = 2;//经销商地图
    public static final int ARG_PAGETO_REPORT_WEB = 4;//经销商信息错误反馈页面,用于上报
    public static final int ARG_PAGETO_PIC_FILTER = 8;//图片筛选
    /**
     * This is 0 when the extra is missing, which goes to the default branch with no fragment.
     */
    private int pageTo;
    private TextView bottomRight;
    private ImageView bottomReturn;
    private BaseFragment mListFragment;
    private TextView title_ll;

    private RelativeLayout salesubmap_main_nav;

    private String specid;
    private String dealerid;
    public static final String SPECID = "specid";
    public static final String DEALERID = "dealerid";
    private String reporturl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent is read first so that activityAnimationStyle is already set when
        // super.onCreate runs.
        handIntentData();
        if (pageTo == ARG_PAGETO_PIC_FILTER) {
            activityAnimationStyle = 1;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.salesubmap_main);
        initView();
    }

    private void handIntentData() {
        Intent intent = getIntent();
        pageTo = intent.getIntExtra(ARG_PAGETO, 0);
        specid = intent.getStringExtra(SPECID);
        dealerid = intent.getStringExtra(DEALERID);
        reporturl = intent.getStringExtra(M_URL_KEY);
    }

    private void initView() {
        //添加titlebar
        title_ll = findViewById(R.id.title_ll);
        bottomReturn = findViewById(R.id.salesubmap_main_return);
        bottomRight = findViewById(R.id.salesubmap_main_right);
        salesubmap_main_nav = findViewById(R.id.salesubmap_main_nav);
        // Only report mode and picture-filter mode create a fragment. Map mode and unknown values
        // leave the page container as the layout defines it.
        switch (pageTo) {
            case ARG_PAGETO_MAP:
                break;
            case ARG_PAGETO_DEALER_MAP:
                title_ll.setText("");
                // The report button is shown only when a spec id was passed in, because the report
                // page is opened with that specid.
                if (!TextUtils.isEmpty(specid)) {
                    bottomRight.setVisibility(View.VISIBLE);
                }
                salesubmap_main_nav.setVisibility(View.GONE);
                break;
            case ARG_PAGETO_REPORT_WEB:
                salesubmap_main_nav.setVisibility(View.GONE);//隐藏头部
                title_ll.setText("");
                mListFragment = new ComplaintsFragment();
                break;
            case ARG_PAGETO_PIC_FILTER:
                bottomReturn.setImageResource(R.drawable.btn_nav_close_selector);
                // In picture-filter mode the title comes from the "title" extra. A missing extra
                // sets a null text.
                String title = getIntent().getStringExtra("title");
                title_ll.setText(title);
                mListFragment = new CarPicFilterFragment();
                break;
            default:
                break;
        }
        // In every mode the return button simply finishes this page.
        bottomReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaleSubMapActivity.this.finish();
            }
        });
        bottomRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The report page opens first, and then the report event is posted.
                invokeReportView(SaleSubMapActivity.this);
                createPvParamsForReport();//参数上报
            }
        });

        if (mListFragment != null) {
            FragmentTransaction mFragTransaction = getSupportFragmentManager()
                    .beginTransaction();
            mFragTransaction.replace(R.id.salesubmap_main_page, mListFragment);
            // The open transition applies only to this first fragment replace.
            mFragTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            mFragTransaction.commit();
        }
    }

    @Override
    public void onSkinChangedFragmentActivity() {
    }

    /**
     * 调起错误反馈页面
     */
    public void invokeReportView(Activity mActivity) {
        // The report page gets the spec id and URL from this page. dealerid is not forwarded.
        Intent intent = new Intent(mActivity, SaleSubMapActivity.class);
        intent.putExtra(ARG_PAGETO, ARG_PAGETO_REPORT_WEB);
        intent.putExtra(SPECID, specid);
        intent.putExtra(M_URL_KEY, reporturl);
        IntentHelper.startActivity(mActivity, intent);
    }

    /**
     * 经销商报错参数上报
     */
    private void createPvParamsForReport() {
        int userid = UmsAnalytics.getUserId();//用户id
        UmsParams params = new UmsParams();
        params.put("userid", String.valueOf(userid), 1);//用户id
        // String.valueOf turns a null specid into the text "null", while dealerid is passed as-is
        // and may be null.
        params.put("specid", String.valueOf(specid), 2);//在售ID
        params.put("dealerid", dealerid, 3);//经销商ID
        UmsAnalytics.postEventWithParams("dealer_map_report", params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
