/*
 * Adapts a list of HomeContrastEntityMix rows to card views. Each row's card type picks both its
 * recycling pool and, through ContrastCardFactory, the holder that renders it.
 */
package com.calbedor.plugin.carscontrastspeed.ui.adapter.factory;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.HomeContrastEntityMix;

public class ContrastDetailAdapter extends ArrayListAdapter<HomeContrastEntityMix>{

	private View.OnClickListener mIOnClickListener;

	public ContrastDetailAdapter(Activity act, View.OnClickListener onClickListener) {
		super(act);
		this.mIOnClickListener = onClickListener;
	}
	
	/**
	 * One view type per CardType constant, so recycled views are reused only for cards of the same
	 * type.
	 */
	public int getViewTypeCount() {
		return CardType.values().length;
	}
	
	/**
	 * The type comes from the left entity, and its value() must fall between 0 and
	 * getViewTypeCount() − 1.
	 */
	public int getItemViewType(int position) {
		return mList.get(position).leftItem.cardType.value();
	};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		BaseCardViewHolder baseHolder = null;
		
		View contentView = null;
		// A new row builds its holder through the factory and keeps it in the view's tag. A
		// recycled row has the same type, so the holder in its tag matches.
		if(convertView == null){
			baseHolder = ContrastCardFactory.produceHolder(mContext,CardType.getEnum(CardType.class, viewType),this.mIOnClickListener);
			contentView = baseHolder.getView();
			contentView.setTag(baseHolder);
		}else{
			baseHolder = (BaseCardViewHolder)convertView.getTag();
			contentView = convertView;
		}
		HomeContrastEntityMix entity = mList.get(position);
		// Every row is rebound, including recycled ones, and the holder's initData resets its own
		// view state.
		baseHolder.initData(entity.leftItem,entity.rightItem);
		return contentView;
	}

}
