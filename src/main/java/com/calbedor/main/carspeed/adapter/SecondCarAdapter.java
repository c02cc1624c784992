/*
 * Backs a list widget with second-hand car spec entities and picks one of three row kinds from
 * each entity's entitytype. The add, update and delete methods change the single backing list and
 * call notifyDataSetChanged, so the widget asks again for getCount, getItemViewType and getView.
 * List rows inflate a layout once and are then bound by setSecondCarListItemData, which fills the
 * image, title, price and tip, and adds up to three tag labels built by generateLable. Its mark
 * line has every slash drawn as an image through onSpanSolid. Grid rows reuse a view given to the
 * constructor, and no-data rows inflate a new loading-view layout on each call.
 */
package com.calbedor.main.carspeed.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.SecondCarSpecEntity;
import com.calbedor.main.carspeed.view.CombiTextView;
import com.calbedor.uikit.loading.AHUILoadingView;
import com.calbedor.uikit.picture.view.imageview.AHDisplayOptions;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;

import java.util.ArrayList;
import java.util.List;

public class SecondCarAdapter extends BaseAdapter{

    private List<SecondCarSpecEntity> mData;
    private Context mContext;
    /**
     * View returned for grid rows when no recycled view is offered; the same instance is handed
     * out for every such row.
     */
    private View vNoLocalView;

    /**
     * These values are matched against entitytype and must stay within 0 to getViewTypeCount() -
     * 1, because the widget uses the view type as an index into its recycled-view pools.
     */
    public static final int TYPE_LIST = 0;
    public static final int TYPE_GRID = 1;
    public static final int TYPE_LIST_NO_DATA = 2;

    public SecondCarAdapter(Context context, View viewNoData){
        this.mContext = context;
        this.vNoLocalView = viewNoData;
        mData = new ArrayList<>();
    }

    /**
     * Appends to the list; null or empty input leaves the list as it is and triggers no refresh.
     */
    public void addData(List<SecondCarSpecEntity> tempData){

        if (tempData == null || tempData.size() == 0) {
            return;
        }
        mData.addAll(tempData);
        notifyDataSetChanged();
    }

    /**
     * Replaces all contents, but null or empty input is ignored, so this cannot be used to clear
     * the list.
     */
    public void updateData(List<SecondCarSpecEntity> tempData){

        if (tempData == null || tempData.size() == 0) {
            return;
        }
        mData.clear();
        mData.addAll(tempData);
        notifyDataSetChanged();
    }

    public void updateData(SecondCarSpecEntity tempData){

        if (tempData == null) {
            return;
        }
        mData.clear();
        mData.add(tempData);
        notifyDataSetChanged();
    }

    public void addData(SecondCarSpecEntity tempData){

        if (tempData == null) {
            return;
        }
        mData.add(tempData);
        notifyDataSetChanged();
    }

    /**
     * Removes every element that the entity's equals matches with one in tempData; refreshes only
     * when something was passed in.
     */
    public void deleteData(List<SecondCarSpecEntity> tempData){

        if (tempData != null && tempData.size() > 0) {
            mData.removeAll(tempData);
            notifyDataSetChanged();
        }
    }

