/*
 * Builds a small text label as a LinearLayout that inflates one CheckableTextView into itself and
 * restyles it from a numeric style type. Construction reads an optional label text and style type
 * from XML attributes, inflates the layout, then applies the style and then the text, so the inner
 * view must exist before any style method runs. Each style method sets the inner view's height,
 * padding, text size, icons, background and text color. Most of them build rounded
 * GradientDrawable shapes, and the stateful types wrap those shapes in a StateListDrawable and a
 * ColorStateList ordered checked, pressed, then default. Colors come either from color resources
 * or from LabelStateInfo color strings, and the label's own checked flag feeds its drawable state
 * and is passed down to Checkable children.
 */
package com.calbedor.mainlib.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahcommonlib.R;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.mainlib.core.AHBaseApplication;

/**
 * Checkable is implemented on the container itself. mChecked drives this layout's drawable state,
 * and setChecked also forwards the flag to any child that is Checkable.
 */
public class AHLabelView extends LinearLayout implements Checkable{
	/**
	 * 实线边框
	 */
	public static final int TYPE_BIG_1 = 1;	
	/**
	 * 细边框
	 */
	public static final int TYPE_BIG_2 = 2;	
	/**
	 * 圆角框
	 */
	public static final int TYPE_BIG_ROUND_GRAY = 3;	
	/**
	 * 蓝色圆角按钮
	 */
	public static final int TYPE_BIG_ROUND_BLUE = 4;
	/**
	 * 灰色圆边
	 */
	public static final int TYPE_SMALL_ROUND = 5;
	/**
	 * 淡蓝色背景，蓝字蓝边，无按下和选中状态
	 */
	public static final int TYPE_SMALL_ROUND_BLUE_ONLY = 6;
	/**
	 * 灰色边框，无按下和选中状态
	 */
	public static final int TYPE_SMALL_ROUND_GRAY_NORMAL = 7;
	/**
	 * 指定蓝色，背景透明
	 */
	public static final int TYPE_SMALL_BLUE = 8;
	/**
	 * 指定红色，背景透明
	 */
	public static final int TYPE_SMALL_RED = 9;
	/**
	 * 指定橙色，背景透明
	 */
	public static final int TYPE_SMALL_ORENGE = 10;
	/**
	 * 指定绿色，背景透明
	 */
	public static final int TYPE_SMALL_GREEN = 11;
	/**
	 * 指定黑色，背景透明
	 */
	public static final int TYPE_SMALL_BLACK = 12;
	/**
	 * 自定义颜色
	 */
	public static final int TYPE_SMALL_CUSTOM = 13;
	/**
	 * 顶部直角、底部圆角
	 */
	public static final int TYPE_SMALL_ROUND_BOTTOM = 14;
	/**
	 * 小圆角
	 */
	public static final int TYPE_SMALL_ROUND_RED = 15;
	/**
	 * 底部视频时间样式
	 */
	public static final int TYPE_TIME = 16;
	/**
	 * 带有icon的底部视频时间样式
	 */
	public static final int TYPE_TIME_ICON = 17;
	/**
	 * 时间样式
	 */
	public static final int TYPE_TIME_BOLD = 18;
	/**
	 * 粗体字，无背景
	 */
	public static final int TYPE_TIME_BOLD2 = 19;

	/**
	 * 标签文本控件
	 */
	private CheckableTextView mTextView;
	/**
	 * 按钮文本
	 */
	private CharSequence mLabelText;
	/**
	 * 按钮样式类型
	 */
	private int mStyleType = TYPE_BIG_1;
	/**
	 * 上下文
	 */
	private Context mContext;
	
	/**
	 * Construction in code has no attributes, so the label starts with no text and the TYPE_BIG_1
	 * field default.
	 */
	public AHLabelView(Context context) {
		super(context);
		init(context, null);
	}	
	
	public AHLabelView(Context context,AttributeSet attrs) {
		super(context,attrs);
		init(context,attrs);
	}

	/**
	 * defStyle is passed only to the superclass. getAttrs reads the attributes without it, so a
	 * default style resource does not supply labelText or labelType here.
	 */
	public AHLabelView(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
		init(context,attrs);;            
	}
	
	/**
	 * Order matters here. mContext must be set first because both helpers use it, and getAttrs
	 * must fill mLabelText and mStyleType before initView applies them.
	 */
	private void init(Context context, AttributeSet attrs) {
		mContext = context;
		getAttrs(attrs);
		initView();
	}

	private void getAttrs(AttributeSet attrs) {
		// With null attributes both fields keep their declared defaults: null text and TYPE_BIG_1.
		if (attrs != null) {
			TypedArray a = mContext.obtainStyledAttributes(attrs,
					R.styleable.AHLabelView);
			mLabelText = a.getString(R.styleable.AHLabelView_labelText);
			// An absent labelType also falls back to TYPE_BIG_1. Any other integer is stored as
			// is, and a value outside 1 to 19 later matches no case in setStyle.
			mStyleType = a.getInt(R.styleable.AHLabelView_labelType, TYPE_BIG_1);
			// The TypedArray goes back to the system pool here and must not be read after this
			// call.
			a.recycle();
		}
	}
	
