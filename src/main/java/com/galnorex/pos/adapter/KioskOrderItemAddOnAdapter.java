/*
 * Lists the add-ons of one sales order item in a RecyclerView, one row per add-on with its name
 * and its price formatted for the default locale. updateData swaps in another item and refreshes
 * the whole list. A tap on a row's action button reports that row's position to the registered
 * Callback.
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
import com.galnorex.pos.model.db.SalesOrderItemAddOn;

import java.text.NumberFormat;
import java.util.Locale;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Rows are read from the item's add-on list on each bind, so any change to that list needs
 * updateData or another notify call before the view reflects it.
 */
public class KioskOrderItemAddOnAdapter extends RecyclerView.Adapter<KioskOrderItemAddOnAdapter.OrderItemAddOnVH> {
    private Callback mCallback;
    private Context mContext;
    private NumberFormat mNumberFormat;
    private SalesOrderItem mSalesOrderItem;

    public KioskOrderItemAddOnAdapter(Context context, SalesOrderItem salesOrderItem) {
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
    public OrderItemAddOnVH onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.listitem_kiosk_orderitem_addon, parent, false);

        return new OrderItemAddOnVH(
                (LinearLayout) itemView,
                this
        );
    }

    @Override
    public void onBindViewHolder(OrderItemAddOnVH holder, int position) {
        // The position is the add-on's index in getOrderItemAddOns(). Binding happens only when
        // getItemCount is positive, which requires both the item and its list to be present.
        SalesOrderItemAddOn addOn = mSalesOrderItem.getOrderItemAddOns().get(position);

        holder.tvTitle.setText(addOn.getName());
        holder.tvValue.setText(mNumberFormat.format(addOn.getPrice()));
    }

    @Override
    public int getItemCount() {
        int listSize = 0;

        // A null item or a null add-on list both give an empty list.
        if (mSalesOrderItem != null && mSalesOrderItem.getOrderItemAddOns() != null) {
            listSize += mSalesOrderItem.getOrderItemAddOns().size();
        }

        return listSize;
    }

    public interface Callback {
        public void onItemClicked(int position);
    }

    public static class OrderItemAddOnVH extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public KioskOrderItemAddOnAdapter adapter;

        public TextView tvTitle;
        public TextView tvValue;

        public FancyButton btnAction;

        public OrderItemAddOnVH(LinearLayout v, KioskOrderItemAddOnAdapter adapter) {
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

            // Reports the add-on's index in the item's list, or RecyclerView.NO_POSITION if the
            // holder is no longer bound.
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }
}
