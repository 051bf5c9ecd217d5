/*
 * Lists open sales orders that a split can move items into, plus an extra first row for a new
 * order. Row 0 is always the new-order entry and row n shows mItems element n-1, so getItemCount
 * is the order count plus one, or 1 when no results are set. Each order row's title comes from the
 * table number, customer name, remark or order time, and its detail is a comma-joined list of
 * quantities and item names. Clicks pass the raw adapter position to the Callback set by
 * setCallback, so the receiver must treat 0 as the new order and subtract one to index the orders.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;

import io.realm.RealmResults;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SplitTargetOrderAdapter extends RecyclerView.Adapter<SplitTargetOrderAdapter.TargetOrderVH> {

    private Context mContext;
    /**
     * Live query results; may be null, in which case only the new-order row is shown.
     */
    private RealmResults<SalesOrder> mItems;
    private Callback mCallback;
    private NumberFormat mNumberFormat;
    private DateFormat mDateFormat;

    public SplitTargetOrderAdapter(Context context, RealmResults<SalesOrder> orders) {
        mContext = context;
        mItems = orders;

        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
        mDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault());
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        public void onItemClicked(int position);
    }

    public static class TargetOrderVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvTitle;
        final TextView tvDetail;
        final SplitTargetOrderAdapter adapter;

        public TargetOrderVH(View itemView, SplitTargetOrderAdapter adapter) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDetail = (TextView) itemView.findViewById(R.id.tvDetail);
            this.adapter = adapter;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (adapter.mCallback == null) return;
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being laid
            // out or removed, and that value is passed on unchanged.
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }

    @Override
    public TargetOrderVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_title_detail, parent, false);
        return new TargetOrderVH(v, this);
    }

    @Override
    public void onBindViewHolder(TargetOrderVH holder, int position) {

        if (position == 0) {
            holder.tvTitle.setText(String.format("[%s]", mContext.getString(R.string.new_order)));
            holder.tvDetail.setText("");
            return;
        }

        // Shifted by one because row 0 is the new-order entry.
        SalesOrder order = mItems.get(position - 1);
        DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault());

        //tvTitle
        String target = dateFormat.format(order.getOrderTime());
        // Title priority: with a table number, pair it with the customer name, else with the
        // remark, else show it alone; without one, use the customer name, then the remark, then
        // the formatted order time. For table "5", an empty customer name and remark "Window", the
        // title is "5 - Window".
        if (order.getTableNo() != null && order.getTableNo().length() > 0)
            target = order.getCustomerName() != null && order.getCustomerName().length() > 0
                    ? String.format("%s - %s", order.getTableNo(), order.getCustomerName()) :
                    order.getRemark() != null && order.getRemark().length() > 0
                            ? String.format("%s - %s", order.getTableNo(), order.getRemark()) : order.getTableNo();
        else
            target = order.getCustomerName() != null && order.getCustomerName().length() > 0
                    ? order.getCustomerName() :
                    order.getRemark() != null && order.getRemark().length() > 0
                            ? order.getRemark() : target;
        holder.tvTitle.setText(target);

        //tvDetail
        List<String> detail = new ArrayList<>();
        // Each item becomes "qty x name" using the locale number format, so 2 of Tea and 1 of Cake
        // join to "2 x Tea,1 x Cake" with no space after the comma.
        for (SalesOrderItem item: order.getOrderItems())
            detail.add(String.format("%s x %s", mNumberFormat.format(item.getQty()), item.getItemName()));
        holder.tvDetail.setText(TextUtils.join(",", detail));
    }

    @Override
    public int getItemCount() {
        if (mItems == null)
            return 1;
        else
            return mItems.size() + 1;
    }

}
