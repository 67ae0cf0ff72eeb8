/*
 * One goods row's data; the price is a string that goes into the price format as it is.
 */
package com.ixsavan.shoppingguide.page.index.nine.bean;

/** One goods item of a 9.9 tab. */
public class NineGoodsBean {
    private String title;
    private String price;
    private String pic;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getPic() {
        return pic;
    }
}
