/*
 * Lists a product's add-ons, showing each add-on's preview name and its price formatted for the
 * default locale, and forwards row taps to an optional callback. The holder keeps a reference to
 * the adapter and reads the callback at tap time, so setCallback can be called at any point.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.db.ProductAddOn;

import java.text.NumberFormat;
import java.util.Locale;

public class ProductAddOnAdapter extends RecyclerView.Adapter<ProductAddOnAdapter.ProductAddOnVH> {

    private ProductAddOn[] mItems;
    private Callback mCallback;
    private NumberFormat mNumberFormat;

    public ProductAddOnAdapter(Context context, ProductAddOn[] items) {
        mItems = items;
        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
    }

    public void setCallback(Callback callback){
        mCallback = callback;
    }

    @Override
    public ProductAddOnVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_product_variant, parent, false);
        return new ProductAddOnVH(v, this);
    }

    @Override
    public void onBindViewHolder(ProductAddOnVH holder, int position) {

        ProductAddOn addOn = mItems[position];

        holder.tvTitle.setText(addOn.getPreviewName());
        // The price is formatted with the locale's grouping, so 15000 shows as "15,000" in an
        // English locale.
        holder.tvDetail.setText(mNumberFormat.format(addOn.getPrice()));
    }

    @Override
    public int getItemCount() {
        // The array must be non-null; it is read directly, with no empty fallback.
        return mItems.length;
    }

    public static class ProductAddOnVH extends RecyclerView.ViewHolder implements View.OnClickListener{

        final TextView tvTitle;
        final TextView tvDetail;

        final ProductAddOnAdapter adapter;

        public ProductAddOnVH(View v, ProductAddOnAdapter adapter) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            tvDetail = (TextView) v.findViewById(R.id.tvDetail);

            this.adapter = adapter;

            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(adapter.mCallback == null) return;
            // Taps are ignored while no callback is set. The index passed can be NO_POSITION (-1)
            // while an update is pending.
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }

    public interface Callback{
        void onItemClicked(int index);
    }
}
