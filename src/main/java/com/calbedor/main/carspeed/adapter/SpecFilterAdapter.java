/*
 * Binds spec rows and their section headers for a sectioned list, built on a generic section
 * adapter that supplies the items and section strings. Each row shows a spec's name, is
 * highlighted when its id matches the chosen id, and uses one of two price layouts picked by
 * fromType. Headers show the section string cut down to the piece after its first dash.
 */
package com.calbedor.main.carspeed.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.SpecEntity;
import com.calbedor.main.carspeed.view.CombiTextView;
import com.calbedor.mainlib.common.view.headerlistview.DefaultSectionSimpleSectionAdapter;

public class SpecFilterAdapter extends DefaultSectionSimpleSectionAdapter<SpecEntity> {

    /**
     * Picks the price layout. 1 puts the guide price in the subtitle and the minimum price in the
     * main price view. Any other value, including the default 0 left by the id constructor, shows
     * the description and the guide price.
     */
    private int fromType;
    /**
     * Id of the spec to highlight, compared as text with each spec's id. It stays null when the
     * type constructor is used, so no row matches then.
     */
    private String checked_id;

    //type 用来区分显示方式，两种方式显示的价格不一样
    //fromType = 1 时显示参考价
    public SpecFilterAdapter(Activity context, int type) {
        super(context);
        fromType = type;
    }

    //传入选中的规格id
    public SpecFilterAdapter(Activity context, String specid) {
        super(context);
        this.checked_id = specid;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        //单元格
        ViewHolder holder = null;
        SpecEntity data = getItem(section, position);
        if (convertView == null) {
            // Inflated without a parent, so the row root's XML layout params are not applied. The
            // holder caches the child views so recycled rows skip findViewById.
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(
                    R.layout.car_filter_drawer_list_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.titleTv);
            holder.subTitle = (TextView) convertView.findViewById(R.id.subTitleTv);
            holder.subPriceTv = (TextView) convertView.findViewById(R.id.subPriceTv);
            holder.priceName = (TextView) convertView.findViewById(R.id.priceName);

            holder.price = (CombiTextView) convertView.findViewById(R.id.priceTv);
            // Sizes are set once at inflation, and recycled rows keep them.
            holder.price.setTitleSize(14);
            holder.price.setSubTitleSize(13);
            holder.rootView = convertView;

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the background and the title color, so a recycled row that was
        // highlighted is reset when it shows another spec.
        if (String.valueOf(data.getId()).equals(checked_id)) {
            holder.rootView.setBackgroundColor(getContext().getResources().getColor(R.color.color_00BEBE));
            holder.title.setTextColor(getContext().getResources().getColor(R.color.color_00BEBE));
        } else {
            holder.rootView.setBackgroundColor(getContext().getResources().getColor(R.color.color_white));
            holder.title.setTextColor(getContext().getResources().getColor(R.color.color_black));
        }
        holder.title.setText(data.getName());
        String factoryGuidePrice = getContext().getString(R.string.factory_guide_price);
        // Both branches rewrite every text view, including clearing subPriceTv, so no text carries
        // over from the spec this view showed before.
        if (fromType == 1) {
            holder.subTitle.setText(factoryGuidePrice);
            holder.subPriceTv.setText(data.getPrice());
            holder.priceName.setText("参考价：");
            holder.price.setCombiText(data.getMinprice());
        } else {
            holder.subTitle.setText(data.getDescription());
            holder.subPriceTv.setText("");
            holder.priceName.setText(factoryGuidePrice);
            holder.price.setCombiText(data.getPrice());
        }
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView subTitle;
        TextView subPriceTv;
        TextView priceName;
        CombiTextView price;
        View rootView;
    }

    static class SectionViewHolder {
        TextView txtViewLeft;
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        // A negative section skips binding and hands back the given view unchanged, which may be
        // null.
        if (section >= 0) {
            View header_view = convertView;
            SectionViewHolder holder = null;
            String title = getSection(section);
            if (header_view == null) {
                holder = new SectionViewHolder();
                // 创建节标题
                header_view = LayoutInflater.from(getContext()).inflate(
                        R.layout.quickindex_main_base_item, null);
                holder.txtViewLeft = (TextView) header_view
                        .findViewById(R.id.tv_title_label);
                holder.txtViewLeft.getPaint().setAntiAlias(true);
                header_view.setTag(holder);

            } else {
                holder = (SectionViewHolder) header_view.getTag();
            }
            holder.txtViewLeft.setText(getTitle(title));
            // Size and color are applied on every bind, not only at inflation.
            holder.txtViewLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.txtViewLeft.setTextColor(getContext().getResources().getColor(
                    R.color.color_black));

            return header_view;
        }
        return convertView;
    }

    /**
     * Returns the second dash-separated piece, or the input when split leaves fewer than two
     * pieces. "A-B-C" gives "B". "-B" also gives "B", because the leading empty piece counts. For
     * "A-", split drops the trailing empty piece and leaves one, so "A-" comes back unchanged. A
     * null title throws on contains.
     */
    public String getTitle(String title) {
        if (title.contains("-")) {
            String[] t = title.split("-");
            if (t.length >= 2) {
                title = t[1];
            }
        }
        return title;
    }
}
