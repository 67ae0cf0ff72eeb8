/*
 * Loads one 9.9 tab's goods in pages of PAGE_SIZE from the API and keeps them in the list's
 * adapter. loadGoodsList sets the list up once and adds a scroll listener, which asks for the next
 * page when the last row shows and fewer than total items are loaded. It also drives the float
 * buttons. loadData restarts at page 1, replacing the list, while later pages are appended. The
 * loading flag keeps two requests from running at once.
 */
package com.ixsavan.shoppingguide.page.index.nine.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.ixsavan.shoppingguide.page.index.nine.NineListView;
import com.ixsavan.shoppingguide.page.index.nine.adapter.NineGoodsAdapter;
import com.ixsavan.shoppingguide.page.index.nine.bean.NineGoodsBean;
import com.ixsavan.shoppingguide.util.http.ApiClient;
import com.ixsavan.shoppingguide.util.stat.tracker.StatTracker;

import java.lang.reflect.Type;
import java.util.List;

/**
 * One 9.9 tab's goods: pages of PAGE_SIZE, the next page at the end of the list until the total is reached;
 * the float buttons show the position / total while the list scrolls, and back-to-top when it rests.
 */
public class NineNewListPresenter implements NineListPresenter {
    /**
     * Each request asks for 20 goods, through the _limit parameter.
     */
    private static final int PAGE_SIZE = 20;
    /** From this item on the float buttons show. */
    private static final int FLOAT_FROM = 6;
    /**
     * Gson needs the full generic type to parse a list of goods, and the anonymous TypeToken
     * subclass captures it.
     */
    private static final Type GOODS = new TypeToken<List<NineGoodsBean>>() {
    }.getType();
    private final NineListView view;
    private final NineGoodsAdapter adapter = new NineGoodsAdapter();
    private int page = 1;
    /**
     * The total number of goods the last answer reported; it is 0 until the first answer, so no
     * further pages are asked for before then.
     */
    private int total;
    private boolean loading;

    public NineNewListPresenter(NineListView view) {
        this.view = view;
    }

    @Override
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void loadGoodsList() {
        // Counted once, each time the list is set up.
        StatTracker.track(view.getHostActivity().getApplicationContext(), view.getStatKey());
        RecyclerView recycler = view.getGoodsRecycler();
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getHostActivity());
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        // A new listener on every call, so this must run only once per list.
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                updateFloatButtons(recyclerView, layoutManager);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateFloatButtons(recyclerView, layoutManager);
                // Example: with 20 goods loaded, a total of 45 and the last visible row at
                // position 19, page 2 is requested. With 40 loaded it is page 3. At 45 the check
                // 45 < 45 fails and paging stops.
                if (!loading && adapter.getItemCount() < total
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    page++;
                    fetch();
                }
            }
        });
    }

    /** Loads the first page; a refresh (IndexNinePresenter.TYPE_REFRESH) keeps the list on screen meanwhile. */
    @Override
    public void loadData(int type) {
        // A first-page load always restarts paging, whatever page was reached.
        page = 1;
        if (type != IndexNinePresenter.TYPE_REFRESH) {
            view.showLoading("");
        }
        fetch();
    }

    private void fetch() {
        loading = true;
        // The page is captured at request time, so the answer is handled as that page even if page
        // changes meanwhile.
        int requested = page;
        String path = "goods?tabId=" + view.getTabBean().getId() + "&_page=" + requested + "&_limit=" + PAGE_SIZE;
        ApiClient.<List<NineGoodsBean>>get(path, GOODS).subscribe(result -> {
            loading = false;
            total = result.total;
            // Page 1 replaces the list, and any later page is appended to it.
            if (requested == 1) {
                adapter.setNewData(result.data);
            } else {
                adapter.addData(result.data);
            }
            // Judged on the whole list, so an empty later page does not show the empty view.
            if (adapter.getItemCount() == 0) {
                view.showEmptyView();
            } else {
                view.hideLoading();
            }
        }, e -> {
            // Cleared on error too, so scrolling can ask again.
            loading = false;
            view.onError(e);
        });
    }

    private void updateFloatButtons(RecyclerView recycler, LinearLayoutManager layoutManager) {
        View floatButtons = view.getFloatButtonLayout();
        // Hidden while the first visible row is among the first six, positions 0 to 5.
        if (layoutManager.findFirstVisibleItemPosition() < FLOAT_FROM) {
            floatButtons.setVisibility(View.GONE);
            return;
        }
        // While scrolling, the position counter shows; at rest, the back-to-top button takes its
        // place.
        boolean resting = recycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
        floatButtons.setVisibility(View.VISIBLE);
        view.getFloatNumLayout().setVisibility(resting ? View.GONE : View.VISIBLE);
        view.getFloatToTopLayout().setVisibility(resting ? View.VISIBLE : View.GONE);
        // Shown counting from 1: a last visible position of 24 shows as 25, out of the total.
        view.getCurrentNumText().setText(String.valueOf(layoutManager.findLastVisibleItemPosition() + 1));
        view.getTotalNumText().setText(String.valueOf(total));
        // Set on every update, each time replacing the last listener; it jumps to the top without
        // animating.
        view.getFloatToTopLayout().setOnClickListener(v -> recycler.scrollToPosition(0));
    }
}
