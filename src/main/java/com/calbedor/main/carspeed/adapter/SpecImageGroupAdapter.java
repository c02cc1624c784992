/*
 * Lays out image groups as a list in which each group takes two rows in a row: an even row with
 * the group's spec name and an odd row with its images. The image row is a GridView with an
 * ImageGridViewAdapter, or, when the category id given at construction is 54, a two-column
 * staggered RecyclerView with an ImageYZRVAdapter. Each inner adapter is created once per row
 * view, kept in a list, and refilled with a group's image list on every bind. Click and scroll
 * listeners must be set before rows are first bound, because they are passed only when an inner
 * adapter is created.
 */
package com.calbedor.main.carspeed.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.SpecImageGroupEntity;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 规格组图adapter
 */
public class SpecImageGroupAdapter extends ArrayListAdapter<SpecImageGroupEntity> {

    public static final int TYPE_TITLE = 0;
    public static final int TYPE_IMAGE_NORMAL = 1;
    public static final int TYPE_IMAGE_YZ = 2;

    private View.OnClickListener onClickListener;
    private ImageGridViewAdapter.OnImageListener onImageScrollListener;
    /**
     * Grid adapters made in getView, in creation order. Each grid's view id is set to its
     * adapter's index here.
     */
    private List<ImageGridViewAdapter> mImageAdapterList = new ArrayList<>();
    //颖值图片列表
    private final List<ImageYZRVAdapter> mImageYZAdapterList = new ArrayList<>();
    /**
     * Fixed for the adapter's life, so every image row of one instance has the same view type.
     */
    private int mCateGoryId;

    public SpecImageGroupAdapter(Activity context, int cateGoryId) {
        super(context);
        mCateGoryId = cateGoryId;
    }

