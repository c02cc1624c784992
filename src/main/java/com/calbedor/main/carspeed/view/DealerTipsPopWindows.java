/*
 * Full-width tip popup whose arrow points at its anchor, and which is dismissed by any touch on
 * its content. showAsDropDown measures the arrow and the text, moves the arrow under the anchor's
 * horizontal center and sets the text's right margin, then shows the popup. updateView replaces
 * the text only when the new text is non-empty.
 */
package com.calbedor.main.carspeed.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.carspeed.R;

public class DealerTipsPopWindows extends BaseCarPopWindow {
    private TextView tvPopTitle;
    private ImageView pop_icon_arrow;
    public DealerTipsPopWindows(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Replaces the focusable setting made by the base constructor, so the popup does not take
        // focus.
        setFocusable(false);
        getContentView().setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                // The touch is consumed after dismissing.
                return true;
            }
        });
        initView();
    }


    protected void initView() {
        tvPopTitle = (TextView) mRootView.findViewById(R.id.text);
        pop_icon_arrow = (ImageView) mRootView.findViewById(R.id.pop_icon_arrow);
    }
    /**
     * Null or empty text keeps the previous text.
     */
    public void updateView(String text){
        if(!TextUtils.isEmpty(text)){
            tvPopTitle.setText(text);
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.dealer_tips_pop_layout;
    }
    @Override
    public void showAsDropDown(View anchor) {
        // An arrow that has not been laid out has width 0, so it is measured unconstrained and
        // getMeasuredWidth below is usable.
        if(pop_icon_arrow.getWidth() == 0){
            pop_icon_arrow.measure(0, 0);
        }
        tvPopTitle.measure(0, 0);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // 箭头对准锚点水平中心
        float anchorX = location[0]+ ((anchor.getWidth() - pop_icon_arrow.getMeasuredWidth())/2);
        LinearLayout.LayoutParams params =(LinearLayout.LayoutParams)pop_icon_arrow.getLayoutParams();
        params.leftMargin = (int)anchorX;


        // 文字右边距至少20dp
        LinearLayout.LayoutParams armParams =(LinearLayout.LayoutParams)tvPopTitle.getLayoutParams();
        // Space right of the text if the text were centered on the arrow. For example, a screen of
        // 1080, anchorX 120, text 400 and arrow 20 give 1080 − 120 − 200 − 10 = 750.
        int condition =    (int)(ScreenUtils.getRealScreenWidth(pop_icon_arrow.getContext())- anchorX -tvPopTitle.getMeasuredWidth()/2 - pop_icon_arrow.getMeasuredWidth()/2);
        // The margin is never below 20dp.
        armParams.rightMargin =  condition < ScreenUtils.dpToPxInt(mContext,20)?ScreenUtils.dpToPxInt(mContext,20): condition;


        // Shows the popup below the anchor with no offset and gravity 0.
        super.showAsDropDown(anchor,0,0,0);
    }


}
