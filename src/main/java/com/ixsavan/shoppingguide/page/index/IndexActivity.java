/*
 * Starts straight on the 9.9 home page by placing its fragment over the whole content area, with
 * no layout of its own.
 */
package com.ixsavan.shoppingguide.page.index;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixsavan.shoppingguide.page.index.nine.IndexNineNewFragment;

/**
 * The launcher: shows the home 9.9 page and hands it the opening intent.
 */
public class IndexActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IndexNineNewFragment fragment = IndexNineNewFragment.newInstance("index_nine");
        // commitNow runs the transaction at once, so the fragment is already attached when it
        // receives the intent.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        fragment.handleIntent(getIntent());
    }
}
