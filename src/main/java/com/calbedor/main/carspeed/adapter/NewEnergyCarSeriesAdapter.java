/*
 * Renders a sectioned list of car series rows, each with an image, name, price range, sale-status
 * badge, tip texts and an optional extra price line. Section headers show only the section name,
 * with their background view hidden. For each row, getItemView fills the views and sets the badge.
 * It then calls handlerLabelDisplay, which measures the name against the width left after the
 * badge. That decides whether the label layout sits to the right of the title or below it, and it
 * moves the price under whichever one is lower. The constructor computes that available width and
 * a shared placeholder drawable once.
 */
package com.calbedor.main.carspeed.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.adapter.base.CarBaseSectionAdapter;
import com.calbedor.main.carspeed.bean.SeriesEntity;
import com.calbedor.main.carspeed.bean.SeriesSectionEntity;
import com.calbedor.main.carspeed.view.CombiTextView;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.uikit.picture.view.imageview.AHDisplayOptions;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;
import com.calbedor.uikit.picture.view.imageview.AHRoundingParams;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

public class NewEnergyCarSeriesAdapter extends CarBaseSectionAdapter<QuickIndexBaseEntity, SeriesSectionEntity> {
    /**
     * Pixels left for the title and badge: screen width minus 121dp and 92dp. For example, at
     * 1080px and density 3 this is 1080 - 363 - 276 = 441.
     */
    private int DISPLAYREGION;

