/*
 * Shows a list of cars read from local storage through CarProviderUtils.getFavouriteHistory, with
 * the `optionid` argument picking which records to load and which empty-state text to show.
 * onCreate reads the argument, onCreateView builds the list and adapter, onActivityCreated shows
 * the loading view and does the first load, and every onResume loads again. Each load either fills
 * the shared adapter list or clears it and shows the empty state. Tapping a row only marks it as
 * selected in the adapter.
 */
package com.calbedor.plugin.carscontrastspeed.ui.activity.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.mainlib.business.view.scrolllayout.BaseScrollFragment;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.storage.CarProviderUtils;
import com.calbedor.plugin.carscontrastspeed.ui.activity.home.base.ISelectedSpecListener;
import com.calbedor.plugin.carscontrastspeed.ui.adapter.SpecCompareListAdapter;
import com.calbedor.uikit.loading.AHUILoadingView;

import java.util.List;

public class SpecFollowListFragment extends BaseScrollFragment {
	
	private ListView mListView;
	
	private SpecCompareListAdapter mAdapter;
	
	private int optionid ; //1=关注 2=浏览
	
	private ISelectedSpecListener mSelectedSizeListner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (getArguments() != null) {
            // getInt returns 0 when the key is missing, so `optionid` then gets the second empty
            // text and 0 is passed to the storage query.
            optionid = getArguments().getInt("optionid");
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent the inflated root's layout params come from no container.
		View view = inflater.inflate(R.layout.fragment_normal_spec_list, null);
		initView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The loading view is shown in state 4 before the load, and onRefreshUI then either
		// dismisses it or switches it to state 3.
		mErrorLayout.setLoadingType(4);
        mErrorLayout.setVisibility(View.VISIBLE);
        
        // The load runs synchronously inside this callback, so the list is filled before the
        // fragment first appears.
        loadDatas();
	}
	
	private void loadDatas() {
    	List<SpecEntity> mContrastList = loadDataFromDB();
    	onRefreshUI(mContrastList);
    }

	@Override
	protected AHUILoadingView getErrorLayout() {
		return mErrorLayout;
	}

	public void initView(View rootView) {
		// Assigns the inherited `mErrorLayout` that getErrorLayout returns; onActivityCreated and
		// onRefreshUI depend on this having run first.
		mErrorLayout = (AHUILoadingView) rootView.findViewById(R.id.head_errorlayout);
		// `optionid` is already set here because onCreate runs before onCreateView.
		mErrorLayout.setNoDataContent(obtainNoContentTips());
        
		mListView = (ListView) rootView.findViewById(R.id.layout_head_list);
		mListView.setSelector(R.drawable.bg_listview_item_selector);
		mAdapter = new SpecCompareListAdapter(getActivity());
		// The adapter receives whatever listener is held right now, so setSelectedSizeListner has
		// to be called before the view is created for the adapter to get it.
		mAdapter.setSelectedSpecListener(mSelectedSizeListner);
		mListView.setAdapter(mAdapter);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SpecEntity mSpecEntity = (SpecEntity) parent.getAdapter().getItem(position);
				if (mSpecEntity == null) {
					return;
				}
				
				mAdapter.setSelectedRecord(mSpecEntity);
				
			}});
	}
	
	private String obtainNoContentTips(){
		return optionid == 1?"暂无关注车型":"暂无浏览车型";
	}
    
	/**
	 * 刷新列表数据，无数据时显示空状态
	 * @param mList
	 */
    private void onRefreshUI(final List<SpecEntity> mList) {
    	// Skips the update while the fragment is not attached or is being removed.
    	if(!isAdded() || isRemoving())
    		return;
    	
    	// A null or empty result clears the old rows, so stale cars don't stay on screen next to
    	// the empty state.
    	if (CollectionUtils.isEmpty(mList)) {
    		mAdapter.mList.clear();
    		mAdapter.notifyDataSetChanged();
    		mErrorLayout.setVisibility(View.VISIBLE);
        	mErrorLayout.setLoadingType(3);
        	mErrorLayout.getLoadAssistTipTv().setMaxLines(1);
        	mErrorLayout.getLoadAssistTipTv().setVisibility(View.INVISIBLE);
        	return;
        }
        // A non-empty result replaces the adapter's rows completely, in the order storage returned
        // them.
        mErrorLayout.dismiss();
        mAdapter.mList.clear();
        mAdapter.mList.addAll(mList);
        mAdapter.notifyDataSetChanged();

    }
    
    /***
     * 设置车型选中监听
     * @param selectedSizeListner
     */
    public void setSelectedSizeListner(ISelectedSpecListener selectedSizeListner) {
    	this.mSelectedSizeListner = selectedSizeListner;
    }
    
    private List<SpecEntity> loadDataFromDB() {
		return CarProviderUtils.getFavouriteHistory(optionid, 2);
	}
    
    private void updateListView() {

        // mAdapter is still null before onCreateView, so a reload is not possible yet.
        if(mAdapter == null)
        	return;

        List<SpecEntity> mList = loadDataFromDB();
        // Refreshes on every call, so a list of the same length holding other cars is shown too.
        // The first onResume after onActivityCreated refreshes the same rows again.
        onRefreshUI(mList);
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	

	/**
	 * Only redraws the rows the adapter already holds, without reading storage again.
	 */
	public void notifyDataSetChanged() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}
	
	 @Override
	    public void setUserVisibleHint(boolean isVisibleToUser) {
	        super.setUserVisibleHint(isVisibleToUser);

	        if (isVisibleToUser) {
	            // 在切换到被缓存的Fragment时执行更新操作
	            notifyDataSetChanged();
	        }
	    }

	@Override
	public void onResume() {
		super.onResume();
		
		// Reloads on every resume so that changes made on other screens show up.
		updateListView();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public View getScrollableView() {
		return mListView;
	}
	
	@Override
	public void onSkinChangedFragment() {
		
	}
}
