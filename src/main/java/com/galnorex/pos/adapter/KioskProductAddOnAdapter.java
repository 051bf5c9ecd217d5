/*
 * Lists product add-ons from a plain array in a RecyclerView, each row showing the name and a
 * locale-formatted price. Only the row's add button reports taps, passing the adapter position to
 * an optional Callback so the receiver can index the same array. updateData swaps the array and
 * redraws all rows.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.db.ProductAddOn;

import java.text.NumberFormat;
import java.util.Locale;

import mehdi.sakout.fancybuttons.FancyButton;

public class KioskProductAddOnAdapter extends RecyclerView.Adapter<KioskProductAddOnAdapter.ProductAddOnVH> {

    public interface Callback {
        void onItemClicked(int position);
    }

    private Context mContext;
    private ProductAddOn[] mItems;
    private Callback mCallback;
    /**
     * Built once per adapter for the default locale.
     */
    private NumberFormat mNumberFormat;

    public KioskProductAddOnAdapter(Context context, ProductAddOn[] items) {
        this.mItems = items;
        this.mContext = context;
        this.mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
    }

    /**
     * A null array is allowed and shows no rows.
     */
    public void updateData(ProductAddOn[] items) {
        this.mItems = items;
        notifyDataSetChanged();
    }

    public void setCallback(Callback pCallback) {
        this.mCallback = pCallback;
    }

    @Override
    public ProductAddOnVH onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        // The root must be a LinearLayout because the holder's constructor takes one.
        LinearLayout vg = (LinearLayout) li.inflate(R.layout.listitem_kiosk_product_addon, parent, false);
        return new ProductAddOnVH(vg, this);
    }

    @Override
    public void onBindViewHolder(ProductAddOnVH holder, int position) {
        // The position indexes the array directly; with a null array getItemCount returns 0, so
        // this is not reached.
        ProductAddOn productAddOn = mItems[position];
        holder.tvTitle.setText(productAddOn.getName());
        holder.tvValue.setText(mNumberFormat.format(productAddOn.getPrice()));
    }

    @Override
    public int getItemCount() {
        int item_count = 0;

        if (mItems != null) {
            item_count += mItems.length;
        }

        return item_count;
    }

    public static class ProductAddOnVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvTitle;
        public TextView tvValue;
        public FancyButton btnAdd;
        public KioskProductAddOnAdapter adapter;

        public ProductAddOnVH(LinearLayout vg, KioskProductAddOnAdapter pAdapter) {
            super(vg);
            this.tvTitle = vg.findViewById(R.id.tvTitle);
            this.tvValue = vg.findViewById(R.id.tvValue);
            this.btnAdd = vg.findViewById(R.id.btnAdd);
            this.adapter = pAdapter;
            // The listener sits on btnAdd only, so taps elsewhere on the row do nothing.
            this.btnAdd.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps are dropped while no callback is set.
            if (adapter.mCallback == null) return;
            // The position may be NO_POSITION (-1) during updates and is passed on as is.
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }
}
