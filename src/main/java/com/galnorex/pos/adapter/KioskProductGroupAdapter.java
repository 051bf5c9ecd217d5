/*
 * Shows product groups in a RecyclerView, each row with the group's name as title and the value of
 * getTmpParentName as detail. Whole-row taps pass the adapter position to an optional Callback,
 * which indexes the same list, and updateData replaces the list and redraws every row.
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

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class KioskProductGroupAdapter extends RecyclerView.Adapter<KioskProductGroupAdapter.KioskProductGroupVH> {

    public interface Callback {
        void onItemClicked(int position);
    }

    private Context mContext;
    /**
     * Must not be null whenever the RecyclerView asks for its size, since getItemCount calls
     * size() on it with no check.
     */
    private List<ProductGroup> mItems;
    private Callback mCallback;
    private NumberFormat mNumberFormat;

    public KioskProductGroupAdapter(Context context, List<ProductGroup> items) {
        this.mContext = context;
        this.mItems = items;
        this.mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
    }

    /**
     * Keeps the given list reference, so later changes to that list show only after another
     * notify.
     */
    public void updateData(List<ProductGroup> items) {
        this.mItems = items;
        notifyDataSetChanged();
    }

    public void setCallback(Callback pCallback) {
        this.mCallback = pCallback;
    }

    @Override
    public KioskProductGroupVH onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        View vg = li.inflate(R.layout.listitem_kiosk_product_group, parent, false);
        return new KioskProductGroupVH(vg, this);
    }

    @Override
    public void onBindViewHolder(KioskProductGroupVH holder, int position) {
        ProductGroup pg = mItems.get(position);
        holder.tvTitle.setText(pg.getName());
        // The detail line is whatever getTmpParentName holds at bind time.
        holder.tvDetail.setText(pg.getTmpParentName());
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class KioskProductGroupVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvTitle;
        final TextView tvDetail;
        final KioskProductGroupAdapter adapter;

        public KioskProductGroupVH(View vg, KioskProductGroupAdapter pAdapter) {
            super(vg);
            this.tvTitle = vg.findViewById(R.id.tvTitle);
            this.tvDetail = vg.findViewById(R.id.tvDetail);
            this.adapter = pAdapter;
            // The whole row is the click target.
            vg.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps are dropped while no callback is set.
            if (adapter.mCallback == null) return;
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }
}
