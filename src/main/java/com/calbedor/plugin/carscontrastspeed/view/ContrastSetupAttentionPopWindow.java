/*
 * A popup that lists compare-map sections and their config names in a two-column grid, where the
 * user toggles which configs to follow. buildData flattens the listener's map into mList as one
 * header row per section, followed by one row per config in it. A row whose configname is empty is
 * a header: it spans both columns and is view type 1. mSelectList starts as a copy of the
 * listener's attention list and changes on item clicks. Commit saves it and reports it with button
 * type 0, while the "set up in list" button reports type 1 with null. The grid stays empty until
 * updateData is called.
 */
package com.calbedor.plugin.carscontrastspeed.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.CompareEntity;
import com.calbedor.plugin.carscontrastspeed.bean.ConfigIndexBean;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.ContrastParamListener;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.attention.AttentionConfigHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 用作设置关注参数的弹窗
 */
public class ContrastSetupAttentionPopWindow extends BaseCarPopupWindow{
    private static final String TAG = "ContrastSetupAttentionPopWindow";

    /**
     * Flat rows shared by the span lookup, the adapter, the decoration and the scroll listener; a
     * row with an empty configname is a section header.
     */
    private List<ConfigIndexBean> mList = new ArrayList<ConfigIndexBean>();
    private SetupAttentionAdapter adapter;

    /**
     * Supplies both the compare map and the current attention list that buildData reads on every
     * rebuild.
     */
    private ContrastParamListener mParamListener;
    /**
     * Views are built right away, so the adapter exists before any updateData call; animation
     * style 0 is set before the first show.
     */
    public ContrastSetupAttentionPopWindow(Context context,ContrastParamListener paramListener,IOnClickBtnListener onClickCommitListener) {
        super(context);
        this.mContext = context;
        this.mParamListener = paramListener;
        this.mOnClickCommitListener = onClickCommitListener;
        setAnimationStyle(0);
        initView();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_setup_attention_pop;
    }

    private RecyclerView recyclerView;

    private GridLayoutManager gridLayoutManager;

    private TextView btnSetupInList;

    private TextView btnClear;

    private TextView btnCommit;

    private TextView tvFloatHeader;

    private ViewGroup vSetupAttentionFloatBtnPart;
    /**
     * Working selection; buildData replaces it with a fresh list copied from the listener, so
     * toggles that were not committed are dropped on each rebuild.
     */
    private List<ConfigIndexBean> mSelectList = new ArrayList<ConfigIndexBean>();

    /**
     * A null anchor shows nothing. On a pad, the height is the space below the anchor in its root
     * view: root 2000 px, anchor top at 300 and anchor height 100 give 1600. If sizing throws, the
     * popup still shows with its earlier size.
     */
    public void show(View anchor) {
        if (anchor == null){
            return;
        }
        if (AHPadAdaptUtil.isPad(mContext)) {
            try {
                setWidth(ScreenUtils.getScreenWidth(mContext)+1);
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                setHeight(anchor.getRootView().getHeight() - location[1] - anchor.getHeight());
            } catch (Exception e) {

            }
        }
        showAsDropDown(anchor);
    }

    /**
     * The clear button is enabled only while at least one config is selected.
     */
    private void changeClearBtnState(){
        if (btnClear != null && mSelectList != null){
            btnClear.setEnabled(mSelectList.size() > 0);
        }
    }

    private void initView() {
        vSetupAttentionFloatBtnPart = (ViewGroup) mRootView.findViewById(R.id.bottom_holder);
        tvFloatHeader = (TextView) mRootView.findViewById(R.id.tv_title);
        btnSetupInList = (TextView) mRootView.findViewById(R.id.tv_setup_in_list);
        btnClear = (TextView) mRootView.findViewById(R.id.tv_left_btn);
        btnCommit = (TextView) mRootView.findViewById(R.id.tv_right_btn);
        btnCommit.setOnClickListener(mOnClickListener);
        btnClear.setOnClickListener(mOnClickListener);
        btnSetupInList.setOnClickListener(mOnClickListener);
        vSetupAttentionFloatBtnPart.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerview);
        // Two columns; the span lookup gives headers both spans, so each section starts on its own
        // full-width row.
        gridLayoutManager = new GridLayoutManager(mContext,2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (TextUtils.isEmpty(mList.get(position).configname)){
                    return 2;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        // The scroll listener keeps the floating title in step with the section at the top of the
        // grid.
        recyclerView.addOnScrollListener(new SetupOnScrollListener());
        recyclerView.addItemDecoration(new SetupItemDecoration());
        adapter = new SetupAttentionAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void updateData(){
        buildData();
    }

    private void buildData() {
        mList.clear();
        // Copies the list itself, so adding or removing entries here does not change the
        // listener's list until commit.
        mSelectList = new ArrayList<ConfigIndexBean>(mParamListener.getAttentionConfigList());
        Map<String, List<CompareEntity>> dataMap =  mParamListener.getCompareMapData();
        // Rows follow the map's own entry order.
        Set<Map.Entry<String, List<CompareEntity>>> set = dataMap.entrySet();
        for (Map.Entry<String, List<CompareEntity>> tms:set){
            // A filtered section key drops its header and every config under it.
            if (AttentionConfigHelper.isFilterItem(tms.getKey())){
                continue;
            }
            ConfigIndexBean bean = new ConfigIndexBean();
            bean.sectionname = tms.getKey();
            mList.add(bean);
            List<CompareEntity> tmsE = tms.getValue();
            // Config rows carry the section name too, so the scroll listener can show the right
            // title when a config row is first visible.
            for (CompareEntity tmp:tmsE){
                if (AttentionConfigHelper.isFilterItem(tmp.getName())){
                    continue;
                }
                bean = new ConfigIndexBean();
                bean.sectionname = tms.getKey();
                bean.configname = tmp.getName();
                mList.add(bean);
            }
        }
        // Rebinds every row and refreshes the clear button for the new selection.
        adapter.notifyDataSetChanged();
        changeClearBtnState();
    }

    class SetupItemDecoration extends RecyclerView.ItemDecoration{

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int pos = parent.getChildAdapterPosition(view);
            RecyclerView.Adapter adapter = parent.getAdapter();
            // Type 0 is a config row (16dp below), otherwise a header (8dp below); every row gets
            // 15dp on both sides.
            if (adapter.getItemViewType(pos) == 0){
                outRect.bottom = ScreenUtils.dpToPxInt(mContext,16);
            } else {
                outRect.bottom = ScreenUtils.dpToPxInt(mContext,8);
            }
            outRect.left = outRect.right = ScreenUtils.dpToPxInt(mContext,15);
        }
    }

    class SetupOnScrollListener extends RecyclerView.OnScrollListener{
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The header and config rows of a section share sectionname, so either kind at the top
            // gives the same title.
            int pos = gridLayoutManager.findFirstVisibleItemPosition();
            if (pos >= 0 && mList.size() > pos){
                ConfigIndexBean bean = mList.get(pos);
                tvFloatHeader.setText(bean.sectionname);
            }
        }
    }

