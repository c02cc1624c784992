/*
 * A RelativeLayout that shows car brands grouped under keys in a pinned-header list with a letter
 * index, a title bar, an optional select-nothing row and a loading or error layout. Data comes
 * from a network servant, or from a caller's JSON string parsed on a worker thread. Both paths end
 * in setData. setData puts caller-added extra brands ahead of the loaded ones in brandsMap, builds
 * index letters from it and hands both to the list and CarBrandAdapter. Clicks go to a
 * single-brand listener, or in multi-select mode toggle brands in mMultiSelectBrand. onDestroy
 * stops pending requests and the parse thread.
 */
package com.calbedor.mainlib.business.view.brandlistview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahcommonlib.R;
import com.calbedor.commonlib.view.headerlistview.AHQuickIndexListView;
import com.calbedor.commonlib.view.headerlistview.LetterListView;
import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.mainlib.business.view.listener.OnExtensionItemClickListener;
import com.calbedor.mainlib.business.view.listener.OnGetExtensionViewListener;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.view.AHCommonDivider;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.uikit.nav.headerlistview.AHPinnedHeaderListView;
import com.calbedor.uikit.nav.headerlistview.SimpleSectionAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 主品牌列表页View
 *
 */

public class CarBrandListView extends RelativeLayout {
	@SuppressWarnings("unused")
	private static final String TAG = CarBrandListView.class.getSimpleName();

	/**
	 * The only style value setStyle reacts to; it shows the select-nothing row and the title
	 * divider.
	 */
	public static final int STYLE_BRAND_EMPTY = 1; //不选择品牌

	private Context mContext;
	
	private AHQuickIndexListView mBrandListView;

	private View mAhlibTitleLayout;

	private ImageView mAhlibCloseView;

	private AHCommonDivider mAhlibTitleDivider;

	private TextView mAhlibTitleView;

	private TextView mAhlibSelectNothingView;

	private GYErrorLayout mErrorLayout;

	private OnBrandClickListener mBrandClickListener;

	private OnBrandMultiSelectListener mBrandMultiSelectListener;

	/**
	 * Chooses the click path in the item listener; change it through setMultiSelect so the
	 * selection map and adapter follow.
	 */
	private boolean isMultiSelect = false;
	
	/**
	 * Optional extra index entry that extractLetters puts first on the next setData; its section
	 * is -1.
	 */
	private LetterListView.LetterEntity mLetterFirstEntity;
	private CarBrandAdapter mBrandAdapter;
	/**
	 * The merged data on screen: extra groups first, then loaded ones. It stays empty until a
	 * non-empty setData, which the failure callbacks check before showing the error state.
	 */
	private Map<String, List<BrandEntity>> brandsMap = new LinkedHashMap<String, List<BrandEntity>>();
	/**
	 * Index entries built from brandsMap by extractLetters; null when brandsMap is empty.
	 */
	private ArrayList<LetterListView.LetterEntity> letters;
	private AbsListView.OnScrollListener mExternalOnScrollListener;

	/**
	 * Selected brands keyed by id in the order they were selected, so one id is held once. The
	 * adapter is built with this map, and the code calls notifyDataSetChanged after changing it.
	 */
	private LinkedHashMap<String, BrandEntity> mMultiSelectBrand = new LinkedHashMap<String, BrandEntity>();
	/**
	 * Brands added by setExtraData, grouped by key; kept across setData calls and copied to the
	 * front of brandsMap each time.
	 */
	private Map<String, List<BrandEntity>> mExtraDataMap = new LinkedHashMap<String, List<BrandEntity>>();

	/**
	 * 请求 request 队列
	 */
	private List<BaseServant> requestHolder = new ArrayList<BaseServant>();

	/**
	 * Set by setCustomData; loadCarBrandsData takes the custom path only when this is true and
	 * mCustomData is not empty.
	 */
	private boolean mLoadCustomData = false;
	/**
	 * 加载用户自定义的品牌数据
	 */
	private String mCustomData = null;

