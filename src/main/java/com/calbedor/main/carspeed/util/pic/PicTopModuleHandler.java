/*
 * Builds and drives the top bar of a full-screen picture browser. The bar holds the back,
 * original-picture, save and share buttons, a row of category tabs, and two rows of colour
 * swatches kept apart by the entity's neishi type. The constructor looks up views in the given top
 * view and wires clicks to this handler. initTabView and initColorView build tabs and swatches
 * from data, and updateSelectTabView, updateColorViewShowType and updateColorLayoutSelect restyle
 * them as the page or colour changes. onClick routes clicks by view id to the picture presenter.
 * Screen orientation decides where tabs sit and whether swatches show, so onConfigurationChanged
 * must run after rotation.
 */
package com.calbedor.main.carspeed.util.pic;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.CarPicColorEntity;
import com.calbedor.main.carspeed.bean.ImageEntity;
import com.calbedor.main.carspeed.bean.ImgCate;
import com.calbedor.main.carspeed.mvp.presenter.IPicParamsPresenter;
import com.calbedor.main.carspeed.mvp.presenter.IPicPresenter;
import com.calbedor.main.carspeed.util.ClickUtils;
import com.calbedor.main.carspeed.util.StringUtil;
import com.calbedor.main.carspeed.util.pv.PVCarPictureUtils;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.main.carspeed.view.CarPictureWatcher;
import com.calbedor.main.carspeed.view.ImageIconView;
import com.calbedor.mainlib.business.view.toast.AHUIToast;
import com.calbedor.mainlib.utils.NetUtil;

import java.util.List;

/**
 * 图片浏览页顶部模块
 */
public class PicTopModuleHandler implements View.OnClickListener {

    private Context mContext;
    private View mRootView;
    private IPicPresenter mPicPresenter;
    private IPicParamsPresenter mPicParamsPresenter;
    private CarPictureWatcher mCarPictureWatcher;

    /**
     * Root of the whole bar; updateShowState toggles and animates it.
     */
    private View mTopRootView;
    private ImageView mBackBtn;
    /**
     * Original-picture button; its alpha (1 or 0.6) shows whether a not-yet-shown original exists
     * for the current image.
     */
    private ImageView vOriginPic;
    private ImageView mSaveBtn;
    private ImageView mShareBtn;

    /**
     * Tab row created once in initTabView and moved between the two containers below as
     * orientation changes.
     */
    private LinearLayout mPicTabContent;
    /**
     * Holds the tab row in landscape; the V container holds it in portrait.
     */
    private ViewGroup mPicTabContainerH;
    private ViewGroup mPicTabContainerV;
    /**
     * Whole swatch area; shown only in portrait when at least one swatch exists.
     */
    private View mColorLayout;
    /**
     * Outer and inner containers are switched per category by updateColorViewShowType.
     */
    private ViewGroup mPicColorOuterContainer;
    private ViewGroup mPicColorInnerContainer;
    /**
     * Swatch rows; a non-null tag marks a row whose colour statistics were already sent since the
     * last initColorView.
     */
    private LinearLayout mColorOuterContent;
    private LinearLayout mColorInnerContent;

    IPicTopModuleInterface mListener;

    // 当前已经统计过pv的分类
    private int pvFlagLastCategory = -1;
    private int pvFlagLastColor = -1;

    /**
     * Every view id looked up here must exist in topView, since the listeners are set on the
     * results without null checks.
     */
    public PicTopModuleHandler(Context context, View rootView, View topView, CarPictureWatcher watcher, IPicPresenter picPresenter,IPicParamsPresenter picParams){
        mContext = context;
        mRootView = rootView;
        mPicPresenter = picPresenter;
        mPicParamsPresenter = picParams;
        mCarPictureWatcher = watcher;

        mTopRootView = topView;
        mBackBtn = (ImageView) topView.findViewById(R.id.tv_back);
        vOriginPic = (ImageView) topView.findViewById(R.id.iv_originpic);
        mSaveBtn = (ImageView) topView.findViewById(R.id.iv_save);
        mShareBtn = (ImageView) topView.findViewById(R.id.iv_share);
        // Share stays hidden for this bar whatever the presenter state.
        mShareBtn.setVisibility(View.GONE);

        // Pictures opened from news or VR never show the original-picture button.
        if(mPicParamsPresenter.isFromNewsOrVR()){
            vOriginPic.setVisibility(View.GONE);
        }

        mPicTabContainerH = (ViewGroup) topView.findViewById(R.id.ll_pic_tab_container_h);
        mPicTabContainerV = (ViewGroup) topView.findViewById(R.id.ll_pic_tab_container_v);
        mColorLayout = topView.findViewById(R.id.fl_color_layout);
        mPicColorOuterContainer = (ViewGroup) topView.findViewById(R.id.ll_pic_outer_color_container);
        mPicColorInnerContainer = (ViewGroup) topView.findViewById(R.id.ll_pic_inner_color_container);
        mColorOuterContent = (LinearLayout) topView.findViewById(R.id.ll_pic_color_outer_content);
        mColorInnerContent = (LinearLayout) topView.findViewById(R.id.ll_pic_color_inner_content);

        mBackBtn.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
        mShareBtn.setOnClickListener(this);
        vOriginPic.setOnClickListener(this);
    }

