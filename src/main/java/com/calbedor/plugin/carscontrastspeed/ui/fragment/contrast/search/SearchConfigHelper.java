/*
 * Builds and queries an in-memory index of searchable items parsed from the configuration JSON.
 * Parsing, searching and manual additions all share mList under its lock, and the two long jobs
 * run on the supplied executor, reporting back through IBuildSearchDataComplete and
 * IOnSearchResultCallback. calculateResultLine then maps a chosen result onto a row index in the
 * grouped comparison table.
 */
package com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.search;

import android.text.TextUtils;

import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.plugin.carscontrastspeed.bean.CompareEntity;
import com.calbedor.plugin.carscontrastspeed.bean.ParamInfo;
import com.calbedor.plugin.carscontrastspeed.bean.ParamSubItemInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchConfigHelper {
    //-1：无匹配项
    public static final int RESULT_NO_TITLE = -1;
    //-2：无匹配二级项
    public static final int RESULT_NO_SUB_TITLE = -2;

    /**
     * A query exactly equal to one of these strings, ignoring case, matches nothing and produces
     * only the not-found row.
     */
    private String[] filterTextArray = {"-", "●", "○"};

    /**
     * Shared by the executor tasks and addSearchItem; every read or write of it happens while
     * holding its monitor.
     */
    private ArrayList<SearchItemBean> mList;

    private IBuildSearchDataComplete iBuildSearchDataComplete;
    private ExecutorService executorService;

    private IOnSearchResultCallback iOnSearchResultCallback;

    public SearchConfigHelper(ExecutorService executorService, IBuildSearchDataComplete iBuildSearchDataComplete) {
        this.executorService = executorService;
        this.iBuildSearchDataComplete = iBuildSearchDataComplete;
        mList = new ArrayList<>();
    }


    /**
     * 初始化搜索配置数据
     */
    public void buildSearchData(final String configJson) {
        // Clearing and rebuilding happen under one lock, so a search running at the same time sees
        // either the old list or the complete new one.
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (mList) {
                    mList.clear();
                    doBuild(configJson);
                }
            }
        });
    }

    private void doBuild(String configSearchJson) {
        try {
            JSONObject rootObject = new JSONObject(configSearchJson);
            // Any returncode other than "0", or a missing "result", leaves the list empty, yet
            // buildComplete is still called below.
            if (rootObject.getString("returncode").equals("0")) {
                if (rootObject.has("result")) {
                    parseItems(rootObject, "paramitems", false);
                    parseItems(rootObject, "configitems", false);
                    parseItems(rootObject, "selectconfig", true);
                }
            }

            // buildComplete is reached only when no JSONException was thrown; a parse error leaves
            // the caller waiting, so the search box never becomes focusable.
            if (iBuildSearchDataComplete != null) {
                iBuildSearchDataComplete.buildComplete();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 解析配置数据
     *
     * @throws JSONException
     */
    private void parseItems(JSONObject rootObject, String parseName, boolean isSeleceItem) throws JSONException {
        // getJSONObject and getJSONArray throw when the key is absent, so any missing section
        // aborts the whole build, including sections parsed earlier.
        JSONObject jsonObjectResult = rootObject.getJSONObject("result");
        JSONArray paramItemsArray = jsonObjectResult.getJSONArray(parseName);
        for (int i = 0; i < paramItemsArray.length(); i++) {

            JSONObject itemObject = paramItemsArray.getJSONObject(i);
            String sectionName = itemObject.getString("itemtype");

            SearchItemBean searchItemBean;
            // Entries under "selectconfig" become group-level items: the title equals the section,
            // they carry no sub items and they are flagged as select.
            if (isSeleceItem) {
                searchItemBean = new SearchItemBean();
                searchItemBean.setTitle(sectionName);
                searchItemBean.setSection(sectionName);
                searchItemBean.setSelect(true);
                mList.add(searchItemBean);

                continue;
            }

            JSONArray itemsArray = itemObject.getJSONArray("items");
            for (int j = 0; j < itemsArray.length(); j++) {

                searchItemBean = new SearchItemBean();

                JSONObject itemsObject = itemsArray.getJSONObject(j);
                String itemName = itemsObject.getString("name");

                // Items with either of these two names are left out of the index.
                if ("车型名称".equals(itemName) || "优惠信息".equals(itemName)) {
                    continue;
                }

                searchItemBean.setTitle(itemName);
                searchItemBean.setSection(sectionName);

                JSONArray modelExcessIdsArray = itemsObject.getJSONArray("modelexcessids");
                for (int k = 0; k < modelExcessIdsArray.length(); k++) {
                    JSONObject modelExcessObject = modelExcessIdsArray.getJSONObject(k);
                    // A non-empty sublist contributes each entry's name, with "" when absent;
                    // otherwise the entry's "value" is used. Repeats collapse because the target
                    // is a set.
                    if (modelExcessObject.has("sublist") && modelExcessObject.getJSONArray("sublist").length() > 0) {
                        JSONArray subListArray = modelExcessObject.getJSONArray("sublist");
                        for (int h = 0; h < subListArray.length(); h++) {
                            JSONObject subListObject = subListArray.getJSONObject(h);
                            String subListName = subListObject.optString("name", "");
                            searchItemBean.getSubItemSet().add(subListName);
                        }

                    } else {
                        String value = modelExcessObject.getString("value");
                        searchItemBean.getSubItemSet().add(value);
                    }

                }

                // contains relies on SearchItemBean.equals, which compares title plus sub items
                // ignoring case, so an item repeated in another section is kept only once.
                if (!mList.contains(searchItemBean)) {
                    mList.add(searchItemBean);
                }
            }
        }
    }


    /**
     * 查询配置数据
     */
    public void doConfigSearch(final String s) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {

                // With no result callback set, the search is not run at all.
                if (iOnSearchResultCallback != null) {
                    List<SearchResultBean> searchResultBeanList;
                    synchronized (mList) {
                        searchResultBeanList = doSearch(s);
                    }
                    // The callback runs outside the lock on the executor thread, so receivers must
                    // switch threads before touching views.
                    iOnSearchResultCallback.onSearchResult(searchResultBeanList);
                }

            }
        });
    }

    private List<SearchResultBean> doSearch(String searchKey) {

        // Matching is case-insensitive: the key and each candidate string are upper-cased before
        // contains.
        String inputValue = searchKey.toUpperCase();
        List<SearchResultBean> resultBeanList = new ArrayList<>();

        if (!inFilterList(inputValue)) {

            for (SearchItemBean searchItemBean : mList) {
                // A cheap pre-check against the combined title and sub-item string; only items
                // that pass are examined in detail.
                if (searchItemBean.getItemString().toUpperCase().contains(inputValue)) {

                    // A title hit yields one result with no sub title. Otherwise each matching sub
                    // item yields its own result; for example, key "abs" against sub items {"ABS",
                    // "ABS+EBD"} yields two results.
                    if (searchItemBean.getTitle().toUpperCase().contains(inputValue)) {

                        SearchResultBean resultBean = new SearchResultBean();
                        resultBean.setTitle(searchItemBean.getTitle());
                        resultBean.setSection(searchItemBean.getSection());
                        resultBean.setSelect(searchItemBean.isSelect());
                        resultBean.setSearchKey(searchKey);
                        resultBeanList.add(resultBean);
                    } else {

                        for (String string : searchItemBean.getSubItemSet()) {

                            if (string.toUpperCase().contains(inputValue)) {

                                SearchResultBean resultBean = new SearchResultBean();
                                resultBean.setTitle(searchItemBean.getTitle());
                                resultBean.setSection(searchItemBean.getSection());
                                resultBean.setSelect(searchItemBean.isSelect());
                                resultBean.setSubTitle(string);
                                resultBean.setSearchKey(searchKey);
                                resultBeanList.add(resultBean);
                            }
                        }
                    }
                }
            }
        }

        // An empty result list is replaced by a single TYPE_NONE row whose title echoes the
        // original, un-upper-cased key.
        if (resultBeanList.size() == 0) {
            SearchResultBean resultBean = new SearchResultBean();
            resultBean.setTitle("没有找到\"" + searchKey + "\"相关参数的配置");
            resultBean.setSearchKey(searchKey);
            resultBean.setResultType(SearchResultBean.TYPE_NONE);

            resultBeanList.add(resultBean);
        }

        return resultBeanList;
    }

    private boolean inFilterList(String key) {

        for (String string : filterTextArray) {

            if (string.equalsIgnoreCase(key)) {

                return true;
            }
        }

        return false;
    }


    /**
     * 计算选中的选项所在的行
     *
     * @return -1：无匹配项 -2：无匹配二级项
     */
    public int calculateResultLine(Map<String, List<CompareEntity>> map, SearchResultBean searchResultBean) {

        // Rows are counted in map iteration order, with one header row per group followed by its
        // entries. With groups A of 3 and B of 2, A's header is row 0, A's entries are rows 1 to
        // 3, B's header is row 4, and B's second entry is row 6.
        int searchLine = 0;

        for (java.util.Map.Entry<String, List<CompareEntity>> entry : map.entrySet()) {

            // A select result points at its group header, so the count before the header row is
            // added is returned.
            if (searchResultBean.isSelect() && entry.getKey().equalsIgnoreCase(searchResultBean.getTitle())) {
                //精确匹配分组
                return searchLine;
            } else if (searchResultBean.getSection() != null && searchResultBean.getSection().equalsIgnoreCase(entry.getKey())) {
                //精确匹配参数、配置项
                List<CompareEntity> compareEntityList = entry.getValue();

                for (CompareEntity compareEntity : compareEntityList) {
                    // Incrementing before the name check makes the first entry of a group land one
                    // row after its header.
                    searchLine++;

                    if (compareEntity.getName().equalsIgnoreCase(searchResultBean.getTitle())) {

                        if (!TextUtils.isEmpty(searchResultBean.getSubTitle())) {
                            boolean subItemFound = false;

                            for (ParamInfo paramInfo : compareEntity.getParams()) {
                                if (searchResultBean.getSubTitle().equalsIgnoreCase(paramInfo.name)) {
                                    subItemFound = true;
                                }
                                // An entity whose subid is 100005 is treated as containing any sub
                                // title.
                                if (compareEntity.getSubid() == 100005) {
                                    subItemFound = true;
                                }
                                for (ParamSubItemInfo paramSubItemInfo : paramInfo.subItemList) {
                                    if (searchResultBean.getSubTitle().equalsIgnoreCase(paramSubItemInfo.name)) {
                                        subItemFound = true;
                                    }
                                }
                            }
                            // The title matched but the sub title was not found under that entity.
                            if (!subItemFound) {
                                return RESULT_NO_SUB_TITLE;
                            }

                        }
                        return searchLine;

                    }
                }
            } else {
                // Groups not named by the result are skipped by adding their entry count; the
                // header row is added just below.
                searchLine = searchLine + entry.getValue().size();
            }

            // Counts the current group's header row. It is also reached when a matching section
            // has no entry with the title, and scanning continues.
            searchLine++;
        }
        // No group or entry matched the title.
        return RESULT_NO_TITLE;
            }


            public void setOnSearchResultCallback (IOnSearchResultCallback onSearchResultCallback){
                 this.iOnSearchResultCallback = onSearchResultCallback;
            }

            public void addSearchItem (SearchItemBean itemBean){
                 synchronized (mList) {
                     // An item is added only when the list already holds built data, so calls made
                     // before the build finishes are dropped, and duplicates are rejected by
                     // equals.
                     if (!CollectionUtils.isEmpty(mList)) {
                         if (!mList.contains(itemBean))
                            mList.add(itemBean);
                     }
                 }
            }

            public interface IBuildSearchDataComplete {
                void buildComplete();
            }

            public interface IOnSearchResultCallback {

                void onSearchResult(List<SearchResultBean> list);
            }

        }
