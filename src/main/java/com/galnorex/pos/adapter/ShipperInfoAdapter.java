/*
 * Shows key/value pairs from a list of TermsDataInstant as rows of two text views, and forwards
 * row taps by adapter position to an optional callback. updateData swaps in a new list and
 * refreshes every row. The view holder reads the callback from its adapter at tap time, so a
 * callback set after rows exist still takes effect.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.shipper.TermsDataInstant;

import java.util.List;

public class ShipperInfoAdapter extends RecyclerView.Adapter<ShipperInfoAdapter.ViewHolder> {


    private Context mContext;

    private List<TermsDataInstant> mItems;

    private Callback mCallback;

    public ShipperInfoAdapter(Context mContext, List<TermsDataInstant> mItems) {
        this.mItems = mItems;
        this.mContext = mContext;

    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void updateData(List<TermsDataInstant> mItems) {
        this.mItems = mItems;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_shipper_info, parent, false);

        // The inflated root is cast to LinearLayoutCompat, so the listitem_shipper_info layout's
        // root must be that type.
        ViewHolder vh = new ViewHolder((LinearLayoutCompat) v, this);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TermsDataInstant item = mItems.get(position);


        // The key goes into the content view and the value into the description view.
        holder.textContent.setText(item.getKey());
        holder.textDescription.setText(item.getValue());
    }

    @Override
    public int getItemCount() {
        // Counts rows straight from the list, so the constructor and updateData need to be given a
        // non-null list.
        return mItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView textContent;
        public TextView textDescription;

        public ShipperInfoAdapter adapter;

        public ViewHolder(LinearLayoutCompat v, ShipperInfoAdapter adapter) {
            super(v);

            textContent = v.findViewById(R.id.textContent);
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


    public interface Callback {
        void onItemClicked(int index);
    }
}
