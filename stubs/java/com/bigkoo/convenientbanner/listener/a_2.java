package com.bigkoo.convenientbanner.listener;

/**
 * Stand-in for the banner library (not served): a banner item was tapped.
 */
public interface a_2 {
    void a(int position);
}
