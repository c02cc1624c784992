/*
 * Merges a wrapped BaseAdapter with extra items kept in a SparseArray, each keyed by its final
 * list position, and presents both as one list. calculateCount caches the combined size that
 * getCount returns. It runs again on every notifyDataSetChanged, including calls forwarded from
 * the wrapped adapter. Each position is first looked up among the extra keys. Extra items are
 * drawn by the subclass through getViewEx, and their view types are numbered after the wrapped
 * adapter's types. All other positions are shifted down by the number of extra keys before them
 * and handed to the wrapped adapter.
 */
package com.calbedor.mainlib.common.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calbedor.lib.R;

/**
 * 此类用于在推荐页中，因为有的item属于广告，并不能通过bean集合添加进去
 * 因此使用额外的集合，并记录postion
 *
 * @param <T>
 */
public abstract class WrapperAdapter<T> extends BaseAdapter {
  /**
   *  tag标识  真实位置
   */
  public static final int TAG_REAL_POSITION = R.attr.SharedValue;
  private BaseAdapter mBaseAdapter;
  protected SparseArray<T> mSourceDatas;
  private Context mContext;
  private int mTotalSize = 0;
  private boolean isWrappedByAnother;

  public WrapperAdapter() {
  }

  public WrapperAdapter(BaseAdapter baseAdapter, Context context, boolean wrappedByAnother) {
    this(baseAdapter, context);
    isWrappedByAnother = wrappedByAnother;
  }

  public WrapperAdapter(BaseAdapter baseAdapter, Context context) {
    this.mBaseAdapter = baseAdapter;
    this.mContext = context;
    calculateCount();
    // Forwarding the wrapped adapter's changes keeps this adapter's cached total and its views
    // current when only the underlying data changes.
    mBaseAdapter.registerDataSetObserver(new DataSetObserver() {

      @Override
      public void onChanged() {
        WrapperAdapter.this.notifyDataSetChanged();
        super.onChanged();
      }
    });
  }

  /**
   * 指定集合前，保证key是从小到大进行排列。因为后面要对key进行二分查找
   */
  public void setData(SparseArray<T> datas) {
    mSourceDatas = datas;
    notifyDataSetChanged();
  }

  @Override
  public void notifyDataSetChanged() {
    // The count is recomputed before observers are notified, because they may call getCount in
    // response.
    calculateCount();
    super.notifyDataSetChanged();
  }

  /**
   * 用二分法计算总数：扩展集合中key不超过当前可达位置的项都计入总数
   */
  private void calculateCount() {
    int baseCount = mBaseAdapter == null ? 0 : mBaseAdapter.getCount();
    int start = 0;
    int end = (mSourceDatas == null ? 0 : mSourceDatas.size()) - 1;
      while (start <= end) {
        int middle = (start + end) / 2;
        int currentKey = mSourceDatas.keyAt(middle);
        // Extra entry i is reachable only if its key is at most i plus baseCount, since the base
        // items and the i earlier extras fill the positions before it. SparseArray keys are
        // ascending and distinct, so key minus index never decreases, which makes this test
        // monotonic for the search. Example: with 3 base items and keys 1, 4 and 10, the first two
        // extras are reachable, so the total is 5.
        if (currentKey <= middle + baseCount) {
          start = middle + 1;
        } else {
          end = middle - 1;
        }
      }
      mTotalSize = baseCount + start;
  }

  @Override
  public int getCount() {
    return mTotalSize;
  }

  @Override
  public Object getItem(int position) {
    Object curData = getExItem(position);
    if (curData == null) {
      return mBaseAdapter.getItem(convertToBaseAdapterPosition(position));
    }
    return curData;
  }

  protected Object getExItem(int position) {
    if (mSourceDatas != null) {
      int posIndex = mSourceDatas.indexOfKey(position);
      if (posIndex >= 0) {
        return mSourceDatas.valueAt(posIndex);
      }
    }
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    //需要考虑返回null 的情况
    View returnView;
    if (mSourceDatas != null && mSourceDatas.indexOfKey(position) >= 0) {
      returnView = getViewEx((T) getItem(position), convertView, parent);
    } else {
      returnView = mBaseAdapter.getView(convertToBaseAdapterPosition(position), convertView, parent);
    }
    //如果是被另外一个(继承自WrapperAdapter)包装，则无法给其提供真实的位置
    if (!isWrappedByAnother && returnView != null) {
      // View.setTag with a key needs a resource id, which is why an attribute id is used as the
      // key. A WrappedView stored there receives this adapter's position.
      Object posTag = returnView.getTag(TAG_REAL_POSITION);
      if (posTag != null && posTag instanceof WrappedView) {
        ((WrappedView) posTag).setRealPosition(position);
      }
    }
    return returnView;
  }

  /**
   * 将封装的adapter的位置，转换为原始数据源的位置
   * 扩展集合中的位置，返回-1
   */
  private int convertToBaseAdapterPosition(int position) {
    int originalPos = position;
    if (mSourceDatas != null) {
      int index = mSourceDatas.indexOfKey(position);
      if (index < 0) {
        int start = 0;
        int end = (mSourceDatas == null ? 0 : mSourceDatas.size()) - 1;
        // Equality cannot occur here because the key was not found, so the loop ends with end one
        // below start. At that point end is the index of the last key smaller than position.
        // Example: with keys 1 and 4, position 3 ends with end 0, giving 3 - 0 - 1 = 2.
        while (start <= end) {
          int middle = (start + end) / 2;
          int currentKey = mSourceDatas.keyAt(middle);
          if (position > currentKey) {
            start = middle + 1;
          } else if (position < currentKey){
            end = middle - 1;
          }
        }
        originalPos = position - Math.min(end, start) - 1;
      } else {
        originalPos = -1;
      }
    }
    return originalPos;
  }

  @Override
  public int getItemViewType(int position) {
    // Extra types are offset by the wrapped adapter's type count so the two ranges never overlap.
    // This requires getItemViewTypeEx to return values below getViewTypeCountEx.
    return mSourceDatas != null && mSourceDatas.indexOfKey(position) >= 0 ? getItemViewTypeEx((T) getItem(position)) + mBaseAdapter.getViewTypeCount() :
            mBaseAdapter.getItemViewType(convertToBaseAdapterPosition(position));
  }

  @Override
  public int getViewTypeCount() {
    return mBaseAdapter.getViewTypeCount() + getViewTypeCountEx();
  }

  /**
   * 扩展的集合，所有项的类型总个数
   */
  public abstract int getViewTypeCountEx();

  /**
   * 扩展的集合，项的类型
   */
  public abstract int getItemViewTypeEx(T exData);

  /**
   * 返回扩展的集合内的每一项
   *
   * @return 可以返回null，该项将显示为空
   */
  public abstract View getViewEx(T exData, View convertView, ViewGroup parent);

  /**
   * 用于给Tag内的实现类进行回调
   */
  public interface  WrappedView {
    public void setRealPosition(int pos);
  }
}
