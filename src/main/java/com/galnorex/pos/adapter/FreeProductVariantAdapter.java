/*
 * Lists product variants to pick as a free item and adds one extra row after them that removes the
 * free item. getItemCount reports one more row than there are variants, and onBindViewHolder fills
 * any position past the last variant with the remove label. A row click passes its adapter
 * position to the Callback given to setCallback, so the remove row arrives as a position equal to
 * the variant count. Available stock is shown only when inventory tracking is on.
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

public class FreeProductVariantAdapter extends RecyclerView.Adapter<FreeProductVariantAdapter.VariantVH> {
    private Context mContext;
    private RealmResults<ProductVariant> mItems;
    private NumberFormat mNumberFormat;
    private Callback mCallback;
    private boolean mTrackInventory;

    public FreeProductVariantAdapter(
            Context context,
            RealmResults<ProductVariant> listData,
            boolean trackInventory) {
        mContext = context;
        mItems = listData;
        mTrackInventory = trackInventory;
        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public VariantVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_product_variant, parent, false);
        return new VariantVH(view, this);
    }

    @Override
    public void onBindViewHolder(
            VariantVH holder, int position) {
        // Positions at or past the variant count go to the else branch and render the remove row.
        // When mItems is null, every position does.
        if (mItems != null && mItems.size() > position) {
            ProductVariant variant = mItems.get(position);

            // A null or empty SKU shows the name alone; otherwise a name "Large" with SKU "L01"
            // shows "Large (L01)".
            if (variant.getSku() != null && variant.getSku().length() > 0) {
                holder.tvTitle.setText(
                        String.format(
                                "%s (%s)",
                                variant.getName(),
                                variant.getSku())
                );
            } else {
                holder.tvTitle.setText(variant.getName());
            }

            if (mTrackInventory) {
                double stockQty;
                // Held quantity is taken out of stock, e.g. stock 10 with 3 held shows 7 after the
                // stock label.
                stockQty = variant.getStockQty() - variant.getHoldQty();

                holder.tvDetail.setText(
                        String.format(
                                "%s: %s",
                                mContext.getString(R.string.stock),
                                mNumberFormat.format(stockQty))
                );
            } else {
                holder.tvDetail.setText("");
            }
        } else {
            holder.tvTitle.setText(mContext.getString(R.string.remove_free_item));
            holder.tvDetail.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // The +1 makes room for the remove row; with null data that row is the only row.
        return (mItems != null) ? mItems.size() + 1 : 1;
    }

    public interface Callback {
        void onItemClicked(int position);
    }

    public static class VariantVH extends RecyclerView.ViewHolder implements View.OnClickListener{
        final TextView tvTitle;
        final TextView tvDetail;
        final FreeProductVariantAdapter adapter;

        public VariantVH(View itemView, FreeProductVariantAdapter adapter) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDetail = (TextView) itemView.findViewById(R.id.tvDetail);

            this.adapter = adapter;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored until setCallback has been called.
            if (adapter.mCallback == null) return;

            // The raw position is passed on, so the callback must compare it with the variant
            // count to recognise the remove row.
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }
}
