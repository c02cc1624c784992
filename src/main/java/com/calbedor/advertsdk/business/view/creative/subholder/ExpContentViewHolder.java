/*
 * Builds and drives the detail panel that shows when the creative expands. bindData takes the
 * first combines entry and, by contentstype, places an image view (1), an empty GIF view (101) or
 * the shared video holder's view (2) into the placeholder, then fills the two bottom buttons. The
 * expandable layout's actions arrive in onAction, which starts the GIF or retries the image on
 * expand, stops the GIF once collapsed and forwards every action to the video holder. Image loader
 * callbacks toggle the loading view and isLoadingFinished, and clicks on the media or the buttons
 * send the tagged landing URL and report its links.
 */
package com.calbedor.advertsdk.business.view.creative.subholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.calbedor.advertsdk.R;
import com.calbedor.advertsdk.business.view.common.AbsExpandableLayout;
import com.calbedor.advertsdk.business.view.common.LoadingLayout;
import com.calbedor.advertsdk.business.view.common.OnAdvertClickCallback;
import com.calbedor.advertsdk.business.view.util.GifCommonUtil;
import com.calbedor.advertsdk.common.bean.AdvertCommonPartBean;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.bean.AdvertUIBean;
import com.calbedor.advertsdk.common.service.AdvertReporter;
import com.calbedor.advertsdk.common.universalimageloader.IImageLoadingListener;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;
import com.calbedor.advertsdk.common.view.AdvertCustomRatioGIFView;
import com.calbedor.advertsdk.common.view.AdvertCustomRatioImageView;
import com.calbedor.advertsdk.common.view.AdvertCustomRatioLinearLayout;
import com.calbedor.advertsdk.common.view.AdvertGifImageView;
import com.calbedor.advertsdk.common.view.AdvertImageView;
import com.calbedor.advertsdk.common.view.base.AdvertItemLayoutBaseHolder;

import java.util.List;

/**
 * 广告创意素材展开部分
 */
public class ExpContentViewHolder extends AdvertItemLayoutBaseHolder implements View.OnClickListener, AbsExpandableLayout.ExpandListener, IImageLoadingListener
{
    /**
     * Each id is set on the view it names and is also the key of the tag holding that view's img
     * bean, so onClick reads the bean with getTag(id).
     */
    public static final int ID_EXPEND_IMAGE_VIEW = 1997012997;
    public static final int ID_EXPEND_GIF_VIEW   = 1997012998;

    private AdvertCustomRatioImageView         imageView;
    private AdvertCustomRatioLinearLayout videoPlaceHolderLayout;
    private AbsVideoViewHolder      advertVideoView;
    private AdvertUIBean advertUIBean;
    private AdvertImageView        leftBtn;
    private AdvertImageView        rightBtn;
    private AdvertImageView        upFoldBtn;
    private View.OnClickListener  onClickOuterListener;
    private OnAdvertClickCallback clickCallback;
    private LoadingLayout         loadingLayout;
    /**
     * Starts collapsed, so loads that begin before any expand action do not show the loading view (see
     * onLoadingStarted).
     */
    private int                   currentAction = AbsExpandableLayout.ACTION_COLLAPSED;
    private AdvertGifImageView    gifImageView;
    /**
     * True only after a load completes; expand actions retry the static image while it is false.
     */
    private boolean               isLoadingFinished;
    public ExpContentViewHolder(Context context)
    {
        super(context);
    }

    @Override
    protected Integer getLayoutID()
    {
        return R.layout.advert_creative_content_layout;
    }

    /**
     * Must run before bindData, because bindData and fillButtonData use the views found here.
     */
    @Override
    public void initView()
    {
        super.initView();
        videoPlaceHolderLayout = (AdvertCustomRatioLinearLayout) findView(R.id.advert_creative_layout_content);
        loadingLayout = (LoadingLayout) findView(R.id.advert_creative_layout_loading);
        leftBtn = (AdvertImageView) findView(R.id.advert_creative_bottom_left_btn);
        rightBtn = (AdvertImageView) findView(R.id.advert_creative_bottom_right_btn);
        upFoldBtn = (AdvertImageView) findView(R.id.advert_creative_bottom_center_upward_fold_btn);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        upFoldBtn.setOnClickListener(this);
    }

