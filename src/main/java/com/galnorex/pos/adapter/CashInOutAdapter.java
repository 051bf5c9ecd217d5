/*
 * Lists cash-in and cash-out transactions from an array in a RecyclerView, one row per InExTrans.
 * The constructor sets the array and updateData swaps it and redraws every row. onBindViewHolder
 * turns each transaction into time, type, amount, notes, colours and an icon: type code "E" gets
 * the danger colour and a minus icon, and every other code gets green and a plus icon. Row taps
 * and remove-button taps both go through the view holder to one Callback, which receives the
 * tapped view so the receiver can tell them apart. setReadOnly takes effect only on rows bound
 * after it is called.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.db.InExTrans;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CashInOutAdapter extends RecyclerView.Adapter<CashInOutAdapter.CashInOutVH> {

    /**
     * Receives both row taps and remove taps; view is either parentLayout or btnRemove, and item
     * is the array entry at that position at the moment of the tap.
     */
    public interface Callback{
        void onItemClicked(int position, View view, InExTrans item);
    }

    public static class CashInOutVH extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ConstraintLayout parentLayout;
        public ConstraintLayout layoutNoImage;
        public AppCompatImageView ivIconNoImage;
        public ConstraintLayout layoutHasImage;
        public AppCompatImageView ivPhoto;
        public ConstraintLayout btnBgCorner;
        public AppCompatImageView ivIconHasImage;
        public TextView tvTime;
        public TextView tvType;
        public TextView tvAmount;
        public TextView tvNotes;
        public AppCompatImageView btnRemove;

        public CashInOutAdapter adapter;
        /**
         * Expects the inflated item layout to have a LinearLayout root holding every listed id;
         * the row container and the remove button share this holder as their click listener.
         */
        public CashInOutVH(@NonNull LinearLayout v, CashInOutAdapter adapter) {
            super(v);

            parentLayout = v.findViewById(R.id.parentLayoutItemCashInOut);
            layoutNoImage = v.findViewById(R.id.layoutNoImage);
            ivIconNoImage = v.findViewById(R.id.ivIconNoImage);
            layoutHasImage = v.findViewById(R.id.layoutHasImage);
            ivPhoto = v.findViewById(R.id.ivPhoto);
            btnBgCorner = v.findViewById(R.id.btnBgCorner);
            ivIconHasImage = v.findViewById(R.id.ivIconHasImage);
            tvTime = v.findViewById(R.id.tvTime);
            tvType = v.findViewById(R.id.tvType);
            tvAmount = v.findViewById(R.id.tvAmount);
            tvNotes = v.findViewById(R.id.tvNotes);
            btnRemove = v.findViewById(R.id.btnRemoveItemCashInOut);

            this.adapter = adapter;
            parentLayout.setOnClickListener(this);
            btnRemove.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps that happen before setCallback is called are ignored.
            if(adapter.mCallback == null) return;

            // NO_POSITION is returned while a row is being removed or the data is being replaced,
            // so the tap is dropped instead of indexing the array with -1.
            int position = getAdapterPosition();
            if(position == RecyclerView.NO_POSITION) return;
            adapter.mCallback.onItemClicked(position, view, adapter.mItems[position]);
        }
    }

    /**
     * Replaced wholesale by updateData; may be null, which getItemCount reports as zero rows.
     */
    private InExTrans[] mItems;
    private Callback mCallback;
    /**
     * Read only at bind time, so a change shows on a row only once that row is rebound.
     */
    private boolean mIsReadOnly;

    private NumberFormat mNumberFormat;
    private DateFormat mDateFormat;
    private Context mContext;
    public CashInOutAdapter(Context context, InExTrans[] items) {
        mItems = items;

        mContext = context;
        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
        // Day, short month name and 24-hour time, with no year.
        mDateFormat = new SimpleDateFormat("dd MMM HH:mm");
    }

    public void updateData(InExTrans[] items){
        mItems = items;
        notifyDataSetChanged();
    }

    public void setReadOnly(boolean isReadOnly){
        mIsReadOnly = isReadOnly;
    }

    public void setCallback(Callback callback){
        mCallback = callback;
    }

    @Override
    public CashInOutVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_cash_in_out, parent, false);
        return new CashInOutVH((LinearLayout)v, this);
    }

    @Override
    public void onBindViewHolder(final CashInOutVH holder, int position) {
        InExTrans item = mItems[position];

        holder.tvTime.setText(mDateFormat.format(item.getTransTime()));
        holder.tvType.setText(item.getTransTypeName());
        // Currency symbol, a space, then the locale-grouped amount; for example, symbol "$" and
        // 1234.5 in a US-style locale give "$ 1,234.5".
        holder.tvAmount.setText(String.format("%s %s", item.getCurrencySymbol(), mNumberFormat.format(item.getAmount())));
        // Non-empty notes are wrapped in double quotes; null or empty notes are set as they are,
        // which also clears text left over from a recycled row.
        if(item.getNotes() != null && item.getNotes().length() > 0) {
            holder.tvNotes.setText(String.format("\"%s\"", item.getNotes()));
        } else {
            holder.tvNotes.setText(item.getNotes());
        }

        // Type code "E" gets the danger colour here and the minus icon further down; every other
        // code is drawn as the plus type.
        if(item.getTransTypeType().equals("E")){
            holder.tvAmount.setTextColor(ContextCompat.getColor(mContext, R.color.bootstrap_brand_danger));
        } else {
            holder.tvAmount.setTextColor(ContextCompat.getColor(mContext, R.color.secondary_text));
        }

        // The time text is dark grey only for posted items; every unposted item gets the warning
        // colour, whether or not it has a shift balance.
        if(item.isPosted()){
            holder.tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.dark_grey));
        } else if(item.isHasShiftBalance()){
            if(item.isPosted()){
                holder.tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.dark_grey));
            } else {
                holder.tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.bootstrap_brand_warning));
            }
        } else {
            holder.tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.bootstrap_brand_warning));
        }

        // Set on every bind because recycled holders keep the visibility from their previous row.
        if(mIsReadOnly){
            holder.btnRemove.setVisibility(View.GONE);
        } else {
            holder.btnRemove.setVisibility(View.VISIBLE);
        }

        // The photo layout stays hidden, so every row shows the coloured icon box instead.
        holder.layoutNoImage.setVisibility(View.VISIBLE);
        holder.layoutHasImage.setVisibility(View.GONE);

        if(item.getTransTypeType().equals("E")){
            holder.layoutNoImage.setBackgroundColor(ContextCompat.getColor(mContext,R.color.bootstrap_brand_danger));
            holder.ivIconNoImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.bxs_minus_square));
        } else {
            holder.layoutNoImage.setBackgroundColor(ContextCompat.getColor(mContext,R.color.material_green));
            holder.ivIconNoImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.bxs_plus_square));
        }
    }

    @Override
    public int getItemCount() {
        // A null array counts as zero rows, so the list stays empty until data arrives.
        int count = 0;

        if(mItems != null){
            count += mItems.length;
        }

        return count;
    }

    //region ==================== Helper =============================================================
    public InExTrans getItem(int position){
        // Returns null when no array is set; a position outside the array still throws.
        if(mItems != null){
            return mItems[position];
        } else {
            return null;
        }
    }
    //endregion
}
