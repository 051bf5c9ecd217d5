/*
 * Shows a list of time entries as single-choice rows, each with a label and a radio button. The
 * adapter keeps the chosen row in selectedPos. A tap on a row toggles that choice, reports the
 * chosen item (or null when the choice is cleared) through the Callback, and rebinds every row so
 * only the chosen row stays checked. setCallback must be called before any row is tapped, because
 * the click handler calls the callback directly.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.shipper.DummyTime;

import java.util.List;

public class ShipperTimeAdapter extends RecyclerView.Adapter<ShipperTimeAdapter.ShipperTimeVH> {
    public interface Callback {
        void onItemClick(DummyTime item);
    }

    private List<DummyTime> mItems;
    private Context mContext;
    private Callback mCallback;
    /**
     * NO_POSITION (-1) means no row is chosen; it is the start state and the state after the
     * chosen row is tapped again.
     */
    private int selectedPos = RecyclerView.NO_POSITION;

    public ShipperTimeAdapter(Context context, List<DummyTime> dataset) {
        mItems = dataset;
        mContext = context;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public ShipperTimeVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_shipper_time, parent, false);
        ShipperTimeVH vh = new ShipperTimeVH((LinearLayout) v, this);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ShipperTimeVH holder, final int position) {
        final DummyTime item = mItems.get(position);
        holder.textTime.setText(item.getTime());
        // The radio button ignores direct taps, so the row's click listener is the only thing that
        // changes the selection.
        holder.radioButton.setClickable(false);
        // Holders are recycled for other rows, so the checked state is recomputed on every bind
        // instead of being left from an earlier row.
        holder.radioButton.setChecked(selectedPos == holder.getAdapterPosition());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with row 2 chosen, a second tap on row 2 clears the choice and sends
                // null, while a tap on row 4 sends row 4's item and moves selectedPos to 4.
                if (selectedPos == position) {
                    holder.radioButton.setChecked(false);
                    mCallback.onItemClick(null);
                    selectedPos = RecyclerView.NO_POSITION;
                } else {
                    mCallback.onItemClick(item);
                    holder.radioButton.setChecked(true);
                    selectedPos = holder.getAdapterPosition();
                }

                Log.i("SHIPPER", String.format("selectPos : %s \n position : %s \n absolutPos : %s",
                        selectedPos, position, holder.getAdapterPosition()));
                // Rebinds all rows so the radio button of the previously chosen row is unchecked.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class ShipperTimeVH extends RecyclerView.ViewHolder {
        public TextView textTime;
        public RadioButton radioButton;
        public ShipperTimeAdapter adapter;

        public ShipperTimeVH(LinearLayout v, ShipperTimeAdapter adapter) {
            super(v);
            textTime = v.findViewById(R.id.textTime);
            radioButton = v.findViewById(R.id.radioButton);
            this.adapter = adapter;
        }
    }
}
