/*
 * Shows a titled list of cities in a compound view: a title bar with a close icon on top of a list
 * backed by the inner CityAdapter. Callers fill it with setData, empty it with clear, mark one
 * city name for highlighting with setDefCity and toggle row arrows with setShowArrow. A tapped row
 * is handed back as its CityEntity through the listener. The title and close setters reach views
 * that exist only after initViewUI has run.
 */
package com.calbedor.mainlib.business.view.locationlistview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahcommonlib.R;
import com.calbedor.mainlib.business.location.bean.CityEntity;
import com.calbedor.mainlib.utils.NightModeHelper;

import java.util.ArrayList;
import java.util.List;

public class LocationCityListView extends RelativeLayout {

    private Context mContext;

    private View mTitleLayout;
    private ImageView mCloseActivity;
    private TextView mTitleLoc;
    private ListView mListView;
    private CityAdapter mCityAdapter;
    private OnItemClickListener mOnItemClickListener;
    private boolean isShowArrow = false;

    /**
     * Built in code, the view inflates its layout at once. The attribute constructors below leave
     * that to onFinishInflate, so the layout is inflated once on either path.
     */
    public LocationCityListView(Context context) {
        super(context);
        mContext = context;
        initViewUI();
    }

    public LocationCityListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public LocationCityListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * The framework calls this after the view is inflated from XML, which is the path that uses
     * the attribute constructors.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViewUI();
    }

    private void initViewUI() {
        inflate(mContext, R.layout.ahlib_common_city_list_view, this);
        mTitleLayout = findViewById(R.id.title_layout);
        mCloseActivity = (ImageView) findViewById(R.id.close_activity);
        mTitleLoc = (TextView) findViewById(R.id.title_loc);
        mListView = (ListView) findViewById(R.id.city_list_view);
        mCityAdapter = new CityAdapter(mContext);
        mListView.setAdapter(mCityAdapter);
        // The row position is used directly as an index into the adapter's data, and nothing is
        // sent when no listener is set.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mCityAdapter.getItem(position));
                }
            }
        });
        // Set in code after inflating, these colors replace any the layout defines for the title
        // bar and the view's background.
        mTitleLayout.setBackgroundColor(getResources().getColor(R.color.ahlib_color09));
        setBackgroundResource(R.color.ahlib_bgcolor01);
    }

    /**
     * Read in getView, so rows already shown change only when they are bound again.
     */
    public void setShowArrow(boolean isUse) {
        isShowArrow = isUse;
    }

    public void addOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setCloseAction(OnClickListener onClickListener) {
        mCloseActivity.setOnClickListener(onClickListener);
    }

    public void setTitleLayoutVisibility(int visibility) {
        mTitleLayout.setVisibility(visibility);
    }

    public void setTitle(String title) {
        mTitleLoc.setText(title);
    }

    public void setCloseIcon(int img) {
        mCloseActivity.setImageResource(img);
    }

    /**
     * Adds to what the list already holds: two calls with three cities each give six rows unless
     * clear runs between them. A null list adds nothing but still refreshes the list.
     */
    public void setData(List<CityEntity> citys) {
        mCityAdapter.setData(citys);
        mCityAdapter.notifyDataSetChanged();
    }

    public void clear() {
        mCityAdapter.clear();
        mCityAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the name only; rows already shown keep their colors until the list binds them again,
     * for instance after setData or clear.
     */
    public void setDefCity(String defCity){
        if (mCityAdapter!=null){
            mCityAdapter.setDefCity(defCity);
        }
    }

    static class ViewHolder {
        TextView name;
        ImageView arrow;
        ColorStateList defColor;
    }

    private class CityAdapter extends BaseAdapter {

        private List<CityEntity> mData;
        private Context mContext;
        private String defCity;

        public CityAdapter(Context context) {
            mContext = context;
            mData = new ArrayList<>();
        }

        public void setData(List<CityEntity> citys) {
            if (citys != null) {
                mData.addAll(citys);
            }
        }

        public void clear() {
            mData.clear();
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public CityEntity getItem(int position) {
            return mData.get(position);
        }

        /**
         * Every row reports id 0; the click handler above works from the position, not the id.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup paramViewGroup) {
            CityEntity item = getItem(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.ahlib_location_city_row, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.ahlib_location_main_row_title);
                holder.arrow = (ImageView) convertView.findViewById(R.id.city_history_arrow);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(item.getName());
            // isShowArrow is read at each bind, so the one flag shows or hides the arrow on every
            // row alike.
            holder.arrow.setVisibility(isShowArrow? View.VISIBLE:View.GONE);
            NightModeHelper.getNightView(convertView,getContext());
            // Captured on a recycled view's first bind, after getNightView has run, so it includes
            // any color that call set on the name.
            if (holder.defColor == null) {
                holder.defColor = holder.name.getTextColors();
            }

            // A matching row is recolored. Other rows get back the text color the row had when
            // it was first bound.
            if(!TextUtils.isEmpty(defCity) && defCity.equals(item.getName())){
                holder.name.setTextColor(mContext.getResources().getColor(R.color.tab_activie_title_color));
            } else {
                holder.name.setTextColor(holder.defColor);
            }
            return convertView;
        }

        public void setDefCity(String defCity) {
            this.defCity=defCity;
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(CityEntity city);

    }
}
