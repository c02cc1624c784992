/*
 * Adapts the advert SDK's base item holder to a dealer-style advert. getLayoutID supplies a fixed
 * layout resource. getTitleView finds the title TextView in that layout and fills it with the
 * bean's src text. initView only defers to the base class.
 */
package com.calbedor.main.carspeed.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calbedor.advertsdk.common.bean.AdvertCommonPartBean;
import com.calbedor.advertsdk.common.view.base.AdvertItemLayoutBaseHolder;
import com.calbedor.main.carspeed.R;

public class AdvertSeriesDealerInnerHolder extends AdvertItemLayoutBaseHolder {

    public AdvertSeriesDealerInnerHolder(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected Integer getLayoutID() {
        return R.layout.layout_advert_dealer;
    }


    @Override
    protected View getTitleView(AdvertCommonPartBean advertTitleBean) {
        TextView titleTv = (TextView) findView(R.id.dealer_advert_title);
        // Binding is skipped if the layout has no such view or the bean is null. The view is
        // returned either way, so the caller may get null.
        if (titleTv!=null && advertTitleBean!=null) {
            titleTv.setText(advertTitleBean.src);
        }
        return titleTv;
    }
}
