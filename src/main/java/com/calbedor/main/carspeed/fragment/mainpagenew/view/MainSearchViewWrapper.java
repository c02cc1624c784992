/*
 * Makes the search icon and text in the list header open the search web page when tapped, and
 * records a statistics event chosen by the presenter's from-type. The scroll and lifecycle hooks
 * add nothing to the base wrapper.
 */
package com.calbedor.main.carspeed.fragment.mainpagenew.view;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.lib.util.ClickUtil;
import com.calbedor.lib.util.LogUtils;
import com.calbedor.lib.util.RouterUtil;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.fragment.mainpagenew.persenter.MainPageNewStylePersenter;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;

class MainSearchViewWrapper extends AbsMainViewWrapper<MainPageNewStylePersenter> implements  View.OnClickListener{
    private ImageView search_bar_icon;
    private TextView search_bar_text;
    /**
     * Log tag for the search-tap debug message; it is public and static but not final.
     */
    public static String SEARCH_BAR_TAG= "search_bar_tag";

    public MainSearchViewWrapper( Activity activity, View headView,MainPageNewStylePersenter persenter) {
        super(activity, headView,persenter);
        // Runs after super so that the inherited headView is available for the lookups.
        initView();
    }

    private void initView() {
        search_bar_icon = headView.findViewById(R.id.search_bar_icon);
        search_bar_text = headView.findViewById(R.id.search_bar_text);
        // Both views share this wrapper as their listener, so onClick tells them apart by id.
        search_bar_icon.setOnClickListener(this);
        search_bar_text.setOnClickListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(final AbsListView view, int scrollState) {

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id== R.id.search_bar_icon||id==R.id.search_bar_text){
            // Rapid repeat taps are ignored so the search page opens only once.
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            LogUtils.d(SEARCH_BAR_TAG,getPresenter().getFromType()+"-----------onClick: 搜索");
            RouterUtil.openWeb(activity, "https://search.example?isnav=0&hidetopprogress=1&isdark=1");
            int fromType = getPresenter().getFromType();
            // From-types 1 and 2 each record their own search event; any other value records none.
            if (fromType == 1) {
                CarStatisticUtils.selectedNewCarSearch();
            } else if (fromType == 2) {
                CarStatisticUtils.selectedEnergyresourcesCarSearch();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
