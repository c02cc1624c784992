/*
 * Fills the header of a spec summary page and routes taps on it, taking all data from an
 * IOnGetParamsListener. The constructor looks up each child view under the given root once and
 * registers itself as click listener on the thumbnail, name, config row and main price.
 * initSpecInfoView reads the SpecSummaryEntity afresh on every call and sets the status badge,
 * name, photo count label, thumbnail, prices and config row. onClick reads the same entity again
 * at tap time, so both the display and the navigation follow whatever the listener returns at that
 * moment rather than a cached copy.
 */
package com.calbedor.main.carspeed.fragment.specsummary.wrapper;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.lib.util.RouterUtil;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.specsummary.SpecBaseInfo;
import com.calbedor.main.carspeed.bean.specsummary.SpecParamsConfig;
import com.calbedor.main.carspeed.bean.specsummary.SpecSummaryEntity;
import com.calbedor.main.carspeed.fragment.IOnGetParamsListener;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.main.carspeed.util.pv.PVSpecSummaryUtils;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.uikit.picture.view.imageview.AHDisplayOptions;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;
import com.calbedor.uikit.picture.view.imageview.AHRoundingParams;

/**
 * 车型详情页信息刷新
 */
public class SpecInfoWrapper implements View.OnClickListener {
    /**
     * Used for dp-to-px conversion and as the context for scheme navigation.
     */
    public Context mContext;
    private TextView vStatedesc;//车型的状态
    private TextView vSpecName;//车型名称
    private TextView vSpecLabelNoPic;//实拍图标签(无图)
    private TextView vSpecLabelNum;//实拍图标签（实拍图数量）
    private AHPictureView vSpecIcon;//车型实拍图图标
    private TextView ivConfigName; //配置名称
    private AHPictureView vConfig_icon; //配置图标
    private LinearLayout vConfig_ll; //配置
    private TextView vMinPriceLabel;//指导价文案
    private TextView vMinPrice;//指导价
    /**
     * Source of the entity and of the brand, series and spec ids; nothing it returns is cached
     * here, it is queried on each refresh and each tap.
     */
    private IOnGetParamsListener mParamsListener;

    /**
     * 新能源价格副文描述view
     */
    private View mPriceSubLayout;
    /**
     * Caption of the secondary price; shown and hidden only together with mPriceSub through their
     * shared parent layout.
     */
    private TextView mPriceSubLabel;
    /**
     * 新能源价格
     */
    private TextView mPriceSub;

    /**
     * rootView must contain every id looked up below, since the constructor calls methods on
     * several results straight away.
     */
    public SpecInfoWrapper(Context context, View rootView, IOnGetParamsListener paramsListener) {
        mContext = context;
        mParamsListener = paramsListener;
        mPriceSubLayout = rootView.findViewById(R.id.layout_content_price_sub);
        mPriceSubLabel = rootView.findViewById(R.id.tv_sub_price_label);
        mPriceSub = rootView.findViewById(R.id.tv_sub_price);

        vSpecName = rootView.findViewById(R.id.tv_spec_name);//车型名称
        vSpecLabelNoPic = rootView.findViewById(R.id.tv_spec_no_label);//实拍图标签(无图)
        vSpecLabelNoPic.setTypeface(FontsUtil.getAlternateBoldFont());
        vStatedesc = rootView.findViewById(R.id.tv_state_desc);
        vSpecLabelNum = rootView.findViewById(R.id.tv_spec_pic_label);//实拍图标签（实拍图数量）
        vSpecLabelNum.setTypeface(FontsUtil.getAlternateBoldFont());
        vSpecIcon = rootView.findViewById(R.id.iv_spec_icon);//车型实拍图图标
        ivConfigName = rootView.findViewById(R.id.iv_config);
        vConfig_icon = rootView.findViewById(R.id.config_icon);
        vConfig_ll = rootView.findViewById(R.id.config_ll);

        vSpecIcon.setOnClickListener(this);
        vSpecName.setOnClickListener(this);
        vConfig_ll.setOnClickListener(this);
        vMinPriceLabel = rootView.findViewById(R.id.tv_min_price_label);//指导价文案
        vMinPrice = rootView.findViewById(R.id.tv_min_price);//指导价
        vMinPrice.setOnClickListener(this);

    }

