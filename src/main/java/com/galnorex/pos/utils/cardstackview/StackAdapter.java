/*
 * Holds the item list of a CardStackView and creates and binds its card holders. Once the view has
 * called attach, updateData and notifyDataSetChanged make it rebuild its cards through
 * refreshCards. The view gets each holder through createView, which records the view type on it,
 * and fills it through bind, which looks up the item at that position and passes it to the
 * subclass's bindView.
 */
package com.galnorex.pos.utils.cardstackview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Data and card views of a CardStackView. Subclasses create a holder per view type and bind the
 * item at a position to it.
 */
public abstract class StackAdapter<T> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Owned by the adapter: updateData copies into it, so later changes to the caller's list are
     * not seen.
     */
    private final List<T> mData = new ArrayList<>();
    private CardStackView mStackView;

    public StackAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the items with a copy of the list and shows them again.
     */
    public void updateData(List<T> data) {
        mData.clear();
        // A null list leaves the adapter empty, with no exception.
        if (data != null) mData.addAll(data);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Does nothing until attach has been called, so data set before the adapter is attached
        // shows only when the view later draws its cards.
        if (mStackView != null) mStackView.refreshCards();
    }

    void attach(CardStackView stackView) {
        mStackView = stackView;
    }

    public Context getContext() {
        return mContext;
    }

    public LayoutInflater getLayoutInflater() {
        return mLayoutInflater;
    }

    public int getItemCount() {
        return mData.size();
    }

    /**
     * Throws IndexOutOfBoundsException outside 0 to getItemCount() - 1.
     */
    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * Every position has type 0 unless a subclass overrides this.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    protected abstract CardStackView.ViewHolder onCreateView(ViewGroup parent, int viewType);

    public abstract void bindView(T data, int position, CardStackView.ViewHolder holder);

    CardStackView.ViewHolder createView(ViewGroup parent, int viewType) {
        CardStackView.ViewHolder holder = onCreateView(parent, viewType);
        // The view type is stored on the holder here, so subclasses need not set it in
        // onCreateView.
        holder.mItemViewType = viewType;
        return holder;
    }

    void bind(CardStackView.ViewHolder holder, int position) {
        bindView(getItem(position), position, holder);
    }
}
