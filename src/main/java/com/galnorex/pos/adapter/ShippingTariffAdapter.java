/*
 * Lists shipping tariff options, one row per tariff. The title shows the courier id with the
 * service type, and the detail shows the total tariff as a number formatted for the device locale.
 * Row taps report the adapter position through an optional Callback, and the rows reuse the
 * product variant item layout.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.ShippingTariff;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class ShippingTariffAdapter extends RecyclerView.Adapter<ShippingTariffAdapter.ShippingTariffVH> {
    public interface Callback {
        void onItemClicked(int position);
    }

    private List<ShippingTariff> mItems;
    private Callback mCallback;
    private NumberFormat mNumberFormat;

    public ShippingTariffAdapter(Context context, List<ShippingTariff> dataset) {
        mItems = dataset;
        // Uses the default locale's grouping and decimal symbols, so 15000 shows as "15,000" in an
        // English locale and "15.000" in a German one.
        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public ShippingTariffVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_product_variant, parent, false);
        ShippingTariffVH vh = new ShippingTariffVH(v, this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ShippingTariffVH holder, int position) {
        ShippingTariff item = mItems.get(position);
        // Example: courier id "abc" with service type "fast" shows as "abc - fast".
        holder.tvTitle.setText(String.format("%s - %s", item.getCourierId(), item.getServiceType()));
        holder.tvDetail.setText(mNumberFormat.format(item.getTotalTariff()));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class ShippingTariffVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvTitle;
        final TextView tvDetail;
        final ShippingTariffAdapter adapter;

        public ShippingTariffVH(View v, ShippingTariffAdapter adapter) {
            super(v);

            tvTitle = v.findViewById(R.id.tvTitle);
            tvDetail = v.findViewById(R.id.tvDetail);

            this.adapter = adapter;
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without a callback, taps on a row do nothing.
            if (adapter.mCallback == null) return;
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }
}
