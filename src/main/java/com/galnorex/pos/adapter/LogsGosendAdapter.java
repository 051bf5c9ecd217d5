/*
 * Shows a timeline of delivery status log entries in a RecyclerView, each row with the entry's
 * event time, its display status and a coloured square. The colour comes from the raw status: red
 * for cancelled, rejected or no_driver, green for confirmed, allocated, picked or delivered. Any
 * other status is green unless its row is the list's last, which gets the ongoing square. Rows are
 * not clickable.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.LogsGosend;

import java.util.List;

public class LogsGosendAdapter extends RecyclerView.Adapter<LogsGosendAdapter.LogGosendVH> {

    private Context mContext;
    private List<LogsGosend> mItems;

    public LogsGosendAdapter(Context context, List<LogsGosend> items) {
        this.mItems = items;
        this.mContext = context;
    }

    @Override
    public LogGosendVH onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        View vg = li.inflate(R.layout.listitem_log_selforder_gsn, parent, false);
        return new LogGosendVH(vg, this);
    }

    @Override
    public void onBindViewHolder(LogGosendVH holder, int position) {
        LogsGosend logOrder = mItems.get(position);

        // The text fields use the getF getters, while the colour logic below reads getStatus.
        holder.tvTitle.setText(logOrder.getFeventDateTime());
        holder.tvDetail.setText(logOrder.getFstatus());

        // Matching ignores case, so "Cancelled" is also red; getStatus must not return null or
        // equalsIgnoreCase throws.
        if (logOrder.getStatus().equalsIgnoreCase("cancelled")||
                logOrder.getStatus().equalsIgnoreCase("rejected")||
                logOrder.getStatus().equalsIgnoreCase("no_driver")) {
            holder.ivPhoto.setImageResource(R.drawable.statu_square_red);
        } else if (logOrder.getStatus().equalsIgnoreCase("confirmed") ||
                logOrder.getStatus().equalsIgnoreCase("allocated") ||
                logOrder.getStatus().equalsIgnoreCase("picked") ||
                logOrder.getStatus().equalsIgnoreCase("delivered")){
            holder.ivPhoto.setImageResource(R.drawable.status_square_green);
        } else if (position == mItems.size() - 1){
            holder.ivPhoto.setImageResource(R.drawable.status_square_ongoing);
        }else{
            holder.ivPhoto.setImageResource(R.drawable.status_square_green);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        if (mItems == null) {
            return 0;
        }
        return mItems.size();
    }

    public static class LogGosendVH extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvDetail;
        final ImageView ivPhoto;
        final LogsGosendAdapter adapter;

        public LogGosendVH(View vg, LogsGosendAdapter pAdapter) {
            super(vg);
            this.tvTitle = vg.findViewById(R.id.tvTitle);
            this.tvDetail = vg.findViewById(R.id.tvDetail);
            this.ivPhoto = vg.findViewById(R.id.ivPhoto);
            this.adapter = pAdapter;
        }
    }
}
