/*
 * Lists product sales grouped under sticky headers from the timehop sticky-headers library. Each
 * header shows the totals of one product group, looked up in mGroups. Rows come from mItems in two
 * view types: normal product rows showing quantity and amount, and commodity rows using a child
 * layout with quantity only. The library treats neighbouring rows with the same header id as one
 * section, so mItems must be ordered by group. updateData swaps both lists together and redraws
 * everything.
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
import com.galnorex.pos.model.ProductGroupSalesDTO;
import com.galnorex.pos.model.ProductSalesDTO;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class ProductSalesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter {
    private Context mContext;
    /**
     * Row data in display order. Each entry's product group id picks its header, and its
     * isCommodity flag picks its view type.
     */
    private List<ProductSalesDTO> mItems;
    /**
     * Group totals for the headers, looked up with indexOf on a probe built from a group id. A
     * match depends on how ProductGroupSalesDTO defines equals.
     */
    private List<ProductGroupSalesDTO> mGroups;

    private Callback mCallback;

    public static class ProductSalesVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvTitle, tvValue;

        public ProductSalesAdapter adapter;

        public ProductSalesVH(LinearLayout layout, ProductSalesAdapter handler) {
            super(layout);

            tvTitle = layout.findViewById(R.id.tvTitle);
            tvValue = layout.findViewById(R.id.tvValue);

            adapter = handler;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (adapter.mCallback == null) {
                return;
            }

            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }


    /**
     * Row holder for commodity entries. Its layoutContent can be hidden when commodity details are
     * not to be shown.
     */
    public static class ProductSalesChildVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvTitle, tvValue;
        public LinearLayout layoutContent;

        public ProductSalesAdapter adapter;

        public ProductSalesChildVH(LinearLayout layout, ProductSalesAdapter handler) {
            super(layout);

            tvTitle = layout.findViewById(R.id.tvTitle);
            tvValue = layout.findViewById(R.id.tvValue);
            layoutContent = layout.findViewById(R.id.layoutContent);

            adapter = handler;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (adapter.mCallback == null) {
                return;
            }

            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }

    /**
     * isShowCommodityPos is fixed for the adapter's lifetime; updateData does not change it.
     */
    public ProductSalesAdapter(Context context, List<ProductGroupSalesDTO> groups,
                               List<ProductSalesDTO> items, boolean isShowCommodityPos) {
        mGroups = groups;
        mItems = items;
        mContext = context;
        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
        mIsShowCommodityPos = isShowCommodityPos;
    }

    // commodity rows use the child layout (view type 1)
    @Override
    public int getItemViewType(int position) {
        // Reads mItems without a null check. RecyclerView only asks for positions below
        // getItemCount(), which is zero when mItems is null.
        if(mItems.get(position).isCommodity()) {
            return 1;
        }

        return 0;
    }

    public void updateData(List<ProductGroupSalesDTO> groups, List<ProductSalesDTO> items) {
        mGroups = groups;
        mItems = items;
        notifyDataSetChanged();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onItemClicked(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must stay consistent with getItemViewType, because onBindViewHolder casts the holder
        // using the same isCommodity test.
        if(viewType == 0) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_productsales, parent, false);
            ProductSalesVH vh = new ProductSalesVH((LinearLayout) v, this);

            return vh;
        } else {
            // create a new view
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_productsales_child, parent, false);
            ProductSalesChildVH vh = new ProductSalesChildVH((LinearLayout) v, this);

            return vh;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder genericHolder, int position) {
        final ProductSalesDTO psd = mItems.get(position);

        // Uses the same test as getItemViewType, so the cast matches the holder created for this
        // row.
        if(!psd.isCommodity()) {
            final ProductSalesVH holder = ((ProductSalesVH)genericHolder);

            // Quantity and amount go on two lines, e.g. qty 3 and amount 45000 give "3\n45,000" in
            // an English locale.
            holder.tvValue.setText(String.format("%s\n%s",
                    mNumberFormat.format(psd.getQty()),
                    mNumberFormat.format(psd.getAmount())
            ));

            // A non-empty variant name goes on a second title line.
            if(psd.getItemVariantName() != null && psd.getItemVariantName().length() > 0) {
                holder.tvTitle.setText(String.format("%s\n%s", psd.getItemName(), psd.getItemVariantName()));
            } else {
                holder.tvTitle.setText(psd.getItemName());
            }
        } else {
            final ProductSalesChildVH holder = ((ProductSalesChildVH)genericHolder);

            holder.tvValue.setText(String.format("%s", mNumberFormat.format(psd.getQty())));

            if(psd.getItemVariantName() != null && psd.getItemVariantName().length() > 0) {
                holder.tvTitle.setText(String.format("%s\n%s", psd.getItemName(), psd.getItemVariantName()));
            } else {
                holder.tvTitle.setText(psd.getItemName());
            }

            // The view is hidden but never set back to VISIBLE. Because the flag is constant for
            // this adapter, every commodity row ends up in the same state.
            if(!mIsShowCommodityPos) {
                holder.layoutContent.setVisibility(View.GONE);
            }
        }
    }

    private boolean mIsShowCommodityPos;

    private NumberFormat mNumberFormat;

    // STICKY HEADER

    @Override
    public long getHeaderId(int position) {
        // The header id is the absolute group id, e.g. -5 gives 5. Ids 5 and -5 therefore map to
        // the same header id.
        return Math.abs(mItems.get(position).getProductGroupId());
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_header_productsales, parent, false);
        // Headers reuse ProductSalesVH. The header layout therefore needs a LinearLayout root with
        // tvTitle and tvValue, and it also gets the row click listener.
        ProductSalesVH vh = new ProductSalesVH((LinearLayout) v, this);

        return vh;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder genericHolder, int position) {
        ProductSalesVH holder = ((ProductSalesVH) genericHolder);

        ProductSalesDTO psd1 = mItems.get(position);
        // The probe is built from the row's group id, and the header shows the first equal entry
        // in mGroups.
        int i = mGroups.indexOf(new ProductGroupSalesDTO(psd1.getProductGroupId()));

        // When no group matches, the header's text is left as it was.
        if(i >= 0) {
            ProductGroupSalesDTO gsd = mGroups.get(i);
            holder.tvTitle.setText(gsd.getName());

            // Totals are shown on two lines in the same format as a product row, quantity over
            // amount.
            holder.tvValue.setText(String.format("%s\n%s", mNumberFormat.format(gsd.getTotalQty()),
                    mNumberFormat.format(gsd.getTotalAmount())));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows nothing until updateData supplies a
        // list.
        int count = 0;

        if (mItems != null) count += mItems.size();

        return count;
    }

    /**
     * Returns null when there is no list. A position outside the list throws from List.get.
     */
    public ProductSalesDTO getItem(int position) {
        if (mItems != null) {
            return mItems.get(position);
        }

        return null;
    }
}
