/*
 * Abstract sectioned list adapter whose rows have a left area filled by the subclass through
 * initLeftContentView, and a right area showing either a view supplied by an
 * OnGetExtensionViewListener or a selection indicator. Section headers reuse a title layout and
 * show the section string. getItemView recycles rows through a ViewHolder and rewrites the row's
 * section and position on every bind, so the extension click handler reports the item the row
 * currently shows. The finished row is passed through NightModeHelper. In single-select mode, the
 * indicator is marked on the row whose section and position match selectSection and
 * selectPosition; both start at -1, meaning nothing is selected.
 */
package com.calbedor.mainlib.business.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahcommonlib.R;
import com.calbedor.commonlib.view.headerlistview.SimpleSectionAdapter;
import com.calbedor.mainlib.business.view.listener.OnExtensionItemClickListener;
import com.calbedor.mainlib.business.view.listener.OnGetExtensionViewListener;
import com.calbedor.mainlib.common.view.AHCommonDivider;
import com.calbedor.mainlib.utils.NightModeHelper;

public abstract class SimpleExtSectionAdapter<T> extends SimpleSectionAdapter<T> {

    /**
     * Read at click time rather than when the handler is attached, so setting it after rows exist
     * still affects existing extension views.
     */
    private OnExtensionItemClickListener mOnExtensionItemClickListener;

    /**
     * Queried on every row bind. While it is null, every row shows the selection indicator instead
     * of an extension view.
     */
    private OnGetExtensionViewListener mOnGetExtensionViewListener;

    protected boolean isSingleSelectMode = false;

    /**
     * The pair (-1, -1) never matches a row, because getItemView only binds rows whose section and
     * position are both at least 0.
     */
    protected int selectSection = -1;
    protected int selectPosition = -1;

    public SimpleExtSectionAdapter(Context context) {
        super(context);
    }

