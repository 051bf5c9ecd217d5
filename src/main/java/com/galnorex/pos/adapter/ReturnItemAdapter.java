/*
 * Lists the items of a sales return followed by summary rows, using one row layout for both. The
 * first rows map one-to-one to the return's items. The rows after them index into
 * mReturnItemSummaries, which setupSummaries rebuilds from the SalesReturn on construction and on
 * every updateData. getItemCount, onBindViewHolder and getReturnItemSummary all use the same
 * offset, the item count, to split positions between the two kinds of row. Taps go through the
 * holder to the optional Callback with the position.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.galnorex.pos.R;
import com.galnorex.pos.model.db.SalesReturn;
import com.galnorex.pos.model.db.SalesReturnItem;
import com.galnorex.pos.model.db.SalesReturnItemAddOn;
import com.galnorex.pos.model.db.SalesReturnItemProduct;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReturnItemAdapter extends RecyclerView.Adapter<ReturnItemAdapter.ReturnItemVH> {

    public interface Callback {
        void onItemClicked(int position);
    }

    public static class ReturnItemVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout container;
        public TextView tvName;
        public TextView tvQty;
        public TextView tvPrice;
        public TextView tvAmount;
        public TextView tvAddOns;
        public ReturnItemAdapter adapter;

        public ReturnItemVH(LinearLayout itemView, ReturnItemAdapter adapter) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            tvName = itemView.findViewById(R.id.tvName);
            tvQty = itemView.findViewById(R.id.tvQty);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvAddOns = itemView.findViewById(R.id.tvAddOns);
            this.adapter = adapter;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (adapter.mCallback == null) { return; }
            // The reported position covers both item and summary rows, and getReturnItemSummary
            // converts a summary position. It may be RecyclerView.NO_POSITION while an update is
            // pending.
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }

    /**
     * A name and a preformatted value, shown as one summary row under the items.
     */
    public class ReturnItemSummary {
        private String mName;
        private String mValue;

        public ReturnItemSummary(String name, String value) {
            mName = name;
            mValue = value;
        }

        public String getName() {
            return mName;
        }

        public String getValue() {
            return mValue;
        }

    }

    private SalesReturn mSalesReturn;
    /**
     * setupSummaries refills this list rather than replacing it, so the same list object lives as
     * long as the adapter.
     */
    private List<ReturnItemSummary> mReturnItemSummaries
            = new ArrayList<>();

    private NumberFormat mNumberFormat;
    private Context mContext;
    private Callback mCallback;

    public ReturnItemAdapter(Context context, SalesReturn orderPaymentSummary) {
        mSalesReturn = orderPaymentSummary;
        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
        // This call must follow the NumberFormat setup, because setupSummaries formats the
        // additional amount. It does not use mContext, so assigning mContext afterwards does no
        // harm.
        setupSummaries();
        mContext = context;
    }

    public void updateData(SalesReturn orderPaymentSummary) {
        mSalesReturn = orderPaymentSummary;
        setupSummaries();
        notifyDataSetChanged();
    }

    public void setupSummaries() {
        ReturnItemSummary returnItemSummary;
        // The list is cleared first so that repeated updateData calls do not pile up summaries.
        // With a null SalesReturn it stays empty, and the adapter shows no rows.
        mReturnItemSummaries.clear();
        if (mSalesReturn != null) {
            // Exactly one summary row is made: the additional description with its amount
            // formatted in the default locale.
            returnItemSummary = new ReturnItemSummary(mSalesReturn.getAdditionalDescription(),
                    mNumberFormat.format(mSalesReturn.getAdditionalAmount()));
            mReturnItemSummaries.add(returnItemSummary);
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @NonNull
    @Override
    public ReturnItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_orderitem, parent, false);
        // The root of listitem_orderitem must be a LinearLayout, or this cast throws
        // ClassCastException.
        return new ReturnItemVH((LinearLayout) view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull ReturnItemVH holder, final int position) {
        int itemCount = 0;
        if (mSalesReturn != null && mSalesReturn.getReturnItems() != null) {
            itemCount = mSalesReturn.getReturnItems().size();
        }

        // Rows alternate white and light gray by absolute position, so the summary rows continue
        // the stripe pattern of the items.
        if (position % 2 == 0) {
            holder.container.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            holder.container.setBackgroundColor(ContextCompat.getColor(mContext, R.color.light_gray));
        }

        // Positions below the item count are items. For example, with 3 items and 1 summary there
        // are 4 rows, and position 3 goes to the else branch as summary 0.
        if (position < itemCount) {
            SalesReturnItem returnItem = mSalesReturn.getReturnItems().get(position);
            // These views are shown again here because a recycled holder may come from a summary
            // row that hid them.
            holder.tvQty.setVisibility(View.VISIBLE);
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.tvAddOns.setVisibility(View.VISIBLE);
            if (returnItem.getItemVariantName() != null && returnItem.getItemVariantName().length() > 0) {
                holder.tvName.setText(String.format("%s\n%s", returnItem.getItemName(), returnItem.getItemVariantName()));
            } else {
                holder.tvName.setText(returnItem.getItemName());
            }
            // The quantity gets an x suffix, so 2 shows as 2x.
            holder.tvQty.setText(String.format("%sx", mNumberFormat.format(returnItem.getQty())));
            // An add-on surcharge goes on a second line. For example, price 10000 with add-ons
            // 2000 shows 10,000 then +2,000 in a locale that groups digits with commas.
            if (returnItem.getAddOnPrice() > 0) {
                holder.tvPrice.setText(String.format("%s\n+%s", mNumberFormat.format(returnItem.getPrice()), mNumberFormat.format(returnItem.getAddOnPrice())));
            } else {
                holder.tvPrice.setText(mNumberFormat.format(returnItem.getPrice()));
            }
            // The discount line is appended to the text the price steps just set, so it must come
            // after them. The rate is a fraction: 0.1 shows as Disc. 10% followed by the amount. A
            // fixed amount with no rate shows only the amount.
            if (returnItem.getDiscountRate() > 0) {
                holder.tvPrice.setText(String.format("%s\nDisc. %s%% (%s)", holder.tvPrice.getText().toString(), mNumberFormat.format(returnItem.getDiscountRate() * 100), mNumberFormat.format(returnItem.getDiscountAmount())));
            } else if (returnItem.getDiscountAmount() > 0) {
                holder.tvPrice.setText(String.format("%s\nDisc. (%s)", holder.tvPrice.getText().toString(), mNumberFormat.format(returnItem.getDiscountAmount())));
            }
            holder.tvAmount.setText(mNumberFormat.format(returnItem.getAmount()));

            // Collects the detail lines in this order: serial number, earned points, bundled
            // products, then add-ons. The list is empty when none apply.
            ArrayList<String> addOnList = new ArrayList<>();
            if (returnItem.getSerialNo() != null && returnItem.getSerialNo().length() > 0) {
                addOnList.add(String.format("%s : %s", mContext.getString(R.string.serial_no), returnItem.getSerialNo()));
            }
            if (returnItem.getLoyaltyPoints() > 0) {
                addOnList.add(String.format("%s : +%s pts", mContext.getString(R.string.earned), mNumberFormat.format(returnItem.getLoyaltyPoints())));
            }

            if (returnItem.getReturnItemProducts() != null && returnItem.getReturnItemProducts().size() > 0) {
                for (SalesReturnItemProduct returnItemProduct: returnItem.getReturnItemProducts()) {
                    double addOnPrice = returnItemProduct.getAdditionalPrice(returnItemProduct);
                    String addOnTxt = String.format("%s x %s - %s", mNumberFormat.format(returnItemProduct.getQty())
                            , returnItemProduct.getItemName()
                            , returnItemProduct.getItemVariantName());
                    // A product variant id of 0 means the product has no variant, so the variant
                    // part is left out of the line.
                    if (returnItemProduct.getProductVariantId() == 0) {
                        addOnTxt = String.format("%s x %s", mNumberFormat.format(returnItemProduct.getQty())
                                , returnItemProduct.getItemName());
                    }
                    if (addOnPrice > 0) {
                        addOnTxt = String.format("%s (+%s)", addOnTxt, mNumberFormat.format(addOnPrice));
                    }
                    addOnList.add(addOnTxt);
                }
            }
            if (returnItem.getReturnItemAddOns() != null && returnItem.getReturnItemAddOns().size() > 0) {
                for (SalesReturnItemAddOn returnItemAddOn: returnItem.getReturnItemAddOns()) {
                    JsonObject add_on_extra = SalesReturnItemAddOn.getJsonExtra(returnItemAddOn);
                    // The per-item quantity defaults to 1 when extra has no qty or it is JSON
                    // null, then it is multiplied by the item quantity. For example, qty 2 in
                    // extra and an item quantity of 3 gives +6.
                    double qty = 1;
                    if (add_on_extra.has("qty") && !add_on_extra.get("qty").isJsonNull()) {
                        qty = add_on_extra.get("qty").getAsDouble();
                    }
                    qty = qty * returnItem.getQty();
                    String addOnTxt = String.format("+%s %s @%s", mNumberFormat.format(qty)
                            , returnItemAddOn.getName()
                            , mNumberFormat.format(returnItemAddOn.getPrice()));
                    addOnList.add(addOnTxt);
                }
            }
            if (addOnList.size() > 0) {
                String addOns = TextUtils.join("\n", addOnList);
                holder.tvAddOns.setText(addOns);
                holder.tvAddOns.setVisibility(View.VISIBLE);
            } else {
                holder.tvAddOns.setVisibility(View.GONE);
            }
        } else {
            // The item count is computed again here to turn the position into a summary index.
            int returnItemSummaries = 0;
            if (mSalesReturn != null && mSalesReturn.getReturnItems() != null) {
                returnItemSummaries = mSalesReturn.getReturnItems().size();
            }
            // Position minus item count picks the summary. Because getItemCount adds both sizes,
            // this index falls within the summary list for every position the RecyclerView binds.
            ReturnItemSummary returnItemSummary = mReturnItemSummaries.get(position - returnItemSummaries);
            holder.tvName.setText(returnItemSummary.getName());
            holder.tvAmount.setText(returnItemSummary.getValue());
            // Summary rows show only name and amount, so the other columns are hidden.
            holder.tvQty.setVisibility(View.GONE);
            holder.tvPrice.setVisibility(View.GONE);
            holder.tvAddOns.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null return or a null item list counts as zero items, which leaves only the summaries.
        int itemCount = 0;
        if (mSalesReturn != null && mSalesReturn.getReturnItems() != null) {
            itemCount += mSalesReturn.getReturnItems().size();
        }
        itemCount += mReturnItemSummaries.size();
        return itemCount;
    }

    /**
     * Uses the same item-count offset as onBindViewHolder. The position must be a summary row; any
     * position outside the summary range makes List.get throw IndexOutOfBoundsException.
     */
    public ReturnItemSummary getReturnItemSummary(int position) {
        int summStart = 0;
        if (mSalesReturn != null && mSalesReturn.getReturnItems() != null) {
            summStart += mSalesReturn.getReturnItems().size();
        }
        ReturnItemSummary summary;
        summary = mReturnItemSummaries.get(position - summStart);
        return summary;
    }
}
