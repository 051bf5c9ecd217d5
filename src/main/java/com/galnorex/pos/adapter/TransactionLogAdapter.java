/*
 * Shows transaction log entries, one row each. The title is the action time, actor name and action
 * type, and the body is the action with an optional reason. Row clicks pass the adapter position
 * to the Callback given to setCallback.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.db.TransLog;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class TransactionLogAdapter extends RecyclerView.Adapter<TransactionLogAdapter.VariantVH> {

    /**
     * Not null-checked: getItemCount and onBindViewHolder both need a non-null list.
     */
    private ArrayList<TransLog> mItems;
    private Callback mCallback;

    private NumberFormat mNumberFormat;
    private DateFormat mTimeFormat;

    public TransactionLogAdapter(Context mContext, ArrayList<TransLog> items) {
        super();
        mItems = items;
        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
        mTimeFormat = new SimpleDateFormat("HH:mm");
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public VariantVH onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_trans_log, parent, false);

        return new VariantVH(view,this);
    }

    @Override
    public void onBindViewHolder(VariantVH holder, int position) {

        TransLog transLog = mItems.get(position);

        // Gives titles such as "14:05 - <actor> -> <type>", using only hours and minutes.
        String title = String.format("%s - %s -> %s", mTimeFormat.format(transLog.getActionTime()), transLog.getActionByName(), transLog.getActionType());

        String body = transLog.getAction();
        // The reason is added in parentheses only when it is non-empty; getReason() must not
        // return null.
        if(transLog.getReason().length()>0){
            body = String.format("%s (%s)", transLog.getAction(), transLog.getReason());
        }

        holder.tvTitle.setText(title);
        holder.tvDetail.setText(body);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class VariantVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView tvTitle;
        final TextView tvDetail;

        final TransactionLogAdapter adapter;

        public VariantVH(View itemView, TransactionLogAdapter adpt) {
            super(itemView);

            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDetail = (TextView) itemView.findViewById(R.id.tvDetail);

            adapter = adpt;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no callback set, clicks are ignored; otherwise the adapter position is passed
            // as it stands.
            if (adapter.mCallback == null) {
                return;
            }
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }

    }

    public interface Callback {
        void onItemClicked(int index);
    }
}