    @Override
    public View getItemView(int section, int position, View view, ViewGroup parent) {
        // Negative indices return the passed view untouched, which may be null.
        if (section >= 0 && position >= 0) {
            SeriesEntity seriesEntity = (SeriesEntity) this.getItem(section, position);
            NewEnergyCarSeriesAdapter.ViewHolder viewHolder;
            // One-time setup per inflated row: find the views, style the price text, and set a
            // placeholder with 4dp rounded corners for the image. Recycled rows get the holder
            // from the tag.
            if (view == null) {
                view = LayoutInflater.from(this.getContext()).inflate(R.layout.car_newenergy_drawer_row, (ViewGroup) null);
                viewHolder = new NewEnergyCarSeriesAdapter.ViewHolder();
                viewHolder.img = (AHPictureView) view.findViewById(R.id.car_energy_drawer_row_image);
                viewHolder.name = (TextView) view.findViewById(R.id.car_energy_drawer_row_title);
                viewHolder.price = (CombiTextView) view.findViewById(R.id.car_energy_drawer_row_price);
                viewHolder.tipinfotitle = (TextView) view.findViewById(R.id.tipinfotitle);
                viewHolder.newenergypricetip_price = (TextView) view.findViewById(R.id.newenergypricetip_price);
                viewHolder.subtipinfo = (TextView) view.findViewById(R.id.subtipinfo);
                viewHolder.tipinfo = (TextView) view.findViewById(R.id.tipinfo);
                viewHolder.state = (TextView) view.findViewById(R.id.car_energy_drawer_row_state);
                viewHolder.price.setTitleSize(14);
                viewHolder.price.setTitleTypeFace(FontsUtil.getGilRoyBoldFont());
                viewHolder.price.setSubTitleSize(13);
                viewHolder.price.setSubtitleTopPadding(1);
                viewHolder.price.setTitleColor(mContext.getResources().getColor(R.color.color_F85415));
                viewHolder.price.setSubTitleColor(mContext.getResources().getColor(R.color.color_F85415));

                viewHolder.labelLayout = (LinearLayout) view.findViewById(R.id.label_layout);
                AHDisplayOptions options = AHDisplayOptions.newInstance(this.mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
                int round = ScreenUtils.dpToPxInt(this.getContext(), 4);
                options.setRoundingParams((new AHRoundingParams()).setCornersRadius((float) round));
                options.setPlaceholderImage(imageColorDrawable);
                viewHolder.img.setDisplayOptions(options);
                view.setTag(viewHolder);
            } else {
                viewHolder = (NewEnergyCarSeriesAdapter.ViewHolder) view.getTag();
            }

            viewHolder.img.setPictureUrl(seriesEntity.getImgUrl());
            viewHolder.name.setText(seriesEntity.getName());

            // getPricebetween must not be null here, since contains is called on it. Prices marked
            // as stopped selling or with no quote take the gray title color instead of orange.
            if (!seriesEntity.getPricebetween().contains("停售") && !seriesEntity.getPricebetween().contains("暂无报价")) {
                viewHolder.price.setTitleColor(this.mContext.getResources().getColor(R.color.color_F85415));
                viewHolder.price.setSubTitleColor(this.mContext.getResources().getColor(R.color.color_F85415));
            } else {
                viewHolder.price.setTitleColor(this.mContext.getResources().getColor(R.color.color_gray));
            }

            viewHolder.price.setCombiText(seriesEntity.getPricebetween());
            // Type 0 shows a not-yet-on-sale badge in style 5, and type 40 shows a stopped-selling
            // badge in style 6. Every other type hides the badge, so a recycled row never keeps an
            // old one.
            switch (seriesEntity.getType()) {
                case 0:
                    viewHolder.state.setVisibility(View.VISIBLE);
                    this.initLabelViewUI(viewHolder.state, 5);
                    viewHolder.state.setText("未售");
                    break;
                case 40:
                    viewHolder.state.setVisibility(View.VISIBLE);
                    this.initLabelViewUI(viewHolder.state, 6);
                    viewHolder.state.setText("停售");
                    break;
                default:
                    viewHolder.state.setVisibility(View.GONE);
            }

            viewHolder.tipinfotitle.setText(seriesEntity.getTipinfotitle());
            viewHolder.tipinfo.setText(seriesEntity.getTipinfo());
            // The tip text is shown as a prefix to the extra price, and only when that price is
            // non-empty.
            if (!TextUtils.isEmpty(seriesEntity.getNewenergyprice())) {
                viewHolder.newenergypricetip_price.setVisibility(View.VISIBLE);
                viewHolder.newenergypricetip_price.setText(seriesEntity.getNewenergypricetip() + seriesEntity.getNewenergyprice());
            } else {
                viewHolder.newenergypricetip_price.setVisibility(View.GONE);
            }

            // Must run after the badge is set above, because the measurement reads the badge's
            // visibility and text.
            handlerLabelDisplay(seriesEntity, viewHolder);
            if (TextUtils.isEmpty(seriesEntity.getSubtipinfo())) {
                viewHolder.subtipinfo.setVisibility(View.GONE);
            } else {
                // Runs after handlerLabelDisplay, so for rows without a badge this 5dp margin
                // replaces the price top margin that the layout step chose.
                if (seriesEntity.getType() != 0 && seriesEntity.getType() != 40) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.price.getLayoutParams();
                    params.topMargin = ScreenUtils.dpToPxInt(mContext, 5);
                }

                viewHolder.subtipinfo.setText(seriesEntity.getSubtipinfo());
                viewHolder.subtipinfo.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    // Puts the label below the title when the name does not fit beside it, otherwise to its right
    private void handlerLabelDisplay(SeriesEntity brandsEntity, NewEnergyCarSeriesAdapter.ViewHolder viewHolder) {
        // A null entity or empty name measures as an empty string, width 0, which always fits
        // beside the title.
        String text = "";
        if (brandsEntity != null && !TextUtils.isEmpty(brandsEntity.getName())) {
            text = brandsEntity.getName();
        }

        int spaceLength = this.DISPLAYREGION;
        int dataWidth = (int) viewHolder.name.getPaint().measureText(text);
        int limitLength = (int) this.getTextViewWidth(viewHolder.state);
        int labelPadding = ScreenUtils.dpToPxInt(this.mContext, 10);
        // For example, with a 441px region, a hidden badge (0px) and 10dp padding at density 3
        // (30px), 411px remain. A name measuring 450px then goes to the below branch.
        spaceLength -= limitLength + labelPadding;
        RelativeLayout.LayoutParams labelLayout = (RelativeLayout.LayoutParams) viewHolder.name.getLayoutParams();
        RelativeLayout.LayoutParams priceRl = (RelativeLayout.LayoutParams) viewHolder.price.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams;
        // Both branches set the same BELOW rule on the price params. addRule overwrites an earlier
        // anchor for the same verb, so a recycled row switches its anchor cleanly.
        if (dataWidth > spaceLength) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.car_energy_drawer_row_title);
            layoutParams.topMargin = ScreenUtils.dpToPxInt(this.mContext, 5.0F);
            viewHolder.labelLayout.setLayoutParams(layoutParams);
            priceRl.topMargin = ScreenUtils.dpToPxInt(this.mContext, 5.0F);
            priceRl.addRule(RelativeLayout.BELOW, R.id.label_layout);
            labelLayout.topMargin = ScreenUtils.dpToPxInt(this.mContext, 5.0F);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.car_energy_drawer_row_title);
            layoutParams.leftMargin = ScreenUtils.dpToPxInt(this.mContext, 10.0F);
            layoutParams.topMargin = ScreenUtils.dpToPxInt(this.mContext, 10.0F);
            viewHolder.labelLayout.setLayoutParams(layoutParams);
            priceRl.topMargin = ScreenUtils.dpToPxInt(this.mContext, 12.0F);
            priceRl.addRule(RelativeLayout.BELOW, R.id.car_energy_drawer_row_title);
            labelLayout.topMargin = ScreenUtils.dpToPxInt(this.mContext, 10.0F);
        }

    }

