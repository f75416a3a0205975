/*
 * Turns a list into RecyclerView rows. onCreateViewHolder inflates the subclass's layout for the
 * view type into a RecyclerViewHolder, and onBindViewHolder hands that holder, the position and
 * the item at that position to the subclass's bindData.
 */
package com.selnolin.uututorstudent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter base: subclasses give the item layout and bind one item.
 * The list is held by reference, so callers change it and call notifyDataSetChanged().
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected List<T> mData;
    protected Context mContext;
    protected LayoutInflater mInflater;

    public BaseRecyclerAdapter(Context ctx, List<T> list) {
        mData = list;
        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; passing parent still
        // lets the row's layout params apply.
        View view = mInflater.inflate(getItemLayoutId(viewType), parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        bindData(holder, position, mData.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bind is requested and mData.get is never reached.
        return mData == null ? 0 : mData.size();
    }

    protected abstract int getItemLayoutId(int viewType);

    protected abstract void bindData(RecyclerViewHolder holder, int position, T item);
}
