/*
 * Shows shipper pickup entries as two-line rows on alternating background colors, so neighbouring
 * rows are easy to tell apart. Each row's content and description text come from a
 * ShipperPickupDTO. Taps are forwarded by adapter position to an optional callback, which the
 * holder reads from its adapter at tap time.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.shipper.ShipperPickupDTO;

import java.util.List;

public class ShipperPickupAdapter extends RecyclerView.Adapter<ShipperPickupAdapter.ShipperPickupAdapterVH> {


    private Context mContext;

    private List<ShipperPickupDTO> mItems;

    private Callback mCallback;

    public ShipperPickupAdapter(Context mContext,List<ShipperPickupDTO> mItems) {
        this.mItems = mItems;
        this.mContext = mContext;

    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Holds the given list itself and rebinds every row, which also reapplies the stripe colors
     * for the new positions.
     */
    public void updateData(List<ShipperPickupDTO> mItems) {
        this.mItems = mItems;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ShipperPickupAdapterVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_shipper_pickup, parent, false);

        // The inflated root is cast to ConstraintLayout, so the listitem_shipper_pickup layout's
        // root must be that type.
        ShipperPickupAdapterVH vh = new ShipperPickupAdapterVH((ConstraintLayout) v, this);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ShipperPickupAdapterVH holder, int position) {
        ShipperPickupDTO item = mItems.get(position);

        // Even positions are white and odd ones light gray, so positions 0, 1 and 2 come out
        // white, gray and white. The color is set on every bind so a recycled row takes the color
        // of its new position.
        if(position % 2 == 0){
            holder.container.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }else {
            holder.container.setBackgroundColor(ContextCompat.getColor(mContext, R.color.light_gray));
        }
        holder.textContent.setText(item.getTextContent());
        holder.textDescription.setText(item.getTextDescription());
    }

    @Override
    public int getItemCount() {
        // Counts rows straight from the list, so a non-null list must be supplied.
        return mItems.size();
    }

    public static class ShipperPickupAdapterVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView textContent;
        public ConstraintLayout container;
        public TextView textDescription;

        public ShipperPickupAdapter adapter;

        public ShipperPickupAdapterVH(ConstraintLayout v, ShipperPickupAdapter adapter) {
            super(v);

            textContent = v.findViewById(R.id.textContent);
            // The layoutContainer view inside the row, whose background carries the alternating
            // stripe color.
            container = v.findViewById(R.id.layoutContainer);
            textDescription = v.findViewById(R.id.textDescription);


            this.adapter = adapter;
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Taps are ignored until a callback is set.
            if (adapter.mCallback == null) {
                return;
            }
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }


    /**
     * Receives the adapter position of the tapped row.
     */
    public interface Callback {
        void onItemClicked(int index);
    }
}
