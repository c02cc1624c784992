/*
 * Lists colour filter rows with three view types: 1 for a colour entry, 2 for a title, 3 for a
 * subtitle. Each entity reports its own type. Stop-sale colours are hidden at height 0 until their
 * subtitle is tapped, tracked separately for interior rows (neishiType 1) and all others.
 * setFromSpec opens both groups at once and hides the subtitles instead. Colour row clicks go to
 * the listener from addOnClickListener, which has to be set before any holder is created.
 */
package com.calbedor.main.carspeed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.CarPicColorEntity;
import com.calbedor.main.carspeed.util.StringUtil;
import com.calbedor.main.carspeed.view.ImageIconView;

import java.util.ArrayList;
import java.util.List;

public class CarPicFilterAdapter extends RecyclerView.Adapter<CarPicFilterAdapter.CarColorFilterBaseVH> {

    /**
     * Each entity gives its own view type, name and state. setList keeps the caller's list itself
     * rather than a copy.
     */
    private List<CarPicColorEntity> list = new ArrayList<>();
    private Context mContext;
    private boolean isFromSpec;
    private boolean showStopSaleColor;
    private boolean showStopSaleNeiShiColor;

    public CarPicFilterAdapter(Context context) {
        this.mContext = context;
    }

    public List<CarPicColorEntity> getList() {
        return list;
    }

    public void setList(List<CarPicColorEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Call this before binding: it opens both stop-sale groups, and later subtitle binds collapse
     * their rows to height 0.
     */
    public void setFromSpec(boolean fromSpec) {
        isFromSpec = fromSpec;
        //直接展开停售颜色，不再显示展开用的子标题
        if(fromSpec){
            showStopSaleColor = true;
            showStopSaleNeiShiColor = true;
        }
    }

    public boolean isShowStopSaleColor() {
        return showStopSaleColor;
    }

    public void setShowStopSaleColor(boolean showStopSaleColor) {
        this.showStopSaleColor = showStopSaleColor;
    }

    public boolean isShowStopSaleNeiShiColor() {
        return showStopSaleNeiShiColor;
    }

    public void setShowStopSaleNeiShiColor(boolean showStopSaleNeiShiColor) {
        this.showStopSaleNeiShiColor = showStopSaleNeiShiColor;
    }

    @Override
    public CarColorFilterBaseVH onCreateViewHolder(ViewGroup viewGroup, int i) {
        CarColorFilterBaseVH carColorFilterBaseVH = null;

        // Holders exist only for types 1, 2 and 3; any other type leaves the holder null.
        switch (i) {
            case 1:
                View colorView = LayoutInflater.from(mContext).inflate(R.layout.layout_car_pic_color_filter_item_view, viewGroup, false);
                carColorFilterBaseVH = new ColorViewHolder(colorView);
                break;
            case 2:
                View titleView = LayoutInflater.from(mContext).inflate(R.layout.colorselect_title, viewGroup, false);
                carColorFilterBaseVH =  new TitleViewHolder(titleView);
                break;
            case 3:
                View subTitleView = LayoutInflater.from(mContext).inflate(R.layout.colorselect_subtitle, viewGroup, false);
                carColorFilterBaseVH = new SubTitleViewHolder(subTitleView);
                break;
        }
        return  carColorFilterBaseVH;
    }

    @Override
    public void onBindViewHolder(CarColorFilterBaseVH viewHolder, int position) {
            viewHolder.bindData(position);

    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows.
        return CollectionUtils.isEmpty(list) ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getItemViewType();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids follow the row order.
        return position;
    }

    class TitleViewHolder extends CarColorFilterBaseVH {
        TextView title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.color_title);
        }

