/*
 * Builds the kiosk's order list for a RecyclerView, with one row per sales order item followed by
 * summary rows for discount, service charge, tax, rounding, payment charge, order notes and total
 * item count. setupSummaries turns the current SalesOrder into OrderItemSummary entries.
 * onBindViewHolder maps each adapter position either to an order item (positions below the item
 * count) or to a summary (the rest, offset by that count). getItemCount and getOrderItemSummary
 * use the same split, so the summary list has to be rebuilt whenever the order changes. Taps on a
 * row's remove button reach the registered Callback with the adapter position.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.MainActivity;
import com.galnorex.pos.R;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesOrderItemProduct;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Item rows are read live from mSalesOrder on each bind, while summary rows are precomputed into
 * mOrderItemSummaries.
 */
public class KioskOrderItemAdapter extends RecyclerView.Adapter<KioskOrderItemAdapter.OrderItemVH> {
    private Callback mCallback;
    private Context mContext;
    /**
     * Built once from the default locale, so separators in every amount, quantity and percentage
     * follow that locale.
     */
    private NumberFormat mNumberFormat;

    private SalesOrder mSalesOrder;
    /**
     * Summary rows in display order, rebuilt from scratch by setupSummaries and indexed by adapter
     * position minus the number of order items.
     */
    private List<OrderItemSummary> mOrderItemSummaries = new ArrayList<>();

    public KioskOrderItemAdapter(Context context, SalesOrder salesOrder) {
        this.mSalesOrder = salesOrder;

        this.mContext = context;
        this.mNumberFormat = NumberFormat.getInstance(Locale.getDefault());

        // Runs after mContext and mNumberFormat are assigned because building summaries reads
        // string resources and formats numbers through them.
        setupSummaries();
    }

    public void updateData(SalesOrder salesOrder) {
        this.mSalesOrder = salesOrder;

        setupSummaries();

        // Summaries are rebuilt first so that getItemCount and onBindViewHolder see the new row
        // count when the RecyclerView rebinds.
        notifyDataSetChanged();
    }

