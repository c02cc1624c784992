/*
 * Hosts one advert as an expandable unit: a header banner on top and an optional detail area that
 * AbsExpandableLayout opens and closes. bindData patches the item in place, resets any open state,
 * then builds the header from viewstyle and the detail from jumptype, keeping the created holders
 * in fields. Banner clicks report the item's links and, depending on jumptype, toggle the detail,
 * show a popup or pass the landing URL to the global click listener in AdvertSDKConfig. Expand
 * actions reach the detail holder and an optional outer listener through one wrapper. Closing
 * hides the view and reports the close URL once.
 */
package com.calbedor.advertsdk.business.view.creative;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.advertsdk.R;
import com.calbedor.advertsdk.business.view.common.AbsExpandableLayout;
import com.calbedor.advertsdk.business.view.common.OnAdvertClickCallback;
import com.calbedor.advertsdk.business.view.creative.subholder.AbsVideoViewHolder;
import com.calbedor.advertsdk.business.view.creative.subholder.BaseHeaderLayoutHolder;
import com.calbedor.advertsdk.business.view.creative.subholder.ExpContentViewHolder;
import com.calbedor.advertsdk.business.view.creative.subholder.HeaderCountDownLayoutHolder;
import com.calbedor.advertsdk.business.view.creative.subholder.HeaderImageLayoutHolder;
import com.calbedor.advertsdk.business.view.creative.subholder.HeaderImageTextHolder;
import com.calbedor.advertsdk.business.view.creative.subholder.HeaderImageTextHolder_V2;
import com.calbedor.advertsdk.business.view.creative.subholder.PopupWindowHolder;
import com.calbedor.advertsdk.business.view.interfaces.OnAdvertCloseListener;
import com.calbedor.advertsdk.common.bean.AdvertAddInfoBean;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.bean.AdvertUIBean;
import com.calbedor.advertsdk.common.service.AdvertReporter;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;
import com.calbedor.advertsdk.common.util.L;

public class AdvertCreativeLayout extends AbsExpandableLayout implements View.OnClickListener, OnAdvertCloseListener {
    /**
     * Used both as the banner view's id and as the tag key that holds its landing URL, so onClick
     * can recognise the banner and read the URL back with the same constant.
     */
    public static final int ID_BANNER_IMAGE_VIEW = 1997012993;

    /**
     * 头部广告图片宽高比(高/宽)
     */
    public static final float ADVERT_HEADER_RADIO = 0.167f;

    /**
     * Created once and reused across bindings; its outer listener survives rebinding, while its
     * inner listener is replaced only when a jumptype 4 detail is built.
     */
    private ExpandListenerWrapper expListener = new ExpandListenerWrapper();

    private OnAdvertCloseListener onCloseListener;
    private AdvertItemBean advertBean;
    private BaseHeaderLayoutHolder headerHolder;
    private ExpContentViewHolder extContentHolder;
    private PopupWindowHolder popupWindowHolder;
    private AbsVideoViewHolder advertVideoViewHolder;
    /**
     * Handed to the detail and popup holders when they are created, so it must be set before
     * bindData to reach them; the codes sent are 0 for a landing click, 1 for the popup and 2 for
     * expand or collapse.
     */
    private OnAdvertClickCallback clickCallback;
    /**
     * 是否显示关闭按钮
     */
    private boolean isShowCloseBtn = true;

    public AdvertCreativeLayout(Context context)
    {
        super(context);
    }

    public AdvertCreativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void bindData(AdvertItemBean advertItemBean)
    {
        // compatServerErrorData returns the same instance after patching it, so advertBean and
        // advertItemBean below are one object carrying the corrected contentstype.
        advertBean = compatServerErrorData(advertItemBean);
        //1. 显示本View
        setVisibility(View.VISIBLE);

        //2. 如果是展开状态,则重置为非展开
        if (super.isOpened())
        {
            // A layout reused for a new advert would otherwise keep its open state while the new
            // header and detail are installed.
            super.reset();
        }

        //3. 创建并设置 Banner View
        View bannerView = createAdvertBannerView(advertItemBean);
        // createAdvertBannerView returns null for an unhandled viewstyle, and that null is passed
        // on to setHeaderView as is.
        setHeaderView(bannerView);

        //4. 创建并设置 界面区域
        View advertClickAction = createAdvertClickActionView(advertItemBean);
        // This is null for jumptype 7 and for unhandled jumptypes; jumptype 7 instead keeps a
        // popup holder that onClick shows.
        setContentView(advertClickAction);
    }