        @Override
        void bindData(int position) {
            title.setText(list.get(position).getName());
        }
    }

    class SubTitleViewHolder extends CarColorFilterBaseVH {

        View root;
        TextView subTitle;
        View left;
        View right;

        public SubTitleViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            subTitle = (TextView) itemView.findViewById(R.id.color_title);
            left = itemView.findViewById(R.id.color_title_divider);
            right = itemView.findViewById(R.id.color_title_divider_right);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the entity set in bindData. neishiType 1 opens the interior
                    // stop-sale group and anything else opens the exterior group. Nothing here
                    // closes a group.
                    if (v.getTag() instanceof CarPicColorEntity) {
                        if (((CarPicColorEntity) v.getTag()).getNeishiType() == 1) {
                            if (!showStopSaleNeiShiColor) {
                                showStopSaleNeiShiColor = true;
                            }
                        } else {
                            if (!showStopSaleColor) {
                                showStopSaleColor = true;
                            }
                        }

                        // A full refresh makes every colour row recalculate its height from the
                        // new flags.
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public void bindData(int position) {
            CarPicColorEntity carPicColorEntity = list.get(position);
            subTitle.setText(carPicColorEntity.getName());
            root.setTag(list.get(position));
            // An open group shows gray text with side dividers and no arrow. A closed group shows
            // black text with a triangle, inviting a tap.
            if (carPicColorEntity.getNeishiType() == 1) {
                if (showStopSaleNeiShiColor) {
                    subTitle.setTextColor(subTitle.getResources().getColor(R.color.color_gray));
                    left.setVisibility(View.VISIBLE);
                    right.setVisibility(View.VISIBLE);
                    subTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    subTitle.setTextColor(subTitle.getResources().getColor(R.color.color_black));
                    left.setVisibility(View.GONE);
                    right.setVisibility(View.GONE);
                    subTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, subTitle.getResources().getDrawable(R.drawable.icon_triangle_black), null);
                }
            } else {
               if (showStopSaleColor) {
                    subTitle.setTextColor(subTitle.getResources().getColor(R.color.color_gray));
                    left.setVisibility(View.VISIBLE);
                    right.setVisibility(View.VISIBLE);
                   subTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

               } else {
                   subTitle.setTextColor(subTitle.getResources().getColor(R.color.color_black));
                    left.setVisibility(View.GONE);
                    right.setVisibility(View.GONE);
                   subTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, subTitle.getResources().getDrawable(R.drawable.icon_triangle_black), null);
                }
            }
            // When opened from a spec, the groups are already open, so the subtitle row is
            // collapsed to height 0.
            if(isFromSpec){
                root.getLayoutParams().height = 0;
            }
        }
    }

    class ColorViewHolder extends CarColorFilterBaseVH {

        private TextView text;
        private View root;
        private ImageIconView imageColor;

        public ColorViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            text = (TextView) itemView.findViewById(R.id.textView);
            imageColor = (ImageIconView) root.findViewById(R.id.image_color);
            // The swatch is fixed at 20dp square, whatever the layout file says.
            imageColor.getLayoutParams().width = ScreenUtils.dpToPxInt(mContext, 20);
            imageColor.getLayoutParams().height = ScreenUtils.dpToPxInt(mContext, 20);
            // Only a listener added before this holder was created is attached; a later
            // addOnClickListener call does not reach existing holders.
            if (onClickListener != null) {
                root.setOnClickListener(onClickListener);
            }
        }

        @Override
        public  void bindData(int position){
            CarPicColorEntity carPicColorEntity = list.get(position);
            String text1 = carPicColorEntity.getName();
            text.setText(text1);
            // The "全部颜色" entry shows text only, with no swatch.
            if (!"全部颜色".equals(text1)) {
                setImageColor(carPicColorEntity.getParam2());
                imageColor.setVisibility(View.VISIBLE);
            } else {
                imageColor.setVisibility(View.GONE);
            }
            // The entity goes into the tag so the shared click listener can tell which colour was
            // tapped.
            root.setSelected(carPicColorEntity.isChecked());
            root.setTag(carPicColorEntity);
            // Reset first because recycled holders may still carry a 0 height from a hidden
            // stop-sale row.
            root.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;


            // A stop-sale colour stays at height 0 until its group is opened: the interior flag
            // for neishiType 1, the exterior flag otherwise.
            if (carPicColorEntity.isStopSale()) {
                if (carPicColorEntity.getNeishiType() == 1) {
                    root.getLayoutParams().height = showStopSaleNeiShiColor ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
                } else {
                    root.getLayoutParams().height = showStopSaleColor ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
                }
            }
        }

        private void setImageColor(String color) {
            // A value with "/" is drawn as two colours and anything else as one. With limit -1,
            // "X/" splits to "X" and "", so index 1 always exists.
            if (StringUtil.isNull(color) || color.indexOf("/") == -1) {
                imageColor.setColor("", color, "");
            } else {
                String[] carColors = color.split("/", -1);
                imageColor.setColor("", carColors[0], carColors[1]);
            }
        }
    }

    /**
     * Subclasses bind by position and read from the adapter's list, so they reflect its current
     * contents and flags.
     */
    abstract class  CarColorFilterBaseVH extends  RecyclerView.ViewHolder{

        public CarColorFilterBaseVH(View itemView) {
            super(itemView);
        }

        abstract void bindData(int position);
    }

    /**
     * Shared by every colour row created after it is set.
     */
    private View.OnClickListener onClickListener;
    public void addOnClickListener(View.OnClickListener listener){
        this.onClickListener = listener;
    }


}