    /**
     * Clears and refills mOrderItemSummaries in a fixed order, adding each row only when its
     * condition holds, so a null order, or one with no discount, charges, tax, rounding, notes or
     * items, yields no summary rows.
     */
    public void setupSummaries() {
        mOrderItemSummaries.clear();

        if (mSalesOrder == null) {
            return;
        }
        
        // The label prefers the order's discount name, giving "Discount - Member", and falls back
        // to the percentage only when no name is set and the rate is positive, giving "Discount
        // 10%". The amount is negated, so a discount of 5000 reads -5,000 in an English locale.
        if (mSalesOrder.getDiscountAmount() > 0) {
            String discountName = mContext.getString(R.string.discount);
            if (mSalesOrder.getDiscountName() != null && mSalesOrder.getDiscountName().length() > 0) {
                discountName = String.format("%s - %s", discountName, mSalesOrder.getDiscountName());
            } else {
                if (mSalesOrder.getDiscountRate() > 0) {
                    discountName = String.format("%s %s%%", discountName, mNumberFormat.format(mSalesOrder.getDiscountPct()));
                }
            }

            mOrderItemSummaries.add(
                    new OrderItemSummary(
                            discountName,
                            mNumberFormat.format(mSalesOrder.getDiscountAmount() * -1),
                            false,
                            false
                    )
            );
        }

        // The row appears when either the order or the hosting MainActivity has a service charge
        // rate. The percentage is appended only from the order's own rate, so with only the
        // activity rate set the label is the bare resource text.
        if (mSalesOrder.getServiceChargeRate() > 0 || (mContext instanceof MainActivity && ((MainActivity) mContext).getServiceChargeRate() > 0)) {
            String serviceChargeName = mContext.getString(R.string.service_charge);
            if (mSalesOrder.getServiceChargeRate() > 0) {
                serviceChargeName = String.format("%s %s%%", serviceChargeName, mNumberFormat.format(mSalesOrder.getServiceChargePct()));
            }

            // The third constructor argument marks this as the service charge row; isServiceCharge
            // comes before isTax in the parameter list.
            mOrderItemSummaries.add(
                    new OrderItemSummary(
                            serviceChargeName,
                            mNumberFormat.format(mSalesOrder.getServiceChargeAmount()),
                            true,
                            false
                    )
            );
        }

        // The row shows when either the order or the MainActivity has a tax rate. The activity's
        // tax name replaces the resource label only when the order's own rate is positive and the
        // context is a MainActivity.
        if (mSalesOrder.getTaxRate() > 0 || (mContext instanceof MainActivity && ((MainActivity) mContext).getTaxRate() > 0)) {
            String taxName = mContext.getString(R.string.tax);
            if (mSalesOrder.getTaxRate() > 0) {
                if (mContext instanceof MainActivity) {
                    taxName = String.format(
                            "%s %s%%",
                            ((MainActivity) mContext).getTaxName(),
                            mNumberFormat.format(mSalesOrder.getTaxPct())
                    );
                }
            }

            // The fourth argument marks this as the tax row.
            mOrderItemSummaries.add(
                    new OrderItemSummary(
                            taxName,
                            mNumberFormat.format(mSalesOrder.getTaxAmount()),
                            false,
                            true
                    )
            );
        }

        // Any non-zero rounding is shown with its sign flipped, so a stored amount of 20 displays
        // as -20 and -30 displays as 30.
        if (mSalesOrder.getRoundedAmount() != 0) {
            mOrderItemSummaries.add(
                    new OrderItemSummary(
                            mContext.getString(R.string.rounding),
                            mNumberFormat.format(mSalesOrder.getRoundedAmount() * -1),
                            false,
                            false
                    )
            );
        }

        // Keyed on the charge amount rather than its rate, and this label always carries the
        // percentage.
        if (mSalesOrder.getPaymentChargeAmount() > 0) {
            String paymentChargeName = String.format(
                    "%s %s%%",
                    mContext.getString(R.string.payment_charge),
                    mNumberFormat.format(mSalesOrder.getPaymentChargePct())
            );

            mOrderItemSummaries.add(
                    new OrderItemSummary(
                            paymentChargeName,
                            mNumberFormat.format(mSalesOrder.getPaymentChargeAmount()),
                            false,
                            false
                    )
            );
        }

        if (mSalesOrder.getNotes() != null && mSalesOrder.getNotes().length() > 0) {
            String notesSummaryText = String.format(
                    "%s: %s",
                    mContext.getString(R.string.notes),
                    mSalesOrder.getNotes()
            );
            // Text-only rows such as notes and the item count have an empty value, which leaves
            // the amount column blank.
            mOrderItemSummaries.add(
                    new OrderItemSummary(
                            notesSummaryText,
                            "",
                            false,
                            false
                    )
            );
        }

        // Counts units, not lines: two order items with quantities 2 and 3 give 5.
        if (mSalesOrder.getOrderItems() != null && mSalesOrder.getOrderItems().size() > 0) {
            int totalItems = 0;
            for (SalesOrderItem soi : mSalesOrder.getOrderItems()) {
                totalItems += soi.getQty();
            }

            String itemsSummaryText = String.format(
                    "%s: %s",
                    mContext.getString(R.string.number_of_items),
                    mNumberFormat.format(totalItems)
            );
            mOrderItemSummaries.add(
                    new OrderItemSummary(
                            itemsSummaryText,
                            "",
                            false,
                            false
                    )
            );
        }
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    public OrderItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.listitem_kiosk_orderitem, parent, false);

