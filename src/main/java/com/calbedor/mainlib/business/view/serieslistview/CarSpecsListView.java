/*
 * Shows a car series' specs as a sectioned quick-index list with an optional "全部车型" header row, a
 * footer that reveals not-on-sale specs, a navigation bar that starts hidden, and an
 * AHUILoadingView overlay for loading, no-data and failure states. A loadCarSpecsData overload
 * starts either a FindCarSpecsServant request or a background parse of custom JSON. Results reach
 * setData(MultiMapEntity), which merges the on-sale and, optionally, not-on-sale maps into
 * specsMap. It hands them to CarSpecsAdapter and turns a pending selectedSpecId into a section/row
 * selection. The header and single-select state are kept in step with the adapter's row selection.
 * Pending requests and the parse thread are tracked so onDestroy can cancel them.
 */
package com.calbedor.mainlib.business.view.serieslistview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahcommonlib.R;
import com.calbedor.commonlib.view.headerlistview.AHQuickIndexListView;
import com.calbedor.commonlib.view.headerlistview.SimpleSectionAdapter;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.commontools.android.LogUtils;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.view.listener.OnExtensionItemClickListener;
import com.calbedor.mainlib.business.view.listener.OnGetExtensionViewListener;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsAdapter;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsEntity;
import com.calbedor.mainlib.business.view.specslistview.FindCarSpecsServant;
import com.calbedor.mainlib.common.bean.MultiMapEntity;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.view.AHLine;
import com.calbedor.mainlib.common.view.AHMoreNewView;
import com.calbedor.mainlib.utils.NightModeHelper;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.uikit.loading.AHUILoadingView;
import com.calbedor.uikit.nav.headerlistview.AHPinnedHeaderListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CarSpecsListView extends LinearLayout {

	private static final String TAG = CarSpecsListView.class.getSimpleName();

	private Context context;
	private String type;

	private ImageView headerStatusImageView;
	private TextView headerNameTextView;
	private AHQuickIndexListView specsListView;

	private CarSpecsAdapter specsAdapter;
	private View headerView;
	private View headerContainerView;
	private AHUILoadingView mErrorLayout;

	private AHUILoadingView.LoadActionListener mErrorActionListener;
	private String brandId;
	private String seriesId;
	/**
	 * Set only by the url overload of loadCarSpecsData; once non-empty, the retry action on the
	 * failure overlay re-requests through this url instead of the default endpoint.
	 */
	private String requestUrl;

	private AHCommonNavigationBar mCommonNavigationBar;
	private AHLine mNavigationBarDivider; // action bar下面的分隔线

	private AHMoreNewView moreView;

	/**
	 * Header clicks check this field, while item clicks ask the adapter; setSingleSelectedMode
	 * sets both together so they agree.
	 */
	private boolean isSingleSelectedMode = false;

	private OnSpecsClickListener onSpecsClickListener;
	private OnSpecsHeaderClickListener onSpecsHeaderClickListener;
	private OnSpecsMoreFooterClickListener onSpecsMoreFooterClickListener;

	// 车型数据
	private MultiMapEntity<CarSpecsEntity> specsMultiMap;
	/**
	 * While this holds the LinkedHashMap, insertion order is kept, so on-sale sections stay ahead
	 * of the not-on-sale sections the footer appends later.
	 */
	private Map<String, List<CarSpecsEntity>> specsMap = new LinkedHashMap<String, List<CarSpecsEntity>>();
	/**
	 * Each servant is removed in its own success or failure callback; whatever is still here when
	 * onDestroy runs gets cancelled.
	 */
	private List<BaseServant> requestHolder = new ArrayList<BaseServant>();
	private boolean mLoadCustomData = false;
	private String mCustomData = null;
	private Thread mLoadCustomDataTask = null;
	/**
	 * A Handler built with no Looper argument binds to the constructing thread's looper, so
	 * results posted from the parse thread run on that thread.
	 */
	private Handler mHandler = new Handler();

	//车系在售状态，-1表示未设置
	private int mSaleType = -1;
	//选中车型
	private int selectedSpecId;

	public CarSpecsListView(Context context) {
		this(context, null);
	}

	public CarSpecsListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CarSpecsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void init() {
		setBackgroundColor(getResources().getColor(R.color.ahlib_color_b9));
		View.inflate(context, R.layout.ahlib_common_specs_list_view, this);

		mCommonNavigationBar = (AHCommonNavigationBar) findViewById(R.id.ahlib_specs_nav);
		mCommonNavigationBar.setTitleTextSize(getResources().getDimensionPixelSize(R.dimen.ahlib_common_textsize02));
		mNavigationBarDivider = (AHLine) findViewById(R.id.ahlib_specs_nav_divider);
		mErrorLayout = (AHUILoadingView) findViewById(R.id.ahlib_specs_error_layout);

		specsListView = (AHQuickIndexListView) findViewById(R.id.ahlib_specs_list);
		specsListView.setDivider(new ColorDrawable(getResources().getColor(R.color.ahlib_color07)));
		// A divider drawable is set but its height is 0, so no divider line is drawn between rows.
		specsListView.setDividerHeight(0);

		// The header and footer helpers need specsListView and the nav views found above, and the
		// header is added before any adapter is set.
		initNav();
		createDefaultHeader();
		createMoreFooter();

		specsListView.setOnItemClickListener(new AHPinnedHeaderListView.OnItemClickListener() {

			@Override
			public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
			}

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
				// The entity is read before the selection changes, so the listener gets the row
				// that was tapped.
				CarSpecsEntity carSpecsEntity = specsAdapter.getItem(section, position);

				if (specsAdapter.isSingleSelectMode()) {
					// Selecting a row also deselects the "all specs" header through
					// setSelectPosition.
					setSelectPosition(section, position);
					specsAdapter.notifyDataSetChanged();
				}

				if (onSpecsClickListener != null) {
					onSpecsClickListener.onSpecsClick(carSpecsEntity);
				}
			}
		});

		mErrorActionListener = new AHUILoadingView.LoadActionListener() {

			@Override
			public void onNoDataStatusAction(View view) {

			}

			@Override
			public void onFailStatusAction(View view) {
				// Retries follow the endpoint of the last load: the url variant if one was ever
				// given, otherwise the default request.
				if (!TextUtils.isEmpty(requestUrl)) {
					loadFindCarSpecsRequest(requestUrl);
				} else {
					loadFindCarSpecsRequest();
				}
			}
		};

		specsAdapter = new CarSpecsAdapter(context);

		// 给ErrorLayout设置监听事件，初始为加载中状态
		setErrorLayout(4, mErrorActionListener);
	}

	/**
	 * 初始化navigation bar
	 */
	private void initNav() {
		showNavigationBar(false);
	}

	private void createDefaultHeader() {
		// 全部车型
		headerContainerView = LayoutInflater.from(getContext()).inflate(R.layout.ahlib_car_specs_row, null);
		headerNameTextView = (TextView) headerContainerView.findViewById(R.id.ahlib_car_specs_name);
		headerStatusImageView = (ImageView) headerContainerView.findViewById(R.id.ahlib_car_specs_check_img);

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerNameTextView.getLayoutParams();
		lp.leftMargin = ScreenUtils.dpToPxInt(getContext(), 15);
		headerNameTextView.setLayoutParams(lp);

		headerNameTextView.setText("全部车型");
		headerContainerView.setVisibility(View.GONE);
		headerView = NightModeHelper.getNightView(headerContainerView, getContext());

		specsListView.addHeaderView(headerView);

		headerView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Header selection only changes in single-select mode; setHeaderSelected(true)
				// also clears any selected row in the adapter.
				if (isSingleSelectedMode) {
					setHeaderSelected(true);
					specsAdapter.notifyDataSetChanged();
				}

				if (onSpecsHeaderClickListener != null) {
					onSpecsHeaderClickListener.onSpecsHeaderClick(v);
				}
			}
		});
	}

	private void createMoreFooter() {
		moreView = new AHMoreNewView(getContext());
		moreView.setContent("查看未售/停售");
		showMoreFooter(true);

		moreView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A registered footer listener replaces the default expansion entirely; the view
				// then does nothing else on this click.
				if (onSpecsMoreFooterClickListener != null) {
					onSpecsMoreFooterClickListener.onSpecsMoreFooterClick(v);
				} else {
					// Default expansion appends the not-on-sale sections and re-runs the pending
					// selection. Example: two on-sale sections plus one not-on-sale section gives
					// three sections, after which the adapter is re-set and the footer removed.
					if (specsMultiMap != null && specsMultiMap.getNoOnSaleMap() != null) {
						specsMap.putAll(specsMultiMap.getNoOnSaleMap());
						specsAdapter.setData(specsMap);
						calculateSelectPosition();
						specsListView.setAdapter(specsAdapter);
						specsAdapter.notifyDataSetChanged();
						showMoreFooter(false);
					}
				}
			}
		});
	}

	public void showMoreFooter(boolean isShow) {
		if (isShow) {
			// The footer is attached at most once. Below API 19 the adapter is set again after
			// adding it, so older ListView versions pick up the new footer.
			if (specsListView.getPinnedHeaderListView().getFooterViewsCount() == 0) {
				specsListView.getPinnedHeaderListView().addFooterView(moreView);
				if (Build.VERSION.SDK_INT < 19) {
					specsListView.setAdapter(specsAdapter);
				}
			}
		} else {
			if (specsListView.getPinnedHeaderListView().getFooterViewsCount() > 0) {
				specsListView.getPinnedHeaderListView().removeFooterView(moreView);
			}
		}

		// Visibility is applied on every call, including when the footer was already attached or
		// already absent.
		setMoreFooterVisibility(isShow);
	}

	/**
	 * 只设置脚的可见性，不对Footer操作
	 * 
	 * @param isShow
	 */
	public void setMoreFooterVisibility(boolean isShow) {
		if (isShow) {
			moreView.setVisibility(View.VISIBLE);
		} else {
			moreView.setVisibility(View.GONE);
		}
	}

	public void setData(Map<String, List<CarSpecsEntity>> map) {
		// The footer is always removed first; a null or empty map then returns without touching
		// the overlay or the adapter's current data.
		showMoreFooter(false);
		if (map == null || map.isEmpty()) {
			return;
		}
		setErrorLayoutVisibility(View.GONE);
		// The caller's map becomes specsMap itself, so later footer expansion and clear() operate
		// on that same map object.
		this.specsMap = map;
		specsAdapter.setData(map);
		calculateSelectPosition();
		specsListView.setAdapter(specsAdapter);
		specsAdapter.notifyDataSetChanged();
	}

	public void setData(MultiMapEntity<CarSpecsEntity> multiMap) {
		setErrorLayoutVisibility(View.GONE);
		this.specsMultiMap = multiMap;
		// specsMap is cleared and refilled rather than replaced, so a map from an earlier
		// setData(Map) call is emptied here.
		specsMap.clear();

		// 为true时直接显示在售和未售/停售车型，不显示底部按钮
		boolean isHiddenFlag = SpHelper.getBoolean("isHiddenBottomButtonLoad", false);
		if (LogUtils.isDebug) {
			LogUtils.d(TAG, ",,,setData#isHiddenFlag:" + isHiddenFlag);
		}

		if (isHiddenFlag) {
			if (multiMap.getIsOnSaleMap() != null) {
				specsMap.putAll(multiMap.getIsOnSaleMap());
			}
			if (multiMap.getNoOnSaleMap() != null) {
				specsMap.putAll(multiMap.getNoOnSaleMap());
			}
		} else if (multiMap.getIsOnSaleMap() != null) {
			specsMap.putAll(multiMap.getIsOnSaleMap());
		}

		specsAdapter.setData(specsMap);
		calculateSelectPosition();

		specsListView.setAdapter(specsAdapter);
		specsAdapter.notifyDataSetChanged();

		// The footer is shown only when not-on-sale specs exist and were not merged already.
		// Example: flag false with a non-empty not-on-sale map shows it; flag true, or an empty
		// map, hides it.
		if (multiMap.getNoOnSaleMap() == null || multiMap.getNoOnSaleMap().isEmpty()) {
			// not show button more footer
			showMoreFooter(false);
		} else {
			showMoreFooter(!isHiddenFlag);
		}
	}

	/**
	 * 
	 * @descript 设置是否单选模式
	 * @param isSingle
	 */
	public void setSingleSelectedMode(boolean isSingle) {
		isSingleSelectedMode = isSingle;
		specsAdapter.setSingleSelectMode(isSingle);
	}

	public void clear() {
		// The overlay returns to the same state init sets, and both the header and row selection
		// are cleared.
		specsMap.clear();
		specsAdapter.setData(specsMap);
		specsAdapter.notifyDataSetChanged();
		showMoreFooter(false);

		clearSelection();

		setErrorLayout(4, mErrorActionListener);
	}

	public void setHeaderSelected(boolean isSelected) {
		// Header selection and adapter row selection exclude each other: selecting the header
		// resets rows, and selecting a row (setSelectPosition) deselects the header.
		headerNameTextView.setSelected(isSelected);
		headerStatusImageView.setSelected(isSelected);
		if (isSelected) {
			specsAdapter.resetSelectPosition();
		}
	}

	public void setSelectPosition(int topPosition, int bottomPosition) {
		specsAdapter.setSelectPosition(topPosition, bottomPosition);
		setHeaderSelected(false);
	}

	public void clearSelection() {
		specsAdapter.resetSelectPosition();
		setHeaderSelected(false);
	}

	public int getSelectedSpecId() {
		return selectedSpecId;
	}

	public void setSelectedSpecId(int specId) {
		selectedSpecId = specId;
	}

	/**
	 * 计算当前列表应该被选择的index
	 */
	private void calculateSelectPosition() {
		// Example: selectedSpecId 1203 with sections [[1101,1102],[1203]] calls
		// setSelectPosition(1,0) and resets the id to 0. An id that is not found stays pending, so
		// a later footer expansion can still select a not-on-sale spec.
		if (selectedSpecId > 0 && specsAdapter != null) {
			if (specsAdapter.getSectionValues() != null) {
				List<List<CarSpecsEntity>> datas = specsAdapter.getSectionValues();
				for (int i = 0; i < datas.size(); i++) {
					for (int j = 0; j < datas.get(i).size(); j++) {
						if (selectedSpecId == datas.get(i).get(j).getId()) {
							setSelectPosition(i, j);
							selectedSpecId = 0;
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * 加载配置参数
	 * 
	 * @param brandId
	 * @param seriesId
	 */
	public void loadCarSpecsData(String brandId, String seriesId) {
		this.brandId = brandId;
		this.seriesId = seriesId;
		if (mSaleType == -1){
			mSaleType = 8;
		}
		// Only this two-argument path may use custom JSON data; the other overloads always go to
		// the network.
		loadCarSpecsData();
	}

	/**
	 * 加载配置参数
	 * 
	 * @param brandId
	 * @param seriesId
	 */
	public void loadCarSpecsData(String brandId, String seriesId, int saletype) {
		this.brandId = brandId;
		this.seriesId = seriesId;
		mSaleType = saletype;
		// An explicit sale type skips the custom-data check and always requests from the network.
		loadFindCarSpecsRequest();
	}

	/**
	 * 加载配置参数
	 * 
	 * @param brandId
	 * @param seriesId
	 */
	public void loadCarSpecsData(String brandId, String seriesId, String url) {
		// The url overload always uses sale type 8.
		loadCarSpecsData(brandId, seriesId, 8, url);
	}

	/**
	 * 加载配置参数
	 * 
	 * @param brandId
	 * @param seriesId
	 */
	public void loadCarSpecsData(String brandId, String seriesId, int salstate, String url) {
		this.brandId = brandId;
		this.seriesId = seriesId;
		this.mSaleType = salstate;
		// Remembered so the failure overlay's retry goes back to this url.
		requestUrl = url;
		loadFindCarSpecsRequest(url);
	}

	/**
	 * must set show all specs header before loadCarSpecsData()
	 * 
	 * @param isShow
	 */
	public void showAllSpecsHeader(boolean isShow) {
		if (isShow) {
			// The header count check keeps the header from being added twice. The container is
			// made visible because createDefaultHeader leaves it GONE.
			if (specsListView.getPinnedHeaderListView().getHeaderViewsCount() == 0) {
				specsListView.addHeaderView(headerView);
			}
			headerContainerView.setVisibility(View.VISIBLE);
		} else {
			// Hiding removes the header from the list instead of changing its visibility; a later
			// call with true adds it back.
			specsListView.getPinnedHeaderListView().removeHeaderView(headerView);
		}
	}

	public boolean isLoadCustomData() {
		return mLoadCustomData;
	}

	public void setLoadCustomData(boolean result) {
		mLoadCustomData = result;
	}

	public String getCustomData() {
		return mCustomData;
	}

	public void setCustomData(String jsonData) {
		// Custom data only takes effect on the next two-argument loadCarSpecsData call.
		setLoadCustomData(true);
		mCustomData = jsonData;
	}

	/**
	 * must run in ui thread
	 */
	private void loadCarSpecsData() {
		// A flagged but empty custom string falls back to the network request.
		if (isLoadCustomData() && !TextUtils.isEmpty(getCustomData())) {
			loadCustomCarSpecsData(getCustomData());
		} else {
			loadFindCarSpecsRequest();
		}
	}

	/**
	 * 解析自定义车型数据。 已经使用线程。 必须在UI线程调用。
	 * 
	 * @param carSpecsJsonData
	 */
	private void loadCustomCarSpecsData(final String carSpecsJsonData) {
		// Parsing runs on a new thread, and any exception is swallowed. A parse failure therefore
		// ends like an empty result: the type 3 overlay, posted through mHandler. Non-empty data
		// is handed to setData on the handler's thread.
		mLoadCustomDataTask = new Thread(new Runnable() {

			@Override
			public void run() {
				MultiMapEntity<CarSpecsEntity> multiMap = null;
				try {
					multiMap = FindCarSpecsServant.parseSpecs(brandId, seriesId, carSpecsJsonData);
				} catch (Exception e) {
				}
				// in ui thread handler set data
				if (multiMap == null || ((multiMap.getIsOnSaleMap() == null || multiMap.getIsOnSaleMap().isEmpty())
								&& (multiMap.getNoOnSaleMap() == null || multiMap.getNoOnSaleMap().isEmpty()))) {
					// load fail show error status
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							setErrorLayout(3, mErrorActionListener);
						}
					});
				} else {
					final MultiMapEntity<CarSpecsEntity> finalData = multiMap;
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							setData(finalData);
						}
					});
				}
			}
		});
		mLoadCustomDataTask.start();
	}

	private void loadFindCarSpecsRequest() {
		// The servant captures brandId, seriesId and mSaleType at this moment, so the load methods
		// set those fields before calling here.
		final FindCarSpecsServant servant = new FindCarSpecsServant(brandId, seriesId, mSaleType);
		requestHolder.add(servant);
		servant.getFindCarSpecsData(new ResponseListener<MultiMapEntity<CarSpecsEntity>>() {

			@Override
			public void onReceiveData(MultiMapEntity<CarSpecsEntity> data, EDataFrom dataFrom, Object tag) {
				requestHolder.remove(servant);
				// A response whose on-sale and not-on-sale maps are both null or empty shows the
				// type 3 overlay instead of an empty list. A transport failure shows type 1, whose
				// retry action reloads.
				if (data == null || ((data.getIsOnSaleMap() == null || data.getIsOnSaleMap().isEmpty())
								&& (data.getNoOnSaleMap() == null || data.getNoOnSaleMap().isEmpty()))) {
					setErrorLayout(3, mErrorActionListener);
				} else {
					setData(data);
				}
			}

			@Override
			public void onFailure(AHError error, Object tag) {
				super.onFailure(error, tag);
				requestHolder.remove(servant);
				setErrorLayout(1, mErrorActionListener);
			}
		});
	}

	private void loadFindCarSpecsRequest(String url) {
		final FindCarSpecsServant servant = new FindCarSpecsServant(brandId, seriesId, mSaleType);
		requestHolder.add(servant);
		// Same flow as the default request, but fetched from the given url.
		servant.getFindCarSpecsData(url, new ResponseListener<MultiMapEntity<CarSpecsEntity>>() {

			@Override
			public void onReceiveData(MultiMapEntity<CarSpecsEntity> data, EDataFrom dataFrom, Object tag) {
				requestHolder.remove(servant);
				if (data == null || ((data.getIsOnSaleMap() == null || data.getIsOnSaleMap().isEmpty())
								&& (data.getNoOnSaleMap() == null || data.getNoOnSaleMap().isEmpty()))) {
					setErrorLayout(3, mErrorActionListener);
				} else {
					setData(data);
				}
			}

			@Override
			public void onFailure(AHError error, Object tag) {
				super.onFailure(error, tag);
				requestHolder.remove(servant);
				setErrorLayout(1, mErrorActionListener);
			}
		});
	}

	public AHQuickIndexListView getSpecsListView() {
		return specsListView;
	}

	@Deprecated
	public void setSpecsAdapter(SimpleSectionAdapter<CarSpecsEntity> specsAdapter) {
		specsListView.setAdapter(specsAdapter);
		specsAdapter.notifyDataSetChanged();
	}

	@Deprecated
	public SimpleSectionAdapter<CarSpecsEntity> getSpecsAdapter() {
		return specsAdapter;
	}

	/**
	 * @see View#VISIBLE
	 * @see View#INVISIBLE
	 * @see View#GONE
	 * @param visibility
	 */
	public void setErrorLayoutVisibility(int visibility) {
		mErrorLayout.setVisibility(visibility);
	}

	/**
	 * 设置提示文字、加载状态类型和监听
	 * 
	 * @param msg message
	 * @param type {@link AHUILoadingView}
	 */
	public void setErrorLayout(String msg, int type, AHUILoadingView.LoadActionListener actionListener) {
		// Each listed type sets its own text slot on the overlay. Any other type is shown with its
		// existing text unchanged; the overlay is made visible in every case.
		if (type == 3) {
			mErrorLayout.setNoDataContent(msg);
		} else if (type == 1) {
			mErrorLayout.setErrorMessage(msg);
		} else if (type == 2) {
			mErrorLayout.setNoNetworkTipContent(msg);
		} else if (type == 4) {
			mErrorLayout.setLoadingTipContent(msg);
		} else if (type == 6) {
			mErrorLayout.setFailActionContent(msg);
		}

		mErrorLayout.setVisibility(View.VISIBLE);
		mErrorLayout.setLoadingType(type);
		mErrorLayout.setActionListener(actionListener);
	}

	/**
	 * @param type loading type of {@link AHUILoadingView}
	 */
	public void setErrorLayout(int type, AHUILoadingView.LoadActionListener actionListener) {
		// Changes state and listener but keeps whatever text the overlay already has.
		mErrorLayout.setVisibility(View.VISIBLE);
		mErrorLayout.setLoadingType(type);
		mErrorLayout.setActionListener(actionListener);
	}

	/**
	 * @see CarSpecsAdapter#setOnGetExtensionViewListener(OnGetExtensionViewListener)
	 * @param onGetExtensionViewListener
	 */
	public void setOnGetExtensionViewListener(OnGetExtensionViewListener onGetExtensionViewListener) {
		specsAdapter.setOnGetExtensionViewListener(onGetExtensionViewListener);
	}

	/**
	 * @see CarSpecsAdapter#setOnExtensionItemClickListener(OnExtensionItemClickListener)
	 * @param onExtensionItemClickListener
	 */
	public void setOnExtensionItemClickListener(OnExtensionItemClickListener onExtensionItemClickListener) {
		specsAdapter.setOnExtensionItemClickListener(onExtensionItemClickListener);
	}

	public void setOnSpecsHeaderClickListener(OnSpecsHeaderClickListener onSpecsHeaderClickListener) {
		this.onSpecsHeaderClickListener = onSpecsHeaderClickListener;
	}

	public void setOnSpecsFooterClickListener(OnSpecsMoreFooterClickListener onSpecsFooterClickListener) {
		onSpecsMoreFooterClickListener = onSpecsFooterClickListener;
	}

	public void setOnSpecsClickListener(OnSpecsClickListener onSpecsClickListener) {
		this.onSpecsClickListener = onSpecsClickListener;
	}

	public void setOnNavLeftClickListener(OnClickListener onClickListener) {
		mCommonNavigationBar.setLeftOnClickListener(onClickListener);
	}

	public void setNavLeftIcon(Drawable icon) {
		mCommonNavigationBar.setLeftIcon(icon);
	}

	public void setNavTitle(String title) {
		// Color and bold typeface are reapplied on every call along with the text.
		mCommonNavigationBar.setTitleText(title);
		mCommonNavigationBar.setTitleTextColor(getResources().getColor(R.color.ahlib_color21));
		mCommonNavigationBar.getTitleTextView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
	}

	public void showNavigationBar(boolean isShow) {
		if (isShow) {
			mCommonNavigationBar.setVisibility(View.VISIBLE);
			mNavigationBarDivider.setVisibility(View.VISIBLE);
		} else {
			mCommonNavigationBar.setVisibility(View.GONE);
			mNavigationBarDivider.setVisibility(View.GONE);
		}
	}

	public AHCommonNavigationBar getNavBar() {
		return mCommonNavigationBar;
	}

	public void onDestroy() {
		// Interrupting only signals the parse thread. If it still finishes, its result is posted
		// to mHandler as usual.
		try {
			if (mLoadCustomDataTask != null && mLoadCustomDataTask.isAlive()) {
				mLoadCustomDataTask.interrupt();
			}
		} catch (Exception e) {
		}

		// Cancels every request whose callback has not yet removed it; the holder is then emptied.
		for (BaseServant servant : requestHolder) {
			if (servant != null) {
				servant.cancel();
			}
		}
		requestHolder.clear();
	}

	public int getSaleType() {
		return mSaleType;
	}

	public void setSaleType(int saleType) {
		// Affects only requests started afterwards; the three- and four-argument loads overwrite
		// it.
		this.mSaleType = saleType;
	}

	public static interface OnSpecsClickListener {
		void onSpecsClick(CarSpecsEntity specsEntity);
	}

	public static interface OnSpecsHeaderClickListener {
		void onSpecsHeaderClick(View v);
	}

	public static interface OnSpecsMoreFooterClickListener {
		void onSpecsMoreFooterClick(View v);
	}
}