    /**
     * 初始化分类标签容器
     * @param picCateList
     */
    public void initTabView(List<ImgCate> picCateList) {
        // A null or empty list returns early, leaving any earlier tabs and page counts as they
        // were.
        if(picCateList == null || picCateList.isEmpty()){
            return;
        }
        // The row is built once and reused, so later calls only replace its children.
        if (mPicTabContent == null) {
            /**
             * 初始化tab容器
             */
            mPicTabContent = new LinearLayout(mContext);
            // Fixed 44dp height; width wraps the tabs.
            ViewGroup.LayoutParams tabLp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ScreenUtils.dpToPxInt(mContext, 44));
            mPicTabContent.setLayoutParams(tabLp);
            mPicTabContent.setPadding(ScreenUtils.dpToPxInt(mContext, 10), 0, ScreenUtils.dpToPxInt(mContext, 10), 0);
            mPicTabContent.setGravity(Gravity.CENTER_VERTICAL);
            mPicTabContent.setOrientation(LinearLayout.HORIZONTAL);
        }
        // Clearing both the tab row and the presenter's page list keeps repeat calls from
        // duplicating tabs or counts.
        mPicTabContent.removeAllViews();
        mPicParamsPresenter.getPages().clear();
        for (int i = 0; i < picCateList.size(); i++) {
            int count = picCateList.get(i).getCount();
            // Categories with no pictures get neither a tab nor a page-count entry.
            if (count == 0) continue;
            mPicParamsPresenter.getPages().add(count);
            String showName = picCateList.get(i).getShortName();
            // Car types 201 and 202 show the full category name instead of the short one.
            if(mPicParamsPresenter.getCarType() == 201
                    || mPicParamsPresenter.getCarType() == 202){
                showName = picCateList.get(i).getName();
            }
            TextView mPicTab = new TextView(mContext);
            // The tag is the index in picCateList, not the child position. For example, counts
            // [5,0,3] give pages [5,3] and two tabs tagged 0 and 2.
            mPicTab.setTag(i);
            mPicTab.setText(showName);
            mPicTab.setPadding(ScreenUtils.dpToPxInt(mContext, 10),0,ScreenUtils.dpToPxInt(mContext, 10),0);
            mPicTab.setGravity(Gravity.CENTER);
            mPicTab.setIncludeFontPadding(false);
            mPicTab.setMaxLines(1);
            mPicTab.setTextSize(16);
            mPicTab.setTextColor(mRootView.getResources().getColor(R.color.color_white_alpha_80));
            mPicTab.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            mPicTab.setOnClickListener(this);
            // All tabs share one id, so onClick tells them apart only by tag.
            mPicTab.setId(R.id.big_pic_tab_id);
            mPicTabContent.addView(mPicTab);
        }
        updateTabLayout();
    }

    /**
     * 更新tab layout
     */
    private void updateTabLayout() {
        // Nothing can be placed before initTabView has created the row.
        if(mPicTabContainerH == null || mPicTabContainerV == null || mPicTabContent ==null){
            return;
        }

        // A view may have only one parent, and addView throws if it still has one, so the row is
        // detached first.
        if(mPicTabContent.getParent() != null){
            ((ViewGroup)mPicTabContent.getParent()).removeView(mPicTabContent);
        }

        // Landscape places tabs in the H container, portrait in the V container.
        if (!mPicPresenter.isPortrait()) {
            mPicTabContainerH.addView(mPicTabContent);
        }else{
            mPicTabContainerV.addView(mPicTabContent);
        }

        // With isCategoryYZ the row stays attached but hidden.
        if(mPicParamsPresenter.isCategoryYZ()){
            mPicTabContent.setVisibility(View.GONE);
        }else {
            mPicTabContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 横竖屏切换时，需要切换tab的位置
     */
    public void onConfigurationChanged() {
        // Swatch visibility depends on orientation too, so it is recomputed here.
        updateTabLayout();
        updateColorLayoutShowState();
    }

    @Override
    public void onClick(View view) {
        // While the presenter shows an error, every click in the bar is ignored, back included.
        if (mPicPresenter.isShowError()) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.big_pic_tab_id) {
            if (view.getTag() instanceof Integer) {
                // Passes the category-list index stored by initTabView.
                int position = (int) view.getTag();
                mPicPresenter.onPicCategoryClick(position);
            }
        } else if (viewId == R.id.big_pic_color_view_id) {// 颜色点击
            // Repeat taps that ClickUtils reports as too fast are dropped before any state
            // changes.
            if (ClickUtils.isFastDoubleClick(1500)) {
                return;
            }
            if (view.getTag() instanceof CarPicColorEntity) {
                CarPicColorEntity data = (CarPicColorEntity) view.getTag();

                // 点击当前已选中的颜色时不处理
                if (data.getId() == mPicParamsPresenter.getColorId()) {
                    return;
                }

                // The swatch is enlarged locally first, then the presenter switches colour, then
                // the toast and statistics follow.
                updateColorLayoutSelect(data.getId(), data.getNeishiType());
                mPicPresenter.onClickColor(data);

                showColorToast(data.getName());
                    // Sends series id, spec id, a fixed "1", the colour name and tab id, all as
                    // strings.
                    CarStatisticUtils.carPictureDetailPageClick(
                            mPicParamsPresenter.getSeriesId() + "",//seriesid
                            mPicParamsPresenter.getSpecId() + "",//specid,
                            "1",//special_id 默认
                            data.getName(),//参数2
                            mPicParamsPresenter.getTabId() + "");//tabid
            }
        } else if (viewId == R.id.iv_originpic) {
            // 查看原图
            if (mCarPictureWatcher == null || mCarPictureWatcher.getCurrentData() == null) {
                // Does nothing until the watcher has a current image.
                return;
            }
            ImageEntity mImageEntity = mCarPictureWatcher.getCurrentData();
            // Acts only when an original URL exists and is not already shown; otherwise the tap
            // does nothing.
            if(mImageEntity != null && !TextUtils.isEmpty(mImageEntity.getOriginpic()) && !mImageEntity.isShowOriginPic()){
                // Both the network check and the loading check return before the entity is
                // changed, so a later tap can retry.
                if (!NetUtil.CheckNetState()) {
                    AHUIToast.makeNormalText(mContext, mContext.getString(R.string.network_error_info), Toast.LENGTH_SHORT);
                    return;
                }
                if(mPicParamsPresenter.isThreadLoading()){
                    AHUIToast.makeNormalText(mContext,"正在加载中...",Toast.LENGTH_SHORT);
                    return;
                }
                // The original URL replaces the high-resolution one, and the entity is handed to
                // the watcher for the current position.
                mImageEntity.setHighPic(mImageEntity.getOriginpic());
                mCarPictureWatcher.notifyItemChanged(mCarPictureWatcher.getCurrentPosition(), mImageEntity);
                // 高清按钮显示灰色
                vOriginPic.setAlpha(0.6f);
                /**
                 *  统计 点击 查看原图
                 */
                PVCarPictureUtils.pvCarPicBigClick(mPicParamsPresenter.getSeriesId(), 10012,
                        mPicParamsPresenter.getColorId(), mPicParamsPresenter.getCarType());
            }
        } else if (viewId == R.id.iv_save) {// 下载图片
            // Save is delegated with argument 2; share and back likewise go to the presenter.
            mPicPresenter.onClickDownload(2);
        } else if (viewId == R.id.iv_share) {// 分享图片
            mPicPresenter.onShareClick();
        } else if (viewId == R.id.tv_back) {// 关闭
            mPicPresenter.onCloseClick();
        }
    }

    /**
     * 显示颜色提示
     * @param name 颜色名字
     */
    private void showColorToast(String name) {
        // Vertical offset below centre. For example, a 1080px-wide screen at density 3 gives
        // 1080*0.75/2 - 75 = 330px.
        int width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.75 / 2.0) - ScreenUtils.dpToPxInt(mContext, 25);
        TextView mToastTv = new TextView(mContext);
        mToastTv.setText(name);
        mToastTv.setBackground(mContext.getResources().getDrawable(R.drawable.pic_color_toast_bg));
        mToastTv.setTextSize(12);
        mToastTv.setIncludeFontPadding(false);
        mToastTv.setHeight(ScreenUtils.dpToPxInt(mContext, 24));
        mToastTv.setGravity(Gravity.CENTER);
        int horPadding = ScreenUtils.dpToPxInt(mContext, 12);
        mToastTv.setPadding(horPadding,0,horPadding,0);
        mToastTv.setTextColor(mContext.getResources().getColor(R.color.color_white));
        // A new Toast with a custom text view is built on each call, so rapid colour changes can
        // queue several.
        Toast mToast = new Toast(mContext);
        mToast.setView(mToastTv);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, width);
        mToast.show();
    }

    /**
     * 处理顶部模块显示状态
     * @param show
     */
    public void updateShowState(boolean show) {
        // A true argument hides the bar and plays drop_up_channel; false makes it visible and
        // plays drop_down_channel.
        if (show) {
            mTopRootView.setVisibility(View.GONE);
            Animation topModeAnim = AnimationUtils.loadAnimation(mContext, R.anim.drop_up_channel);
            mTopRootView.startAnimation(topModeAnim);
        } else {
            mTopRootView.setVisibility(View.VISIBLE);
            Animation topModeAnim = AnimationUtils.loadAnimation(mContext, R.anim.drop_down_channel);
            mTopRootView.startAnimation(topModeAnim);
        }
    }

    /**
     * 改变tab的选中样式
     * @param currentPosition
     */
    public void updateSelectTabView(int currentPosition) {
        // A negative index means the position maps to no category, so tab styles are left
        // unchanged.
        int selectPageIndex = mPicPresenter.getCategoryIndex(currentPosition);
        if (selectPageIndex < 0) {
            return;
        }
        if (mPicTabContent != null) {
            // The returned index is compared with child positions in the row, and every child is
            // cast to TextView.
            for (int i = 0; i < mPicTabContent.getChildCount(); i++) {
                TextView tabTv = (TextView) mPicTabContent.getChildAt(i);
                if (selectPageIndex == i) {
                    // The selected tab becomes 22sp white with dot drawables above and below; the
                    // others revert to 16sp at 80% white.
                    tabTv.setTextSize(22);
                    tabTv.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    tabTv.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.drawable.pic_tab_dot_transptant), null, mContext.getResources().getDrawable(R.drawable.pic_tab_dot));
                    // The category statistic is sent only when the current category id differs
                    // from the last one sent, so staying in one category sends it once.
                    if(pvFlagLastCategory != mPicParamsPresenter.getCurrentCategoryId()){
                        PVCarPictureUtils.pvCarPicBigClick(mPicParamsPresenter.getSeriesId(), mPicParamsPresenter.getCurrentCategoryId(),mPicParamsPresenter.getColorId(),mPicParamsPresenter.getCarType());
                        pvFlagLastCategory = mPicParamsPresenter.getCurrentCategoryId();
                    }

                } else {
                    tabTv.setTextSize(16);
                    tabTv.setTextColor(mContext.getResources().getColor(R.color.color_white_alpha_80));
                    tabTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        }
    }

    /**
     * 设置颜色数据
     * @param colors 颜色数据
     */
    public void initColorView(List<CarPicColorEntity> colors) {
        // Without the filter entry, swatch rows and the area's visibility are left exactly as they
        // were.
        if(!mPicPresenter.showFilterEntry()){
            return;
        }

        mColorInnerContent.removeAllViews();
        mColorOuterContent.removeAllViews();
        // Clearing the tags lets the rebuilt rows report their colour statistics again.
        mColorInnerContent.setTag(null);
        mColorOuterContent.setTag(null);

        // A null or empty list hides the whole swatch area.
        if (CollectionUtils.isEmpty(colors)) {
            mColorLayout.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < colors.size(); i++) {
            CarPicColorEntity data = colors.get(i);
            // The "全部颜色" entry, matched by exact name, is added to both rows.
            if ("全部颜色".equals(data.getName())) {
                mColorOuterContent.addView(getSingleColorView(data));
                mColorInnerContent.addView(getSingleColorView(data));
            } else {
                // Other entries are built only when their item view type is 1.
                if (data.getItemViewType() == 1) {
                    // 按showonsale过滤在售/停售颜色

                    if((data.isStopSale() && data.getShowonsale() == 1)
                            || (!data.isStopSale() && data.getShowonsale() == 0)
                            ){
                        continue;
                    }

                    View colorView = getSingleColorView(data);
                    // Neishi type 0 goes to the outer row; any other value goes to the inner row.
                    if(data.getNeishiType() == 0){
                        mColorOuterContent.addView(colorView);
                    }else{
                        mColorInnerContent.addView(colorView);
                    }
                }
            }
        }

        updateColorLayoutShowState();
    }

    /**
     * 处理颜色布局显示时机
     */
    private void updateColorLayoutShowState(){
        // The "全部颜色" entries count too, so a list holding only that entry still gives 2 children
        // and shows the area.
        boolean hasColors =
                (mColorInnerContent.getChildCount() + mColorOuterContent.getChildCount()) > 0 ;
        if(hasColors && mPicPresenter.isPortrait()){
            mColorLayout.setVisibility(View.VISIBLE);
        }else{
            mColorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 创建单个颜色块视图
     * @param data 颜色数据
     * @return 颜色块视图
     */
    private View getSingleColorView(CarPicColorEntity data) {
        // Nesting is a 36dp outer frame, a 20dp selectable frame with the selection background,
        // and a centred 16dp colour icon. The local mColorLayout shadows the field of the same
        // name.
        FrameLayout mColorFrameLayout = new FrameLayout(mContext);
        FrameLayout mColorLayout = new FrameLayout(mContext);
        ImageIconView mColorView = new ImageIconView(mContext);
        ViewGroup.MarginLayoutParams colorLp = new ViewGroup.MarginLayoutParams(ScreenUtils.dpToPxInt(mContext, 36), ScreenUtils.dpToPxInt(mContext, 36));
        FrameLayout.LayoutParams colorSize = new FrameLayout.LayoutParams(ScreenUtils.dpToPxInt(mContext, 20), ScreenUtils.dpToPxInt(mContext, 20));
        FrameLayout.LayoutParams colorViewLp = new FrameLayout.LayoutParams(ScreenUtils.dpToPxInt(mContext, 16), ScreenUtils.dpToPxInt(mContext, 16));
        colorViewLp.gravity = Gravity.CENTER;
        colorSize.gravity = Gravity.CENTER;
        mColorView.setBorderColor(mContext.getResources().getColor(R.color.transparent));
        mColorLayout.setBackground(mContext.getResources().getDrawable(R.drawable.big_pic_color_select_bg));
        if ("全部颜色".equals(data.getName())) {
            mColorView.setBackground(mContext.getResources().getDrawable(R.drawable.icon_all_color));
        } else {
            String colorStr = data.getParam2();
            // Param2 holding "/" draws two colours. With limit -1, "#111/" splits to ["#111",""],
            // so colors[1] always exists; parts after a second slash are unused.
            if (!StringUtil.isNull(colorStr) && colorStr.indexOf("/") != -1) {
                String[] colors = colorStr.split("/", -1);
                mColorView.setColor("", colors[0], colors[1]);
            } else {
                // Without a slash, or when param2 is null, the value is passed as one colour with
                // an empty second one.
                mColorView.setColor("", colorStr, "");
            }
        }
        mColorLayout.addView(mColorView, colorViewLp);

        // The id, tag and listener sit on the middle frame, which is what onClick receives and
        // what updateSelectColor reads as child 0.
        mColorLayout.setId(R.id.big_pic_color_view_id);
        mColorLayout.setTag(data);
        mColorLayout.setOnClickListener(this);
        mColorFrameLayout.addView(mColorLayout, colorSize);
        mColorFrameLayout.setLayoutParams(colorLp);
        return mColorFrameLayout;
    }

    /**
     * 图Tab下需要展示哪种颜色布局
     *
     * @param currentPosition
     */
    public void updateColorViewShowType(int currentPosition) {
        // Skipped while the whole swatch area is hidden, for example in landscape or with no
        // swatches.
        if(mColorLayout == null || mColorLayout.getVisibility() == View.GONE){
            return;
        }
        int selectPageIndex = mPicPresenter.getCategoryIndex(currentPosition);
        if (selectPageIndex < 0) {
            return;
        }
        // The index from getCategoryIndex is used directly as an index into the presenter's
        // category list.
        ImgCate imgCate = mPicParamsPresenter.getPicCateList().get(selectPageIndex);
        // Category ids 1 and 12 show the outer row, 3 and 10 the inner row, and any other id hides
        // both.
        switch(imgCate.getId()){
            case 1:
            case 12:
                mPicColorInnerContainer.setVisibility(View.GONE);
                mPicColorOuterContainer.setVisibility(View.VISIBLE);
                recordColorShowPv(mColorOuterContent);
                break;
            case 3:
            case 10:
                mPicColorOuterContainer.setVisibility(View.GONE);
                mPicColorInnerContainer.setVisibility(View.VISIBLE);
                recordColorShowPv(mColorInnerContent);
                break;
            default:
                mPicColorOuterContainer.setVisibility(View.GONE);
                mPicColorInnerContainer.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 记录颜色展示pv
     * @param content 颜色容器
     */
    private void recordColorShowPv(LinearLayout content){
        // Reports each row at most once between rebuilds by initColorView.
        if(content.getTag() != null){
            return;
        }
        StringBuilder colors = new StringBuilder();
        for(int i=0;i<content.getChildCount();i++){
            View catgoryView = content.getChildAt(i);
            if(catgoryView.getTag() instanceof CarPicColorEntity){
                // Ids are joined with commas. For example, swatches 5, 8 and 9 give "5,8,9" once
                // the trailing comma is cut; an empty row gives "".
                colors.append(((CarPicColorEntity) catgoryView.getTag()).getId());
                colors.append(",");
            }
        }

        String pvColor = colors.toString();

        if (pvColor.endsWith(",")) {
            pvColor = pvColor.substring(0, pvColor.length() - 1);
        }

        // The row is marked before sending, so a repeat call for the same row stops at the tag
        // check.
        content.setTag("hasreportpv");

        PVCarPictureUtils.recordColorViewShowPv(mPicParamsPresenter.getCurrentCategoryId(), pvColor,
                mPicParamsPresenter.getSeriesId(), mPicParamsPresenter.getSpecId());
    }

    /**
     * 更改颜色选择层的选中颜色
     * @param colorId
     */
    public void updateColorLayoutSelect(int colorId,int neiShiType) {
        // Both rows are scanned so the previous selection shrinks wherever it was, including a
        // "全部颜色" entry present in both.
        if(mPicPresenter.showFilterEntry()) {
            updateSelectColor(mColorOuterContent, colorId,neiShiType);
            updateSelectColor(mColorInnerContent, colorId,neiShiType);
        }
    }

    /**
     * Every swatch is reset to 20dp, and each one whose id equals colorId grows to 28dp; children
     * must be frames built by getSingleColorView.
     */
    private void updateSelectColor(LinearLayout content,int colorId,int neiShiType){
        for (int i = 0; i < content.getChildCount(); i++) {
            ViewGroup colorFrameLayout = (ViewGroup) content.getChildAt(i);
            View colorLayout = colorFrameLayout.getChildAt(0);
            if (colorLayout.getTag() instanceof CarPicColorEntity) {
                CarPicColorEntity data = (CarPicColorEntity) colorLayout.getTag();
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenUtils.dpToPxInt(mContext, 20), ScreenUtils.dpToPxInt(mContext, 20));
                if (colorId == data.getId()) {
                    lp = new FrameLayout.LayoutParams(ScreenUtils.dpToPxInt(mContext, 28), ScreenUtils.dpToPxInt(mContext, 28));
                }
                lp.gravity = Gravity.CENTER;
                colorLayout.setLayoutParams(lp);
            }
        }
    }

    /**
     * 更新查看原图按钮样式
     * @param imgEntity 图片数据
     */
    public void updateOriginStyle(ImageEntity imgEntity) {
        if (vOriginPic == null || imgEntity == null) {
            return;
        }
        // Full opacity marks an available, unshown original and records a show statistic on every
        // such call; otherwise the button is dimmed to 0.6.
        if(!TextUtils.isEmpty(imgEntity.getOriginpic()) && !imgEntity.isShowOriginPic()){
            vOriginPic.setAlpha(1f);
            // 统计，是否展示原图
            PVCarPictureUtils.recordOriginPicShow();
        }else{
            vOriginPic.setAlpha(0.6f);
        }
    }

    public void setTopModuleListener(IPicTopModuleInterface listener){
        mListener = listener;
    }

    public interface IPicTopModuleInterface{
        void OnShareClick();
        void OnCloseClick();
    }
}
