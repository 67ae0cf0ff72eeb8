/*
 * Shows a list of PersonalTkConfigBean entries as a grid that does not scroll, with the column
 * count following the list length so all entries sit in one row. initView sets the background,
 * spacing decoration, a three-column starting layout and the adapter. setNewData and setData then
 * replace the list and reset the span. A dataLocked flag, changed only by setData, makes
 * setNewData do nothing until setData is called again with false. Each cell shows a remote image
 * or a local resource, with a label taken from text or, when that is empty, from name.
 */
package com.ixsavan.shoppingguide.page.index.personal.components;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app1164747.R;
import com.dtk.lib_base.entity.PersonalTkConfigBean;
import com.dtk.lib_base.util.StringUtil;
import com.dtk.lib_view.rv.ScrollerGridLayoutManager;
import com.dtk.lib_view.rv.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HotProxyAreaView extends RecyclerView {
    private ScrollerGridLayoutManager layoutManager;
    /**
     * Created in the field initializer, which runs before initView in the constructor, so initView
     * can attach it.
     */
    private MineProxyGridAdapter adapter = new MineProxyGridAdapter(null);
    private boolean dataLocked = false;
    public HotProxyAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public HotProxyAreaView(Context context) {
        this(context, null);
    }

    public HotProxyAreaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(){
        setBackgroundResource(R.drawable.shape_personal_list_bac);
        addItemDecoration(new SpacesItemDecoration(5 , false));
        layoutManager = new ScrollerGridLayoutManager(getContext(),3, OrientationHelper.VERTICAL, false);
        // The layout manager's own scrolling is switched off here and nested scrolling on the next
        // line, so the grid does not scroll by itself inside a scrolling parent.
        layoutManager.setScrollEnabled(false);
        setNestedScrollingEnabled(false);
        setLayoutManager(layoutManager);
        setAdapter(adapter);
    }

    public void setOnItemClickListener(@Nullable BaseQuickAdapter.OnItemClickListener listener){
        adapter.setOnItemClickListener(listener);
    }

    public PersonalTkConfigBean getItemAt(int position){
        return adapter.getItem(position);
    }

    // ignored once setData has locked the data
    public void setNewData(List<PersonalTkConfigBean> list){
        if (!dataLocked) {
            adapter.setNewData(list);
            // Span equals list size, so four items give four columns in one row. An empty list
            // keeps one column, as GridLayoutManager rejects zero; a null list throws here.
            setSpanCount(Math.max(1, list.size()));
        }
    }

    /**
     * Replaces the list even when locked and stores the new lock before doing so. Passing true
     * freezes later setNewData calls and passing false lets them through again; the span follows
     * the list size as in setNewData.
     */
    public void setData(List<PersonalTkConfigBean> list, boolean locked){
        dataLocked = locked;
        adapter.setNewData(list);
        setSpanCount(Math.max(1, list.size()));
    }

    public void setSpanCount(int spanCount){
        layoutManager.setSpanCount(spanCount);
    }

    public static class MineProxyGridAdapter extends BaseQuickAdapter<PersonalTkConfigBean, BaseViewHolder> {

        public MineProxyGridAdapter(@Nullable ArrayList<PersonalTkConfigBean> data){
            super(R.layout.layout_cell_mine_proxy_area, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder,  PersonalTkConfigBean grid) {
            bindItem(baseViewHolder, grid);
        }
        /**
         * Protected, so a subclass can change how a cell is bound while convert stays the
         * adapter's entry point.
         */
        protected void bindItem(BaseViewHolder helper, PersonalTkConfigBean grid){
            AppCompatImageView imageView = (AppCompatImageView) helper.getView(R.id.imageView);
            // A non-empty image URL wins; otherwise any earlier URL image is cleared and the local
            // resource id is used as the background.
            if (! StringUtil.isEmpty(grid.getImg())){
                Glide.with(imageView.getContext()).load(grid.getImg()).into(imageView);
            }else{
                Glide.clear(imageView);
                imageView.setBackgroundResource(grid.getImgResourceId());
            }
            // The label uses text when it is non-empty and falls back to name otherwise.
            if (StringUtil.isEmpty(grid.getText())){
                helper.setText(R.id.tv_label, grid.getName());
            }else {
                helper.setText(R.id.tv_label, grid.getText());
            }
        }

    }
}
