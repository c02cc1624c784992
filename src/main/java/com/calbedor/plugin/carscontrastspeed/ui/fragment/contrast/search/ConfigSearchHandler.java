/*
 * Drives the in-page parameter search of the comparison screen: a search box, a results list and
 * two views that close the search. Focus on the search box is the master switch, since gaining it
 * shows the results container and keyboard, and losing it hides them, clears the text and empties
 * the list. Typed text goes to SearchConfigHelper, which searches on the executor and hands
 * results back; they are posted to the UI thread and shown only while the box still has focus. The
 * box becomes focusable only after the helper reports that the search data is built, and a tapped
 * result is passed to the IOnClickSearchResult callback.
 */
package com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.search;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.calbedor.net.cache.AHCache;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.CompareEntity;
import com.calbedor.plugin.carscontrastspeed.utils.IMEUtils;
import com.calbedor.plugin.carscontrastspeed.utils.pv.PVContrastGoUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class ConfigSearchHandler implements View.OnClickListener {


    /**
     * Results container; it is VISIBLE only while the search box holds focus and GONE otherwise.
     */
    private View mSearchContainer;

    private EditText mEditSearch;

    private Context context;
    private View mainView;

    private SearchConfigHelper mSearchConfigHelper;
    private ExecutorService executorService;

    private SearchResultAdapter mSearchResultAdapter;

    /**
     * 初始化数据是否正常
     */
    private boolean isSearchDataOK;

    private IOnClickSearchResult iOnClickSearchResult;

    /**
     * initView must run before initSearch, because initSearch attaches listeners to the
     * mEditSearch that initView looks up. The context must be an Activity, since initSearch casts
     * it to build the adapter.
     */
    public ConfigSearchHandler(Context context, View mainView, ExecutorService executorService,
                               IOnClickSearchResult iOnClickSearchResult) {
        this.context = context;
        this.mainView = mainView;
        this.executorService = executorService;
        this.iOnClickSearchResult = iOnClickSearchResult;
        initView();
        initSearch();
    }


    private void initView() {
        mEditSearch = mainView.findViewById(R.id.search_bar_text);
        mSearchContainer = mainView.findViewById(R.id.ll_search_container);

        View cancelView = mainView.findViewById(R.id.tv_search_cancel);

        View blackView = mainView.findViewById(R.id.shadow_full);

        blackView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clearing focus is all that is needed: the focus listener then hides the container and
        // keyboard, clears the text and empties the list.
        if (id == R.id.tv_search_cancel || id == R.id.shadow_full) {
            if (mEditSearch != null) {
                mEditSearch.clearFocus();
            }
        }
    }

    private void initSearch() {
        mEditSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (v.getId() == mEditSearch.getId()) {
                    updateSearchBarInputState(hasFocus);
                }
            }
        });

        // buildComplete is called on an executor thread, so the flag and focusability are set
        // inside mainView.post to keep every view change on the UI thread. Until then the box
        // cannot take focus, so searching is blocked before the data exists.
        mSearchConfigHelper = new SearchConfigHelper(executorService, new SearchConfigHelper.IBuildSearchDataComplete() {
            @Override
            public void buildComplete() {
                mainView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mEditSearch != null) {
                            isSearchDataOK = true;
                            mEditSearch.setFocusable(true);
                            mEditSearch.setFocusableInTouchMode(true);
                        }
                    }
                });
            }
        });
        mSearchConfigHelper.setOnSearchResultCallback(new SearchConfigHelper.IOnSearchResultCallback() {
            @Override
            public void onSearchResult(final List<SearchResultBean> list) {
                mainView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Results can arrive after the user has closed the search; dropping them
                        // when the box is unfocused keeps a closed search from refilling the list.
                        if (mSearchResultAdapter != null && mEditSearch != null && mEditSearch.isFocused()) {
                            mSearchResultAdapter.setList(list);
                        }
                    }
                });
            }
        });

        mEditSearch.addTextChangedListener(new SearchBarTextWatcher(new SearchBarTextWatcher.IAfterTextChanged() {
            @Override
            public void afterTextChanged(String s) {
                // Searching is gated on focus, so the setText("") done while closing, which runs
                // after clearFocus, starts no search.
                if (mSearchConfigHelper != null && mEditSearch != null && mEditSearch.isFocused()) {
                    mSearchConfigHelper.doConfigSearch(s);

                }

            }

            @Override
            public void onInputEmpty() {
                // Blank or whitespace-only input empties the list and shows no placeholder row.
                if (mSearchResultAdapter != null && mEditSearch != null && mEditSearch.isFocused()) {
                    mSearchResultAdapter.setList(new ArrayList<SearchResultBean>());

                }
            }
        }));

        ListView lvResult = (ListView) mainView.findViewById(R.id.lv_search_result);
        mSearchResultAdapter = new SearchResultAdapter((Activity) context);
        lvResult.setAdapter(mSearchResultAdapter);
        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The position is checked against the current list size, since the list can be
                // replaced between the list being drawn and the tap.
                if (mSearchResultAdapter != null && mSearchResultAdapter.getList() != null && mSearchResultAdapter.getList().size() > position) {
                    if (iOnClickSearchResult != null) {
                        iOnClickSearchResult.onClickSearchResult(mSearchResultAdapter.getList().get(position));
                    }

                }

            }
        });
    }

    /**
     * On hide, clearFocus runs before setText(""), so the text watcher's empty callback sees an
     * unfocused box and skips the adapter; the list is then emptied directly below.
     */
    private void updateSearchBarInputState(boolean inputState) {
        if (inputState) {
            mSearchContainer.setVisibility(View.VISIBLE);

            IMEUtils.showInputKeyboard(mEditSearch);

            PVContrastGoUtil.pvConfigSearchBarClick();

        } else {

            mSearchContainer.setVisibility(View.GONE);

            IMEUtils.hiddenInputKeyboard(mEditSearch);

            mEditSearch.clearFocus();

            mEditSearch.setText("");

            if (mSearchResultAdapter != null) {
                mSearchResultAdapter.setList(new ArrayList<SearchResultBean>());
            }

        }
    }

    /**
     * Passing true blocks focus outright. Passing false restores focusability only if the search
     * data is already built, so this cannot open the search early.
     */
    public void setFilterNoDataMode(boolean open) {

        if (mEditSearch != null) {
            if (open) {
                mEditSearch.setFocusable(false);
                mEditSearch.setFocusableInTouchMode(false);
            } else {
                if (isSearchDataOK) {
                    mEditSearch.setFocusable(true);
                    mEditSearch.setFocusableInTouchMode(true);
                }
            }
        }
    }

    public void closeSearch() {
        if (mEditSearch != null) {
            mEditSearch.clearFocus();
        }
    }

    /**
     * Requesting focus fires the focus listener, which opens the container and keyboard; nothing
     * happens before the data is built.
     */
    public void showSearch() {
        if (mEditSearch != null && isSearchDataOK) {
            mEditSearch.requestFocus();
        }
    }

    /**
     * Reads the cached JSON for the tag and hands it to the helper, which parses it on the
     * executor; completion arrives later through buildComplete.
     */
    public void buildSearchData(String cacheTag) {

        String configSearchJson = AHCache.readCache(cacheTag);

        mSearchConfigHelper.buildSearchData(configSearchJson);
    }


    /**
     * Delegates to SearchConfigHelper.calculateResultLine, which returns a row index or
     * RESULT_NO_TITLE or RESULT_NO_SUB_TITLE.
     */
    public int calculateResultLine(Map<String, List<CompareEntity>> map, SearchResultBean resultBean) {
        return mSearchConfigHelper.calculateResultLine(map, resultBean);
    }

    /**
     * Closing the search clears focus, so the keyboard is hidden and the box is reset before
     * teardown.
     */
    public void onDestroy() {

        closeSearch();
    }

    public boolean isSearchDataBuildComplete() {
        return isSearchDataOK;
    }

    /**
     * 添加搜索项
     */
    public void addSearchItem(SearchItemBean itemBean){
        mSearchConfigHelper.addSearchItem(itemBean);
    }

    public interface IOnClickSearchResult {

        void onClickSearchResult(SearchResultBean resultBean);

    }

}