    public void setAdvertVideoView(AbsVideoViewHolder advertVideoView)
    {
        this.advertVideoView = advertVideoView;
    }

    public void setOnClickOuterListener(View.OnClickListener onClickOuterListener)
    {
        this.onClickOuterListener = onClickOuterListener;
    }

    public void setOnAdvertClickCallback(OnAdvertClickCallback callback)
    {
        this.clickCallback = callback;
    }

    @Override
    public void bindData(AdvertItemBean advertItemBean, int pos)
    {
        //1. 当前位置部分数据
        advertUIBean = advertItemBean.addata.combines.get(0);
        //2. 根据类型填充相关数据
        View expView = null;
        // contentstype may already have been rewritten by AdvertCreativeLayout, where a missing
        // info becomes 1 and a .gif source becomes 101; any value other than 1, 101 or 2 adds no
        // view here.
        int type = advertUIBean.info.contentstype;
        switch (type) {
            case 1:
                expView = getExpendImageLayout(advertUIBean);
                break;
            case 101:
                // The GIF view starts empty; onAction loads and plays it on expand start.
                expView = getExpendGifLayout(advertUIBean);
                //预加载GIF文件
                GifCommonUtil.perLoadGifFile(advertUIBean.img.src);
                break;
            case 2:
                // setAdvertVideoView must have supplied a holder before this call.
                advertVideoView.initView();
                advertVideoView.bindData(advertItemBean, pos);
                expView = advertVideoView.getRootView();
                break;
        }
        // 3. 设置布局区域
        if (expView != null) {
            videoPlaceHolderLayout.removeAllViews();
            // A view that still has a parent, such as a reused video root, cannot be added to
            // another ViewGroup, so it is detached from its old parent first.
            ViewParent parent = expView.getParent();
            if(parent!=null) {
                ((ViewGroup) parent).removeAllViews();
            }
            videoPlaceHolderLayout.addView(expView);
        }
        //4. 设置下方各个按钮数据源
        List<AdvertCommonPartBean> buttons = advertUIBean.buttons;
        fillButtonData(buttons);
    }

    /**
     * 填充按钮
     *
     * @param buttons 数据源
     */
    private void fillButtonData(List<AdvertCommonPartBean> buttons)
    {
        // Both buttons need at least two entries, and any extras are ignored. With fewer, the
        // buttons lose their earlier tags and images.
        leftBtn.setTag(R.id.advert_creative_bottom_left_btn, null);
        rightBtn.setTag(R.id.advert_creative_bottom_right_btn, null);
        leftBtn.setImageDrawable(null);
        rightBtn.setImageDrawable(null);
        if (buttons != null && buttons.size() >= 2) {
            // Index 0 feeds the left button and index 1 the right; a null entry leaves that button
            // cleared.
            AdvertCommonPartBean commonPartBean = buttons.get(0);
            if (commonPartBean != null) {
                leftBtn.setTag(R.id.advert_creative_bottom_left_btn, commonPartBean);
                leftBtn.setImageUrl(commonPartBean.src);
            }

            commonPartBean = buttons.get(1);
            if (commonPartBean != null) {
                rightBtn.setTag(R.id.advert_creative_bottom_right_btn, commonPartBean);
                rightBtn.setImageUrl(commonPartBean.src);
            }
        }
    }

    /**
     * 创建展开面板布局,支持图片显示
     *
     * @param advertBean 实体数据
     * @return View
     */
    protected View getExpendImageLayout(AdvertUIBean advertBean)
    {
        // A new view is created on each bind and starts loading at once; because currentAction
        // starts collapsed, this early load shows no loading view.
        imageView = new AdvertCustomRatioImageView(getContext());
        imageView.setId(ID_EXPEND_IMAGE_VIEW);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnClickListener(this);
        imageView.setImageLoadingListener(this);
        // Keyed by the view's own id so onClick can find it; onAction reloads from the same
        // img.src if this load does not finish.
        imageView.setTag(ID_EXPEND_IMAGE_VIEW, advertBean.img);
        imageView.setImageUrl(advertBean.img.src);
        return imageView;
    }

