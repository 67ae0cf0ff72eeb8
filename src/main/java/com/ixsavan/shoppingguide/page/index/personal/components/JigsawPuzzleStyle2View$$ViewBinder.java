/*
 * Connects a JigsawPuzzleStyle2View to its layout: bind looks up the root layout and the
 * RecyclerView by id in source, casts them and stores them in the target's fields, and unbind sets
 * both back to null.
 */
package com.ixsavan.shoppingguide.page.index.personal.components;

import butterknife.ButterKnife;

import com.umeng.R;

public class JigsawPuzzleStyle2View$$ViewBinder<T extends JigsawPuzzleStyle2View> implements ButterKnife.ViewBinder<T> {
    public JigsawPuzzleStyle2View$$ViewBinder() {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.root = finder.castView(finder.findRequiredView(source, R.id.root, "field 'root'"), R.id.root, "field 'root'");
        target.recyclerView = finder.castView(finder.findRequiredView(source, com.dataoke.shoppingguide.app1164747.R.id.recycerview, "field 'recyclerView'"), com.dataoke.shoppingguide.app1164747.R.id.recycerview, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.root = null;
        target.recyclerView = null;
    }
}
