/*
 * Lists the add-ons of one sales-order item, one row per add-on with its name and its price
 * formatted in the default locale. updateData swaps the item and refreshes, and getItemCount
 * returns 0 when the item or its add-on list is null, so no row is bound then. Only each row's
 * action button forwards taps to the optional Callback, passing the adapter position.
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

public class OrderItemAddOnAdapter extends RecyclerView.Adapter<OrderItemAddOnAdapter.OrderItemAddOnVH>{
    private Context mContext;
    private SalesOrderItem mSalesOrderItem;
    private NumberFormat mNumberFormat;

    private Callback mCallback;

    public OrderItemAddOnAdapter(Context context, SalesOrderItem salesOrderItem) {
        mSalesOrderItem = salesOrderItem;
        mContext = context;
        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
    }

    public void updateData(SalesOrderItem salesOrderItem) {
        mSalesOrderItem = salesOrderItem;
        notifyDataSetChanged();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public OrderItemAddOnVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_orderitem_addon, parent, false);

        // The inflated layout root is cast to LinearLayout, so listitem_orderitem_addon must have
        // one as its root.
        return new OrderItemAddOnVH((LinearLayout) view, this);
    }

    @Override
    public void onBindViewHolder(OrderItemAddOnVH holder, int position) {
        // Indexes the same add-on list that getItemCount sized, so positions stay within it.
        SalesOrderItemAddOn product = mSalesOrderItem.getOrderItemAddOns().get(position);
        holder.tvTitle.setText(product.getName());
        holder.tvValue.setText(mNumberFormat.format(product.getPrice()));
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (mSalesOrderItem != null
                && mSalesOrderItem.getOrderItemAddOns() != null) {
            count += mSalesOrderItem.getOrderItemAddOns().size();
        }
        return count;
    }

    public static class OrderItemAddOnVH extends RecyclerView.ViewHolder implements View.OnClickListener{
        public OrderItemAddOnAdapter adapter;
        public TextView tvTitle, tvValue;
        public FancyButton btnAction;

        public OrderItemAddOnVH(LinearLayout item, OrderItemAddOnAdapter adapter) {
            super(item);
            tvTitle = (TextView) item.findViewById(R.id.tvTitle);
            tvValue = (TextView) item.findViewById(R.id.tvValue);
            btnAction = (FancyButton) item.findViewById(R.id.btnAction);
            this.adapter = adapter;

            // Only the action button is wired, so tapping elsewhere on the row does nothing.
            btnAction.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(adapter.mCallback == null)
                return;
            // getAdapterPosition can be RecyclerView.NO_POSITION when the holder has no current
            // position; it is passed on unchanged.
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }

    public interface Callback {
        void onItemClicked(int position);
    }
}