    /**
     * 创建展开面板布局,支持GIF显示
     *
     * @param advertBean 实体数据
     * @return View
     */
    protected View getExpendGifLayout(AdvertUIBean advertBean)
    {
        gifImageView = new AdvertCustomRatioGIFView(getContext());
        gifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        gifImageView.setId(ID_EXPEND_GIF_VIEW);
        gifImageView.setTag(ID_EXPEND_GIF_VIEW, advertBean.img);
        gifImageView.setOnClickListener(this);
        return gifImageView;
    }

    @Override
    public void onClick(View v)
    {
        final int id = v.getId();
        if (id == ID_EXPEND_IMAGE_VIEW || id == ID_EXPEND_GIF_VIEW
                || id == R.id.advert_creative_bottom_left_btn
                || id == R.id.advert_creative_bottom_right_btn) {
            // The tag key equals the view id. When no bean is tagged, as on a button without data,
            // nothing is reported, but the callback still fires with 0.
            AdvertCommonPartBean tag = (AdvertCommonPartBean) v.getTag(id);
            if (tag != null) {
                if (AdvertSDKConfig.sAdvertViewClickListener != null) {
                    AdvertSDKConfig.sAdvertViewClickListener.onClick(v, tag.land);
                }
                AdvertReporter.sendReportOnce(tag.links);
            }
            if(clickCallback != null){
                clickCallback.onAdvertClick(0);
            }
        }

        // The fold button is handled by the outer listener, which AdvertCreativeLayout sets to
        // itself so it can collapse.
        if (id == R.id.advert_creative_bottom_center_upward_fold_btn) {
            if (onClickOuterListener != null) {
                onClickOuterListener.onClick(v);
            }
        }
    }

    @Override
    public void onAction(int actionId)
    {
        // Stored so onLoadingStarted can tell whether the panel is collapsing or collapsed.
        currentAction = actionId;
        // Video content receives every action, so it can react to both expanding and collapsing.
        if (advertUIBean.info.contentstype == 2
                && advertVideoView != null) {

            advertVideoView.onAction(actionId);
        }

        if (advertUIBean.info.contentstype == 101) {
            // This holder is passed as the loading listener, so onLoadingComplete hides the
            // loading view and starts playback; reaching the collapsed state stops the GIF.
            if (actionId == AbsExpandableLayout.ACTION_EXPAND_START) {
                loadingLayout.showLoadingView();
                GifCommonUtil.displayGifImage(advertUIBean.img.src,this,gifImageView);
            }
            if (actionId == AbsExpandableLayout.ACTION_COLLAPSED) {
                GifCommonUtil.stopPlayGif(gifImageView);
            }
        }
        if (advertUIBean.info.contentstype == 1) {
            // Reloads only while no earlier load has completed, for example after a failure or a
            // cancel; once the image has loaded, later expands do not reload it.
            if ((actionId == AbsExpandableLayout.ACTION_EXPAND_START || actionId == AbsExpandableLayout.ACTION_EXPANDED) && !isLoadingFinished) {
                loadingLayout.showLoadingView();
                imageView.setImageLoadingListener(this);
                imageView.setImageUrl(advertUIBean.img.src);
            }
        }

    }

    @Override
    public void onLoadingStarted(String imageUri, View view)
    {
        //开始加载
        isLoadingFinished = false;
        // While collapsed or collapsing the loading view is not shown when a load starts.
        if(currentAction==AbsExpandableLayout.ACTION_COLLAPSED || currentAction==AbsExpandableLayout.ACTION_COLLAPSE_START) {
            return;
        }
        loadingLayout.showLoadingView();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view)
    {
        //加载失败
        isLoadingFinished = false;
        // Clearing the flag lets the next expand retry the image.
        loadingLayout.hideLoadingView();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        //加载完成
        isLoadingFinished = true;
        loadingLayout.hideLoadingView();
        // Only the GIF view needs this second step to play the loaded file.
        if (view instanceof AdvertCustomRatioGIFView) {
            GifCommonUtil.displayGifImage(imageUri,(AdvertCustomRatioGIFView)view);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view)
    {
        //用户取消
        isLoadingFinished = false;
        // As with a failure, the next expand retries the load.
        loadingLayout.hideLoadingView();
    }

}
