/*
 * Renders the configuration card of a two-car comparison. initData pairs the left and right
 * ParamGroupInfo items by index, and for each pair adds one row to mLayoutContent: a label-flow
 * row for the "nospecconfig" key, or a progress-bar row for any other key. A label row keeps only
 * the labels that one side has and the other lacks. After the first layout, if either flow needs
 * more than three lines, both flows fold to mMaxHeight and a toggle appears. The fold heights, the
 * measured flag and the open state are holder fields. They are reused when the same car pair is
 * bound again and reset when the "left.id/right.id" key changes.
 */
package com.calbedor.plugin.carscontrastspeed.ui.adapter.factory;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.AHLabelView;
import com.calbedor.microvideo.common.view.labelview.AHFlowLayout;
import com.calbedor.microvideo.common.view.labelview.AHLabelAdapter;
import com.calbedor.microvideo.common.view.labelview.AHLabelFlowLayout;
import com.calbedor.microvideo.common.view.labelview.LabelEntity;
import com.calbedor.microvideo.common.view.labelview.LabelView;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.BaseContrastEntity;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.ParamGroupInfo;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.ParamGroupInfoMix;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.ParamsItem;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.ProgressBean;
import com.calbedor.plugin.carscontrastspeed.utils.StringUtil;
import com.calbedor.plugin.carscontrastspeed.utils.pv.PVContrastGoUtil;
import com.calbedor.plugin.carscontrastspeed.view.AHProContrastView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConfigCardViewHolder extends BaseCardViewHolder implements
		View.OnClickListener {

	/**
	 * Pairs of left and right items, rebuilt from scratch on every initData call.
	 */
	private List<ParamGroupInfoMix> mList = new ArrayList<ParamGroupInfoMix>();
	// 标识当前是否可用,筛选无对比关系时不可用
	public boolean isEnabled = true;
	// 标识是大卡片还是小卡片
	public boolean isShowAll = true;

	/**
	 * These initializers run after super(context) returns, so they rely on the base constructor
	 * having set mContext.
	 */
	private int mMargin = ScreenUtils.dpToPxInt(mContext, 10);
	/**
	 * Folded height used for both label flows when they need more than three lines.
	 */
	private int mMaxHeight = ScreenUtils.dpToPxInt(mContext, 140);
	private int mLookMoreHeight = ScreenUtils.dpToPxInt(mContext, 45);

	/**
	 * Key "left.id/right.id" of the last bound pair, used to tell a rebind of the same cars from a
	 * new comparison.
	 */
	private String mLastContrastKey;
	private boolean mContrastChanage;  // 对比车改变了
	/**
	 * Set once a fold height has been measured, so later layouts of the same pair skip
	 * remeasuring.
	 */
	private boolean isMeasured;
	/**
	 * Toggle visibility captured at measure time, restored when the same pair is rebound.
	 */
	private boolean mLookMoreVisible;

	private LinearLayout mLayoutContent;

	/**
	 * Pixel heights, or WRAP_CONTENT when unfolded; these are shared by every label row of this
	 * holder.
	 */
	private int mCurrentFlowHeight;
	private int mCurrentTotalHeight;
	boolean isOpenFull;

	public ConfigCardViewHolder(Context context) {
		super(context);
	}

	@Override
	public void initBodyView(ViewGroup container) {
		super.initBodyView(container);
		// Inflated without a parent and then added, so the layout's root params come from the
		// container.
		mLayoutContent = (LinearLayout) View.inflate(mContext,
				R.layout.layout_card_body_config_item, null);
		container.addView(mLayoutContent);

		setTitlePadding(0, ScreenUtils.dpToPxInt(mContext, 20), 0, 0);
	}

	@Override
	public void initData(BaseContrastEntity left, BaseContrastEntity right) {
		super.initData(left,right);
		isShowAll = left.isShowAll;
		// Availability comes from the right entity, while the large or small card flag comes from
		// the left one.
		isEnabled = right.isEnabled;

		// Both entities must be ParamGroupInfo, and the right item list must be at least as long
		// as the left, because items are paired by index.
		ParamGroupInfo leftParam = (ParamGroupInfo) left;
		ParamGroupInfo rightParam = (ParamGroupInfo) right;

		// 上一次滑动记录
		String currentContrastKey = left.id + "/" + right.id;
		// A new car pair clears the fold state; for example, binding "3/7" after "3/5" sets
		// mContrastChanage and collapses the toggle.
		if (!currentContrastKey.equals(mLastContrastKey)) {
			mLastContrastKey = currentContrastKey;
			mContrastChanage = true;
			isOpenFull = false;
		}

		mList.clear();
		for (int i = 0; i < leftParam.getItems().size(); i++) {
			ParamGroupInfoMix paramGroupInfoMix = new ParamGroupInfoMix();
			paramGroupInfoMix.leftItem = leftParam.getItems().get(i);
			paramGroupInfoMix.rightItem = rightParam.getItems().get(i);

			mList.add(paramGroupInfoMix);
		}

		// Rows from the previous binding are dropped, because recycled holders rebuild the whole
		// body.
		mLayoutContent.removeAllViews();
		for (int i = 0; i < mList.size(); i++) {
			ParamGroupInfoMix item = mList.get(i);

			if ("nospecconfig".equals(item.leftItem.getItemkey())) {
				initDiffConfigView(item.leftItem, item.rightItem);
			} else {
				initNormalItemView(item.leftItem, item.rightItem);
			}
		}

	}

	private void initDiffConfigView(ParamsItem leftItem, ParamsItem rightItem) {
		View diffConfigView = LayoutInflater.from(mContext).inflate(
				R.layout.layout_card_body_config_item_difference, null);

		TextView tvConfigTitle = (TextView) diffConfigView
				.findViewById(R.id.tv_config_title);
		final AHLabelFlowLayout vFlowLayoutOne = (AHLabelFlowLayout) diffConfigView
				.findViewById(R.id.layout_config_flow_one);
		final AHLabelFlowLayout vFlowLayoutTwo = (AHLabelFlowLayout) diffConfigView
				.findViewById(R.id.layout_config_flow_two);
		vFlowLayoutTwo.setGravity(AHFlowLayout.GRAVITY_RIGHT);
		final TextView vLookMore = (TextView) diffConfigView
				.findViewById(R.id.tv_look_more);
		vLookMore.setTag(R.id.layout_config_flow_one, vFlowLayoutOne);
		vLookMore.setTag(R.id.layout_config_flow_two, vFlowLayoutTwo);
		vLookMore.setOnClickListener(this);

		tvConfigTitle.setText(String.format("【%s】", leftItem.getItemtype()));

		List<ParamsItem.ItemsBean> itemsLeft = leftItem.getItems();
		List<ParamsItem.ItemsBean> itemsRight = rightItem.getItems();
		// ArrayList.clone gives shallow copies, so the filtering below removes entries without
		// touching the model lists; getItems must return an ArrayList for this cast to hold.
		List<ParamsItem.ItemsBean> itemsLeftCopy = (List<ParamsItem.ItemsBean>) ((ArrayList<ParamsItem.ItemsBean>) itemsLeft)
				.clone();
		List<ParamsItem.ItemsBean> itemsRightCopy = (List<ParamsItem.ItemsBean>) ((ArrayList<ParamsItem.ItemsBean>) itemsRight)
				.clone();

		// When there is no comparison, the right side shows no labels, so every left label stays.
		if (!isEnabled) {
			itemsRightCopy.clear();
		}

		handleFilterData(itemsLeftCopy, itemsRightCopy);
		// Nothing left to show on either side: both flows and the toggle are hidden, and heights
		// are reset to wrap.
		if (itemsLeftCopy.size() == 0 && itemsRightCopy.size() == 0) {
			vFlowLayoutOne.setVisibility(View.GONE);
			vFlowLayoutTwo.setVisibility(View.GONE);
			vLookMore.setVisibility(View.GONE);
			ViewGroup.LayoutParams params1 = vFlowLayoutOne.getLayoutParams();
			params1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			ViewGroup.LayoutParams params2 = vFlowLayoutTwo.getLayoutParams();
			params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			ViewGroup.LayoutParams params3 = mLayoutContent.getLayoutParams();
			params3.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			mLayoutContent.addView(diffConfigView);
			return;
		}
		initItemLayout(vFlowLayoutOne, itemsLeftCopy, true);
		initItemLayout(vFlowLayoutTwo, itemsRightCopy, false);

		// logic for fold and open
		if (!isShowAll) {
			vLookMore.setVisibility(View.GONE);
		} else if (mCurrentFlowHeight != 0 && !mContrastChanage) {
			LogUtil.d("hyp", "---------滑动列表----------->");
			// 恢复上次折叠，展开状态
			ViewGroup.LayoutParams params1 = vFlowLayoutOne.getLayoutParams();
			params1.height = mCurrentFlowHeight;
			ViewGroup.LayoutParams params2 = vFlowLayoutTwo.getLayoutParams();
			params2.height = mCurrentFlowHeight;
			ViewGroup.LayoutParams params3 = mLayoutContent.getLayoutParams();
			params3.height = mCurrentTotalHeight;
			vLookMore.setVisibility(mLookMoreVisible ? View.VISIBLE
					: View.GONE);
			updateLookMoreState(vLookMore);
		} else {
			LogUtil.d("hyp", "---------更新数据---------->");
			// 更新数据
			ViewGroup.LayoutParams params1 = vFlowLayoutOne.getLayoutParams();
			params1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			ViewGroup.LayoutParams params2 = vFlowLayoutTwo.getLayoutParams();
			params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			ViewGroup.LayoutParams params3 = mLayoutContent.getLayoutParams();
			params3.height = ViewGroup.LayoutParams.WRAP_CONTENT;

			// Heights reset to wrap, so the next layout measures the full flows; this one-shot
			// listener then decides whether to fold.
			vFlowLayoutTwo.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {
							if (vFlowLayoutTwo.getViewTreeObserver().isAlive()) {
								// removeOnGlobalLayoutListener exists only from API 16; older
								// versions use the deprecated name.
								if (Build.VERSION.SDK_INT < 16) {
									vFlowLayoutTwo.getViewTreeObserver()
											.removeGlobalOnLayoutListener(this);
								} else {
									vFlowLayoutTwo.getViewTreeObserver()
											.removeOnGlobalLayoutListener(this);
								}
							}

							// 之前没有对比改变，以后再次滑动时，不需要再次计算高度
							if (isMeasured && !mContrastChanage) {
								return;
							}

							int lineNum = Math.max(vFlowLayoutOne.getLineNum(),
									vFlowLayoutTwo.getLineNum());
							if (lineNum > 3) {
								vLookMore.setVisibility(View.VISIBLE);
								updateLookMoreState(vLookMore);

								// 计算折叠展开的高度
								int totalHeight = mLayoutContent
										.getMeasuredHeight();
								int leftFlowHeight = vFlowLayoutOne
										.getMeasuredHeight();
								int rightFlowHeight = vFlowLayoutTwo
										.getMeasuredHeight();
								int maxFlowHeight = Math.max(leftFlowHeight,
										rightFlowHeight);
								mCurrentFlowHeight = mMaxHeight;
								// The folded total replaces the tallest flow with mMaxHeight and
								// adds mLookMoreHeight for the toggle row. For example, 600 total
								// with flows of 400 and 300, mMaxHeight 280 and mLookMoreHeight 90
								// gives 600 − 400 + 280 + 90 = 570.
								mCurrentTotalHeight = totalHeight
										- maxFlowHeight + mMaxHeight
										+ mLookMoreHeight;
								LogUtil.d("hyp", "-------totalHeight---->"
										+ totalHeight + "  leftFlowHeight:"
										+ leftFlowHeight + "  rightFlowHeight:"
										+ rightFlowHeight);
							} else {
								vLookMore.setVisibility(View.GONE);
								// Three lines or fewer: no folding is needed, and the heights stay
								// at wrap.
								mCurrentFlowHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
								mCurrentTotalHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
							}
							mLookMoreVisible = vLookMore.isShown();

							ViewGroup.LayoutParams params1 = vFlowLayoutOne
									.getLayoutParams();
							params1.height = mCurrentFlowHeight;
							ViewGroup.LayoutParams params2 = vFlowLayoutTwo
									.getLayoutParams();
							params2.height = mCurrentFlowHeight;
							ViewGroup.LayoutParams params3 = mLayoutContent
									.getLayoutParams();
							params3.height = mCurrentTotalHeight;

							isMeasured = true;
							mContrastChanage = false;
						}
					});
		}
		mLayoutContent.addView(diffConfigView);
	}

	/**
	 * Filters both lists in place. For example, left [A, B] and right [B, C] become [A] and [C].
	 * Each left entry cancels at most one right entry, so left [A, A] against right [A] leaves
	 * left [A].
	 */
	private void handleFilterData(List<ParamsItem.ItemsBean> itemsLeft,
			List<ParamsItem.ItemsBean> itemsRight) {
		// 值为0则移除，两侧同名的项也移除
		handleFilterLabel(itemsLeft);
		handleFilterLabel(itemsRight);
		for (Iterator<ParamsItem.ItemsBean> it1 = itemsLeft.iterator(); it1
				.hasNext();) {
			ParamsItem.ItemsBean left = it1.next();
			for (Iterator<ParamsItem.ItemsBean> it2 = itemsRight.iterator(); it2
					.hasNext();) {
				ParamsItem.ItemsBean right = it2.next();
				if (left.getName().equals(right.getName())) {
					it1.remove();
					it2.remove();
					break;
				}
			}
		}
	}

	/**
	 * Removes entries whose value is exactly "0". Each value must be non-null for equals to be
	 * called.
	 */
	private void handleFilterLabel(List<ParamsItem.ItemsBean> items) {
		for (Iterator<ParamsItem.ItemsBean> it = items.iterator(); it.hasNext();) {
			ParamsItem.ItemsBean left = it.next();
			String value = left.getValue();
			// 值为0则移除
			if (value.equals("0")) {
				it.remove();
			}
		}
	}

	/**
	 * Each label's id is its index in the filtered list, not in the original list.
	 */
	private void initItemLayout(final AHLabelFlowLayout labelFlowLayout,
			List<ParamsItem.ItemsBean> items, boolean isLeft) {
		List<LabelEntity> dataList = new ArrayList<LabelEntity>();
		for (int i = 0; i < items.size(); i++) {
			ParamsItem.ItemsBean item = items.get(i);
			dataList.add(new LabelEntity(i, item.getName()));
		}

		initLabelLayout(labelFlowLayout, dataList, isLeft);
	}

	private void initLabelLayout(final AHLabelFlowLayout labelFlowLayout,
			final List<LabelEntity> labels, final boolean isLeft) {
		// An empty side leaves its flow layout with no provider and no new data.
		if (labels.size() <= 0) {
			return;
		}

		labelFlowLayout
				.addOnViewProviderListener(new AHLabelAdapter.ViewProviderListener() {
					@Override
					public View getLabelView(AHFlowLayout parent,
							LayoutInflater inflater, int position,
							LabelEntity label) {
						AHLabelView item = (AHLabelView) LayoutInflater.from(
								mContext).inflate(R.layout.layout_label_item,
								null);
						item.setTag(label);
						item.setText(label.getName());

						// Labels are 33dp tall. The margin goes on the inner side (right for the
						// left flow, left for the right flow), which pairs with the right gravity
						// set on the second flow.
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ScreenUtils.dpToPxInt(mContext, 33));

						if (isLeft) {
							params.rightMargin = mMargin;
						} else {
							params.leftMargin = mMargin;
						}
						params.topMargin = mMargin;
						params.gravity = Gravity.CENTER;
						item.setLayoutParams(params);

						if (isLeft) {
							initLabelViewOneUI(item);
						} else {
							initLabelViewTwoUI(item);
						}

						return item;
					}
				});

		labelFlowLayout
				.addOnLabelClickListener(new AHLabelFlowLayout.OnLabelClickListener() {

					@Override
					public boolean onLabelClick(LabelView label, int position,
							AHFlowLayout parent) {
						// The fast-click check has no effect; returning false leaves the click
						// unconsumed.
						if (ClickUtil.isFastDoubleClick()) {
						}

						return false;
					}
				});
		// Old labels are cleared before the new list is set.
		labelFlowLayout.clearData();
		labelFlowLayout.setData(labels);
	}

	private void initLabelViewOneUI(AHLabelView item) {
		// The normal and selected states are identical, so selecting a label does not change its
		// look.
		AHLabelView.LabelStateInfo stateInfoNormal = new AHLabelView.LabelStateInfo(
				"#102873FF", null, "#2873FF");
		AHLabelView.LabelStateInfo stateInfoSelect = new AHLabelView.LabelStateInfo(
				"#102873FF", null, "#2873FF");
		item.setStyle(1, stateInfoNormal, stateInfoSelect, null);

		TextView tvName = item.getTextView();
		LinearLayout.LayoutParams tvLayoutParams = (LinearLayout.LayoutParams) tvName
				.getLayoutParams();
		tvLayoutParams.gravity = Gravity.CENTER;

		int paddingHorizontal = ScreenUtils.dpToPxInt(mContext, 6);
		tvName.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
	}

	private void initLabelViewTwoUI(AHLabelView item) {
		// Same setup as initLabelViewOneUI, with the second side's colours.
		AHLabelView.LabelStateInfo stateInfoNormal = new AHLabelView.LabelStateInfo(
				"#10FA595C", null, "#FA595C");
		AHLabelView.LabelStateInfo stateInfoSelect = new AHLabelView.LabelStateInfo(
				"#10FA595C", null, "#FA595C");
		item.setStyle(1, stateInfoNormal, stateInfoSelect, null);

		TextView tvName = item.getTextView();
		LinearLayout.LayoutParams tvLayoutParams = (LinearLayout.LayoutParams) tvName
				.getLayoutParams();
		tvLayoutParams.gravity = Gravity.CENTER;

		int paddingHorizontal = ScreenUtils.dpToPxInt(mContext, 6);
		tvName.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
	}

	private void initNormalItemView(ParamsItem leftItem, ParamsItem rightItem) {
		// Construct View
		View normalConfigView = LayoutInflater.from(mContext).inflate(
				R.layout.layout_card_body_config_item_normal, null);
		TextView tvConfigTitle = (TextView) normalConfigView
				.findViewById(R.id.tv_config_title);
		AHProContrastView vContrastView = (AHProContrastView) normalConfigView
				.findViewById(R.id.ah_procontrast_view);

		// 标题
		tvConfigTitle.setText(String.format("【%s】", leftItem.getItemtype()));

		// 内容
		List<ProgressBean> progressList = new ArrayList<>();
		// 一个子项
		for (int i = 0; i < leftItem.getItems().size(); i++) {
			ParamsItem.ItemsBean leftItemBean = leftItem.getItems().get(i);
			ParamsItem.ItemsBean rightItemBean = rightItem.getItems().get(i);
			// This writes "-" into the right model item itself, which makes handlerConfigProgress
			// take one of its "-" branches.
			if (!isEnabled) {
				rightItemBean.setValue("-");
			}
			progressList.add(handlerConfigProgress(leftItemBean, rightItemBean));
		}
		// The values are percentages (the view shows each with "%"), so both sides scale by 100.
		vContrastView.setData(progressList, 100, 100);

		mLayoutContent.addView(normalConfigView);
	}

	/**
	 * 处理配置的进度条的显示
	 */
	private ProgressBean handlerConfigProgress(ParamsItem.ItemsBean leftItem,
			ParamsItem.ItemsBean rightItem) {
		// leftTrue and rightTrue carry the numbers used to compare the bars. leftValue and
		// rightValue carry the text shown, and leftCenter carries the row name.
		ProgressBean progressBean = new ProgressBean();
		// 当一个值为-一个值不是-时，-的值需要小一些
		if ("-".equals(leftItem.getValue())
				&& !"-".equals(rightItem.getValue())) {
			// Left is "-" and right is, say, "5": left gets 1000 and right gets 1001, so the
			// missing side is smaller.
			progressBean.setLeftTrue("1000");
			progressBean.setRightTrue("1001");
		} else if (!"-".equals(leftItem.getValue())
				&& "-".equals(rightItem.getValue())) {
			progressBean.setLeftTrue("1001");
			progressBean.setRightTrue("1000");
		} else if ("-".equals(leftItem.getValue())
				&& "-".equals(rightItem.getValue())) {
			progressBean.setLeftTrue("0");
			progressBean.setRightTrue("0");
		}

		else if (!"0".equals(leftItem.getIsInt())
				&& !"0".equals(rightItem.getIsInt())) {
			if (!"2".equals(leftItem.getIsInt())
					&& !"2".equals(rightItem.getIsInt())) {
				progressBean.setLeftTrue(leftItem.getValue());
				progressBean.setRightTrue(rightItem.getValue());
			} else {
				// 任一侧为2时，数值小的一侧更优
				float f1 = StringUtil.getFloat(leftItem.getValue(), 1000);
				float f2 = StringUtil.getFloat(rightItem.getValue(), 1000);
				if (f1 > f2) {
					progressBean.setLeftTrue("1000");
					progressBean.setRightTrue("1001");
				} else if (f1 < f2) {
					progressBean.setLeftTrue("1001");
					progressBean.setRightTrue("1000");
				} else {
					progressBean.setLeftTrue("1000");
					progressBean.setRightTrue("1000");
				}
			}
		} else {
			// Either isInt flag is "0", so both sides get equal numbers and no side is favoured.
			progressBean.setLeftTrue("1000");
			progressBean.setRightTrue("1000");
		}
		progressBean.setLeftValue(leftItem.getValue());
		progressBean.setRightValue(rightItem.getValue());
		progressBean.setLeftCenter(leftItem.getName());

		return progressBean;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_look_more) {
			AHLabelFlowLayout vFlowLayoutOne = null;
			// The flow layouts come from tags set in initDiffConfigView, so each toggle acts on
			// its own row.
			if (v.getTag(R.id.layout_config_flow_one) != null) {
				vFlowLayoutOne = (AHLabelFlowLayout) v
						.getTag(R.id.layout_config_flow_one);
			}
			AHLabelFlowLayout vFlowLayoutTwo = null;
			if (v.getTag(R.id.layout_config_flow_two) != null) {
				vFlowLayoutTwo = (AHLabelFlowLayout) v
						.getTag(R.id.layout_config_flow_two);
			}

			// Update Local Variavle
			if (isOpenFull) {
				// 点击收起
				int maxFlowHeight = Math.max(vFlowLayoutOne.getHeight(),
						vFlowLayoutTwo.getHeight());
				int otherHeight = mLayoutContent.getHeight() - maxFlowHeight;
				mCurrentFlowHeight = mMaxHeight;
				mCurrentTotalHeight = otherHeight + mCurrentFlowHeight;
			} else {
				// 点击展开
				mCurrentFlowHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
				mCurrentTotalHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
				PVContrastGoUtil.recordPvParamsForModuleClick("4");
			}

			// Update Ui
			ViewGroup.LayoutParams params1 = vFlowLayoutOne.getLayoutParams();
			params1.height = mCurrentFlowHeight;
			ViewGroup.LayoutParams params2 = vFlowLayoutTwo.getLayoutParams();
			params2.height = mCurrentFlowHeight;
			ViewGroup.LayoutParams params3 = mLayoutContent.getLayoutParams();
			params3.height = mCurrentTotalHeight;

			// The state flips after the heights are applied, and the label refresh reads the new
			// state.
			isOpenFull = !isOpenFull;
			updateLookMoreState((TextView) v);
		}
	}

	/**
	 * Sets the collapse text with an up arrow when open, and the view-more text with a down arrow
	 * when folded.
	 */
	private void updateLookMoreState(TextView vLookMore) {
		if (isOpenFull) {
			vLookMore.setText("点击收起");
			Drawable drawableUp = mContext.getResources().getDrawable(
					R.drawable.icon_arrow_blue_up);
			vLookMore.setCompoundDrawablesWithIntrinsicBounds(null, null,
					drawableUp, null);
		} else {
			vLookMore.setText("查看更多");
			Drawable drawableUp = mContext.getResources().getDrawable(
					R.drawable.icon_arrow_blue_down);
			vLookMore.setCompoundDrawablesWithIntrinsicBounds(null, null,
					drawableUp, null);
		}
	}
}
