/*
 * Shows an array of product groups as grid cells with a title and a parent-name line. It follows
 * the same pattern as the category list: an array swapped by updateData with a full redraw, and
 * clicks routed through the adapter's current callback. There is no icon.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.db.ProductGroup;

public class ProductGroupAdapter extends RecyclerView.Adapter<ProductGroupAdapter.CategoryVH> {
    /**
     * Must not be null, because its length and elements are read without a check.
     */
    private ProductGroup[] mItems;

    private Callback mCallback;

    public ProductGroupAdapter(Context context, ProductGroup[] items) {
        mItems = items;
    }

    /**
     * Replaces the whole array and rebinds every cell, so pass the complete new set.
     */
    public void updateData(ProductGroup[] items) {
        mItems = items;
        notifyDataSetChanged();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onItemClicked(int position);
    }

    @Override
    public CategoryVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.griditem_product_group, parent, false);

        CategoryVH vh = new CategoryVH(v, this);
        return vh;
    }

    @Override
    public void onBindViewHolder(CategoryVH holder, int position) {
        ProductGroup pg = mItems[position];
        holder.tvTitle.setText(pg.getName());

        // The parent name is dereferenced without a null check.
        if(pg.getTmpParentName().length() > 0) {
            holder.tvDetail.setText(pg.getTmpParentName());
            holder.tvDetail.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the detail line's space, so every cell reserves room
            // for it whether or not it is filled.
            holder.tvDetail.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.length;
    }

    /**
     * Holds the adapter explicitly so onClick can read mCallback when it fires.
     */
    public static class CategoryVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ProductGroupAdapter adapter;

        final TextView tvTitle, tvDetail;

        public CategoryVH(View itemView, ProductGroupAdapter handler) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDetail = itemView.findViewById(R.id.tvDetail);

            adapter = handler;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (adapter.mCallback == null) {
                return;
            }

            // Passes NO_POSITION (-1) through as-is if the holder is no longer bound to a
            // position.
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }
}
