/*
 * RecyclerView adapter that lists AddOn items as checkable rows showing the name and a
 * currency-prefixed price. Tapping a row flips both the checkbox and the item's checked flag,
 * marks items not yet added as new, and updates a running count of tap-checked rows. That count
 * decides whether a PointOfSaleFragment host enables its add-addons button. updateData swaps the
 * list and resets the count, and a separate Callback receives item-view clicks by position.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import com.galnorex.pos.PointOfSaleFragment;
import com.galnorex.pos.R;
import com.galnorex.pos.model.AddOn;

import java.util.List;

public class AddOnAdapter extends RecyclerView.Adapter<AddOnAdapter.AddOnsVH> {
    private List<AddOn> mItems;
    private Context mContext;
    String mCurrency;
    private Fragment mFragment;
    private Callback mCallback;
    /**
     * Counts rows checked by taps since construction or the last updateData and never goes below
     * 0; only tap toggles change it.
     */
    private int counterChecked = 0;
    public AddOnAdapter(Context context, List<AddOn> items, String currency, Fragment fragment) {
        mItems = items;
        mContext = context;
        mFragment = fragment;
        mCurrency = currency;
    }
    public void setCallback(Callback callback) {
        mCallback = callback;
    }
    @NonNull
    @Override
    public AddOnAdapter.AddOnsVH onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        LinearLayoutCompat v = (LinearLayoutCompat) inflater.inflate(R.layout.listitem_addon_dialog, parent, false);
        AddOnsVH vh = new AddOnsVH(v, this);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull AddOnAdapter.AddOnsVH viewHolder, int i) {
        final AddOn item = mItems.get(i);
        final AddOnsVH vh = viewHolder;
        vh.tvTitle.setText(item.getName());
        // Shows the currency, a space, then the price; for example, currency "$" with price "2.50"
        // shows "$ 2.50".
        vh.tvDescription.setText(String.format("%s %s", mCurrency, item.getfPrice()));
        vh.mCheckbox.setChecked(item.isChecked());
        // The checkbox ignores its own taps, so the row listener below is the only place its state
        // changes, keeping it in step with item.isChecked().
        vh.mCheckbox.setClickable(false);

        // A new listener is attached on every bind and captures this position's item, so a
        // recycled holder acts on the item it currently shows.
        vh.mParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = vh.mCheckbox.isChecked();
                vh.mCheckbox.setChecked(!isChecked);
                item.setChecked(!isChecked);
                // Items not yet added are flagged new on every toggle, whether the tap checks or
                // unchecks them.
                if (!item.isAdded()) {
                    item.setNew(true);
                }
                // isChecked is the state before the tap: checking two rows makes the count 2, and
                // unchecking one makes it 1. The guard keeps the count at 0 when a row that
                // arrived already checked is unchecked.
                if (isChecked) {
                    if (counterChecked > 0)
                        counterChecked--;
                } else {
                    counterChecked++;
                }
                // Runs after every toggle so the host button reflects the new count at once.
                checkingCheckedItem();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        int count = 0;
        if (mItems != null) count += mItems.size();
        return count;
    }


    /**
     * Holds the row views looked up once at creation, and keeps an adapter reference so its click
     * handler can reach the adapter's callback.
     */
    public static class AddOnsVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ConstraintLayout mParent;
        public MaterialCheckBox mCheckbox;
        public TextView tvTitle;
        public TextView tvDescription;
        public ShapeableImageView mButtonPlus;
        public View mDivider;
        public AddOnAdapter adapter;
        public AddOnsVH(LinearLayoutCompat itemView, AddOnAdapter recyclerViewAdapter) {
            super(itemView);
            mParent = (ConstraintLayout) itemView.findViewById(R.id.parentLayout);
            mCheckbox = (MaterialCheckBox) itemView.findViewById(R.id.checkbox);
            tvTitle = (TextView) itemView.findViewById(R.id.title);
            tvDescription = (TextView) itemView.findViewById(R.id.description);
            mDivider = (View) itemView.findViewById(R.id.divider);
            adapter = recyclerViewAdapter;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no callback set, item-view clicks are ignored; the position is read at click
            // time, not at bind time.
            if (adapter.mCallback == null) return;
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }

    /**
     * Enables the host's add-addons button while at least one tap-checked row remains, and leaves
     * hosts other than PointOfSaleFragment untouched.
     */
    public void checkingCheckedItem() {
        if (mFragment instanceof PointOfSaleFragment) {
            boolean isEnable = counterChecked > 0;
            ((PointOfSaleFragment) mFragment).isEnableBtnAddOrderItemAddons(isEnable);
        }

    }

    public void updateData(List<AddOn> data) {
        mItems = data;
        // The count restarts with the new list, so previously checked items no longer enable the
        // button until they are tapped again.
        counterChecked = 0;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list reference rather than a copy, or null when there is none.
     */
    public List<AddOn> getDataItems() {
        if (mItems == null) {
            return null;
        } else {
            return mItems;
        }
    }

    /**
     * Returns null when there is no list; with a non-null list, an out-of-range position throws
     * from List.get.
     */
    public AddOn getItem(int position) {
        if (mItems == null) {
            return null;
        }
        return mItems.get(position);
    }

    public interface Callback {
        void onItemClicked(int position);
    }

}
