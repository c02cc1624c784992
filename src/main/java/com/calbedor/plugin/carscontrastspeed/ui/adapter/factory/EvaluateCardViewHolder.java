/*
 * Renders the article card of the side-by-side comparison. initBodyView must run first: it creates
 * a white vertical container inside the body view. Each initData call then rebuilds that container
 * from scratch. initData picks at most two articles from the left and right ArticleListInfo lists
 * through getBuildList. It inflates one row per article with a 1px divider between rows, and hides
 * the title when nothing is picked. Each row carries its ArticleEntity as a view tag, and onClick
 * reads that tag to open the article detail page and record a module-click PV.
 */
package com.calbedor.plugin.carscontrastspeed.ui.adapter.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.mainlib.business.cardbox.nonoperate.view.NoNullSpaceTextView;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.ArticleEntity;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.ArticleListInfo;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.BaseContrastEntity;
import com.calbedor.plugin.carscontrastspeed.utils.SchemaInvokeUtil;
import com.calbedor.plugin.carscontrastspeed.utils.pv.PVContrastGoUtil;
import com.calbedor.uikit.picture.view.imageview.AHDisplayOptions;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * @Package: com.calbedor.plugin.carscontrastspeed.ui.adapter.factory
 * @Description: 资讯
 */
public class EvaluateCardViewHolder extends BaseCardViewHolder implements View.OnClickListener {

    /**
     * Created in initBodyView and emptied at the start of every initData, so it holds only the
     * rows of the latest bind. initData dereferences it, so initBodyView must have run before any
     * bind.
     */
    private LinearLayout mLayoutContent;

    public EvaluateCardViewHolder(Context context) {
        super(context);
    }

    @Override
    public void initBodyView(ViewGroup bodyView) {
        super.initBodyView(bodyView);
        setTitlePadding(0, ScreenUtils.dpToPxInt(mContext, 20.0F), 0, 0);
        mLayoutContent = new LinearLayout(mContext);
        mLayoutContent.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
        mLayoutContent.setOrientation(LinearLayout.VERTICAL);
        mLayoutContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bodyView.addView(mLayoutContent);
    }

    @Override
    public void initData(BaseContrastEntity leftEntity, BaseContrastEntity rightEntity) {
        super.initData(leftEntity, rightEntity);
        // Both entities must be ArticleListInfo, or these casts throw ClassCastException.
        List<ArticleEntity> leftArticleList = ((ArticleListInfo) leftEntity).getList();
        List<ArticleEntity> rightArticleList = ((ArticleListInfo) rightEntity).getList();
        // Clears the rows of a previous bind so that rebinding the same holder does not stack
        // duplicates.
        mLayoutContent.removeAllViews();
        List<ArticleEntity> buildList;
        // When the right side is disabled, the left list is passed as both arguments so the card
        // can still show two left articles. For left [A, B], the set first holds {A}, and then B
        // is added because the set has fewer than two items.
        if (rightEntity.isEnabled) {
            buildList = getBuildList(leftArticleList, rightArticleList);
        } else {
            buildList = getBuildList(leftArticleList, leftArticleList);
        }
        // The pick is empty only when both lists are empty, or when the left list is empty and the
        // right side is disabled. In that case the title is hidden and the container stays empty.
        if (buildList.size() == 0) {
            setTitleVisibile(false);
            return;
        }
        setTitleVisibile(true);
        for (int i = 0; i < buildList.size(); i++) {
            ArticleEntity entity = buildList.get(i);
            String title = entity.getTitle();
            // The reply count is followed by the word for comments, so 12 becomes "12评论".
            String reviewsStr = entity.getReplycount() + "评论";
            String url = entity.getImage();
            String dateStr = entity.getPublishtime();
            // Inflated with a null parent, so the row root's XML layout params are not applied and
            // the container gives it default params when adding it.
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_card_body_evaluate_item, null);
            TextView tvTitle = (NoNullSpaceTextView) view.findViewById(R.id.tv_cardbox_title);
            TextView tvReviews = (TextView) view.findViewById(R.id.tv_cardbox_comment);
            TextView tvDate = (TextView) view.findViewById(R.id.tv_cardbox_date);
            AHPictureView mAHPictureView = (AHPictureView) view.findViewById(R.id.iv_cardbox_thumbpic);
            tvTitle.setText(title);
            tvReviews.setText(reviewsStr);
            // A fresh display options object per row: the thumbnail is center-cropped, and the
            // placeholder drawable shows until the URL's image is set.
            AHDisplayOptions newInstance = AHDisplayOptions.newInstance(mContext.getResources(),ImageView.ScaleType.CENTER_CROP);
            newInstance.setPlaceholderImage(R.drawable.logo_640_480);
            mAHPictureView.setDisplayOptions(newInstance);
            mAHPictureView.setPictureUrl(url);
            tvDate.setText(dateStr);
            // onClick reads this tag back, so the tag and the listener must be set together.
            view.setTag(entity);
            view.setOnClickListener(this);
            mLayoutContent.addView(view);
            // Dividers go only between rows: two articles give row, divider, row.
            if (i != buildList.size() - 1) {
                TextView tv_divider = new TextView(mContext);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                tv_divider.setLayoutParams(param);
                tv_divider.setBackgroundColor(mContext.getResources().getColor(R.color.color_divider));
                mLayoutContent.addView(tv_divider);
            }
        }
    }

    /**
     * Collects at most two articles. It takes the first of each list, deduplicated by
     * ArticleEntity equality and kept in insertion order, and adds the second right article only
     * if fewer than two were collected. For example, left [A] and right [C, D] give [A, C]. Left
     * empty and right [C, D] give [C, D]. Left [A] and right [A, D], with equal A entries, give
     * [A, D].
     */
    private List<ArticleEntity> getBuildList(List<ArticleEntity> leftArticleList, List<ArticleEntity> rightArticleList) {
        LinkedHashSet<ArticleEntity> set = new LinkedHashSet<>();
        if (leftArticleList.size() > 0) {
            set.add(leftArticleList.get(0));
        }
        if (rightArticleList.size() > 0) {
            set.add(rightArticleList.get(0));
        }
        // The set-size check caps the result at two items.
        if (set.size() < 2 && rightArticleList.size() > 1) {
            set.add(rightArticleList.get(1));
        }
        return new ArrayList<>(set);
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks that ClickUtil reports as a fast repeat.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        // The tag is the ArticleEntity stored on the row in initData, and it supplies the news id
        // and title for the detail page.
        if (v.getTag() != null) {
            ArticleEntity entity = (ArticleEntity) v.getTag();
            //跳转资讯详情页
            SchemaInvokeUtil.invokeArticleDetail(v.getContext(), entity.getNewsid(), entity.getTitle(), "", 0);
            //车型对比系列页资讯pv
            PVContrastGoUtil.recordPvParamsForModuleClick("13");
        }
    }
}
