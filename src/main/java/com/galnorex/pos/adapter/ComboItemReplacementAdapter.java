/*
 * Shows the alternative items of a combo as a tappable list, each row giving quantity, product
 * name, any extra price and the variant name. Taps pass only the adapter position to Callback, and
 * the receiver has to map it back to the array it supplied.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.db.ProductComboItem;

import java.text.NumberFormat;
import java.util.Locale;

public class ComboItemReplacementAdapter extends RecyclerView.Adapter<ComboItemReplacementAdapter.ItemReplacementVH> {
    public interface Callback{
        void onItemClicked(int position);
    }

    public static class ItemReplacementVH extends RecyclerView.ViewHolder implements View.OnClickListener{
        final TextView tvTitle;
        final TextView tvDetail;

        final ComboItemReplacementAdapter adapter;
        /**
         * The row root itself is the click target; tvTitle and tvDetail come from the shared
         * product-variant row layout.
         */
        public ItemReplacementVH(@NonNull View v, ComboItemReplacementAdapter adapter) {
            super(v);

            tvTitle = v.findViewById(R.id.tvTitle);
            tvDetail = v.findViewById(R.id.tvDetail);

            this.adapter = adapter;
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps that happen before setCallback is called are ignored.
            if(adapter.mCallback == null) return;

            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }

    private ProductComboItem[] mItems;
    private Callback mCallback;

    private NumberFormat mNumberFormat;

    public ComboItemReplacementAdapter(Context context, ProductComboItem[] items) {
        mItems = items;

        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
    }

    public void setCallback(Callback callback){
        mCallback = callback;
    }

    @Override
    public ItemReplacementVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_product_variant, parent, false);
        return new ItemReplacementVH(v, this);
    }

    @Override
    public void onBindViewHolder(final ItemReplacementVH holder, int position) {
        ProductComboItem item = mItems[position];

        // Builds "<qty>x <name>"; for example, qty 2 of "Tea" gives "2x Tea".
        String strTitle = String.format("%sx %s", mNumberFormat.format(item.getQty()), item.getProductName());

        // Only a positive extra price is appended, so with 5000 the title becomes "2x Tea
        // (+5,000)" in a comma-grouping locale; zero or a negative price shows no suffix.
        if(item.getAdditionalPrice() > 0){
            strTitle = String.format("%sx %s (+%s)", mNumberFormat.format(item.getQty()),
                    item.getProductName(), mNumberFormat.format(item.getAdditionalPrice()));
        }

        holder.tvTitle.setText(strTitle);

        if(item.getProductVariantName() != null && item.getProductVariantName().length() > 0){
            holder.tvDetail.setText(item.getProductVariantName());
        } else {
            // Cleared explicitly so a recycled row does not keep the previous item's variant name.
            holder.tvDetail.setText("");
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;

        count += mItems.length;

        return count;
    }
}
