/*
 * Shows a mixed list of sales orders and sales returns, grouped under sticky section headers. Each
 * CustomerOrderDTO entry is bound as an order when getSalesOrder() is non-null and as a return
 * otherwise. getHeaderId and onBindHeaderViewHolder use the same test to group and colour the
 * headers. updateData replaces the items and payment modes together and redraws every row. Row
 * clicks pass through the view holder to an optional Callback, which receives the adapter
 * position.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.CustomerOrderDTO;
import com.galnorex.pos.model.db.PaymentMode;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesReturn;
import com.galnorex.pos.model.db.SalesReturnItem;
import com.galnorex.pos.utils.Helper;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDate;

public class CustomerOrderAdapter extends RecyclerView.Adapter<CustomerOrderAdapter.TransactionVH>
        implements StickyRecyclerHeadersAdapter {

    private List<CustomerOrderDTO> mItems;
    private Context mContext;
    private DateFormat mDateTimeFormat, mDateFormat, mDataDateFormat;
    private NumberFormat mNumberFormat;
    private Callback mCallback;
    private PaymentMode[] mPaymentModes;
    /**
     * Midnight at the start of 31 December of the previous calendar year, computed once in the
     * constructor. Rows dated after it show day and time without a year; older rows show the full
     * date.
     */
    private Date mEndOfLastYear;

    public CustomerOrderAdapter(Context context, List<CustomerOrderDTO> items,
                                PaymentMode[] paymentModes) {
        mItems = items;
        mPaymentModes = paymentModes;
        mContext = context;
        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
        mDateTimeFormat = new SimpleDateFormat("dd MMM HH:mm", Locale.getDefault());
        mDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        mDataDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        // For Dynamic Year
        LocalDate now = new LocalDate();
        // Sets the previous year's 31 December while keeping the current time of day from
        // Calendar.getInstance. For example, in year Y this gives 31 December of Y-1.
        cal.set(now.getYear() - 1, Calendar.DECEMBER, 31);

        // fromCalendarFields reads only the year, month and day, so the time of day set above is
        // dropped. The resulting Date is the start of that day in the default zone, and a date
        // exactly equal to it is not "after" it.
        mEndOfLastYear = LocalDate.fromCalendarFields(cal).toDate();
    }

    /**
     * Stores the given list and array as references, not copies. notifyDataSetChanged rebinds
     * every row without item animations.
     */
    public void updateData(List<CustomerOrderDTO> newItems, PaymentMode[] paymentModes) {
        mItems = newItems;
        mPaymentModes = paymentModes;
        notifyDataSetChanged();

    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public TransactionVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_transaction, parent, false);
        return new TransactionVH(view, this);
    }

    @Override
    public void onBindViewHolder(TransactionVH holder, int position) {
        // Any entry without a sales order goes to the return branch, and that branch uses
        // getSalesReturn() without a null check, so every entry must carry one of the two.
        if (mItems.get(position).getSalesOrder() != null) {
            SalesOrder salesOrder = mItems.get(position).getSalesOrder();

            holder.tvTransactionNo.setText(salesOrder.getOrderNo());
            // Unposted order numbers are shown in the warning colour.
            if (salesOrder.isPosted()) {
                holder.tvTransactionNo.setTextColor(ContextCompat.getColor(mContext, R.color.dark_grey));
            } else {
                holder.tvTransactionNo.setTextColor(ContextCompat.getColor(mContext, R.color.bootstrap_brand_warning));
            }

            // The year check uses the order date, but the displayed text is formatted from the
            // order time.
            if (salesOrder.getOrderDate().after(mEndOfLastYear)) {
                holder.tvTransactionTime.setText(mDateTimeFormat.format(
                        salesOrder.getOrderTime()));
            } else {
                holder.tvTransactionTime.setText(mDateFormat.format(
                        salesOrder.getOrderTime()));
            }

            List<String> itemNames = new ArrayList<>();
            // Only active items are listed, each as quantity then name. For example, qty 2 of
            // "Tea" gives "2x Tea", and all items are joined with ", ".
            for (SalesOrderItem item : salesOrder.getActiveOrderItems()) {
                itemNames.add(String.format("%sx %s",
                        mNumberFormat.format(item.getQty()), item.getItemName()));
            }
            holder.tvTransactionItem.setText(TextUtils.join(", ", itemNames));

            String payment = "";
            // A second payment mode id of 0 means a single payment mode. Otherwise both names are
            // shown, e.g. "1,500 - Cash + Card" in an English locale.
            if (salesOrder.getPaymentModeId2() == 0) {
                payment = String.format("%s - %s",
                        mNumberFormat.format(salesOrder.getTotalAmount()),
                        salesOrder.getPaymentModeName());
            } else {
                payment = String.format("%s - %s + %s",
                        mNumberFormat.format(salesOrder.getTotalAmount()),
                        salesOrder.getPaymentModeName(),
                        salesOrder.getPaymentModeName2());
            }
            // Holders are reused, so the colour is reset on every bind; otherwise a warning or
            // danger colour from an earlier row would carry over.
            holder.tvPayment.setTextColor(ContextCompat.getColor(mContext, R.color.dark_grey));
            // Credit terms apply only when a due date exists and falls on or after the order date.
            // Either sub-branch replaces the text built above, so the second payment mode name is
            // dropped.
            if (salesOrder.getPaymentDueDate() != null && (salesOrder.getPaymentDueDate().equals(
                    salesOrder.getOrderDate()) || salesOrder.getPaymentDueDate().after(
                    salesOrder.getOrderDate()))) {
                // An amount still owing shows the due date. For example, total 100 with 40 paid on
                // credit gives "100 - Name, due dd MMM yyyy", while total 100 with 100 paid gives
                // the paid label instead.
                if (salesOrder.getTotalAmount() > salesOrder.getCreditPaymentAmount()) {
                    payment = String.format("%s - %s, due %s",
                            mNumberFormat.format(salesOrder.getTotalAmount()),
                            salesOrder.getPaymentModeName(),
                            mDateFormat.format(salesOrder.getPaymentDueDate()));

                    // Today's LocalDate converts to midnight at the start of today, so a payment
                    // due today is not yet marked as overdue.
                    if (salesOrder.getPaymentDueDate().before(new LocalDate().toDate())) {
                        holder.tvPayment.setTextColor(ContextCompat.getColor(mContext, R.color.bootstrap_brand_warning));
                    }
                } else {
                    payment = String.format("%s - %s (%s)",
                            mNumberFormat.format(salesOrder.getTotalAmount()),
                            salesOrder.getPaymentModeName(),
                            mContext.getString(R.string.paid));
                }
            }

            // The customer name is appended in parentheses to whichever payment text was built
            // above.
            if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                payment = String.format("%s (%s)", payment, salesOrder.getCustomerName());
            }

            // Status "X" (voided) overrides all earlier text, including the customer name, and
            // switches the colour to danger.
            if (salesOrder.getStatus().equals("X")) {
                payment = String.format("%s (%s)",
                        mNumberFormat.format(salesOrder.getTotalAmount()),
                        mContext.getString(R.string.voided));
                holder.tvPayment.setTextColor(ContextCompat.getColor(mContext, R.color.bootstrap_brand_danger));
            }

            holder.tvPayment.setText(payment);

            // Linear search for the payment mode whose id matches the order's primary payment mode
            // id. A null array leaves paymentMode null, which selects the default icon.
            PaymentMode paymentMode = null;
            if (mPaymentModes != null)
                for (PaymentMode temp : mPaymentModes) {
                    if (temp.getId() == salesOrder.getPaymentModeId()) {
                        paymentMode = temp;
                        break;
                    }
                }

            int resourceId = R.drawable.ic_payment_mode_ct;
            if (paymentMode != null) {
                // The drawable name is "ic_payment_mode_" plus the lower-cased payment type id.
                // Locale.ROOT keeps the lower-casing the same whatever the device locale is.
                resourceId = Helper.getResourceID("ic_payment_mode_".concat(
                        paymentMode.getPaymentTypeId().toLowerCase(Locale.ROOT)), "drawable", mContext);
                // A result of 0 means no matching drawable was found, so the default icon is used.
                if (resourceId == 0) resourceId = R.drawable.ic_payment_mode_ct;
                holder.ivPaymentIcon.setImageResource(resourceId);
            } else {
                holder.ivPaymentIcon.setImageResource(R.drawable.ic_payment_mode_ct);
            }
        } else {

            // Return rows always use dark grey payment text and the refund icon. The payment text
            // shows the amount and the original order number.
            SalesReturn salesReturn = mItems.get(position).getSalesReturn();

            holder.tvTransactionNo.setText(salesReturn.getReturnNo());
            if (salesReturn.isPosted()) {
                holder.tvTransactionNo.setTextColor(ContextCompat.getColor(mContext, R.color.dark_grey));
            } else {
                holder.tvTransactionNo.setTextColor(ContextCompat.getColor(mContext, R.color.bootstrap_brand_warning));
            }

            if (salesReturn.getReturnDate().after(mEndOfLastYear)) {
                holder.tvTransactionTime.setText(mDateTimeFormat.format(
                        salesReturn.getReturnTime()));
            } else {
                holder.tvTransactionTime.setText(mDateFormat.format(
                        salesReturn.getReturnTime()));
            }

            List<String> itemNames = new ArrayList<>();
            // Unlike orders, every return item is listed, with no active-item filter.
            for (SalesReturnItem item : salesReturn.getReturnItems()) {
                itemNames.add(String.format("%sx %s",
                        mNumberFormat.format(item.getQty()), item.getItemName()));
            }
            holder.tvTransactionItem.setText(TextUtils.join(", ", itemNames));

            String payment = String.format("%s - %s",
                    mNumberFormat.format(salesReturn.getTotalAmount()),
                    salesReturn.getOrderNo());

            holder.tvPayment.setTextColor(ContextCompat.getColor(mContext, R.color.dark_grey));
            holder.tvPayment.setText(payment);
            holder.ivPaymentIcon.setImageResource(R.drawable.ic_payment_refund);
        }
    }

    /**
     * Orders get header id 1 and returns get header id 2. Adjacent rows with the same id share one
     * header, so orders and returns must be kept in contiguous runs to get one header each.
     */
    @Override
    public long getHeaderId(int position) {
        if (mItems.get(position).getSalesOrder() != null) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_header, parent, false);
        return new RecyclerView.ViewHolder(view) {};
    }

    /**
     * The header text is the title of the DTO at the position the library asks for. Order sections
     * get the success colour and return sections get the danger colour.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        textView.setText(mItems.get(position).getTitle());
        if (mItems.get(position).getSalesOrder() != null) {
            textView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bootstrap_brand_success));
        } else {
            textView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bootstrap_brand_danger));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with a null list.
        if (mItems == null) return 0;
        return mItems.size();
    }

    public CustomerOrderDTO getItem(int position) {
        if (mItems == null) return null;
        return mItems.get(position);
    }

    /**
     * Looks up and caches the row's views once, and sends clicks to the owning adapter's callback.
     */
    public static class TransactionVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        final ImageView ivPaymentIcon;
        final TextView tvTransactionNo, tvTransactionTime, tvTransactionItem, tvPayment;
        final CustomerOrderAdapter adapter;

        public TransactionVH(View itemView, CustomerOrderAdapter adapter) {
            super(itemView);

            ivPaymentIcon = (ImageView) itemView.findViewById(R.id.ivPaymentIcon);
            tvTransactionNo = (TextView) itemView.findViewById(R.id.tvTransactionNo);
            tvTransactionTime = (TextView) itemView.findViewById(R.id.tvTransactionTime);
            tvTransactionItem = (TextView) itemView.findViewById(R.id.tvTransactionItem);
            tvPayment = (TextView) itemView.findViewById(R.id.tvPayment);

            this.adapter = adapter;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            if (adapter.mCallback == null) return;

            // getAdapterPosition can be RecyclerView.NO_POSITION while an update is pending, and
            // that value is passed on as is.
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }

    public interface Callback {

        void onItemClicked(int position);
    }
}
