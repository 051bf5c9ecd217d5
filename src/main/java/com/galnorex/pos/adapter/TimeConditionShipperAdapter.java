/*
 * Shows a shipper's delivery time conditions as a striped table, with one row per region and its
 * same-day and next-day values. The list comes from the constructor or updateData and may be null,
 * which shows no rows. Missing or empty fields display as a question mark, and a tap reports the
 * row position to the Callback if one is set.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.shipper.TimeCondition;

import java.util.List;

public class TimeConditionShipperAdapter extends RecyclerView.Adapter<TimeConditionShipperAdapter.TimeConditionShipperVH> {

    /**
     * Kept to resolve the row background colors at bind time.
     */
    private Context mContext;
    private List<TimeCondition> mItems;
    private Callback mCallback;

    public TimeConditionShipperAdapter(Context context, List<TimeCondition> init) {
        mContext = context;
        mItems = init;
    }

    /**
     * Replaces the list reference and redraws all rows; later changes made to the passed list
     * appear only after another notify.
     */
    public void updateData(List<TimeCondition> update) {
        mItems = update;
        notifyDataSetChanged();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        public void onItemClicked(int position);
    }

    public static class TimeConditionShipperVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout container;
        public TextView tvRegion;
        public TextView tvSameDay;
        public TextView tvNextDay;
        public TimeConditionShipperAdapter adapter;

        public TimeConditionShipperVH(View itemView, TimeConditionShipperAdapter adapter) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.container);
            tvRegion = (TextView) itemView.findViewById(R.id.tvRegion);
            tvSameDay = (TextView) itemView.findViewById(R.id.tvSameDay);
            tvNextDay = (TextView) itemView.findViewById(R.id.tvNextDay);
            this.adapter = adapter;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (adapter.mCallback == null) return;
            // The position is -1 (NO_POSITION) while the row is mid-layout or removed.
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }

    @Override
    public TimeConditionShipperVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_time_condition_shipper_regular, parent, false);
        return new TimeConditionShipperVH(v, this);
    }

    @Override
    public void onBindViewHolder(TimeConditionShipperVH holder, int position) {
        // The row position both picks the item and sets the stripe: even positions get white and
        // odd ones light gray, so rows 0, 1, 2 show white, gray, white. The color is set on every
        // bind because a recycled row keeps its previous one.
        TimeCondition condition = mItems.get(position);

        //set background color per row
        if (position % 2 == 0)
            holder.container.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        else
            holder.container.setBackgroundColor(ContextCompat.getColor(mContext, R.color.light_gray));

        //set display
        String region   = condition.getRegion() != null && condition.getRegion().length() > 0 ? condition.getRegion() : "?";
        // As with the region, a null or empty value becomes "?", so a condition with only a region
        // still fills all three columns.
        String sameDay  = condition.getSameDay() != null && condition.getSameDay().length() > 0 ? condition.getSameDay() : "?";
        String nextDay  = condition.getNextDay() != null && condition.getNextDay().length() > 0 ? condition.getNextDay() : "?";

        holder.tvRegion.setText(region);
        holder.tvSameDay.setText(sameDay);
        holder.tvNextDay.setText(nextDay);
    }

    @Override
    public int getItemCount() {
        // Zero rows when no list has been set, instead of failing on null.
        int count = 0;
        if (mItems != null)
            count += mItems.size();
        return count;
    }

}
