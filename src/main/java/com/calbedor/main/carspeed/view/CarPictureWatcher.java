/*
 * Photo viewer that opens with a fixed number of empty slots and fills them as image entities
 * arrive. setImgCount must run first: it allocates the slot array and a fixed-size list backed by
 * it. bindDataToWatcher shows that list. insertImgByIndex writes entities into their slots and
 * notifies the viewer of each change. clear drops both the slots and the browser's data.
 */
package com.calbedor.main.carspeed.view;

import android.content.Context;
import android.util.AttributeSet;

import com.calbedor.main.carspeed.bean.ImageEntity;
import com.calbedor.mainlib.business.uikit.AHPhotoBrowserWrapper;

import java.util.Arrays;
import java.util.List;

/**
 * Name : CarPictureWatcher
 * Description :
 * <p>
 * 图片查看器
 */
public class CarPictureWatcher extends AHPhotoBrowserWrapper {

    private ImageEntity[] imgs;
    private List<ImageEntity> data;

    public CarPictureWatcher(Context context) {
        super(context);
    }

    public CarPictureWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImgCount(int imgCount) {
        // 图片数据加载之前先用空位占位
        imgs = new ImageEntity[imgCount];

        // Arrays.asList is backed by imgs, so entities later written into imgs also appear in
        // data; the list cannot grow or shrink.
        data = Arrays.asList(imgs);
    }


    public void insertImgByIndex(List<ImageEntity> imgEntity) {
        if (imgEntity == null) {
            return;
        }
        // Needs setImgCount to have run, since imgs is read here.
        for (int i = 0; i < imgEntity.size(); i++) {
            ImageEntity entity = imgEntity.get(i);
            // 索引在范围内才更新对应位置的图片
            if (entity.getIndex() < imgs.length) {
                imgs[entity.getIndex()] = entity;
                notifyItemChanged(entity.getIndex(), entity, false);
            }
        }
    }

    public void bindDataToWatcher(int initPos) {
        show(data, initPos);
    }

    @Override
    public List<ImageEntity> getData() {
        return super.getData();
    }


    /**
     * After this, setImgCount must run again before inserting or binding.
     */
    public void clear() {
        data = null;
        imgs = null;
        super.clearData();
    }

    public void onDestroy() {
        clear();
    }


    /**
     * 获取当前图片数据
     */
    public ImageEntity getCurrentData() {
        // Returns null when there is no data or the current position is past the end of the list.
        if (getData() != null && getData().size() > getCurrentPosition()) {
            return getData().get(getCurrentPosition());
        }
        return null;
    }

}