    class SetupAttentionAdapter extends RecyclerView.Adapter<SetupAttentionAdapter.ConfigHolder> {

        @Override
        public ConfigHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_contrast_setup_pop_item, null);
            // The fixed id 10086 lets the shared click listener tell item rows apart from the
            // three buttons.
            view.setId(10086);
            // View type 1 (empty configname) gets the header styling; all other rows are config
            // rows.
            if (i == 1){
                return new SectionHolder(view);
            } else {
                return new ConfigHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(SetupAttentionAdapter.ConfigHolder configHolder, int i) {
            if (configHolder instanceof SectionHolder){
                SectionHolder viewHolder = (SectionHolder) configHolder;
                viewHolder.textView.setText(mList.get(i).sectionname);
            } else {
                configHolder.textView.setText(mList.get(i).configname);
            }
            // The bean is stored as the tag for the click listener, and the highlight is
            // recomputed from mSelectList on every bind.
            configHolder.root.setTag(mList.get(i));
            configHolder.root.setSelected(AttentionConfigHelper.isSelect(mSelectList,mList.get(i)));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (TextUtils.isEmpty(mList.get(position).configname)){
                return 1;
            } else {
                return 0;
            }
        }

        /**
         * Config row: 12sp text, clickable, divider hidden.
         */
        class ConfigHolder extends RecyclerView.ViewHolder{

            View root;
            View icon;
            View divider;
            TextView textView;

            public ConfigHolder(View itemView) {
                super(itemView);
                root = itemView;
                icon = root.findViewById(R.id.view_icon);
                divider = root.findViewById(R.id.divider);
                textView = (TextView) root.findViewById(R.id.tv_text);
                textView.setTextSize(12);
                root.setOnClickListener(mOnClickListener);
                divider.setVisibility(View.GONE);
            }
        }

        /**
         * Header row: bold 14sp text, 46dp tall, no icon, divider shown, and its click listener
         * cleared so headers cannot be toggled.
         */
        class SectionHolder extends ConfigHolder{

            public SectionHolder(View itemView) {
                super(itemView);
                textView.setTextSize(14);
                textView.getLayoutParams().height = ScreenUtils.dpToPxInt(mContext,46);
                textView.setTypeface(null, Typeface.BOLD);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                icon.setVisibility(View.GONE);
                root.setOnClickListener(null);
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * One listener handles item rows (by id 10086) and the clear, commit and set-up-in-list
     * buttons.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == 10086){
                if (v.getTag() instanceof ConfigIndexBean){
                    ConfigIndexBean bean = (ConfigIndexBean) v.getTag();
                    // Toggles membership and flips only this row's selected state, with no adapter
                    // rebind.
                    if (AttentionConfigHelper.isSelect(mSelectList,bean)){
                        mSelectList.remove(bean);
                        v.setSelected(false);
                    } else {
                        mSelectList.add(bean);
                        v.setSelected(true);
                    }
                    changeClearBtnState();
                }
            } else if (id == R.id.tv_left_btn) {
                // Every row must be rebound so that all highlights are dropped at once.
                mSelectList.clear();
                adapter.notifyDataSetChanged();
                changeClearBtnState();
            } else if (id == R.id.tv_right_btn) {
                // Saves first, then dismisses, then hands the same list to the callback with type
                // 0.
                AttentionConfigHelper.saveAttentionConfigData(mSelectList);
                dismiss();
                if (mOnClickCommitListener != null){
                    mOnClickCommitListener.onClick(0,mSelectList);
                }
            } else if (id == R.id.tv_setup_in_list) {
                // Dismisses and reports type 1; no list is passed.
                dismiss();
                if (mOnClickCommitListener != null){
                    mOnClickCommitListener.onClick(1,null);
                }
            }
        }
    };
    private IOnClickBtnListener mOnClickCommitListener;

    /**
     * btnType is 0 for commit, with the selection, and 1 for set up in list, with null.
     */
    public interface IOnClickBtnListener{
        public void onClick(int btnType,List<ConfigIndexBean> mSelectList);
    }
}
