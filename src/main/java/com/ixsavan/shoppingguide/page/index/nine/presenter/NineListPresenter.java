package com.ixsavan.shoppingguide.page.index.nine.presenter;

/**
 * A 9.9 goods list: loadGoodsList sets the list up, loadData loads its first page, setPage picks the page.
 */
public interface NineListPresenter {
    /**
     * Sets the page the next fetch asks for; loadData resets it to 1.
     */
    void setPage(int page);

    void loadGoodsList();

    void loadData(int type);
}
