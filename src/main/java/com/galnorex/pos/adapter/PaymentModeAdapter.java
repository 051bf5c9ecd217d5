/*
 * Shows an array of payment modes as RecyclerView rows, each with the mode's name and an icon, and
 * reports row taps to one optional listener. onCreateViewHolder inflates a row and gives its
 * holder a back-reference to the adapter. onBindViewHolder fills the row from the array. The
 * holder's click handler reads the adapter's callback at tap time, so setCallback may be called
 * before or after rows exist.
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
import com.galnorex.pos.model.db.PaymentMode;
import com.galnorex.pos.utils.Helper;

import java.util.Locale;

public class PaymentModeAdapter extends RecyclerView.Adapter<PaymentModeAdapter.PaymentModeVH> {

    private PaymentMode[] mItems;
    private Context mContext;
    private Callback mCallback;

    public PaymentModeAdapter(Context context, PaymentMode[] items) {
        mItems = items;
        mContext = context;
    }

    public void setCallback(Callback callback){
        mCallback = callback;
    }

    @Override
    public PaymentModeVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_product_category, parent, false);
        return new PaymentModeVH(v, this);
    }

    @Override
    public void onBindViewHolder(PaymentModeVH holder, int position) {

        PaymentMode paymentMode = mItems[position];

        holder.tvTitle.setText(paymentMode.getName());
        // This row layout's detail line is not used for payment modes, so it is hidden on every
        // bind.
        holder.tvDetail.setVisibility(View.GONE);

        // A negative id gets a fixed red icon, and no drawable lookup by name happens on this
        // path.
        if(paymentMode.getId() < 0){
            holder.ivPhoto.setImageResource(R.drawable.ic_off_red);
        }
        else {
            // Set image
            int imageRoseId = Helper.getResourceID(String.format("ic_payment_mode_%s",
                    paymentMode.getPaymentTypeId().toLowerCase(Locale.ROOT)), "drawable", mContext);
            // The drawable name is ic_payment_mode_ plus the payment type id lowercased with
            // Locale.ROOT, so the name is the same in any device language; a type id "CARD" looks
            // up ic_payment_mode_card. A result of 0 is treated as not found and falls back to the
            // generic category icon.
            if(imageRoseId == 0) imageRoseId = R.drawable.ic_cat_all;
            holder.ivPhoto.setImageResource(imageRoseId);
        }
    }

    @Override
    public int getItemCount() {
        // A null array is shown as an empty list instead of failing.
        if(mItems == null) return 0;

        return mItems.length;
    }

    public static class PaymentModeVH extends RecyclerView.ViewHolder implements View.OnClickListener{

        final TextView tvTitle;
        final TextView tvDetail;
        final ImageView ivPhoto;

        final PaymentModeAdapter adapter;

        public PaymentModeVH(View v, PaymentModeAdapter adapter) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            tvDetail = (TextView) v.findViewById(R.id.tvDetail);
            ivPhoto = (ImageView) v.findViewById(R.id.ivPhoto);

            this.adapter = adapter;

            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are dropped while no callback is set. The index passed on is
            // getAdapterPosition(), which can be RecyclerView.NO_POSITION (-1) while an update is
            // pending.
            if(adapter.mCallback == null) return;
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }

    public interface Callback{
        void onItemClicked(int index);
    }
}
