/*
 * Builds an in-memory search list from a configuration JSON reply and answers keyword queries
 * against it, both on one worker thread. buildSearchData refills the list from the paramitems,
 * configitems and selectconfig arrays and then signals IBuildSearchDataComplete. doConfigSearch
 * matches a key against titles and values and hands result rows to IOnSearchResultCallback.
 * Because the executor runs tasks in submission order, a search submitted after a build sees the
 * finished list. calculateResultLine maps a chosen result to its row in a grouped comparison list,
 * or to a negative RESULT code.
 */
package com.calbedor.main.carspeed.util.search;

import android.text.TextUtils;

import com.calbedor.commontools.android.concurrent.AHExecutors;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.carspeed.bean.ConfigEntity;
import com.calbedor.main.carspeed.bean.ParamInfo;
import com.calbedor.main.carspeed.bean.ParamSubItemInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchConfigHelper {
	/**
	 * A key equal to one of these symbols, ignoring case, skips matching and yields only the
	 * no-result row.
	 */
	private String[] filterTextArray = {"-", "●", "○", };
	/**
	 * One worker thread, so builds and searches never overlap and run in the order submitted.
	 */
	private ExecutorService executorService = AHExecutors.newSingleThreadExecutor();
	private List<SearchItemBean> mList = new ArrayList<SearchItemBean>();
	private IOnSearchResultCallback iOnSearchResultCallback;
	private IBuildSearchDataComplete iBuildSearchDataComplete;
	/**
	 * Both codes are negative, so they cannot collide with a row position, which is zero or more.
	 */
	public static final int RESULT_NO_TITLE = -1;
	public static final int RESULT_NO_SUB_TITLE = -2;
	
	public SearchConfigHelper(IBuildSearchDataComplete buildSearchDataComplete) { 
		iBuildSearchDataComplete = buildSearchDataComplete;
	}
	
	public void buildSearchData(final String configJson) {
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				mList.clear();  
				doBuild(configJson);
			}

		});
	}
	
	private void doBuild(String configJson) {
		try {
			JSONObject root = new JSONObject(configJson);
			// The completion callback fires even when returncode is not "0" or result is absent. A
			// JSONException anywhere skips it and keeps any items added before the failure.
			if(root.getString("returncode").equals("0")){
				if(root.has("result")){ 
					parseItems(root, "paramitems", false);
					parseItems(root, "configitems", false);
					parseItems(root, "selectconfig", true);
				} 
			}
			if(iBuildSearchDataComplete != null) {
				iBuildSearchDataComplete.buildComplete();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * Non-select entries give one bean per item, holding that item's values across all models.
	 * Select entries give one bean per section, titled with the section name, flagged as select
	 * and with no values.
	 */
	private void parseItems(JSONObject root, String parseName, boolean isSeleceItem) throws JSONException {
		JSONArray jsonArray = root.getJSONObject("result").getJSONArray(parseName);
		for(int i =0, count = jsonArray.length(); i<count; i++) {
			JSONObject jsonObject  = jsonArray.getJSONObject(i);
			String sectionTitle = jsonObject.getString("itemtype");
			if (isSeleceItem) {
				SearchItemBean subItem = new SearchItemBean();
				subItem.setTitle(sectionTitle);
				subItem.setSection(sectionTitle);
				subItem.setSelect(true);
				mList.add(subItem);
				continue;
			}
			JSONArray itemArray = jsonObject.getJSONArray("items");
			for (int j = 0, jCount = itemArray.length(); j < jCount; j++) {
				SearchItemBean subItem = new SearchItemBean();
				JSONObject item = itemArray.getJSONObject(j);
				String  itemTitle = item.getString("name");
				if ("车型名称".equalsIgnoreCase(itemTitle) || "优惠信息".equalsIgnoreCase(itemTitle)) continue;//这两项不参与搜索
				subItem.setSection(sectionTitle);
				subItem.setTitle(itemTitle);
				JSONArray contentArray = item.getJSONArray("modelexcessids");
				for(int k = 0, cCount = contentArray.length(); k<cCount; k++) { 
					JSONObject content = contentArray.getJSONObject(k);
					// An entry with no sublist, or an empty one, adds its value. Otherwise each
					// sublist entry adds its name, or an empty string when the name is missing.
					if (!content.has("sublist") || content.getJSONArray("sublist").length() <= 0) {
						String configValue = content.getString("value");
						subItem.getSubItemSet().add(configValue);
						continue;
					}
					JSONArray contentSubArray = content.getJSONArray("sublist");
					for (int h = 0, hCount = contentSubArray.length(); h < hCount; h++) {
						JSONObject contentObj = contentSubArray.getJSONObject(h);
						String configValue = contentObj.optString("name", "");
						subItem.getSubItemSet().add(configValue);
					}
				}
				// equals compares the joined title-and-values string ignoring case, so a repeated
				// item with the same values is kept once.
				if (!mList.contains(subItem)) {
					mList.add(subItem);
				}  
			}
		}  
	}
	
	public void doConfigSearch(final String key) { 
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				// With no callback set, the search is skipped entirely; when one is set, it is
				// called on the worker thread.
				if(iOnSearchResultCallback != null) {
					List<SearchResultBean> resultList = doSearch(key); 
					iOnSearchResultCallback.onSearchResult(resultList);
				}
			}

		});
	}
	
	
	/**
	 * Key and texts are upper-cased, so matching ignores case. The joined item string is checked
	 * first: a title hit yields one row without a subtitle, otherwise there is one row per
	 * matching value. For key "abs", an item "Brakes" with values "ABS" and "ABS+EBD" gives two
	 * rows.
	 */
	private List<SearchResultBean> doSearch(String searchKey) {
		String upperKey = searchKey.toUpperCase();
		List<SearchResultBean> resultList = new ArrayList<SearchResultBean>();
		if (!inFilterList(upperKey)) {//过滤掉一些参数
			for (SearchItemBean item : mList) {
				if (item.getItemString().toUpperCase().contains(upperKey)) {
					if (item.getTitle().toUpperCase().contains(upperKey)) {
						SearchResultBean resultBean = new SearchResultBean();
						resultBean.setSection(item.getSection());
						resultBean.setTitle(item.getTitle());
						resultBean.setSelect(item.isSelect());
						resultBean.setSearchKey(searchKey);
						resultList.add(resultBean);
						continue;
					}
					for (String subStr: item.getSubItemSet()) { 
						if(subStr.toUpperCase().contains(upperKey)) {
							SearchResultBean resultBean = new SearchResultBean(); 
							resultBean.setSection(item.getSection());
							resultBean.setTitle(item.getTitle());
							resultBean.setSelect(item.isSelect());
							resultBean.setSubTitle(subStr);
							resultBean.setSearchKey(searchKey);
							resultList.add(resultBean); 
						}
					} 
				}
			}
		}
		// An empty result, a filtered key included, still returns one row carrying RESULT_NO_TITLE
		// and the key.
		if (resultList.size() == 0) {
			SearchResultBean resultBean = new SearchResultBean();
			resultBean.setTitle("没有找到\"" + searchKey + "\"相关参数的配置");
			resultBean.setSearchKey(searchKey);
			resultBean.setResultType(RESULT_NO_TITLE);
			resultList.add(resultBean);
		}
		return resultList;
	}
	
	private boolean inFilterList(String keyword){
		
		for (String filterText : filterTextArray) {
			if (filterText.equalsIgnoreCase(keyword)) { //完全匹配
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Walks compareMap in iteration order, which must match display order, counting one header row
	 * per section plus one row per entity; the key's text before the first comma is the section
	 * name. With A (3 entities) then B (2), B's second entity gives 6: A's header 0, its entities
	 * 1–3, B's header 4, then 5 and 6. Select results return their section's header row.
	 */
	public int calculateResultLine(Map<String, List<ConfigEntity>> compareMap, SearchResultBean searchResult) {
		int resultLine = 0; 
		for (Map.Entry<String, List<ConfigEntity>> entry : compareMap.entrySet()) {
			String itemTitle = TextUtils.isEmpty(entry.getKey()) ? "" : entry.getKey().split(",")[0];
			if (searchResult.isSelect() && itemTitle.equalsIgnoreCase(searchResult.getTitle())) {
				return resultLine;
			}
			
			if (entry.getKey() == null || searchResult.getSection() == null 
					|| !itemTitle.equalsIgnoreCase(searchResult.getSection())  
					) {
				resultLine += entry.getValue().size(); 
			} else { 
				for (ConfigEntity entity : entry.getValue()) {
					resultLine ++; //计算每个item的层级位置
					if (entity.getName().equalsIgnoreCase(searchResult.getTitle())) {
						if (!TextUtils.isEmpty(searchResult.getSubTitle())) {
							boolean hit = false;
							ParamInfo param = entity.getParams();
							// The subtitle counts as present when it equals the param name or any
							// sub-item name, ignoring case, or when subid is 100005.
							if (searchResult.getSubTitle().equalsIgnoreCase(param.name) || entity.getSubid() == 100005) {
								hit = true;
							}
							for (ParamSubItemInfo subInfo : param.subItemList) {
								if (searchResult.getSubTitle().equalsIgnoreCase(subInfo.name)) {
									hit = true;
								}
							}
							if (!hit) {//如果选中的的配置里面没有这个子参数
								return RESULT_NO_SUB_TITLE;
							}
						}
						return resultLine;
					}
				}
			}
			resultLine++; //sectionTitle的高度
		}
		return RESULT_NO_TITLE;
	}
	
	public void setOnSearchResultCallback (IOnSearchResultCallback callback) { 
		this.iOnSearchResultCallback = callback;
	}
	
	public static interface IOnSearchResultCallback {
		void onSearchResult(List<SearchResultBean> result);
	}
	
	public static interface IBuildSearchDataComplete {
		void buildComplete();
	}
	
	/**
	 * Ignored while the list is empty, so nothing added before a build is kept. It runs on the
	 * caller's thread, not the worker.
	 */
	public void addSearchItem(SearchItemBean item) {
		if(CollectionUtils.isEmpty(mList)) {
			return;
		}
		if(!mList.contains(item)) {
			mList.add(item);
		}
		
	}
}
