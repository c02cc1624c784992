/*
 * Extends the page view contract with Android lifecycle hooks, list scroll events, position
 * restore, a visibility hint and a scroll callback setter, so one object can both show data and
 * follow the host's lifecycle. updateSelectState is declared again here with the same signature as
 * in IMainPageView, so an implementation provides it once.
 */
package com.calbedor.main.carspeed.fragment.mainpagenew.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.AbsListView;

public interface IMainViewWrapper extends IMainPageView {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onResume();

    void onPause();

    void onActivityCreated(Bundle savedInstanceState);

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    void onConfigurationChanged(Configuration newConfig);

    void updateLetters();

    void updateSelectState();

    void updateHistoryPart();

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    void onScrollStateChanged(AbsListView view, int scrollState);

    void restore(int firstVisibleItem, int top);

    void setUserVisibleHint(boolean isVisibleToUser);

    void setListScrollCallback(MainPageNewStyleFragment.ListOnScrollCallBack mCallback);
}
