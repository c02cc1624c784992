/*
 * Binds location entries to a sectioned list: section headers show a group title, and each row
 * shows an entry name, an optional locate icon and an optional highlight. Section titles come from
 * getSections and row data from getItem in the base adapter. The caller supplies the highlighted
 * name through setDefProvice and the locate listener through setStartLocation. Both are read only
 * at bind time, so neither call redraws rows already on screen.
 */
package com.calbedor.mainlib.business.view.locationlistview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahcommonlib.R;
import com.calbedor.commonlib.view.headerlistview.SimpleSectionAdapter;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.mainlib.business.location.bean.LocationEntity;
import com.calbedor.mainlib.business.view.listener.OnExtensionItemClickListener;
import com.calbedor.mainlib.business.view.listener.OnGetExtensionViewListener;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.utils.NightModeHelper;

public class LocationAdapter extends SimpleSectionAdapter<LocationEntity> {

    Context mContext;
    private OnGetExtensionViewListener mOnGetExtensionViewListener;
    private OnExtensionItemClickListener mOnExtensionItemClickListener;

    /**
     * Compared by exact string match against each row's name in getItemView; null or empty turns
     * the highlight off.
     */
    public void setDefProvice(String defProvice) {
        this.defProvice=defProvice;
    }
    private String defProvice;

    public LocationAdapter(Context paramContext) {
        super(paramContext);
        mContext=paramContext;
    }

    /**
     * 分组标题
     */
    @Override
    public View getSectionView(int position, View convertView, ViewGroup parent) {
        // A negative position skips all binding and returns convertView as given, which is null
        // when there was no view to recycle.
        if (position >= 0) {
            String city = getSections().get(position);
            SectionViewHolder holder;

            if (convertView == null) {
                holder = new SectionViewHolder();

                convertView = LayoutInflater.from(getContext()).inflate(R.layout.ahlib_quickindex_main_base_item, null);
                holder.rlTitle = (RelativeLayout) convertView.findViewById(R.id.ahlib_rl_title);
                holder.txtViewLeft = (TextView) convertView.findViewById(R.id.ahlib_tv_title_label);
                holder.txtViewLeft.getPaint().setAntiAlias(true);

                convertView.setTag(holder);
            } else {
                holder = (SectionViewHolder) convertView.getTag();
            }

            // The height is written into the title layout's existing LayoutParams object. For
            // example, the "全国" header becomes 10dp tall with no text, and any other header
            // becomes 30dp tall with its title.
            ViewGroup.LayoutParams lp = holder.rlTitle.getLayoutParams();
            if (TextUtils.equals(city, "全国")) {
                lp.height = ScreenUtils.dpToPxInt(mContext, 10);
                holder.txtViewLeft.setText("");
            } else {
                lp.height = ScreenUtils.dpToPxInt(mContext, 30);
                holder.txtViewLeft.setText(city);
            }
        }
        return convertView;
    }

    /**
     * Returns -1 only for position 0 of the section whose title equals rnTitle. For instance,
     * position 1 of that section, or position 0 of any other section, falls through to the base
     * type.
     */
    @Override
    public int getItemType(int section, int position) {
        if (getSections() != null && getSections().get(section) != null && getSections().get(section).equals(rnTitle) && position == 0) {
            return -1;
        }
        return super.getItemType(section, position);
    }

    /**
     * One above the base count, to cover the extra -1 type reported by getItemType.
     */
    @Override
    public int getItemTypeCount() {
        return super.getItemTypeCount() + 1;
    }

    /**
     * 子项
     */
    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup paramViewGroup) {
        LocationEntity item = getItem(section, position);
        int type = getItemType(section, position);
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.ahlib_location_province_row, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.ahlib_location_main_row_title);
            holder.leftIcon = (ImageView) convertView.findViewById(R.id.ahlib_left_icon);
            holder.bottomLine=convertView.findViewById(R.id.ahlib_bottom_line);
            // Taken once at inflation, before any highlight is applied, so it holds the layout's
            // own color for later resets.
            holder.defaultNameColors = holder.name.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder != null) {
            // This value from getCurrentCityId(false) only gates the icon below. The icon shows
            // when the entry's type is "gps" and the value is not empty, and is gone otherwise.
            String cityName = LocationHelper.getInstance().getCurrentCityId(false);
            holder.name.setText(item.getName());
            // Recycled rows may still carry the highlight color from an earlier entry, so the
            // default is restored before deciding again.
            holder.name.setTextColor(holder.defaultNameColors);
            boolean isShow = TextUtils.equals(item.getType(), "gps");
            holder.leftIcon.setVisibility(isShow && !TextUtils.isEmpty(cityName) ? View.VISIBLE : View.GONE);

            // A new listener is set on each bind, and mStartLocation is read when the icon is
            // tapped. A listener given later through setStartLocation therefore still takes
            // effect, and with none set the tap does nothing.
            holder.leftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mStartLocation != null) {
                        mStartLocation.startLocation();
                    }
                }
            });
        }
        // Runs before the highlight check, so the highlight color is the last one set on a
        // matching row.
        NightModeHelper.getNightView(convertView,getContext());

        // Only a matching row is recolored. Every other row keeps the text color it was bound with
        // above.
        if(!TextUtils.isEmpty(defProvice) && defProvice.equals(item.getName())){
            holder.name.setTextColor(mContext.getResources().getColor(R.color.tab_activie_title_color));
        }
        return convertView;
    }

    private StartLocationLinstener mStartLocation;
    /**
     * 启动位置采集
     *
     **/
    public void setStartLocation(StartLocationLinstener paramStartLocationLinstener) {
        mStartLocation = paramStartLocationLinstener;
    }

    public interface StartLocationLinstener {
        void startLocation();
    }

    static class ViewHolder {
        View mExtensionView;
        ImageView leftIcon;
        TextView name;
        View bottomLine;
        ColorStateList defaultNameColors;
    }

    class SectionViewHolder {
        TextView txtViewLeft;
        RelativeLayout rlTitle;
    }

    public void setOnExtensionItemClickListener(OnExtensionItemClickListener listener) {
        mOnExtensionItemClickListener = listener;
    }

    public void setOnGetExtensionViewListener(OnGetExtensionViewListener listener) {
        mOnGetExtensionViewListener = listener;
    }

    private String rnTitle;
    private int rnViewHeight;
    private int RNPosition;
}
