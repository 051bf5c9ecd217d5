/*
 * Shows an array of product groups as list rows, each with a title, an optional parent-name line
 * and a round icon. The array is held in mItems and swapped wholesale by updateData, which redraws
 * every row. Each view holder keeps a reference to the adapter, so a click reads whatever
 * mCallback is set at that moment and reports the row's adapter position. Clicks made before
 * setCallback is called are ignored.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.db.ProductGroup;
import com.galnorex.pos.utils.Helper;
import com.galnorex.pos.utils.ColorGenerator;
import com.galnorex.pos.utils.textdrawable.TextDrawable;

public class ProductCategoryAdapter extends RecyclerView.Adapter<ProductCategoryAdapter.CategoryVH> {
    /**
     * Must not be null, because getItemCount and onBindViewHolder read it without a check.
     */
    private ProductGroup[] mItems;

    private Callback mCallback;

    public ProductCategoryAdapter(Context context, ProductGroup[] items) {
        mItems = items;
    }

    /**
     * There is no diffing, so the caller passes the complete new array and every visible row is
     * rebound.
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
                .inflate(R.layout.listitem_product_category, parent, false);

        CategoryVH vh = new CategoryVH(v, this);
        return vh;
    }

    @Override
    public void onBindViewHolder(CategoryVH holder, int position) {
        ProductGroup pg = mItems[position];
        holder.tvTitle.setText(pg.getName());

        // getTmpParentName() is dereferenced directly, so it must not be null. An empty name hides
        // the detail line with GONE, which collapses its space in the row.
        if(pg.getTmpParentName().length() > 0) {
            holder.tvDetail.setText(pg.getTmpParentName());
            holder.tvDetail.setVisibility(View.VISIBLE);
        } else {
            holder.tvDetail.setVisibility(View.GONE);
        }

        String s;
        // Ids 0, -1 and -2 pick fixed drawables. Any other id gets a generated round badge.
        if(pg.getId() == 0) {
            holder.ivPhoto.setImageResource(R.drawable.ic_cat_all);
        } else if(pg.getId() == -1) {
            holder.ivPhoto.setImageResource(R.drawable.ic_cat_popular);
        } else if(pg.getId() == -2) {
            holder.ivPhoto.setImageResource(R.drawable.ic_cat_combo);
        } else {
            // The badge text is the first two characters from Helper. Its colour is keyed on the
            // name, so rows with the same name get the same colour.
            s = Helper.getFirstTwoChars(pg.getName());

            TextDrawable drawable = TextDrawable.builder()
                    .round()
                    .build(s, ColorGenerator.MATERIAL.getColor(pg.getName()));
            holder.ivPhoto.setImageDrawable(drawable);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.length;
    }

    /**
     * Static, so it cannot reach the adapter implicitly. The adapter is passed in to reach
     * mCallback on click.
     */
    public static class CategoryVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ProductCategoryAdapter adapter;

        final TextView tvTitle, tvDetail;
        final ImageView ivPhoto;

        public CategoryVH(View itemView, ProductCategoryAdapter handler) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDetail = itemView.findViewById(R.id.tvDetail);
            ivPhoto = itemView.findViewById(R.id.ivPhoto);

            adapter = handler;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (adapter.mCallback == null) {
                return;
            }

            // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) while the holder has no
            // current position, and that value is passed on unchanged.
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }
}
