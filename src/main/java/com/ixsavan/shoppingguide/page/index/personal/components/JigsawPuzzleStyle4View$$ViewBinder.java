/*
 * Connects a JigsawPuzzleStyle4View to its layout: bind fills the root field and the four image
 * fields from views found by id in source, and unbind sets all five back to null.
 */
package com.ixsavan.shoppingguide.page.index.personal.components;

import butterknife.ButterKnife;

import com.umeng.R;

public class JigsawPuzzleStyle4View$$ViewBinder<T extends JigsawPuzzleStyle4View> implements ButterKnife.ViewBinder<T> {
    public JigsawPuzzleStyle4View$$ViewBinder() {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.root = finder.castView(finder.findRequiredView(source, R.id.root, "field 'root'"), R.id.root, "field 'root'");
        target.img1 = finder.castView(finder.findRequiredView(source, com.dataoke.shoppingguide.app1164747.R.id.img1, "field 'img1'"), com.dataoke.shoppingguide.app1164747.R.id.img1, "field 'img1'");
        target.img2 = finder.castView(finder.findRequiredView(source, com.dataoke.shoppingguide.app1164747.R.id.img2, "field 'img2'"), com.dataoke.shoppingguide.app1164747.R.id.img2, "field 'img2'");
        target.img3 = finder.castView(finder.findRequiredView(source, com.dataoke.shoppingguide.app1164747.R.id.img3, "field 'img3'"), com.dataoke.shoppingguide.app1164747.R.id.img3, "field 'img3'");
        target.img4 = finder.castView(finder.findRequiredView(source, com.dataoke.shoppingguide.app1164747.R.id.img4, "field 'img4'"), com.dataoke.shoppingguide.app1164747.R.id.img4, "field 'img4'");
    }

    @Override
    public void unbind(T target) {
        target.root = null;
        target.img1 = null;
        target.img2 = null;
        target.img3 = null;
        target.img4 = null;
    }
}