    /**
     * 车型详情页页面信息刷新
     */
    public void initSpecInfoView() {
        // A missing entity or base info returns early and leaves every view showing its previous
        // content.
        SpecSummaryEntity specSummaryEntity = mParamsListener.getSpecSummaryEntity();
        if (specSummaryEntity == null) {
            return;
        }
        SpecBaseInfo specBaseInfo = specSummaryEntity.getSpecBaseInfo();
        if (specBaseInfo == null) {
            return;
        }
        // Without status text the badge is hidden and the name is plain; with it the name starts
        // with a transparent spacer as wide as the badge (see getSpannableName).
        if (TextUtils.isEmpty(specBaseInfo.getStatusdesc())) {
            vStatedesc.setVisibility(View.GONE);
            vSpecName.setText(specBaseInfo.getSpecname());
            // Both branches set the top padding, so repeated refreshes that switch between badge
            // and no badge never keep a stale 1dp offset.
            vSpecName.setPadding(0, 0, 0, 0);
        } else {
            vStatedesc.setText(specBaseInfo.getStatusdesc());
            vStatedesc.setVisibility(View.VISIBLE);
            SpannableString specName = getSpannableName(specBaseInfo);
            vSpecName.setText(specName);
            vSpecName.setPadding(0, ScreenUtils.dpToPxInt(mContext, 1), 0, 0);

        }
        // Counts below 2 show the fixed no-photo text; 2 or more show the number itself, e.g. 7
        // shows "7". onClick uses the same threshold to decide whether a tap opens the photo page.
        if (specBaseInfo.getPiccount() < 2) {
            vSpecLabelNoPic.setVisibility(View.VISIBLE);
            vSpecLabelNoPic.setText("暂无实拍图");
            vSpecLabelNum.setVisibility(View.GONE);
        } else {
            vSpecLabelNoPic.setVisibility(View.GONE);
            vSpecLabelNum.setVisibility(View.VISIBLE);
            vSpecLabelNum.setText(specBaseInfo.getPiccount() + "");
        }
        // The thumbnail is center-cropped with 4dp corners; the options object is rebuilt on every
        // refresh.
        AHDisplayOptions option = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
        int roundedRadius = ScreenUtils.dpToPxInt(mContext, 4);
        option.setRoundingParams(new AHRoundingParams().setCornersRadius(roundedRadius));
        vSpecIcon.setDisplayOptions(option);
        vSpecIcon.setPictureUrl(specBaseInfo.getLogo());
        initTitleAndPrice(specBaseInfo);

        // The config name is set only when a config exists, while the row's visibility depends
        // only on paramisshow: 1 shows it, any other value hides it.
        SpecParamsConfig specParamsConfig = specSummaryEntity.getSpecParamsConfig();
        if (specParamsConfig != null)
            ivConfigName.setText(specParamsConfig.getName());
        //Paramisshow	是否展示配置 0.不展示 1.展示
        if (specBaseInfo.getParamisshow() == 1) {
            vConfig_ll.setVisibility(View.VISIBLE);
        } else {
            vConfig_ll.setVisibility(View.GONE);

        }
    }

    // 名称前留出与状态标签等宽的空白
    private SpannableString getSpannableName(SpecBaseInfo specBaseInfo) {
        // The leading space is the single character the spacer span replaces, so the visible name
        // starts after a gap.
        SpannableString specName = new SpannableString(" " + specBaseInfo.getSpecname());

        // Spacer width is the measured status text plus the badge's left and right padding plus
        // 5dp, e.g. text of 40px with 6px padding each side at a density where 5dp is 15px gives
        // 40+6+6+15 = 67px.
        float statusWidth = vStatedesc.getPaint().measureText(specBaseInfo.getStatusdesc());
        int setWidth = (int) (statusWidth + vStatedesc.getPaddingLeft() + vStatedesc.getPaddingRight() + ScreenUtils.dpToPxInt(mContext, 5));
        ColorDrawable colorDrawable = new ColorDrawable(0);
        // Zero height means the spacer reserves width only and adds nothing to the line height.
        colorDrawable.setBounds(0, 0, setWidth, 0);
        ImageSpan imageSpan = new ImageSpan(colorDrawable);
        // The span covers index 0 only, the space added above.
        specName.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return specName;
    }

