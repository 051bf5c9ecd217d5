/*
 * Shows one sales order in a RecyclerView as two runs of rows: the order's active items first,
 * then summary rows for discounts, coupons, points, charges, tax, shipping, rounding, notes,
 * collection info, item count and server. setupSummaries rebuilds the summary list from the
 * current order and flags, and the constructor and both updateData overloads call it before the
 * list is shown or refreshed. getItemCount, onBindViewHolder and getOrderItemSummary all split
 * positions at the active item count, so any position at or past that count indexes the summary
 * list. When amounts are hidden, money text becomes "?". Row taps go through the view holder to
 * the optional Callback with the adapter position.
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

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.galnorex.pos.DataAccess;
import com.galnorex.pos.MainActivity;
import com.galnorex.pos.R;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesOrderItemProduct;
import com.galnorex.pos.model.qpon.OppoCoupon;
import com.galnorex.pos.model.qpon.Qpon;
import com.galnorex.pos.utils.Helper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OrderItemAdapter extends RecyclerView.Adapter<OrderItemAdapter.OrderItemVH>{
    private Context mContext;
    private NumberFormat mNumberFormat;
    private SalesOrder mSalesOrder;
    /**
     * When true, money text in item rows, combo and add-on details and summary values is replaced
     * with "?"; quantities, point counts and labels stay visible.
     */
    private boolean mHideAmount;
    /**
     * When true, setupSummaries leaves out the collection-info row.
     */
    private boolean mHideCollection;

    /**
     * May stay null, in which case row taps are ignored by the view holder.
     */
    private Callback mCallback;

    public OrderItemAdapter(Context context, SalesOrder salesOrder) {
        this(context, salesOrder, false, false);
    }

    public OrderItemAdapter(Context context, SalesOrder salesOrder, boolean hideAmount,
                            boolean hideCollection) {
        mSalesOrder = salesOrder;
        mContext = context;
        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
        mHideAmount = hideAmount;
        mHideCollection = hideCollection;
        // summaries need the context, format and flags set above
        setupSummaries();
    }

    /**
     * The summaries are rebuilt before notifying because getItemCount reads the summary list size;
     * the current hide-collection flag is kept.
     */
    public void updateData(SalesOrder salesOrder) {
        mSalesOrder = salesOrder;
        setupSummaries();
        notifyDataSetChanged();
    }

    /**
     * The flag is set before setupSummaries runs so the collection-info row follows the new value.
     */
    public void updateData(SalesOrder salesOrder, boolean hideCollection) {
        mSalesOrder = salesOrder;
        mHideCollection = hideCollection;
        setupSummaries();
        notifyDataSetChanged();
    }

    /**
     * Summary rows in display order, shown after the active items; cleared and refilled on every
     * setupSummaries call. getListItem hands out this same list object, so callers see later
     * rebuilds and anything they change shows up in the view.
     */
    private List<OrderItemSummary> mOrderItemSummaries = new ArrayList<>();

    public List<OrderItemSummary> getListItem(){

        return mOrderItemSummaries;
    }

    /**
     * Row order is fixed by the sequence of checks below and each row is added only when its
     * condition holds; with a null order the list stays empty. Money values are formatted with the
     * default-locale NumberFormat, so under a US locale a discount amount of 5000 is shown as
     * -5,000.
     */
    public void setupSummaries() {
        mOrderItemSummaries.clear();
        if (mSalesOrder != null) {

            // The label prefers the discount name over the rate; the rate check uses
            // getDiscountRate but the printed percentage comes from getDiscountPct.
            if(mSalesOrder.getDiscountAmount() > 0.0) {
                String name = mContext.getString(R.string.discount);
                if(mSalesOrder.getDiscountName() != null
                        && mSalesOrder.getDiscountName().length() > 0) {
                    // display discount name
                    name = String.format("%s - %s", name, mSalesOrder.getDiscountName());
                }
                else
                if(mSalesOrder.getDiscountRate() > 0.0) {
                    // display discount rate
                    name = String.format("%s %s%%", name, mNumberFormat.format(mSalesOrder.getDiscountPct()));
                }

                if (mHideAmount) {
                    mOrderItemSummaries.add(new OrderItemSummary(name,
                            "?", false, false));
                }
                else {
                    mOrderItemSummaries.add(new OrderItemSummary(name,
                            mNumberFormat.format(mSalesOrder.getDiscountAmount() * -1), false, false));
                }
            }
            // Coupon rows are read only when the remark contains "QPON", from the "qpon" object in
            // the order's extra JSON parsed with Gson. Any exception is swallowed, which keeps the
            // coupon rows already added and carries on with the rows after this block.
            if(mSalesOrder.getRemark() != null
                    && mSalesOrder.getRemark().length() > 0
                    && mSalesOrder.getRemark().contains("QPON")) {
                // handle qpon
                try {
                    JsonObject jsonExtra = DataAccess.getJsonExtra(mSalesOrder);
                    if (jsonExtra.has("qpon") && !jsonExtra.get("qpon").isJsonNull()) {
                        JsonObject jsonQpon = jsonExtra.getAsJsonObject("qpon");
                        Qpon qpon = (new Gson()).fromJson(jsonQpon, Qpon.class);
                        if (qpon != null
                                && qpon.getOppoCoupons() != null
                                && qpon.getOppoCoupons().size() > 0) {

                            for (OppoCoupon coupon : qpon.getOppoCoupons()) {
                                // The label is reset for each coupon so one coupon's ID is not
                                // carried into the next row.
                                String name = mContext.getString(R.string.qpon_hoki);
                                // The applied amount wins when present; otherwise the coupon
                                // amount if positive, else 0, and a zero value adds no row. For
                                // example, applied amount null and coupon amount 2000 give 2000,
                                // shown as -2,000.
                                long value = coupon.getCouponAmountApplied() != null ? coupon.getCouponAmountApplied()
                                        : (coupon.getCouponAmount() > 0 ? coupon.getCouponAmount() : 0);
                                if (value > 0) {
                                    // add qpon discount
                                    if(coupon.getCouponId() != null
                                            && coupon.getCouponId().length() > 0) {
                                        // display coupon id
                                        name = String.format("%s - %s", name, coupon.getCouponId());
                                    }

                                    if (mHideAmount) {
                                        mOrderItemSummaries.add(new OrderItemSummary(name,
                                                "?", false, false));
                                    }
                                    else {
                                        mOrderItemSummaries.add(new OrderItemSummary(name,
                                                mNumberFormat.format(value * -1), false, false));
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ex) {

                }
            }
            // The redeemed point count goes into the label and the money amount is shown negated,
            // so 300 points worth 3000 appear as "-300 pts" with -3,000.
            if(mSalesOrder.getRedeemedAmount() > 0.0) {
                String name = String.format("%s -%s pts",
                        mContext.getString(R.string.redeemed),
                        mNumberFormat.format(mSalesOrder.getRedeemedPoints()));
                if (mHideAmount) {
                    mOrderItemSummaries.add(new OrderItemSummary(name,
                            "?", false, false));
                }
                else {
                    mOrderItemSummaries.add(new OrderItemSummary(name,
                            mNumberFormat.format(mSalesOrder.getRedeemedAmount() * -1), false, false));
                }
            }
            // The row also appears when the order's own rate is 0 but the hosting MainActivity
            // reports a positive rate; the percentage is added to the label only from the order's
            // rate. The third argument marks this row as the service charge.
            if (mSalesOrder.getServiceChargeRate() > 0.0
                    || (mContext instanceof MainActivity
                    && ((MainActivity)mContext).getServiceChargeRate() > 0.0)) {
                String name = mContext.getString(R.string.service_charge);
                if (mSalesOrder.getServiceChargeRate() > 0.0) {
                    name = String.format("%s %s%%", name, mNumberFormat.format(mSalesOrder.getServiceChargePct()));
                }

                if (mHideAmount) {
                    mOrderItemSummaries.add(new OrderItemSummary(name,
                            "?", true, false));
                }
                else {
                    mOrderItemSummaries.add(new OrderItemSummary(name,
                            mNumberFormat.format(mSalesOrder.getServiceChargeAmount()), true, false));
                }
            }
            // As with the service charge, the row can come from the activity's rate alone. The
            // activity's tax name replaces the generic label only when the order has its own rate
            // and the context is a MainActivity; the fourth argument marks the row as tax.
            if (mSalesOrder.getTaxRate() > 0.0
                    || (mContext instanceof MainActivity
                    && ((MainActivity)mContext).getTaxRate() > 0.0)) {
                String name = mContext.getString(R.string.tax);
                if (mSalesOrder.getTaxRate() > 0.0
                        && (mContext instanceof MainActivity)) {
                    name = String.format("%s %s%%",
                            ((MainActivity)mContext).getTaxName(),
                            mNumberFormat.format(mSalesOrder.getTaxPct()));
                }

                if (mHideAmount) {
                    mOrderItemSummaries.add(new OrderItemSummary(name,
                            "?", false, true));
                }
                else {
                    mOrderItemSummaries.add(new OrderItemSummary(name,
                            mNumberFormat.format(mSalesOrder.getTaxAmount()), false, true));
                }
            }

            // Shipping needs both a destination and a positive cost; the courier ID, and the
            // service type when present, are appended to the label.
            if(mSalesOrder.getShippingTo() != null
                    && mSalesOrder.getShippingCost() > 0.0) {
                String name = mContext.getString(R.string.shipping);
                if(mSalesOrder.getShippingCourierId() != null
                        && mSalesOrder.getShippingCourierId().length() > 0) {
                    // display courier id & service type
                    if(mSalesOrder.getShippingServiceType() != null) {
                        name = String.format("%s - %s %s", name, mSalesOrder.getShippingCourierId(),
                                mSalesOrder.getShippingServiceType());
                    } else {
                        name = String.format("%s - %s", name, mSalesOrder.getShippingCourierId());
                    }
                }

                if (mHideAmount) {
                    mOrderItemSummaries.add(new OrderItemSummary(name,
                            "?", false, false));
                }
                else {
                    mOrderItemSummaries.add(new OrderItemSummary(name,
                            mNumberFormat.format(mSalesOrder.getShippingCost()), false, false));
                }
            }

            // The online-order fee is shown only when there is no payment charge, so at most one
            // of the two charge rows appears.
            if(mSalesOrder.getPaymentChargeAmount() == 0 && mSalesOrder.getOnlineTransFeeAmount() > 0) {
                String name = String.format("%s - Online Order", mContext.getString(R.string.payment_charge));
                mOrderItemSummaries.add(new OrderItemSummary(name,
                        mHideAmount ? "?" : mNumberFormat.format(mSalesOrder.getOnlineTransFeeAmount()), false, false));

            }

            // The stored rounded amount is shown with its sign flipped, so 20 appears as -20 and
            // -20 as 20.
            if(mSalesOrder.getRoundedAmount() != 0.0) {
                String name = mContext.getString(R.string.rounding);
                if (mHideAmount) {
                    mOrderItemSummaries.add(new OrderItemSummary(name,
                            "?", false, false));
                }
                else {
                    mOrderItemSummaries.add(new OrderItemSummary(name,
                            mNumberFormat.format(mSalesOrder.getRoundedAmount() * -1), false, false));
                }
            }
            // Because the online-order fee row above requires a zero payment charge, this row and
            // that one never both appear.
            if(mSalesOrder.getPaymentChargeAmount() > 0.0) {
                String name = String.format("%s %s%%",
                        mContext.getString(R.string.payment_charge),
                        mNumberFormat.format(mSalesOrder.getPaymentChargePct()));
                mOrderItemSummaries.add(new OrderItemSummary(name,
                        mHideAmount ? "?" : mNumberFormat.format(mSalesOrder.getPaymentChargeAmount()), false, false));
            }
            // Points and notes rows carry an empty value, so their amount cell is blank whether or
            // not amounts are hidden.
            if(mSalesOrder.getEarnedPoints() > 0.0) {
                String name = String.format("%s +%s pts",
                        mContext.getString(R.string.earned),
                        mNumberFormat.format(mSalesOrder.getEarnedPoints()));
                mOrderItemSummaries.add(new OrderItemSummary(name,
                        "", false, false));
            }

            if(mSalesOrder.getNotes() != null
                    && mSalesOrder.getNotes().length() > 0) {
                String name = String.format("%s: %s",
                        mContext.getString(R.string.notes),
                        mSalesOrder.getNotes());
                mOrderItemSummaries.add(new OrderItemSummary(name,
                        "", false, false));
            }

            // The row is skipped when collection info is hidden or when the order returns no
            // collection text.
            if(!mHideCollection) {
                // display collection info
                String collectionInfo = mSalesOrder.getCollectionInfo(mContext);
                if (collectionInfo != null) {
                    mOrderItemSummaries.add(new OrderItemSummary(collectionInfo, "",
                            false, false));
                }
            }

            if(mSalesOrder.getActiveOrderItemList() != null
                    && mSalesOrder.getActiveOrderItemList().size() > 0) {
                // A managed item list is totalled with its sum("qty") query; otherwise quantities
                // are added in a loop, so items with qty 2 and 1.5 give "3.5" items.
                if(mSalesOrder.getOrderItems().isManaged()) {
                    String name = String.format("%s: %s", mContext.getString(R.string.number_of_items),
                            mNumberFormat.format(mSalesOrder.getActiveOrderItems().sum("qty")));
                    mOrderItemSummaries.add(new OrderItemSummary(name,
                            "", false, false));
                } else {
                    double totalQty = 0.0;
                    for (SalesOrderItem soi : mSalesOrder.getActiveOrderItemList()) {
                        totalQty += soi.getQty();
                    }
                    String name = String.format("%s: %s", mContext.getString(R.string.number_of_items),
                            mNumberFormat.format(totalQty));
                    mOrderItemSummaries.add(new OrderItemSummary(name,
                            "", false, false));
                }
            }
            // The served-by row is added for every non-null order and is always the last summary.
            String name = String.format("%s: %s", mContext.getString(R.string.served_by),
                    mSalesOrder.getServeByName());
            mOrderItemSummaries.add(new OrderItemSummary(name,
                    "", false, false));
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * The inflated layout root is cast to LinearLayout, so listitem_orderitem must have one as its
     * root.
     */
    @Override
    public OrderItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_orderitem, parent, false);

        return new OrderItemVH((LinearLayout) view, this);
    }

    /**
     * Returns true at the first active item whose extra equals "deposit" and false when none does;
     * it reads mSalesOrder directly, so an order must be set before calling it.
     */
    public boolean isDepositoAvailable(){
        for (SalesOrderItem soi : mSalesOrder.getActiveOrderItemList()) {
            if(soi.getExtra().equals("deposit"))
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onBindViewHolder(OrderItemVH holder, int position) {
        int salesOrderItemCount = 0;
        if (mSalesOrder != null) {
            salesOrderItemCount = mSalesOrder.getActiveOrderItemList().size();
        }
        // Rows alternate white and light gray by position across items and summaries alike, so
        // position 0 is white and position 1 gray.
        if (position % 2 == 0) {
            holder.container.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            holder.container.setBackgroundColor(ContextCompat.getColor(mContext, R.color.light_gray));
        }

        // Positions below the active item count are items; the rest are summaries at index
        // position minus that count.
        if (position < salesOrderItemCount) {
            // sales order item
            SalesOrderItem item = mSalesOrder.getActiveOrderItemList().get(position);
            // Visibility is restored here because summary rows hide these views and holders are
            // reused between both kinds of row.
            holder.tvQty.setVisibility(View.VISIBLE);
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.tvAddOns.setVisibility(View.VISIBLE);
            if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                String siu = String.format("%s\n%s", item.getItemName(),
                        item.getItemVariantName());
                holder.tvName.setText(siu);
            } else {
                holder.tvName.setText(item.getItemName());
            }
            holder.tvQty.setText(String.format("%sx", mNumberFormat.format(item.getQty())));
            // With a positive add-on price the base price and "+add-on price" go on two lines;
            // when amounts are hidden the whole cell is just "?".
            if (!mHideAmount && item.getAddOnPrice() > 0.0) {
                String msg = String.format("%s\n+%s", mNumberFormat.format(item.getPrice()),
                        mNumberFormat.format(item.getAddOnPrice()));
                holder.tvPrice.setText(msg);
            }
            else {
                if (mHideAmount) {
                    holder.tvPrice.setText("?");
                }
                else {
                    String msg = String.format("%s", mNumberFormat.format(item.getPrice()));
                    holder.tvPrice.setText(msg);
                }
            }

            // Discount text is appended to the price text set just above, so this step must come
            // after it. With a rate, rate times 100 is shown: rate 0.1 and amount 1500 add "name
            // 10% (1,500)" under the price.
            if(item.getDiscountAmount() > 0.0) {
                String name = Helper.getOrderItemDiscountName(item);
                if (item.getDiscountRate() > 0.0) {
                    String msg = String.format("%s\n%s %s%% (%s)", holder.tvPrice.getText().toString(),
                            name, mNumberFormat.format(item.getDiscountRate() * 100),
                            mHideAmount ? "?" : mNumberFormat.format(item.getDiscountAmount()));
                    holder.tvPrice.setText(msg);
                } else if (item.getDiscountAmount() > 0.0) {
                    String msg = String.format("%s\n%s (%s)", holder.tvPrice.getText().toString(),
                            name, mHideAmount ? "?" : mNumberFormat.format(item.getDiscountAmount()));
                    holder.tvPrice.setText(msg);
                }
            }

            // The amount cell shows the item's stored amount as is; nothing is recomputed from
            // price and quantity here.
            if (mHideAmount) {
                holder.tvAmount.setText("?");
            }
            else {
                holder.tvAmount.setText(mNumberFormat.format(item.getAmount()));
            }

            // Detail lines (serial number, earned points, combo products, add-ons, notes) are
            // collected in this order and joined with newlines into tvAddOns.
            List<String> details = new ArrayList<>();
            // Add Serial No
            if(item.getSerialNo() != null && item.getSerialNo().length() > 0) {
                details.add(
                        String.format("%s : %s",mContext.getString(R.string.serial_no),
                                item.getSerialNo()));
            }
            if(item.getTotalLoyaltyPoints() > 0) {
                // add earned points
                details.add(
                        String.format("%s : +%s pts",mContext.getString(R.string.earned),
                                mNumberFormat.format(item.getTotalLoyaltyPoints())));
            }
            // Add Products
            if(item.getOrderItemProducts().size() > 0) {
                // Add Item's Combos
                for (SalesOrderItemProduct oip : item.getOrderItemProducts()) {
                    // A positive additional price is appended in parentheses after the combo line.
                    double additionalPrice = oip.getAdditionalPrice(oip);
                    String combo = String.format("%s x %s - %s",
                            mNumberFormat.format(oip.getQty()), oip.getItemName(), oip.getItemVariantName());
                    // A product variant ID of 0 drops the variant part, giving "2 x name" instead
                    // of "2 x name - variant".
                    if(oip.getProductVariantId() == 0) {
                        combo = String.format("%s x %s",
                                mNumberFormat.format(oip.getQty()), oip.getItemName());
                    }
                    if(additionalPrice > 0) {
                        combo = String.format("%s (+%s)", combo,
                                mHideAmount ? "?" : mNumberFormat.format(additionalPrice));
                    }
                    details.add(combo);
                }
            }
            if (item.getOrderItemAddOns().size() > 0) {
                // Add Item's AddOns
                for (SalesOrderItemAddOn oia : item.getOrderItemAddOns()) {
                    // Add-on quantity defaults to 1 per item unless the add-on's extra JSON has a
                    // non-null "qty", and is multiplied by the item quantity: qty 2 on an item of
                    // qty 3 shows "+6", while the price after "@" stays the add-on's own price.
                    double addOnQty = 1;
                    JsonObject jsonAddOn = SalesOrderItemAddOn.getJsonExtra(oia);
                    if (jsonAddOn.has("qty") && !jsonAddOn.get("qty").isJsonNull()) {
                        addOnQty = jsonAddOn.get("qty").getAsDouble();
                    }
                    addOnQty *= item.getQty();
                    if (mHideAmount) {
                        String addOn = String.format("+%s %s @%s",
                                mNumberFormat.format(addOnQty), oia.getName(), "?");
                        details.add(addOn);
                    }
                    else {
                        String addOn = String.format("+%s %s @%s",
                                mNumberFormat.format(addOnQty), oia.getName(), mNumberFormat.format(oia.getPrice()));
                        details.add(addOn);
                    }
                }
            }
            if (item.getNotes() != null && item.getNotes().length() > 0) {
                String notes = String.format("** %s", item.getNotes());
                details.add(notes);
            }
            // tvAddOns is hidden when there are no detail lines so an empty line takes no space.
            if (details.size() > 0) {
                String msg = TextUtils.join("\n", details);
                holder.tvAddOns.setText(msg);
                holder.tvAddOns.setVisibility(View.VISIBLE);
            } else {
                holder.tvAddOns.setVisibility(View.GONE);
            }
        } else {
            // sales order item summary
            OrderItemSummary orderItemSummary = mOrderItemSummaries.get(position - mSalesOrder.getActiveOrderItemList().size());
            holder.tvName.setText(orderItemSummary.getName());
            // Info rows carry an empty value, which leaves the amount cell blank.
            holder.tvAmount.setText(orderItemSummary.getValue());
            // hide
            holder.tvQty.setVisibility(View.GONE);
            holder.tvPrice.setVisibility(View.GONE);
            holder.tvAddOns.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Total rows are active items plus summaries; with a null order this is just the summary
        // list, which setupSummaries leaves empty then.
        int count = 0;
        if (mSalesOrder != null) {
            count += mSalesOrder.getActiveOrderItemList().size();
        }
        count += mOrderItemSummaries.size();
        return count;
    }

    /**
     * Maps an adapter position to its summary row: with 3 active items, position 4 returns summary
     * index 1. Positions below the item count give a negative index, so callers must pass summary
     * positions only.
     */
    public OrderItemSummary getOrderItemSummary(int position) {
        int count = 0;
        if (mSalesOrder != null) {
            count += mSalesOrder.getActiveOrderItemList().size();
        }
        return mOrderItemSummaries.get(position - count);
    }

    /**
     * Caches the row's views and keeps a reference to the adapter so taps can reach its callback.
     */
    public static class OrderItemVH extends RecyclerView.ViewHolder implements View.OnClickListener{
        public OrderItemAdapter adapter;
        public LinearLayout container;
        public TextView tvName, tvQty, tvPrice, tvAmount, tvAddOns;

        public OrderItemVH(LinearLayout item, OrderItemAdapter adapter) {
            super(item);
            container = (LinearLayout) item.findViewById(R.id.container);
            tvName = (TextView) item.findViewById(R.id.tvName);
            tvQty = (TextView) item.findViewById(R.id.tvQty);
            tvPrice = (TextView) item.findViewById(R.id.tvPrice);
            tvAmount = (TextView) item.findViewById(R.id.tvAmount);
            tvAddOns = (TextView) item.findViewById(R.id.tvAddOns);

            this.adapter = adapter;

            // The whole row is the click target, for item and summary rows alike.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(adapter.mCallback == null)
                return;
            // getAdapterPosition returns RecyclerView.NO_POSITION when the holder has no current
            // position, and that value is passed on unchanged.
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }

    public interface Callback {
        void onItemClicked(int position);
    }

    /**
     * Inner (non-static) class, so each instance holds a reference to its adapter. Name and value
     * fill the name and amount cells; the service-charge flag is set only on the service-charge
     * row and the tax flag only on the tax row.
     */
    public class OrderItemSummary {
        private String mName;
        private String mValue;
        private boolean mIsServiceCharge;
        private boolean mIsTax;

        public OrderItemSummary(String name, String value, boolean isServiceCharge, boolean isTax) {
            mName = name;
            mValue = value;
            mIsServiceCharge = isServiceCharge;
            mIsTax = isTax;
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
}