        return new OrderItemVH(
                (LinearLayout) itemView,
                this
        );
    }

    /**
     * Item and summary rows share one layout and one view type, so a holder can be recycled from
     * either kind. Each branch therefore sets the visibility of the quantity, price, details and
     * remove views itself.
     */
    @Override
    public void onBindViewHolder(OrderItemVH holder, int position) {
        // Must match the split in getItemCount, because positions below this count are order
        // items.
        int orderItems = mSalesOrder != null ? mSalesOrder.getOrderItems().size() : 0;

        // Stripes alternate by absolute position across item and summary rows alike: position 0 is
        // white, 1 is light gray, and so on.
        if (position % 2 == 0) {
            holder.container.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            holder.container.setBackgroundColor(ContextCompat.getColor(mContext, R.color.light_gray));
        }

        if (position < orderItems) {
            SalesOrderItem salesOrderItem = mSalesOrder.getOrderItems().get(position);

            holder.tvQty.setVisibility(View.VISIBLE);
            holder.tvPrice.setVisibility(View.VISIBLE);
            // Reset to visible because a recycled summary row left these gone.
            holder.tvAddOns.setVisibility(View.VISIBLE);

            if (salesOrderItem.getItemVariantName() != null && salesOrderItem.getItemVariantName().length() > 0) {
                holder.tvName.setText(String.format("%s\n%s", salesOrderItem.getItemName(), salesOrderItem.getItemVariantName()));
            } else {
                holder.tvName.setText(salesOrderItem.getItemName());
            }

            holder.tvQty.setText(String.format("%sx", mNumberFormat.format(salesOrderItem.getQty())));
            // The unit price goes on the first line and the add-on price on the next with a plus
            // sign, for example 25,000 then +5,000.
            if (salesOrderItem.getAddOnPrice() > 0)  {
                holder.tvPrice.setText(
                        String.format(
                                "%s\n+%s",
                                mNumberFormat.format(salesOrderItem.getPrice()),
                                mNumberFormat.format(salesOrderItem.getAddOnPrice())
                        )
                );
            } else {
                holder.tvPrice.setText(mNumberFormat.format(salesOrderItem.getPrice()));
            }

            // Appends to the price text set just above, so it must come after it. The rate is a
            // fraction scaled by 100, so 0.1 shows as "Disc. 10%" plus the amount in parentheses.
            // A fixed discount with no rate shows only the amount.
            if (salesOrderItem.getDiscountRate() > 0) {
                holder.tvPrice.setText(
                        String.format(
                                "%s\nDisc. %s%% (%s)",
                                holder.tvPrice.getText().toString(),
                                mNumberFormat.format(salesOrderItem.getDiscountRate() * 100),
                                mNumberFormat.format(salesOrderItem.getDiscountAmount())
                        )
                );
            } else if (salesOrderItem.getDiscountAmount() > 0) {
                holder.tvPrice.setText(
                        String.format(
                                "%s\nDisc. (%s)",
                                holder.tvPrice.getText().toString(),
                                mNumberFormat.format(salesOrderItem.getDiscountAmount())
                        )
                );
            }

            // Shows the stored item amount as is; it is not recomputed from price, quantity and
            // discount here.
            holder.tvAmount.setText(mNumberFormat.format(salesOrderItem.getAmount()));

            // Detail lines are collected in a fixed order: serial number, earned loyalty points,
            // bundle contents, add-ons, then the item note.
            List<String> details = new ArrayList<>();
            if (salesOrderItem.getSerialNo() != null && salesOrderItem.getSerialNo().length() > 0) {
                details.add(
                        String.format("%s : %s", mContext.getString(R.string.serial_no), salesOrderItem.getSerialNo())
                );
            }
            if (salesOrderItem.getLoyaltyPoints() > 0) {
                details.add(
                        String.format("%s : +%s pts", mContext.getString(R.string.earned), mNumberFormat.format(salesOrderItem.getLoyaltyPoints()))
                );
            }
            if (salesOrderItem.getOrderItemProducts().size() > 0) {
                for (SalesOrderItemProduct bundleItem : salesOrderItem.getOrderItemProducts()) {
                    // A product variant id of 0 marks a bundle product without a variant, so only
                    // its name is listed.
                    if (bundleItem.getProductVariantId() == 0) {
                        details.add(
                                String.format("%s x %s", mNumberFormat.format(bundleItem.getQty()), bundleItem.getItemName())
                        );
                    } else {
                        details.add(
                                String.format(
                                        "%s x %s - %s",
                                        mNumberFormat.format(bundleItem.getQty()),
                                        bundleItem.getItemName(),
                                        bundleItem.getItemVariantName()
                                )
                        );
                    }
                }
            }
            if (salesOrderItem.getOrderItemAddOns().size() > 0) {
                for (SalesOrderItemAddOn addOn : salesOrderItem.getOrderItemAddOns()) {
                    details.add(
                            String.format(
                                    "+ %s @%s",
                                    addOn.getName(),
                                    mNumberFormat.format(addOn.getPrice())
                            )
                    );
                }
            }
            if (salesOrderItem.getNotes() != null && salesOrderItem.getNotes().length() > 0) {
                details.add(String.format("** %s", salesOrderItem.getNotes()));
            }

            // With no details the view is removed from layout rather than left empty, so the row
            // keeps no blank space.
            if (details.size() > 0) {
                String itemDetails = TextUtils.join("\n", details);
                holder.tvAddOns.setText(itemDetails);
                holder.tvAddOns.setVisibility(View.VISIBLE);
            } else {
                holder.tvAddOns.setVisibility(View.GONE);
            }

            holder.btnRemove.setVisibility(View.VISIBLE);
        } else {
            // The summary index is the position past the last order item, so with 3 order items
            // position 4 maps to summary 1.
            OrderItemSummary summary = mOrderItemSummaries.get(position - mSalesOrder.getOrderItems().size());
            holder.tvName.setText(summary.getName());
            holder.tvAmount.setText(summary.getValue());

            holder.tvQty.setVisibility(View.GONE);
            holder.tvPrice.setVisibility(View.GONE);
            holder.tvAddOns.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the button's space in the row while offering no
            // remove action.
            holder.btnRemove.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Order items come first and summaries after; a null order contributes no items.
        int orderItems = mSalesOrder != null ? mSalesOrder.getOrderItems().size() : 0;
        return orderItems + mOrderItemSummaries.size();
    }

    /**
     * Takes an adapter position, not a summary index, and subtracts the order item count, so only
     * positions at or past that count map to a summary.
     */
    public OrderItemSummary getOrderItemSummary(int index) {
        int orderItems = mSalesOrder != null ? mSalesOrder.getOrderItems().size() : 0;

        return mOrderItemSummaries.get(index - orderItems);
    }

    public interface Callback {
        public void onItemClicked(int position);
    }

    /**
     * A display row holding a label, a preformatted value (empty for text-only rows) and flags for
     * the service charge and tax rows.
     */
    public class OrderItemSummary {
        private String mName;
        private String mValue;
        private boolean mIsTax;
        private boolean mIsServiceCharge;

        /**
         * The arguments take isServiceCharge before isTax, which is the reverse of the field
         * order.
         */
        public OrderItemSummary(String name, String value, boolean isServiceCharge, boolean isTax) {
            this.mName = name;
            this.mValue = value;
            this.mIsTax = isTax;
            this.mIsServiceCharge = isServiceCharge;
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
     * Keeps its adapter so a click reaches the adapter's current callback, which may be set after
     * holders are created.
     */
    public static class OrderItemVH extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public KioskOrderItemAdapter adapter;

        public LinearLayout container;

        public TextView tvName;
        public TextView tvQty;
        public TextView tvPrice;
        public TextView tvAmount;
        public TextView tvAddOns;

        public FancyButton btnRemove;

        public OrderItemVH(LinearLayout v, KioskOrderItemAdapter adapter) {
            super(v);

            container = v.findViewById(R.id.container);
            tvName = v.findViewById(R.id.tvName);
            tvQty = v.findViewById(R.id.tvQty);
            tvPrice = v.findViewById(R.id.tvPrice);
            tvAmount = v.findViewById(R.id.tvAmount);
            tvAddOns = v.findViewById(R.id.tvAddOns);
            btnRemove = v.findViewById(R.id.btnRemove);

            this.adapter = adapter;

            btnRemove.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are dropped while no callback is registered.
            if (adapter.mCallback == null) {
                return;
            }

            // getAdapterPosition can return RecyclerView.NO_POSITION while the holder is unbound
            // or a data change is pending. The button shows only on item rows, where the position
            // is also the index into the order's items.
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }
}
