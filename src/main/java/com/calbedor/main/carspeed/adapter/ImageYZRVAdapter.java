/*
 * Feeds a RecyclerView with image cards that are half the screen width wide, each as tall as its
 * own image's aspect ratio needs. initData replaces the whole list, and resize recomputes the
 * shared width. Both then rebind every item. Each view holder configures its picture view once.
 * Each bind then sets the entity tag, a size made for that entity, and the picture URL with a JSON
 * string holding the series and spec ids.
 */
package com.calbedor.main.carspeed.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.ImageEntity;
import com.calbedor.main.carspeed.view.RoundCornerFrameLayout;
import com.calbedor.uikit.picture.view.imageview.AHDisplayOptions;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;
import com.calbedor.uikit.picture.view.imageview.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageYZRVAdapter extends RecyclerView.Adapter<ImageYZRVAdapter.YZViewHolder> {

    private List<ImageEntity> mList = new ArrayList<ImageEntity>();
    private Context mContext;
    /**
     * Card width in pixels, set only by resize, which the constructor calls before any bind.
     */
    private int mImgWidth;

    private View.OnClickListener onClickListener;

    public ImageYZRVAdapter(Context context, View.OnClickListener clickListener){
        mContext=context;
        onClickListener = clickListener;
        resize();
    }

    @Override
    public YZViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new YZViewHolder(LayoutInflater.from(mContext).inflate(R.layout.car_images_item,null));
    }

    @Override
    public void onBindViewHolder(YZViewHolder datumSearchViewHolder, int position) {
        ImageEntity categoryEntity = mList.get(position);
        loadImage(datumSearchViewHolder.image, categoryEntity);
    }

    private void loadImage(AHPictureView imageView,ImageEntity imageEntity){
        imageView.setTag(R.id.pic_image_entity_key, imageEntity);
        // A fresh params object per bind, because the height depends on each entity's image
        // dimensions.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(mImgWidth, getItemHeight(imageEntity)));
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("seriesid", imageEntity.getSeriesId());
            jobj.put("specid", imageEntity.getSpecId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A failed put is only logged, and the JSON string is still built from what was added.
        imageView.setPictureUrl(imageEntity.getSmallPic(), new ImageInfo(jobj.toString(), imageEntity.getSourceurl()));
    }

    private int getItemHeight(ImageEntity imageEntity){
        //原图宽或高为0时按wrap高
        if (imageEntity.getHeight() != 0 && imageEntity.getWidth() != 0) {
            // The float division keeps the ratio from truncating to 0. For example, an 800x600
            // image with a 495px card gives 600 / 800 * 495 = 371.25, which is cast to 371.
            return (int) (imageEntity.getHeight() * 1.0F / imageEntity.getWidth() * mImgWidth);
        }
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the adapter position, so it follows the slot rather than the entity if
        // the list changes.
        return position;
    }

    public void resize()
    {
        // For example, on a 1080px screen at density 3, 30dp is 90px, so each card is (1080 - 90)
        // / 2 = 495px wide.
        mImgWidth=(ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext, 30))/2;
        notifyDataSetChanged();
    }

    public void initData(List<ImageEntity> list){
        // A null list is ignored and the current items stay. Otherwise the entries are copied into
        // the adapter's own list, so later changes to the caller's list do not show until initData
        // is called again.
        if(list!=null){
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * An inner class, so it reads the adapter's context and click listener. FIT_XY stretches to
     * the params set in loadImage, and because that height follows the image's aspect ratio,
     * known-size images keep their proportions.
     */
    class YZViewHolder extends RecyclerView.ViewHolder {
        RoundCornerFrameLayout roundCorner;
        AHPictureView image;

        public YZViewHolder(View view) {
            super(view);
            roundCorner = (RoundCornerFrameLayout) view.findViewById(R.id.fl_round_corder);
            image =(AHPictureView) view.findViewById(R.id.imageView);
            AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.FIT_XY);
            options.setPlaceholderImage(R.drawable.default_logo_img);
            image.setDisplayOptions(options);
            image.setBitmapConfig(Bitmap.Config.RGB_565);
            image.setOnClickListener(onClickListener);
        }
    }

}
