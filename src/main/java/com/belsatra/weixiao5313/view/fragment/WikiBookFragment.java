/*
 * Shows a pull-to-refresh list of wiki books. onCreateView makes this fragment the list's refresh
 * listener, attaches an adapter with no data, starts a load through DataManager and shows a
 * loading overlay. WikiBookLoadCallback then hides the overlay, fills the adapter and calls
 * finishRefresh. A WikiBookReceiver is registered in onCreate and unregistered in onDestroy, and
 * it starts the same load when the "action_update_subuid_book" broadcast arrives. The fragment,
 * the receiver and the callback share the package-private fields adapter, wikiList and
 * loadingLayout.
 */
package com.belsatra.weixiao5313.view.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.params.DataManager;
import com.belsatra.weixiao5313.controller.utils.NetworkUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.WikiHomeEntity;
import com.belsatra.weixiao5313.view.adapter.WikiBookAdapter;
import com.belsatra.weixiao5313.view.customview.pulltorefresh.PullRefreshListener;
import com.belsatra.weixiao5313.view.customview.pulltorefresh.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 百科书籍列表Fragment
 */
public final class WikiBookFragment extends BaseFragment implements PullRefreshListener {

  private DataManager dataManager;
  WikiBookAdapter adapter;
  List<WikiHomeEntity> wikiList;
  private static WikiBookFragment instance;
  private XListView listView;
  RelativeLayout loadingLayout;

  /**
   * Creates the shared instance on the first call; every later call returns that same fragment
   * object.
   */
  public static WikiBookFragment getInstance() {
    if (instance == null) {
      instance = new WikiBookFragment();
    }
    return instance;
  }

  /**
   * Built with this fragment when the fragment is constructed, so a broadcast can call
   * loadWikiList; it is registered in onCreate and unregistered in onDestroy.
   */
  private BroadcastReceiver updateReceiver = new WikiBookReceiver(this);

  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    dataManager = DataManager.getInstance();
    // The action must match the string WikiBookReceiver checks, or matching broadcasts get through
    // the filter but are ignored.
    IntentFilter filter = new IntentFilter("action_update_subuid_book");
    getActivity().registerReceiver(updateReceiver, filter);
  }

  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_wiki_book, container, false);
    listView = (XListView) view.findViewById(R.id.lv_wiki_book);
    // Load-more is turned off, which is why onLoadMore is empty.
    listView.setPullLoadEnable(false);
    listView.setPullRefreshEnable(true);
    listView.setXListViewListener(this);

    loadingLayout = (RelativeLayout) view.findViewById(R.id.rl_loading);

    // Starts with no data; rows appear once the load callback calls setData.
    adapter = new WikiBookAdapter(getActivity(), null);
    listView.setAdapter(adapter);

    loadWikiList();

    if (loadingLayout.getVisibility() != View.VISIBLE) loadingLayout.setVisibility(View.VISIBLE);
    return view;
  }

  @Override
  public final void onRefresh() {
    // Offline, no load starts and no callback will arrive, so the pull state is ended here
    // instead.
    if (NetworkUtils.isNetworkAvailable(getActivity())) {
      loadWikiList();
    } else {
      ToastUtils.showToast(R.string.network_error_please_try_again);
      finishRefresh();
    }
  }

  @Override
  public final void onLoadMore() {
  }

  public final void onDestroy() {
    getActivity().unregisterReceiver(updateReceiver);
    super.onDestroy();
  }

  void finishRefresh() {
    listView.stopRefresh();
    // Stamps the pull header with the current time as month-day hour:minute in the default locale;
    // runs after every load result and after an offline refresh.
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    String time = dateFormat.format(new Date());
    listView.setRefreshTime(time);
  }

  /**
   * Each call makes a fresh callback holding this fragment; dataManager is set in onCreate, so
   * this must not run before it.
   */
  void loadWikiList() {
    dataManager.getWikiBooks(new WikiBookLoadCallback(this));
  }

  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
  }
}
