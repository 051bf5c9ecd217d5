/*
 * Shows a list of transaction log entries in a RecyclerView, one row per TransLog, with type,
 * formatted time, reference and actor, plus optional action and reason lines. The list is held by
 * reference and swapped through updateData, which redraws every row. Each row's click goes through
 * its holder back to the adapter's optional Callback, along with the row position.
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
import com.galnorex.pos.model.db.TransLog;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ReportTransactionLogAdapter extends RecyclerView.Adapter<ReportTransactionLogAdapter.TransactionLogVH> {

    public interface Callback {
        void onItemClicked(int position);
    }

    /**
     * Holds the row's views and a back-reference to the adapter, so a click reaches whatever
     * Callback is set at click time rather than at bind time.
     */
    public static class TransactionLogVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvType;
        final TextView tvTime;
        final TextView tvOrderNo;
        final TextView tvAction;
        final TextView tvReason;
        final ReportTransactionLogAdapter adapter;

        public TransactionLogVH(View itemView, ReportTransactionLogAdapter adapter) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tvType);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvOrderNo = itemView.findViewById(R.id.tvOrderNo);
            tvAction = itemView.findViewById(R.id.tvAction);
            tvReason = itemView.findViewById(R.id.tvReason);
            this.adapter = adapter;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (adapter.mCallback == null) { return; }
            // getAdapterPosition gives the row's current place in the adapter and can be
            // RecyclerView.NO_POSITION while an update is still pending, so receivers may see -1.
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }

    private ArrayList<TransLog> mItems;
    private DateFormat mDateTimeFormat;
    private NumberFormat mNumberFormat;
    private Callback mCallback;

    public ReportTransactionLogAdapter(Context context, ArrayList<TransLog> objects) {
        mItems = objects;
        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
        // The pattern gives an abbreviated weekday, a two-digit day, an abbreviated month, a
        // four-digit year and 24-hour time, in the device's default locale.
        mDateTimeFormat = new SimpleDateFormat("E, dd MMM yyyy HH:mm");
    }

    public void updateData(ArrayList<TransLog> newItems) {
        // The given list is kept, not copied, so later changes to it only show after another
        // notify call.
        mItems = newItems;
        notifyDataSetChanged();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @NonNull
    @Override
    public TransactionLogVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_report_trans_log, parent, false);
        return new TransactionLogVH(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionLogVH holder, int position) {
        TransLog log = mItems.get(position);
        holder.tvType.setText(log.getActionType());
        holder.tvTime.setText(mDateTimeFormat.format(log.getActionTime()));
        // String.format renders any null part as the text null.
        holder.tvOrderNo.setText(String.format("%s - %s", log.getObjectRef(), log.getActionByName()));

        // Visibility is set in both branches because holders are recycled; without that, a row
        // would keep the hidden or shown state of the entry it showed before.
        if (log.getAction() != null && log.getAction().length() > 0) {
            holder.tvAction.setText(log.getAction());
            holder.tvAction.setVisibility(View.VISIBLE);
        } else {
            holder.tvAction.setVisibility(View.GONE);
        }
        if (log.getReason() != null && log.getReason().length() > 0) {
            holder.tvReason.setText(log.getReason());
            holder.tvReason.setVisibility(View.VISIBLE);
        } else {
            holder.tvReason.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked to read from it.
        if (mItems == null) { return 0; }
        return mItems.size();
    }

}
