/*
 * Backs a list of selectable text rows, such as speed or definition choices, and tracks which row
 * is selected. setData replaces the rows and the list type. getView binds each row; for the speed
 * and definition types it uses a second text view and leaves the first row without a click
 * handler. A row click clears every selection, selects that row, refreshes the list and then
 * passes the row to the click listener, and getCurrentSelectedBean reports the same row through
 * mLastBean.
 */
package com.calbedor.common.player.rlist;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbedor.common.player.R;

import java.util.ArrayList;
import java.util.List;

public class RightListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	
	private List<RightBean>	mDatas;

	private RightListClickListener mClickListener;

	/**
	 * Last selected row. It is taken from the first selected row bound after setData or from a
	 * click, and is null right after setData.
	 */
	private RightBean mLastBean;

	private String mCurrentRightListType;

	public RightListAdapter(Context context) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);

	}

	public void setRightListClickListener(RightListClickListener listener){
		this.mClickListener = listener;
	}
	
	/**
	 * Copies datas into the adapter's own list, so later changes to the caller's list are not
	 * seen. datas must not be null, or addAll throws.
	 */
	public void setData(List<RightBean> datas, String type) {
		if (mDatas == null) {
			mDatas = new ArrayList<>();
		}
		mCurrentRightListType = type;
		mLastBean = null;
		mDatas.clear();
		mDatas.addAll(datas);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public RightBean getItem(int position) {
		if (position < 0 || position >= getCount()) {
			return null;
		}
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		View view = convertView;
		if(view == null){
			view = mInflater.inflate(R.layout.ahlib_live_new_video_player_list_item, null);
			holder = new ViewHolder();
			
			holder.root = view;
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.title1 = (TextView) view.findViewById(R.id.title_1);
			
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		
		
		RightBean bean = getItem(position);
		// Only the first selected row bound after setData is remembered, so getCurrentSelectedBean
		// has a value before any click.
		if(bean.isSelected() && (mLastBean == null) ){
			mLastBean = bean.isSelected() ? bean : null;
		}


		final RightBean clickedBean = bean;
		final View.OnClickListener listener = new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without a click listener a tap changes nothing, not even the highlight.
				if(mClickListener!=null){
					resetState();
					clickedBean.setSelected(true);
					
					if(mLastBean != clickedBean){
						if(mLastBean != null){
							mLastBean.setSelected(false);
						}
						mLastBean = clickedBean;
					}
					// Selection flags and mLastBean are updated before the listener runs, so
					// getCurrentSelectedBean already returns the clicked row inside onClick.
					notifyDataSetChanged();
					
					mClickListener.onClick(clickedBean);
				}
			}
		};
		
		// Speed and definition lists show the title_1 view. Every other type shows title, and
		// every row is clickable.
		if("speed".equals(mCurrentRightListType) || "definition".equals(mCurrentRightListType)){
			holder.title.setVisibility(View.GONE);
			holder.title1.setVisibility(View.VISIBLE);
			
			holder.title1.setText(bean.getShowText());
			holder.title1.setTextColor(mContext.getResources().getColor(bean.isSelected() ? R.color.ahlib_live_card_view_tag_color : R.color.ahlib_live_video_player_textcolor09));
			holder.title1.setTypeface(bean.isSelected() ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));

			// 第一项不响应点击
			holder.root.setOnClickListener(position==0 ? null : listener);
		}else{
			holder.title.setVisibility(View.VISIBLE);
			holder.title1.setVisibility(View.GONE);

			holder.title.setText(bean.getShowText());
			holder.title.setTextColor(mContext.getResources().getColor(bean.isSelected() ? R.color.ahlib_live_card_view_tag_color : R.color.ahlib_live_video_player_textcolor09));
			holder.title.setTypeface(bean.isSelected() ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
			holder.root.setOnClickListener(listener);
		}
		
		return view;
	}

	/**
	 * Caches the row's views in the view tag, so recycled rows skip findViewById.
	 */
	static class ViewHolder{
		View root;
		TextView title;
		TextView title1;
		
	}
	
	public RightBean getCurrentSelectedBean(){
		return mLastBean;
	}
	
	
	
	
	private void resetState(){
		if(mDatas != null && !mDatas.isEmpty()){
			for(RightBean bean : mDatas){
				bean.setSelected(false);
			}
		}
	} 
	
	
	
}
