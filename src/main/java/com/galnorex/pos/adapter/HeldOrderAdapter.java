/*
 * Lists held sales orders, with an optional first row for loading orders from a local server. When
 * mIPLocalServer is non-null, row 0 is that entry and every order row shifts down by one.
 * onBindViewHolder, getItemCount and getSalesOrder all apply this same offset.
 * hideLoadLocalOrderButton, or the three-argument UpdateData with a null address, removes the row.
 * Each order row shows a title built from its table number, customer name, remark, time and
 * optional notes, and a detail line listing its active items. A click gives the callback the raw
 * position and the matching order, which is null for the server row.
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

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HeldOrderAdapter extends RecyclerView.Adapter<HeldOrderAdapter.HeldOrderVH> {
    private Context mContext;
    private SalesOrder[] mItems;
    private NumberFormat mNumberFormat;
    /**
     * This time-only pattern is used when a title pairs a table or a dine-in/take-away remark with
     * the order time. The full date pattern is created on each bind.
     */
    private DateFormat mTimeFormat;
    private Callback mCallback;
    private String mIPLocalServer; // null hides the load-from-local-server entry
    private boolean mIsTagLON; // append order notes to the title

    public HeldOrderAdapter(Context context, SalesOrder[] items, String IPLocalServer, boolean isTagLON) {
        mContext = context;
        mItems = items;
        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
        mTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        mIPLocalServer = IPLocalServer;
        mIsTagLON = isTagLON;
    }

    /**
     * This overload keeps the current server address. The three-argument overload replaces it, and
     * passing null there hides the server row.
     */
    public void UpdateData(SalesOrder[] items, boolean isTagLON) {
        mItems = items;
        mIsTagLON = isTagLON;
        notifyDataSetChanged();
    }
    public void UpdateData(SalesOrder[] items, String IPLocalServer, boolean isTagLON) {
        mItems = items;
        mIPLocalServer = IPLocalServer;
        mIsTagLON = isTagLON;
        notifyDataSetChanged();
    }
    /**
     * Removing the server row moves every order up by one position.
     */
    public void hideLoadLocalOrderButton() {
        mIPLocalServer = null;
        notifyDataSetChanged();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public HeldOrderVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_title_detail, parent, false);
        return new HeldOrderVH(view, this);
    }

    @Override
    public void onBindViewHolder(HeldOrderVH holder, int position) {
        SalesOrder order;
        DateFormat dateFormat;
        String sOrderTime = "";
        String displayTitle = "";
        List<String> orderItems = new ArrayList<>();
        List<SalesOrderItem> soItems;

        // When the server row exists, position 0 shows the address and every other position is
        // reduced by one, e.g. adapter position 3 binds mItems[2].
        if (mIPLocalServer != null) {
            if (position == 0) {
                holder.tvTitle.setText(mContext.getString(R.string.load_from_local_server));
                holder.tvDetail.setText(mIPLocalServer);
                return;
            } else {
                position -= 1;
            }
        }

        order = mItems[position];
        // The default title is the amount, formatted with the default locale, followed by the full
        // date. It stays when the order has no table number, customer name or remark.
        dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault());
        sOrderTime = dateFormat.format(order.getOrderTime());
        displayTitle =
                String.format(
                        "(%s) %s",
                        mNumberFormat.format(order.getOrderAmount()),
                        sOrderTime);

        // if there is table no in the order
        if (order.getTableNo() != null && order.getTableNo().length() > 0) {
            if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
                // show table no and customer name
                displayTitle =
                        String.format(
                                "%s (%s)"+ " - " + "%s",
                                order.getTableNo(),
                                mNumberFormat.format(order.getOrderAmount()),
                                order.getCustomerName());
            } else if (order.getRemark() != null && order.getRemark().length() > 0) {
                // Only the exact strings DINE-IN and TAKE-AWAY get the time of day appended; any
                // other remark is shown as it is.
                if (order.getRemark().equals("DINE-IN") ||
                        order.getRemark().equals("TAKE-AWAY")) {
                    // show table no, dine-in / take-away and order time
                    displayTitle =
                            String.format(
                                    "%s (%s)"+ " - " + "%s"+ " (%s)",
                                    order.getTableNo(),
                                    mNumberFormat.format(order.getOrderAmount()),
                                    order.getRemark(),
                                    mTimeFormat.format(order.getOrderTime()));
                } else {
                    // show table no, remark
                    displayTitle =
                            String.format(
                                    "%s (%s)"+ " - " + "%s",
                                    order.getTableNo(),
                                    mNumberFormat.format(order.getOrderAmount()),
                                    order.getRemark());
                }
            } else {
                // show table no and order time
                displayTitle =
                        String.format(
                                "%s (%s)"+" "+"%s",
                                order.getTableNo(),
                                mNumberFormat.format(order.getOrderAmount()),
                                mTimeFormat.format(order.getOrderTime()));
            }
        } else if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
            displayTitle =
                    String.format(
                            "(%s) %s",
                            mNumberFormat.format(order.getOrderAmount()),
                            order.getCustomerName());
        } else if (order.getRemark() != null && order.getRemark().length() > 0) {
            if (order.getRemark().equals("DINE-IN") ||
                    order.getRemark().equals("TAKE-AWAY")) {
                // show dine-in / take-away and order time
                displayTitle =
                        String.format(
                                "(%s) %s"+" "+"(%s)",
                                mNumberFormat.format(order.getOrderAmount()),
                                order.getRemark(),
                                mTimeFormat.format(order.getOrderTime()));
            } else {
                // show remark
                displayTitle =
                        String.format(
                                "(%s) %s",
                                mNumberFormat.format(order.getOrderAmount()),
                                order.getRemark());
            }
        }

        // Each active item becomes an entry such as "2x Tea - Large", or "2x Tea" with no variant
        // name. TextUtils.join joins the entries with ", ".
        soItems = order.getActiveOrderItemList();
        for (SalesOrderItem soItem : soItems) {
            if (soItem.getItemVariantName() != null && soItem.getItemVariantName().length() > 0) {
                orderItems.add(String.format("%sx %s"+ " - "+"%s",
                        mNumberFormat.format(soItem.getQty()),
                        soItem.getItemName(),
                        soItem.getItemVariantName()));
            } else {
                orderItems.add(String.format("%sx %s",
                        mNumberFormat.format(soItem.getQty()),
                        soItem.getItemName()));
            }
        }

        // The notes go after whichever title was chosen above, e.g. "T5 (40) - no ice".
        if (mIsTagLON) { // append the order notes when tagging is on
            if (order.getNotes() != null && order.getNotes().length() > 0) {
                displayTitle =
                        String.format("%s - %s",
                                displayTitle,
                                order.getNotes());
            }
        }

        holder.tvTitle.setText(displayTitle);
        holder.tvDetail.setText(
                TextUtils.join(", ", orderItems)
        );
    }

    @Override
    public int getItemCount() {
        // The count is the number of orders, plus one for the server row. A null order array with
        // a server address gives 1.
        int result = 0;

        if (mIPLocalServer != null) {
            result += 1;
        }

        if (mItems != null) {
            result += mItems.length;
        }

        return result;
    }

    /**
     * Sums the amount of every held order; the server row adds nothing. A null order array gives
     * 0.
     */
    public double getTotalOrderAmount() {
        double result = 0;

        if (mItems == null) {
            return result;
        }

        for (SalesOrder order : mItems) {
            result += order.getOrderAmount();
        }

        return result;
    }

    /**
     * Maps an adapter position back to an order using the same one-row offset as binding. Returns
     * null for the server row, and for every position when mItems is null.
     */
    public SalesOrder getSalesOrder(int position) {
        SalesOrder result = null;

        if (mItems == null) {
            return result;
        }

        if (mIPLocalServer != null) {
            if (position == 0) {
                return null;
            } else {
                position -= 1;
            }
        }

        return mItems[position];
    }

    public boolean HasIPLocalServer() {
        return mIPLocalServer != null;
    }

    public interface Callback {
        void onItemClicked(int position, SalesOrder order);
    }

    public static class HeldOrderVH extends RecyclerView.ViewHolder implements View.OnClickListener{
        final TextView tvTitle;
        final TextView tvDetail;
        final HeldOrderAdapter adapter;

        public HeldOrderVH(View itemView, HeldOrderAdapter adapter) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDetail = (TextView) itemView.findViewById(R.id.tvDetail);

            this.adapter = adapter;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (adapter.mCallback == null) return;
            // A row that is being removed or not yet laid out reports NO_POSITION. Skipping it
            // keeps -1 away from getSalesOrder's array index.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

            // The callback receives a null order for the server row and must check for that, for
            // example with position 0 or HasIPLocalServer.
            adapter.mCallback.onItemClicked(
                    getAdapterPosition(),
                    adapter.getSalesOrder(getAdapterPosition()));
        }
    }
}
