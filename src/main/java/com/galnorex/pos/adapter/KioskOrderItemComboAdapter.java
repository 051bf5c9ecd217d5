/*
 * Lists the bundle products of one sales order item in a RecyclerView. Each row shows the quantity
 * with a trailing "x" in the title and the product name in the value, with the variant name on a
 * second line when there is one. updateData replaces the item and refreshes every row. Taps on a
 * row's action button reach the registered Callback with the row position.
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
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemProduct;

import java.text.NumberFormat;
import java.util.Locale;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Rows are read from the item's product list on each bind, so the displayed rows track that list
 * only after updateData or another notify call.
 */
public class KioskOrderItemComboAdapter extends RecyclerView.Adapter<KioskOrderItemComboAdapter.ComboItemVH> {
    private Callback mCallback;
    private Context mContext;
    private NumberFormat mNumberFormat;
    private SalesOrderItem mSalesOrderItem;

    public KioskOrderItemComboAdapter(Context context, SalesOrderItem salesOrderItem) {
        this.mSalesOrderItem = salesOrderItem;
        this.mContext = context;
        this.mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
    }

    public void updateData(SalesOrderItem salesOrderItem) {
        this.mSalesOrderItem = salesOrderItem;

        notifyDataSetChanged();
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    public ComboItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.listitem_kiosk_orderitem_combo, parent, false);

        return new ComboItemVH(
                (LinearLayout) itemView,
                this
        );
    }

    @Override
    public void onBindViewHolder(ComboItemVH holder, int position) {
        // The position indexes getOrderItemProducts() directly, matching the count that
        // getItemCount reports.
        SalesOrderItemProduct orderItemProduct = mSalesOrderItem.getOrderItemProducts().get(position);

        // The quantity fills the title column, so a quantity of 2 becomes "2 x".
        holder.tvTitle.setText(String.format("%s x", mNumberFormat.format(orderItemProduct.getQty())));

        // A product variant id of 0 means the product has no variant, so the name stands alone.
        // Otherwise the variant name follows on a new line.
        if (orderItemProduct.getProductVariantId() == 0) {
            holder.tvValue.setText(orderItemProduct.getItemName());
        } else {
            holder.tvValue.setText(
                    String.format(
                            "%s\n%s",
                            orderItemProduct.getItemName(),
                            orderItemProduct.getItemVariantName()
                    )
            );
        }
    }

    @Override
    public int getItemCount() {
        int listSize = 0;

        // A null item gives an empty list.
        if (mSalesOrderItem != null) {
            listSize += mSalesOrderItem.getOrderItemProducts().size();
        }

        return listSize;
    }

    public interface Callback {
        public void onItemClicked(int position);
    }

    public static class ComboItemVH extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public KioskOrderItemComboAdapter adapter;

        public TextView tvTitle;
        public TextView tvValue;

        public FancyButton btnAction;

        public ComboItemVH(LinearLayout v, KioskOrderItemComboAdapter adapter) {
            super(v);

            tvTitle = v.findViewById(R.id.tvTitle);
            tvValue = v.findViewById(R.id.tvValue);
            btnAction = v.findViewById(R.id.btnAction);

            this.adapter = adapter;

            // Only the action button forwards clicks; the rest of the row is not wired.
            btnAction.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (adapter.mCallback == null) {
                return;
            }

            // Reports the product's index in the item's list, or RecyclerView.NO_POSITION if the
            // holder is no longer bound.
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }
}