    public void deleteData(SecondCarSpecEntity tempData){

        if (tempData != null) {
            // List.remove(Object) drops only the first matching element.
            mData.remove(tempData);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live backing list, not a copy; changes made through it do not notify the widget.
     */
    public List<SecondCarSpecEntity> getData() {
        return mData;
    }

    @Override
    public int getViewTypeCount() {
        // One view type for each TYPE_ constant.
        return 3;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // An entitytype outside 0 to 2 breaks the widget's view recycling, which relies on this
        // value.
        return mData.get(position).entitytype;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids do not stay stable when data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SecondCarSpecEntity entity = mData.get(position);
        // An entitytype other than the three constants falls through every branch and returns
        // convertView unchanged, which may be null.
        int type = entity.entitytype;
        if (type == TYPE_LIST) {
            convertView = getSecondCarListItemView(convertView);
            setSecondCarListItemData(convertView, entity);
        } else if (type == TYPE_GRID) {
            convertView = getSecondCarGirdItemView(convertView);
        } else if (type == TYPE_LIST_NO_DATA) {
            // Always inflated anew, ignoring convertView, so a recycled view is never reused for
            // this row kind.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.second_car_item_4, null);
            ((AHUILoadingView)convertView.findViewById(R.id.second_car_error_header_layout)).setLoadingType(3);
            ((AHUILoadingView)convertView.findViewById(R.id.second_car_error_header_layout)).setNoDataContent("暂无二手车");
            ((AHUILoadingView)convertView.findViewById(R.id.second_car_error_header_layout)).setLoadReultAssistContent("");
        }
        return convertView;
    }

    /**
     * 列表型item信息赋值
     * @param convertView
     * @param entity
     */
    private void setSecondCarListItemData(View convertView, SecondCarSpecEntity entity) {

        // ** 左边主要信息
        // 图片
        AHPictureView ivIcon = (AHPictureView) convertView.findViewById(R.id.second_car_item_img);
        // 标题
        TextView tvTitle = (TextView) convertView.findViewById(R.id.second_car_item_title);
        TextView tvMarkBar = (TextView) convertView.findViewById(R.id.second_car_item_mark);
        // 价格
        CombiTextView tvPrice = (CombiTextView) convertView.findViewById(R.id.second_car_item_price);
        // Sizes are set again on every bind because rows are recycled.
        tvPrice.setTitleSize(14);
        tvPrice.setSubTitleSize(14);
        // 标签
        LinearLayout llTags = (LinearLayout) convertView.findViewById(R.id.second_car_item_lable);
        // Clears tags left by a recycled row; without this, labels would pile up on each bind.
        llTags.removeAllViews();

        // 提示
        TextView tvTip = (TextView) convertView.findViewById(R.id.second_car_item_tip);
        // 赋值
        if (TextUtils.isEmpty(entity.tip)) {
            tvTip.setVisibility(View.GONE);
        } else {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(entity.tip);
        }
        // 图片
        String oldUrl = (String)ivIcon.getTag();
        // The tag holds the URL last bound to this view; when a recycled row showed a different
        // URL, its old bitmap is cleared so it doesn't show while the new one loads.
        if (oldUrl != null && !oldUrl.equals(entity.specimage)) {
            ivIcon.setImageBitmap(null);
        }
        ivIcon.setTag(entity.specimage);
        AHDisplayOptions aHHDisplayOptions = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
        ivIcon.setDisplayOptions(aHHDisplayOptions);
        ivIcon.setPictureUrl(entity.specimage);
        ivIcon.setAspectRatio(1.0f);
        // 车型名称
        tvTitle.setText(entity.specname);

        // 价格
        tvPrice.setCombiText(entity.price);


        // entity.mark must not be null. Each slash gets spaces around it, e.g. "2018/30000km"
        // becomes "2018 / 30000km", and onSpanSolid then covers each slash with an image.
        String markStr = entity.mark.replace("/", " / ");
        SpannableString sp = new SpannableString(markStr);
        onSpanSolid(markStr, sp, 0);
        tvMarkBar.setText(sp);
        // 标签，最多显示三个
        if (!TextUtils.isEmpty(entity.submark)) {
            String [] tagArray = entity.submark.split(",");
            if (tagArray != null && tagArray.length > 0) {
                for (int i = 0; i < tagArray.length; i++) {

                    // Only indices 0 to 2 become labels, then the loop breaks; "a,b,c,d" gives
                    // three labels.
                    if (i <= 2) {
                        TextView tvLable = generateLable();
                        tvLable.setText(tagArray[i]);
                        // The first label has no left margin, and each later one gets 5dp of
                        // spacing. The cast works because generateLable sets LinearLayout params.
                        if (i != 0) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvLable.getLayoutParams();
                            layoutParams.leftMargin = ScreenUtils.dpToPxInt(mContext, 5);
                            tvLable.setLayoutParams(layoutParams);
                        }
                        llTags.addView(tvLable);
                    } else {
                        break;
                    }
                }
            }
        }
    }

    /**
     * 将每个 "/" 替换为斜线图片
     */
    private void onSpanSolid(String spanStr, SpannableString spannableStringResourceId, int startIndex) {
        String sizeRegex = "/";
        // Searches for the next slash from startIndex, puts an ImageSpan over that single
        // character, then recurses from the following index until indexOf returns -1. For "a / b"
        // the slash at index 2 gets the span [2,3). The recursion depth equals the slash count.
        int pos = spanStr.indexOf(sizeRegex, startIndex);
        if (pos != -1) {
            int end = pos + 1;
            int start = pos;
            Drawable pictureDrawable = mContext.getResources().getDrawable(R.drawable.icon_backslash);
            // Bounds must be set to the intrinsic size; a Drawable starts with empty bounds, so
            // the ImageSpan would draw nothing.
            pictureDrawable.setBounds(0,0,pictureDrawable.getIntrinsicWidth(),pictureDrawable.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(pictureDrawable, ImageSpan.ALIGN_BOTTOM);
            spannableStringResourceId.setSpan(imageSpan,start ,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            onSpanSolid(spanStr, spannableStringResourceId, end);
        }
    }

    /**
     * 产生标签
     * @return
     */
    private TextView generateLable() {

        // Creates a new label on each call, with WRAP_CONTENT LinearLayout params so the caller
        // can cast and adjust its margins.
        TextView tvLable = new TextView(mContext);
        LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvLable.setLayoutParams(LayoutParams);

        int padding = ScreenUtils.dpToPxInt(mContext,3);
        tvLable.setPadding(padding,padding,padding,padding);
        tvLable.setTextColor(mContext.getResources().getColor(R.color.color_00BEBE));
        tvLable.setTextSize(TypedValue.COMPLEX_UNIT_SP,9);
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.bg_label_green_alpha);
        tvLable.setBackground(drawable);

        return tvLable;
    }

    /**
     * 获取列表型item
     * @param convertView
     */
    private View getSecondCarListItemView(View convertView){

        if (convertView == null) {
            // Inflating with a null parent means the layout root's own layout_ attributes are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.second_car_item, null);
        }

        return convertView;
    }

    /**
     * 获取宫格型item
     * @param convertView
     */
    private View getSecondCarGirdItemView(View convertView) {

        if (convertView == null) {
            // With no recycled view, the shared constructor view is returned; a recycled view is
            // reused as it is, and no data is bound to grid rows.
            return vNoLocalView;
        }
        return convertView;
    }
}
