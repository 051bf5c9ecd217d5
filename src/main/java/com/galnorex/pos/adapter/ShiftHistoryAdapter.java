/*
 * Lists shift balances under sticky headers grouped by shift date, with unposted shifts gathered
 * under a warning-colored header. Each row shows the shift's start date-time and total expected
 * amount, colored by whether the cash difference is zero. getHeaderId turns the shift date into a
 * numeric group id, and onBindHeaderViewHolder labels the header with the item's date or a
 * not-yet-posted text. getItem hands out the ShiftBalance rather than the wrapper item, for use
 * with the position passed to the callback.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.ShiftHistoryDTO;
import com.galnorex.pos.model.db.ShiftBalance;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ShiftHistoryAdapter extends RecyclerView.Adapter<ShiftHistoryAdapter.ShiftVH>
        implements StickyRecyclerHeadersAdapter {


    private Context mContext;

    private List<ShiftHistoryDTO> mItems;

    private NumberFormat mNumberFormat;

    /**
     * Compact pattern used only to build numeric header ids, never for display.
     */
    private DateFormat mDataDateFormat;

    private DateFormat mDateFormat;

    private DateFormat mDateTimeFormat;

    private Callback mCallback;

    public ShiftHistoryAdapter(Context context, List<ShiftHistoryDTO> items) {
        mItems = items;
        mContext = context;
        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
        mDataDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        mDateFormat = new SimpleDateFormat("E, dd MMM yyyy", Locale.getDefault());
        mDateTimeFormat = new SimpleDateFormat("E, dd MMM yyyy HH:mm", Locale.getDefault());

    }

    public void updateData(List<ShiftHistoryDTO> mItems) {
        this.mItems = mItems;
        notifyDataSetChanged();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @NonNull
    @Override
    public ShiftVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_shift_history, parent, false);

        ShiftVH vh = new ShiftVH(v, this);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ShiftVH holder, int position) {

        // Every item must carry a shift balance; there is no branch for its absence here.
        ShiftBalance shiftBalance = mItems.get(position).getShiftBalance();

        holder.tvTime.setText(mDateTimeFormat.format(shiftBalance.getStartTime()));
        // A zero cash difference shows dark grey and any other value the danger color, while the
        // text itself is the total expected amount.
        if(shiftBalance.getCashDifferenceAmount() == 0){
            holder.tvAmount.setTextColor(ContextCompat.getColor(mContext, R.color.dark_grey));
        }else{
            holder.tvAmount.setTextColor(ContextCompat.getColor(mContext, R.color.bootstrap_brand_danger));
        }
        holder.tvAmount.setText(mNumberFormat.format(shiftBalance.getTotalExpectedAmount()));

    }

    @Override
    public long getHeaderId(int position) {
        ShiftHistoryDTO item = mItems.get(position);
        // All unposted items get id 0, so neighbouring unposted rows share a single header.
        if (item.isUnposted()){
            return 0;
        }
        // Putting 1 in front of the eight-digit yyyyMMdd text keeps every posted id nonzero, so it
        // never collides with the unposted id 0. Rows with the same shift date get the same id and
        // therefore share a header.
        return Long.parseLong(String.format("1%s", mDataDateFormat.format(item.getShiftBalance().getShiftDate())));
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {

        final View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_header, parent, false);

        // Anonymous ViewHolder wrapping the header view
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {

        final TextView tvHeader = (TextView) viewholder.itemView;

        // The header text comes from the item's date while the id in getHeaderId comes from the
        // shift balance's shift date. The two must name the same day for the label to match its
        // group.
        if (!mItems.get(position).isUnposted()) {
            tvHeader.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bootstrap_brand_success));
            tvHeader.setText(String.valueOf(mDateFormat.format(mItems.get(position).getDate())));
        } else {

            tvHeader.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bootstrap_brand_warning));
            tvHeader.setText(mContext.getString(R.string.not_yet_posted));
        }
    }

    @Override
    public int getItemCount() {
        if (mItems == null) {
            return 0;
        }
        return mItems.size();
    }

    /**
     * Returns the row's ShiftBalance, or null when no list is set.
     */
    public ShiftBalance getItem(int position) {
        if (mItems == null) {
            return null;
        }
        return mItems.get(position).getShiftBalance();
    }

    public static class ShiftVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvTime;
        final TextView tvAmount;

        final ShiftHistoryAdapter adapter;

        public ShiftVH(View view, ShiftHistoryAdapter adapter) {
            super(view);
            tvTime = view.findViewById(R.id.tvTime);
            tvAmount = view.findViewById(R.id.tvAmount);

            this.adapter = adapter;
            view.setOnClickListener(this);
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
