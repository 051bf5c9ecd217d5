/*
 * Shows one sales order in a RecyclerView as a single list: first one row per active order item,
 * then a run of summary rows built by setupSummaries. Any position below the active item count is
 * an order item. Any later position indexes the summary list after subtracting that count. Both
 * getOrderItemSummary and onBindViewHolder use this mapping. The constructor builds the summaries;
 * updateData rebuilds them for a new order and redraws. A tap on any row sends its adapter
 * position to the Callback, if one is set.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.os.Build;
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
import com.galnorex.pos.SelfSalesActivity;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesOrderItemProduct;
import com.galnorex.pos.model.qpon.OppoCoupon;
import com.galnorex.pos.model.qpon.Qpon;
import com.galnorex.pos.model.shipper.SelfExtra;
import com.galnorex.pos.utils.Helper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelfOrderItemAdapter extends RecyclerView.Adapter<SelfOrderItemAdapter.OrderItemVH> {
    /**
     * Order being shown; when null, both the item part and the summary part are empty, so the list
     * has no rows.
     */
    private SalesOrder mSalesOrder;
    /**
     * Summary rows in display order; setupSummaries clears and refills this list on each call, so
     * calling it again never duplicates rows.
     */
    private List<OrderItemSummary> mOrderItemSummaries = new ArrayList<>();
    private Callback mCallback;
    /**
     * Formats every number in the default locale, so 12500 shows as "12,500" under a US English
     * locale.
     */
    private NumberFormat mNumberFormat;
    /**
     * Supplies strings and colors, and is tested with instanceof to read MainActivity tax and
     * service charge settings.
     */
    private Context mContext;

    /**
     * Receives the tapped row's adapter position, which counts item rows and summary rows
     * together; positions at or past the item count can be resolved with getOrderItemSummary.
     */
    public interface Callback {
        void onItemClicked(int position);
    }

    /**
     * One summary row: a label, a display value (often empty), and flags. onBindViewHolder reads
     * only the status and paid flags, to pick the value color; the tax and service charge flags
     * are only exposed through getters.
     */
    public class OrderItemSummary {
        private String mName;
        private String mValue;
        private boolean mIsTax;
        private boolean mIsServiceCharge;
        private boolean mIsStatus;
        private boolean mIsPaid;


        /**
         * The argument order puts the service charge flag before the tax flag. Status and paid
         * start false and are set afterwards, only for the status row.
         */
        public OrderItemSummary(String name, String value, boolean isServiceCharge, boolean isTax) {
            mName = name;
            mValue = value;
            mIsTax = isTax;
            mIsServiceCharge = isServiceCharge;
            mIsStatus = false;
            mIsPaid = false;
        }

        public String getName() {
            return mName;
        }

        public String getValue() {
            return mValue;
        }

        public void setIsStatus( boolean isStatus )
        {
            mIsStatus = isStatus;
        }

        public void setIsPaid( boolean isPaid )
        {
            mIsPaid = isPaid;
        }

        public boolean isTax() {
            return mIsTax;
        }

        public boolean isServiceCharge() {
            return mIsServiceCharge;
        }

        public boolean isStatus() {
            return mIsStatus;
        }

        public boolean isPaid() {
            return mIsPaid;
        }
    }

    /**
     * Static holder that keeps an explicit adapter reference so clicks can reach the adapter's
     * current mCallback.
     */
    public static class OrderItemVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout container;
        public TextView tvName;
        public TextView tvQty;
        public TextView tvPrice;
        public TextView tvAmount;
        public TextView tvAddOns;

        public SelfOrderItemAdapter adapter;

        public OrderItemVH(LinearLayout v, SelfOrderItemAdapter adapter)
        {
            super(v);

            this.container = (LinearLayout) v.findViewById(R.id.container);
            this.tvName = (TextView) v.findViewById(R.id.tvName);
            this.tvQty = (TextView) v.findViewById(R.id.tvQty);
            this.tvPrice = (TextView) v.findViewById(R.id.tvPrice);
            this.tvAmount = (TextView) v.findViewById(R.id.tvAmount);
            this.tvAddOns = (TextView) v.findViewById(R.id.tvAddOns);

            this.adapter = adapter;

            // The whole row view is clickable, not a single child view.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no callback registered, taps are ignored.
            if (adapter.mCallback == null) {
                return;
            }
            // Passes the position as RecyclerView reports it, which is NO_POSITION (-1) if the row
            // was removed before the click was handled.
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }

    /**
     * Builds the summaries right away so getItemCount is correct before the first layout; there is
     * no notify here because nothing is bound yet.
     */
    public SelfOrderItemAdapter(Context context, SalesOrder salesOrder)
    {
        mSalesOrder = salesOrder;
        mContext = context;
        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
        setupSummaries();
    }

    /**
     * The row count can change with any new order, so the whole data set is marked changed after
     * the rebuild.
     */
    public void updateData(SalesOrder salesOrder)
    {
        mSalesOrder = salesOrder;
        setupSummaries();
        notifyDataSetChanged();
    }

    /**
     * The order of the checks below is the order rows appear under the items. Each row is added
     * only when its amount or setting applies.
     */
    public void setupSummaries()
    {
        mOrderItemSummaries.clear();

        if (mSalesOrder != null) {
            if (mSalesOrder.getNotes() != null && mSalesOrder.getNotes().length() > 0)
            {
                // Notes row puts all its text in the label and leaves the value empty.
                String stringName = String.format("%s: %s", mContext.getString(R.string.notes), mSalesOrder.getNotes());
                mOrderItemSummaries.add(new OrderItemSummary(stringName, "", false, false));
            }

            if (mSalesOrder.getOrderAmount() > 0) {
                String stringName = String.format("%s", mContext.getString(R.string.subtotal));
                mOrderItemSummaries.add(new OrderItemSummary(stringName, String.format("%s %s", mSalesOrder.getCurrencySymbol(), mNumberFormat.format(mSalesOrder.getOrderAmount())), false, false));
            }

            // A discount name wins over a percentage. With no name, a rate above 0 and a pct of
            // 10, the label is "Discount 10%". The rate is what gets checked, but the pct is what
            // gets printed.
            if (mSalesOrder.getDiscountAmount() > 0) {
                String stringName = mContext.getString(R.string.discount);
                if (mSalesOrder.getDiscountName() != null && mSalesOrder.getDiscountName().length() > 0) {
                    stringName = String.format("%s - %s", stringName, mSalesOrder.getDiscountName());
                } else {
                    if (mSalesOrder.getDiscountRate() > 0) {
                        stringName = String.format("%s %s%%", stringName, mNumberFormat.format(mSalesOrder.getDiscountPct()));
                    }
                }
                // Reductions are shown negative by multiplying by -1; an amount of 5000 shows as
                // "-5,000".
                mOrderItemSummaries.add(new OrderItemSummary(stringName, mNumberFormat.format(mSalesOrder.getDiscountAmount() * -1), false, false));
            }

            // The order's extra JSON is parsed for coupons only when its remark contains "QPON".
            if( mSalesOrder.getRemark() != null && mSalesOrder.getRemark().length() > 0 && mSalesOrder.getRemark().contains( "QPON" ) )
            {
                // Any exception during parsing or the loop is swallowed. Coupon rows already added
                // stay, and the remaining coupons are skipped.
                try {
                    JsonObject jsonObjectExtra = DataAccess.getJsonExtra( mSalesOrder );
                    if( jsonObjectExtra.has( "qpon" ) && !jsonObjectExtra.get( "qpon" ).isJsonNull() ) {
                        JsonObject jsonObjectQpon = jsonObjectExtra.getAsJsonObject( "qpon" );

                        Gson gson = new Gson();
                        Qpon qpon = gson.fromJson(jsonObjectQpon, Qpon.class);

                        if( qpon != null && qpon.getOppoCoupons() != null && qpon.getOppoCoupons().size() > 0 )
                        {
                            for (OppoCoupon oppoCoupon : qpon.getOppoCoupons())
                            {
                                String stringName = mContext.getString( R.string.qpon_hoki );
                                // An applied amount, when present, takes precedence over the
                                // coupon's face amount. Either is cast to long, which truncates
                                // fractions: 1500.75 becomes 1500.
                                long couponAmount = 0;

                                if( oppoCoupon.getCouponAmountApplied() != null )
                                {
                                    couponAmount = (long)oppoCoupon.getCouponAmountApplied();
                                }
                                else if( oppoCoupon.getCouponAmount() > 0 )
                                {
                                    couponAmount = (long)oppoCoupon.getCouponAmount();
                                }

                                // Coupons whose chosen amount is zero or less add no row.
                                if( couponAmount > 0 ) {
                                    if( oppoCoupon.getCouponId() != null && oppoCoupon.getCouponId().length() > 0 )
                                    {
                                        stringName = String.format("%s - %s", stringName, oppoCoupon.getCouponId());
                                    }

                                    mOrderItemSummaries.add(new OrderItemSummary(stringName, mNumberFormat.format( couponAmount * -1 ), false, false));
                                }
                            }
                        }
                    }
                } catch ( Exception e )
                {

                }
            }

            // The redeemed points go in the label as "-N pts", and the money amount is negated in
            // the value.
            if (mSalesOrder.getRedeemedAmount() > 0) {
                String stringName = String.format("%s -%s pts", mContext.getString(R.string.redeemed), mNumberFormat.format(mSalesOrder.getRedeemedPoints()));
                mOrderItemSummaries.add(new OrderItemSummary(stringName, mNumberFormat.format(mSalesOrder.getRedeemedAmount() * -1), false, false));
            }

            // A row appears when the order has its own rate, or when a MainActivity context has
            // one. A percentage is added only for the order's own rate, so the MainActivity-only
            // case shows a bare label with the order's amount. This is the only row built with the
            // service charge flag set.
            if ( mSalesOrder.getServiceChargeRate() > 0 || ( mContext instanceof MainActivity && ((MainActivity)mContext).getServiceChargeRate() > 0 )) {
                String stringName = mContext.getString(R.string.service_charge);
                if( mSalesOrder.getServiceChargeRate() > 0 ) {
                    stringName = String.format("%s %s%%", stringName, mNumberFormat.format(mSalesOrder.getServiceChargePct()));
                }

                mOrderItemSummaries.add(new OrderItemSummary(stringName, mNumberFormat.format(mSalesOrder.getServiceChargeAmount()), true, false));
            }

            // Same rule as the service charge row. The MainActivity tax name replaces the generic
            // label only when the order has its own rate and the context is a MainActivity.
            if ( mSalesOrder.getTaxRate() > 0 || ( mContext instanceof MainActivity && ((MainActivity)mContext).getTaxRate() > 0 )) {
                String stringName = mContext.getString(R.string.tax);

                if( mSalesOrder.getTaxRate() > 0 && mContext instanceof MainActivity) {
                    stringName = String.format("%s %s%%", ((MainActivity)mContext).getTaxName(), mNumberFormat.format(mSalesOrder.getTaxPct()));
                }

                mOrderItemSummaries.add(new OrderItemSummary(stringName, mNumberFormat.format(mSalesOrder.getTaxAmount()), false, true));
            }

            // Shipping needs both a destination and a positive cost. The courier decoration below
            // runs only when a courier id is set.
            if (mSalesOrder.getShippingTo() != null && mSalesOrder.getShippingCost() > 0) {
                String stringName = mContext.getString(R.string.shipping);
                if( mSalesOrder.getShippingCourierId() != null && mSalesOrder.getShippingCourierId().length() > 0 ) {
                    // This branch casts the context to SelfSalesActivity without checking, so it
                    // requires that activity whenever a courier id is present.
                    SelfExtra shipperExtra = ((SelfSalesActivity)mContext).getSelfExtra(mSalesOrder.getExtra());

                    if( mSalesOrder.getShippingServiceType() != null && mSalesOrder.getShippingServiceType().length() > 0 ) {
                        // These six service types are matched case-insensitively. They produce
                        // "Shipping - <courier name> <Type>"; any other type falls back to the
                        // courier id.
                        if( mSalesOrder.getShippingServiceType().equalsIgnoreCase( "Instant" ) || mSalesOrder.getShippingServiceType().equalsIgnoreCase( "Same Day" )
                                || mSalesOrder.getShippingServiceType().equalsIgnoreCase( "Regular" ) || mSalesOrder.getShippingServiceType().equalsIgnoreCase( "Express" )
                                || mSalesOrder.getShippingServiceType().equalsIgnoreCase( "Trucking" ) || mSalesOrder.getShippingServiceType().equalsIgnoreCase( "Cargo" ) ) {
                            if (shipperExtra != null && shipperExtra.getShippingCourierName() != null && shipperExtra.getShippingCourierName().length() > 0) {
                                stringName = stringName + String.format(" - %s", shipperExtra.getShippingCourierName());
                            }
                            // Maps the matched type to fixed casing, so "same day" is displayed as
                            // "Same Day".
                            String subService = null;
                            if( mSalesOrder.getShippingServiceType().equalsIgnoreCase( "Instant" ) ) {
                                subService = "Instant";
                            }
                            else if( mSalesOrder.getShippingServiceType().equalsIgnoreCase( "Same Day" ) )
                            {
                                subService = "Same Day";
                            }
                            else if( mSalesOrder.getShippingServiceType().equalsIgnoreCase( "Regular" ) )
                            {
                                subService = "Regular";
                            }
                            else if( mSalesOrder.getShippingServiceType().equalsIgnoreCase( "Express" ) )
                            {
                                subService = "Express";
                            }
                            else if( mSalesOrder.getShippingServiceType().equalsIgnoreCase( "Trucking" ) )
                            {
                                subService = "Trucking";
                            }
                            else if( mSalesOrder.getShippingServiceType().equalsIgnoreCase( "Cargo" ) )
                            {
                                subService = "Cargo";
                            }
                            if( subService != null && subService.length() > 0 ) {
                                stringName = stringName + String.format(" %s", subService);
                            }
                        } else {
                            stringName = String.format("%s - %s", stringName, mSalesOrder.getShippingCourierId());
                        }
                    }
                    else {
                        // With no service type, only the courier id is appended.
                        stringName = String.format("%s - %s", stringName, mSalesOrder.getShippingCourierId());
                    }
                }
                mOrderItemSummaries.add(new OrderItemSummary(stringName, mNumberFormat.format(mSalesOrder.getShippingCost()), false, false));
            }

            // The online order fee is shown only when the payment charge is exactly 0. The payment
            // charge row below needs it to be above 0, so at most one of the two rows appears.
            if( mSalesOrder.getPaymentChargeAmount() == 0 ) {
                double onlineTransFeeAmount = mSalesOrder.getOnlineTransFeeAmount();
                if (onlineTransFeeAmount > 0) {
                    String stringName = String.format("%s - Online Order", mContext.getString(R.string.payment_charge));
                    mOrderItemSummaries.add(new OrderItemSummary(stringName, mNumberFormat.format(onlineTransFeeAmount), false, false));
                }
            }

            // Any non-zero rounding is shown negated: a rounded amount of 25 appears as "-25" and
            // -25 appears as "25".
            if( mSalesOrder.getRoundedAmount() != 0 ) {
                mOrderItemSummaries.add(new OrderItemSummary(mContext.getString(R.string.rounding), mNumberFormat.format(mSalesOrder.getRoundedAmount() * -1), false, false));
            }

            if( mSalesOrder.getPaymentChargeAmount() > 0 ) {
                String stringName = String.format("%s %s%%", mContext.getString(R.string.payment_charge), mNumberFormat.format(mSalesOrder.getPaymentChargePct()));
                mOrderItemSummaries.add(new OrderItemSummary(stringName, mNumberFormat.format(mSalesOrder.getPaymentChargeAmount()), false, false));
            }

            // Earned points are label-only, shown as "+N pts" with an empty value.
            if (mSalesOrder.getEarnedPoints() > 0) {
                String stringName = String.format("%s +%s pts", mContext.getString(R.string.earned), mNumberFormat.format(mSalesOrder.getEarnedPoints()));
                mOrderItemSummaries.add(new OrderItemSummary(stringName, "", false, false));
            }

            // The total carries the currency symbol, like the subtotal, and is skipped only when
            // exactly zero.
            if (mSalesOrder.getTotalAmount() != 0) {
                String stringName = String.format("%s", mContext.getString(R.string.total));
                mOrderItemSummaries.add(new OrderItemSummary(stringName, String.format("%s %s", mSalesOrder.getCurrencySymbol(), mNumberFormat.format(mSalesOrder.getTotalAmount())), false, false));
            }

            // A status row is added for every non-null order, so the summary list is never empty
            // then. stringName is reused by the item count row below.
            String stringName = mContext.getString(R.string.status);
            if( mSalesOrder.isPaid() == false )
            {
                OrderItemSummary itemSummary = new OrderItemSummary( stringName, mContext.getString(R.string.unpaid), false, false );
                itemSummary.setIsStatus(true);
                itemSummary.setIsPaid(false);
                mOrderItemSummaries.add(itemSummary);
            }
            else
            {
                OrderItemSummary itemSummary = new OrderItemSummary( stringName, mContext.getString(R.string.paid), false, false );
                itemSummary.setIsStatus(true);
                itemSummary.setIsPaid(true);
                mOrderItemSummaries.add(itemSummary);
            }

            if ( mSalesOrder.getActiveOrderItemList() != null && mSalesOrder.getActiveOrderItemList().size() > 0 ) {
                // When the order item collection reports itself managed, the count comes from the
                // collection's sum over the "qty" field of the active items. Otherwise the loop
                // adds each quantity cast to int, so 1.5 counts as 1.
                if( mSalesOrder.getOrderItems().isManaged() ) {
                    stringName = String.format("%s: %s", mContext.getString(R.string.number_of_items), mNumberFormat.format(mSalesOrder.getActiveOrderItems().sum("qty")));
                    mOrderItemSummaries.add(new OrderItemSummary(stringName, "", false, false));
                }
                else
                {
                    int count = 0;
                    for (SalesOrderItem item : mSalesOrder.getActiveOrderItemList()) {
                        count = count + (int)item.getQty();
                    }
                    stringName = String.format("%s: %s", mContext.getString(R.string.number_of_items), mNumberFormat.format(count));
                    mOrderItemSummaries.add(new OrderItemSummary(stringName, "", false, false));
                }
            }

            // A positive promo funding amount is shown entirely in the label, as fixed English
            // text with the currency symbol, and with an empty value.
            double grabFundPromo = mSalesOrder.getGrabFundPromo();
            if ( grabFundPromo > 0 ) {
                String stringPromo = String.format("Grab Promo : (%s %s)", mSalesOrder.getCurrencySymbol(), mNumberFormat.format(grabFundPromo));
                mOrderItemSummaries.add(new OrderItemSummary(stringPromo, "", false, false));
            }
        }
    }

    /**
     * Passing null stops clicks from being forwarded.
     */
    public void setCallback(Callback cb)
    {
        mCallback = cb;
    }

    @Override
    public OrderItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflates against the parent for layout params without attaching, since RecyclerView
        // attaches the row itself. The layout root must be a LinearLayout.
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.listitem_orderitem, parent, false);
        OrderItemVH vh = new OrderItemVH( v, this );
        return vh;
    }

    /**
     * Rows are recycled between item and summary positions, so each branch sets the visibility of
     * qty, price and add-ons and the amount color again rather than relying on earlier state.
     */
    @Override
    public void onBindViewHolder(OrderItemVH holder, int position) {

        int orderItemSize = 0;
        if (mSalesOrder != null )
        {
            orderItemSize = mSalesOrder.getActiveOrderItemList().size();
        }

        // Stripes alternate across items and summaries as one sequence: even positions white, odd
        // ones light gray.
        if ( (position % 2) == 0 ) {
            holder.container.setBackgroundColor(ContextCompat.getColor( mContext, R.color.white ));
        } else {
            holder.container.setBackgroundColor(ContextCompat.getColor( mContext, R.color.light_gray ));
        }

        // With 3 active items, position 5 is not an item and maps to summary index 2.
        if ( position < orderItemSize )
        {
            SalesOrderItem orderItem = mSalesOrder.getActiveOrderItemList().get(position);
            holder.tvQty.setVisibility(View.VISIBLE);
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.tvAddOns.setVisibility(View.VISIBLE);

            // The variant name goes on a second line under the item name.
            if( orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0 ) {
                holder.tvName.setText( String.format( "%s\n%s", orderItem.getItemName(), orderItem.getItemVariantName() ) );
            }
            else {
                holder.tvName.setText(orderItem.getItemName());
            }

            // Quantity renders as, for example, "2x".
            holder.tvQty.setText( String.format( "%sx", mNumberFormat.format( orderItem.getQty() )) );

            // A positive add-on price is shown under the base price with a "+" prefix.
            if( orderItem.getAddOnPrice() > 0 ) {
                holder.tvPrice.setText( String.format( "%s\n+%s", mNumberFormat.format( orderItem.getPrice() ), mNumberFormat.format( orderItem.getAddOnPrice() ) ) );
            }
            else
            {
                holder.tvPrice.setText( mNumberFormat.format( orderItem.getPrice() ) );
            }

            // Discount text is appended to the price text already set. A positive rate is shown
            // times 100 (0.1 becomes "10%") with the amount in parentheses; otherwise only the
            // name and amount are shown.
            if( orderItem.getDiscountAmount() > 0 )
            {
                String discountName = Helper.getOrderItemDiscountName( orderItem );

                if( orderItem.getDiscountRate() > 0 ) {
                    holder.tvPrice.setText( String.format( "%s\n%s %s%% (%s)", holder.tvPrice.getText().toString(), discountName, mNumberFormat.format( orderItem.getDiscountRate() * 100 ), mNumberFormat.format( orderItem.getDiscountAmount() ) ) );

                }
                else if( orderItem.getDiscountAmount() > 0 )
                {
                    holder.tvPrice.setText( String.format( "%s\n%s (%s)", holder.tvPrice.getText().toString(), discountName, mNumberFormat.format( orderItem.getDiscountAmount() ) ) );
                }
            }

            // Resetting the color matters because a recycled summary row may have left it orange,
            // green or black.
            holder.tvAmount.setText( mNumberFormat.format( orderItem.getAmount() ) );
            // Below API 23 the color is read through Resources.getColor; from API 23 on,
            // ContextCompat is used.
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
                holder.tvAmount.setTextColor( ContextCompat.getColor( mContext, R.color.default_color_text ));
            }
            else
            {
                holder.tvAmount.setTextColor( mContext.getResources().getColor( R.color.default_color_text ) );
            }

            // Extra lines are collected in a fixed order: serial number, earned points, bundled
            // products, add-ons, then notes. They are joined with newlines.
            List<String> orderItemAdditionalInfo = new ArrayList<>();

            if( orderItem.getSerialNo() != null && orderItem.getSerialNo().length() > 0 )
            {
                orderItemAdditionalInfo.add( String.format( "%s : %s", mContext.getString( R.string.serial_no ), orderItem.getSerialNo() ) );
            }

            if( orderItem.getTotalLoyaltyPoints() > 0 )
            {
                orderItemAdditionalInfo.add( String.format( "%s : +%s pts", mContext.getString( R.string.earned ), mNumberFormat.format( orderItem.getTotalLoyaltyPoints() ) ) );
            }

            if( orderItem.getOrderItemProducts().size() > 0 )
            {
                for (SalesOrderItemProduct oip: orderItem.getOrderItemProducts()) {
                    // A variant id of 0 is shown without a variant name.
                    if( oip.getProductVariantId() == 0 )
                    {
                        orderItemAdditionalInfo.add(String.format("%s x %s", mNumberFormat.format( oip.getQty() ), oip.getItemName()));
                    }
                    else {
                        orderItemAdditionalInfo.add(String.format("%s x %s - %s", mNumberFormat.format( oip.getQty() ), oip.getItemName(), oip.getItemVariantName()));
                    }
                }
            }

            if( orderItem.getOrderItemAddOns().size() > 0 )
            {
                for (SalesOrderItemAddOn oia: orderItem.getOrderItemAddOns())
                {
                    // Each add-on renders as "+ name @price".
                    orderItemAdditionalInfo.add(String.format("+ %s @%s", oia.getName(), mNumberFormat.format( oia.getPrice() )));
                }
            }

            if( orderItem.getNotes() != null && orderItem.getNotes().length() > 0 )
            {
                orderItemAdditionalInfo.add(String.format("** %s", orderItem.getNotes()));
            }

            if( orderItemAdditionalInfo.size() > 0 )
            {
                String addOn = TextUtils.join("\n", orderItemAdditionalInfo);
                holder.tvAddOns.setText( addOn );
                holder.tvAddOns.setVisibility(View.VISIBLE);
            }
            else
            {
                // With no extra lines, the add-on view is removed from layout entirely rather than
                // left empty.
                holder.tvAddOns.setVisibility( View.GONE );
            }
        }
        else
        {
            // Subtracting the item count turns the list position into an index in
            // mOrderItemSummaries.
            OrderItemSummary summary = mOrderItemSummaries.get( position - orderItemSize );

            // The status value is orange when unpaid and green when paid; every other summary
            // value is black.
            if( summary.isStatus() ) {
                if (summary.isPaid() == false) {
                    if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
                        holder.tvAmount.setTextColor( ContextCompat.getColor( mContext, R.color.material_orange ) );
                    } else {
                        holder.tvAmount.setTextColor( mContext.getResources().getColor(R.color.material_orange ));
                    }
                } else {
                    if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
                        holder.tvAmount.setTextColor( ContextCompat.getColor( mContext, R.color.material_green ) );
                    } else {
                        holder.tvAmount.setTextColor( mContext.getResources().getColor(R.color.material_green ));
                    }
                }
            }
            else
            {
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
                    holder.tvAmount.setTextColor( ContextCompat.getColor( mContext, R.color.black ) );
                } else {
                    holder.tvAmount.setTextColor( mContext.getResources().getColor( R.color.black) );
                }
            }

            holder.tvName.setText(summary.getName());
            holder.tvAmount.setText(summary.getValue());

            // Summary rows use only the name and amount columns.
            holder.tvQty.setVisibility( View.GONE );
            holder.tvPrice.setVisibility( View.GONE );
            holder.tvAddOns.setVisibility( View.GONE );
        }
    }

    /**
     * Rows are the active items plus all summaries; with a null order both parts are empty, so
     * this is 0.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (mSalesOrder != null)
        {
            count = count + mSalesOrder.getActiveOrderItemList().size();
        }
        return count + mOrderItemSummaries.size();
    }

    /**
     * Applies the same position mapping as onBindViewHolder. A position inside the item range
     * gives a negative index, which the ArrayList rejects with IndexOutOfBoundsException.
     */
    public OrderItemSummary getOrderItemSummary(int position)
    {
        int count = 0;
        if (mSalesOrder != null)
        {
            count = count + mSalesOrder.getActiveOrderItemList().size();
        }
        return mOrderItemSummaries.get(position - count);
    }
}
