/*
 * Turns a list of transaction entries, each holding either a sales order or a sales return, into
 * RecyclerView rows under sticky date headers. onBindViewHolder picks the order or the return
 * branch by whether getSalesOrder() is non-null, then fills in the number, time, item summary,
 * payment text and icon. getHeaderId and onBindHeaderViewHolder group rows by date and keep orders
 * and returns under separate headers. A row click goes through the view holder to the Callback
 * given to setCallback, with the adapter position. updateData swaps the list and the payment
 * modes, then redraws every row.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.TransactionDTO;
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
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDate;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionVH> implements StickyRecyclerHeadersAdapter {

    /**
     * May be null: getItemCount and getItem allow for that, but the bind and header methods index
     * it directly.
     */
    private List<TransactionDTO> mItems;
    private Callback mCallback;
    private Context mContext;
    /**
     * Used only to find a row's icon by payment mode id; when it is null the lookup is skipped and
     * a fallback icon is shown.
     */
    private PaymentMode[] mPaymentModes;
    private Store mStore;

    private NumberFormat mNumberFormat;
    private DateFormat mDateFormat;
    /**
     * Produces digits only, so getHeaderId can parse its prefixed result as a long.
     */
    private DateFormat mDataDateFormat;
    private DateFormat mTimeFormat;

    public TransactionAdapter(Context context, Store store,List<TransactionDTO> items, PaymentMode[] paymenntModes) {
        super();
        mItems = items;
        mPaymentModes = paymenntModes;
        mContext = context;
        mStore = store;

        // The formats are built once with the default locale and reused on every bind;
        // SimpleDateFormat keeps internal state, so these formats are not for use across threads.
        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
        mDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        mDataDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        mTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    }

    /**
     * Both references are replaced without copying; notifyDataSetChanged then rebinds all rows and
     * headers.
     */
    public void updateData(List<TransactionDTO> items, PaymentMode[] paymenntModes) {
        mItems = items;
        mPaymentModes = paymenntModes;

        notifyDataSetChanged();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public TransactionVH onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_transaction, parent, false);

        return new TransactionVH(view,this);
    }

    @Override
    public void onBindViewHolder(TransactionVH holder, int position) {
        String paymentDetail;
        // An entry without a sales order is treated as a return, so getSalesReturn() must then be
        // non-null.
        if(mItems.get(position).getSalesOrder() != null) {
            SalesOrder order = mItems.get(position).getSalesOrder();

            holder.tvTransactionNo.setText(order.getOrderNo());
            // Both colours are set explicitly because recycled holders keep the colour from their
            // last bind; unposted numbers show in the warning colour.
            if (order.isPosted()) {
                holder.tvTransactionNo.setTextColor(ContextCompat.getColor(mContext, R.color.dark_grey));
            } else {
                holder.tvTransactionNo.setTextColor(ContextCompat.getColor(mContext, R.color.bootstrap_brand_warning));
            }

            // Paid orders show the payment time; unpaid orders fall back to the order time.
            Date date = order.getPaymentDate();
            if(!order.isPaid()){
                date = order.getOrderTime();
            }
            holder.tvTransactionTime.setText(mTimeFormat.format(date));

            List<String> items = new ArrayList<>();
            // Only active items are listed, each as quantity then name, so a quantity of 2.0 gives
            // "2x " followed by the item name.
            for(SalesOrderItem item : order.getActiveOrderItems()){
                String itemName = item.getItemName();
                items.add(String.format("%sx %s", mNumberFormat.format(item.getQty()), itemName));
            }
            holder.tvTransactionItem.setText(TextUtils.join(", ", items));

            // When the store hides closing expected amounts, the total is left out and only the
            // payment mode name is shown.
            if(mStore != null && mStore.isHideClosingExpectedAmount()){
                paymentDetail = String.format("%s", order.getPaymentModeName());
            }else {
                // A second payment mode id of 0 means a single mode; otherwise both names are
                // joined, giving "total - first + second".
                if (order.getPaymentModeId2() == 0) {
                    //NO PAYMENT MODE 2
                    paymentDetail = String.format("%s - %s", mNumberFormat.format(order.getTotalAmount()), order.getPaymentModeName());
                } else {
                    // USE PAYMENT MODE2
                    paymentDetail = String.format("%s - %s + %s", mNumberFormat.format(order.getTotalAmount()), order.getPaymentModeName(), order.getPaymentModeName2());
                }
            }

            // The colour is reset on every bind before the credit, void and merge checks may
            // override it.
            holder.tvPayment.setTextColor(ContextCompat.getColor(mContext, R.color.dark_grey));
            // A due date on or after the order date marks a credit sale, and this text replaces
            // the one built above, including the hidden-amount variant. It shows the due date
            // while the total exceeds the credit paid, otherwise a paid label.
            if (order.getPaymentDueDate() != null && (order.getPaymentDueDate().equals(order.getOrderDate()) || order.getPaymentDueDate().after(order.getOrderDate())) ) {
                if(order.getTotalAmount() > order.getCreditPaymentAmount()) {
                    paymentDetail = String.format("%s - %s, due %s", mNumberFormat.format(order.getTotalAmount()), order.getPaymentModeName(), mDateFormat.format(order.getPaymentDueDate()));
                    // new LocalDate().toDate() is midnight today, so only due dates before today
                    // turn the text to the warning colour.
                    if(order.getPaymentDueDate().before(new LocalDate().toDate())){
                        holder.tvPayment.setTextColor(ContextCompat.getColor(mContext, R.color.bootstrap_brand_warning));
                    }
                }else{
                    paymentDetail = String.format("%s - %s (%s)", mNumberFormat.format(order.getTotalAmount()), order.getPaymentModeName(), mContext.getString(R.string.paid));
                }
            }

            // The customer name is appended to whichever payment text was chosen above.
            if(order.getCustomerName() != null && order.getCustomerName().length() > 0){
                paymentDetail = String.format("%s (%s)", paymentDetail, order.getCustomerName());
            }

            // Voided ("X") and merged ("Y") orders replace the whole text, dropping the mode and
            // the customer name, and use the danger colour; getStatus() must be non-null.
            if(order.getStatus().equals("X")){
                // VOIDED
                paymentDetail = String.format("%s (%s)", mNumberFormat.format(order.getTotalAmount()), mContext.getString(R.string.voided));
                holder.tvPayment.setTextColor(ContextCompat.getColor(mContext, R.color.bootstrap_brand_danger));
            }
            else if(order.getStatus().equals("Y")){
                // MERGED
                paymentDetail = String.format("%s (%s)", mNumberFormat.format(order.getTotalAmount()), mContext.getString(R.string.merged_into_one_order));
                holder.tvPayment.setTextColor(ContextCompat.getColor(mContext, R.color.bootstrap_brand_danger));
            }
            holder.tvPayment.setText(paymentDetail);

            // set icon
            PaymentMode paymentMode = null;
            // Linear search by payment mode id; the first match wins.
            if(mPaymentModes != null)
                for(PaymentMode item : mPaymentModes){
                    if(item.getId() == order.getPaymentModeId()){
                        paymentMode = item;
                        break;
                    }
                }

            int bgID = R.drawable.ic_payment_mode_ct;
            // The drawable name comes from the lowercased payment type id, so a type id "QR" looks
            // up ic_payment_mode_qr. A result of 0 means no such drawable, and the icon stays
            // ic_payment_mode_ct. Locale.ROOT keeps the lowercasing the same on every device
            // locale.
            if(paymentMode!=null && paymentMode.getId()>0){
                String pmtTypeDrawName = "ic_payment_mode_" + paymentMode.getPaymentTypeId().toLowerCase(Locale.ROOT);
                int resId = Helper.getResourceID(pmtTypeDrawName,"drawable",mContext);
                Log.d("PAYMENT TYPE ID","PAYMENT TYPE ID: "+paymentMode.getPaymentTypeId().toLowerCase());
                bgID = (resId != 0) ? resId : bgID;
                holder.ivPaymentIcon.setImageResource(bgID);
            }else {
                // With no matching mode, normal orders get the default icon and voided or merged
                // orders get the empty one.
                if (!order.getStatus().equals("X") && !order.getStatus().equals("Y")) {
                    holder.ivPaymentIcon.setImageResource(R.drawable.ic_payment_mode_ct);
                }else {
                    holder.ivPaymentIcon.setImageResource(R.drawable.ic_payment_none);
                }
            }

        } else {
            // Returns always use dark-grey payment text, the refund icon, and the total followed
            // by the order number.
            SalesReturn order = mItems.get(position).getSalesReturn();

            holder.tvTransactionNo.setText(order.getReturnNo());
            if (order.isPosted()) {
                holder.tvTransactionNo.setTextColor(ContextCompat.getColor(mContext, R.color.dark_grey));
            } else {
                holder.tvTransactionNo.setTextColor(ContextCompat.getColor(mContext, R.color.bootstrap_brand_warning));
            }
            holder.tvTransactionTime.setText(mTimeFormat.format(order.getReturnTime()));

            List<String> items = new ArrayList<>();
            for (SalesReturnItem item : order.getReturnItems()) {
                items.add(String.format("%sx %s", mNumberFormat.format(item.getQty()), item.getItemName()));
            }
            holder.tvTransactionItem.setText(TextUtils.join(", ", items));


            paymentDetail = String.format("%s - %s", mNumberFormat.format(order.getTotalAmount()), order.getOrderNo());
            holder.tvPayment.setTextColor(ContextCompat.getColor(mContext, R.color.dark_grey));
            holder.tvPayment.setText(paymentDetail);

            holder.ivPaymentIcon.setImageResource(R.drawable.ic_payment_refund);

        }
    }


    @Override
    public long getHeaderId(int i) {
        // The id is a prefix digit, 1 for orders and 2 for returns, followed by the eight date
        // digits. An order and a return from the same day therefore get different ids, while rows
        // with equal ids share one header.
        TransactionDTO item = mItems.get(i);
        if(item.getSalesOrder() != null) {
            String date = String.format("1%s", mDataDateFormat.format(item.getDate()));
            return Long.parseLong(date);
        }else{
            String date = String.format("2%s", mDataDateFormat.format(item.getDate()));
            return Long.parseLong(date);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The root of this layout must be a TextView, because onBindHeaderViewHolder casts
        // itemView to one.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_header, parent, false);

        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {

        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;

        // The background matches the id prefix: success colour for order headers, danger colour
        // for return headers.
        textView.setText(String.valueOf(mDateFormat.format(mItems.get(position).getDate())));
        if(mItems.get(position).getSalesOrder() != null) {
            textView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bootstrap_brand_success));
        } else {
            textView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bootstrap_brand_danger));
        }

    }

    @Override
    public int getItemCount() {
        if(mItems == null) {
            return 0;
        }
        return mItems.size();
    }

    public TransactionDTO getItem(int position) {
        if(mItems == null) {
            return null;
        }
        // An index out of range still throws here; only a missing list gives null.
        return mItems.get(position);
    }

    /**
     * Looks up the row views once per holder and forwards clicks to the owning adapter's callback.
     */
    public static class TransactionVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView tvTransactionNo;
        final TextView tvTransactionTime;
        final TextView tvTransactionItem;
        final TextView tvPayment;
        final ImageView ivPaymentIcon;

        final TransactionAdapter adapter;

        public TransactionVH(View itemView, TransactionAdapter adpt) {
            super(itemView);

            ivPaymentIcon = (ImageView) itemView.findViewById(R.id.ivPaymentIcon);
            tvTransactionNo = (TextView) itemView.findViewById(R.id.tvTransactionNo);
            tvTransactionTime = (TextView) itemView.findViewById(R.id.tvTransactionTime);
            tvTransactionItem = (TextView) itemView.findViewById(R.id.tvTransactionItem);
            tvPayment = (TextView) itemView.findViewById(R.id.tvPayment);

            adapter = adpt;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no callback set, clicks are ignored.
            if (adapter.mCallback == null) {
                return;
            }
            // getAdapterPosition() can be RecyclerView.NO_POSITION while a layout is pending, and
            // it is passed on unchanged.
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }

    }

    public interface Callback {
        void onItemClicked(int index);
    }
}
