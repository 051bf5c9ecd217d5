/*
 * Renders shift balance rows as title/value pairs in a RecyclerView. For each item it picks one of
 * two pairs of text views, a summary background and a value color that depends on whether the item
 * is clickable. updateData swaps the whole list and redraws it, and setCallback registers who
 * receives taps. Each view holder keeps its adapter so its click handler reads the current
 * callback and item at tap time, and only items flagged clickable reach the callback.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.ShiftBalanceListItemDTO;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class ShiftBalanceAdapter extends RecyclerView.Adapter<ShiftBalanceAdapter.ShiftBalanceVH> {


    /**
     * Used only to resolve color resources while binding rows.
     */
    private Context mContext;

    private List<ShiftBalanceListItemDTO> mItems;

    private NumberFormat mNumberFormat;

    private ShiftBalanceAdapter.Callback mCallback;

    public ShiftBalanceAdapter(Context context, List<ShiftBalanceListItemDTO> items) {
        mItems = items;
        mContext = context;
        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());

    }


    /**
     * Holds the given list itself and redraws every row, since no finer change notification is
     * sent.
     */
    public void updateData(List<ShiftBalanceListItemDTO> mItems) {
        this.mItems = mItems;
        notifyDataSetChanged();
    }

    public void setCallback(ShiftBalanceAdapter.Callback callback) {
        mCallback = callback;
    }

    @NonNull
    @Override
    public ShiftBalanceAdapter.ShiftBalanceVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_shiftbalance, parent, false);

        ShiftBalanceAdapter.ShiftBalanceVH vh = new ShiftBalanceAdapter.ShiftBalanceVH((LinearLayout) v, this);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ShiftBalanceAdapter.ShiftBalanceVH holder, int position) {


        ShiftBalanceListItemDTO item = mItems.get(position);
        // Holders are recycled, so both pairs get their visibility set on every bind. Without
        // that, a row reused from the other kind would still show its old text; isWithSpace true
        // selects the with-space pair.
        if (item.isWithSpace()){
            holder.tvTitleWithSpace.setText(item.getTitle());
            holder.tvValueWithSpace.setText(item.getValue());

            holder.tvTitle.setVisibility(View.GONE);
            holder.tvValue.setVisibility(View.GONE);

            holder.tvTitleWithSpace.setVisibility(View.VISIBLE);
            holder.tvValueWithSpace.setVisibility(View.VISIBLE);
        }else{

            holder.tvTitle.setText(item.getTitle());
            holder.tvValue.setText(item.getValue());

            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvValue.setVisibility(View.VISIBLE);

            holder.tvTitleWithSpace.setVisibility(View.GONE);
            holder.tvValueWithSpace.setVisibility(View.GONE);

        }

        // Summary rows get a light gray background and all others get white, set on every bind so
        // a recycled summary background never carries over.
        if(item.isSummary()){
            holder.layoutContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bootstrap_gray_lighter));
        }else{
            holder.layoutContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }

        // Only the with-space value changes color, so in the plain layout the value keeps its
        // layout color whatever the clickable flag says.
        if (!item.isClickable()){
            holder.tvValueWithSpace.setTextColor(ContextCompat.getColor(mContext, R.color.secondary_text));
        }else{
            holder.tvValueWithSpace.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than failing.
        int result = 0;
        if (mItems != null) {
            result += mItems.size();
        }

        return result;
    }

    public List<ShiftBalanceListItemDTO> getItems() {
        return mItems;
    }

    /**
     * Returns null when no list is set; a position outside the list throws from List.get.
     */
    public ShiftBalanceListItemDTO getItem(int position) {
        if (mItems != null) {
            return mItems.get(position);
        }
        return null;
    }


    /**
     * Holds the five row views, looked up once when the holder is created so binding doesn't
     * search the layout again.
     */
    public static class ShiftBalanceVH extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView tvTitle;
        public TextView tvTitleWithSpace;
        public TextView tvValue;
        public TextView tvValueWithSpace;
        public LinearLayout layoutContainer;

        public ShiftBalanceAdapter adapter;


        public ShiftBalanceVH(LinearLayout v, ShiftBalanceAdapter adapter) {
            super(v);

            layoutContainer = (LinearLayout) v.findViewById(R.id.layoutContainer);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            tvTitleWithSpace = (TextView) v.findViewById(R.id.tvTitleWithSpace);
            tvValue = (TextView) v.findViewById(R.id.tvValue);
            tvValueWithSpace = (TextView) v.findViewById(R.id.tvValueWithSpace);

            this.adapter = adapter;

            // The whole row is the tap target.
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Taps before a callback is set are ignored.
            if (adapter.mCallback == null) {
                return;
            }
            int position = getAdapterPosition();
            ShiftBalanceListItemDTO item = adapter.getItem(position);
            // Non-clickable rows swallow taps, matching the secondary text color they get in
            // onBindViewHolder.
            if (item.isClickable()){
                adapter.mCallback.onItemClicked(getAdapterPosition());
            }

        }
    }


    /**
     * Receives the adapter position of a tapped clickable row.
     */
    public interface Callback {
        void onItemClicked(int index);
    }

}
