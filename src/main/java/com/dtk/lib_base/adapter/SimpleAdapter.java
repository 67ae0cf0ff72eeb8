/*
 * Lists items of one type in a RecyclerView, inflating the same layout for every row and leaving
 * the filling of each row to bind. The adapter keeps its own list: setNewData and addData change
 * it, then redraw the whole list, and getItem feeds each binding from it. Holder holds only the
 * row's root view, so bind looks up anything inside it.
 */
package com.dtk.lib_base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter of one item layout over a list; the subclass fills an item's view.
 */
public abstract class SimpleAdapter<T> extends RecyclerView.Adapter<SimpleAdapter.Holder> {
    private final int layoutId;
    /**
     * The adapter's own copy: later changes to a list passed in do not show until it is passed
     * again.
     */
    private final List<T> data = new ArrayList<>();

    protected SimpleAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        if (data != null) {
            this.data.addAll(data);
        }
    }

    protected abstract void bind(View itemView, T item);

    public void setNewData(List<T> list) {
        data.clear();
        // The refresh comes from addData, so replacing the list redraws once; setNewData(null)
        // leaves the list empty and still redraws.
        addData(list);
    }

    public void addData(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
        // Runs even when nothing was added, and redraws every row rather than just the new ones.
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets the row take the parent's layout parameters without being attached,
        // since RecyclerView attaches rows itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        bind(holder.itemView, getItem(position));
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
