/*
 * Shows a full-screen car image browser: a CarPictureWatcher pager fills mParentView, with the top
 * module (run by PicTopModuleHandler) as its header and the price/sale bar as its footer. Data
 * loading and business actions go to PicPresenter, and the activity reads paging, category and
 * color state through the IPicParamsPresenter it exposes. The activity implements IPicView, so the
 * presenter calls back into updateUIData, pageChanged, the error methods and button updates. A
 * page swipe runs from the watcher's page listener into pageChanged, which stores the current
 * page, lets the presenter check for more data, refreshes tabs, counter, title and price bar, and
 * restarts page statistics. mIsShowTitleBar is shared state: it decides whether the overlays are
 * shown and whether the bottom bar gets refreshed.
 */
package com.calbedor.main.carspeed.activitys;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calbedor.commontools.android.ViewUtils;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.abtest.ABTestManager;
import com.calbedor.main.carspeed.activitys.base.CarBaseActivity;
import com.calbedor.main.carspeed.bean.ImageEntity;
import com.calbedor.main.carspeed.bean.MoreSendlInfo;
import com.calbedor.main.carspeed.bean.ShareInfoEntity;
import com.calbedor.main.carspeed.bean.SpecInquiryPriceBean;
import com.calbedor.main.carspeed.mvp.presenter.IPicParamsPresenter;
import com.calbedor.main.carspeed.mvp.presenter.IPicPresenter;
import com.calbedor.main.carspeed.mvp.presenter.PicPresenter;
import com.calbedor.main.carspeed.mvp.ui.view.IPicView;
import com.calbedor.main.carspeed.util.DeviceUtil;
import com.calbedor.main.carspeed.util.LogUtil;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.main.carspeed.util.pic.PicTopModuleHandler;
import com.calbedor.main.carspeed.util.pv.CarUmsParam;
import com.calbedor.main.carspeed.util.pv.PVCarPictureUtils;
import com.calbedor.main.carspeed.util.pv.PVClueAskPriceUtils;
import com.calbedor.main.carspeed.util.pv.PVCommonSaleUtil;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.main.carspeed.view.CarPictureWatcher;
import com.calbedor.main.carspeed.view.SizeChangeAwareLayout;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.view.toast.AHUIToast;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.uikit.loading.AHUILoadingView;
import com.calbedor.uikit.share.AHShareDrawer;

import java.util.List;

/**
 * 车型图片详情
 */

public class CarPictureActivity extends CarBaseActivity implements View.OnClickListener, IPicView {

    public static final String TAG = CarPictureActivity.class.getSimpleName();
    /**
     * True while the top and bottom overlays are shown; onClickChangeShowStatus flips it, and the
     * bottom offset, button refresh and eye-tip click all read it.
     */
    private boolean mIsShowTitleBar = true;
    /**
     * Set to true in checkPictureMode only when the stored picture mode is -1; cleared when the
     * first toggle hides the tip.
     */
    private boolean mIsShowEyeTip;
    /**
     * Stays false until the first addPVPicCar call; after that, onResume restarts statistics and
     * page changes end the previous record before starting a new one.
     */
    private boolean isLoadData = false;
    //图片列表
    private CarPictureWatcher pictureWatcher;
    //底部纯图下的view
    public RelativeLayout mParentView;
    private TextView vPrice;
    private TextView vPriceSub;
    private TextView vPriceNoData;
    private TextView vPriceTitle;
    private TextView vDetail_enter;
    private TextView vChangeSpec;//切换车型
    private TextView vTvLoanCar;//贷款买车
    private TextView tvTitle;
    private TextView picCurrent;// 第几个图片
    private TextView picCount;// 总共几个图片
    private TextView tv_inquiry_price;//咨询底价（询最低价）
    private ImageView mBackBtnFloat;
    private ImageView vImageArrow;
    private TextView vImgDealer;  //摄于  XXXXX经销商
    private AHUILoadingView errorlayout;
    private AHShareDrawer mShareDrawer;
    private ShareInfoEntity mShareInfoEntity;
    private View ll_save;
    private TextView vDownload;
    private TextView vCancel;
    private View vFullShadow;
    private View mTopRootView;
    private View mBottomRootView;
    private View mBottomArrowLayout;
    private View mBottomPriceContainer;
    private SizeChangeAwareLayout mBottomContentLayout;
    private View mEyeTip;
    private LinearLayout ll_sale_btn;
    private LinearLayout ll_price_btn;
    private TextView vSale_Title;
    private TextView vSale_SubTitle;
    private PicTopModuleHandler mPicTopModuleHandler;
    private IPicParamsPresenter mIPicParamsPresenter;
    private IPicPresenter mPicPresenter;
    /**
     * Position whose price bar was last filled in; -1 forces the next updateBtnStateFromIndex to
     * refresh, and a channel reload resets it to -1.
     */
    private int mCurrentBtnIndex = -1;
    /**
     * Last decision on whether the sale entry replaces the price buttons; reused when buttons are
     * restored from the hidden state and when onResume re-records the sale show.
     */
    private boolean showSale = false;
    /**
     * Copied from the price bean of the current spec each time the price bar is refreshed.
     */
    String mCopa;
    public static final int MSG_TIP_DISMISS = 10010;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity;
     * MSG_TIP_DISMISS hides the eye tip, and onDestroy removes pending messages of that kind.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TIP_DISMISS:
                    if (mEyeTip != null) {
                        mEyeTip.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already set when the base class's
        // onCreate runs.
        activityAnimationStyle = 18;
        super.onCreate(savedInstanceState);
        // Page-view statistics are recorded by this activity itself through beginPagePV and
        // endPagePV.
        setPvEnabled(false);
        setContentView(R.layout.activity_picture_content);
        // Passing false requests SCREEN_ORIENTATION_USER, so the screen may rotate and layout is
        // redone in onConfigurationChanged.
        initScreenOrientation(false);
        // The presenter must be created and initialized before initView, because
        // initPictureWatcher reads the source image geometry from mIPicParamsPresenter and hands
        // both presenters to PicTopModuleHandler.
        mPicPresenter = new PicPresenter(this);
        mPicPresenter.initData(savedInstanceState);
        mIPicParamsPresenter = mPicPresenter.getIPicParamsPresenter();
        checkPictureMode();
        initView();
        // The no-argument overload lays out the views for the current orientation; it calls
        // mPicTopModuleHandler without a null check, so it must run after initView.
        onConfigurationChanged();
        //加载图片数据
        mPicPresenter.loadPictureData(true);

    }

