/*
 * Shows up to two chat lines, each a white 12sp text beside a circular avatar with a white border,
 * filled from the first two MemberEntity items of a list. init inflates the layout and styles both
 * text-and-picture pairs the same way. setData copies the speech text and head-image URL of item 0
 * into the first pair and of item 1 into the second, and skips any further items. The list is also
 * stored as this view's tag, so code holding the view can get the shown members back.
 */
package com.calbedor.main.carspeed.fragment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.MemberEntity;
import com.calbedor.main.carspeed.view.AHCarBaseDataView;
import com.calbedor.uikit.picture.view.imageview.AHDisplayOptions;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;
import com.calbedor.uikit.picture.view.imageview.AHRoundingParams;

import java.util.List;

public class SeriesSummaryHeaderHotChatView extends LinearLayout implements AHCarBaseDataView<List<MemberEntity>> {
    private TextView tvTitle;
    private TextView tvTitle2;

    private AHPictureView ivHead;
    private AHPictureView ivHead2;

    public SeriesSummaryHeaderHotChatView(Context context) {
        super(context);
        init(context);
    }

    public SeriesSummaryHeaderHotChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SeriesSummaryHeaderHotChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The last list passed to setData, kept alongside the view tag that holds the same list.
     */
    private List<MemberEntity> data;

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.hot_chat_item_2_0, this, true);

        tvTitle = findViewById(R.id.tip);
        tvTitle.setTextColor(getResources().getColor(R.color.color_white));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        ivHead = findViewById(R.id.face);

        tvTitle2 = findViewById(R.id.tip2);
        tvTitle2.setTextColor(getResources().getColor(R.color.color_white));
        tvTitle2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        ivHead2 = findViewById(R.id.face2);

        // Each avatar gets its own options and rounding objects, built the same way: centre-crop,
        // clipped to a circle, with a white border of width 3.
        AHDisplayOptions options = AHDisplayOptions.newInstance(getResources(), ImageView.ScaleType.CENTER_CROP);
        AHRoundingParams roundingParams = new AHRoundingParams();
        roundingParams.setRoundAsCircle(true);
        roundingParams.setUseClipRound(true);
        roundingParams.setBorder(getResources().getColor(R.color.color_white), 3);
        options.setRoundingParams(roundingParams);
        ivHead.setDisplayOptions(options);

        AHDisplayOptions options2 = AHDisplayOptions.newInstance(getResources(), ImageView.ScaleType.CENTER_CROP);
        AHRoundingParams roundingParams2 = new AHRoundingParams();
        roundingParams2.setRoundAsCircle(true);
        roundingParams2.setUseClipRound(true);
        roundingParams2.setBorder(getResources().getColor(R.color.color_white), 3);
        options2.setRoundingParams(roundingParams2);
        ivHead2.setDisplayOptions(options2);
    }

    @Override
    public void setData(List<MemberEntity> datas) {
        data = datas;
        this.setTag(datas);
        // The list must not be null, because size is called on it. A list with fewer than two
        // items leaves the unused pair showing whatever it showed before, since nothing is
        // cleared.
        for (int i = 0; i < datas.size(); i++) {
            // The index picks the pair: 0 fills the first and 1 the second, so a list of three
            // items fills both pairs and ignores the third.
            if (i == 0) {
                tvTitle.setText(datas.get(i).getSpeakcontent());
                ivHead.setPictureUrl(datas.get(i).getHeadimage());

            } else if (i == 1) {
                tvTitle2.setText(datas.get(i).getSpeakcontent());
                ivHead2.setPictureUrl(datas.get(i).getHeadimage());
            }
        }
    }
}
