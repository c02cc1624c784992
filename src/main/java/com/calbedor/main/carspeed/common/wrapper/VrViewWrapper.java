/*
 * Drives a car view made of numbered frame images that the user turns by dragging. It inflates a
 * frame layout into a host container and lists the car's colors in a horizontal swatch strip.
 * initViewData stores the data, picks the color matching mColorValue and posts updateVr, which
 * rebuilds the preview and full-size URL lists and hands them to a per-color ColorDownloader.
 * Frames appear only once the download callback has set imageloaded and startShowVr has set
 * infoLoaded. Touch moves set a target frame in the shared VrConfig, and imageRunnable eases the
 * current frame toward it on the main-thread handler. Hosts set the callback before display, then
 * forward onResume, onPause and destroy.
 */
package com.calbedor.main.carspeed.common.wrapper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.vr.Item;
import com.calbedor.main.carspeed.bean.vr.VrData;
import com.calbedor.main.carspeed.bean.vr.VrOuterData;
import com.calbedor.main.carspeed.util.GapWorkerUtil;
import com.calbedor.main.carspeed.util.pv.PVSeriesOverViewUtils;
import com.calbedor.uikit.picture.view.imageview.AHDisplayOptions;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;
import com.calbedor.uikit.picture.view.imageview.AHRoundingParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VrViewWrapper extends RecyclerView.OnScrollListener implements View.OnTouchListener, VrColorAdapter.OnItemClickListener {

    private static final String TAG = "VrViewWrapper";
    /**
     * Height-to-width ratio of the frame area: for a 1080 px screen with 32 px of parent padding,
     * the view is (1080 - 32) * 2/3 = 698 px tall.
     */
    private static final float VR_SIZE = 2f / 3f;

    /**
     * Number of swatch widths the color strip shows; setColorLayoutLeftMargin switches between 5
     * and 3, and updateColorLayout sizes the strip from it.
     */
    private static final int COLOR_ITEM_NUM_NORMAL = 5;
    private static final int COLOR_ITEM_NUM_MIN = 3;

    private static final int COLOR_RECYCLER_ITEM_SIZE = 26;

    public static final int FROM_SERIES = 0;
    public static final int FROM_SERIES_SPEC_PIC_LIST = 1;
    public static final int FROM_SERIES_LIST = 2;

   //超跑车VR比率
    public static final float SUPERCAR_VR_BGSIZE = 0.5761194f;

    private int mColorItemNum = COLOR_ITEM_NUM_NORMAL;

    private int mSpecId;
    private int mSeriesID;

    /**
     * imageloaded and infoLoaded must both be true before showVr draws; init stays true until the
     * first successful display and gates the first preview in updateVr and the work in onResume
     * and updateColor.
     */
    private boolean imageloaded = false;
    private boolean infoLoaded = false;
    private boolean init = true;

    private LinearLayoutManager layoutManager;
    private VrColorAdapter vrColorAdapter;
    private int width;
    private int height;
    private int mColorIndex = 0;

    private String mColorValue = "";

    private Context mContext;
    private TextView vToast;
    private ImageView logo_3d;
    private RelativeLayout vVRLayout;
    private LinearLayout vColorLayout;
    private AHPictureView vImageView;
    private RecyclerView recyclerView;
    /**
     * Downloaders are keyed by color id as a string, so returning to a color reuses its downloader
     * instead of creating another; the map is only emptied in destroy.
     */
    private Map<String, ColorDownloader> downloaderMap = new HashMap<>();
    /**
     * Parallel frame lists for the current color: index scrNum picks the full-size URL and the
     * preview shown as its placeholder.
     */
    private List<String> normalUrls = new ArrayList<>();
    private List<String> smallUrls = new ArrayList<>();
    /**
     * Index of the frame on screen, kept in the range 0 to totalFrames - 1 by imageRunnable.
     */
    private int scrNum;
    private OnVrCallBack mVRCallBack;
    Handler handler;
    private ImageButton vInnerButton;
    private long mLastTime;
    private AHPictureView vBgView;
    /**
     * Stays true from ACTION_DOWN until the pointer moves farther than the touch slop, so
     * ACTION_UP reports a tap only for a still press.
     */
    boolean clicked = true;
    private ViewGroup vInterceptView;
    private boolean showInner = true;
    /**
     * True while imageRunnable is queued; refresh checks it so only one animation loop runs at a
     * time.
     */
    private boolean hasRunner = false;
    /**
     * Records that the user dragged or picked a color since the last onPause, so VrPvUtils timing
     * starts once and is reported once in onPause.
     */
    private boolean vrTouched = false;
    /**
     * Holds the drag and animation state (pointer positions, current and target frame, frame
     * count, frame interval) that onTouch writes and imageRunnable reads.
     */
    private VrConfig vrConfig = new VrConfig();
    private int mSourceid = 0;
    private static final int HD_MOBILE_IMAGE_NUM = 60;
    private static final int NORMAL_MOBILE_IMAGE_NUM = 30;
    private static final int LOW_MOBILE_IMAGE_NUM = 15;
    private static int MIN_MOVE_DIS =  ViewConfiguration.getTouchSlop();
    /**
     * True on SDK 21 to 23, set in setSize; updateVr then keeps about 15 frames per color.
     */
    private boolean low_mobile = false;

    /**
     * Download results arrive here: success marks the frames ready and tries showVr, while failure
     * posts an error toast through vToast so it runs on the UI thread.
     */
    private ColorDownloader.DownloadedCallBack downloadedCallBack = new ColorDownloader.DownloadedCallBack() {
        @Override
        public void onAllSuccess() {
            imageloaded = true;
            showVr();
        }

        @Override
        public void onDownFailed() {
            if (vToast != null)
                vToast.post(() -> {
                    if (vToast != null)
                        showToast("服务器错误，请稍后重试");
                });
        }
    };

    public boolean isInfoLoaded() {
        return infoLoaded;
    }

    public boolean isShowInner() {
        return showInner;
    }

    public void setShowInner(boolean showInner) {
        this.showInner = showInner;
    }

    public void setvInterceptView(ViewGroup vInterceptView) {
        this.vInterceptView = vInterceptView;
    }

    public String getmColorValue() {
        return mColorValue;
    }

    public void setmColorValue(String mColorValue) {
        this.mColorValue = mColorValue;
    }

    /**
     * Events sent to the host: a tap on the frame area, the inner-view button with its jump URL,
     * the end of the first display, and a color pick with its value and name.
     */
    public interface OnVrCallBack {
        public void onClickBitmap(VrData vrData);

        public void onClickInner(String jumpUrl);

        /*
         * 显示动画结束
         */
        public void onBitmapFinish();

        /*
         * 选择车色
         */
        public void onClickColor(String carColorValue, String carColorName);
    }

    /**
     * Draws only when both flags are set, posting to vImageView so the work runs on the UI thread
     * whichever flag arrives last. On the first draw it sets endFrame to the frame count and calls
     * refresh, so imageRunnable eases through a full turn when currentFrame starts at 0; it then
     * clears init and calls onBitmapFinish. mVRCallBack is used without a null check here, so it
     * must be set before this point. Exceptions from the URL lists are swallowed.
     */
    private void showVr() {
        if (imageloaded && infoLoaded){
            vImageView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (smallUrls.size() != 0 && normalUrls.size() != 0){
                            // Resets a stale index when the new color has fewer frames, e.g.
                            // scrNum 40 with 15 frames becomes 0.
                            if (scrNum > smallUrls.size()-1)
                                scrNum = 0;
                            //更新图片
                            vImageView.setPictureUrl(normalUrls.get(scrNum), smallUrls.get(scrNum), width, height);
                            if (init) {
                                //首次加载开始动画
                                vrConfig.endFrame = smallUrls.size();
                                refresh();
                                init = false;
                                mVRCallBack.onBitmapFinish();
                            }
                        }
                    }catch (Exception e){
                        //图片异常
                    }
                }
            });
        }
    }

    /**
     * Sets the info half of the readiness pair; it works in either order relative to the download
     * finishing.
     */
    public void startShowVr(){
        infoLoaded = true;
        showVr();
    }

    public  void setSeriesIdANdSpecId(int seriesId,int specId){
        mSeriesID = seriesId;
        mSpecId = specId;
    }


    private void showInnerButton(boolean show) {
        if (showInner)
            vInnerButton.setVisibility(View.VISIBLE);
        else
            vInnerButton.setVisibility(View.GONE);
    }

    public void setmVRCallBack(OnVrCallBack mVRCallBack) {
        this.mVRCallBack = mVRCallBack;
    }

    public VrViewWrapper(Context context, ViewGroup mContentView,int sourceid) {
        init(context,mContentView,sourceid);
    }

    public VrViewWrapper(Context context, ViewGroup viewGroup,int sourceid,int seriesId,int specId) {
        mSeriesID = seriesId;
        mSpecId = specId;
        init(context,viewGroup,sourceid);
    }

    /**
     * Both constructors end here. The handler uses the main looper, so all posted runnables
     * (animation, toast hiding, updateVr) run on the UI thread. width is the screen width minus
     * the container's horizontal padding and height is two thirds of it; these sizes go to every
     * setPictureUrl call and to new downloaders.
     */
    private void init(Context context, ViewGroup mContentView,int sourceid) {
        this.mContext = context;
        mSourceid = sourceid;
        handler = new Handler(mContext.getMainLooper());
        initView(mContentView);
        int paddingLeft = mContentView.getPaddingLeft()+mContentView.getPaddingRight();
        width = ScreenUtils.getScreenWidth(mContext)-paddingLeft;
        height = (int) ((ScreenUtils.getScreenWidth(mContext)-paddingLeft) * VR_SIZE);
        setSize(width,height);
        setViewState();
    }

    private void setViewState() {

        AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
        options.setPlaceholderImage(R.drawable.logo_640_480, ImageView.ScaleType.CENTER_CROP);
        // For the list source the color strip is hidden and the background gets 4 dp rounded
        // corners.
        if (mSourceid == FROM_SERIES_LIST){
            recyclerView.setVisibility(View.GONE);
            int round = ScreenUtils.dpToPxInt(mContext,4);
            AHRoundingParams roundingParams = new AHRoundingParams().setCornersRadius(round);
            options.setRoundingParams(roundingParams);
        }

        vBgView.setDisplayOptions(options);


        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setHasFixedSize(true);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(vrColorAdapter);
        // This object receives the strip's scroll states (shadow marking and snapping), its item
        // clicks and touches on the frame area.
        recyclerView.addOnScrollListener(this);
        vrColorAdapter.setOnItemClickListener(this);

        vInnerButton.setOnClickListener(v -> {
            if (mVRCallBack != null)
                mVRCallBack.onClickInner(vrData.getJump_url());
        });

        vVRLayout.setOnTouchListener(this);
    }

    private void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        // SDK levels 21 to 23 (above 20, below 24) count as low-end and get subsampled frames.
        if (Build.VERSION.SDK_INT > 20 && Build.VERSION.SDK_INT < 24)
            low_mobile = true;
        setView(VR_SIZE);
    }

    public void resize() {
        setView(VR_SIZE);
    }

    public RelativeLayout getvVRLayout() {
        return vVRLayout;
    }

    /**
     * Sets the frame container's height to the screen width minus the padding of vVRLayout's
     * parent, times ratio, so vVRLayout must already be attached, as initView does. With 1048 px
     * available, VR_SIZE gives 698 px and SUPERCAR_VR_BGSIZE gives 603 px. The background view
     * gets the same height.
     */
    private void setView(float ratio) {
        int redundancyWidth = ((View) vVRLayout.getParent()).getPaddingLeft()+((View) vVRLayout.getParent()).getPaddingRight();
        int vrHeight = (int) ((ScreenUtils.getScreenWidth(mContext)-redundancyWidth)*ratio);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,vrHeight);
        vVRLayout.setLayoutParams(params);
        vBgView.getLayoutParams().height = vrHeight;
    }


    private void initView(ViewGroup mContentView) {
        // Inflated without a parent and inserted as the container's first child.
        vVRLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.vr_layout, null);
        mContentView.addView(vVRLayout,0);

        vToast = vVRLayout.findViewById(R.id.toast);
        vColorLayout = vVRLayout.findViewById(R.id.layout_color_part);
        recyclerView = vVRLayout.findViewById(R.id.color_list);
        logo_3d = vVRLayout.findViewById(R.id.logo_3d);
        layoutManager = new LinearLayoutManager(mContext);
        vrColorAdapter = new VrColorAdapter(new ArrayList<VrOuterData>());
        vInnerButton = vVRLayout.findViewById(R.id.inner);
        vBgView = vVRLayout.findViewById(R.id.bgView);
        vImageView = vVRLayout.findViewById(R.id.imageview);
    }

    /**
     * Only ever raises the flag; passing false leaves it unchanged, and only destroy clears it.
     */
    public void setInfoLoaded(boolean infoLoaded) {
        if (infoLoaded)
            this.infoLoaded = infoLoaded;
    }


    /**
     * Showtype 2 and 3 use the supercar button and the shorter ratio; 3 also shows a 3D badge
     * placed per source. The strip's bottom margin is 21 dp for FROM_SERIES and 5 dp otherwise.
     * With a non-empty color list it selects the color whose value equals mColorValue, fills the
     * strip, sets the inner button from the jump URL and posts updateVr rather than calling it, so
     * the frames load after the current UI pass.
     */
    public void initViewData(VrData vrData) {
        if (vrData != null){
            if (vrData.getShowtype() == 2 || vrData.getShowtype() == 3) {
                if (vrData.getShowtype() == 3){
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) logo_3d.getLayoutParams();
                    if (mSourceid == FROM_SERIES_LIST){
                        logo_3d.setPadding(ScreenUtils.dpToPxInt(mContext,9),0,0,ScreenUtils.dpToPxInt(mContext,8));
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }else if (mSourceid == FROM_SERIES){
                        logo_3d.setPadding(ScreenUtils.dpToPxInt(mContext,16),0,0,ScreenUtils.dpToPxInt(mContext,21));
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }else if (mSourceid == FROM_SERIES_SPEC_PIC_LIST){
                        logo_3d.setPadding(0,ScreenUtils.dpToPxInt(mContext,12),ScreenUtils.dpToPxInt(mContext,8),0);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }
                    logo_3d.setVisibility(View.VISIBLE);
                }else
                    logo_3d.setVisibility(View.GONE);
                vInnerButton.setBackgroundResource(R.drawable.icon_look_inner_supercar);
                setView(SUPERCAR_VR_BGSIZE);
            } else {
                logo_3d.setVisibility(View.GONE);
                vInnerButton.setBackgroundResource(R.drawable.icon_look_inner);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vColorLayout.getLayoutParams();
            int botton = mSourceid == FROM_SERIES ? 21 : 5;
            layoutParams.bottomMargin = ScreenUtils.dpToPxInt(mContext,botton);

            if (!TextUtils.isEmpty(vrData.getVrinfo_backgroudImg())){
                vBgView.setPictureUrl(vrData.getVrinfo_backgroudImg());
            }
        }

        if (vrData != null && vrData.getColor_list() != null && vrData.getColor_list().size() != 0) {
            mColorIndex = 0;
            try {
                // The last matching entry wins; with no match the index stays 0. An exception,
                // such as a null color value, stops the scan with the index found so far.
                for (int i = 0; i < vrData.getColor_list().size(); i++) {
                    if (vrData.getColor_list().get(i).getColorValue().equals(mColorValue)) {
                        mColorIndex = i;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            vrColorAdapter.updateData(vrData.getColor_list(), mColorIndex);
            // Only a strip with at least mColorItemNum colors gets the fixed-width sizing and the
            // initial scroll.
            if (vrData.getColor_list().size() >= mColorItemNum)
                updateColorLayout();
            this.vrData = vrData;
            if (showInner){
                if (!TextUtils.isEmpty(vrData.getJump_url())){
                    vInnerButton.setVisibility(View.VISIBLE);
                } else {
                    vInnerButton.setVisibility(View.GONE);
                }
            } else {
                vInnerButton.setVisibility(View.GONE);
            }
            // ColorDownloader.color_id is static and so shared by all wrappers; it is set to the
            // selected color before each reload.
            ColorDownloader.color_id = this.vrData.getColor_list().get(mColorIndex).getColorId();
            handler.post(updateVrRunnable);
        }
    }

    Runnable toastRunnable = new Runnable() {
        @Override
        public void run() {
            if(vToast!=null)
                vToast.setVisibility(View.GONE);
        }
    };

    /**
     * Wraps updateVr so initViewData can post it to the main handler; destroy removes it.
     */
    Runnable updateVrRunnable = new Runnable() {
        @Override
        public void run() {
            updateVr();
        }
    };

    private VrData vrData;
    public VrData getVrData() {
        return vrData;
    }

    /**
     * Rebuilds both URL lists for mColorIndex and starts or resumes that color's downloader.
     * imageloaded is cleared first, so drags stop moving frames until onAllSuccess reports the new
     * set. URL lookups take mColorIndex modulo the list size. Any exception is printed and leaves
     * the lists as far as they got.
     */
    private void updateVr() {
        imageloaded = false;
        try {
            smallUrls.clear();
            normalUrls.clear();

            int previewSize = vrData.getColor_list().get(mColorIndex % vrData.getColor_list().size()).getHori().getPreview().size();
            int normalSize = vrData.getColor_list().get(mColorIndex % vrData.getColor_list().size()).getHori().getNormal().size();

            for (int i = 0; i < previewSize; i++) {
                String preview = vrData.getColor_list().get(mColorIndex % vrData.getColor_list().size()).getHori().getPreview().get(i).getUrl();
                if (low_mobile) {
                    // Subsampling keeps every step-th frame, with step = max(1, size / 15): 60
                    // previews give step 4 and frames 0, 4, ..., 56 (15 in all); 40 give step 2
                    // and 20 frames; 10 give step 1 and keep all.
                    if (i%Math.max(1, previewSize/15) == 0) {
                        smallUrls.add(preview);
                    }
                } else {
                    smallUrls.add(preview);
                }
            }
            if (scrNum > smallUrls.size()-1)
                scrNum = 0;
            // Before the first display, the preview at scrNum is shown right away so the area is
            // not empty while downloads run.
            if (init){
                vImageView.setPictureUrl(smallUrls.get(scrNum), width, height);
            }
            vrConfig.totalFrames = smallUrls.size();

            // The full-size list is thinned the same way, so on low-end devices a 60-image set
            // becomes 15 and never matches HD_MOBILE_IMAGE_NUM below.
            for (int i = 0; i < normalSize; i++) {
                String normal = vrData.getColor_list().get(mColorIndex % vrData.getColor_list().size()).getHori().getNormal().get(i).getUrl();
                if (low_mobile) {
                    if (i%Math.max(1, normalSize/15) == 0) {
                        normalUrls.add(normal);
                    }
                } else {
                    normalUrls.add(normal);
                }
            }

            // Only a set of exactly 60 full-size images changes the frame delay. Any other count
            // uses VrConfig's default interval.
            if (normalUrls.size() == HD_MOBILE_IMAGE_NUM)
                vrConfig.frameInterval = 25;
            else
                vrConfig.frameInterval = new VrConfig().frameInterval;

            int newColorId = vrData.getColor_list().get(mColorIndex).getColorId();
            mColorValue = vrData.getColor_list().get(mColorIndex).getColorValue();

            // If either list is empty, a failure toast is shown and the download is skipped,
            // leaving imageloaded false so drags do nothing.
            if (smallUrls.size() == 0 || normalUrls.size() == 0){
                showToast("图片加载失败，请稍后重试");
                return;
            }
            // A known color restarts its existing downloader with no new lists passed; a new color
            // gets a downloader on the current lists, width, height and the shared callback.
            if (downloaderMap.containsKey(""+newColorId)){
                ColorDownloader downloader = downloaderMap.get(""+newColorId);
                downloader.downPreviewToCacheByGroup();
            }
            else {
                ColorDownloader downloader = new ColorDownloader<Item>(newColorId,smallUrls,normalUrls,width,height,downloadedCallBack);
                downloaderMap.put(""+newColorId,downloader);
                downloader.downPreviewToCacheByGroup();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN asks vInterceptView not to intercept, so a parent scroller does not take the
        // horizontal drag; UP and CANCEL hand interception back.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                //不拦截滑动事件
                if (vInterceptView != null) {
                    vInterceptView.requestDisallowInterceptTouchEvent(true);
                }
                Log.d(TAG, "onTouch: ACTION_DOWN");
                clicked = true;
                vrConfig.pointerStartPosX = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                vrConfig.pointerEndPosX = (int) event.getX();
                vrConfig.pointerDistance = vrConfig.pointerEndPosX - vrConfig.pointerStartPosX;

                // Moves within the touch slop are ignored, so small jitters keep the press a tap.
                if (Math.abs(vrConfig.pointerDistance) > MIN_MOVE_DIS){
                    clicked = false;

                    if (!imageloaded)
                       return true;

                    if (!vrTouched){
                        VrPvUtils.initTime();
                        vrTouched = true;
                    }
                    // The drag becomes a frame offset of (totalFrames - 1) * speedMultiplier *
                    // distance / width, rounded away from zero. With 60 frames, a multiplier of 1,
                    // width 1000 px and a 100 px drag right, ceil(5.9) gives 6 frames ahead; 100
                    // px left gives floor(-5.9) = -6. endFrame may go negative or past
                    // totalFrames, and imageRunnable wraps it.
                    if (vrConfig.pointerDistance > 0){
                        vrConfig.endFrame = (int) (vrConfig.currentFrame + (Math.ceil((vrConfig.totalFrames-1) * vrConfig.speedMultiplier * (vrConfig.pointerDistance/ (float) width))));
                    }else {
                        vrConfig.endFrame = (int) (vrConfig.currentFrame + (Math.floor((vrConfig.totalFrames-1) * vrConfig.speedMultiplier * (vrConfig.pointerDistance/ (float) width))));
                    }
                    Log.d(TAG, "onTouch:endFrame---- " + vrConfig.endFrame);
                    refresh();
                    vrConfig.monitorStartTime = new Date().getTime();
                    // Resetting the start to the current x makes each later move measure only the
                    // distance since the last frame step.
                    vrConfig.pointerStartPosX = (int) event.getX();
                }

                break;
            case MotionEvent.ACTION_UP:
                if (vInterceptView != null) {
                    vInterceptView.requestDisallowInterceptTouchEvent(false);
                    Log.d(TAG, "onTouch: ACTION_UP");
                }
                if (clicked) {
                    if (mVRCallBack != null) {
                        mVRCallBack.onClickBitmap(vrData);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (vInterceptView != null) {
                    vInterceptView.requestDisallowInterceptTouchEvent(false);
                }
                Log.d(TAG, "onTouch: ACTION_CANCEL");
                break;
        }
        // Always consumes the event so the layout keeps getting MOVE and UP for the whole gesture.
        return true;
    }


    /**
     * Each tick moves currentFrame a tenth of the way to endFrame, rounded away from zero, so
     * every step is at least one frame and never overshoots: a gap of 25 steps 3, and a gap of 5
     * or -5 steps 1 or -1. The frame number is wrapped into range, e.g. -3 with 60 frames becomes
     * 57. The tick then shows that frame and reposts itself after frameInterval. On reaching
     * endFrame it clears hasRunner so refresh can start it again.
     */
    Runnable imageRunnable = new Runnable() {
        int frameEasing;

        @Override
        public synchronized void run() {
            if (vrConfig.currentFrame != vrConfig.endFrame) {

                if (vrConfig.endFrame < vrConfig.currentFrame)
                    frameEasing = (int) Math.floor((vrConfig.endFrame - vrConfig.currentFrame) * 0.1f);
                else
                    frameEasing = (int) Math.ceil((vrConfig.endFrame - vrConfig.currentFrame) * 0.1f);
                vrConfig.currentFrame = vrConfig.currentFrame + frameEasing;
                scrNum = vrConfig.currentFrame % vrConfig.totalFrames;
                if (scrNum < 0)
                    scrNum = scrNum + vrConfig.totalFrames;

                Log.d(TAG, "run: "+scrNum);
                // Falls back to index 0 if a list is shorter than scrNum.
                String firstUrl = normalUrls.get(scrNum < normalUrls.size() ? scrNum : 0);
                String placeholderUrl = smallUrls.get(scrNum < smallUrls.size() ? scrNum : 0);
                vImageView.setPictureUrl(firstUrl, placeholderUrl, width, height);
                handler.postDelayed(this, vrConfig.frameInterval);
            } else {
                hasRunner = false;
                handler.removeCallbacks(this);
            }
        }
    };

    /**
     * Starts the animation loop only if it is not already queued; callers just move endFrame.
     */
    private synchronized void refresh() {
        if (!hasRunner) {
            handler.post(imageRunnable);
            hasRunner = true;
        }
    }

    /*
     * RecyclerView的item单击事件
     */
    @Override
    public void onItemClick(View view, int position) {
        // Taps within 300 ms of the last accepted tap, and taps on the selected swatch, are
        // ignored.
        if (isFastDoubleClick(300)) return;
        if (position == mColorIndex) return;

        PVSeriesOverViewUtils.recordSeriesPicClickPV(mSeriesID,5);
        mColorIndex = position;
        ColorDownloader.color_id = vrData.getColor_list().get(position).getColorId();
        mColorValue = vrData.getColor_list().get(position).getColorValue();
        vrColorAdapter.setSelectIndex(position);
        showToast(vrData.getColor_list().get(position).getColorName());
        if (mVRCallBack != null)
            mVRCallBack.onClickColor(vrData.getColor_list().get(position).getColorValue(),vrData.getColor_list().get(position).getColorName());
        // Stopping the loop, clearing hasRunner and setting endFrame to currentFrame drops any
        // pending motion, so the new color starts still at the same frame number; every
        // downloader's cache is released before the new color loads.
        handler.removeCallbacks(imageRunnable);
        hasRunner = false;
        vrConfig.endFrame = vrConfig.currentFrame;
        for (ColorDownloader value : downloaderMap.values()) {
            value.relaseAllCache();
        }
        vrConfig.showCache(mContext);
        updateVr();
        if (!vrTouched){
            VrPvUtils.initTime();
            vrTouched = true;
        }

        // With five colors or fewer the strip needs no scrolling. Otherwise, tapping the last or
        // first visible swatch scrolls the strip one swatch width that way, bringing the next
        // color into view.
        if (recyclerView.getLayoutManager().getItemCount() <= COLOR_ITEM_NUM_NORMAL) return;
        try {
            VrColorView colorView = (VrColorView) recyclerView.getLayoutManager().findViewByPosition(position);
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            if (position == layoutManager.findLastVisibleItemPosition()) {
                recyclerView.smoothScrollBy(colorView.getWidth(), 0);
                if (vrColorAdapter != null){
                    vrColorAdapter.clearShadow();
                }
            } else if (position == firstVisibleItemPosition) {
                recyclerView.smoothScrollBy(-colorView.getWidth(), 0);
                if (vrColorAdapter != null){
                    vrColorAdapter.clearShadow();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Shows tip for 1200 ms; removing the pending hide first gives each new message its full time.
     */
    private void showToast(final String tip) {
        vToast.setText(tip);
        handler.removeCallbacks(toastRunnable);
        vToast.setVisibility(View.VISIBLE);
        handler.postDelayed(toastRunnable, 1200);
    }

    /**
     * Returns true when the last accepted call was less than time ms ago. Rejected calls do not
     * update mLastTime, so the window counts from the last accepted tap. With time 300, calls at
     * 1000, 1200 and 1350 ms give false, true, false. A zero or negative time, or a clock that
     * went back, gives false.
     */
    public boolean isFastDoubleClick(long time) {
        if (time <= 0) return false;
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - mLastTime;
        if (0 < timeD && timeD < time) {
            return true;
        }
        mLastTime = currentTime;
        return false;
    }


    /**
     * After the first display, the static ColorDownloader.clear flag decides what happens. If it
     * is set, the current color is rebuilt, since onPause released the caches under the same flag.
     * If not, the flag is set so the next pause and resume clear again.
     */
    public void onResume() {
        if (!init && vImageView != null) {
            if (ColorDownloader.clear) {
                ColorDownloader.color_id = vrData.getColor_list().get(mColorIndex).getColorId();
                updateVr();
            } else {
                ColorDownloader.clear = true;
            }
        }
        vrConfig.showCache(mContext);
    }

    /**
     * Selects a color by value from outside: empty selects the first color and "-1" keeps the
     * current one. Any other value selects the last matching color, or leaves the index unchanged
     * if none matches. The strip scrolls when the selection lies outside the fully visible range,
     * then the frames reload; nothing happens before the first display.
     */
    public void updateColor(String colorValue) {
        if (!init && vImageView != null) {
            if (TextUtils.isEmpty(colorValue)){
                mColorIndex = 0;
            }else if (!"-1".equals(colorValue)){
                for (int i = 0; i < vrData.getColor_list().size(); i++) {
                    if (vrData.getColor_list().get(i).getColorValue().equals(colorValue)){
                        mColorIndex = i;
                        mColorValue = colorValue;
                    }
                }
            }
            if (vrColorAdapter != null){
                vrColorAdapter.setSelectIndex(mColorIndex);
                int firstComIndex = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastComIndex = layoutManager.findLastCompletelyVisibleItemPosition();
                // 直接定位
                if (mColorIndex < firstComIndex) {
                    vrColorAdapter.clearShadow();
                    // Scrolls by whole 26 dp swatches plus one: index 1 with first fully visible 3
                    // scrolls (1 - 3 - 1) = -3 swatches left.
                    recyclerView.smoothScrollBy((mColorIndex - firstComIndex - 1) * ScreenUtils.dpToPxInt(mContext,COLOR_RECYCLER_ITEM_SIZE), 0);
                } else if (mColorIndex > lastComIndex) {
                    recyclerView.smoothScrollBy((mColorIndex - lastComIndex + 1) * ScreenUtils.dpToPxInt(mContext,COLOR_RECYCLER_ITEM_SIZE), 0);
                    vrColorAdapter.clearShadow();
                }
            }
            ColorDownloader.color_id = vrData.getColor_list().get(mColorIndex).getColorId();
            updateVr();
        }
        vrConfig.showCache(mContext);
    }


    /**
     * Reports the touch timing once per touched session, hides any toast and, when
     * ColorDownloader.clear is set, releases every downloader's cache so onResume reloads.
     */
    public void onPause() {
        if (vrTouched){
            VrPvUtils.pvTouchStatus(mSeriesID,mSpecId,mSourceid);
            vrTouched = false;
        }
        if (vToast != null)
            vToast.setVisibility(View.GONE);
        if (ColorDownloader.clear) {
            for (ColorDownloader value : downloaderMap.values()) {
                value.relaseAllCache();
            }
        }
        vrConfig.showCache(mContext);
    }

    /**
     * Cancels every posted runnable, clears flags, lists, data and listeners, and drops the
     * context; updateColorLayout's delayed scroll checks mContext and recyclerView for null
     * because of this. The adapter and strip are detached last, after GapWorkerUtil.removeRecycle.
     */
    public void destroy() {
        if (vInterceptView != null) {
            vInterceptView = null;
        }
        if (handler != null) {
            handler.removeCallbacks(toastRunnable);
            handler.removeCallbacks(imageRunnable);
            handler.removeCallbacks(updateVrRunnable);
            hasRunner = false;
        }
        imageloaded = false;
        infoLoaded = false;
        init = false;
        mContext = null;
        if (vBgView != null)
            vBgView.setOnTouchListener(null);
        if (vVRLayout != null)
            vVRLayout.setOnTouchListener(null);
        downloaderMap.clear();
        normalUrls.clear();
        smallUrls.clear();
        vrData = null;

        removeRecycle();
        if (recyclerView != null){
            recyclerView.setAdapter(null);
            vrColorAdapter = null;
            recyclerView=null;
        }
    }

    private void removeRecycle() {
        try {
            GapWorkerUtil.removeRecycle(recyclerView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A left margin past the strip's left edge narrows it from 5 swatches to 3, and a margin of 0
     * widens it back. Each case acts only from the other mode, so repeated calls do nothing.
     */
    public void setColorLayoutLeftMargin(int mLeftMargin) {
        if (vColorLayout == null) return;
        if (mLeftMargin > vColorLayout.getLeft() && mColorItemNum == COLOR_ITEM_NUM_NORMAL) {
            mColorItemNum = COLOR_ITEM_NUM_MIN;
            updateColorLayout();
        } else if (mLeftMargin == 0 && mColorItemNum == COLOR_ITEM_NUM_MIN) {
            mColorItemNum = COLOR_ITEM_NUM_NORMAL;
            updateColorLayout();
        }
    }

    /**
     * Sizes the strip to mColorItemNum swatches of 26 dp, then after 100 ms scrolls so the
     * selection shows: index 6 scrolls (6 - 3) * 26 = 78 dp right, while index 3 or below nudges
     * 10 px left.
     */
    private void updateColorLayout() {
        int dpToPx = ScreenUtils.dpToPxInt(mContext, COLOR_RECYCLER_ITEM_SIZE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx * mColorItemNum, ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(layoutParams);

        recyclerView.postDelayed(() -> {
            if (recyclerView != null && mContext != null) {
                if (mColorIndex > COLOR_ITEM_NUM_MIN) {
                    recyclerView.smoothScrollBy((mColorIndex - COLOR_ITEM_NUM_MIN) * ScreenUtils.dpToPxInt(mContext, COLOR_RECYCLER_ITEM_SIZE), 0);
                } else
                    recyclerView.smoothScrollBy(-10, 0);
            }
        }, 100);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Dragging clears the shadow marks; idle sets them from the visible positions and may snap
        // a partly shown last swatch.
        switch (newState){
            case RecyclerView.SCROLL_STATE_DRAGGING:
                if (vrColorAdapter != null){
                    vrColorAdapter.clearShadow();
                }
                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                try {
                    int completePos0 = layoutManager.findFirstCompletelyVisibleItemPosition();
                    int part0Pos = layoutManager.findFirstVisibleItemPosition();
                    int completePos = layoutManager.findLastCompletelyVisibleItemPosition();
                    int part = layoutManager.findLastVisibleItemPosition();

                    // At the start of the list, the last partly visible swatch gets shadow mode 2
                    // when there are more colors than fit.
                    if (completePos0 == 0){
                        if (recyclerView.getLayoutManager().getItemCount() > mColorItemNum){
                            vrColorAdapter.setShadow(part,2);
                        }
                    }else if (completePos == part){
                        if (completePos != recyclerView.getLayoutManager().getItemCount()-1){
                            vrColorAdapter.setShadow(completePos,2);
                        }
                        if (completePos0 != 0)
                            if(!((VrColorView) recyclerView.getLayoutManager().findViewByPosition(part0Pos)).ismSelected())
                                vrColorAdapter.setShadow(completePos0,1);
                    }else {
                        Log.d(TAG, "onScrollStateChanged: 完整---"+completePos+"---部分---"+part );
                        VrColorView view = (VrColorView) recyclerView.getLayoutManager().findViewByPosition(part);

                        // goLeft is the strip's right edge (its x plus its width) minus the
                        // swatch's x. If that is more than half the swatch width, the strip
                        // scrolls forward by the rest; otherwise it scrolls back by goLeft. With a
                        // 78 px swatch, goLeft 50 scrolls 28 px forward and goLeft 20 scrolls 20
                        // px back.
                        float left = view.getX();
                        float right = recyclerView.getX()+recyclerView.getWidth();
                        float goLeft = right-left;
                        int dx = 0;

                        if (goLeft > view.getWidth()/2){
                            Log.d(TAG, "onScrollStateChanged: 需要前进" + (view.getWidth()-goLeft));
                            dx = (int) (view.getWidth()-goLeft);
                        }else {
                            dx = (int) (left-right);
                            Log.d(TAG, "onScrollStateChanged: 需要后退" + goLeft);
                        }
                        recyclerView.smoothScrollBy(dx, 0);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:

                break;
        }
    }
}
