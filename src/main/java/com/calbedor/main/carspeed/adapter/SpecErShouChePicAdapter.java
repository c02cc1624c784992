/*
 * Binds a list of used-car picture cards into a RecyclerView, each showing an image, city, tags
 * and a price made from the price name plus its value. Data arrives through setData, which
 * replaces the list and redraws all rows; until then the count is zero. Each bind stores the item
 * on its image view's tag, and the click handler created once per holder reads that tag and passes
 * it to the registered OnItemClickListener.
 */
package com.calbedor.main.carspeed.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.ErShouChePicItem;
import com.calbedor.uikit.picture.view.imageview.AHDisplayOptions;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;
import com.calbedor.uikit.picture.view.imageview.AHRoundingParams;

import java.util.List;

public class SpecErShouChePicAdapter extends RecyclerView.Adapter<SpecErShouChePicAdapter.ItemViewHolder> {

    private List<ErShouChePicItem> mList;
    private OnItemClickListener listener;
    private Context mContext;

    public SpecErShouChePicAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent without attaching keeps the layout_ attributes on the item's root element.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_spec_ershouche_item, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder itemViewHolder, int i) {
        ErShouChePicItem bean = mList.get(i);
        itemViewHolder.cityname.setText(bean.getCityname());
        // The city label is hidden when the city name is empty.
        itemViewHolder.cityname.setVisibility(TextUtils.isEmpty(bean.getCityname()) ? View.GONE : View.VISIBLE);
        itemViewHolder.tags.setText(bean.getTags());
        itemViewHolder.price.setText(bean.getPricename() + bean.getPrice());
        itemViewHolder.image.setPictureUrl(bean.getImage());
        // Tagging the image with the current item lets the single click handler made per holder
        // report whichever item is bound now.
        itemViewHolder.image.setTag(bean);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public AHPictureView image;
        public TextView cityname;
        public TextView tags;
        public TextView price;

        public ItemViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.image);
            this.cityname = view.findViewById(R.id.cityname);
            this.tags = view.findViewById(R.id.tag);
            this.price = view.findViewById(R.id.price);

            // Display options (center crop, placeholder, 4dp rounded corners) are built once per
            // holder rather than on each bind.
            AHDisplayOptions options = AHDisplayOptions
                    .newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
            options.setPlaceholderImage(R.drawable.logo_276_207);
            int roundingRadius = ScreenUtils.dpToPxInt(mContext, 4);
            options.setRoundingParams(
                    new AHRoundingParams()
                            .setCornersRadius(roundingRadius));
            image.setDisplayOptions(options);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so one registered after binding still
                    // receives clicks; an untagged image or a missing listener does nothing.
                    if (image.getTag() != null && listener != null) {
                        listener.onClick((ErShouChePicItem) image.getTag());
                    }

                }
            });
        }
    }

    /**
     * Assigns the raw list reference without a type check; its elements must be ErShouChePicItem,
     * since onBindViewHolder reads them as such.
     */
    public void setData(List list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(ErShouChePicItem bean);
    }
}
