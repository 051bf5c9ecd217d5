/*
 * Renders a grid of restaurant layout cells, each drawn from a RestoLayoutItemDTO. A cell without
 * an item is left blank; otherwise its icon and title show whether the table has an order, is
 * blocked or is free. For ordered tables, the item's extra JSON can add a duration line. The list
 * is held by reference, replaced through updateData and exposed through getItems, and a tapped
 * cell passes its position and view to the optional Callback.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galnorex.pos.R;
import com.galnorex.pos.model.RestoLayoutItemDTO;

import java.util.List;

public class RestoLayoutAdapter extends RecyclerView.Adapter<RestoLayoutAdapter.RestoLayoutVH> {

    public interface Callback {
        void onItemClicked(int position, View view);
    }

    public static class RestoLayoutVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView ivPhoto;
        public TextView tvTitle;
        public ImageView ivQrQponTable;
        public RestoLayoutAdapter adapter;

        public RestoLayoutVH(RelativeLayout view, RestoLayoutAdapter adapter) {
            super(view);
            ivPhoto = view.findViewById(R.id.ivPhoto);
            tvTitle = view.findViewById(R.id.tvTitle);
            ivQrQponTable = view.findViewById(R.id.ivQrQponTable);
            this.adapter = adapter;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (adapter.mCallback == null) { return; }
            // The tapped view is passed along with the position, and the position may be
            // RecyclerView.NO_POSITION during a pending update.
            adapter.mCallback.onItemClicked(getAdapterPosition(), v);
        }
    }

    private List<RestoLayoutItemDTO> mRestoLayoutItems;
    private Context mContext;
    private Callback mCallback;

    public RestoLayoutAdapter(Context context, List<RestoLayoutItemDTO> objects) {
        mRestoLayoutItems = objects;
        mContext = context;
    }

    public void updateData(List<RestoLayoutItemDTO> newItems) {
        mRestoLayoutItems = newItems;
        notifyDataSetChanged();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @NonNull
    @Override
    public RestoLayoutVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.griditem_restolayout, parent, false);
        // The root view of griditem_restolayout must be a RelativeLayout, or this cast throws
        // ClassCastException.
        return new RestoLayoutVH((RelativeLayout) view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RestoLayoutVH holder, int position) {
        RestoLayoutItemDTO restoLayoutItem = mRestoLayoutItems.get(position);
        // A DTO with no item is an empty grid slot: the else branch hides its image, title and QR
        // marker.
        if (restoLayoutItem.getItem() != null) {
            if (restoLayoutItem.getItem().isHasOrder()) {
                holder.ivPhoto.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_table_active));
                // This is the default text for an ordered table; for example, name T1 with 4
                // guests shows T1 over 4. The duration branch below may replace it.
                holder.tvTitle.setText(String.format("%s\n%s", restoLayoutItem.getItem().getName(), restoLayoutItem.getItem().getTotalGuest()));
                // Extra is parsed only when it is non-empty and not the empty array "[]". Any
                // other value must be the text of a JSON object, because the parse result is cast
                // to JsonObject.
                if (restoLayoutItem.getItem().getExtra() != null && restoLayoutItem.getItem().getExtra().length() > 0 && !restoLayoutItem.getItem().getExtra().equals("[]")) {
                    new GsonBuilder().create();
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonObject = (JsonObject) jsonParser.parse(restoLayoutItem.getItem().getExtra());
                    if (jsonObject.has("duration")) {
                        String duration = jsonObject.get("duration").getAsString();
                        // With a duration the title becomes three lines, for example T1, then 4
                        // Pax, then the duration string.
                        holder.tvTitle.setText(String.format("%s\n%s Pax\n%s", restoLayoutItem.getItem().getName(), restoLayoutItem.getItem().getTotalGuest(), duration));
                    }
                    // This blocked check is reached only for ordered tables whose extra passed the
                    // test above. It overrides the icon and leaves just the name.
                    if (restoLayoutItem.getItem().isBlocked()) {
                        holder.ivPhoto.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_table_blocked));
                        holder.tvTitle.setText(restoLayoutItem.getItem().getName());
                    }
                }
            } else if (restoLayoutItem.getItem().isBlocked()) {
                holder.ivPhoto.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_table_blocked));
                holder.tvTitle.setText(restoLayoutItem.getItem().getName());
            } else {
                holder.ivPhoto.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_table_inactive));
                holder.tvTitle.setText(restoLayoutItem.getItem().getName());
            }
            // The QR marker follows the DTO's own flag, not the item's, and is set on every bind
            // because holders are recycled.
            if (restoLayoutItem.isHasQrQponTable()) {
                holder.ivQrQponTable.setVisibility(View.VISIBLE);
            } else {
                holder.ivQrQponTable.setVisibility(View.GONE);
            }
            // Restores the visibility that an earlier empty-slot bind may have hidden on this
            // recycled holder.
            holder.ivPhoto.setVisibility(View.VISIBLE);
            holder.tvTitle.setVisibility(View.VISIBLE);
        } else {
            holder.ivPhoto.setVisibility(View.GONE);
            holder.tvTitle.setVisibility(View.GONE);
            holder.ivQrQponTable.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list must be non-null before the RecyclerView asks
        // for a count.
        return mRestoLayoutItems.size();
    }

    public List<RestoLayoutItemDTO> getItems() {
        // Returns the held list itself, so changes made through it bypass notifyDataSetChanged.
        return mRestoLayoutItems;
    }

}
