/*
 * Builds the cells of a three-column image grid from a list of image entities, where each picture
 * is sized to a third of the screen width at a 4:3 aspect ratio. The constructor and resize
 * compute one shared layout-params object, and getView applies it to every new or reused cell.
 * asynImage fills the optional caption and tags the picture view with its entity. recordPicShowLog
 * then packs the series and spec ids into a JSON string and starts the picture load with it.
 */
package com.calbedor.main.carspeed.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.ImageEntity;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.uikit.picture.view.imageview.AHDisplayOptions;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;
import com.calbedor.uikit.picture.view.imageview.ImageInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageGridViewAdapter extends ArrayListAdapter<ImageEntity> {

    public interface OnImageListener {
        public abstract void onImageScroll(int position);
    }

    /**
     * Shared by every cell. It is replaced, not mutated, by resize, so cells get the new size only
     * when they are rebound.
     */
    private FrameLayout.LayoutParams mParams;
    private View.OnClickListener onClickListener;

    private OnImageListener onImageListener;

    public ImageGridViewAdapter(Activity context, View.OnClickListener clickListener, OnImageListener onImageListener) {
        super(context);
        onClickListener = clickListener;
        this.onImageListener = onImageListener;
        // Integer math on pixels. For example, on a 1080px screen at density 3, 2dp is 6px, so the
        // width is (1080 - 6) / 3 = 358 and the height is 358 * 3 / 4 = 268.
        int width = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext, 2)) / 3;
        int height = width * 3 / 4;
        mParams = new FrameLayout.LayoutParams(width, height);
    }

    /**
     * Repeats the constructor's size calculation for the current screen width, then asks the grid
     * to rebind so each visible cell gets the new params in getView.
     */
    public void resize()
    {
        int width = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext, 2)) / 3;
        int height = width * 3 / 4;
        mParams = new FrameLayout.LayoutParams(width, height);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageEntity faceEntity = mList.get(position);
        if (faceEntity == null) {
            return null;
        }
        ViewHolder holder;
        View view = convertView;

        // One-time setup per inflated cell: scale type, placeholder and click listener. Recycled
        // cells get their holder back from the tag and skip this.
        if (convertView == null) {
            view = mContext.getLayoutInflater().inflate(R.layout.car_images_item, null);
            holder = new ViewHolder();
            holder.image = (AHPictureView) view.findViewById(R.id.imageView);
            holder.image.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.txtPersonComment = (TextView) view.findViewById(R.id.txt_person_comment);
            AHDisplayOptions displayOptions = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
            displayOptions.setPlaceholderImage(R.drawable.default_logo_img);
            holder.image.setDisplayOptions(displayOptions);
            holder.image.setOnClickListener(onClickListener);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Set on every bind, not only at inflation, so reused cells pick up a size changed by
        // resize.
        holder.image.setLayoutParams(mParams);
        asynImage(holder, faceEntity, position);
        return view;
    }

    private void asynImage(ViewHolder holder, ImageEntity imageEntity, int position) {
        String membername = imageEntity.getMembername();
        if (!TextUtils.isEmpty(membername)) {
            holder.txtPersonComment.setText(membername + " 实拍");
            holder.txtPersonComment.setVisibility(View.VISIBLE);
            // 155 of 255 leaves the caption background about 61% opaque.
            holder.txtPersonComment.getBackground().setAlpha(155);
        } else {
            holder.txtPersonComment.setVisibility(View.GONE);
        }

        // The entity carries its own grid position and is tagged on the picture view, so the one
        // shared click listener can tell from the clicked view which image was tapped.
        imageEntity.setPosition(position);
        holder.image.setTag(R.id.pic_image_entity_key, imageEntity);
        recordPicShowLog(holder.image, imageEntity);
    }

    private void recordPicShowLog(AHPictureView imageView, ImageEntity imageEntity) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("seriesid", imageEntity.getSeriesId());
            jobj.put("specid", imageEntity.getSpecId());
        } catch (JSONException e) {
            // A failed put is only logged, and the load still runs with whatever the JSON object
            // holds.
            e.printStackTrace();
        }
        // RGB_565 stores 2 bytes per pixel with no alpha, half of ARGB_8888.
        imageView.setBitmapConfig(Bitmap.Config.RGB_565);
        ImageInfo info = new ImageInfo(jobj.toString(), imageEntity.getSourceurl());
        imageView.setPictureUrl(imageEntity.getSmallPic(), info);
    }

    class ViewHolder {
        AHPictureView image;
        TextView txtPersonComment;
    }

}