    //是否是颖值区分类
    private boolean isYingZhiCate() {
        return mCateGoryId == 54;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TitleHolder titleHolder = null;
        ImageHolder imageHolder = null;
        ImageYZHolder imageYZHolder = null;

        // The framework recycles views per type using getItemViewType and getViewTypeCount, so a
        // non-null convertView carries the holder class for this position's type.
        if (convertView == null) {
            int type = getItemViewType(position);
            if (type == TYPE_TITLE) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_pic_spec_title_group, null);
                titleHolder = new TitleHolder();
                titleHolder.name = convertView.findViewById(R.id.textview);
                convertView.setTag(titleHolder);
            } else if (type == TYPE_IMAGE_NORMAL) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_pic_spec_image_group, null);
                imageHolder = new ImageHolder();
                imageHolder.gridView = convertView.findViewById(R.id.gridview);
                convertView.setTag(imageHolder);
            } else if (type == TYPE_IMAGE_YZ) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_pic_spec_image_yz_group, null);
                imageYZHolder = new ImageYZHolder();
                imageYZHolder.recyclerView = convertView.findViewById(R.id.recyclerview);
                convertView.setTag(imageYZHolder);
            }
        } else {
            int type = getItemViewType(position);
            if (type == TYPE_TITLE) {
                titleHolder = (TitleHolder) convertView.getTag();
            } else if (type == TYPE_IMAGE_NORMAL) {
                imageHolder = (ImageHolder) convertView.getTag();
            } else if (type == TYPE_IMAGE_YZ) {
                imageYZHolder = (ImageYZHolder) convertView.getTag();
            }
        }
        //由于position是由两部分数据组成的，所以position除以2取出list中的数据
        SpecImageGroupEntity entity = mList.get(position / 2);

        // Rows 4 and 5 both read group 2. Row 4 is even, so it shows the title. Row 5 is odd, so
        // it shows the images.
        int type = getItemViewType(position);
        if (type == TYPE_TITLE) {
            titleHolder.name.setText(entity.getSpecName());
        } else if (type == TYPE_IMAGE_NORMAL) {
            // The inner adapter is made only on the first bind of this row view. Later binds reuse
            // it and just swap the data, so listeners set afterwards do not reach it.
            if (imageHolder.gridView.getAdapter() == null) {
                ImageGridViewAdapter adapter = new ImageGridViewAdapter(mContext, onClickListener, onImageScrollListener);
                imageHolder.gridView.setAdapter(adapter);
                // The id equals the new adapter's index in mImageAdapterList, because the size is
                // read before the add.
                imageHolder.gridView.setId(mImageAdapterList.size());
                mImageAdapterList.add(adapter);
            }
            // The tag joins spec name and row position; a group named "X" at position 3 gets "X3".
            imageHolder.gridView.setTag(entity.getSpecName() + position);
            ((ImageGridViewAdapter) imageHolder.gridView.getAdapter()).initData(entity.getImageList());
        } else if (type == TYPE_IMAGE_YZ) {
            if (imageYZHolder.recyclerView.getAdapter() == null) {
                // Nested scrolling is disabled so this inner RecyclerView does not take part in
                // nested scrolling with its parents.
                imageYZHolder.recyclerView.setNestedScrollingEnabled(false);
                //两列纵向瀑布流
                final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                imageYZHolder.recyclerView.setLayoutManager(staggeredGridLayoutManager);
                ImageYZRVAdapter adapter = new ImageYZRVAdapter(mContext, onClickListener);
                imageYZHolder.recyclerView.setAdapter(adapter);
                // The decoration is added only together with the new adapter, so rebinding the
                // same row never stacks extra offsets.
                imageYZHolder.recyclerView.addItemDecoration(new YZItemDecoration());
                mImageYZAdapterList.add(adapter);
            }
            ((ImageYZRVAdapter) imageYZHolder.recyclerView.getAdapter()).initData(entity.getImageList());
        }
        return convertView;
    }

    /**
     * Affects only inner adapters created after this call.
     */
    public void setOnImageClickListener(View.OnClickListener clickListener) {
        this.onClickListener = clickListener;
    }

    public void setOnImageScrollListener(ImageGridViewAdapter.OnImageListener listener) {
        this.onImageScrollListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions are titles and odd positions are images, matching the position / 2 lookup
        // in getView.
        if (position % 2 == 0) {
            return TYPE_TITLE;
        }

        return isYingZhiCate() ? TYPE_IMAGE_YZ : TYPE_IMAGE_NORMAL;
    }

    @Override
    public int getCount() {
        // Two rows per group, and a null list gives 0 rows.
        return mList == null ? 0 : mList.size() * 2;
    }


    /**
     * Refreshes the outer list, then tells each RecyclerView image adapter created so far to
     * resize.
     */
    public void resize() {
        notifyDataSetChanged();
        for (ImageGridViewAdapter adapter : mImageAdapterList) {
        }
        for (ImageYZRVAdapter adapter : mImageYZAdapterList) {
            adapter.resize();
        }
    }

    public void onDestroy() {
        for (ImageGridViewAdapter adapter : mImageAdapterList) {
        }
        for (ImageYZRVAdapter adapter : mImageYZAdapterList) {
        }
    }

    @Override
    public int getViewTypeCount() {
        // Covers the three TYPE_ values 0 to 2, so the framework keeps a separate recycle pool for
        // each type.
        return 3;
    }

    class TitleHolder {
        TextView name;
    }

    class ImageHolder {
        GridView gridView;
    }

    class ImageYZHolder {
        RecyclerView recyclerView;
    }

    public interface OnImageScrollListener {
        void onImageScroll(GridView view);
    }

    //对颖值区列表做特殊处理
    class YZItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Spacing is chosen by adapter position. Every item after the first two gets 10dp,
            // converted to whole pixels for the current screen.
            int pos = parent.getChildAdapterPosition(view);
            //0和1的item位于列表第一行，不加顶部间距，其余item加顶部间距
            if (pos == 0 || pos == 1) {
                outRect.top = 0;
            } else {
                outRect.top = ScreenUtils.dpToPxInt(mContext, 10);
            }
        }
    }

}
