/*
 * Base for comparison cards. It builds a vertical LinearLayout root, inflates a shared header that
 * holds a title, lets subclasses add body views, and fills the title from the left entity in
 * initData.
 */
package com.calbedor.plugin.carscontrastspeed.ui.adapter.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.BaseContrastEntity;

public abstract class BaseCardViewHolder implements ICardView<BaseContrastEntity> {
    public Context mContext;
    public LinearLayout mRootView;

    // head
    private TextView tvTitle;


    public BaseCardViewHolder(Context context) {
        // The constructor runs init, so subclass overrides of initHeadView and initBodyView
        // execute before the subclass constructor body and its field initializers. Subclass fields
        // assigned in those overrides must not have initializers, or the initializers would
        // overwrite them.
        this.mContext = context;
        init();
    }


    public void init() {
        mRootView = new LinearLayout(mContext);
        mRootView.setOrientation(LinearLayout.VERTICAL);
        initHeadView(mRootView);
        initBodyView(mRootView);
    }

    @Override
    public void initHeadView(ViewGroup parent) {
        // The header is attached to parent and the title is then found through the root. It must
        // therefore be inflated before the body, and before setTitlePadding or setTitleVisibile is
        // used.
        View.inflate(mContext, R.layout.layout_card_head_item, parent);
        tvTitle = mRootView.findViewById(R.id.tv_title);
    }

    @Override
    public void initBodyView(ViewGroup parent) {

    }

    @Override
    public void initData(BaseContrastEntity left, BaseContrastEntity right) {
        // Only the left entity's title is shown; right is ignored here.
        tvTitle.setText(left.title);
    }

    @Override
    public View getView() {
        return mRootView;
    }

    public void setTitlePadding(int left, int top, int right, int bottom) {
        tvTitle.setPadding(left, top, right, bottom);
    }

    public void setTitleVisibile(boolean isShow) {
        tvTitle.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setItemShowAll(View view, boolean isShowAll) {
        view.setVisibility(isShowAll ? View.VISIBLE : View.GONE);
    }
}
