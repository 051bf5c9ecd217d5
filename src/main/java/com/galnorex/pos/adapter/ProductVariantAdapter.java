/*
 * Lists the variants of a product from a RealmResults query. Each row has a title (the name, plus
 * the SKU when present) and a detail line (the sell price, plus available stock when inventory
 * tracking is on). The adapter has no update method and never calls notify itself; it reads mItems
 * directly on every bind. Clicks are reported through the adapter's current callback.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.db.ProductVariant;

import io.realm.RealmResults;

import java.text.NumberFormat;
import java.util.Locale;

public class ProductVariantAdapter extends RecyclerView.Adapter<ProductVariantAdapter.VariantVH> {
    private Context mContext;
    /**
     * Read directly for the count and for each bind, so it must not be null.
     */
    private RealmResults<ProductVariant> mItems;

    /**
     * Set once in the constructor; it decides whether the stock figure is added to the detail
     * line.
     */
    private boolean mTrackInventory;

    private Callback mCallback;

    public ProductVariantAdapter(Context context, RealmResults<ProductVariant> items, boolean trackInventory) {
        mContext = context;
        mItems = items;
        mTrackInventory = trackInventory;

        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onItemClicked(int position);
    }

    @Override
    public VariantVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_product_variant, parent, false);

        VariantVH vh = new VariantVH(v, this);
        return vh;
    }

    @Override
    public void onBindViewHolder(VariantVH holder, int position) {
        ProductVariant pv = mItems.get(position);

        // For example, name "Large" with SKU "L-01" gives "Large (L-01)". A null or empty SKU
        // shows the name alone.
        if(pv.getSku() != null && pv.getSku().length() > 0) {
            holder.tvTitle.setText(String.format("%s (%s)", pv.getName(), pv.getSku()));
        } else {
            holder.tvTitle.setText(pv.getName());
        }

        // Available stock is stock minus held quantity, e.g. 10 in stock with 3 held gives "Stock:
        // 7"-style text after the price. The label comes from R.string.stock, and the result goes
        // negative when more is held than stocked.
        if(mTrackInventory) {
            holder.tvDetail.setText(String.format("%s (%s: %s)",
                    mNumberFormat.format(pv.getSellPrice()),
                    mContext.getString(R.string.stock),
                    mNumberFormat.format(pv.getStockQty() - pv.getHoldQty())));
        } else {
            holder.tvDetail.setText(mNumberFormat.format(pv.getSellPrice()));
        }
    }

    @Override
    public int getItemCount() {
        // Has no null check, unlike the count in the coupon and sales adapters.
        return mItems.size();
    }

    public static class VariantVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ProductVariantAdapter adapter;

        final TextView tvTitle, tvDetail;

        public VariantVH(View itemView, ProductVariantAdapter handler) {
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

            // NO_POSITION (-1) is passed on unchanged if the holder has lost its position.
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }

    private NumberFormat mNumberFormat;
}