    /**
     * Returns 0 for a null, GONE or blank-text view. Otherwise it returns the text width plus
     * twice the left padding plus 5dp. For example, 60px text with 12px padding at density 3 gives
     * 60 + 24 + 15 = 99.
     */
    private float getTextViewWidth(TextView textView) {
        if (textView == null) {
            return 0.0F;
        } else if (textView.getVisibility() == View.GONE) {
            return 0.0F;
        } else {
            return TextUtils.isEmpty(textView.getText().toString().trim()) ? 0.0F : textView.getPaint().measureText(textView.getText().toString()) + (float) (textView.getPaddingLeft() * 2) + (float) ScreenUtils.dpToPxInt(this.mContext, 5);
        }
    }

    /**
     * Picks a background and text color per label type. Types 7, 8 and any unknown type share the
     * blue background and the initial #0055FF color. The padding is 4dp horizontally and half that
     * vertically, so 12px and 6px at density 3.
     */
    private void initLabelViewUI(TextView label, int labelType) {
        String labelColor = "#0055FF";
        int padding = ScreenUtils.dpToPxInt(this.mContext, 4.0F);
        Drawable labelBg;
        switch (labelType) {
            case 3:
                labelBg = label.getResources().getDrawable(R.drawable.series_label_orange_alpha);
                labelColor = "#FF6600";
                break;
            case 4:
                labelBg = label.getResources().getDrawable(R.drawable.series_label_orange);
                labelColor = "#ffffff";
                break;
            case 5:
                labelBg = label.getResources().getDrawable(R.drawable.series_label_00bebe);
                labelColor = "#00BEBE";
                break;
            case 6:
                labelBg = label.getResources().getDrawable(R.drawable.series_label_ccd3e5);
                labelColor = "#666D7F";
                break;
            case 7:
                labelBg = label.getResources().getDrawable(R.drawable.series_label_blue);
                break;
            case 8:
                labelBg = label.getResources().getDrawable(R.drawable.series_label_blue);
                break;
            default:
                labelBg = label.getResources().getDrawable(R.drawable.series_label_blue);
        }

        // COMPLEX_UNIT_SP makes this 11sp.
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
        label.setTextColor(Color.parseColor(labelColor));
        label.setBackground(labelBg);
        label.setPadding(padding, padding / 2, padding, padding / 2);
    }

    /**
     * One placeholder instance shared by the display options of every row, created in the
     * constructor.
     */
    private ColorDrawable imageColorDrawable;
    private Context mContext;

    /**
     * Views cached per row so rebinding skips findViewById.
     */
    static class ViewHolder {
        AHPictureView img;
        TextView name;
        CombiTextView price;
        TextView tipinfotitle;
        TextView tipinfo;
        TextView subtipinfo;
        TextView newenergypricetip_price;
        TextView state;
        LinearLayout labelLayout;
    }

    static class SectionViewHolder {
        TextView txtViewLeft;
        View rlRooter;

        SectionViewHolder() {
        }
    }

    /**
     * The placeholder and DISPLAYREGION are computed once from the screen width at construction
     * and are not recomputed later.
     */
    public NewEnergyCarSeriesAdapter(Context context) {
        super(context);
        mContext = context;
        imageColorDrawable = new ColorDrawable(getContext().getResources().getColor(R.color.color_background));
        DISPLAYREGION = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext, 121f) - ScreenUtils.dpToPxInt(mContext, 92f);
    }

    /**
     * Negative sections return the passed view unchanged. Otherwise the header shows the section
     * name, and its background view is hidden on every bind.
     */
    @Override
    public View getSectionView(int section, View view, ViewGroup parent) {
        if (section >= 0) {
            SeriesSectionEntity str = this.getSection(section);
            NewEnergyCarSeriesAdapter.SectionViewHolder ex;
            if (view == null) {
                ex = new NewEnergyCarSeriesAdapter.SectionViewHolder();
                view = LayoutInflater.from(this.getContext()).inflate(R.layout.quickindex_main_base_item, (ViewGroup) null);
                ex.txtViewLeft = (TextView) view.findViewById(R.id.tv_title_label);
                ex.rlRooter = view.findViewById(R.id.rl_section_bg);
                ex.txtViewLeft.getPaint().setAntiAlias(true);
                view.setTag(ex);
            } else {
                ex = (NewEnergyCarSeriesAdapter.SectionViewHolder) view.getTag();
            }

            ex.txtViewLeft.setText(str.getName());
            ex.rlRooter.setVisibility(View.GONE);
        }

        return view;
    }
}
