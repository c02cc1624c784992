/*
 * Shows word-of-mouth ratings for two compared models: a star bar, score text and tag description
 * for each side, plus a look-more link. initBodyView must run first to inflate the layout into the
 * body view and find the widgets through mRootView. initData then fills each side through setData
 * and switches both descriptions between clamped and unlimited lines. It also tags each link with
 * its model's SpecEntity. onClick reads that tag to open the review list for the series and spec
 * and to record a PV.
 */
package com.calbedor.plugin.carscontrastspeed.ui.adapter.factory;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.BaseContrastEntity;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.KoubeiInfo;
import com.calbedor.plugin.carscontrastspeed.utils.SchemaInvokeUtil;
import com.calbedor.plugin.carscontrastspeed.utils.StringUtil;
import com.calbedor.plugin.carscontrastspeed.utils.ViewUtil;
import com.calbedor.plugin.carscontrastspeed.utils.pv.PVContrastGoUtil;
import com.calbedor.plugin.carscontrastspeed.view.RatingBar;

/**
 * @Package: com.calbedor.plugin.carscontrastspeed.ui.adapter.factory
 * @Description: 口碑
 */
public class KouBeiCardViewHolder extends BaseCardViewHolder implements View.OnClickListener {
    /**
     * Fields ending in One belong to the left model, and fields ending in Two belong to the right
     * model.
     */
    private RatingBar vRatingBarOne;
    private TextView vRatingScoreOne;
    private TextView vRatingDescribeOne;
    private TextView vlookMoreOne;
    private RatingBar vRatingBarTwo;
    private TextView vRatingScoreTwo;
    private TextView vRatingDescribeTwo;
    private TextView vlookMoreTwo;


    public KouBeiCardViewHolder(Context context) {
        super(context);
    }

    @Override
    public void initBodyView(ViewGroup bodyView) {
        super.initBodyView(bodyView);
        View.inflate(mContext, R.layout.layout_card_body_kobei_item, bodyView);
        vRatingBarOne = (RatingBar) mRootView.findViewById(R.id.rating_bar_one);
        vRatingScoreOne = (TextView) mRootView.findViewById(R.id.tv_rating_score_one);
        vRatingDescribeOne = (TextView) mRootView.findViewById(R.id.tv_rating_describe_one);
        vlookMoreOne = (TextView) mRootView.findViewById(R.id.tv_look_more_one);
        vRatingBarTwo = (RatingBar) mRootView.findViewById(R.id.rating_bar_two);
        vRatingScoreTwo = (TextView) mRootView.findViewById(R.id.tv_rating_score_two);
        vRatingDescribeTwo = (TextView) mRootView.findViewById(R.id.tv_rating_describe_two);
        vlookMoreTwo = (TextView) mRootView.findViewById(R.id.tv_look_more_two);
        // Only the two look-more links are clickable, and both go through onClick.
        vlookMoreOne.setOnClickListener(this);
        vlookMoreTwo.setOnClickListener(this);
    }

    @Override
    public void initData(BaseContrastEntity leftEntity, BaseContrastEntity rightEntity) {
        super.initData(leftEntity, rightEntity);
        // Both entities must be KoubeiInfo, or these casts throw ClassCastException.
        KoubeiInfo mLeft = (KoubeiInfo) leftEntity;
        KoubeiInfo mRight = (KoubeiInfo) rightEntity;
        // The tag is the SpecEntity that onClick passes to the review list. It is set even when
        // the right side is disabled; the right link itself is disabled further down.
        vlookMoreOne.setTag(mLeft.getSpecEntity());
        vlookMoreTwo.setTag(mRight.getSpecEntity());
        setData(vRatingBarOne, vRatingScoreOne, vRatingDescribeOne, mLeft.getSorce(), mLeft.getTags());
        if (rightEntity.isEnabled) {
            setData(vRatingBarTwo, vRatingScoreTwo, vRatingDescribeTwo, mRight.getSorce(), mRight.getTags());
        } else {
            // A disabled right side shows zero stars, the no-score text, and "暂无口碑" as its
            // description.
            setData(vRatingBarTwo, vRatingScoreTwo, vRatingDescribeTwo, "", "暂无口碑");
        }
        // Only the left entity's isShowAll decides the line limits, and it applies to both
        // descriptions. When true, each description is set to three lines ending in an ellipsis;
        // otherwise max lines are unlimited and there is no ellipsis.
        if (leftEntity.isShowAll) {
            vRatingDescribeOne.setLines(3);
            vRatingDescribeOne.setMaxLines(3);
            vRatingDescribeOne.setEllipsize(TextUtils.TruncateAt.END);
            vRatingDescribeTwo.setLines(3);
            vRatingDescribeTwo.setMaxLines(3);
            vRatingDescribeTwo.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            vRatingDescribeOne.setMaxLines(Integer.MAX_VALUE);
            vRatingDescribeOne.setEllipsize(null);
            vRatingDescribeTwo.setMaxLines(Integer.MAX_VALUE);
            vRatingDescribeTwo.setEllipsize(null);
        }
        setItemShowAll(vlookMoreOne, leftEntity.isShowAll);
        setItemShowAll(vlookMoreTwo, rightEntity.isShowAll);
        // Only the right link is enabled or disabled here, following rightEntity.isEnabled.
        vlookMoreTwo.setEnabled(rightEntity.isEnabled);
        ViewUtil.setTextStateUI(mContext, vlookMoreTwo, vlookMoreTwo.isEnabled(), false);
    }

    /**
     * Fills one side. A non-empty score is parsed with StringUtil.getFloat, with 0.0f as the
     * second argument, to set the stars; an empty score gives 0 stars. The score text is "暂无评分"
     * for empty, "0", "0.0" or "0.00", and the raw string otherwise. So "4.52" shows as 4.52,
     * while "0.000" shows verbatim.
     */
    private void setData(RatingBar mRatingBar, TextView mRatingScore, TextView mRatingDescribe, String sorce, String tags) {
        if (!TextUtils.isEmpty(sorce)) {
            mRatingBar.setStar(StringUtil.getFloat(sorce, 0.0f));
        } else {
            mRatingBar.setStar(0.0f);
        }
        mRatingScore.setText(TextUtils.isEmpty(sorce) || "0".equals(sorce) || "0.0".equals(sorce) || "0.00".equals(sorce) ? "暂无评分" : sorce);
        mRatingDescribe.setText(tags);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_look_more_one || id == R.id.tv_look_more_two) {
            if (v.getTag() != null) {
                SpecEntity mSpecEntity = (SpecEntity) v.getTag();
                // Passes mContext, the constant 2, and the series, spec and brand ids and names
                // from the tagged SpecEntity.
                SchemaInvokeUtil.invokeKoubeiList(mContext, 2, mSpecEntity.getSeriesId(), mSpecEntity.getSeriesName(), mSpecEntity.getId(), mSpecEntity.getName(),mSpecEntity.getBrandid(),mSpecEntity.getBrandName());
                //车型对比系列页口碑pv
                PVContrastGoUtil.recordPvParamsForModuleClick("6");
            }
        }

    }
}