    /**
     * 创建广告Banner视图
     *
     * @param advertItemBean Data
     * @return Banner View
     */
    public View createAdvertBannerView(AdvertItemBean advertItemBean)
    {
        View rootView = null;
        BaseHeaderLayoutHolder subHolder = null;
        // Each handled style creates a new header holder, builds it with the current close-button
        // flag and routes its close button to this layout's onClose. Any other value leaves
        // subHolder null, so the method returns null.
        switch (advertItemBean.viewstyle) {
            case 17:
                headerHolder = new HeaderCountDownLayoutHolder(getContext());
                headerHolder.initView(isShowCloseBtn);
                headerHolder.setOnAdvertCloseListener(this);
                subHolder = headerHolder;
                break;

            case 18:
                headerHolder = new HeaderImageLayoutHolder(getContext());
                headerHolder.initView(isShowCloseBtn);
                headerHolder.setOnAdvertCloseListener(this);
                subHolder = headerHolder;
                break;

            case 44:
                headerHolder = new HeaderImageTextHolder(getContext());
                headerHolder.initView(isShowCloseBtn);
                headerHolder.setOnAdvertCloseListener(this);
                subHolder = headerHolder;
                break;
            case 48:

                headerHolder = new HeaderImageTextHolder_V2(getContext());
                headerHolder.initView(isShowCloseBtn);
                headerHolder.setOnAdvertCloseListener(this);
                subHolder = headerHolder;

                break;
            default:
                break;
        }

        if (subHolder != null) {
            subHolder.bindData(advertItemBean, 0);
            rootView = subHolder.getRootView();
            rootView.setOnClickListener(this);
            rootView.setId(ID_BANNER_IMAGE_VIEW);

            String landStr=null;

            // The landing URL prefers addata.img.land and falls back to the item's land when that
            // is empty; onClick reads it back through this tag for jumptypes other than 4 and 7.
            landStr=advertItemBean.addata.img.land;
            if(TextUtils.isEmpty(landStr)){
                landStr=advertItemBean.land;
            }

            rootView.setTag(ID_BANNER_IMAGE_VIEW, landStr);

        }

        if (rootView != null) {
            if(advertItemBean.viewstyle==44){
                // getDimension gives pixels as a float; adding 0.5 before the int cast rounds to
                // the nearest pixel, so 60.6 becomes 61.1 and then 61.
                int height = (int) (getResources().getDimension(R.dimen.advert_creative_header_height) + 0.5f);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                rootView.setLayoutParams(layoutParams);

            }else if(advertItemBean.viewstyle==48){
                int height = (int) (getResources().getDimension(R.dimen.advert_creative_header_height_v2) + 0.5f);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                rootView.setLayoutParams(layoutParams);

            } else{
                // Other styles keep a wrap-content height, so the header view's own measurement
                // decides how tall it is.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rootView.setLayoutParams(layoutParams);
            }
        }
        return rootView;
    }

    /**
     * 根据广告创建展开View视图
     *
     * @param advertItemBean Data
     * @return Detail View
     */
    public View createAdvertClickActionView(AdvertItemBean advertItemBean)
    {
        View rootView = null;
        // Order matters here. The callback and the video holder are handed over before bindData,
        // because type 2 content binds through the video holder, and the content holder becomes
        // the inner expand listener so it sees every expand and collapse action.
        switch (advertItemBean.jumptype) {
            case 4: {
                extContentHolder = new ExpContentViewHolder(getContext());
                extContentHolder.setOnClickOuterListener(this);
                extContentHolder.setOnAdvertClickCallback(clickCallback);
                extContentHolder.setAdvertVideoView(advertVideoViewHolder);
                expListener.setInnerListener(extContentHolder);
                setExpandListener(expListener);
                extContentHolder.initView();
                extContentHolder.bindData(advertItemBean, 0);
                rootView = extContentHolder.getRootView();
                break;
            }
            case 7: {
                popupWindowHolder = new PopupWindowHolder(getContext());
                popupWindowHolder.initView();
                popupWindowHolder.bindData(advertItemBean, 0);
                popupWindowHolder.setOnAdvertClickCallback(clickCallback);
                // The popup is not embedded in this layout, so no content view is returned;
                // onClick shows it instead.
                rootView = null;
                break;
            }
            default:
                break;
        }
        return rootView;
    }

    /**
     * 兼容后端错误字段: 缺少 info 时按图片处理, 图片地址为 gif 时按 GIF 处理
     */
    private AdvertItemBean compatServerErrorData(AdvertItemBean validAdvertBean)
    {
        // Only the first combines entry is patched, and ExpContentViewHolder reads only that
        // entry. A missing info becomes contentstype 1, and a type 1 whose img.src ends in gif,
        // such as banner.GIF, becomes 101.
        if (validAdvertBean.addata.combines != null && !validAdvertBean.addata.combines.isEmpty()) {
            AdvertUIBean advertUIBean = validAdvertBean.addata.combines.get(0);
            if (advertUIBean.info == null) {
                advertUIBean.info = new AdvertAddInfoBean();
                advertUIBean.info.contentstype = 1;
            }

            if (advertUIBean.info.contentstype == 1) {
                String url = advertUIBean.img.src;
                if (!TextUtils.isEmpty(url)) {
                    // The suffix is the text after the last dot, lowercased; when there is no dot,
                    // lastIndexOf gives -1 and the whole URL is compared.
                    String suffix = url.substring(url.lastIndexOf(".") + 1).toLowerCase();
                    if (suffix.equals("gif")) {
                        advertUIBean.info.contentstype = 101;
                    }
                }
            }
        }
        return validAdvertBean;
    }

    public int dpToPx(int dp)
    {
        float density = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5, and adding 0.5 gives 28.
        return (int) ((dp * density) + 0.5);
    }

