/*
 * Small row shown inside the hot-chat flipper, showing one member's speech text beside a rounded
 * head image. Each constructor inflates the same layout into this view and configures the picture
 * options once; setData later fills the text and image from a MemberEntity and tags the view with
 * that text.
 */
package com.calbedor.main.carspeed.fragment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.MemberEntity;
import com.calbedor.main.carspeed.view.AHCarBaseDataView;
import com.calbedor.uikit.picture.view.imageview.AHDisplayOptions;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;
import com.calbedor.uikit.picture.view.imageview.AHRoundingParams;

public class CarSmallHotChatView extends LinearLayout implements AHCarBaseDataView<MemberEntity>{

    private AHPictureView ivHead;
    /**
     * Last entity passed to setData.
     */
    private MemberEntity data;
    private TextView tvTitle;

    public CarSmallHotChatView(Context context) {
        super(context);
        init(context);
    }

    public CarSmallHotChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CarSmallHotChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with attach set to true puts the layout's children directly inside this
     * LinearLayout, which centers them vertically.
     */
    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.car_summary_small_hot_chat_item, this, true);
        setGravity(Gravity.CENTER_VERTICAL);
        tvTitle = (TextView) findViewById(R.id.tip);
        ivHead =(AHPictureView) findViewById(R.id.face);
        // The head image uses center crop, 7dp corner radius and a 1dp white border; these options
        // stay fixed for every later setData.
        AHDisplayOptions displayOptions = AHDisplayOptions.newInstance(getResources(), ImageView.ScaleType.CENTER_CROP);
        AHRoundingParams params =new AHRoundingParams();
        params.setCornersRadius(ScreenUtils.dpToPx(context,7));
        params.setBorder(getResources().getColor(R.color.color_white),ScreenUtils.dpToPxInt(context,1));
        displayOptions.setRoundingParams(params);
        ivHead.setDisplayOptions(displayOptions);
    }

    @Override
    public void setData(MemberEntity data) {
        // The entity must be non-null, since its getters are called directly.
        this.data = data;
        // The view's tag and its title both hold speakcontent, so the tag matches the text on
        // screen.
        setTag(data.getSpeakcontent());
        tvTitle.setText(data.getSpeakcontent());
        // The head image URL is loaded by the picture view itself.
        ivHead.setPictureUrl(data.getHeadimage());
    }
}
