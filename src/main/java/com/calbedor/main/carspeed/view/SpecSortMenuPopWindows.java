/*
 * Full-screen popup that lists sort options in a ListView. Tapping an entry passes its position to
 * the listener and dismisses the popup; tapping the root view outside the list also dismisses it.
 * setData sizes the list at 50dp per entry, capped at three quarters of the screen height, then
 * hands the entries to SpecSortItemAdapter.
 */
package com.calbedor.main.carspeed.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.adapter.SpecSortItemAdapter;
import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.util.List;

public class SpecSortMenuPopWindows extends BaseCarPopWindow {
    private ListView mListView;
    private IOnItemClickLinstener mLinstener;
    private SpecSortItemAdapter mAdapter;


    public SpecSortMenuPopWindows(Context context, IOnItemClickLinstener linstener) {
        super(context);
        initView();
        mLinstener = linstener;
    }

    protected void initView() {
        mListView = (ListView) mRootView.findViewById(R.id.listview);
        // The adapter takes an Activity, so the context passed in must be one or the cast throws
        // ClassCastException.
        mAdapter = new SpecSortItemAdapter((Activity) mContext);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int x , long id) {
                // The position comes from the ListView; the popup closes after the listener runs.
                mLinstener.onItemClick(x);
                dismiss();
            }
        });
        // The root fills the screen, so a tap outside the list closes the popup.
        mRootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setData(List<ChooseEntity> datas) {
        // For example, 20 entries at density 3 give 3000px; on a 2000px-high screen the cap is
        // 1500px, so the list is 1500px high and scrolls.
        int dataHeight = ScreenUtils.dpToPxInt(mContext, 50) * datas.size();
        int maxHeight = (int) (ScreenUtils.getScreenHeight(mContext) * 0.75);
        mListView.getLayoutParams().height = Math.min(maxHeight, dataHeight);
        mAdapter.setList(datas);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_pop_spec_sort_view;
    }

    public void onConfigurationChanged() {
        initPopHeightParam();
    }

    private void initPopHeightParam() {
        if (mAdapter != null && mListView == null) {
        }
    }

    public interface IOnItemClickLinstener {
        void onItemClick(int position);
    }
}