	/**
	 * Worker thread that parses custom JSON; onDestroy interrupts it if it is still alive.
	 */
	private Thread mLoadCustomDataTask = null;

	/**
	 * The last brand request sent, which the error layout's retry sends again.
	 */
	private Runnable mRetryRequest;

	/**
	 * Builds the views at once, since a view created in code gets no onFinishInflate call.
	 */
	public CarBrandListView(Context context) {
		super(context);
		mContext = context;
		initViewUI();
	}

	/**
	 * Views are built later in onFinishInflate; until then the setters that touch child views or
	 * the adapter find null fields.
	 */
	public CarBrandListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public CarBrandListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	/**
	 * 设置标题栏的可见性
	 * @param visibility
	 */
	public void setTitleLayoutVisibility(int visibility) {
		mAhlibTitleLayout.setVisibility(visibility);
	}
	
	/**
	 * 定制左侧 减号 View 的与UI相关事件
	 * @param leftIcon
	 * @param onClickListener
	 */
	public void setLeftIcon(int leftIcon, OnClickListener onClickListener) {
		// Replaces the default close listener, which finishes the hosting Activity.
		mAhlibCloseView.setImageResource(leftIcon);
		mAhlibCloseView.setOnClickListener(onClickListener);
	}

	/**
	 * 定制 不显示品牌车系 TextView 的与UI相关事件
	 * @param onClickListener
	 */
	public void setSelectNothingView(OnClickListener onClickListener) {
		mAhlibSelectNothingView.setOnClickListener(onClickListener);
	}
	
	/**
	 * 设置Title
	 */
	public void setTitle(int titleId) {
		mAhlibTitleView.setText(titleId);
	}