    @Override
    public void onClick(View v)
    {
        try {
            // Only the banner and the fold button are handled here; any exception from reporting,
            // the popup or the callbacks is caught and logged below.
            switch (v.getId()) {
                case ID_BANNER_IMAGE_VIEW: {
                    // Image-level links are reported when present, otherwise the item's links.
                    if (advertBean.addata.img.links != null) {
                        AdvertReporter.sendReportOnce(advertBean.addata.img.links);
                    } else {
                        AdvertReporter.sendReportOnce(advertBean.links);
                    }
                    if (advertBean.jumptype == 4) {
                        toggleAction();
                        if (clickCallback != null) {
                            clickCallback.onAdvertClick(2);
                        }

                    } else if (advertBean.jumptype == 7) {
                        // popupWindowHolder was created by createAdvertClickActionView for
                        // jumptype 7 and is cleared by onUnbindData.
                        popupWindowHolder.show(this);
                        if (clickCallback != null) {
                            clickCallback.onAdvertClick(1);
                        }

                    } else {
                        // The tag was set in createAdvertBannerView; the URL goes only to the
                        // global listener, so when that listener is unset only the callback fires.
                        String url = (String) v.getTag(AdvertCreativeLayout.ID_BANNER_IMAGE_VIEW);
                        if (AdvertSDKConfig.sAdvertViewClickListener != null) {
                            AdvertSDKConfig.sAdvertViewClickListener.onClick(v, url);
                        }

                        if (clickCallback != null) {
                            clickCallback.onAdvertClick(0);
                        }
                    }
                    break;
                }
            }

            final int id = v.getId();
            // The fold button lives in the content holder, which forwards its click here through
            // setOnClickOuterListener, so the collapse happens on this layout.
            if (id == R.id.advert_creative_bottom_center_upward_fold_btn) {
                collapse();
                if (clickCallback != null) {
                    clickCallback.onAdvertClick(2);
                }
            }
        } catch (Exception e) {
            L.e(e);
        }

    }

    public void setOnCloseListener(OnAdvertCloseListener onCloseListener)
    {
        this.onCloseListener = onCloseListener;
    }

    public void setAdvertVideoView(AbsVideoViewHolder advertVideoView)
    {
        this.advertVideoViewHolder = advertVideoView;
    }

    public void setOnAdvertClickCallback(OnAdvertClickCallback callback)
    {
        this.clickCallback = callback;
    }

    @Override
    protected int getDuration()
    {
        return 300;
    }

    @Override
    public void onClose(View v)
    {
        // Hides the view first, then notifies the outer listener and the header holder, and
        // finally reports closepvurl; this relies on bindData having set advertBean.
        setVisibility(View.GONE);
        if (onCloseListener != null) {
            onCloseListener.onClose(v);
        }
        if (headerHolder != null) {
            headerHolder.onClose();
        }

        AdvertReporter.sendReportOnce(advertBean.addata.info.closepvurl);
    }

    public void setOuterExpandListener(ExpandListener expandListener)
    {
        expListener.setOuterListener(expandListener);
    }

    /**
     * Fans one expand action out to two listeners: the content holder first, then the externally
     * set listener, so the panel updates its media before outside code sees the action.
     */
    private class ExpandListenerWrapper implements ExpandListener {
        private ExpandListener outerListener;
        private ExpandListener innerListener;

        public void setOuterListener(ExpandListener listener)
        {
            this.outerListener = listener;
        }

        public void setInnerListener(ExpandListener listener)
        {
            this.innerListener = listener;
        }

        @Override
        public void onAction(int actionId)
        {

            if (innerListener != null) {
                innerListener.onAction(actionId);
            }
            if (outerListener != null) {
                outerListener.onAction(actionId);
            }

        }

    }

    /**
     * 重置数据
     */
    public void onUnbindData()
    {
        // Calls the header holder's onClose, as onClose does, then drops all three holders;
        // advertBean and the listeners are kept, and bindData must run again before any click or
        // close.
        if (headerHolder != null) {
            headerHolder.onClose();
        }
        headerHolder = null;
        extContentHolder = null;
        popupWindowHolder = null;

    }

    /**
     * 设置是否显示关闭按钮
     */
    public void setShowCloseBtn(boolean show)
    {
        // The flag applies to headers built later; close buttons already in this hierarchy are
        // toggled now, and findViewById returns null for header styles that lack them.
        isShowCloseBtn = show;
        View closeHeadCountbtn = findViewById(R.id.advertisement_countdown_close);
        View closeHeadBtn = findViewById(R.id.advert_creative_head_static_banner_layout_close_btn);
        if (show) {
            if (closeHeadCountbtn != null) {
                closeHeadCountbtn.setVisibility(View.VISIBLE);
            }
            if (closeHeadBtn != null) {
                closeHeadBtn.setVisibility(View.VISIBLE);
            }
        } else {
            if (closeHeadCountbtn != null) {
                closeHeadCountbtn.setVisibility(View.GONE);
            }
            if (closeHeadBtn != null) {
                closeHeadBtn.setVisibility(View.GONE);
            }
        }
    }

}