	private void initView() {
		// With this as the root, the inflated layout is attached to this LinearLayout and the
		// returned view is this layout, so the lookup below searches the new children.
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.ahlib_lable_view, this);
		// The cast throws if the view with this id is not a CheckableTextView. Every style method
		// relies on this field being non-null.
		mTextView = (CheckableTextView) contentView.findViewById(R.id.ahlib_label);		
		// The style is applied before the text. A null mLabelText leaves the view with empty text.
		setStyle(mStyleType);
		setText(mLabelText);
	}
	
	/**
	 * Passing no state info makes the stateful types use their built-in resource colors.
	 */
	public void setStyle(int styleType){
		setStyle(styleType, null);
	}
	
	public void setStyle(int styleType, LabelStateInfo normalInfo){
		setStyle(styleType, normalInfo, null, null);
	}
	
	public void setStyle(int styleType, LabelStateInfo normalInfo, LabelStateInfo pressedInfo) {
		setStyle(styleType, normalInfo, pressedInfo, null);
	}
	
	/**
	 * mStyleType is recorded even for an unknown type, which falls through to default and leaves
	 * the inner view unchanged. Types 1 to 5 read all three infos and are the only ones that build
	 * pressed and checked states. Types 6, 7, 13 and 14 read only normalInfo, and the rest ignore
	 * all three. A style overwrites only the properties its method sets, so switching types can
	 * carry over old values, such as the typeface set by TYPE_TIME_BOLD2 or padding that the bold
	 * time types never touch.
	 */
	public void setStyle(int styleType, LabelStateInfo normalInfo, LabelStateInfo pressedInfo, LabelStateInfo checkInfo){
		mStyleType = styleType;
		switch (styleType) {
		case TYPE_BIG_1:
			setTypeBig1(normalInfo, pressedInfo, checkInfo);
			break;
		case TYPE_BIG_2:
			setTypeBig2(normalInfo, pressedInfo, checkInfo);
			break;
		case TYPE_BIG_ROUND_GRAY:
			setTypeBigRoundGray(normalInfo, pressedInfo, checkInfo);
			break;
		case TYPE_BIG_ROUND_BLUE:
			setTypeBigRoundBlue(normalInfo, pressedInfo, checkInfo);
			break;
		case TYPE_SMALL_ROUND:
			setTypeSmallRound(normalInfo, pressedInfo, checkInfo);
			break;
		case TYPE_SMALL_ROUND_BLUE_ONLY:
			// The style constant is passed on so that one method can choose between its two
			// resource color sets.
			setTypeSmallRoundFixed(normalInfo, TYPE_SMALL_ROUND_BLUE_ONLY);
			break;
		case TYPE_SMALL_ROUND_GRAY_NORMAL:
			setTypeSmallRoundFixed(normalInfo, TYPE_SMALL_ROUND_GRAY_NORMAL);
			break;	
		case TYPE_SMALL_BLUE:
			// Passing null means the preset color types never read caller colors, even when a
			// normalInfo is supplied.
			setTypeColorSmall(TYPE_SMALL_BLUE, null);
			break;
		case TYPE_SMALL_RED:
			setTypeColorSmall(TYPE_SMALL_RED, null);
			break;
		case TYPE_SMALL_ORENGE:
			setTypeColorSmall(TYPE_SMALL_ORENGE, null);
			break;
		case TYPE_SMALL_GREEN:
			setTypeColorSmall(TYPE_SMALL_GREEN, null);
			break;
		case TYPE_SMALL_BLACK:
			setTypeColorSmall(TYPE_SMALL_BLACK, null);
			break;
		case TYPE_SMALL_CUSTOM:
			// Only this case forwards normalInfo. Without it the label gets no background and a
			// zero text color.
			setTypeColorSmall(TYPE_SMALL_CUSTOM, normalInfo);
			break;
		case TYPE_SMALL_ROUND_BOTTOM:
			setTypeSmallRoundBottom(normalInfo);
			break;
		case TYPE_SMALL_ROUND_RED:
			setTypeSmallRoundRed();
			break;	
		case TYPE_TIME:
			setTypeTime();
			break;
		case TYPE_TIME_ICON:
			setTypeTimeIcon();
			break;
		case TYPE_TIME_BOLD:
			setTypeTimeBoldFont();
			break;
			case TYPE_TIME_BOLD2:
				setTypeTimeBoldFont2();
				break;
		default:
			break;
		}
	}

	/**
	 * Applies a 38dp height, 20dp side padding and 13sp text, then builds three shapes with a 2dp
	 * corner radius. Stroke widths go to GradientDrawable.setStroke as raw pixels, not dp, so the
	 * 1 and 2 used here stay one and two pixels on every screen density.
	 */
	private void setTypeBig1(LabelStateInfo normalInfo, LabelStateInfo pressedInfo,  LabelStateInfo checkInfo) {
		LayoutParams textParams = (LayoutParams)mTextView.getLayoutParams();
		textParams.height = (int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),38);
		mTextView.setPadding(
				(int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),20), 
				0, 
				(int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),20), 
				0);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
		// The height written into the params object above takes effect through this
		// setLayoutParams call, which also requests a new layout.
		mTextView.setLayoutParams(textParams);
		// Icons and their padding are cleared, so a label switched away from TYPE_TIME_ICON loses
		// its play icon.
		mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		mTextView.setCompoundDrawablePadding(0);

		// Zero marks a color as unset. generateColorStateListe leaves any zero color out of the
		// list.
		int normalTextColor = 0, pressedTextColor = 0, checkTextColor = 0;
		float radius = ScreenUtils.dpToPx(AHBaseApplication.getContext(), 2f);
		Drawable normalDrawable = null, pressedDrawable = null, checkDrawable = null;
		// Built-in colors are used only when all three infos are null. Passing even one info
		// switches entirely to caller colors, and each info that is still missing leaves its
		// drawable null and its text color zero.
		if (normalInfo == null && pressedInfo == null && checkInfo == null) {
			int normalbgColor = getResources().getColor(R.color.ahlib_color09);
			int strokeNormalColor = getResources().getColor(
					R.color.ahlib_color07);
			int strokeSelectedColor = getResources().getColor(
					R.color.ahlib_color01);
			normalDrawable = generateRoundShapDrawable(radius, normalbgColor,
					strokeNormalColor, 1);// normal

			int selectedbgColor = getResources().getColor(
					R.color.ahlib_lable_selected_bg_color);
			// The pressed and checked shapes draw a 2 pixel stroke, against 1 pixel for the normal
			// shape.
			pressedDrawable = generateRoundShapDrawable(radius, selectedbgColor,
					strokeSelectedColor, 2);// selected

			int checkbgColor = getResources().getColor(
					R.color.ahlib_lable_checked_bg_color);
			checkDrawable = generateRoundShapDrawable(radius, checkbgColor,
					strokeSelectedColor, 2);// checked

			normalTextColor = getResources().getColor(R.color.ahlib_color04);
			pressedTextColor = getResources().getColor(R.color.ahlib_color01);
			checkTextColor = getResources().getColor(R.color.ahlib_color01);
		} else {
			// For example, if only normalInfo is given, the state list gets a single default entry
			// and the color list gets one entry under the empty state set, so pressing or checking
			// the label shows no change.
			if (normalInfo != null) {
				// Empty strings parse to 0, so an info with an empty bgColor produces a shape with
				// a fully transparent fill.
				int normalbgColor = parseColor(normalInfo.bgColor);
				int strokeNormalColor = parseColor(normalInfo.strokeColor);
				normalDrawable = generateRoundShapDrawable(radius, normalbgColor,
						strokeNormalColor, 1);

				normalTextColor = parseColor(normalInfo.textColor);
			}

			if (pressedInfo != null) {
				int selectedbgColor = parseColor(pressedInfo.bgColor);
				int strokeSelectedColor = parseColor(pressedInfo.strokeColor);
				pressedDrawable = generateRoundShapDrawable(radius, selectedbgColor,
						strokeSelectedColor, 2);
				pressedTextColor = parseColor(pressedInfo.textColor);
			}

			if (checkInfo != null) {
				int checkbgColor = parseColor(checkInfo.bgColor);
				int checkStrokeColor = parseColor(checkInfo.strokeColor);
				checkDrawable = generateRoundShapDrawable(radius, checkbgColor,
						checkStrokeColor, 2);
				checkTextColor = parseColor(checkInfo.textColor);
			}
		}
		
		// setBackgroundDrawable is the older name of setBackground. The state list shows the
		// checked shape first, then the pressed shape, then the default.
		mTextView.setBackgroundDrawable(generateStateListDrawable(normalDrawable, pressedDrawable, checkDrawable));
		mTextView.setTextColor(generateColorStateListe(normalTextColor, pressedTextColor, checkTextColor));
	}

	/**
	 * Follows the same flow as setTypeBig1, but with a 30dp height, 15dp side padding and a
	 * one-pixel stroke on all three shapes. Pressed and checked therefore differ from normal only
	 * by color.
	 */
	private void setTypeBig2(LabelStateInfo normalInfo, LabelStateInfo pressedInfo,  LabelStateInfo checkInfo) {
		LayoutParams textParams = (LayoutParams)mTextView.getLayoutParams();
		textParams.height = (int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),30);
		mTextView.setPadding(
				(int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),15), 
				0, 
				(int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),15), 
				0);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
		mTextView.setLayoutParams(textParams);
		mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		mTextView.setCompoundDrawablePadding(0);

		int normalTextColor = 0, pressedTextColor = 0, checkTextColor = 0;
		float radius = ScreenUtils.dpToPx(AHBaseApplication.getContext(), 2f); 
		Drawable normalDrawable = null, pressedDrawable = null, checkDrawable = null;
		if (normalInfo == null && pressedInfo == null && checkInfo == null) {

			int normalbgColor = getResources().getColor(R.color.ahlib_color09);
			int strokeNormalColor = getResources().getColor(R.color.ahlib_color07);
			int strokeSelectedColor = getResources().getColor(R.color.ahlib_color01);
			normalDrawable = generateRoundShapDrawable(radius, normalbgColor, strokeNormalColor, 1);// normal

			int selectedbgColor = getResources().getColor(R.color.ahlib_lable_selected_bg_color);
			pressedDrawable = generateRoundShapDrawable(radius, selectedbgColor, strokeSelectedColor, 1);// selected

			int checkbgColor = getResources().getColor(R.color.ahlib_lable_checked_bg_color);
			checkDrawable = generateRoundShapDrawable(radius, checkbgColor, strokeSelectedColor, 1);// checked

			normalTextColor = getResources().getColor(R.color.ahlib_color04);
			pressedTextColor = getResources().getColor(R.color.ahlib_color01);
			checkTextColor = getResources().getColor(R.color.ahlib_color01);
		} else {

			if (normalInfo != null) {
				int normalbgColor = parseColor(normalInfo.bgColor);
				int strokeNormalColor = parseColor(normalInfo.strokeColor);
				normalDrawable = generateRoundShapDrawable(radius, normalbgColor, strokeNormalColor, 1);

				normalTextColor = parseColor(normalInfo.textColor);
			}

			if (pressedInfo != null) {
				int selectedbgColor = parseColor(pressedInfo.bgColor);
				int strokeSelectedColor = parseColor(pressedInfo.strokeColor);
				pressedDrawable = generateRoundShapDrawable(radius, selectedbgColor, strokeSelectedColor, 1);
				pressedTextColor = parseColor(pressedInfo.textColor);
			}

			if (checkInfo != null) {
				int checkbgColor = parseColor(checkInfo.bgColor);
				int checkStrokeColor = parseColor(checkInfo.strokeColor);
				checkDrawable = generateRoundShapDrawable(radius, checkbgColor, checkStrokeColor, 1);
				checkTextColor = parseColor(checkInfo.textColor);
			}
		}

		mTextView.setBackgroundDrawable(generateStateListDrawable(normalDrawable, pressedDrawable, checkDrawable));
		mTextView.setTextColor(generateColorStateListe(normalTextColor, pressedTextColor, checkTextColor));
	}
	
	/**
	 * A 15dp corner radius on a 30dp-high label rounds each end into a half circle. By default the
	 * checked shape is a solid fill with no stroke, and no pressed text color is set.
	 */
	private void setTypeBigRoundGray(LabelStateInfo normalInfo, LabelStateInfo pressedInfo,  LabelStateInfo checkInfo) {
		LayoutParams textParams = (LayoutParams)mTextView.getLayoutParams();
		textParams.height = (int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),30);
		mTextView.setPadding(
				(int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),15), 
				0, 
				(int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),15), 
				0);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
		mTextView.setLayoutParams(textParams);
		mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		mTextView.setCompoundDrawablePadding(0);

		int normalTextColor = 0, pressedTextColor = 0, checkTextColor = 0;
		float radius = ScreenUtils.dpToPx(AHBaseApplication.getContext(),15);	
		Drawable normalDrawable = null, pressedDrawable = null, checkDrawable = null;
		if (normalInfo == null && pressedInfo == null && checkInfo == null) {
			//默认样式
			int normalStrokeColor = getResources().getColor(R.color.ahlib_color07);
			int normalbgColor = getResources().getColor(R.color.ahlib_color09);
			normalDrawable = generateRoundShapDrawable(radius, normalbgColor, normalStrokeColor, 1);// normal

			int pressedbgColor = getResources().getColor(R.color.ahlib_color14);
			int pressedStrokeColor = getResources().getColor(R.color.ahlib_color07);			
			pressedDrawable = generateRoundShapDrawable(radius, pressedbgColor, pressedStrokeColor, 1);// selected
			
			int checkBgColor = getResources().getColor(R.color.ahlib_color01);
			// A width of 0 together with Color.TRANSPARENT gives the checked shape no visible
			// border.
			checkDrawable = generateRoundShapDrawable(radius, checkBgColor, Color.TRANSPARENT, 0);// checked

			normalTextColor = getResources().getColor(R.color.ahlib_color04);
			// pressedTextColor stays 0, so generateColorStateListe builds two entries, checked
			// then default. A pressed label keeps the normal text color while its background still
			// changes.
			checkTextColor = getResources().getColor(R.color.ahlib_color09);
		} else {
			if (normalInfo != null) {
				int normalbgColor = parseColor(normalInfo.bgColor);
				int normalStrokeColor = parseColor(normalInfo.strokeColor);
				normalDrawable = generateRoundShapDrawable(radius, normalbgColor, normalStrokeColor, 1);

				normalTextColor = parseColor(normalInfo.textColor);
			}

			if (pressedInfo != null) {
				int pressedbgColor = parseColor(pressedInfo.bgColor);
				int pressedStrokeColor = parseColor(pressedInfo.strokeColor);
				pressedDrawable = generateRoundShapDrawable(radius, pressedbgColor, pressedStrokeColor, 1);
				pressedTextColor = parseColor(pressedInfo.textColor);
			}

			if (checkInfo != null) {
				int checkbgColor = parseColor(checkInfo.bgColor);
				int checkStrokeColor = parseColor(checkInfo.strokeColor);
				// Caller-supplied checked shapes also get width 0, so checkInfo.strokeColor has no
				// visible effect in this type.
				checkDrawable = generateRoundShapDrawable(radius, checkbgColor, checkStrokeColor, 0);
				checkTextColor = parseColor(checkInfo.textColor);
			}
		}

		mTextView.setBackgroundDrawable(generateStateListDrawable(normalDrawable, pressedDrawable, checkDrawable));
		mTextView.setTextColor(generateColorStateListe(normalTextColor, pressedTextColor, checkTextColor));
	}
	
	/**
	 * Uses the same geometry and state handling as setTypeBigRoundGray, with its own resource
	 * defaults. The checked shape is a solid fill without a border.
	 */
	private void setTypeBigRoundBlue(LabelStateInfo normalInfo, LabelStateInfo pressedInfo,  LabelStateInfo checkInfo) {
		LayoutParams textParams = (LayoutParams)mTextView.getLayoutParams();
		textParams.height = (int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),30);
		mTextView.setPadding(
				(int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),15), 
				0, 
				(int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),15), 
				0);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
		mTextView.setLayoutParams(textParams);
		mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		mTextView.setCompoundDrawablePadding(0);

		int normalTextColor = 0, pressedTextColor = 0, checkTextColor = 0;
		float radius = ScreenUtils.dpToPx(AHBaseApplication.getContext(),15);	
		Drawable normalDrawable = null, pressedDrawable = null, checkDrawable = null;
		if (normalInfo == null && pressedInfo == null && checkInfo == null) {
			//默认样式
			int normalColor = getResources().getColor(R.color.ahlib_lable_selected_bg_color);
			int normalStrokeColor = getResources().getColor(R.color.ahlib_color01);
			normalDrawable = generateRoundShapDrawable(radius, normalColor, normalStrokeColor, 1);// normal

			int pressedColor = getResources().getColor(R.color.ahlib_lable_big_round_blue_selected_bg_color);
			int pressedStrokeColor = getResources().getColor(R.color.ahlib_color01);			
			pressedDrawable = generateRoundShapDrawable(radius, pressedColor, pressedStrokeColor, 1);// selected
			
			int checkBgColor = getResources().getColor(R.color.ahlib_color01);
			checkDrawable = generateRoundShapDrawable(radius, checkBgColor, Color.TRANSPARENT, 0);// checked

			normalTextColor = getResources().getColor(R.color.ahlib_color01);
			// As in the gray type, the pressed text color stays 0 and falls back to the normal
			// color.
			checkTextColor = getResources().getColor(R.color.ahlib_color09);
		} else {
			if (normalInfo != null) {
				int normalbgColor = parseColor(normalInfo.bgColor);
				int normalStrokeColor = parseColor(normalInfo.strokeColor);
				normalDrawable = generateRoundShapDrawable(radius, normalbgColor, normalStrokeColor, 1);

				normalTextColor = parseColor(normalInfo.textColor);
			}

			if (pressedInfo != null) {
				int pressedbgColor = parseColor(pressedInfo.bgColor);
				int pressedStrokeColor = parseColor(pressedInfo.strokeColor);
				pressedDrawable = generateRoundShapDrawable(radius, pressedbgColor, pressedStrokeColor, 1);
				pressedTextColor = parseColor(pressedInfo.textColor);
			}

			if (checkInfo != null) {
				int checkbgColor = parseColor(checkInfo.bgColor);
				int checkStrokeColor = parseColor(checkInfo.strokeColor);
				checkDrawable = generateRoundShapDrawable(radius, checkbgColor, checkStrokeColor, 0);
				checkTextColor = parseColor(checkInfo.textColor);
			}
		}

		mTextView.setBackgroundDrawable(generateStateListDrawable(normalDrawable, pressedDrawable, checkDrawable));
		mTextView.setTextColor(generateColorStateListe(normalTextColor, pressedTextColor, checkTextColor));
	}
	
	/**
	 * A compact 22dp-high variant with 10dp padding, 12sp text and a radius equal to the full
	 * height. Unlike the big round types, its defaults give all three states a one-pixel stroke
	 * and a pressed text color, and pressed and checked use the same fill and stroke resources.
	 */
	private void setTypeSmallRound(LabelStateInfo normalInfo, LabelStateInfo pressedInfo,  LabelStateInfo checkInfo) {
		LayoutParams textParams = (LayoutParams)mTextView.getLayoutParams();
		textParams.height = (int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),22);
		mTextView.setPadding(
				(int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),10), 
				0, 
				(int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),10), 
				0);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		mTextView.setLayoutParams(textParams);
		mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		mTextView.setCompoundDrawablePadding(0);

		int normalTextColor = 0, pressedTextColor = 0, checkTextColor = 0;
		float radius = ScreenUtils.dpToPx(AHBaseApplication.getContext(), 22.0f);
		Drawable normalDrawable = null, pressedDrawable = null, checkDrawable = null;
		if (normalInfo == null && pressedInfo == null && checkInfo == null) {
			//默认样式
			int normalStrokeColor = getResources().getColor(R.color.ahlib_color07);
			int normalbgColor = getResources().getColor(R.color.ahlib_color09);
			normalDrawable = generateRoundShapDrawable(radius, normalbgColor, normalStrokeColor, 1);// normal

			int pressedbgColor = getResources().getColor(R.color.ahlib_lable_small_round_check_color);
			int pressedStrokeColor = getResources().getColor(R.color.ahlib_color01);			
			pressedDrawable = generateRoundShapDrawable(radius, pressedbgColor, pressedStrokeColor, 1);// selected
			
			int checkBgColor = getResources().getColor(R.color.ahlib_lable_small_round_check_color);
			int checkStrokeColor = getResources().getColor(R.color.ahlib_color01);
			checkDrawable = generateRoundShapDrawable(radius, checkBgColor, checkStrokeColor, 1);// checked

			normalTextColor = getResources().getColor(R.color.ahlib_color04);
			pressedTextColor = getResources().getColor(R.color.ahlib_color01);
			checkTextColor = getResources().getColor(R.color.ahlib_color01);
		} else {
			if (normalInfo != null) {
				int normalbgColor = parseColor(normalInfo.bgColor);
				int normalStrokeColor = parseColor(normalInfo.strokeColor);
				normalDrawable = generateRoundShapDrawable(radius, normalbgColor, normalStrokeColor, 1);

				normalTextColor = parseColor(normalInfo.textColor);
			}

			if (pressedInfo != null) {
				int pressedbgColor = parseColor(pressedInfo.bgColor);
				int pressedStrokeColor = parseColor(pressedInfo.strokeColor);
				pressedDrawable = generateRoundShapDrawable(radius, pressedbgColor, pressedStrokeColor, 1);
				pressedTextColor = parseColor(pressedInfo.textColor);
			}

			if (checkInfo != null) {
				int checkbgColor = parseColor(checkInfo.bgColor);
				int checkStrokeColor = parseColor(checkInfo.strokeColor);
				checkDrawable = generateRoundShapDrawable(radius, checkbgColor, checkStrokeColor, 1);
				checkTextColor = parseColor(checkInfo.textColor);
			}
		}

		mTextView.setBackgroundDrawable(generateStateListDrawable(normalDrawable, pressedDrawable, checkDrawable));
		mTextView.setTextColor(generateColorStateListe(normalTextColor, pressedTextColor, checkTextColor));
	}	

	/**
	 * Builds one plain shape and one plain text color, with no StateListDrawable or
	 * ColorStateList, so pressing or checking the label changes nothing.
	 */
	private void setTypeSmallRoundFixed(LabelStateInfo normalInfo, int styleType) {
		LayoutParams textParams = (LayoutParams)mTextView.getLayoutParams();
		textParams.height = (int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),22);
		mTextView.setPadding(
				(int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),10), 
				0, 
				(int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),10), 
				0);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		mTextView.setLayoutParams(textParams);
		mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		mTextView.setCompoundDrawablePadding(0);

		int normalTextColor = 0;
		float radius = ScreenUtils.dpToPx(AHBaseApplication.getContext(), 22.0f);
		Drawable normalDrawable = null;

		if (normalInfo == null) {
			// styleType only picks between two resource sets: TYPE_SMALL_ROUND_BLUE_ONLY gets the
			// first ids, and any other value gets the second.
			normalTextColor = getResourceColor(styleType == TYPE_SMALL_ROUND_BLUE_ONLY ? R.color.ahlib_color01 : R.color.ahlib_color04);
			int normalbgColor = getResourceColor(styleType == TYPE_SMALL_ROUND_BLUE_ONLY ? R.color.ahlib_lable_small_round_check_color : R.color.ahlib_color09);
			int normalStrokeColor = getResourceColor(styleType == TYPE_SMALL_ROUND_BLUE_ONLY ? R.color.ahlib_color01 : R.color.ahlib_color07);
			normalDrawable = generateRoundShapDrawable(radius, normalbgColor, normalStrokeColor, 1);// normal
		} else {
			// An info replaces all three default colors. An empty field becomes 0, which for the
			// text means fully transparent text.
			normalTextColor = parseColor(normalInfo.textColor);
			int normalbgColor = parseColor(normalInfo.bgColor);
			int normalStrokeColor = parseColor(normalInfo.strokeColor);
			normalDrawable = generateRoundShapDrawable(radius, normalbgColor, normalStrokeColor, 1);
		}

		// Setting a single Drawable replaces any state list left by an earlier style.
		mTextView.setBackgroundDrawable(normalDrawable);
		mTextView.setTextColor(normalTextColor);
	}
	
	/**
	 * The smallest frame: 13dp high, with 4dp padding, 9sp text and a 1dp radius. The preset types
	 * draw the text and a one-pixel outline in one resource color over a fully transparent fill.
	 * TYPE_SMALL_CUSTOM takes its text, fill and stroke colors from normalInfo instead.
	 */
	private void setTypeColorSmall(int styleType, LabelStateInfo normalInfo) {
		LayoutParams textParams = (LayoutParams)mTextView.getLayoutParams();
		textParams.height = (int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),13);
		mTextView.setPadding(
				(int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),4), 
				0, 
				(int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),4), 
				0);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
		mTextView.setLayoutParams(textParams);
		mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		mTextView.setCompoundDrawablePadding(0);

		int color = 0;
		float radius = ScreenUtils.dpToPx(AHBaseApplication.getContext(), 1.0f);
		Drawable bgDrawable = null;
		if (styleType == TYPE_SMALL_CUSTOM) {
			// With a null normalInfo the custom type leaves bgDrawable null, so
			// setBackgroundDrawable removes the background. color also stays 0, so the text is
			// fully transparent.
			if (normalInfo != null) {
				color = parseColor(normalInfo.textColor);
				int normalbgColor = parseColor(normalInfo.bgColor);
				int strokeColor = parseColor(normalInfo.strokeColor);
				bgDrawable = generateRoundShapDrawable(radius, normalbgColor, strokeColor, 1);
			}
		} else {
			// A styleType not listed here would keep color 0. setStyle passes only the five preset
			// constants to this branch.
			if (styleType == TYPE_SMALL_BLUE) {
				color = getResourceColor(R.color.ahlib_color01);
			} else if (styleType == TYPE_SMALL_GREEN) {
				color = getResourceColor(R.color.ahlib_color13);
			} else if (styleType == TYPE_SMALL_ORENGE) {
				color = getResourceColor(R.color.ahlib_color11);
			} else if (styleType == TYPE_SMALL_RED) {
				color = getResourceColor(R.color.ahlib_color12);
			} else if (styleType == TYPE_SMALL_BLACK) {
				color = getResourceColor(R.color.ahlib_color05);
			}
			// The stroke reuses the text color, so the outline and the text match.
			bgDrawable = generateRoundShapDrawable(radius, getResourceColor(R.color.ahlib_transparent_full), color, 1);
		}
		mTextView.setBackgroundDrawable(bgDrawable);
		mTextView.setTextColor(color);	
	}

	/**
	 * Draws a tab shape with square top corners and 2dp rounded bottom corners, filled but without
	 * a stroke. It writes the new height into the current params object but does not call
	 * setLayoutParams itself.
	 */
	private void setTypeSmallRoundBottom(LabelStateInfo normalInfo) {
		LayoutParams textParams = (LayoutParams)mTextView.getLayoutParams();
		textParams.height = (int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),16);
		mTextView.setPadding(
				(int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),6), 
				0, 
				(int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),6), 
				0);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
		mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		mTextView.setCompoundDrawablePadding(0);

		int color = 0;
		float dp = ScreenUtils.dpToPx(AHBaseApplication.getContext(), 2.0f);
		// setCornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
		// bottom-left. The four zeros square off the top corners and the four dp values round the
		// bottom ones.
		float[] radius = new float[] { 0, 0, 0, 0, dp, dp, dp, dp };
		Drawable bgDrawable = null;

		if (normalInfo == null) {
			color = getResourceColor(R.color.ahlib_color09);
			bgDrawable = generateShapDrawable(radius, getResourceColor(R.color.ahlib_color12), Color.TRANSPARENT, 0);
		} else {
			// Only textColor and bgColor are read from the info. strokeColor is ignored because
			// this shape has no stroke.
			color = parseColor(normalInfo.textColor);
			bgDrawable = generateShapDrawable(radius, parseColor(normalInfo.bgColor), Color.TRANSPARENT, 0);
		}
		mTextView.setTextColor(color);
		mTextView.setBackgroundDrawable(bgDrawable);
	}
	
	/**
	 * A fixed badge: 12dp high with a 10dp radius, one resource fill, no stroke and a fixed text
	 * color. It accepts no caller colors.
	 */
	private void setTypeSmallRoundRed() {		
		LayoutParams textParams = (LayoutParams)mTextView.getLayoutParams();
		textParams.height = (int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),12);
		mTextView.setPadding(
				(int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),3), 
				0, 
				(int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),3), 
				0);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);	
		mTextView.setTextColor(getResources().getColor(R.color.ahlib_color09));
		mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		mTextView.setCompoundDrawablePadding(0);
		float radius = ScreenUtils.dpToPx(AHBaseApplication.getContext(),10f);
		// Passing 0 as both the stroke color and the stroke width draws no border.
		Drawable bgDrawable = generateRoundShapDrawable(radius, getResourceColor(R.color.ahlib_color12), 0, 0);// normal
		mTextView.setBackgroundDrawable(bgDrawable);
		
	}
	
	/**
	 * Uses a prepared drawable resource as the background instead of a generated shape, so no
	 * radius or stroke is set here.
	 */
	private void setTypeTime() {
		LayoutParams textParams = (LayoutParams)mTextView.getLayoutParams();
		textParams.height = (int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),16);
		mTextView.setPadding(
				(int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),3), 
				0, 
				(int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),3), 
				0);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);	
		mTextView.setTextColor(getResources().getColor(R.color.ahlib_color09));
		mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		mTextView.setCompoundDrawablePadding(0);
		mTextView.setBackgroundResource(R.drawable.ahlib_bg_cardvide_layer);	
	}

	/**
	 * The only type that sets a left compound icon, with 2dp between icon and text. Its background
	 * is a flat color, so the label has square corners.
	 */
	private void setTypeTimeIcon() {
		LayoutParams textParams = (LayoutParams)mTextView.getLayoutParams();
		textParams.height = (int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),15);
		mTextView.setPadding(
				(int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),3), 
				0, 
				(int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),3), 
				0);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		mTextView.setTextColor(getResources().getColor(R.color.ahlib_color09));
		mTextView.setBackgroundColor(getResourceColor(R.color.ahlib_lable_time_with_icon_bg_color));
		// This is the resource-id form of setCompoundDrawablesWithIntrinsicBounds, where 0 in a
		// slot means no drawable there.
		mTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ahlib_vedio_play_small, 0, 0, 0);
		mTextView.setCompoundDrawablePadding((int)ScreenUtils.dpToPx(AHBaseApplication.getContext(),2));
	}

	/**
	 * Sets only the height, layout gravity, text size, text color and a flat background. Padding,
	 * icons and the typeface left by an earlier style remain.
	 */
	private void setTypeTimeBoldFont() {
		LayoutParams textParams = (LayoutParams)mTextView.getLayoutParams();
		textParams.height = (int) ScreenUtils.dpToPx(AHBaseApplication.getContext(), 20);
		// This is LinearLayout.LayoutParams gravity, so it positions the text view inside this
		// layout rather than aligning the text within it.
		textParams.gravity = Gravity.CENTER;
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		mTextView.setTextColor(getResources().getColor(R.color.ahlib_textcolor09));
		mTextView.setBackgroundColor(getResourceColor(R.color.ahlib_bgcolor44));
	}

	/**
	 * Works like setTypeTimeBoldFont but swaps in the typeface from FontsUtil and uses 12sp text.
	 * No other style type resets that typeface afterwards.
	 */
	private void setTypeTimeBoldFont2() {
		LayoutParams textParams = (LayoutParams)mTextView.getLayoutParams();
		textParams.height = (int) ScreenUtils.dpToPx(AHBaseApplication.getContext(), 20);
		textParams.gravity = Gravity.CENTER;
		mTextView.setTypeface(FontsUtil.getAlternateBoldFont());
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		mTextView.setTextColor(getResources().getColor(R.color.ahlib_textcolor09));
		// setBackground(null) clears any drawable left by an earlier style, leaving the label
		// without a background.
		mTextView.setBackground(null);
	}
	
	/**
	 * Builds a text color list from up to three colors, treating 0 as absent, so a color that is
	 * exactly 0 (fully transparent) is dropped. Entries are written checked, then pressed, then
	 * the empty set. A ColorStateList returns the first entry whose states match, and the empty
	 * set matches every state, so it must come last.
	 */
	private ColorStateList generateColorStateListe(int normalTextColor, int pressedTextColor, int checkTextColor) {
		int states = 0;
		if (normalTextColor != 0) {
			states++;
		}
		if (pressedTextColor != 0) {
			states++;
		}
		if (checkTextColor != 0) {
			states++;
		}
		// The arrays are sized to the count of nonzero colors, so no row is left unfilled.
		int[] colors = new int[states];
		int[][] statuseStates = new int[states][];
		// Example: checked 0xFF0000FF, pressed 0 and normal 0xFF333333 give two states. The rows
		// become state_checked mapping to 0xFF0000FF, then the empty set mapping to 0xFF333333.
		if (states == 1) {
			if (checkTextColor != 0) {
				colors[0] = checkTextColor;
				statuseStates[0] = new int[] { android.R.attr.state_checked };
			} else if (pressedTextColor != 0) {
				colors[0] = pressedTextColor;
				statuseStates[0] = new int[] { android.R.attr.state_pressed };
			} else {
				colors[0] = normalTextColor;
				statuseStates[0] = new int[] {};
			}
		} else if (states == 2) {
			if (checkTextColor != 0) {
				colors[0] = checkTextColor;
				statuseStates[0] = new int[] { android.R.attr.state_checked };
				if (pressedTextColor != 0) {
					colors[1] = pressedTextColor;
					statuseStates[1] = new int[] { android.R.attr.state_pressed };
				} else {
					colors[1] = normalTextColor;
					statuseStates[1] = new int[] {};
				}
			} else {
				colors[0] = pressedTextColor;
				colors[1] = normalTextColor;
				statuseStates[0] = new int[] { android.R.attr.state_pressed };
				statuseStates[1] = new int[] {};
			}
		} else if (states == 3) {
			colors[0] = checkTextColor;
			colors[1] = pressedTextColor;
			colors[2] = normalTextColor;
			statuseStates[0] = new int[] { android.R.attr.state_checked };
			statuseStates[1] = new int[] { android.R.attr.state_pressed };
			statuseStates[2] = new int[] {};
		}
		// If all three colors are 0, both arrays are empty and the list has no entries.
		return new ColorStateList(statuseStates, colors);
	}

	/**
	 * States are added checked, then pressed, then default, because StateListDrawable picks the
	 * first matching entry. Null drawables are skipped, so without a default shape an unchecked,
	 * unpressed label draws nothing.
	 */
	private StateListDrawable generateStateListDrawable(Drawable normalDrawable, Drawable pressedDrawable, Drawable checkDrawable) {
		StateListDrawable stateListDrawable = new StateListDrawable();
		if (checkDrawable != null) {
			stateListDrawable.addState(new int[] { android.R.attr.state_checked }, checkDrawable);
		}
		if (pressedDrawable != null) {
			stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
		}
		if (normalDrawable != null) {
			stateListDrawable.addState(new int[] {}, normalDrawable);
		}
		return stateListDrawable;
	}

	/**
	 * Creates a rectangle GradientDrawable with one radius for all four corners, a solid fill and
	 * a border. strokeWidth is in pixels, and 0 gives no border.
	 */
	private Drawable generateRoundShapDrawable(float radius, int color,
			int strokeColor, int strokeWidth) {
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setStroke(strokeWidth, strokeColor);
		gradientDrawable.setCornerRadius(radius);
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		gradientDrawable.setColor(color);
		return gradientDrawable;
	}
	
	/**
	 * The same as generateRoundShapDrawable, but with per-corner radii given as the eight-value
	 * array that setCornerRadii expects.
	 */
	private Drawable generateShapDrawable(float[] radius, int color,
			int strokeColor, int strokeWidth) {
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setStroke(strokeWidth, strokeColor);
		gradientDrawable.setCornerRadii(radius);
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		gradientDrawable.setColor(color);
		return gradientDrawable;
	}
	
	/**
	 * Null or empty strings return 0, which the builders treat as no color. Anything else goes to
	 * Color.parseColor, which accepts forms such as #RRGGBB or #AARRGGBB and throws
	 * IllegalArgumentException for text it cannot parse. For example, "#FF0000" becomes
	 * 0xFFFF0000, with full alpha added.
	 */
	private int parseColor(String color) {
		return TextUtils.isEmpty(color) ? 0 : Color.parseColor(color);
	}

	/**
	 * Uses Resources.getColor without a theme. An unknown id throws Resources.NotFoundException.
	 */
	private int getResourceColor(int colorId) {
		return getResources().getColor(colorId);
	}
	
	/**
	 * Only the text changes, and the current style stays applied. A null value clears the text.
	 */
	public void setText(CharSequence text) {
		mTextView.setText(text);		
	}
	
	/**
	 * One extra slot is reserved beyond defaultState so that mergeDrawableStates has room to add
	 * state_checked. The refreshDrawableState call in setChecked therefore reports state_checked
	 * for this layout while it is checked.
	 */
	@Override
	protected int[] onCreateDrawableState(int defaultState) {
		final int[] states = super.onCreateDrawableState(defaultState + 1);
		if (isChecked()) {
			mergeDrawableStates(states, CHECKED_STATE_SET);
		}
		return states;
	}

	@Override
	public boolean isChecked() {
		return mChecked;
	}

	@Override
	public void setChecked(boolean checked) {
		// Skipping unchanged values avoids a needless state refresh and repeated forwarding to the
		// children.
		if (mChecked != checked) {
			mChecked = checked;
			// Rebuilds this layout's drawable state through onCreateDrawableState.
			refreshDrawableState();

			// Notify children that the check state changed so they can take action if necessary
			// Broadcast to children
			final int childCount = getChildCount();
			// If the inner text view is Checkable, this loop is how its checked background and
			// text color follow the label.
			for (int i = 0; i < childCount; i++) {
				final View child = getChildAt(i);
				if (child instanceof Checkable) {
					((Checkable) child).setChecked(checked);
				}
			}
		}
	}

	@Override
	public void toggle() {
		// Flips the flag through setChecked, so the state refresh and the forwarding to children
		// run as well.
		setChecked(!mChecked);
	}
	/**
	 * Declared after its use. Java fields start false, so a new label is unchecked.
	 */
	private boolean mChecked;
	/**
	 * A single-state set, merged into the drawable state while the label is checked.
	 */
	private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
	
	/**
	 * Changes made through the returned view are overwritten by any later setStyle call that sets
	 * the same properties.
	 */
	public TextView getTextView(){
		return mTextView;
	}
	
	/**
	 * 各状态的背景、边框和文字颜色
	 */
	public static class LabelStateInfo{	
		/**
		 * Color strings for Color.parseColor. Null or empty means unset and becomes 0. The fields
		 * are package-private and are read directly by the outer class.
		 */
		String bgColor;
		String strokeColor;
		String textColor;
		
		/**
		 * @param bg 按钮背景色
		 * @param stroke 按钮边框色
		 * @param text 按钮文本颜色
		 */
		public LabelStateInfo(String bg, String stroke, String text){
			// The values are stored without checks, so a malformed string fails only when a style
			// method parses it.
			this.bgColor = bg;
			this.strokeColor = stroke;
			this.textColor = text;
		}
	}
}
