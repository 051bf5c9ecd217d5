/*
 * Shows the items of an order while it is being split. Each row lists the original quantity and
 * name, with the variant when there is one, next to the quantity chosen to move. The minus and
 * plus buttons on each row change the chosen quantity on the SplitOrderItemDTO in place, keep it
 * between zero and the order item's quantity, and then rebind the whole list. updateData replaces
 * the list and redraws it.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.galnorex.pos.R;
import com.galnorex.pos.model.SplitOrderItemDTO;
import com.galnorex.pos.model.db.SalesOrderItem;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class SplitOrderItemAdapter extends RecyclerView.Adapter<SplitOrderItemAdapter.SplitOrderItemVH> {
    public interface Callback {
        void onItemClicked(int position);
    }

    private List<SplitOrderItemDTO> mSplitOrderItemDTOs;
    private Context mContext;
    private Callback mCallback;
    private NumberFormat mNumberFormat;

    public SplitOrderItemAdapter(Context context, List<SplitOrderItemDTO> mSplitOrderItemDTOs) {
        this.mSplitOrderItemDTOs = mSplitOrderItemDTOs;
        this.mContext = context;
        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
    }

    public void updateData(List<SplitOrderItemDTO> splitOrderItemDTOs) {
        this.mSplitOrderItemDTOs = splitOrderItemDTOs;
        notifyDataSetChanged();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public SplitOrderItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_split_orderitem, parent, false);
        SplitOrderItemVH vh = new SplitOrderItemVH((LinearLayout) v, this);
        return vh;
    }

    @Override
    public void onBindViewHolder(SplitOrderItemVH holder, int position) {
        SplitOrderItemDTO item = mSplitOrderItemDTOs.get(position);

        SalesOrderItem SalesOrderItem = item.getOrderItem();
        // Example: quantity 2 of "Tea" with variant "Large" reads "2x Tea - Large"; with a null or
        // empty variant it reads "2x Tea".
        if (SalesOrderItem.getItemVariantName() != null && SalesOrderItem.getItemVariantName().length() > 0)
            holder.tvTitle.setText(String.format("%sx %s - %s", mNumberFormat.format(SalesOrderItem.getQty()),
                    SalesOrderItem.getItemName(),
                    SalesOrderItem.getItemVariantName())
            );
        else
            holder.tvTitle.setText(String.format("%sx %s", mNumberFormat.format(SalesOrderItem.getQty()), SalesOrderItem.getItemName()));

        // Shows the split quantity held on the DTO, not the order item's quantity used in the
        // title.
        holder.tvQty.setText(mNumberFormat.format(item.getQty()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before any data arrives.
        if (mSplitOrderItemDTOs == null) return 0;
        return mSplitOrderItemDTOs.size();
    }

    public SplitOrderItemDTO getItem(int position) {
        // Returns null for NO_POSITION (-1), which getAdapterPosition gives while a row is being
        // removed or rebound, so a button tap at that moment does nothing.
        if (position < 0) return null;
        if (mSplitOrderItemDTOs == null) return null;
        return mSplitOrderItemDTOs.get(position);
    }

    public static class SplitOrderItemVH extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvQty;
        public BootstrapButton btnSplitQtyMinus;
        public BootstrapButton btnSplitQtyPlus;

        public SplitOrderItemAdapter adapter;

        public SplitOrderItemVH(LinearLayout v, SplitOrderItemAdapter adapter) {
            super(v);

            tvTitle = v.findViewById(R.id.tvTitle);
            tvQty = v.findViewById(R.id.tvQty);
            btnSplitQtyMinus = v.findViewById(R.id.btnSplitQtyMinus);
            btnSplitQtyPlus = v.findViewById(R.id.btnSplitQtyPlus);

            btnSplitQtyMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SplitOrderItemDTO item = adapter.getItem(getAdapterPosition());
                    if (item == null) return;
                    // The split quantity never goes below zero.
                    if (item.getQty() <= 0) return;

                    // Changes the DTO object held in the adapter's list, so any other holder of
                    // that same object sees the new quantity.
                    item.setQty(item.getQty() - 1);
                    adapter.notifyDataSetChanged();
                }
            });

            btnSplitQtyPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SplitOrderItemDTO item = adapter.getItem(getAdapterPosition());
                    if (item == null) return;
                    // Caps the split quantity at the order item's quantity: with 3 ordered, plus
                    // raises 0 to 1, 2 and 3 and then does nothing.
                    if (item.getQty() >= item.getOrderItem().getQty()) return;

                    item.setQty(item.getQty() + 1);
                    adapter.notifyDataSetChanged();
                }
            });

            // Assigned after the listeners are created, which works because the listeners read
            // adapter only when clicked, after the constructor has finished.
            this.adapter = adapter;
        }
    }
}
