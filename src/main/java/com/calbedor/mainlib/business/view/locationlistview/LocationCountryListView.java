/*
 * Shows a titled list of districts in a compound view: a title bar with a close icon above a list
 * backed by the inner CountryAdapter. Districts are appended with setData and removed with clear.
 * A name is marked for highlighting with setDefCity, and a tapped row is handed back as its
 * DistrictEntity. Separately, the view holds a CityEntity for callers, stored by setCityData and
 * returned by getCityEntity.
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
import com.calbedor.mainlib.business.location.bean.DistrictEntity;
import com.calbedor.mainlib.utils.NightModeHelper;

import java.util.ArrayList;
import java.util.List;

public class LocationCountryListView extends RelativeLayout {

    private Context mContext;

    private View mTitleLayout;
    private ImageView mCloseActivity;
    private TextView mTitleLoc;
    private ListView mListView;
    private CountryAdapter mCountryAdapter;

    private OnItemClickListener mOnItemClickListener;
    private boolean isShowArrow = false;


    /**
     * Only stores the reference for getCityEntity; it does not change the list's rows.
     */
    public void setCityData(CityEntity city) {
        this.cityEntity=city;

    }

    private CityEntity cityEntity;

    public CityEntity getCityEntity(){
        return cityEntity;
    }

    /**
     * Built in code, the view inflates its layout at once. The attribute constructors below leave
     * that to onFinishInflate, so the layout is inflated once on either path.
     */
    public LocationCountryListView(Context context) {
        super(context);
        mContext = context;
        initViewUI();
    }

    public LocationCountryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public LocationCountryListView(Context context, AttributeSet attrs, int defStyle) {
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
        mCountryAdapter = new CountryAdapter(mContext);
        mListView.setAdapter(mCountryAdapter);
        // The row position is used directly as an index into the adapter's data, and nothing is
        // sent when no listener is set.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mCountryAdapter.getItem(position));
                }
            }
        });
        // Set in code after inflating, these colors replace any the layout defines for the title
        // bar and the view's background.
        mTitleLayout.setBackgroundColor(getResources().getColor(R.color.ahlib_color09));
        setBackgroundResource(R.color.ahlib_bgcolor01);

    }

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
     * Appends rather than replaces: two calls with four districts each give eight rows unless
     * clear runs between them. A null list adds nothing but still refreshes the list.
     */
    public void setData(List<DistrictEntity> countrys) {
        mCountryAdapter.setData(countrys);
        mCountryAdapter.notifyDataSetChanged();
    }

    public void clear() {
        mCountryAdapter.clear();
        mCountryAdapter.notifyDataSetChanged();
    }


    /**
     * Stores the name only; rows already shown keep their colors until the list binds them again.
     */
    public void setDefCity(String defCity){
        if (mCountryAdapter!=null){
            mCountryAdapter.setDefCity(defCity);
        }
    }
    static class ViewHolder {
        TextView name;
        ImageView arrow;
        ColorStateList nameColors;
    }

    private class CountryAdapter extends BaseAdapter {

        private List<DistrictEntity> mData;
        private Context mContext;
        private String defCity;

        public CountryAdapter(Context context) {
            mContext = context;
            mData = new ArrayList<>();
        }

        public void setData(List<DistrictEntity> countrys) {
            if (countrys != null) {
                mData.addAll(countrys);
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
        public DistrictEntity getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handler above works from the position, not the id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup paramViewGroup) {
            DistrictEntity item = getItem(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.ahlib_location_city_row, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.ahlib_location_main_row_title);
                holder.arrow = (ImageView) convertView.findViewById(R.id.city_history_arrow);
                // Taken at inflation, before getNightView or any highlight touches the row, so it
                // holds the layout's own color.
                holder.nameColors = holder.name.getTextColors();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(item.getName());
            holder.arrow.setVisibility(isShowArrow ? View.VISIBLE : View.GONE);
            // Restoring the stored color before getNightView means that call starts from the base
            // color even on a recycled row. The highlight check after it is then the last to set a
            // matching row's color.
            holder.name.setTextColor(holder.nameColors);
            NightModeHelper.getNightView(convertView, getContext());

            // Only a matching row is recolored. Other rows start from the row's inflated text
            // color on every bind.
            if (!TextUtils.isEmpty(defCity) && defCity.equals(item.getName())) {
                holder.name.setTextColor(mContext.getResources().getColor(R.color.tab_activie_title_color));
            }
            return convertView;
        }

        public void setDefCity(String defCity) {
            this.defCity = defCity;
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(DistrictEntity district);

    }
}