    /**
     * 检查图片详情模式
     */
    private void checkPictureMode() {
        // The eye tip is flagged only when the stored mode equals -1; onClickChangeShowStatus
        // writes 1 or 0.
        mIsShowEyeTip = (SpHelper.getPictureMode() == -1);
    }

    /**
     * 根据车系创建对应的pv参数
     *
     * @param seriesId
     * @return
     */
    private CarUmsParam createPvParamsForSeries(int seriesId) {
        // Keys get increasing order numbers; seriesid is always slot 1, and the category, color
        // and spec slots 2 to 4 are skipped when the params presenter is null.
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", String.valueOf(seriesId), 1);
        if (mIPicParamsPresenter != null) {
            params.put("scg_imgType", String.valueOf(mIPicParamsPresenter.getCurrentCategoryId()), 2);
            params.put("cl_imgColor", String.valueOf(mIPicParamsPresenter.getColorId()), 3);
            params.put("specid", String.valueOf(mIPicParamsPresenter.getSpecId()), 4);
        }
        return params;
    }

    /**
     * 根据车型创建对应的pv参数
     *
     * @param seriesId
     * @return
     */
    private CarUmsParam createPvParamsForSpec(int seriesId, int specId) {
        // Series and spec always take slots 1 and 2; category and color follow as 3 and 4 only
        // when the params presenter exists.
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", String.valueOf(seriesId), 1);
        params.put("specid", String.valueOf(specId), 2);
        if (mIPicParamsPresenter != null) {
            params.put("scg_imgType", String.valueOf(mIPicParamsPresenter.getCurrentCategoryId()), 3);
            params.put("cl_imgColor", String.valueOf(mIPicParamsPresenter.getColorId()), 4);
        }
        return params;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // mParentView must be found before initPictureWatcher(true), which inserts the watcher
        // into it.
        mParentView = findViewById(R.id.rl_picture_content);
        mBackBtnFloat = findViewById(R.id.tv_back_float);
        errorlayout = findViewById(R.id.loadingLayout);
        mShareDrawer = findViewById(R.id.picShareDrawer);
        vFullShadow = findViewById(R.id.full_shadow);
        // Creates the pager with the open animation, plus the header and footer views; the bottom
        // views looked up below live in that footer, which is already attached to the watcher.
        initPictureWatcher(true);
        mBottomContentLayout = findViewById(R.id.ll_pic_bottom_text_part);
        picCurrent = findViewById(R.id.picCurrent);// 第几个图片
        picCount = findViewById(R.id.picCount);// 总共几个图片

        vImgDealer = findViewById(R.id.tv_shot_dealer);// 经销商名字

        tvTitle = findViewById(R.id.tv_title);// 图片标题

        vDetail_enter = findViewById(R.id.detail_enter);//车型详情

        vChangeSpec = findViewById(R.id.tv_change_spec);//切换车型(电脑图)


        mBottomPriceContainer = findViewById(R.id.price_rl);
        ll_sale_btn = findViewById(R.id.ll_sale_btn);
        ll_price_btn = findViewById(R.id.ll_price_btn);
        vTvLoanCar = findViewById(R.id.tv_loan_car);//贷款买车
        tv_inquiry_price = findViewById(R.id.tv_inquiry_price);
        // Starts hidden; later shown or hidden by the ask-price result in onClick.
        tv_inquiry_price.setVisibility(View.GONE);
        vPriceTitle = findViewById(R.id.price_title);
        vPrice = findViewById(R.id.price);
        vPriceSub = findViewById(R.id.price_sub);
        vPriceNoData = findViewById(R.id.price_nodata);
        mBottomArrowLayout = findViewById(R.id.fl_pic_bottom_arrow_part);
        vImageArrow = findViewById(R.id.image_arrow_picture_bottom);
        mEyeTip = findViewById(R.id.rl_eye_tip);

        //    活动入口
        vSale_Title = findViewById(R.id.sale_title);
        vSale_SubTitle = findViewById(R.id.sale_subtitle);

        ll_save = findViewById(R.id.layout_picture_save_part);
        vDownload = findViewById(R.id.textView_download);
        vCancel = findViewById(R.id.textView_cancel);
        // A view missing from the layout makes a listener call throw NullPointerException, which
        // is only logged; every call after the failing one in this block is then skipped.
        try {
            vDownload.setOnClickListener(this);
            vCancel.setOnClickListener(this);
            vFullShadow.setOnClickListener(this);
            // The floating back button calls finish directly and does not go through
            // finishWithAnim.
            mBackBtnFloat.setOnClickListener(v -> {
                finish();
            });
            vDetail_enter.setOnClickListener(this);
            vChangeSpec.setOnClickListener(this);
            mBottomContentLayout.setOnClickListener(this);
            vImageArrow.setOnClickListener(this);
            mEyeTip.setOnClickListener(this);
            ll_sale_btn.setOnClickListener(this);
            tv_inquiry_price.setOnClickListener(this);
            vTvLoanCar.setOnClickListener(this);
            vImgDealer.setOnClickListener(this);
            picCount.setTypeface(FontsUtil.getAlternateBoldFont());
            picCurrent.setTypeface(FontsUtil.getAlternateBoldFont());
            vPrice.setTypeface(FontsUtil.getAlternateBoldFont());
            errorlayout.setOnClickListener(this);
            errorlayout.setBlackMode(true);
            errorlayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            // A retry from the failure state goes back to the presenter; the no-data action does
            // nothing.
            errorlayout.setActionListener(new AHUILoadingView.LoadActionListener() {
                @Override
                public void onFailStatusAction(View view) {
                    mPicPresenter.onFailStatusAction();
                }

                @Override
                public void onNoDataStatusAction(View view) {

                }
            });
            // Each resize of the bottom content re-applies the offset, so in the hidden state the
            // bar stays exactly its new height below its shown position.
            mBottomContentLayout.setOnSizeChangeedListener((w, h, oldw, oldh) -> {
                        fixBottomTranslationY();
                    }
            );
            initAdvertView();
        } catch (NullPointerException e) {
            e.printStackTrace();
            LogUtil.i(TAG, e.toString());
        }
    }

    private boolean isOpenMapTest() {
        //TODO 地图试验
        return false;
    }

