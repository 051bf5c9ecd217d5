/*
 * Shows a list of plain note strings, one per row, with an optional bottom padding on each row's
 * text. The padding size is fixed when the adapter is built, while updateData can swap the strings
 * and redraw all rows. Taps are forwarded by adapter position to a callback registered through
 * setCallback.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;

import java.util.List;

public class ShipperNoteAdapter extends RecyclerView.Adapter<ShipperNoteAdapter.NoteShippingVH> {


    private Context mContext;

    private List<String> mItems;

    /**
     * Bottom padding in pixels for each note's text; zero or a negative value leaves the layout's
     * own padding untouched.
     */
    private int sizeBottomSpace;

    private ShipperNoteAdapter.Callback mCallback;

    public ShipperNoteAdapter(Context context, List<String> items, int sizeBottomSpace) {
        mItems = items;
        mContext = context;
        this.sizeBottomSpace = sizeBottomSpace;

    }

    public void setCallback(ShipperNoteAdapter.Callback callback) {
        mCallback = callback;
    }

    public void updateData(List<String> mItems) {
        this.mItems = mItems;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ShipperNoteAdapter.NoteShippingVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_shipper_note, parent, false);

        // The inflated root is cast to LinearLayout, so the listitem_shipper_note layout's root
        // must be that type.
        ShipperNoteAdapter.NoteShippingVH vh = new ShipperNoteAdapter.NoteShippingVH((LinearLayout) v, this);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ShipperNoteAdapter.NoteShippingVH holder, int position) {

        String item = mItems.get(position);


        holder.tvTitle.setText(item);

        if(sizeBottomSpace > 0){
            // setPadding replaces all four sides, so the text's left, top and right padding become
            // zero too.
            holder.tvTitle.setPadding(0,0,0,sizeBottomSpace);
        }
    }

    @Override
    public int getItemCount() {
        // Counts rows straight from the list, so a non-null list must be supplied.
        return mItems.size();
    }


    public static class NoteShippingVH extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView tvTitle;
        public TextView tvMark;

        public ShipperNoteAdapter adapter;


        public NoteShippingVH(LinearLayout v, ShipperNoteAdapter adapter) {
            super(v);

            tvTitle = (TextView) v.findViewById(R.id.textTitle);
            tvMark = (TextView) v.findViewById(R.id.textMark);
            this.adapter = adapter;

            itemView.setOnClickListener(this);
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
