/*
 * Lists discount vouchers from a Realm query below up to three fixed entry rows, whose number and
 * labels come from the code given to the constructor. Code 1 shows a voucher-code row, code 2 adds
 * a discount row before it, and code 3 also adds a coupon row. The voucher at index i is shown at
 * position i + countSize. Clicks forward the raw adapter position, which includes the fixed rows,
 * to an optional Callback.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.db.DiscountVoucher;

import io.realm.RealmResults;

import java.text.NumberFormat;
import java.util.Locale;

public class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.DiscountVH> {

    private RealmResults<DiscountVoucher> mItems;
    private NumberFormat mNumberFormat;
    private Context mContext;
    private Callback mCallback;
    /**
     * Chooses which fixed entry rows onBindViewHolder draws; only 1, 2 and 3 draw fixed rows.
     */
    private int mCode;
    // Number of fixed rows before the vouchers, taken from mCode:
    // 1 only Voucher, 2 Discount & Voucher, 3 Coupon, Discount & Voucher
    private int countSize = 2;

    public DiscountAdapter(Context context, RealmResults<DiscountVoucher> items,
                           int code) {
        mContext = context;
        mItems = items;
        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
        mCode = code;
        // The row offset equals the code, so with code 2 the first voucher appears at position 2.
        countSize = mCode;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public DiscountVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_product_variant,
                parent, false);
        return new DiscountVH(view, this);
    }

    @Override
    public void onBindViewHolder(DiscountVH holder, int position) {
        // Each fixed row clears tvDetail, because holders are reused, and returns before the
        // voucher lookup.
        if (mCode == 1) {
            if (position == 0) {
                holder.tvTitle.setText(mContext.getString(R.string._enter_voucher_code_));
                holder.tvDetail.setText("");
                return;
            }
        } else if (mCode == 2) {
            if (position == 0) {
                holder.tvTitle.setText(mContext.getString(R.string._enter_discount_amount_pct_));
                holder.tvDetail.setText("");
                return;
            } else if (position == 1) {
                holder.tvTitle.setText(mContext.getString(R.string._enter_voucher_code_));
                holder.tvDetail.setText("");
                return;
            }
        } else if (mCode == 3) {
            if (position == 0) {
                holder.tvTitle.setText(mContext.getString(R.string._enter_discount_amount_pct_));
                holder.tvDetail.setText("");
                return;
            } else if (position == 1) {
                holder.tvTitle.setText(mContext.getString(R.string._enter_voucher_code_));
                holder.tvDetail.setText("");
                return;
            } else if (position == 2) {
                holder.tvTitle.setText(mContext.getString(R.string._apply_coupon_code_));
                holder.tvDetail.setText("");
                return;
            }
        }
        // Removes the fixed-row offset. For example, with code 3, position 5 maps to voucher index
        // 2.
        DiscountVoucher item = mItems.get(position - countSize);
        holder.tvTitle.setText(String.format("%s (%s)", item.getTitle(), item.getCode()));
        // The rate is stored as a fraction, so 0.15 gives "Disc. 15%", with %% writing a literal
        // percent sign. A zero or negative rate falls back to the fixed discount amount.
        if (item.getDiscountRate() > 0) {
            holder.tvDetail.setText(String.format("Disc. %s%%",
                    mNumberFormat.format(item.getDiscountRate() * 100)));
        } else {
            holder.tvDetail.setText(String.format("Disc. %s",
                    mNumberFormat.format(item.getDiscountAmount())));
        }
    }

    @Override
    public int getItemCount() {
        // The total is the number of vouchers plus the fixed entry rows.
        return mItems.size() + countSize;
    }

    public static class DiscountVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView tvTitle, tvDetail;
        final DiscountAdapter adapter;

        /**
         * Caches the title and detail views and forwards clicks to the adapter's callback.
         */
        public DiscountVH(View itemView, DiscountAdapter adapter) {
            super(itemView);

            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDetail = (TextView) itemView.findViewById(R.id.tvDetail);

            this.adapter = adapter;

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (adapter.mCallback == null) return;

            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }

    public interface Callback {

        void onItemClicked(int position);
    }
}
