/*
 * Drives a paged list of transactions in which each entry holds either a sales order or a sales
 * return. A single sticky header shows the total amount, and a null entry is drawn as a loading
 * spinner row. A scroll listener added in the constructor asks the OnLoadMoreListener for more
 * data when the last visible row gets close to the end, then blocks further requests until
 * updateData or setLoaded clears the isLoading flag. Row binding picks text, colors and a payment
 * icon from the order's status and payment modes and from the store's hide-amount setting; the
 * header's visibility also depends on a tag string of active printers. Taps go to an optional
 * Callback as an adapter position.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.TransactionDTO;
import com.galnorex.pos.model.db.PaymentMode;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesReturn;
import com.galnorex.pos.utils.Helper;
import com.galnorex.pos.utils.OnLoadMoreListener;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class OnlineSalesOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter {
    /**
     * Entries may be null; each null entry is the loading placeholder row (see getItemViewType).
     */
    private List<TransactionDTO> mItems;
    /**
     * Shown in the header and also used as the header id; only the three-argument updateData sets
     * it, so the two-argument form keeps the previous total.
     */
    private double mTotalAmount;
    private NumberFormat mNumberFormat;
    private DateFormat mDateFormat, mDataDateFormat, mDateTimeFormat;

    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoading;
    /**
     * Distance from the end, in rows, at which loading more starts; for example, with 40 rows,
     * reaching last visible index 35 gives 40 <= 35 + 5 and triggers a load.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * Searched without regard to letter case for a marker that hides the header total; null or
     * empty means no marker.
     */
    private String mTagActivePrinters;
    private Context mContext;
    private PaymentMode[] mPaymentModes;
    private Store mStore;

    /**
     * getItemViewType returns one of these two values, and onCreateViewHolder chooses a layout by
     * them.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private Callback mCallback;

    public OnlineSalesOrderAdapter(Context context, RecyclerView userRecyclerView, Store store, List<TransactionDTO> items, PaymentMode[] paymentModes, final String tagActivePrinters) {
        this.mItems = items;
        this.mContext = context;
        this.mPaymentModes = paymentModes;
        this.mTagActivePrinters = tagActivePrinters;
        this.mStore = store;
        this.mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
        // Returns are shown with mDateFormat (date only) and orders with mDateTimeFormat (day,
        // month and time).
        this.mDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        this.mDataDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        this.mDateTimeFormat = new SimpleDateFormat("dd MMM, HH:mm", Locale.getDefault());

        // The RecyclerView must already have a LinearLayoutManager before this adapter is built;
        // any other manager makes this cast throw, and with no manager the listener throws
        // NullPointerException on the first scroll.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager)userRecyclerView.getLayoutManager();
        userRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (onLoadMoreListener != null)
                        onLoadMoreListener.onLoadMore();

                    // The flag is set even when no listener is registered, so a listener added
                    // later gets no call until setLoaded runs. Without the flag, every scroll
                    // event near the end would fire another request.
                    isLoading = true;
                }
            }
        });
    }

    /**
     * Replaces the list and the printer tag, keeps the last total and re-enables load-more; it is
     * meant to be called once a page has arrived.
     */
    public void updateData(List<TransactionDTO> items, String tagActivePrinters) {
        this.mItems = items;
        this.mTagActivePrinters = tagActivePrinters;
        notifyDataSetChanged();
        setLoaded();
    }

    /**
     * Works like the other overload but also replaces the header total, which also changes the
     * header id.
     */
    public void updateData(List<TransactionDTO> items, double totalAmount, String tagActivePrinters) {
        this.mItems = items;
        this.mTagActivePrinters = tagActivePrinters;
        this.mTotalAmount = totalAmount;
        notifyDataSetChanged();
        setLoaded();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gets the loading layout; every non-null entry gets the transaction layout.
        return  mItems.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_salesorder, parent, false);
            return new TransactionVH(view, this);
        }
        else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_loading, parent, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof TransactionVH) {
            TransactionDTO item = mItems.get(position);
            TransactionVH holder = (TransactionVH) viewHolder;

            // When the entry holds a sales order this branch binds it; otherwise the entry is
            // bound as a sales return below.
            if (item.getSalesOrder() != null) {
                SalesOrder salesOrder = item.getSalesOrder();
                holder.tvTransactionNo.setText(salesOrder.getOrderNo());
                // The color is set on every bind because a recycled holder may still have the red
                // number color from a return row.
                holder.tvTransactionNo.setTextColor(ContextCompat.getColor(mContext, R.color.dark_grey));

                if (salesOrder.getOrderTime() != null) {
                    holder.tvTransactionTime.setText(mDateTimeFormat.format(salesOrder.getOrderTime()));
                }
                else {
                    holder.tvTransactionTime.setText("");
                }

                // Falls back to "ONLINE" when the cashier name is null or empty; returns use the
                // same rule below.
                String cashierName = "ONLINE";
                if (salesOrder.getCashierName() != null && salesOrder.getCashierName().length() != 0) {
                    cashierName = salesOrder.getCashierName();
                }

                if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                    holder.tvTransactionDetail.setText(String.format("%s | Customer : %s", cashierName, salesOrder.getCustomerName()));
                }
                else {
                    holder.tvTransactionDetail.setText(String.format("%s", cashierName));
                }

                String payment = "";
                // When the store hides amounts, the payment line lists only the mode names, for
                // example "Cash + Card"; otherwise the amount comes first, as in "120,000 - Cash +
                // Card". A second payment mode id of 0 means the order has one mode.
                if (mStore != null && mStore.isHideClosingExpectedAmount()) {
                    if (salesOrder.getPaymentModeId2() == 0)
                        payment = String.format("%s", salesOrder.getPaymentModeName());
                    else
                        payment = String.format("%s + %s", salesOrder.getPaymentModeName(), salesOrder.getPaymentModeName2());
                }
                else {
                    if (salesOrder.getPaymentModeId2() == 0)
                        payment = String.format("%s - %s", mNumberFormat.format(salesOrder.getTotalAmount()), salesOrder.getPaymentModeName());
                    else
                        payment = String.format("%s - %s + %s", mNumberFormat.format(salesOrder.getTotalAmount()), salesOrder.getPaymentModeName(), salesOrder.getPaymentModeName2());
                }

                // Status codes map to suffixes: X shows VOIDED in red, P shows PENDING in orange,
                // A, S, T and R show CONFIRMED, SHIPPING, SHIPPED and RECEIVED in the primary
                // color, and Z shows COMPLETED in the success color. A voided order drops the mode
                // names and shows the amount even when the store hides amounts. Any other code
                // adds no suffix and sets no color.
                if (salesOrder.getStatus().equals("X")) {
                    payment = String.format("%s (%s)", mNumberFormat.format(salesOrder.getTotalAmount()), "VOIDED");
                    holder.tvPayment.setTextColor(ContextCompat.getColor(mContext, R.color.bootstrap_brand_danger));
                }
                else if (salesOrder.getStatus().equals("P")) {
                    payment = String.format("%s (%s)", payment, "PENDING");
                    holder.tvPayment.setTextColor(ContextCompat.getColor(mContext, R.color.material_orange));
                }
                else if (salesOrder.getStatus().equals("A")) {
                    payment = String.format("%s (%s)", payment, "CONFIRMED");
                    holder.tvPayment.setTextColor(ContextCompat.getColor(mContext, R.color.bootstrap_brand_primary));
                }
                else if (salesOrder.getStatus().equals("S")) {
                    payment = String.format("%s (%s)", payment, "SHIPPING");
                    holder.tvPayment.setTextColor(ContextCompat.getColor(mContext, R.color.bootstrap_brand_primary));
                }
                else if (salesOrder.getStatus().equals("T")) {
                    payment = String.format("%s (%s)", payment, "SHIPPED");
                    holder.tvPayment.setTextColor(ContextCompat.getColor(mContext, R.color.bootstrap_brand_primary));
                }
                else if (salesOrder.getStatus().equals("R")) {
                    payment = String.format("%s (%s)", payment, "RECEIVED");
                    holder.tvPayment.setTextColor(ContextCompat.getColor(mContext, R.color.bootstrap_brand_primary));
                }
                else if (salesOrder.getStatus().equals("Z")) {
                    payment = String.format("%s (%s)", payment, "COMPLETED");
                    holder.tvPayment.setTextColor(ContextCompat.getColor(mContext, R.color.success_color));
                }

                holder.tvPayment.setText(payment);

                // Takes the first configured payment mode whose id matches the order's first
                // payment mode id; the second mode never affects the icon.
                PaymentMode paymentMode = null;
                if (mPaymentModes != null) {
                    for (PaymentMode pmr : mPaymentModes) {
                        if (pmr.getId() == salesOrder.getPaymentModeId()) {
                            paymentMode = pmr;
                            break;
                        }
                    }
                }

                int iconID = R.drawable.ic_payment_mode_ct;
                if (paymentMode != null && paymentMode.getId() > 0) {
                    // The drawable name is built from the payment type id in lower case, so a type
                    // "ABC" looks up "ic_payment_mode_abc". A result of 0 counts as no such
                    // drawable and keeps the default ic_payment_mode_ct.
                    int id = Helper.getResourceID(String.format("ic_payment_mode_%s", paymentMode.getPaymentTypeId().toLowerCase(Locale.ROOT)), "drawable", mContext);

                    if (id != 0) {
                        iconID = id;
                    }

                    holder.ivPaymentIcon.setImageResource(iconID);
                }
                else {
                    // When no mode matches, voided orders show ic_payment_none and all other
                    // orders show the default icon.
                    if (salesOrder.getStatus().equals("X")) {
                        holder.ivPaymentIcon.setImageResource(R.drawable.ic_payment_none);
                    }
                    else {
                        holder.ivPaymentIcon.setImageResource(R.drawable.ic_payment_mode_ct);
                    }
                }
            }
            else {
                // A return row takes its number in the danger color and shows only the date,
                // without the time that order rows show.
                SalesReturn salesReturn = mItems.get(position).getSalesReturn();
                holder.tvTransactionNo.setText(salesReturn.getReturnNo());
                holder.tvTransactionNo.setTextColor(ContextCompat.getColor(mContext, R.color.bootstrap_brand_danger));
                holder.tvTransactionTime.setText(mDateFormat.format(salesReturn.getReturnTime()));

                String cashierName = "ONLINE";
                if (salesReturn.getCashierName() != null && salesReturn.getCashierName().length() != 0) {
                    cashierName = salesReturn.getCashierName();
                }

                if (salesReturn.getCustomerName() != null && salesReturn.getCustomerName().length() > 0) {
                    holder.tvTransactionDetail.setText(String.format("%s | Customer : %s", cashierName, salesReturn.getCustomerName()));
                }
                else {
                    holder.tvTransactionDetail.setText(String.format("%s", cashierName));
                }

                // The payment line of a return pairs its amount with the order number it refers
                // to, for example "50,000 - " followed by that order number.
                String payment = String.format("%s - %s", mNumberFormat.format(salesReturn.getTotalAmount()), salesReturn.getOrderNo());
                // Restores the text colors captured when the holder was created, because a
                // recycled holder may still carry a status color from a sales-order row.
                holder.tvPayment.setTextColor(holder.defaultPaymentColors);
                holder.tvPayment.setText(payment);
                holder.ivPaymentIcon.setImageResource(R.drawable.ic_payment_refund);
            }
        }
        else if(viewHolder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * Every position returns the same id, so the sticky-header library draws one header over the
     * whole list. The cast drops the fraction, so 1250.75 gives 1250, and any change in whole
     * units of the total gives a new header id.
     */
    @Override
    public long getHeaderId(int i) {
        return (long)mTotalAmount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_header, parent, false);
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast requires the root view of listitem_header to be a TextView.
        TextView textView = (TextView)viewHolder.itemView;

        // The store's hide-amount setting comes first: "?" is shown in place of the total and the
        // printer tag is not checked.
        if (mStore != null && mStore.isHideClosingExpectedAmount()) {
            textView.setText("?");
        }
        else {
            boolean isHideExpectedValue = false;
            if (mTagActivePrinters != null && mTagActivePrinters.length() > 0) {
                // Both sides are lower-cased, so the marker matches in any letter case; a tag
                // string containing "[ht$]" hides the header.
                if (mTagActivePrinters.toLowerCase().contains("[HT$]".toLowerCase()))
                    isHideExpectedValue = true;
            }

            if (!isHideExpectedValue) {
                textView.setText(mNumberFormat.format(mTotalAmount));
                textView.setVisibility(View.VISIBLE);
            }
            else {
                textView.setVisibility(View.GONE);
            }
        }

        // The header color follows the entry at the given position: green for a sales order or the
        // loading placeholder, red for a return.
        TransactionDTO item = mItems.get(position);
        if (item == null || item.getSalesOrder() != null) {
            textView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bootstrap_brand_success));

        }
        else {
            textView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bootstrap_brand_danger));
        }
    }

    private class TransactionVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView ivPaymentIcon;
        public TextView tvTransactionNo, tvTransactionTime, tvTransactionDetail, tvPayment;
        /**
         * Captured before any binding changes the color, so it holds the text colors from the
         * layout itself.
         */
        public ColorStateList defaultPaymentColors;
        final OnlineSalesOrderAdapter adapter;

        public TransactionVH(View itemView, OnlineSalesOrderAdapter adapter) {
            super(itemView);
            ivPaymentIcon = (ImageView)itemView.findViewById(R.id.ivPaymentIcon);
            tvTransactionNo = (TextView)itemView.findViewById(R.id.tvTransactionNo);
            tvTransactionTime = (TextView)itemView.findViewById(R.id.tvTransactionTime);
            tvTransactionDetail = (TextView)itemView.findViewById(R.id.tvTransactionDetail);
            tvPayment = (TextView)itemView.findViewById(R.id.tvPayment);
            defaultPaymentColors = tvPayment.getTextColors();

            this.adapter = adapter;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (adapter.mCallback == null)
                return;

            // The position can be RecyclerView.NO_POSITION (-1) if the tap lands while adapter
            // updates are pending.
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);

            progressBar = (ProgressBar)view.findViewById(R.id.progressBar1);
        }
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Returns null both when no list is set and for the loading placeholder entry; a position
     * outside the list throws.
     */
    public TransactionDTO getItem(int position) {
        if (mItems == null)
            return null;

        return mItems.get(position);
    }

    /**
     * Re-enables load-more, so the next scroll within visibleThreshold rows of the end calls
     * onLoadMore again. It must run after every request, directly or through updateData, including
     * requests that fail; otherwise no further pages are requested.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public interface Callback {
        void onItemClicked(int position);
    }
}
