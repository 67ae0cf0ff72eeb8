package com.bigkoo.convenientbanner.listener;

/**
 * Stand-in for the banner library (not served): a banner item was tapped.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