    /**
     * 初始化新的CarPictureWatcher
     *
     * @param init
     */
    private void initPictureWatcher(boolean init) {
        // On a second call the existing watcher is destroyed but kept and not re-added, and the
        // listener setup below runs again on it.
        if (pictureWatcher != null) {
            //已存在时先销毁
            pictureWatcher.onDestroy();
        } else {
            // On the first call the watcher is created and inserted at child index 0, so it is
            // drawn beneath every other child of mParentView and fills it.
            pictureWatcher = new CarPictureWatcher(CarPictureActivity.this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // -1 is RelativeLayout.TRUE, which turns the centering rule on.
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            mParentView.addView(pictureWatcher, 0, params);
            // Paints the pager's parent black; any exception here is swallowed and the default
            // background stays.
            try {
                ((ViewGroup) (pictureWatcher.getmPhotoBrowsers()).getParent())
                        .setBackgroundColor(Color.BLACK);
            } catch (Exception e) {
            }
            // Inflated with no parent, so the root gets no layout params from a container; the
            // handler receives both presenters, so they must already be assigned.
            mTopRootView = LayoutInflater.from(CarPictureActivity.this).inflate(R.layout.layout_picture_top, null, false);
            mPicTopModuleHandler = new PicTopModuleHandler(this, mParentView, mTopRootView, pictureWatcher, mPicPresenter, mIPicParamsPresenter);
            pictureWatcher.getHeaderView().setClickable(false);
            pictureWatcher.setHeaderView(mTopRootView);


            //底部
            mBottomRootView = LayoutInflater.from(CarPictureActivity.this).inflate(R.layout.layout_picture_bottom, null, false);
            pictureWatcher.getFooterView().setClickable(false);


            pictureWatcher.setFooterView(mBottomRootView);
        }
        // On API 21 and above the watcher is treated as one unit in activity transitions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pictureWatcher.setTransitionGroup(true);
        }

        // Only the first build passes the source image rectangle for the opening animation; a
        // channel reload calls this with false.
        if (init) {
            //第一次时打开图片加载动画
            pictureWatcher.setFirstDisplayAnimConfig(mIPicParamsPresenter.getSourceImgW(), mIPicParamsPresenter.getSourceImgH(),
                    mIPicParamsPresenter.getSourceImgX(), mIPicParamsPresenter.getSourceImgY());
        }
        pictureWatcher.setTranslucentStatus(ScreenUtils.getStatusBarHeight(this));
        // A single tap goes to the presenter, while the click interruptor toggles the overlays and
        // reports the click as consumed.
        pictureWatcher.setSingleTapListener(tapped -> mPicPresenter.onClickFailed());
        pictureWatcher.setClickInterruptor(() -> tryInterceptPictureSingleClick());
        // A long press logs a detail-page click of type "4" and opens the save sheet.
        pictureWatcher.setLongClickListener(position -> {
            CarStatisticUtils.carPictureDetailPageClick(mIPicParamsPresenter.getSeriesId() + "", mIPicParamsPresenter.getSpecId() + "", "4", "", "");
            showSavePicPop(true);
        });
        pictureWatcher.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // For car type 201, each page selection also records that the detail button was
                // shown before the common page update runs.
                if (mIPicParamsPresenter.getCarType() == 201) {
                    PVCarPictureUtils.recordDetailButtonShowPV(mIPicParamsPresenter.getSpecId() + "");
                }
                pageChanged(position);
            }
        });
    }

    /**
     * Always returns true, so after toggling the overlays the watcher treats the single click as
     * handled.
     */
    private boolean tryInterceptPictureSingleClick() {
        onClickChangeShowStatus();
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Refreshes layout for the new orientation and rebinds the pager, then after 500 ms
        // re-runs pageChanged for the stored current page; the finishing check skips that run if
        // the activity is closing.
        super.onConfigurationChanged(newConfig);

        onConfigurationChanged();
        if (pictureWatcher != null) {
            pictureWatcher.notifyDataSetChanged();
            pictureWatcher.postDelayed(() -> {
                if (isFinishing()) {
                    return;
                }
                pageChanged(mIPicParamsPresenter.getCurrentPage());
            }, 500);
        }
    }

    /**
     * Sets absolute offsets: shown puts both at 0; hidden with content height 120 and arrow height
     * 40 gives content 120 and arrow 80, the same end values updateBottomState animates to.
     */
    private void fixBottomTranslationY() {
        if (mBottomContentLayout == null || mBottomArrowLayout == null) {
            return;
        }
        if (mIsShowTitleBar) {
            mBottomContentLayout.setTranslationY(0);
            mBottomArrowLayout.setTranslationY(0);
        } else {
            mBottomContentLayout.setTranslationY(mBottomContentLayout.getHeight());
            mBottomArrowLayout.setTranslationY(mBottomContentLayout.getHeight() - mBottomArrowLayout.getHeight());
        }
    }

    private void onConfigurationChanged() {
        // The top module is refreshed first, then the bottom price layout, the title info and the
        // change-spec entry, each for the current orientation.
        mPicTopModuleHandler.onConfigurationChanged();
        updateBottomLayout();
        updateImageInfoView();
        tryShowChangeSpecEntry();
    }

    /**
     * 横竖屏更新对应布局
     */
    private void updateBottomLayout() {
        // All five price views must exist. Portrait centers them vertically with a 16dp top margin
        // and zero bottom margins; landscape aligns them to the bottom with negative margins of
        // -18, -5, -2 and -5 dp.
        if (mBottomPriceContainer != null &&
                vPriceTitle != null && vPrice != null &&
                vPriceSub != null &&
                vPriceNoData != null) {
            boolean isPortrait = isPortrait();
            if (isPortrait) {
                layoutViewCenterOrBottom(vPriceTitle, true);
                layoutViewCenterOrBottom(vPrice, true);
                layoutViewCenterOrBottom(vPriceSub, true);
                layoutViewCenterOrBottom(vPriceNoData, true);
                ((ViewGroup.MarginLayoutParams) mBottomPriceContainer.getLayoutParams()).topMargin = ScreenUtils.dpToPxInt(CarPictureActivity.this, 16.0F);
                ((RelativeLayout.LayoutParams) vPrice.getLayoutParams()).bottomMargin = 0;
                ((RelativeLayout.LayoutParams) vPriceSub.getLayoutParams()).bottomMargin = 0;
                ((RelativeLayout.LayoutParams) vPriceNoData.getLayoutParams()).bottomMargin = 0;
            } else {//横屏
                layoutViewCenterOrBottom(vPriceTitle, false);
                layoutViewCenterOrBottom(vPrice, false);
                layoutViewCenterOrBottom(vPriceSub, false);
                layoutViewCenterOrBottom(vPriceNoData, false);
                ((ViewGroup.MarginLayoutParams) mBottomPriceContainer.getLayoutParams()).topMargin = ScreenUtils.dpToPxInt(CarPictureActivity.this, -18.0F);
                ((RelativeLayout.LayoutParams) vPrice.getLayoutParams()).bottomMargin = ScreenUtils.dpToPxInt(CarPictureActivity.this, -5.0F);
                ((RelativeLayout.LayoutParams) vPriceSub.getLayoutParams()).bottomMargin = ScreenUtils.dpToPxInt(CarPictureActivity.this, -2.0F);
                ((RelativeLayout.LayoutParams) vPriceNoData.getLayoutParams()).bottomMargin = ScreenUtils.dpToPxInt(CarPictureActivity.this, -5.0F);
            }
        }

        if (tvTitle != null && tvTitle.getLayoutParams() != null) {
            // Only the orientation is checked: in portrait the title takes the remaining row width
            // (weight 1, width 0), and in landscape it wraps its content.
            boolean hasImgDealer = isPortrait();
            if (hasImgDealer) {
                ((LinearLayout.LayoutParams) tvTitle.getLayoutParams()).weight = 1;
                ((LinearLayout.LayoutParams) tvTitle.getLayoutParams()).width = 0;
            } else {
                ((LinearLayout.LayoutParams) tvTitle.getLayoutParams()).weight = 0;
                ((LinearLayout.LayoutParams) tvTitle.getLayoutParams()).width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            }
        }
    }

    /**
     * addRule with -1 turns a rule on and with 0 clears it, so the two rules never apply at once;
     * views with other layout param types are left alone.
     */
    private void layoutViewCenterOrBottom(View view, boolean centerMode) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }

        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            if (centerMode) {
                ((RelativeLayout.LayoutParams) view.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, -1);
                ((RelativeLayout.LayoutParams) view.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            } else {
                ((RelativeLayout.LayoutParams) view.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, 0);
                ((RelativeLayout.LayoutParams) view.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            }
        }
    }


    /**
     * 页码切换时更新UI
     *
     * @param position 当前图片位置
     */
    @Override
    public void pageChanged(int position) {
        // Returns when there is no data, or when the watcher's own current position, not the given
        // one, is past the end of the data.
        if (pictureWatcher == null || pictureWatcher.getData() == null) {
            return;
        }
        if (pictureWatcher.getCurrentPosition() >= pictureWatcher.getData().size()) {
            return;
        }
        //设置当前页

        mIPicParamsPresenter.setCurrentPage(position);
        //查看是否需要加载新的数据
        mPicPresenter.checkNewData(position);
        updateCommonInfoByPosition(position);
        // Ends the statistics record for the previous page and starts one for this page.
        addPVPicCar();
    }

    /**
     * 图片切换之后以及初始化更新图片相关信息
     *
     * @param position
     */
    private void updateCommonInfoByPosition(int position) {
        // Refreshes the top tab and color selection, the per-category counter, the title line and
        // the bottom price bar, in that order.
        mPicTopModuleHandler.updateSelectTabView(position);
        mPicTopModuleHandler.updateColorViewShowType(position);
        updateTabIndicator(position);
        updateImageInfoView();
        updateBtnStateFromIndex(position);
    }

    /**
     * 初始化时更新底bottom部布局
     *
     * @param position
     */
    @Override
    public void updateBottomViewForInit(int position) {
        updateBtnStateFromIndex(position);
    }

    //    更新吸顶栏内容
    private void updateTabIndicator(int position) {
        //position是所有的position，不包括 newsPicData
        int cateIndex = mPicPresenter.getCategoryIndex(position);
        // A negative index means the presenter found no category for this position, and the
        // counter is left unchanged.
        LogUtil.e(TAG, "第几个分类--categoryIndex=" + cateIndex);
        if (cateIndex < 0) {
            return;
        }

        //设置当前 cateIndex
        mIPicParamsPresenter.setCateIndex(cateIndex);
        // Both checks keep the lookup into the per-category page counts in range.
        if (mIPicParamsPresenter.getPages().size() == 0) {
            return;
        }
        if (cateIndex >= mIPicParamsPresenter.getPages().size()) {
            return;
        }
        // Example: if the category holds 8 pictures and getBeforeNum returns 10 for it, position
        // 12 gives 12 + 1 - 10 = 3, shown as "3 / 8".
        int categoryPageCount = mIPicParamsPresenter.getPages().get(cateIndex);
        int indexInCurrentCategory = getIndexByCurrCotegory(position, mIPicParamsPresenter.getCateIndex());
        LogUtil.e(TAG, "当前分类的总数=" + categoryPageCount + "当前分类的显示数=" + indexInCurrentCategory);
        // With no loaded images the counter text is not touched.
        if (pictureWatcher.getData().size() == 0) {
            return;
        }
        picCurrent.setText(indexInCurrentCategory + "");
        picCount.setText(" / " + categoryPageCount);
    }

    /**
     * 更新页码数下所对应的车型信息
     */
    private void updateImageInfoView() {
        // Reads the watcher's current entity; the title falls back to an empty string when the
        // spec name is empty.
        if (pictureWatcher == null || pictureWatcher.getCurrentData() == null) {
            return;
        }
        ImageEntity imageEntity = pictureWatcher.getCurrentData();
        if (tvTitle != null) {
            tvTitle.setText(TextUtils.isEmpty(imageEntity.getSpecName()) ? "" : imageEntity.getSpecName());
        }
        if (mPicTopModuleHandler != null) {
            mPicTopModuleHandler.updateOriginStyle(imageEntity);
        }
        // The dealer label is filled and tagged with the entity only in portrait with a dealer
        // name; otherwise it is cleared and its tag removed, so a click handler never sees an old
        // entity.
        if (vImgDealer != null && !DeviceUtil.isYiJiaPhone() && isOpenMapTest()) {
            boolean hasImgDealer = isPortrait() && !TextUtils.isEmpty(imageEntity.getDealerName());
            if (hasImgDealer) {
                vImgDealer.setText("拍摄于 " + imageEntity.getDealerName());
                vImgDealer.setVisibility(View.VISIBLE);
                vImgDealer.setTag(imageEntity);
                PVCarPictureUtils.recordImgDealerShow(imageEntity.getDealerId(), imageEntity.getSeriesId(), imageEntity.getSpecId());
            } else {
                vImgDealer.setText("");
                vImgDealer.setVisibility(View.GONE);
                vImgDealer.setTag(null);
            }
        }
    }

    //===============================点击事件==========================

    @Override
    public void onClick(View view) {
        // While the loading or error layout is visible, every click returns here, including clicks
        // on that layout itself.
        if (isShowError()) {
            return;
        }

        int viewId = view.getId();

        if (viewId == R.id.detail_enter) {
            //车型详情
            ImageEntity imageEntity = pictureWatcher.getCurrentData();
            if (imageEntity != null) {
                PVCarPictureUtils.recordDetailButtonClickPV(imageEntity.getSpecId() + "");
                SpecMainActivity.invoke(this, imageEntity.getSpecId(), false, 0);
            }
        } else if (viewId == R.id.tv_change_spec) {
            //切换车型
            mPicPresenter.onClickChangeSpec();
        } else if (viewId == R.id.tv_inquiry_price) {
            // A nonzero result from the presenter keeps the inquiry button visible; zero hides it.
            int askPriceResult = mPicPresenter.onAskPrice();
            if (askPriceResult != 0) {
                tv_inquiry_price.setVisibility(View.VISIBLE);
            } else {
                tv_inquiry_price.setVisibility(View.GONE);
            }
        } else if (viewId == R.id.tv_loan_car) {
            //贷款买车
            mPicPresenter.onLoadCar();
        } else if (viewId == R.id.image_arrow_picture_bottom) {
            //点击切换显示模式
            onClickChangeShowStatus();
        } else if (viewId == R.id.full_shadow) {
            //点击收起按钮
            showSavePicPop(false);
        } else if (viewId == R.id.textView_download) {
            //点击下载按钮
            showSavePicPop(false);
            // The sheet closes first, then the presenter handles the download with argument 5.
            mPicPresenter.onClickDownload(5);
        } else if (viewId == R.id.textView_cancel) {
            //点击取消
            showSavePicPop(false);
        } else if (viewId == R.id.rl_eye_tip) {
            // The tip toggles only while the overlays are shown, by simulating an arrow click that
            // goes back through onClick to onClickChangeShowStatus.
            if (mIsShowTitleBar) {
                vImageArrow.performClick();
            }
        } else if (viewId == R.id.ll_sale_btn) {
            //点击活动入口
            if (ViewUtils.isFastClick() || mIPicParamsPresenter.getMoreSendlInfo() == null) {
                return;
            }
            mPicPresenter.invokeNativeScheme(mIPicParamsPresenter.getMoreSendlInfo().linkurl);
            PVCommonSaleUtil.recordSaleClick(mIPicParamsPresenter.getMoreSendlInfo());
        } else if (viewId == R.id.tv_shot_dealer) {
            // The tag is the ImageEntity set by updateImageInfoView, or null when the label was
            // cleared.
            if (view.getTag() instanceof ImageEntity) {
                ImageEntity imageEntity = (ImageEntity) view.getTag();
                SchemaInvokeUtil.invokeDetailMapDealerPage(this, 7, mIPicParamsPresenter.getSeriesName() + "经销商", imageEntity.getDealerId(), imageEntity.getSeriesId());
                PVCarPictureUtils.recordImgDealerClick(imageEntity.getDealerId(), imageEntity.getSeriesId(), imageEntity.getSpecId());
            }

        }
    }


    /**
     * 控制电脑配图上下键的显示隐藏状态
     */
    private void onClickChangeShowStatus() {
        // The mode is written from the state before the flip: hiding the overlays stores 1,
        // showing them stores 0.
        if (mIsShowTitleBar) {
            SpHelper.setPictureMode(1);
        } else {
            SpHelper.setPictureMode(0);
        }
        mIsShowTitleBar = !mIsShowTitleBar;
        updateTitleState();
        // The first toggle also hides the eye tip for good in this session.
        if (mEyeTip.getVisibility() == View.VISIBLE) {
            mIsShowEyeTip = false;
            mEyeTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void share() {
        // Share info is built through the presenter for the current image before the load check; a
        // toast appears when that image has not finished loading.
        if (pictureWatcher != null && pictureWatcher.getCurrentData() != null) {
            //获取当前处于哪个Item
            ImageEntity currrentData = pictureWatcher.getCurrentData();
            mPicPresenter.initShareInfo(currrentData);
            if (!pictureWatcher.isCurrentViewLoadSuccess()) {
                //没有加载完图片的时候, 不让图片进入分享
                AHUIToast.makeNormalText(this, "数据还未加载完，请稍后", 0);
                return;
            }

            if (mShareInfoEntity == null) {
                return;
            }
        }
    }

    @Override
    public void close() {
        // Goes through finishWithAnim, so the watcher gets a chance to handle the close first.
        finishWithAnim();
    }

    @Override
    public void updateBtnStateFromIndex(int position) {
        // Entity is looked up by absolute position through the presenter; a null entity leaves the
        // bar untouched.
        ImageEntity entity = mPicPresenter.getCurrentData(position);//通过每一次滑动都对应的是一个新的entity对象获取当前分类数据和色彩
        if (entity == null) {
            return;
        }
        //更新底部容器
        if (mBottomRootView.getVisibility() == View.GONE) {
            // Re-shows the bottom root if it was GONE.
            mBottomRootView.setVisibility(View.VISIBLE);
        }
        // For the YZ category the price container is hidden.
        if (mIPicParamsPresenter.isCategoryYZ()) {
            mBottomPriceContainer.setVisibility(View.GONE);
        }
        if (mIsShowTitleBar) {
            int specId = entity.getSpecId();

            // Price data is keyed by spec id; a spec with no entry leaves the bar as it was.
            SpecInquiryPriceBean priceBean = mIPicParamsPresenter.getSpecInquiryMap().get(specId);
            if (priceBean != null) {
                // 从隐藏状态恢复时还原按钮组
                if (ll_price_btn.getVisibility() == View.INVISIBLE) {
                    showSale(showSale);
                }
                //同一个位置不重复刷新
                if (mCurrentBtnIndex == position) {
                    return;
                }
                mCurrentBtnIndex = position;

                MoreSendlInfo moreSendlInfo = mIPicParamsPresenter.getMoreSendlInfo();
                // The sale entry needs the A/B flag, sale info, and a non-empty button name.
                showSale = ABTestManager.getInstance().showSaleBtnsInPicSummaryBottom()
                        && moreSendlInfo != null
                        && !TextUtils.isEmpty(moreSendlInfo.btnname);
                if (showSale) {
                    tryUpdateSaleBtn();
                }

                if (!TextUtils.isEmpty(priceBean.getShowPrice())) {
                    String priceTitle = priceBean.getPriceTitle();
                    String priceSelected = priceBean.getShowPrice();
                    vPriceTitle.setText(priceTitle);
                    // Splits at the first "万": "12.58万" gives index 5, so vPrice shows "12.58" and
                    // vPriceSub shows "万"; with no "万" the whole string goes to vPrice.
                    int index = TextUtils.isEmpty(priceSelected) ? -1 : priceSelected.indexOf("万");
                    if (index != -1) {
                        vPriceSub.setText(priceSelected.substring(index));
                        priceSelected = priceSelected.substring(0, index);
                    } else {
                        vPriceSub.setText("");
                    }
                    vPrice.setText(priceSelected);
                    vPriceNoData.setText("");
                } else {
                    // With no price the factory guide title and a no-price text are shown, and the
                    // numeric views are cleared.
                    String priceTitle = getResources().getString(R.string.factory_guide_price);
                    String priceSelected = getResources().getString(R.string.noprice);
                    vPriceTitle.setText(priceTitle);
                    vPrice.setText("");
                    vPriceSub.setText("");
                    vPriceNoData.setText(priceSelected);
                }
                mCopa = priceBean.getCopa();
            }
        } else {//在隐藏状态下，隐藏当前的立即降价按钮以及询底价按钮
            // INVISIBLE keeps the row's space during the slide-out and is the state that the
            // restore check above looks for.
            ll_sale_btn.setVisibility(View.INVISIBLE);
            ll_price_btn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 详情页活动入口
     */
    private void tryUpdateSaleBtn() {

        // Swaps the price button group for the sale group and sets the container height to 44dp,
        // converted to pixels and truncated to an int.
        showSale(true);
        ((ViewGroup.MarginLayoutParams) mBottomPriceContainer.getLayoutParams()).height = (int) ScreenUtils.dpToPx(this, 44.0F);

        MoreSendlInfo moreSendlInfo = mIPicParamsPresenter.getMoreSendlInfo();
        if (moreSendlInfo == null) {
            return;
        }
        vSale_Title.setText(moreSendlInfo.btnname);
        vSale_SubTitle.setText(moreSendlInfo.subbtnname);
        // Records a sale-entry show each time the entry is filled in.
        PVCommonSaleUtil.recordSaleShow(mIPicParamsPresenter.getMoreSendlInfo());
    }

    private void tryUpdateInquiryBtn() {
        if (pictureWatcher == null || mIPicParamsPresenter == null) {
            return;
        }
        // Uses the watcher's current position rather than a passed-in position.
        int pageIndex = pictureWatcher.getCurrentPosition();
        ImageEntity entity = mPicPresenter.getCurrentData(pageIndex);//通过每一次滑动都对应的是一个新的entity对象获取当前分类数据和色彩
        if (entity == null) {
            return;
        }
        //历史图询底价
        showSale(false);
        ((ViewGroup.MarginLayoutParams) mBottomPriceContainer.getLayoutParams()).height = (int) ScreenUtils.dpToPx(this, 44.0F);
        int specId = entity.getSpecId();
        SpecInquiryPriceBean priceBean = mIPicParamsPresenter.getSpecInquiryMap().get(specId);
        if (priceBean != null) {
            // Type 0 hides the inquiry button; type 4 with a title also records a separate show
            // statistic.
            if (priceBean.getType() == 0) {
                tv_inquiry_price.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(priceBean.getTitle())) {
                    if (priceBean.getType() == 4) {
                        PVCarPictureUtils.RecordErShouCheShowPV(mIPicParamsPresenter.getSeriesId(), entity.getSpecId());
                    }
                }
                if (TextUtils.isEmpty(priceBean.getTitle())) {
                    tv_inquiry_price.setVisibility(View.GONE);

                } else {
                    tv_inquiry_price.setText(priceBean.getTitle());
                    tv_inquiry_price.setVisibility(View.VISIBLE);
                    String pvSpecId = "";
                    // The statistic id is the series id for car type 101, the spec id for 102, and
                    // empty otherwise.
                    if (mIPicParamsPresenter.getCarType() == 101) {
                        pvSpecId = mIPicParamsPresenter.getSeriesId() + "";
                    } else if (mIPicParamsPresenter.getCarType() == 102) {
                        pvSpecId = mIPicParamsPresenter.getSpecId() + "";
                    }

                    // The fixed id string is passed through unchanged with the series, spec and
                    // derived ids, and the show is recorded immediately.
                    PVClueAskPriceUtils.DlrPvParam carUmsParam = PVClueAskPriceUtils.getDlrPvParams("3|1457002|572|3289|204415|302631", mIPicParamsPresenter.getSeriesId() + "", mIPicParamsPresenter.getSpecId() + "", pvSpecId);
                    carUmsParam.pvShow();
                }
            }
        }
    }

    /**
     * 显示活动入口
     *
     * @param show
     */
    private void showSale(boolean show) {
        // Exactly one of the two button groups is visible; the other is GONE, so it takes no
        // space.
        ll_price_btn.setVisibility(show ? View.GONE : View.VISIBLE);
        ll_sale_btn.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoading() {
        // Loading type 4 on a transparent background, with the back button hidden because the
        // loading layout covers the screen.
        if (errorlayout == null) return;
        errorlayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        errorlayout.setLoadingType(4);
        errorlayout.show();

        if (mBackBtnFloat != null) {
            mBackBtnFloat.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isShowError() {
        // True for any visible state of the layout, loading included, which is why onClick ignores
        // taps while loading.
        return errorlayout != null && errorlayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void dismissError() {
        // Hides the layout and the floating back button.
        if (errorlayout == null) return;
        errorlayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        errorlayout.dismiss();

        if (mBackBtnFloat != null) {
            mBackBtnFloat.setVisibility(View.GONE);
        }
    }

    @Override
    public void renderNetworkError() {
        // Network failure is shown as type 1 on black, with the back button shown so the user can
        // leave.
        if (errorlayout == null) return;
        errorlayout.setBackgroundColor(getResources().getColor(R.color.black));
        errorlayout.setLoadingType(1);
        errorlayout.show();

        if (mBackBtnFloat != null) {
            mBackBtnFloat.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void nodataError() {
        // No data is shown as type 3 on black, with the back button shown.
        if (errorlayout == null) return;
        errorlayout.setBackgroundColor(getResources().getColor(R.color.black));
        errorlayout.setLoadingType(3);
        errorlayout.show();

        if (mBackBtnFloat != null) {
            mBackBtnFloat.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPageCurrentItem(int index) {
        //执行最后bindDataToWatcher滑动效果
        pictureWatcher.getmPhotoBrowsers().setCurrentItem(index, false);
    }

    /**
     * 注销view
     */
    @Override
    public void onDestroy() {
        // Nulling the watcher makes a pending delayed pageChanged or a later presenter callback
        // return at its null check.
        if (pictureWatcher != null) {
            pictureWatcher.onDestroy();
            pictureWatcher = null;
        }
        if (mBottomContentLayout != null) {
            // Detaches the resize listener so a late size change does not run
            // fixBottomTranslationY.
            mBottomContentLayout.setOnSizeChangeedListener(null);
        }
        if (mPicPresenter != null) {
            // Releases the presenter's requests and data before the base class is destroyed.
            mPicPresenter.releaseRequestModel();
            mPicPresenter.onDataClear();
        }
        // Drops pending tip-dismiss messages so the handler does not touch views after
        // destruction.
        if (mHandler.hasMessages(MSG_TIP_DISMISS)) {
            mHandler.removeMessages(MSG_TIP_DISMISS);
        }
        super.onDestroy();
        System.gc();
        System.runFinalization();
    }

    /**
     * 点击返回键
     */
    @Override
    public void onBackPressed() {
        // An open share drawer is closed first; otherwise the watcher may handle the press, and
        // only a false result falls through to the default back behavior.
        if (mShareDrawer != null && !mShareDrawer.isClose()) {
            mShareDrawer.closeDrawer();
        } else if (pictureWatcher == null || !pictureWatcher.onSingleTapConfirmed()) {
            super.onBackPressed();
        }
    }

    public void finishWithAnim() {
        // Finishes only when the watcher does not handle the tap itself.
        if (pictureWatcher == null || !pictureWatcher.onSingleTapConfirmed()) {
            finish();
        }
    }

    @Override
    public void updateUIData() {
        if (pictureWatcher == null) {
            return;
        }
        // After a channel change the watcher is rebuilt without the opening animation, and the
        // button index is reset so the price bar refreshes.
        if (mIPicParamsPresenter.isChannelReload()) {
            //频道号改变
            initPictureWatcher(false);
            mCurrentBtnIndex = -1;
        }

        //1-1更新tabView以及colorView
        mPicTopModuleHandler.initTabView(mIPicParamsPresenter.getPicCateList());
        mPicTopModuleHandler.initColorView(mIPicParamsPresenter.getPicColorList());
        mPicTopModuleHandler.updateColorLayoutSelect(mIPicParamsPresenter.getColorId(), mIPicParamsPresenter.getNeiShiType());


        //切换车型entry
        tryShowChangeSpecEntry();

        //设置图片数量
        pictureWatcher.setImgCount(mIPicParamsPresenter.getAllCategoryPicNum());

        // Images from news or VR are inserted before binding, so the bound index counts them.
        if (mIPicParamsPresenter.isFromNewsOrVR()) {
            //资讯进行图片插入
            pictureWatcher.insertImgByIndex(mIPicParamsPresenter.getNewsInitPicData());
        }
        int beforeNum = mPicPresenter.getBeforeNum(mIPicParamsPresenter.getCateIndex());
        // Absolute start index is the count before the current category plus the page within it;
        // for example, 10 before and page 2 gives 12.
        int index = beforeNum + mIPicParamsPresenter.getCurrentPage();
        pictureWatcher.bindDataToWatcher(index);
        // The page listener records the detail-button show on selection; here the same record is
        // made when binding lands on page 0 of category 0 for car type 201.
        if (mIPicParamsPresenter.getCurrentPage() == 0 && mIPicParamsPresenter.getCateIndex() == 0 &&
                mIPicParamsPresenter.getCarType() == 201) {
            PVCarPictureUtils.recordDetailButtonShowPV(mIPicParamsPresenter.getSpecId() + "");
        }
    }

    /**
     * 尝试显示切换车型Entry
     */
    private void tryShowChangeSpecEntry() {
        if (mPicPresenter == null || mIPicParamsPresenter == null || vChangeSpec == null) {
            return;
        }
        // Shown only in portrait, when the presenter allows the filter entry and a spec map
        // exists; the tag makes the show statistic fire once for this view.
        if (mPicPresenter.showFilterEntry()
                && mIPicParamsPresenter.getSpecMap() != null
                && isPortrait()) {
            vChangeSpec.setVisibility(View.VISIBLE);
            if (vChangeSpec.getTag() == null) {
                PVCarPictureUtils.recordChangeSpecShow(mIPicParamsPresenter.getSeriesId(), mIPicParamsPresenter.getSpecId());
                vChangeSpec.setTag("hasreportpv");
            }
        } else {
            vChangeSpec.setVisibility(View.GONE);
        }
    }

    @Override
    public List<ImageEntity> getImgData() {
        // Returns the watcher's list; it requires pictureWatcher to be non-null.
        return pictureWatcher.getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Statistics restart only after the first page has been recorded; the sale show is
        // recorded again if the sale entry was on screen.
        if (isLoadData && mIPicParamsPresenter != null) {
            beginPagePV();
            if (showSale) {
                PVCommonSaleUtil.recordSaleShow(mIPicParamsPresenter.getMoreSendlInfo());
            }
        }

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Closes the current page statistics record; onResume opens a new one.
        endPagePV();
    }

    private void endPagePV() {
        CarStatisticUtils.pvCarPictureDetailEnd();
    }

    private boolean isPortrait() {
        // Orientation comes from the presenter rather than from the configuration.
        return mPicPresenter.isPortrait();
    }

    /**
     * 更新电脑配图控制图片下方状态
     */
    public void updateTitleState() {
        // Runs after the flag flip: when it is now false the top handler gets true and the bottom
        // slides out; otherwise the bottom slides back and the buttons are refreshed for the
        // current page.
        if (!mIsShowTitleBar) {//显示
            mPicTopModuleHandler.updateShowState(true);
            updateBottomState(false);
        } else {//隐藏
            mPicTopModuleHandler.updateShowState(false);
            updateBottomState(true);
            updateBtnStateFromIndex(mIPicParamsPresenter.getCurrentPage());
        }
    }

    private void updateBottomState(final boolean isTitleDown) {
        // Moves by a relative amount: with content height 120 and arrow height 40, hiding moves
        // the content by +120 and the arrow by +80, and showing moves them by -120 and -80.
        float translationBy = mBottomContentLayout.getHeight();
        if (isTitleDown) {
            translationBy = -translationBy;
        }
        mBottomArrowLayout.animate().translationYBy(translationBy > 0 ? translationBy - mBottomArrowLayout.getHeight()
                : translationBy + mBottomArrowLayout.getHeight()).setDuration(200)
                .setInterpolator(new DecelerateInterpolator()).start();
        mBottomContentLayout.animate().translationYBy(translationBy).setDuration(200)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(
                        new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                // Makes the bottom root visible when the animation starts, in case
                                // it is still GONE.
                                if (mBottomRootView.getVisibility() == View.GONE) {
                                    mBottomRootView.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // After the slide the arrow points down when the bar is shown and
                                // up when it is hidden.
                                if (isTitleDown) {
                                    vImageArrow.setImageResource(R.drawable.arrow_down);
                                } else {
                                    vImageArrow.setImageResource(R.drawable.arrow_up);
                                }
                            }
                        }).start();
    }

    /**
     * 显示保存图片弹框
     *
     * @param isShow boolean
     */
    private void showSavePicPop(boolean isShow) {

        // The sheet slides up with the drop_up_menu animation over a shadow whose clicks close it;
        // closing hides both at once with no animation.
        if (isShow) {
            ll_save.setVisibility(View.VISIBLE);
            ll_save.startAnimation(AnimationUtils.loadAnimation(this, R.anim.drop_up_menu));
            vFullShadow.setVisibility(View.VISIBLE);
        } else {
            ll_save.setVisibility(View.GONE);
            vFullShadow.setVisibility(View.GONE);
        }
    }

    private void addPVPicCar() {
        LogUtil.d(TAG, "addPVPicCar");
        // The first call only begins a record; later calls end the open one before beginning the
        // next, so each page view is its own record.
        if (!isLoadData) {
            isLoadData = true;
            beginPagePV();

        } else {
            endPagePV();
            beginPagePV();
        }
    }

    private void beginPagePV() {
        // The category index is made 1-based for the statistic.
        CarStatisticUtils.pvCarPictureDetailBegin(mIPicParamsPresenter.getSpecId(), mIPicParamsPresenter.getSeriesId(), (mIPicParamsPresenter.getCateIndex() + 1) + "", "");

    }

    /**
     * 根据返回的index获取到对应分类的index
     *
     * @param p        返回的index
     * @param cIndex
     * @return
     */
    private int getIndexByCurrCotegory(int p, int cIndex) {
        //返回的position是从0开始计数；cIndex从0开始，则加1
        int index = p + 1;
        // Converts a 0-based absolute position to a 1-based index inside the category by
        // subtracting the count of images before that category.
        return index - mPicPresenter.getBeforeNum(cIndex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go straight to the presenter.
        mPicPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    /**
     * 插入页面图片显示数据
     */
    @Override
    public void onPageImgDataChange(List<ImageEntity> imgDatas) {
        // With no data, or with the current page out of range, only the title info is refreshed.
        if (pictureWatcher == null || pictureWatcher.getData() == null || mIPicParamsPresenter.getCurrentPage() >= pictureWatcher.getData().size()) {
            updateImageInfoView();
            return;
        }
        ImageEntity lastEntity = null;
        ImageEntity nextEntity = null;
        // Neighbors of the current page are captured before the insert, so it can tell which slots
        // were empty and were just filled.
        if (mIPicParamsPresenter.getCurrentPage() - 1 >= 0 && mIPicParamsPresenter.getCurrentPage() - 1 < pictureWatcher.getData().size()) {
            lastEntity = pictureWatcher.getData().get(mIPicParamsPresenter.getCurrentPage() - 1);
        }
        if (mIPicParamsPresenter.getCurrentPage() + 1 < pictureWatcher.getData().size()) {
            nextEntity = pictureWatcher.getData().get(mIPicParamsPresenter.getCurrentPage() + 1);
        }

        ImageEntity currentEntity = pictureWatcher.getCurrentData();//获取当前entity
        pictureWatcher.insertImgByIndex(imgDatas);//插入数据
        // When there was no current entity, the whole watcher is refreshed.
        if (currentEntity == null) {
            pictureWatcher.notifyDataSetChanged(false);
        }

        // A neighbor slot that was empty before and exists now is refreshed alone; for example,
        // page 0 with data growing from 1 to 5 refreshes slot 1.
        if (lastEntity == null && mIPicParamsPresenter.getCurrentPage() - 1 >= 0 && mIPicParamsPresenter.getCurrentPage() - 1 < pictureWatcher.getData().size()) {
            ImageEntity newLastEntity = pictureWatcher.getData().get(mIPicParamsPresenter.getCurrentPage() - 1);
            pictureWatcher.notifyItemChanged(mIPicParamsPresenter.getCurrentPage() - 1, newLastEntity);
        }

        if (nextEntity == null && mIPicParamsPresenter.getCurrentPage() + 1 < pictureWatcher.getData().size()) {
            ImageEntity newNextEntity = pictureWatcher.getData().get(mIPicParamsPresenter.getCurrentPage() + 1);
            pictureWatcher.notifyItemChanged(mIPicParamsPresenter.getCurrentPage() + 1, newNextEntity);
        }

        updateImageInfoView();//更新顶部
    }

    @Override
    public void setDetailBtnVisible(boolean isVisible) {
        if (mIPicParamsPresenter == null || vDetail_enter == null) {
            return;
        }
        // The detail button appears only for car type 201, even when isVisible is true.
        if (isVisible && mIPicParamsPresenter.getCarType() == 201) {
            vDetail_enter.setVisibility(View.VISIBLE);
        } else {
            vDetail_enter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onChannelReload() {

    }

    @Override
    public void onSkinChangedActivity() {

    }

    /**
     * 设置屏幕方向
     */
    public void initScreenOrientation(boolean isPortrait) {
        // true leaves the orientation to the system; false follows the user's orientation
        // preference.
        if (isPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
    }

    private void initAdvertView() {
    }
}
