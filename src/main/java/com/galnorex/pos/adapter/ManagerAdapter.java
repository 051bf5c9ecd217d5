/*
 * Shows a list of Cashier records as rows with the cashier's name and role name, and passes taps
 * on a row to an optional Callback as an adapter position. The list is held by reference and
 * replaced as a whole through updateData, which redraws every row. getItemCount and getItem treat
 * a null list as empty instead of throwing. Each view holder keeps a link back to its adapter, so
 * a tap uses whichever callback is set when the tap happens, not the one set when the row was
 * created.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.Cashier;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ManagerAdapter extends RecyclerView.Adapter<ManagerAdapter.SupervisorVH> {
    private List<Cashier> mItems;
    private Context mContext;
    private Callback mCallback;

    public ManagerAdapter(Context context, List<Cashier> items) {
        this.mItems = items;
        this.mContext = context;
    }


    /**
     * Can be set, replaced or cleared at any time; while it is null, taps are ignored.
     */
    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    public SupervisorVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_manager_select, parent, false);
        // The cast requires the root of listitem_manager_select to be a LinearLayout; any other
        // root makes row creation throw ClassCastException.
        return new SupervisorVH((LinearLayout)view, this);
    }

    @Override
    public void onBindViewHolder(SupervisorVH holder, int position) {
        Cashier item = mItems.get(position);

        holder.tvName.setText(item.getName());
        holder.tvRole.setText(item.getRoleName());

    }

    @Override
    public int getItemCount() {
        int count = 0;

        if (mItems != null) {
            count += mItems.size();
        }

        return count;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, so no per-item change animations play.
     */
    public void updateData(List<Cashier> items) {
        this.mItems = items;

        notifyDataSetChanged();
    }

    /**
     * Returns null only when no list is set; a position outside the list still throws from
     * List.get.
     */
    public Cashier getItem(int position) {
        if (mItems == null)
            return null;

        return mItems.get(position);
    }

    public static class SupervisorVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CircleImageView ivIcon;
        public TextView tvName, tvRole;
        public ManagerAdapter adapter;

        public SupervisorVH(LinearLayout v, ManagerAdapter adapter) {
            super(v);

            ivIcon = (CircleImageView)v.findViewById(R.id.ivIcManager);
            tvName = (TextView)v.findViewById(R.id.tvNameManager);
            tvRole = (TextView)v.findViewById(R.id.tvRoleId);

            this.adapter = adapter;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (adapter.mCallback == null)
                return;

            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the adapter has
            // pending updates, and that value is passed to the callback unchanged.
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }

    public interface Callback {
        void onItemClicked(int position);
    }
}
