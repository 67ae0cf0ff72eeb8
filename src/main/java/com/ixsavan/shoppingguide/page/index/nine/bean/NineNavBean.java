package com.ixsavan.shoppingguide.page.index.nine.bean;

/** One entry of the 9.9 page's top navigation. */
public class NineNavBean {
    private String title;
    private String pic;
    /**
     * Opened on a tap; an empty url does nothing.
     */
    private String url;

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }
}
