/*
 * Lists loyalty redeem options, each showing its description and its point cost with a "pts"
 * suffix. The list is set once in the constructor, with no update method. Each view holder routes
 * clicks through the adapter's current callback, and clicks are ignored while no callback is set.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.RedeemOptionDTO;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class RedeemOptionAdapter extends RecyclerView.Adapter<RedeemOptionAdapter.RedeemOptionVH> {
    /**
     * Must not be null, because getItemCount calls size() directly.
     */
    private List<RedeemOptionDTO> mItems;

    private Callback mCallback;

    public RedeemOptionAdapter(Context context, List<RedeemOptionDTO> items) {
        mItems = items;

        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onItemClicked(int position);
    }

    @Override
    public RedeemOptionVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_redeem_option, parent, false);

        RedeemOptionVH vh = new RedeemOptionVH(v, this);
        return vh;
    }

    @Override
    public void onBindViewHolder(RedeemOptionVH holder, int position) {
        RedeemOptionDTO ropt = mItems.get(position);
        // Formatting with "%s" turns a null description into the text "null" rather than throwing.
        holder.tvTitle.setText(String.format("%s", ropt.getDescription()));

        // Points use the default-locale number format, e.g. 250 gives "250 pts" and 1500 gives
        // "1,500 pts" in an English locale.
        String points = String.format("%s pts", mNumberFormat.format(ropt.getRedeemPoints()));
        holder.tvDetail.setText(points);
    }

    /**
     * Created once in the constructor from Locale.getDefault().
     */
    private NumberFormat mNumberFormat;

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Static holder that reaches the callback through the adapter reference it is given.
     */
    public static class RedeemOptionVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        final RedeemOptionAdapter adapter;

        final TextView tvTitle, tvDetail;

        public RedeemOptionVH(View itemView, RedeemOptionAdapter handler) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDetail = itemView.findViewById(R.id.tvDetail);

            adapter = handler;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (adapter.mCallback == null) {
                return;
            }

            // NO_POSITION (-1) is forwarded unchanged if the row has been removed.
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }
}
