/*
 * Maps a CardType to a fresh card view holder. Only SingleItem receives the click listener, and
 * any unlisted type falls back to a Budget holder.
 */
package com.calbedor.plugin.carscontrastspeed.ui.adapter.factory;

import android.content.Context;
import android.view.View;

public class ContrastCardFactory {

	/**
	 * Returns a new holder on every call; the adapter calls it only when no convertView is
	 * available to reuse.
	 */
	public static BaseCardViewHolder produceHolder(Context context, CardType type, View.OnClickListener clickListener){
		BaseCardViewHolder holder;

		switch (type){
		case Budget:
			holder = new BudgetCardViewHolder(context);
			break;
		case HedgeRate:
			holder = new HedgeRateCardViewHolder(context);	
			break;
		case KouBei:
			holder = new KouBeiCardViewHolder(context);
			break;
		case Config:
			holder = new ConfigCardViewHolder(context);
			break;
		case AboutMore:
			holder = new MoreCardViewHolder(context);
			break;
		case SingleItem:
			holder = new SingleCardViewHolder(context, clickListener);
			break;
		case QRCode:
			holder = new QRCodeCardViewHolder(context);
			break;
		case EVALUATE:
			holder = new EvaluateCardViewHolder(context);
			break;
		case RecomSeries:
			holder = new RecommendSeriesViewHolder(context);
			break;
		case FollowCity:
			holder = new ReginFolloCardViewHolder(context);
			break;
		// A type without its own case still gets a usable holder, rendered as a Budget card.
		default:
			holder = new BudgetCardViewHolder(context);
			break;
		}
		
		return holder;
	}
}
