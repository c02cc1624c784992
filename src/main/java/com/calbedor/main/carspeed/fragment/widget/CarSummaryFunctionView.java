/*
 * One tile in the feature strip, made of a title, an icon, an optional image right of the title
 * and a vertical flipper of hot-chat lines. setData picks two modes from the model, hot chat when
 * the chat list is non-empty and PK when typeid is 1011, then fills the views and starts an async
 * bitmap load. For hot chat it also schedules a fade-in 3s later, after which the title hides and
 * the flipper starts cycling. onClick routes to a VR activity, a native scheme or a toast
 * depending on link and typeid, then sends a statistic event through the listener the parent
 * layout passed in.
 */
package com.calbedor.main.carspeed.fragment.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.lib.util.RouterUtil;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.activitys.VRLandScapeActivity;
import com.calbedor.main.carspeed.bean.CarSummaryFunctionModel;
import com.calbedor.main.carspeed.bean.MemberEntity;
import com.calbedor.main.carspeed.fragment.CarSeriesSpecPicVRFull;
import com.calbedor.main.carspeed.fragment.IOnGetParamsListener;
import com.calbedor.main.carspeed.storage.utils.ContrastCarDataSourceUtil;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.main.carspeed.view.AHCarBaseDataView;
import com.calbedor.main.carspeed.view.AHCarViewFlipper;
import com.calbedor.mainlib.business.view.toast.AHUIToast;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.uikit.picture.view.imageview.AHPictureHelper;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;
import com.calbedor.uikit.picture.view.imageview.BitmapLoadListener;

class CarSummaryFunctionView extends LinearLayout implements AHCarBaseDataView<CarSummaryFunctionModel>, View.OnClickListener {
    /**
     * Builds one CarSmallHotChatView per chat entry through the factory set in init.
     */
    private AHCarViewFlipper<MemberEntity> carViewFlipper;
    private TextView tvTitle;
    private AHPictureView pictureView;
    private CarSummaryFunctionModel data;
    /**
     * Both flags are recomputed on every setData from the model passed in.
     */
    private boolean isHotChat;
    private boolean isPK;

    private IOnGetParamsListener onGetParamsListener = null;
    public CarSummaryFunctionView(Context context) {
        super(context);
        init(context);
    }

