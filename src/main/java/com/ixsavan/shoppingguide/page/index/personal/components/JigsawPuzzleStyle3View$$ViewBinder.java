/*
 * Connects a JigsawPuzzleStyle3View to its layout by filling its root field and its three image
 * fields from views found by id in source, and clears them all in unbind.
 */
package com.ixsavan.shoppingguide.page.index.personal.components;

import butterknife.ButterKnife;

import com.umeng.R;

public class JigsawPuzzleStyle3View$$ViewBinder<T extends JigsawPuzzleStyle3View> implements ButterKnife.ViewBinder<T> {
    public JigsawPuzzleStyle3View$$ViewBinder() {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.root = finder.castView(finder.findRequiredView(source, R.id.root, "field 'root'"), R.id.root, "field 'root'");
        target.img1 = finder.castView(finder.findRequiredView(source, com.dataoke.shoppingguide.app1164747.R.id.img1, "field 'img1'"), com.dataoke.shoppingguide.app1164747.R.id.img1, "field 'img1'");
        target.img2 = finder.castView(finder.findRequiredView(source, com.dataoke.shoppingguide.app1164747.R.id.img2, "field 'img2'"), com.dataoke.shoppingguide.app1164747.R.id.img2, "field 'img2'");
        target.img3 = finder.castView(finder.findRequiredView(source, com.dataoke.shoppingguide.app1164747.R.id.img3, "field 'img3'"), com.dataoke.shoppingguide.app1164747.R.id.img3, "field 'img3'");
    }

    @Override
    public void unbind(T target) {
        target.root = null;
        target.img1 = null;
        target.img2 = null;
        target.img3 = null;
    }
}
