/*
 * Lists shift entries and plain date entries in one RecyclerView with sticky headers from the
 * stickyheadersrecyclerview library. An item that carries a ShiftBalance shows its start
 * date-time; one without shows just its date, and the item's withAmount flag decides whether an
 * amount appears. getHeaderId maps shift rows to 1 and date rows to 0, and onBindHeaderViewHolder
 * labels and colors the header using the same test. As a result, neighbouring rows of one kind
 * share a header. Taps go to the registered callback with the adapter position.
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
import com.galnorex.pos.model.ShiftDateDTO;
import com.galnorex.pos.model.db.ShiftBalance;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ShiftDateAdapter extends RecyclerView.Adapter<ShiftDateAdapter.ShiftVH>
        implements StickyRecyclerHeadersAdapter {


    private Context mContext;

    private List<ShiftDateDTO> mItems;

    private NumberFormat mNumberFormat;

    /**
     * Date-only pattern for rows without a shift balance; the date-time pattern below adds hours
     * and minutes for shift rows.
     */
    private DateFormat mDateFormat;

    private DateFormat mDateTimeFormat;

    private Callback mCallback;

    public ShiftDateAdapter(Context context, List<ShiftDateDTO> items) {
        mItems = items;
        mContext = context;
        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
        mDateFormat = new SimpleDateFormat("E, dd MMM yyyy", Locale.getDefault());
        mDateTimeFormat = new SimpleDateFormat("E, dd MMM yyyy HH:mm", Locale.getDefault());

    }

    /**
     * Holds the given list itself and refreshes all rows.
     */
    public void updateData(List<ShiftDateDTO> mItems) {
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

        ShiftDateDTO shiftDateDTO = mItems.get(position);
        ShiftBalance shiftBalance = shiftDateDTO.getShiftBalance();
        // Visibility is set on every bind because holders are recycled between rows with and
        // without amounts.
        if(!shiftDateDTO.isWithAmount()){
            holder.tvAmount.setVisibility(View.GONE);
        }else{
            holder.tvAmount.setVisibility(View.VISIBLE);
        }

        if(shiftBalance != null){
            // When a shift balance is present, its start time is shown instead of the item's date.
            holder.tvTime.setText(mDateTimeFormat.format(shiftBalance.getStartTime()));
            if(shiftDateDTO.isWithAmount()){
                // The color follows the shift's cash difference while the number shown is the
                // item's own amount. A zero difference gives dark grey and any other value gives
                // the danger color.
                if(shiftBalance.getCashDifferenceAmount() == 0){
                    holder.tvAmount.setTextColor(ContextCompat.getColor(mContext, R.color.dark_grey));
                }else{
                    holder.tvAmount.setTextColor(ContextCompat.getColor(mContext, R.color.bootstrap_brand_danger));
                }
                holder.tvAmount.setText(mNumberFormat.format(shiftDateDTO.getAmount()));
            }
        }else{
            // Date rows always use dark grey, since they have no cash difference to check.
            holder.tvTime.setText(mDateFormat.format(shiftDateDTO.getDate()));
            if(shiftDateDTO.isWithAmount()){
                holder.tvAmount.setText(mNumberFormat.format(shiftDateDTO.getAmount()));
                holder.tvAmount.setTextColor(ContextCompat.getColor(mContext, R.color.dark_grey));
            }
        }

    }

    @Override
    public long getHeaderId(int position) {
        // The library draws a new header wherever the id changes between neighbouring rows. So a
        // run of shift rows shares one header and a run of date rows shares another, while
        // alternating kinds give a header above each row.
        ShiftDateDTO shiftDateDTO = mItems.get(position);
        if (shiftDateDTO.getShiftBalance() != null){
            return 1;
        }
        return 0;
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

        // The header layout's root is cast straight to a TextView, so listitem_header must consist
        // of a single TextView.
        final TextView tvHeader = (TextView) viewholder.itemView;

        ShiftDateDTO shiftDateDTO = mItems.get(position);

        // Uses the same test as getHeaderId, so the label and color always match the group the
        // header stands for.
        if (shiftDateDTO.getShiftBalance() != null) {
            tvHeader.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bootstrap_brand_info));
            tvHeader.setText(mContext.getString(R.string.shift));
        } else {

            tvHeader.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bootstrap_brand_success));
            tvHeader.setText(mContext.getString(R.string.date));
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
     * Returns null when no list is set; an out-of-range position throws.
     */
    public ShiftDateDTO getItem(int position) {
        if (mItems == null) {
            return null;
        }
        return mItems.get(position);
    }

    public static class ShiftVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvTime;
        final TextView tvAmount;

        final ShiftDateAdapter adapter;

        public ShiftVH(View view, ShiftDateAdapter adapter) {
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