    @Override
    public View getSectionView(int position, View convertView, ViewGroup parent) {
        // For a negative position the recycled view is returned untouched, which may be null.
        if (position >= 0) {
            String section = getSections().get(position);

            SectionViewHolder sectionViewHolder;
            if (convertView == null) {
                sectionViewHolder = new SectionViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.ahlib_quickindex_main_base_item, null);

                sectionViewHolder.vRlTitle = (RelativeLayout) convertView.findViewById(R.id.ahlib_rl_title);
                sectionViewHolder.vTxtViewLeft = (TextView) convertView.findViewById(R.id.ahlib_tv_title_label);
                sectionViewHolder.vTxtViewLeft.getPaint().setAntiAlias(true);
                convertView.setTag(sectionViewHolder);
            } else {
                sectionViewHolder = (SectionViewHolder) convertView.getTag();
            }
            // The text is set on every call, so a recycled header shows its new section.
            sectionViewHolder.vTxtViewLeft.setText(section);
        }
        return convertView;
    }

    @Override
    public View getItemView(final int section, final int position, View convertView, final ViewGroup parent) {
        if (section >= 0 && position >= 0) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.ahlib_common_extendable_row, null);
                viewHolder = new ViewHolder();
                viewHolder.vLeftLayout = (RelativeLayout) convertView.findViewById(R.id.ahlib_common_ext_left_layout);
                viewHolder.vExtensionLayout = (RelativeLayout) convertView.findViewById(R.id.ahlib_common_ext_right_layout);
                viewHolder.vRightSelectView = (ImageView) convertView.findViewById(R.id.ahlib_common_right_select);
                viewHolder.vDividerView = (AHCommonDivider) convertView.findViewById(R.id.ahlib_common_ext_divider);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Read by the extension view's click handler, so a recycled row reports its current item.
            viewHolder.vSection = section;
            viewHolder.vPosition = position;
            // 可以不使用holder的内容，在此方法中进行赋值
            viewHolder.vLeftContentView = initLeftContentView(viewHolder.vLeftLayout, viewHolder.vLeftContentView,
                    section, position);
            if (viewHolder.vLeftContentView != null) {
                // The content view keeps its own layout params, with CENTER_VERTICAL added to them.
                ViewGroup.LayoutParams childLp = viewHolder.vLeftContentView.getLayoutParams();
                // There are three cases: existing RelativeLayout params are used as they are,
                // other params are copied into RelativeLayout params keeping their width and
                // height, and missing params become WRAP_CONTENT in both directions.
                RelativeLayout.LayoutParams lp = childLp instanceof RelativeLayout.LayoutParams
                        ? (RelativeLayout.LayoutParams) childLp : null;
                if (lp == null && childLp != null) {
                    lp = new RelativeLayout.LayoutParams(childLp);
                }
                if (lp == null) {
                    lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                }
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                viewHolder.vLeftContentView.setLayoutParams(lp);
                // A view that already has a parent is not added again, so returning the same view
                // on every rebind leaves a single child.
                if (viewHolder.vLeftContentView.getParent() == null) {
                    viewHolder.vLeftLayout.addView(viewHolder.vLeftContentView);
                }
            } else {
                // A null result clears every child from the left area.
                viewHolder.vLeftLayout.removeAllViews();
            }


            // The divider is hidden on every row.
            viewHolder.vDividerView.setVisibility(View.GONE);

            if (mOnGetExtensionViewListener != null) {
                // The listener gets the row's current extension view (null the first time) along
                // with the item's position and id, and returns the view to show or null.
                final View view = mOnGetExtensionViewListener.onGetExtensionView((AdapterView<?>) parent,
                        viewHolder.vExtensionView, section, position, getItemId(section, position));
                if (view != null) {
                    viewHolder.vRightSelectView.setVisibility(View.GONE);
                    // When the holder already has an extension view, the returned view only
                    // replaces the reference. It is neither added to the layout nor given a click
                    // handler here; only the first extension view of a holder gets those.
                    if (viewHolder.vExtensionView != null) {
                        viewHolder.vExtensionView = view;
                    } else {
                        viewHolder.vExtensionView = view;
                        // The cast expects either no params or RelativeLayout params; any other
                        // params type throws ClassCastException here.
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.vExtensionView.getLayoutParams();
                        if (lp == null) {
                            lp = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                        }
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                        viewHolder.vExtensionLayout.addView(viewHolder.vExtensionView, lp);

                        // The handler reads vSection and vPosition when clicked. This is why they
                        // are rewritten on every bind before this point.
                        viewHolder.vExtensionView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (mOnExtensionItemClickListener != null) {
                                    mOnExtensionItemClickListener.onExtensionItemClick((AdapterView<?>) parent, v,
                                            viewHolder.vSection, viewHolder.vPosition, getItemId(viewHolder.vSection, viewHolder.vPosition));
                                }
                            }
                        });
                    }
                } else {
                    // With no extension view for this item, the indicator is shown and marked only
                    // when single-select mode is on and both indexes match the stored selection.
                    viewHolder.vRightSelectView.setVisibility(View.VISIBLE);
                    if(isSingleSelectMode && section == selectSection && position == selectPosition) {
                        viewHolder.vRightSelectView.setSelected(true);
                    } else {
                        viewHolder.vRightSelectView.setSelected(false);
                    }
                    // Keeps the child at index 0 and removes the rest. For example, with 3
                    // children, 2 are removed starting at index 1. Clearing vExtensionView
                    // afterwards makes the next non-null extension view get added and wired again.
                    if (viewHolder.vExtensionLayout.getChildCount() > 1) {
                        viewHolder.vExtensionLayout.removeViews(1, viewHolder.vExtensionLayout.getChildCount() - 1);
                    }
                    viewHolder.vExtensionView = null;
                }
            } else {
                // Without a listener, the same indicator rule applies to every row.
                viewHolder.vRightSelectView.setVisibility(View.VISIBLE);
                if(isSingleSelectMode && section == selectSection && position == selectPosition) {
                    viewHolder.vRightSelectView.setSelected(true);
                } else {
                    viewHolder.vRightSelectView.setSelected(false);
                }
            }
            // The list receives whatever NightModeHelper.getNightView returns for the finished
            // row, not necessarily convertView itself.
            return NightModeHelper.getNightView(convertView,getContext());
        }

        // Negative indexes return the recycled view unchanged, possibly null.
        return convertView;
    }


    /**
     * Holds the row's looked-up child views together with the section and position last bound to
     * the row.
     */
    public static class ViewHolder {
        public RelativeLayout vLeftLayout;
        public View vLeftContentView;
        public RelativeLayout vExtensionLayout;
        public View vExtensionView;
        public AHCommonDivider vDividerView;
        public ImageView vRightSelectView;
        public int vSection;
        public int vPosition;
    }

    /**
     * Only vTxtViewLeft and vRlTitle are assigned in getSectionView; the two line fields stay
     * null.
     */
    public class SectionViewHolder {
        /** 顶部的线 */
        public View vLineTitleTop;
        /** 标题 */
        public TextView vTxtViewLeft;
        /** 底部的虚线 */
        public View vLineTitleDivider;
        public RelativeLayout vRlTitle;
    }

    /**
     * Called on every item bind with the row's left RelativeLayout and its previous content view.
     * The returned view, or null, becomes the row's new content view.
     */
    public abstract View initLeftContentView(ViewGroup parent, View contentView, int sectionPosition,
                                                int itemPosition);

    public void setOnExtensionItemClickListener(OnExtensionItemClickListener onExtensionItemClickListener) {
        this.mOnExtensionItemClickListener = onExtensionItemClickListener;
    }

    /**
     * 设置获取Right布局的监听器
     */
    public void setOnGetExtensionViewListener(OnGetExtensionViewListener onGetExtensionViewListener) {
        this.mOnGetExtensionViewListener = onGetExtensionViewListener;
    }

    /**是否单选模式*/
    public boolean isSingleSelectMode() {
        return isSingleSelectMode;
    }
    /**设置是否单选模式*/
    public void setSingleSelectMode(boolean singleSelectMode) {
        // Only stores the flag; rows reflect it when they are next bound.
        isSingleSelectMode = singleSelectMode;
    }

    public void resetSelectPosition() {
        // Sets both indexes to -1, which matches no row.
        setSelectPosition(-1, -1);
    }
    /**
     * Only stores the pair; indicators change when rows are next bound.
     */
    public void setSelectPosition(int selectSection, int selectPosition) {
        this.selectSection = selectSection;
        this.selectPosition = selectPosition;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public int getSelectSection() {
        return selectSection;
    }


}
