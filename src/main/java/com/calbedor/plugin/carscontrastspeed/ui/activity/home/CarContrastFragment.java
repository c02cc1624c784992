/*
 * Runs a car comparison screen that swaps among three page-state objects (empty, view and edit),
 * all built on the same inflated view and sharing two listener objects. After the activity is
 * created, controllPage picks the empty page or the view page. The nav-right button toggles
 * between view and edit, and the two bottom buttons change meaning with the mode. Specs the user
 * ticks are collected in mLinkedList through the spec listener, and starting a comparison needs at
 * least two of them. Specs are added through SelectBrandActivity with request code 104, and
 * onActivityResult saves them to the stored list, which is capped at 30 entries.
 */
package com.calbedor.plugin.carscontrastspeed.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.lib.util.ClickUtil;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.lib.view.dialog.CustomerDialog;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.mainlib.business.view.serieslistview.CarSeriesEntity;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsEntity;
import com.calbedor.mainlib.business.view.toast.AHUIToast;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.event.DataChangeEvent;
import com.calbedor.plugin.carscontrastspeed.storage.CarsContrastSpHelper;
import com.calbedor.plugin.carscontrastspeed.ui.activity.SelectBrandActivity;
import com.calbedor.plugin.carscontrastspeed.ui.activity.home.base.IPageOptionListener;
import com.calbedor.plugin.carscontrastspeed.ui.activity.home.base.IPageState;
import com.calbedor.plugin.carscontrastspeed.ui.activity.home.base.ISelectedSpecListener;
import com.calbedor.plugin.carscontrastspeed.ui.activity.home.statemode.EditPageImpl;
import com.calbedor.plugin.carscontrastspeed.ui.activity.home.statemode.EmptyPageImpl;
import com.calbedor.plugin.carscontrastspeed.ui.activity.home.statemode.ViewPageImpl;
import com.calbedor.plugin.carscontrastspeed.utils.SchemaInvokeUtil;
import com.calbedor.plugin.carscontrastspeed.utils.StringUtil;
import com.calbedor.plugin.carscontrastspeed.utils.pv.PVHomeContrast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CarContrastFragment extends BaseFragment implements View.OnClickListener {

    private TextView mContrastGo;
    private TextView mBtnAddVS;
    private RelativeLayout mFragmentContainer;


    /**
     * Set to "1" in onCreate and passed as the origin argument when the comparison detail is
     * launched.
     */
    private String mOriginType = "";
    /**
     * Once controllPage has run, this holds one of the three page objects. isEditMode compares by
     * identity, so any other instance assigned here would break the mode checks.
     */
    private IPageState mCurrPageState;
    private IPageState mEmptyPageImpl;
    private IPageState mViewPageImpl;
    private IPageState mEditPageImpl;

    private String mSeriesId = "";
    private String mSpecId = "";

    private boolean mLastCheckState;
    /**
     * Keys are the ticked specs and values are the view page's index at the moment of ticking.
     * Insertion order fixes the order of ids sent to the comparison, and putting an existing key
     * again keeps its original position.
     */
    private LinkedHashMap<SpecEntity, Integer> mLinkedList = new LinkedHashMap<>();

    @Subscribe
    public void onEvent(DataChangeEvent event) {
        // Only event code 1 refreshes the page, and nothing happens before controllPage has chosen
        // a state.
        if (event.getEvent() == 1) {
            if (mCurrPageState != null) {
                mCurrPageState.refreshPageFragment();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments must be supplied, since the bundle is dereferenced directly. Missing keys
        // become empty strings, and an empty series id lets controllPage choose the empty page.
        mSeriesId = bundle.getString("seriesid", "");
        mSpecId = bundle.getString("specid", "");
        mOriginType = "1";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_contrast_home, null);
        initView(view);
        // Registered once per view lifetime, paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    private void initView(View view) {
        mFragmentContainer = view.findViewById(R.id.container_layout);
        // All three states get the same root view and listeners, and they must exist before
        // onActivityCreated calls controllPage.
        mEmptyPageImpl = new EmptyPageImpl(getContext(), view, mSeriesId, mIPageOptionListener, mSpecListener);
        mViewPageImpl = new ViewPageImpl(getContext(), view, mSeriesId, mIPageOptionListener, mSpecListener);
        mEditPageImpl = new EditPageImpl(getContext(), view, mSeriesId, mIPageOptionListener, mSpecListener);
        mContrastGo = view.findViewById(R.id.owner_contrast_go);
        if (mContrastGo != null) {
            mContrastGo.setOnClickListener(this);
        }
        mBtnAddVS = view.findViewById(R.id.owner_contrast_add_spec);
        if (mBtnAddVS != null) {
            mBtnAddVS.setOnClickListener(this);
        }
        // The nav-right button belongs to the host activity, so it is only wired when getNavRight
        // finds a CarContrastHomeActivity.
        TextView navRightText = getNavRight();
        if (navRightText != null) {
            navRightText.setOnClickListener(this);
        }
    }

    /**
     * Returns null when the host is another activity or is finishing, so every caller has to check
     * for null.
     */
    public TextView getNavRight() {
        FragmentActivity activity = getActivity();
        if (activity instanceof CarContrastHomeActivity) {
            CarContrastHomeActivity homeActivity = (CarContrastHomeActivity) activity;
            if (!homeActivity.isFinishing()) {
                return homeActivity.getNavRight();
            }
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Choosing the page here runs after onCreateView, so the page objects created in initView
        // already exist.
        controllPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mEmptyPageImpl != null) {
            mEmptyPageImpl.onDestroy();
        }
        if (mViewPageImpl != null) {
            mViewPageImpl.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts tracking with the current page's index, but only once a state has been chosen.
        if (mCurrPageState != null) {
            mIPageOptionListener.beginPV(mCurrPageState.getCurrenntIndex());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIPageOptionListener.endPV();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mCurrPageState != null) {
                mIPageOptionListener.beginPV(mCurrPageState.getCurrenntIndex());
            }
        } else {
            mIPageOptionListener.endPV();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results return early, before the super call is reached.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 104) {
            CarSeriesEntity seriesEntity = (CarSeriesEntity) data.getSerializableExtra("series");
            CarSpecsEntity specsEntity = (CarSpecsEntity) data.getSerializableExtra("spec");

            if (specsEntity == null) {
                return;
            }
            // A picked spec with id 0 or an empty name is dropped without any message.
            if (specsEntity.getId() == 0 || TextUtils.isEmpty(specsEntity.getName())) {
                return;
            }

            // A spec whose parameter flag is "0" or "false" cannot be compared, so the user is
            // told and nothing is saved.
            if ("0".equals(specsEntity.getParamIsShow()) ||
                    "false".equals(specsEntity.getParamIsShow())) {
                AHUIToast.makeNormalText(getContext(), "该车型配置参数未公布,不支持对比!", Toast.LENGTH_SHORT);
                return;
            }
            // The list is read again from storage, so the duplicate check runs against the saved
            // specs, not against the ticked set.
            ArrayList<SpecEntity> list = getContrastList();
            boolean isContains = false;
            // Duplicates are matched on id alone, and the loop keeps running after a match.
            for (SpecEntity specEntity : list) {
                if (specsEntity.getId() == specEntity.getId()) {
                    isContains = true;
                }
            }
            if (!isContains) {
                // With 30 saved specs a dialog is shown and the new spec is not added.
                if (list.size() >= 30) {
                    AHCustomDialog.showOKDialog(getContext(), "", "最多30个车型", "知道了", null);
                } else {
                    SpecEntity spec = new SpecEntity();
                    spec.setId(specsEntity.getId());
                    spec.setName(specsEntity.getName());
                    // The series id parsed from the spec falls back to 0. For example, "abc" gives
                    // 0, and both series fields are then overwritten when the picker also returned
                    // a series entity.
                    spec.setSeriesId(StringUtil.getInt(specsEntity.getSeriesId(), 0));
                    spec.setSeriesName(specsEntity.getSeriesName());
                    spec.setPrice(specsEntity.getPrice());

                    if (seriesEntity != null) {
                        spec.setSeriesId(seriesEntity.getId());
                        spec.setSeriesName(seriesEntity.getName());
                    }

                    list.add(spec);
                    // The whole list is saved before the refresh, so the page reads the new entry.
                    // The nav update then shows the button, because the count is now above zero.
                    CarsContrastSpHelper.saveCompareCars(list);

                    mCurrPageState.refreshPageFragment();
                    updateNavUIState();
                }
            } else {
                AHUIToast.makeNormalText(getContext(), "该车型已添加", Toast.LENGTH_SHORT);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        int viewID = view.getId();
        if (viewID == R.id.owner_contrast_go) {
            // After a successful deletion the view page is refreshed rather than the current edit
            // state, and nothing is refreshed when deleteCheckedSpec returns false.
            if (isEditMode()) { //编辑模式下是删除按钮
                if (mCurrPageState.deleteCheckedSpec()) {
                    mViewPageImpl.refreshPageFragment();
                    PVHomeContrast.pvPkHomeClick(5, 0);
                }
            } else { //非编辑模式是开始对比
                // The fast-double-click guard keeps a second tap from launching the comparison
                // twice.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }

                LinkedHashSet<SpecEntity> list4Contrast = new LinkedHashSet<>();

                // Copies the ticked keys into a LinkedHashSet, which keeps the order in which they
                // were ticked.
                Set entrySet = mLinkedList.entrySet();
                for (Object anEntrySet : entrySet) {
                    Map.Entry entry = (Map.Entry<SpecEntity, Integer>) anEntrySet;
                    list4Contrast.add((SpecEntity) entry.getKey());
                }

                // Example: ticked ids 11 and 22 from series 5 and 7 give contrastIds "11,22" and
                // seriesIds "5,7". Removing the trailing comma works because at least two entries
                // have been appended here.
                if (list4Contrast.size() >= 2) {
                    StringBuilder contrastIdList = new StringBuilder();
                    StringBuilder seriesIdList = new StringBuilder();

                    for (SpecEntity specEntity : list4Contrast) {
                        contrastIdList.append(specEntity.getId()).append(",");
                        seriesIdList.append(specEntity.getSeriesId()).append(",");
                    }
                    String contrastIds = contrastIdList.substring(0, contrastIdList.length() - 1);
                    String seriesIds = seriesIdList.substring(0, seriesIdList.length() - 1);
                    SchemaInvokeUtil.invokeCarcompareContrastDetail(getContext(), mOriginType, contrastIds, "6853181");
                    CarStatisticUtils.carPKPageBottomButton(seriesIds, contrastIds, "2");
                } else {
                    AHUIToast.makeNormalText(getContext(), "抱歉，请选择2款以上对比车型", Toast.LENGTH_SHORT);
                }
            }
        } else if (viewID == R.id.owner_contrast_add_spec) {
            // In edit mode this button asks for confirmation and then clears every spec.
            if (isEditMode()) {
                showClearTip();
                PVHomeContrast.pvPkHomeClick(4, 0);
            } else {
                // The count comes from storage, and below 30 the picker opens with request code
                // 104, whose result onActivityResult handles.
                int size = getContrastCount();
                if (size < 30) {
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent(getContext(), SelectBrandActivity.class);
                    intent.putExtra("fromType", "6853441");
                    IntentHelper.invokeActivityForResult(this, intent, 104);
                    CarStatisticUtils.carPKPageBottomButton(mSeriesId, mSpecId, "1");
                } else {
                    AHCustomDialog.showOKDialog(getContext(), "", "抱歉，最多支持添加 30 款车型", "知道了", null);
                }
            }
        } else if (viewID == R.id.tv_nav_right) {
            // Leaving edit mode always returns to the view page. Entering edit mode only happens
            // when the stored list is not empty, while the statistic is logged in every case.
            if (isEditMode()) {
                mCurrPageState.onDetached(getChildFragmentManager());
                mCurrPageState = mViewPageImpl;
                mCurrPageState.showPage(getChildFragmentManager());
            } else {
                int size = getContrastCount();
                if (size > 0) {
                    mCurrPageState.onDetached(getChildFragmentManager());
                    mCurrPageState = mEditPageImpl;
                    mCurrPageState.showPage(getChildFragmentManager());
                    PVHomeContrast.pvPkHomeClick(3, 0);
                }
            }
            CarStatisticUtils.carPKPageBottomButton(mSeriesId, mSpecId, "4");
        }
    }

    /**
     * Same switch as the spec listener's updatePageState, and it does nothing outside edit mode.
     */
    public void updatePageState() {
        if (isEditMode()) {
            mCurrPageState.onDetached(getChildFragmentManager());
            mCurrPageState = mViewPageImpl;
            mCurrPageState.showPage(getChildFragmentManager());
        }
    }

    private boolean isEditMode() {
        return mCurrPageState == mEditPageImpl;
    }

    /**
     * getNavRight resolves the host again on each call. The button is hidden on the empty page and
     * when storage is empty, and otherwise its label follows the mode.
     */
    public void updateNavUIState() {
        if (getNavRight() == null) {
            return;
        }
        if (mCurrPageState == mEmptyPageImpl) {
            getNavRight().setVisibility(View.INVISIBLE);
        } else {
            getNavRight().setVisibility(getContrastCount() > 0 ? View.VISIBLE : View.INVISIBLE);
            if (isEditMode()) {
                getNavRight().setText("完成");
            } else {
                getNavRight().setText("编辑");
            }
        }
    }

    /**
     * 更新底部按钮
     */
    private void updateBottomBtnUI() {
        // In edit mode the delete button starts disabled until updateBottomDeleteBtn enables it.
        if (isEditMode()) {
            mBtnAddVS.setText("清空");
            mContrastGo.setText("删除");
            mBtnAddVS.setTextColor(getResources().getColor(R.color.color_00BEBE));
            mBtnAddVS.setBackgroundResource(R.drawable.btn_gray_round_solid_alpha_add_selector);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBtnAddVS.getLayoutParams();
            // Edit mode uses a 96dp width with a 10dp right margin, and view mode below resets to
            // 106dp with no margin.
            layoutParams.width = ScreenUtils.dpToPxInt(getContext(), 96);
            layoutParams.setMargins(0, 0, ScreenUtils.dpToPxInt(getContext(), 10), 0);
            mBtnAddVS.setLayoutParams(layoutParams);
            mContrastGo.setBackgroundResource(R.drawable.btn_blue_red_selector);

            mContrastGo.setEnabled(false);
        } else {
            mBtnAddVS.setText("添加车型");
            mContrastGo.setText("开始对比");
            mBtnAddVS.setTextColor(getResources().getColor(R.color.color_white));
            mBtnAddVS.setBackgroundResource(R.drawable.btn_blue_round_solid_alpha_add_selector);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBtnAddVS.getLayoutParams();
            layoutParams.width = ScreenUtils.dpToPxInt(getContext(), 106);
            layoutParams.setMargins(0, 0, 0, 0);
            mBtnAddVS.setLayoutParams(layoutParams);
            mContrastGo.setBackgroundResource(R.drawable.btn_bg_selector_2_0);
        }

        // Needs getView to be non-null, so it must only run while the fragment's view exists. The
        // bottom bar is hidden on the empty page.
        if (mCurrPageState == mEmptyPageImpl) {
            getView().findViewById(R.id.layout_bottom_part).setVisibility(View.GONE);
        } else {
            getView().findViewById(R.id.layout_bottom_part).setVisibility(View.VISIBLE);
        }
    }

    private void updateBottomBtnState() {
        // Start is enabled only with two or more distinct ticked keys. In edit mode, the enabled
        // state is left to updateBottomDeleteBtn.
        if (!isEditMode()) {
            Set set = new HashSet();
            Set entrySet = mLinkedList.entrySet();
            for (Object anEntrySet : entrySet) {
                Map.Entry entry = (Map.Entry<SpecEntity, Integer>) anEntrySet;
                set.add(entry.getKey());
            }
            mContrastGo.setEnabled(set.size() >= 2);
        }
    }

    /**
     * 根据对比列表选择显示的页面
     */
    private void controllPage() {
        // The empty page is used only when nothing is stored and no series id came in the
        // arguments. Otherwise the view page is shown and the empty page is detached first.
        if (getContrastCount() == 0 && TextUtils.isEmpty(mSeriesId)) {
            mCurrPageState = mEmptyPageImpl;
        } else {
            mCurrPageState = mViewPageImpl;
            mEmptyPageImpl.onDetached(getChildFragmentManager());
        }
        mCurrPageState.showPage(getChildFragmentManager());
    }

    private void showClearTip() {
        // Confirming clears all specs through the current state and refreshes the view page if
        // that succeeds, while cancelling only dismisses the dialog.
        CustomerDialog.Companion.showOKAndCancelDialog(getActivity(), "点击确认后将清空所有车型", "", "确认",
                (dialog, which) -> {
                    if (mCurrPageState.deleteAllSpec()) {
                        mViewPageImpl.refreshPageFragment();
                    }
                }, "取消", (dialog, which) -> {
                    dialog.dismiss();
                });
    }

    /**
     * 超过9款车型时弹窗提醒
     */
    private void showDialogTip() {
        // Shown by isCheck when a click tries to tick a spec past the limit of 9.
        AHCustomDialog alertDialog = new AHCustomDialog(getContext());
        alertDialog.setOkBtnOnClickListener("知道了", null);
        alertDialog.setMessage("最多支持对比 9 款车型");
        alertDialog.show();
    }

    /**
     * 页面UI改变，处理相关事情
     */
    private IPageOptionListener mIPageOptionListener = new IPageOptionListener() {

        // Page states call this after switching; the bottom bar is restyled first and then its
        // enabled state is recomputed.
        @Override
        public void onStateChangeListener() {
            updateBottomBtnUI();
            updateBottomBtnState();
        }

        @Override
        public void onRefreshPage() {
            // Lets a page state ask the fragment to choose between the empty and view pages again.
            controllPage();
        }

        @Override
        public void updateContainer(boolean showContainer) {
            if (mFragmentContainer != null) {
                mFragmentContainer.setVisibility(showContainer ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void updateScrollableLayout(boolean top) {
        }

        @Override
        public void beginPV(int index) {
        }

        @Override
        public void endPV() {
        }
    };

    /**
     * 监听事件
     */
    private ISelectedSpecListener mSpecListener = new ISelectedSpecListener() {
        @Override
        public void checkItem(boolean isChecked, SpecEntity specEntity) {
            // Ticking records the view page's current index. Unticking removes the entry and also
            // removes the spec from the view page's normal list, and the cast holds because
            // initView builds a ViewPageImpl.
            if (isChecked) {
                mLinkedList.put(specEntity, mViewPageImpl.getCurrenntIndex());
            } else {
                mLinkedList.remove(specEntity);
                ViewPageImpl viewPageImpl = (ViewPageImpl) mViewPageImpl;
                if (viewPageImpl != null) {
                    viewPageImpl.removeNormalListSpecEntity(specEntity);
                }
            }
            updateBottomBtnState();
        }

        @Override
        public boolean isCheck(boolean isClick) {
            // Ticking is allowed while fewer than 9 specs are ticked. For example, 8 returns true,
            // while 9 returns false and shows the dialog only when isClick is true, so callers can
            // query without a popup.
            boolean isCheckState = mLinkedList.size() < 9;

            if (isCheckState != mLastCheckState) {
                mLastCheckState = isCheckState;
            }

            if (!isCheckState && isClick) {
                showDialogTip();
            }
            return isCheckState;
        }

        @Override
        public void updatePageState() {
            if (isEditMode()) {
                mCurrPageState.onDetached(getChildFragmentManager());
                mCurrPageState = mViewPageImpl;
                mCurrPageState.showPage(getChildFragmentManager());
            }
        }

        @Override
        public void updateBottomDeleteBtn(boolean enable) {
            // The delete button's enabled state is only driven from here while in edit mode.
            if (isEditMode()) {
                mContrastGo.setEnabled(enable);
            }
        }

        @Override
        public void updateTopNavBtn() {
            updateNavUIState();
        }

        @Override
        public void updateCheckBtn(boolean checked, SpecEntity checkSpec) {
            // The statistic is logged only when a spec becomes checked.
            if (checked) {
                CarStatisticUtils.carPKPageBottomButton(String.valueOf(checkSpec.getSeriesId()),
                        String.valueOf(checkSpec.getId()), "3");
            }
        }
    };

    /**
     * Never returns null, because a missing stored list becomes a new empty list.
     */
    private ArrayList<SpecEntity> getContrastList() {
        ArrayList<SpecEntity> list = CarsContrastSpHelper.getCompareSpecial();
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Reads storage on every call instead of keeping a cached count.
     */
    private int getContrastCount() {
        return getContrastList().size();
    }

    @Override
    public void onSkinChangedFragment() {

    }
}