    //根据车型的类型改变头部信息
    private void initTitleAndPrice(final SpecBaseInfo specBaseInfo) {
        // The main price and its caption are set on every refresh, even when the values are empty.
        vMinPrice.setText(specBaseInfo.getFctprice());//指导价
        vMinPriceLabel.setText(specBaseInfo.getFctpricename());//指导价

        /**
         * "newenergyprice": "优惠后30.58 - 31.58万", //string 价格（如果有此参数，就显示），无此参数价，显示当前价格
         * "newenergypricetip": "补贴后售价" //string副文描述（如果有此参数，就显示），无此参数时，不显示
         */
        if (TextUtils.isEmpty(specBaseInfo.getNewenergyprice())
                || TextUtils.isEmpty(specBaseInfo.getNewenergypricetip())) {
            // An empty price or an empty tip hides the whole secondary row, so neither is ever
            // shown without the other.
            mPriceSubLayout.setVisibility(View.GONE);
        } else {
            mPriceSubLabel.setText(specBaseInfo.getNewenergypricetip());
            mPriceSub.setText(specBaseInfo.getNewenergyprice());
            mPriceSubLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any lookup or navigation.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (mParamsListener == null) {
            return;
        }
        // The entity is read at tap time, so navigation uses the current data, not the data shown
        // at the last refresh.
        SpecSummaryEntity specSummaryEntity = mParamsListener.getSpecSummaryEntity();
        if (specSummaryEntity == null) {
            return;
        }
        SpecBaseInfo specBaseInfo = specSummaryEntity.getSpecBaseInfo();
        int id = view.getId();
        // Name and thumbnail share one action: only when piccount is at least 2 does the tap open
        // the spec photo page and send the PV and statistic events; with fewer photos it does
        // nothing.
        if (id == R.id.tv_spec_name || id == R.id.iv_spec_icon) {
            if (specBaseInfo == null) {
                return;
            }
            if (specBaseInfo.getPiccount() >= 2) {
                // Passes series id, series name and spec id, plus a fixed code string.
                SchemaInvokeUtil.invokeSpecPicture(mContext, specBaseInfo.getSeriesid(),
                        specBaseInfo.getSeriesname(), specBaseInfo.getSpecid(), "6853361");
                PVSpecSummaryUtils.pvSpecContentClick(mParamsListener.getSeriesId(), specBaseInfo.getSpecid(), 1);
                CarStatisticUtils.specDetailElementClick("" + mParamsListener.getBrandId(),
                        mParamsListener.getSeriesId() + "", mParamsListener.getSpecId() + "", "1");
            }
        } else if (id == R.id.config_ll) {//车型配置
            //Paramisshow	是否展示配置 0.不展示 1.展示
            // 当是0时，配置图标+图标名字不显示（无法点击，查看不到）
            // 当是1时，配置图标+图标名字显示（能够点击，查看到）
            SpecParamsConfig specParamsConfig = specSummaryEntity.getSpecParamsConfig();
            // Without a config object the tap is ignored and no event is sent.
            if (specParamsConfig == null) {
                return;
            }
            // The statistic event is sent before navigating and the PV event after; both use type
            // 2 to mark the config row, against 1 for the photo action.
            CarStatisticUtils.specDetailElementClick("" + mParamsListener.getBrandId(),
                    mParamsListener.getSeriesId() + "", mParamsListener.getSpecId() + "", "2");
            // The link URL is decoded with RouterUtil.strDecode before being handed to the scheme
            // invoker.
            SchemaInvokeUtil.invokeNativeScheme(mContext, RouterUtil.strDecode(specParamsConfig.getLinkurl()));
            PVSpecSummaryUtils.pvSpecContentClick(mParamsListener.getSeriesId(), specBaseInfo.getSpecid(), 2);
        }

    }


}