	/**
	 * 设置 View 的风格样式
	 * @param style
	 */
	public void setStyle(int style) {
		if (style == STYLE_BRAND_EMPTY) {
			mAhlibSelectNothingView.setVisibility(View.VISIBLE);
			mAhlibTitleDivider.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置Title
	 */
	public void setTitle(String title) {
		mAhlibTitleView.setText(title);
	}

	/**
	 * 增加品牌点击的Listener
	 * @param onBrandClickListener
	 */
	public void addBrandClickListener(OnBrandClickListener onBrandClickListener) {
		// Only one listener is kept; a later call replaces the earlier one.
		mBrandClickListener = onBrandClickListener;
	}

	/**
	 * 设置不显示品牌车系的文本 为空时，默认为 不显示品牌车系
	 * @param noBrandTitle
	 */
	public void setNoBrandTitle(String noBrandTitle) {
		// The check lets this run before the views exist; a null or empty title falls back to the
		// default text.
		if (mAhlibSelectNothingView != null) {
			mAhlibSelectNothingView.setText(TextUtils.isEmpty(noBrandTitle) ? "不显示品牌车系" : noBrandTitle);
		}
	}

	/**
	 * 增加多选的 Listener
	 * @param listener
	 */
	public void addBrandMultiSelectListener(OnBrandMultiSelectListener listener) {
		mBrandMultiSelectListener = listener;
	}

	/**
	 * 设置是否是多选，默认是单选
	 * @param multiSelect
	 */
	public void setMultiSelect(boolean multiSelect) {
		// Switching mode empties the selection map, so the next multi-select report starts from
		// nothing. mBrandAdapter must already exist, so call this after the views are built.
		isMultiSelect = multiSelect;
		mBrandAdapter.setMultiSelect(isMultiSelect);
		mMultiSelectBrand.clear();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViewUI();
	}

	private GYErrorLayout.LoadActionListener mErrorActionListener;

	/**
	 * Inflates the layout into this view and wires the list click, error retry and close handlers.
	 * It creates the adapter, then shows the type-4 state of the error layout, the type whose tip
	 * setErrorLayout(String, ...) routes to setLoadingTipContent. The list stays invisible until
	 * setData shows it.
	 */
	private void initViewUI() {
		View.inflate(mContext, R.layout.ahlib_common_brand_list_view, this);
		mErrorLayout = findViewById(R.id.error_layout);
		mErrorLayout.setStyle(false);
		mBrandListView = findViewById(R.id.ahlib_brands_list);

		mAhlibTitleLayout = findViewById(R.id.ahlib_title_layout);
		mAhlibCloseView = findViewById(R.id.close_activity);
		mAhlibTitleDivider = findViewById(R.id.title_divider);
		mAhlibTitleDivider.setStyle(1);
		mAhlibTitleDivider.setVisibility(View.GONE);
		mAhlibTitleView = findViewById(R.id.title_loc);
		mAhlibSelectNothingView = findViewById(R.id.select_nothing);

		mBrandListView.setDividerHeight(0);
		mBrandListView.setOnItemClickListener(new AHPinnedHeaderListView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
				// In multi-select mode a click does nothing unless a multi-select listener is set.
				if (isMultiSelect) {
					if (mBrandMultiSelectListener != null) {
						BrandEntity brandEntity = mBrandAdapter.getItem(section, position);
						// The new state is read from the map before the map changes. A brand not
						// in the map becomes checked and is added; one already there is unchecked
						// and removed. For example, clicking brand id 5 twice leaves the map as it
						// was.
						boolean isChecked = !mMultiSelectBrand.containsKey(brandEntity.getId());
						brandEntity.setChecked(isChecked);
						CheckBox checkBox = view.findViewById(R.id.ahlib_check_box);
						checkBox.setChecked(isChecked);
						if (mMultiSelectBrand.containsKey(brandEntity.getId())) {
							mMultiSelectBrand.remove(brandEntity.getId());
						} else {
							mMultiSelectBrand.put(brandEntity.getId(), brandEntity);
						}
						// The listener gets a new list built from a snapshot array, in
						// first-selected order.
						BrandEntity[] c = new BrandEntity[mMultiSelectBrand.size()];
						mBrandMultiSelectListener.onBrands(Arrays.asList(mMultiSelectBrand.values().toArray(c)));
					}
				} else {
					if (mBrandClickListener != null) {
						// The section title from the adapter is passed along with the clicked
						// brand.
						String s = mBrandAdapter.getSections().get(section);
						mBrandClickListener.onBrand(mBrandAdapter.getItem(section, position), s);
					}
				}

			}

			@Override
			public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {

			}
		});

		mErrorActionListener = new GYErrorLayout.LoadActionListener() {
			@Override
			public void onNoDataStatusAction(View v) {
			}

			@Override
			public void onFailStatusAction(View v) {
				// Retry sends the failed request again, with its URL if it had one. Custom data
				// that does not parse shows the no-data state, which has no retry.
				mRetryRequest.run();
			}
		};

		mAhlibCloseView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getContext() instanceof Activity) {
					((Activity) getContext()).finish();
				}
			}
		});

		// The adapter is built with the same selection map this view edits on clicks.
		mBrandAdapter = new CarBrandAdapter(mContext, mMultiSelectBrand);
		setErrorLayout(4, mErrorActionListener);
	}

	public boolean isLoadCustomData() {
		return mLoadCustomData;
	}

	/**
	 * 是否用CarBrandListView 去加载指定数据
	 * 需要与 setCustomData 一起使用，CustomData 默认为 null，即使 set 为 true，但是 CustomData 为空，还是会调用默认的接口去加载数据
	 * @param loadCustomData
	 */
	public void setLoadCustomData(boolean loadCustomData) {
		this.mLoadCustomData = loadCustomData;
	}

	public String getCustomData() {
		return mCustomData;
	}

	/**
	 * 设置指定要显示的品牌与车系的JsonData，同时开启加载指定数据
	 * @param customData
	 */
	public void setCustomData(String customData) {
		setLoadCustomData(true);
		this.mCustomData = customData;
	}

	public void loadCarBrandsData() {
		// Custom data is used only when enabled and non-empty; setCustomData(null) or an empty
		// string still falls back to the network request.
		if (isLoadCustomData() && !TextUtils.isEmpty(getCustomData())) {
			// 使用自己构造的数据
			loadCustomCarBrandsData(getCustomData());
		} else {
			loadFindCarBrandsRequest();
		}
	}

	private void loadCustomCarBrandsData(final String jsonData) {
		// Parsing runs off the UI thread. Results come back through post, so setData and
		// setErrorLayout run on the thread that owns this view.
		mLoadCustomDataTask = new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, List<BrandEntity>> parsed = null;
				// A thrown exception leaves parsed null, which takes the same branch as a null
				// result.
				try {
					parsed = FindCarBrandsServant.parseBrands(jsonData);
				} catch (Exception e) {
					// 解析失败时显示无数据状态
				}
				final Map<String, List<BrandEntity>> data = parsed;
				if (data != null) {
					post(new Runnable() {
						@Override
						public void run() {
							CarBrandListView.this.setData(data);
						}
					});
				} else {
					post(new Runnable() {
						@Override
						public void run() {
							setErrorLayout(3, mErrorActionListener);
						}
					});
				}
			}
		});
		mLoadCustomDataTask.start();
	}

	public void loadFindCarBrandsRequest() {

		// Each load call replaces the retry target, so the latest of the three load methods is the
		// one retried.
		mRetryRequest = () -> loadFindCarBrandsRequest();
		// Cache-then-network policy with the flag true, the same as the URL overload;
		// loadFindCarBrandsRequestByZx lets the caller choose both.
		final FindCarBrandsServant servant = new FindCarBrandsServant(AHBaseServant.ReadCachePolicy.ReadCacheAndNet, true);
		// Held until the reply or failure arrives, so onDestroy can cancel it.
		requestHolder.add(servant);
		servant.getFindCarBrandsData(new ResponseListener<Map<String, List<BrandEntity>>>() {

			@Override
			public void onReceiveData(Map<String, List<BrandEntity>> data, EDataFrom dataFrom, Object dataTag) {
				requestHolder.remove(servant);
				// setData ignores null or empty data, so whatever state was showing stays.
				CarBrandListView.this.setData(data);
			}

			@Override
			public void onFailure(AHError error, Object dataTag) {
				super.onFailure(error, dataTag);
				requestHolder.remove(servant);
				// A failure shows the error state only when nothing is displayed yet, so brands
				// already on screen stay visible. brandsMap holds what setData shows; the adapter
				// is never empty, as it counts a header row even with no brands.
				if (brandsMap.isEmpty()) {
					setErrorLayout(1, mErrorActionListener);
				}
			}
		});
	}

	public void loadFindCarBrandsRequest(String url) {

		// Same flow as the no-argument version, but the servant loads from the given URL, and
		// retry reuses it.
		mRetryRequest = () -> loadFindCarBrandsRequest(url);
		final FindCarBrandsServant servant = new FindCarBrandsServant(AHBaseServant.ReadCachePolicy.ReadCacheAndNet, true);
		requestHolder.add(servant);
		servant.getFindCarBrandsData(url, new ResponseListener<Map<String, List<BrandEntity>>>() {

			@Override
			public void onReceiveData(Map<String, List<BrandEntity>> data, EDataFrom dataFrom, Object dataTag) {
				requestHolder.remove(servant);
				CarBrandListView.this.setData(data);
			}

			@Override
			public void onFailure(AHError error, Object dataTag) {
				super.onFailure(error, dataTag);
				requestHolder.remove(servant);
				if (brandsMap.isEmpty()) {
					setErrorLayout(1, mErrorActionListener);
				}
			}
		});
	}

	/**
	 * 直接传入getData 接口URL，参数添加是否添加车在行接口
	 * @param url
	 * @param readCachePolicy
	 * @param isAddChe
	 */
	public void loadFindCarBrandsRequestByZx(String url, AHBaseServant.ReadCachePolicy readCachePolicy, boolean isAddChe) {

		// The caller picks the cache policy and the flag given to the servant; retry repeats all
		// three arguments.
		mRetryRequest = () -> loadFindCarBrandsRequestByZx(url, readCachePolicy, isAddChe);
		final FindCarBrandsServant servant = new FindCarBrandsServant(readCachePolicy, isAddChe);
		requestHolder.add(servant);
		servant.getFindCarBrandsData(url, new ResponseListener<Map<String, List<BrandEntity>>>() {

			@Override
			public void onReceiveData(Map<String, List<BrandEntity>> data, EDataFrom dataFrom, Object dataTag) {
				requestHolder.remove(servant);
				CarBrandListView.this.setData(data);
			}

			@Override
			public void onFailure(AHError error, Object dataTag) {
				super.onFailure(error, dataTag);
				requestHolder.remove(servant);
				if (brandsMap.isEmpty()) {
					setErrorLayout(1, mErrorActionListener);
				}
			}
		});
	}

	/**
	 * Turns the merged map into index entries, one for each group that has brands. section is the
	 * group's position in the whole map, counting skipped groups. For example, keys " ", "A", "B"
	 * give A at section 1 and B at section 2. Returns null for a null or empty map.
	 */
	private ArrayList<LetterListView.LetterEntity> extractLetters(Map<String, List<BrandEntity>> temp) {
		ArrayList<LetterListView.LetterEntity> letters = null;
		if (temp != null && temp.size() > 0) { //获取首字母
			letters = new ArrayList<>();
			List<Map.Entry<String, List<BrandEntity>>> letterList = new ArrayList<Map.Entry<String, List<BrandEntity>>>(temp.entrySet());
			String letter = null;
			for (int section = 0; section < letterList.size(); section++) {
				Map.Entry<String, List<BrandEntity>> entry = letterList.get(section);
				// Only the first character of the key becomes the index letter. A key starting
				// with a space, as setExtraData makes for an empty letter, gets no entry.
				letter = entry.getKey().substring(0, 1);
				if (TextUtils.equals(letter, " ")) {
					continue;
				}
				List<BrandEntity> serials = entry.getValue();
				// Groups with a null or empty brand list get no index entry.
				if (serials == null || serials.size() <= 0) {
					continue;
				}
				LetterListView.LetterEntity l = new LetterListView.LetterEntity();
				l.letter = letter;
				l.data = entry.getKey();
				l.section = section;
				letters.add(l);
			}

			// The optional first entry goes in front after the loop, so it shifts no section
			// numbers.
			if (mLetterFirstEntity != null) {
				letters.add(0, mLetterFirstEntity);
			}
		}
		return letters;
	}

	/**
	 * 在字母选择悬浮页最前面增加一个默认的首字母，点击之后回调Listener中的letter值==默认首字母,section的值==-1
	 * 需要在addBrandClickListener之前调用
	 * 增加首字母Entity
	 *
	 * @param letter
	 */
	@Deprecated
	public void setLetterFirst(String letter, String name) {
		// One entity is reused, so a later call overwrites the earlier letter; the change shows
		// only when the next setData rebuilds letters.
		if (mLetterFirstEntity == null) {
			mLetterFirstEntity = new LetterListView.LetterEntity();
		}

		mLetterFirstEntity.letter = letter;
		mLetterFirstEntity.data = name;
		mLetterFirstEntity.section = -1;
	}

	public void showLetterOverlay(Activity activity) {
		// The overlay needs an Activity, and this view is passed as the second argument.
		mBrandListView.initOverlay(activity, this); // 初始化悬浮弹出页
	}

	/**
	 * 清除品牌多选中的所有数据
	 */
	public void clearMultiSelectBrand() {

		// Each selected entity's checked flag is reset before the map is cleared.
		Collection<BrandEntity> serials = mMultiSelectBrand.values();
		for (BrandEntity serial : serials) {
			serial.setChecked(false);
		}
		// The adapter is refreshed only when something was selected.
		if (!mMultiSelectBrand.isEmpty()) {
			mMultiSelectBrand.clear();
			mBrandAdapter.notifyDataSetChanged();
		}
		// The listener is told of the empty selection on every call, even when nothing was
		// selected.
		if (mBrandMultiSelectListener != null) {
			BrandEntity[] c = new BrandEntity[mMultiSelectBrand.size()];
			mBrandMultiSelectListener.onBrands(Arrays.asList(mMultiSelectBrand.values().toArray(c)));
		}
	}

	public void setMultiSelectBrand(List<BrandEntity> brandEntities) {
		// A null or empty list leaves the current selection as it is, without clearing it;
		// clearMultiSelectBrand does that. For a repeated id, the last entity given is kept.
		if (brandEntities != null && !brandEntities.isEmpty()) {
			mMultiSelectBrand.clear();
			for (BrandEntity entity : brandEntities) {
				mMultiSelectBrand.put(entity.getId(), entity);
			}
			mBrandAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 自定义brand，可将自定义的brand 插入Map中，需要在setData 之前调用
	 *
	 * @param letter
	 * @param entity
	 */
	public void setExtraData(String letter, BrandEntity entity) {

		// An empty key becomes a single space. Such brands form their own group at the front of
		// brandsMap and stay out of the letter index.
		if (TextUtils.isEmpty(letter)) {
			letter = " ";  //置顶时 增加 letter 类型
		}
		// A repeated key appends to its group, so two calls with "A" give one group of two brands.
		if (mExtraDataMap.containsKey(letter)) {
			mExtraDataMap.get(letter).add(entity);
		} else {
			List<BrandEntity> extraList = new ArrayList<BrandEntity>();
			extraList.add(entity);
			mExtraDataMap.put(letter, extraList);
		}
	}

	public <T extends BrandEntity> void setData(Map<String, List<T>> brands) {
		// Null or empty input is ignored, so the loading or error state stays up.
		if (brands != null && !brands.isEmpty()) {

			mErrorLayout.setVisibility(View.GONE);
			mBrandListView.setVisibility(View.VISIBLE);

			// Rebuilt on each call: extras first, then the new groups in the given map's key
			// order. A LinkedHashMap keeps a key's first position, so a loaded group whose key
			// matches an extra key takes over that slot. For example, extras " ", "A" with brands
			// "A", "B" give " ", then "A" holding the loaded list, then "B".
			brandsMap.clear();
			// 自定义数据排在前面
			if (mExtraDataMap.size() != 0) {
				for (String key : mExtraDataMap.keySet()) {
					brandsMap.put(key, mExtraDataMap.get(key));
				}
			}

			// set data
			for (String serie : brands.keySet()) {
				// The raw cast lets a map of any BrandEntity subtype be stored as
				// List<BrandEntity>.
				brandsMap.put(serie, (List) brands.get(serie));
			}

			if (!mBrandAdapter.isEmpty()) {
				mBrandAdapter.clearData();
			}

			letters = extractLetters(brandsMap); //格式转换 首字母对象与请求的数据对象进行绑定
			// A new listener is installed on every setData, so its cached top position starts
			// fresh.
			mBrandListView.setOnScrollListener(new AbsListView.OnScrollListener() {

				// The first onScroll call always updates the index letter, because no real
				// position equals this starting value.
				private int firstVisibleItem = Integer.MIN_VALUE;

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					if (mExternalOnScrollListener != null) { // 增加滑动监听功能
						mExternalOnScrollListener.onScrollStateChanged(view, scrollState);
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// The index letter is updated only when the top visible position changes, not
					// on every callback; repeated calls with position 12 make one update.
					if (this.firstVisibleItem != firstVisibleItem) {
						this.firstVisibleItem = firstVisibleItem;
						int section = mBrandAdapter.getSectionForPosition(firstVisibleItem);
						String l = mBrandAdapter.getSections().get(section);
						mBrandListView.updateLetterIndex(l);
					}
					// The caller's listener gets every callback, whether or not the letter
					// changed.
					if (mExternalOnScrollListener != null) { // 增加滑动监听功能
						mExternalOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
					}
				}
			});
			// The list gets the adapter together with the letters, then the adapter receives the
			// merged map.
			mBrandListView.setAdapter(mBrandAdapter, letters);
			mBrandAdapter.setData(brandsMap);
		}
	}

	public AHQuickIndexListView getBrandListView() {
		return mBrandListView;
	}

	/**
	 * @return
	 * @deprecated
	 */
	@Deprecated()
	public AHQuickIndexListView getSeriesListView() {
		return mBrandListView;
	}

	public SimpleSectionAdapter<BrandEntity> getBrandsAdapter() {
		return mBrandAdapter;
	}

	public void setSeriesAdapter(SimpleSectionAdapter<BrandEntity> brandsAdapter) {
		// Installs the given adapter without an index letters list and refreshes it.
		mBrandListView.setAdapter(brandsAdapter);
		brandsAdapter.notifyDataSetChanged();
	}

	/**
	 * 设置获取扩展 View 的 Listener
	 *
	 * @param listener
	 */
	public void setOnGetExtensionViewListener(OnGetExtensionViewListener listener) {
		mBrandAdapter.setOnGetExtensionViewListener(listener);
	}

	/**
	 * 设置扩展 Item 点击的 Listener
	 *
	 * @param listener
	 */
	public void setOnExtensionItemClickListener(OnExtensionItemClickListener listener) {
		mBrandAdapter.setOnExtensionItemClickListener(listener);
	}

	/**
	 * 手动隐藏 ErrorLayout
	 *
	 * @param visibility
	 */
	public void setErrorLayoutVisibility(int visibility) {
		mErrorLayout.setVisibility(visibility);
	}

	/**
	 * 设置错误状态的 View
	 *
	 * @param errorTip
	 * @param type
	 * @param listener
	 */
	public void setErrorLayout(String errorTip, int type, GYErrorLayout.LoadActionListener listener) {
		// Tip text is set only for types 1, 2, 3, 4 and 6, each through its own setter; any other
		// type only changes the state, as the two-argument overload does.
		if (type == 3) {
			mErrorLayout.setNoDataContent(errorTip);
		} else if (type == 1) {
			mErrorLayout.setErrorMessage(errorTip);
		} else if (type == 2) {
			mErrorLayout.setNoNetworkTipContent(errorTip);
		} else if (type == 4) {
			mErrorLayout.setLoadingTipContent(errorTip);
		} else if (type == 6) {
			mErrorLayout.setFailActionContent(errorTip);
		}
		mErrorLayout.setVisibility(View.VISIBLE);
		mBrandListView.setVisibility(View.INVISIBLE);
		mErrorLayout.setLoadingType(type);
		mErrorLayout.setActionListener(listener);
	}

	/**
	 * 设置错误状态的 View
	 *
	 * @param type
	 * @param listener
	 */
	public void setErrorLayout(int type, GYErrorLayout.LoadActionListener listener) {
		// The list is made INVISIBLE, not GONE, so it keeps its layout space while the error
		// layout shows.
		mErrorLayout.setVisibility(View.VISIBLE);
		mBrandListView.setVisibility(View.INVISIBLE);
		mErrorLayout.setLoadingType(type);
		mErrorLayout.setActionListener(listener);
	}

	public void onDestroy() {
		try {
			// Any exception from the alive check or the interrupt is swallowed, so the servants
			// below are still cancelled.
			if (mLoadCustomDataTask != null && mLoadCustomDataTask.isAlive()) {
				mLoadCustomDataTask.interrupt();
			}
		} catch (Exception e) {
		}
		// Cancels every request still waiting; requests that got a reply or failure have already
		// removed themselves.
		for (BaseServant servant : requestHolder) {
			if (servant != null) {
				servant.cancel();
			}
		}
		requestHolder.clear();
	}

	/**
	 * Stored here, not set on the list. The scroll listener that setData installs passes each
	 * callback on to it, so it takes effect only after data has been set.
	 */
	public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
		mExternalOnScrollListener = onScrollListener;
	}

	/**
	 * Called on single-select clicks with the brand and its section title.
	 */
	public interface OnBrandClickListener {
		<T extends BrandEntity> void onBrand(T entity, String letter);
	}

	/**
	 * Called after each multi-select change, and on every clearMultiSelectBrand call, with the
	 * whole current selection.
	 */
	public interface OnBrandMultiSelectListener {
		<T extends BrandEntity> void onBrands(List<T> entity);
	}
}
