package com.ixsavan.shoppingguide.page.index.nine.bean;

import java.util.List;

/** The 9.9 page's answer: its top navigation and its tabs. */
public class NineNewBean {
    private List<NineNavBean> navs;
    /**
     * Null or empty tabs make the page show its empty view.
     */
    private List<NineNewTabBean> tabs;

    public List<NineNavBean> getNavs() {
        return navs;
    }

    public List<NineNewTabBean> getTabs() {
        return tabs;
    }
}
