/*
 * Provides a "see more" bar: a RelativeLayout that inflates a fixed layout with an icon and a text
 * label and exposes setters and getters for both. The one- and two-argument constructors chain to
 * the three-argument one, so init runs exactly once, after the super constructor.
 */
package com.calbedor.mainlib.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahcommonlib.R;

/**
 * 跳转更多界面view
 */
public class AHMoreNewView extends RelativeLayout {

	private LinearLayout ahlib_root_more;
	private ImageView iconImageView;
	private TextView contentTextView;
	private Drawable icon;
	private String content;

	public AHMoreNewView(Context context) {
		this(context, null);
	}

	public AHMoreNewView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AHMoreNewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@SuppressLint("NewApi")
	private void init() {
		// Inflating with this as the root attaches the layout's views directly under this view, so
		// view.findViewById searches this view.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.ahlib_car_more_new, this);
		this.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		// Blocking descendant focus keeps focus on this container instead of its inner children.
		this.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		ahlib_root_more = (LinearLayout) view.findViewById(R.id.ahlib_root_more);

		ahlib_root_more.setBackgroundDrawable(getResources().getDrawable(R.drawable.ahlib_lookall_bg));

		iconImageView = (ImageView) view.findViewById(R.id.ahlib_more_icon);
		contentTextView = (TextView) view.findViewById(R.id.ahlib_more_content);
		// The label starts with the not-on-sale string. The icon is only stored here and reaches
		// iconImageView only when setIcon is called.
		content = getResources().getString(R.string.ahlib_car_load_not_on_sale);
		icon = getResources().getDrawable(R.drawable.ahlib_arrow_down);

		contentTextView.setText(content);

	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
		contentTextView.setText(content);
	}

	/**
	 * 获取箭头
	 */
	public Drawable getIcon() {
		return icon;
	}

	/**
	 * 设置箭头
	 */
	public void setIcon(Drawable icon) {
		this.icon = icon;
		iconImageView.setImageDrawable(icon);
	}

	/**
	 * 获取箭头图标
	 */
	public ImageView getIconImageView(){
		return iconImageView;
	}

	/**
	 * 获取文字view
	 */
	public TextView getContentTextView(){
		return contentTextView;
	}
}
