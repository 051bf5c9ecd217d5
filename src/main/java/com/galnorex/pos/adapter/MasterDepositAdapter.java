/*
 * Lists MasterDeposit entries, each row showing the name above a line with the payable and earned
 * amounts, and passes row taps to an optional Callback as an adapter position. All amounts go
 * through one NumberFormat built in the constructor from the device's default locale, so grouping
 * and decimal marks follow the device settings. The list given to the constructor must not be
 * null, because getItemCount reads its size directly.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.MasterDeposit;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class MasterDepositAdapter extends RecyclerView.Adapter<MasterDepositAdapter.MasterDepositVH> {
    private List<MasterDeposit> mItems;
    private NumberFormat mNumberFormat;
    private Callback mCallback;

    public MasterDepositAdapter(Context context, List<MasterDeposit> items) {
        this.mItems = items;
        // The locale is read once, so a later change of the device locale only shows up in a newly
        // built adapter.
        this.mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    public MasterDepositVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_product_variant, parent, false);

        return new MasterDepositVH(view, this);
    }

    @Override
    public void onBindViewHolder(MasterDepositVH holder, int position) {
        MasterDeposit item = mItems.get(position);

        holder.tvTitle.setText(item.getName());
        // The payable amount comes first and the earned amount goes in the brackets; with an
        // English locale, 150000 and 165000 give "150,000 (Value 165,000)".
        holder.tvDetail.setText(String.format("%s (Value %s)", mNumberFormat.format(item.getPayableAmount()),
                mNumberFormat.format(item.getEarnedAmount())));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class MasterDepositVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvTitle, tvDetail;
        final MasterDepositAdapter adapter;

        public MasterDepositVH(View itemView, MasterDepositAdapter adapter) {
            super(itemView);

            tvTitle = (TextView)itemView.findViewById(R.id.tvTitle);
            tvDetail = (TextView)itemView.findViewById(R.id.tvDetail);

            this.adapter = adapter;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reading the callback from the adapter at tap time means setCallback works even for
            // rows created before it was called.
            if (adapter.mCallback == null)
                return;

            // The position can be RecyclerView.NO_POSITION (-1) when the tap lands during pending
            // adapter updates.
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }

    public interface Callback {
        void onItemClicked(int position);
    }
}