    public CarSummaryFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CarSummaryFunctionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.car_layout_summary_function, this, true);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        pictureView = (AHPictureView) findViewById(R.id.iv);
        carViewFlipper = (AHCarViewFlipper) findViewById(R.id.vf_chat);
        // Lines slide from bottom to top every 2s; auto start and first-view animation are off, so
        // nothing moves until handleHotChatView starts flipping.
        carViewFlipper.setInAnimation(getContext(), R.anim.in_bottomtop);
        carViewFlipper.setOutAnimation(getContext(), R.anim.out_bottomtop);
        carViewFlipper.setFlipInterval(2000);
        carViewFlipper.setAnimateFirstView(false);
        carViewFlipper.setAutoStart(false);
        carViewFlipper.setViewFactory((context1, parent) -> new CarSmallHotChatView(context1));
        // The whole tile is the click target.
        setOnClickListener(CarSummaryFunctionView.this);
    }

    public void setOnGetParamsListener(IOnGetParamsListener onGetParamsListener) {
        this.onGetParamsListener = onGetParamsListener;
    }

    @Override
    public void setData(CarSummaryFunctionModel data) {
        this.data = data;
        isHotChat = !CollectionUtils.isEmpty(data.getChatlist());
        // PK mode is chosen only by typeid equal to 1011.
        isPK = 1011 == data.getTypeid();
        if (isPK) {
            // Runs before the title and subtitle are applied, so the changed subtitle is already
            // in the model.
            updatePKCount(data);
        }

        if (isHotChat) {
            carViewFlipper.setDataList(data.getChatlist());
        }
        tvTitle.setText(data.getTitle());
        updateSubTitle(data);
        pictureView.setPictureUrl(data.getIconurl());
        loadDrawable(data);
        // Only hot-chat tiles schedule the fade-in; other tiles keep the title visible.
        postAnimation();
    }

    private void postAnimation() {
        if (isHotChat) {
            // Posted on this view with a 3000 ms delay.
            postDelayed(this::handleHotChatView, 3000);
        }
    }

    /**
     * 渲染图片
     */
    private void loadDrawable(CarSummaryFunctionModel data) {
        // Skipped when the image URL is empty; on success the bitmap becomes the title's right
        // drawable, and on failure the title stays as it is.
        if (!TextUtils.isEmpty(data.getImage())) {
            AHPictureHelper.getInstance().loadBitmap(data.getImage(),
                    new BitmapLoadListener() {
                        @Override
                        public void onSuccess(String url, Bitmap bitmap) {
                            setDrawableRight(tvTitle, new BitmapDrawable(getResources(), bitmap));
                        }

                        @Override
                        public void onFailure(String url, Throwable failuer) {
                        }
                    });
        }
    }

    private void updatePKCount(CarSummaryFunctionModel data) {
        // Writes into the model itself, replacing its default subtitle: e.g. 3 stored cars gives
        // "3个", 0 or fewer gives "暂无".
        int carCounts = ContrastCarDataSourceUtil.getContrastCarCounts();
        if (carCounts > 0) {
            data.setDefaultsubtitle(carCounts + "个");
        } else {
            data.setDefaultsubtitle("暂无");
        }
    }

    private void handleHotChatView() {
        // Fades the flipper's alpha from 0 to 1 over 1s; at the end the title is hidden and
        // flipping begins.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(carViewFlipper, "alpha", 0, 1).setDuration(1000);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tvTitle.setVisibility(GONE);
                carViewFlipper.startFlipping();
            }
        });
        objectAnimator.start();
        // Visibility is set right after start, so the flipper appears at alpha 0 and fades in
        // rather than popping up.
        carViewFlipper.setVisibility(View.VISIBLE);
    }


    /**
     * 设置drawableright
     */
    private void setDrawableRight(TextView tv, Drawable drawable) {
        // Scales the drawable to 12dp high, keeping its aspect ratio, e.g. 12dp = 36px with a
        // 72x24 bitmap gives scale 1.5 and bounds 108 wide by 35 high, one pixel under the target
        // height.
        float drawableHeight = (int) ScreenUtils.dpToPx(getContext(), 12);
        float scale = drawableHeight / drawable.getIntrinsicHeight() * (1.0f);
        drawable.setBounds(0, 0, (int) (drawable.getMinimumWidth() * scale), ((int) drawableHeight) - 1);
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored; a tile with no data does nothing.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (data != null) {
            // An empty link shows a toast and stops before any navigation or event.
            if (TextUtils.isEmpty(data.getLinkurl())) {
                AHUIToast.makeNormalText(getContext(), "暂无车主提车价格", Toast.LENGTH_SHORT);
                return;
            }

            // typeid 4 with a url= parameter opens the VR activity: the decoded url parameter gets
            // &noshare=1 and goes to the VR singleton, whose loaded flag is reset, then the
            // activity starts for result with request code 1001. The context is cast to Activity
            // here, so the tile must live in one.
            if (data.getTypeid() == 4 && data.getLinkurl() != null && data.getLinkurl().contains("url=")) {
                Uri uri = Uri.parse(data.getLinkurl());
                Uri build = uri.buildUpon().build();
                CarSeriesSpecPicVRFull.getInstance().init(getContext(), false, RouterUtil.strDecode(build.getQueryParameter("url")) + "&noshare=1", "#ff0000", "#ff0000");
                CarSeriesSpecPicVRFull.getInstance().setLoaded(false);
                Intent intent = new Intent(getContext(), VRLandScapeActivity.class);
                intent.putExtra("seriesid", build.getQueryParameter("seriesid"));
                intent.putExtra("pvareaid", "6853367");
                IntentHelper.invokeActivityForResult((Activity) getContext(), intent, 1001);
                return;
            }
            // typeid 1 appends a fixed pvareaid to the decoded link; other types use the decoded
            // link unchanged.
            if (data.getTypeid() == 1) {
                SchemaInvokeUtil.invokeNativeScheme(getContext(), RouterUtil.strDecode(data.getLinkurl()) + "&pvareaid=6853180");
            } else {
                SchemaInvokeUtil.invokeNativeScheme(getContext(), RouterUtil.strDecode(data.getLinkurl()));
            }
            // The statistic event is sent only on the scheme paths, not after the toast or the VR
            // path.
            CarStatisticUtils.seriesDetailSugarClick(onGetParamsListener.getBrandId() + "",
                    onGetParamsListener.getSeriesId() + "", data.getTypeid());
        }
    }


    private void updateSubTitle(CarSummaryFunctionModel data) {
    }

    /**
     * Both accessors report the mode chosen by the most recent setData.
     */
    public boolean isPK() {
        return isPK;
    }

    public boolean isHotChat() {
        return isHotChat;
    }
}
