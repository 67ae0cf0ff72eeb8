/*
 * A 9.9 tab; its id keys both the pager's fragments and the goods request.
 */
package com.ixsavan.shoppingguide.page.index.nine.bean;

import java.io.Serializable;

/** One tab of the 9.9 page. */
public class NineNewTabBean implements Serializable {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
