/*
 * Shows payment detail strings, one per row, and reports a tap on a row to an optional Callback
 * together with the tapped item itself. updateData swaps the list and redraws every row.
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
import com.galnorex.pos.model.PaymentModeDetailInfo;

import java.util.ArrayList;

public class OrderPaymentModeInfoAdapter extends RecyclerView.Adapter<OrderPaymentModeInfoAdapter.PaymentModeInfoVH> {

    /**
     * May be null, which getItemCount counts as an empty list.
     */
    private ArrayList<PaymentModeDetailInfo> mItems;
    private Context mContext;

    public OrderPaymentModeInfoAdapter(Context context, ArrayList<PaymentModeDetailInfo> items){
        this.mItems = items;
        this.mContext = context;
    }

    public interface Callback {
        void onItemClicked(int position, View view, PaymentModeDetailInfo item);
    }
    private Callback mCallback;

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public static class PaymentModeInfoVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvOrderPaymentModeInfo;

        public OrderPaymentModeInfoAdapter adapter;

        public PaymentModeInfoVH(LinearLayout linearLayout, OrderPaymentModeInfoAdapter adapter) {
            super(linearLayout);
            tvOrderPaymentModeInfo = (TextView)linearLayout.findViewById(R.id.tvOrderPaymentModeInfo);
            this.adapter = adapter;
            // The row's root layout is the click target.
            linearLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(adapter.mCallback == null){
                return;
            }
            // Ignores taps on a row with no current adapter position, such as one being removed,
            // so the lookup below is never made with that value.
            if(getAdapterPosition() == RecyclerView.NO_POSITION){
                return;
            }

            // Passes the object from the current list at the tapped position, so after updateData
            // taps deliver items from the new list.
            adapter.mCallback.onItemClicked(getAdapterPosition(), v, adapter.mItems.get(getAdapterPosition()));
        }
    }

    public void updateData(ArrayList<PaymentModeDetailInfo> items){
        this.mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public PaymentModeInfoVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_order_payment_mode, parent, false);
        PaymentModeInfoVH vh = new PaymentModeInfoVH((LinearLayout) v, this);
        return vh;
    }

    @Override
    public void onBindViewHolder(PaymentModeInfoVH vh, int position) {
        PaymentModeDetailInfo item = mItems.get(position);
        vh.tvOrderPaymentModeInfo.setText(item.getPaymentDetail());
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if(mItems != null){
            count += mItems.size();
        }
        return count;
    }
}
