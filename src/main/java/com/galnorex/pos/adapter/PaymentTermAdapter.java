/*
 * Lists payment terms by name in a RecyclerView, shows the due date under the name for terms that
 * have one, and forwards row taps to an optional callback. The date formatter is built once in the
 * constructor and reused on every bind.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.PaymentTerm;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class PaymentTermAdapter extends RecyclerView.Adapter<PaymentTermAdapter.DiscountVH> {
    private Context mContext;
    private List<PaymentTerm> mItems;
    private Callback mCallback;
    private DateFormat mDateFormat;

    public PaymentTermAdapter(Context context, List<PaymentTerm> items) {
        mContext = context;
        mItems = items;
        // The pattern gives the abbreviated weekday, a two-digit day, the abbreviated month name
        // and a four-digit year. Names come from the device's default locale at construction time.
        mDateFormat = new SimpleDateFormat("E, dd MMM yyyy", Locale.getDefault());
    }

    public void setCallback(Callback callback){
        mCallback = callback;
    }

    @Override
    public DiscountVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_product_variant, parent, false);
        return new DiscountVH(v, this);
    }

    @Override
    public void onBindViewHolder(DiscountVH holder, int position) {

        PaymentTerm item = mItems.get(position);

        holder.tvTitle.setText(item.getName());

        // Is PaymentTerm item has due date?
        // No
        if(item.getDueDate() == null) holder.tvDetail.setVisibility(View.GONE);
        // Yes
        else {
            // VISIBLE is set explicitly because a recycled row may have been hidden by an earlier
            // term that had no due date.
            holder.tvDetail.setVisibility(View.VISIBLE);
            holder.tvDetail.setText(String.format("%s", mDateFormat.format(item.getDueDate())));
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null. Its size is read on each call, so changes made to it show
        // once the adapter is notified.
        return mItems.size();
    }

    public static class DiscountVH extends RecyclerView.ViewHolder implements View.OnClickListener{

        final TextView tvTitle;
        final TextView tvDetail;

        final PaymentTermAdapter adapter;

        public DiscountVH(View v, PaymentTermAdapter adapter) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            tvDetail = (TextView) v.findViewById(R.id.tvDetail);

            this.adapter = adapter;

            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(adapter.mCallback == null) return;
            // Taps are ignored without a callback. Otherwise the current adapter position is
            // passed, which can be NO_POSITION (-1) during a pending update.
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }

    public interface Callback{
        void onItemClicked(int index);
    }
}
