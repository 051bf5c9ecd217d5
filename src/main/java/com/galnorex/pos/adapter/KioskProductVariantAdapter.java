/*
 * Lists product variants from a Realm result set in a RecyclerView. The title adds the SKU in
 * parentheses when there is one, and the detail shows the locale-formatted sell price, followed by
 * the remaining stock only when inventory tracking was turned on at construction. Row taps pass
 * the adapter position to an optional Callback. No method replaces the result set, so the rows
 * change only as the result set itself changes.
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

public class KioskProductVariantAdapter extends RecyclerView.Adapter<KioskProductVariantAdapter.VariantVH> {

    public interface Callback {
        void onItemClicked(int position);
    }

    private Context mContext;
    private RealmResults<ProductVariant> mItems;
    /**
     * Fixed for the adapter's life, and decides whether stock is shown in each row.
     */
    private boolean mTrackInventory;
    private Callback mCallback;
    private NumberFormat mNumberFormat;

    public KioskProductVariantAdapter(Context context, RealmResults<ProductVariant> items, boolean trackInventory) {
        this.mContext = context;
        this.mItems = items;
        this.mTrackInventory = trackInventory;
        this.mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
    }

    public void setCallback(Callback pCallback) {
        this.mCallback = pCallback;
    }

    @Override
    public VariantVH onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        View vg = li.inflate(R.layout.listitem_kiosk_product_variant, parent, false);
        return new VariantVH(vg, this);
    }

    @Override
    public void onBindViewHolder(VariantVH holder, int position) {
        ProductVariant pv = mItems.get(position);

        // A null or empty SKU falls back to the name alone, giving "Large (L-01)" or just "Large".
        if (pv.getSku() != null && pv.getSku().length() > 0) {
            holder.tvTitle.setText(String.format("%s (%s)", pv.getName(), pv.getSku()));
        } else {
            holder.tvTitle.setText(pv.getName());
        }

        if (mTrackInventory) {
            String pSellPrice = mNumberFormat.format(pv.getSellPrice());
            String pStockQty = mNumberFormat.format(pv.getStockQty());
            String pText = mContext.getString(R.string.left);
            // With price 12000, stock 5 and R.string.left resolving to a word W, an en-US locale
            // gives "12,000 (W 5)"; the order comes from this pattern, not from the resource.
            holder.tvDetail.setText(String.format("%s (%s %s)", pSellPrice, pText, pStockQty));
        } else {
            holder.tvDetail.setText(mNumberFormat.format(pv.getSellPrice()));
        }
    }

    @Override
    public int getItemCount() {
        // mItems must be non-null, because size() is called with no check.
        return mItems.size();
    }

    public static class VariantVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvTitle;
        final TextView tvDetail;
        final KioskProductVariantAdapter adapter;

        public VariantVH(View vg, KioskProductVariantAdapter pAdapter) {
            super(vg);
            this.tvTitle = vg.findViewById(R.id.tvTitle);
            this.tvDetail = vg.findViewById(R.id.tvDetail);
            this.adapter = pAdapter;
            vg.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps are dropped while no callback is set; otherwise the position, possibly -1
            // during updates, is forwarded.
            if (adapter.mCallback == null) return;
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }
}
