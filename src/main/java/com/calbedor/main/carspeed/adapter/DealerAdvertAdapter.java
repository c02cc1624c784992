/*
 * Wraps another list adapter and renders each AdvertItemBean as one dealer advert row, with a
 * single view type. The holder for each row view is kept in a weak map keyed by the view, so
 * recycled views find their holder again. Entries disappear once a view is no longer referenced
 * elsewhere.
 */
package com.calbedor.main.carspeed.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.main.carspeed.adapter.holder.AdvertSeriesDealerInnerHolder;
import com.calbedor.mainlib.common.adapter.WrapperAdapter;
import com.calbedor.mainlib.common.util.ResUtil;

import java.util.Map;
import java.util.WeakHashMap;

public class DealerAdvertAdapter extends WrapperAdapter<AdvertItemBean> {
    private AdvertSeriesDealerInnerHolder mSeriesDealerInnerHolder;
    private final Map<View, AdvertSeriesDealerInnerHolder> mHolders =
            new WeakHashMap<View, AdvertSeriesDealerInnerHolder>();
    private Context mContext;

    public DealerAdvertAdapter(BaseAdapter mInnerAdapter, Context context) {
        super(mInnerAdapter, context);
        mContext = context;
        mSeriesDealerInnerHolder = new AdvertSeriesDealerInnerHolder(context);
    }

    @Override
    public int getItemViewTypeEx(AdvertItemBean item) {
        return 0;
    }

    @Override
    public int getViewTypeCountEx() {
        return 1;
    }

    @Override
    public View getViewEx(AdvertItemBean item, View convertView, ViewGroup parent) {
        // A missing convertView, or one with no cached holder, causes a new holder and root view
        // to be built and registered.
        AdvertSeriesDealerInnerHolder holder = convertView == null ? null : mHolders.get(convertView);
        if (holder == null) {
            holder = new AdvertSeriesDealerInnerHolder(mContext);
            holder.initView();
            convertView = holder.getRootView();
            mHolders.put(convertView, holder);
        }
        // Tracks the holder bound most recently, replacing the one made in the constructor.
        mSeriesDealerInnerHolder = holder;
        // The background is reapplied on each bind, so recycled views always show the list item
        // background.
        convertView.setBackgroundDrawable(ResUtil.getDrawable(mContext, "ahlib_bg_list_item"));
        mSeriesDealerInnerHolder.bindData(item, 0);
        return convertView;
    }
}
