/*
 * Feeds a RecyclerView on the customer-facing display: one row per active order item, then a list
 * of summary rows such as discount, service charge, tax, shipping, points, rounding, payment
 * charge and notes. Positions below the active item count bind item rows; higher positions
 * subtract that count to index into the summary list, and getItemCount adds the two sizes. The
 * summary list is a cached copy built by setupSummaries from the current SalesOrder, so it must be
 * rebuilt whenever the order changes; updateData does this before notifying. Row taps are passed
 * out through Callback as raw adapter positions.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.MainActivity;
import com.galnorex.pos.R;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesOrderItemProduct;
import com.galnorex.pos.utils.Helper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomerDisplayOrderItemAdapter extends RecyclerView.Adapter<CustomerDisplayOrderItemAdapter.OrderItemVH> {
    /**
     * May be null, in which case the list shows no item rows and setupSummaries builds no
     * summaries.
     */
    private SalesOrder mSalesOrder;
    private Callback mCallback;
    private Context mContext;
    /**
     * Derived from mSalesOrder and rebuilt by setupSummaries; it is never edited elsewhere in this
     * class.
     */
    private List<OrderItemSummary> mOrderItemSummaries = new ArrayList<>();
    private NumberFormat mNumberFormat;
    /**
     * When true, most summary amounts, the unit price and the total price are drawn as "?" instead
     * of numbers.
     */
    private boolean mHideAmount;

    public CustomerDisplayOrderItemAdapter(Context context, SalesOrder salesOrder) {
        mSalesOrder = salesOrder;
        mContext = context;
        // One default-locale formatter is used for every number in this adapter: amounts,
        // percentages, quantities and points.
        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
        setupSummaries();
    }

    /**
     * Replaces the order, rebuilds the summary rows and redraws everything, since both the item
     * rows and the summary rows may change.
     */
    public void updateData(SalesOrder salesOrder) {
        mSalesOrder = salesOrder;
        setupSummaries();
        notifyDataSetChanged();
    }

    /**
     * The order of the add calls below sets the on-screen order of the summary rows; tap handlers
     * that use getOrderItemSummary depend on the same order.
     */
    public void setupSummaries() {
        // Cleared first so that repeated calls rebuild the rows instead of adding duplicates.
        mOrderItemSummaries.clear();

        if (mSalesOrder != null) {
            // discount
            if (mSalesOrder.getDiscountAmount() > 0) {
                String label = mContext.getString(R.string.discount);
                // A named discount shows its name; otherwise, if the discount has a rate, it shows
                // the percent from getDiscountPct; otherwise only the plain label is used.
                if (mSalesOrder.getDiscountName() != null && mSalesOrder.getDiscountName().length() > 0) {
                    label = String.format("%s - %s", label, mSalesOrder.getDiscountName());
                } else if (mSalesOrder.getDiscountRate() > 0) {
                    label = String.format("%s %s%%", label, mNumberFormat.format(mSalesOrder.getDiscountPct()));
                }
                if (mHideAmount) {
                    mOrderItemSummaries.add(new OrderItemSummary(label, "?", false, false));
                } else {
                    // The amount is negated so a deduction reads as negative; for example, a
                    // discount of 5000 is shown as -5,000 in an English locale.
                    mOrderItemSummaries.add(new OrderItemSummary(label, mNumberFormat.format(mSalesOrder.getDiscountAmount() * -1), false, false));
                }
            }

            // service charge
            if (mSalesOrder.getServiceChargeRate() > 0 || (mContext instanceof MainActivity && ((MainActivity) mContext).getServiceChargeRate() > 0)) {
                String label = mContext.getString(R.string.service_charge);
                if (mSalesOrder.getServiceChargeRate() > 0) {
                    // The percent comes from getServiceChargePct, so it is only added when the
                    // order itself has a positive rate.
                    label = String.format("%s %s%%", label, mNumberFormat.format(mSalesOrder.getServiceChargePct()));
                }
                if (mHideAmount) {
                    // The third constructor flag marks this row as the service charge row for
                    // later callers of isServiceCharge.
                    mOrderItemSummaries.add(new OrderItemSummary(label, "?", true, false));
                } else {
                    mOrderItemSummaries.add(new OrderItemSummary(label, mNumberFormat.format(mSalesOrder.getServiceChargeAmount()), true, false));
                }
            }

            // tax
            if (mSalesOrder.getTaxRate() > 0 || (mContext instanceof MainActivity && ((MainActivity) mContext).getTaxRate() > 0)) {
                String label = mContext.getString(R.string.tax);
                // The tax name comes from MainActivity, so when the host is not a MainActivity the
                // generic tax label is kept even if the order has a rate.
                if (mSalesOrder.getTaxRate() > 0 && mContext instanceof MainActivity) {
                    label = String.format("%s %s%%", ((MainActivity) mContext).getTaxName(), mNumberFormat.format(mSalesOrder.getTaxPct()));
                }
                if (mHideAmount) {
                    // The fourth flag marks this row as the tax row.
                    mOrderItemSummaries.add(new OrderItemSummary(label, "?", false, true));
                } else {
                    mOrderItemSummaries.add(new OrderItemSummary(label, mNumberFormat.format(mSalesOrder.getTaxAmount()), false, true));
                }
            }

            // shipping
            if (mSalesOrder.getShippingTo() != null && mSalesOrder.getShippingCost() > 0) {
                String label = mContext.getString(R.string.shipping);
                if (mSalesOrder.getShippingCourierId() != null && mSalesOrder.getShippingCourierId().length() > 0) {
                    if (mSalesOrder.getShippingServiceType() != null) {
                        label = String.format("%s - %s %s", label, mSalesOrder.getShippingCourierId(), mSalesOrder.getShippingServiceType());
                    } else {
                        label = String.format("%s - %s", label, mSalesOrder.getShippingCourierId());
                    }
                }
                if (mHideAmount) {
                    mOrderItemSummaries.add(new OrderItemSummary(label, "?", false, false));
                } else {
                    mOrderItemSummaries.add(new OrderItemSummary(label, mNumberFormat.format(mSalesOrder.getShippingCost()), false, false));
                }
            }

            // redeemed points
            if (mSalesOrder.getRedeemedAmount() > 0) {
                // The label shows the points spent, for example "-100 pts", and the value shows
                // the money they covered as a negative amount.
                String label = String.format("%s -%s pts", mContext.getString(R.string.redeemed),
                        mNumberFormat.format(mSalesOrder.getRedeemedPoints()));
                if (mHideAmount) {
                    mOrderItemSummaries.add(new OrderItemSummary(label, "?", false, false));
                } else {
                    mOrderItemSummaries.add(new OrderItemSummary(label,
                            mNumberFormat.format(mSalesOrder.getRedeemedAmount() * -1), false, false));
                }
            }

            // rounding
            if (mSalesOrder.getRoundedAmount() != 0) {
                if (mHideAmount) {
                    mOrderItemSummaries.add(new OrderItemSummary(
                            mContext.getString(R.string.rounding), "?", false, false));
                } else {
                    mOrderItemSummaries.add(new OrderItemSummary(
                            mContext.getString(R.string.rounding),
                            mNumberFormat.format(mSalesOrder.getRoundedAmount() * -1), false, false));
                }
            }

            // payment charge
            if (mSalesOrder.getPaymentChargeAmount() > 0) {
                // The label includes the payment charge percent from getPaymentChargePct.
                String label = String.format("%s %s%%",
                        mContext.getString(R.string.payment_charge),
                        mNumberFormat.format(mSalesOrder.getPaymentChargePct()));
                mOrderItemSummaries.add(new OrderItemSummary(label,
                        mNumberFormat.format(mSalesOrder.getPaymentChargeAmount()), false, false));
            }

            // earn points
            if (mSalesOrder.getEarnedPoints() > 0) {
                String label = String.format("%s +%s pts",
                        mContext.getString(R.string.earned),
                        mNumberFormat.format(mSalesOrder.getEarnedPoints()));
                // Earned points and notes are information only, so their value column is an empty
                // string.
                mOrderItemSummaries.add(new OrderItemSummary(label, "", false, false));
            }

            // notes
            if (mSalesOrder.getNotes() != null && mSalesOrder.getNotes().length() > 0) {
                String label = String.format("%s: %s",
                        mContext.getString(R.string.notes),
                        mSalesOrder.getNotes());
                mOrderItemSummaries.add(new OrderItemSummary(label, "", false, false));
            }
        }
    }

    /**
     * Child views are found inside the container view, so the item layout must nest all of them
     * under R.id.container.
     */
    public static class OrderItemVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ConstraintLayout container;
        public TextView tvName;
        public TextView tvAddOns;
        public TextView tvQty;
        public TextView tvSubPrice;
        public TextView tvTotalPrice;

        /**
         * A reference back to the adapter lets the holder read the callback that is current at
         * click time.
         */
        public CustomerDisplayOrderItemAdapter adapter;

        public OrderItemVH(@NonNull View itemView, CustomerDisplayOrderItemAdapter adapter) {
            super(itemView);

            container = itemView.findViewById(R.id.container);
            tvName = container.findViewById(R.id.textName);
            tvQty = container.findViewById(R.id.textQuantity);
            tvSubPrice = container.findViewById(R.id.textPrice);
            tvTotalPrice = container.findViewById(R.id.textTotalPrice);
            tvAddOns = container.findViewById(R.id.textAddOns);
            this.adapter = adapter;

            itemView.setOnClickListener(this);
        }

        /**
         * The reported position can be an item row or a summary row; callers can use
         * getOrderItemSummary for positions at or past the item count.
         */
        @Override
        public void onClick(View v) {
            // Taps are ignored until setCallback has been called with a non-null callback.
            if (adapter.mCallback == null) {
                return;
            }

            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @NonNull
    @Override
    public OrderItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_orderitem_display, parent, false);
        return new OrderItemVH(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderItemVH holder, int position) {
        // Rows are split at the active item count; for example, with 3 items, positions 0 to 2 are
        // items and 3 onward are summaries.
        if (position < (mSalesOrder != null ? mSalesOrder.getActiveOrderItemList().size() : 0)) {
            SalesOrderItem item = mSalesOrder.getActiveOrderItemList().get(position);

            // These views are made visible again because summary rows hide them and holders are
            // recycled between the two row kinds.
            holder.tvQty.setVisibility(View.VISIBLE);
            holder.tvSubPrice.setVisibility(View.VISIBLE);
            holder.tvAddOns.setVisibility(View.VISIBLE);

            // Sales Order Item
            if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                holder.tvName.setText(String.format("%s\n%s", item.getItemName(), item.getItemVariantName()));
            } else {
                holder.tvName.setText(item.getItemName());
            }
            // The quantity is shown with an x suffix, for example 2 becomes "2x".
            holder.tvQty.setText(String.format("%sx", mNumberFormat.format(item.getQty())));

            // With add-ons, the unit price and the add-on price go on two lines, for example
            // "10,000" and "+2,000".
            if (item.getAddOnPrice() > 0) {
                holder.tvSubPrice.setText(String.format("%s\n+%s",
                        mNumberFormat.format(item.getPrice()),
                        mNumberFormat.format(item.getAddOnPrice())));
            } else {
                if (mHideAmount) {
                    holder.tvSubPrice.setText("?");
                } else {
                    holder.tvSubPrice.setText(mNumberFormat.format(item.getPrice()));
                }
            }
            // The discount line is appended to whatever the sub-price view already holds, so it
            // must run after the price text above is set.
            if (item.getDiscountAmount() > 0) {
                String discountName = Helper.getOrderItemDiscountName(item);
                if (item.getDiscountRate() > 0) {
                    // The rate is a fraction scaled by 100 for display, so 0.1 is shown as 10%
                    // followed by the discount amount in brackets.
                    holder.tvSubPrice.setText(String.format("%s\n%s %s%% (%s)",
                            holder.tvSubPrice.getText().toString(),
                            discountName,
                            mNumberFormat.format(item.getDiscountRate() * 100),
                            mNumberFormat.format(item.getDiscountAmount())));
                } else if (item.getDiscountAmount() > 0) {
                    holder.tvSubPrice.setText(String.format("%s\n%s (%s)",
                            holder.tvSubPrice.getText().toString(),
                            discountName,
                            mNumberFormat.format(item.getDiscountAmount())));
                }
            }

            if (mHideAmount) {
                holder.tvTotalPrice.setText("?");
            } else {
                holder.tvTotalPrice.setText(mNumberFormat.format(item.getAmount()));
            }

            // Serial No
            List<String> addOns = new ArrayList<>();
            if (item.getSerialNo() != null && item.getSerialNo().length() > 0) {
                addOns.add(String.format("%s : %s",
                        mContext.getString(R.string.serial_no),
                        item.getSerialNo()));
            }

            // Loyalty Points
            if (item.getLoyaltyPoints() > 0) {
                addOns.add(String.format("%s : +%s pts",
                        mContext.getString(R.string.earned),
                        mNumberFormat.format(item.getLoyaltyPoints())));
            }

            // Product and Jasa
            if (item.getOrderItemProducts().size() > 0) {
                for (SalesOrderItemProduct product : item.getOrderItemProducts()) {
                    // A variant id of 0 means no variant, so only the quantity and product name
                    // are printed.
                    if (product.getProductVariantId() == 0) {
                        addOns.add(String.format("%s x %s",
                                mNumberFormat.format(product.getQty()), product.getItemName()));
                    } else {
                        addOns.add(String.format("%s x %s - %s",
                                mNumberFormat.format(product.getQty()),
                                product.getItemName(), product.getItemVariantName()));
                    }
                }
            }

            // Add Ons
            if (item.getOrderItemAddOns().size() > 0) {
                for (SalesOrderItemAddOn addOn : item.getOrderItemAddOns()) {
                    // Each add-on line shows its name and its unit price after "@".
                    addOns.add(String.format("+ %s @%s",
                            addOn.getName(), mNumberFormat.format(addOn.getPrice())));
                }
            }

            if (item.getNotes() != null && item.getNotes().length() > 0) {
                addOns.add(String.format("** %s", item.getNotes()));
            }

            // The view is hidden when no extra lines apply, so the row takes no space for it.
            if (addOns.size() > 0) {
                String addOnsInfo = TextUtils.join("\n", addOns);
                holder.tvAddOns.setText(addOnsInfo);
                holder.tvAddOns.setVisibility(View.VISIBLE);
            } else {
                holder.tvAddOns.setVisibility(View.GONE);
            }
        } else {
            // The summary index is the position minus the item count; for example, position 5 with
            // 3 items reads summary 2.
            OrderItemSummary summary = mOrderItemSummaries.get(position - (mSalesOrder != null ? mSalesOrder.getActiveOrderItemList().size() : 0));
            holder.tvName.setText(summary.getName());
            // The summary value goes in the total column, while the quantity, sub-price and
            // extra-lines views are hidden for these rows.
            holder.tvTotalPrice.setText(summary.getValue());

            holder.tvQty.setVisibility(View.GONE);
            holder.tvSubPrice.setVisibility(View.GONE);
            holder.tvAddOns.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The count must match the split in onBindViewHolder: all active items, then every summary
        // row.
        return (mSalesOrder != null ? mSalesOrder.getActiveOrderItemList().size() : 0) + mOrderItemSummaries.size();
    }

    /**
     * Maps an adapter position to its summary; for an item-row position the index is negative, and
     * ArrayList.get throws for it.
     */
    public OrderItemSummary getOrderItemSummary(int index) {
        return mOrderItemSummaries.get(index -
                (mSalesOrder != null ? mSalesOrder.getActiveOrderItemList().size() : 0));
    }

    /**
     * A non-static inner class, so each instance holds a reference to its adapter; it pairs a
     * label with an already-formatted value string.
     */
    public class OrderItemSummary {
        private String mName;
        private String mValue;
        private boolean mIsServiceCharge;
        private boolean mIsTax;

        /**
         * The parameter order is service charge, then tax, which differs from the order in which
         * the fields are assigned.
         */
        public OrderItemSummary(String name, String value, boolean isServiceCharge, boolean isTax) {
            mName = name;
            mValue = value;
            mIsTax = isTax;
            mIsServiceCharge = isServiceCharge;
        }

        public String getName() {
            return mName;
        }

        public String getValue() {
            return mValue;
        }

        public boolean isTax() {
            return mIsTax;
        }

        public boolean isServiceCharge() {
            return mIsServiceCharge;
        }
    }

    /**
     * Implemented by the host to receive taps on any row.
     */
    public interface Callback {
        void onItemClicked(int position);
    }
}
