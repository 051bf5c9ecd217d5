/*
 * Renders a paged list of sales orders in a RecyclerView, with one sticky header that shows the
 * total order count. The constructor adds a scroll listener that asks an OnLoadMoreListener for
 * more rows as the user nears the end. It then sets isLoading, so the request fires once until
 * updateData or setLoaded clears the flag. A null list entry is drawn as a progress row. Every
 * other entry is drawn from its SalesOrder, with labels and colors chosen from the status letter,
 * the remark text and the payment state. Taps are passed on by position through Callback.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.galnorex.pos.DataAccess;
import com.galnorex.pos.R;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.TransactionDTO;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.qpon.Qpon;
import com.galnorex.pos.utils.OnLoadMoreListener;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class SelfSalesOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
    StickyRecyclerHeadersAdapter {
  /**
   * View type for a real order row; getItemViewType returns this for any non-null entry.
   */
  private final int VIEW_TYPE_ITEM = 0;
  /**
   * View type for the spinner row used while the next page loads.
   */
  private final int VIEW_TYPE_LOADING = 1;
  private Context mContext;
  private List<TransactionDTO> mItems;
  private Store mStore;
  private Callback mCallback;
  private DateFormat mDateFormat;
  private DateFormat mDataDateFormat;
  private DateFormat mDateTimeFormat;
  private NumberFormat mNumberFormat;
  /**
   * Count shown in the header; only the two-argument updateData changes it.
   */
  private int mTotalCount;
  /**
   * Decides where an unpaid QPON order shows its unpaid label: on its own status line in portrait,
   * appended to the payment text otherwise.
   */
  private boolean mIsPortrait;

  /**
   * The RecyclerView must already have a LinearLayoutManager, because the cast below and the
   * scroll listener both depend on it; a null list is treated as empty by getItemCount.
   */
  public SelfSalesOrderAdapter(final Context context, RecyclerView recyclerView, Store store,
      List<TransactionDTO> list, boolean isPortrait) {
    this.mItems = list;
    this.mContext = context;
    this.mStore = store;
    this.mIsPortrait = isPortrait;
    this.mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
    this.mDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
    this.mDataDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    this.mDateTimeFormat = new SimpleDateFormat("dd MMM, HH:mm", Locale.getDefault());

    final LinearLayoutManager linearLayoutManager =
        (LinearLayoutManager) recyclerView.getLayoutManager();
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Example: with visibleThreshold 5 and 20 items, reaching last visible position 15 gives
        // 20 <= 20 and triggers the load; position 14 gives 20 <= 19 and does not.
        totalItemCount = linearLayoutManager.getItemCount();
        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

        //request more data when not loading and the last visible item is within visibleThreshold of the end
        if (!isLoading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
          if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
          }
          // The flag is set even when no listener is registered, and it stays true until setLoaded
          // or updateData clears it, so further scrolling requests nothing until then.
          isLoading = true;
        }
      }
    });
  }

  /**
   * Replaces the list but leaves mTotalCount unchanged, so the header keeps its old count; it also
   * clears isLoading so the next scroll near the end can ask for another page.
   */
  public void updateData(List<TransactionDTO> data) {
    this.mItems = data;
    notifyDataSetChanged();
    setLoaded();
  }

  /**
   * Like the other overload, but also updates the header total, which is passed in separately from
   * the list size.
   */
  public void updateData(List<TransactionDTO> data, int totalData) {
    this.mItems = data;
    this.mTotalCount = totalData;
    notifyDataSetChanged();
    setLoaded();
  }

  public void setCallback(Callback callback) {
    mCallback = callback;
  }

  /**
   * Adding null to the list therefore shows a spinner row at that position.
   */
  @Override public int getItemViewType(int position) {
    return (mItems.get(position) == null) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == VIEW_TYPE_ITEM) {
      View v = LayoutInflater.from(mContext)
          .inflate(R.layout.listitem_salesorder, parent, false);
      return new TransactionVH(v, this);
    } else if (viewType == VIEW_TYPE_LOADING) {
      View v = LayoutInflater.from(mContext)
          .inflate(R.layout.listitem_loading, parent, false);
      return new LoadingViewHolder(v);
    }
    return null;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof TransactionVH) {
      TransactionDTO trx = mItems.get(position);
      TransactionVH transactionHolder = (TransactionVH) holder;

      SalesOrder temp = trx.getSalesOrder();
      transactionHolder.tvTransactionNo.setText(temp.getOrderNo());
      // Text and color are set on every bind because holders are recycled and would otherwise keep
      // the previous order's values.
      transactionHolder.tvTransactionNo.setTextColor(ContextCompat.getColor(mContext, R.color.dark_grey));
      if (temp.getOrderTime() != null) {
        transactionHolder.tvTransactionTime.setText(mDateTimeFormat.format(temp.getOrderTime()));
      } else {
        transactionHolder.tvTransactionTime.setText("");
      }

      // The detail text starts as the remark, or empty if there is none; a remark containing QPON
      // then gains SELF-PICKUP or DINE-IN from isSelfPick, so remark "QPON" with customer name N
      // becomes "QPON DINE-IN | N".
      String transactionDetail = (temp.getRemark() == null || temp
          .getRemark()
          .length() == 0) ? "" : temp.getRemark();
      if (temp.getRemark() != null && temp.getRemark()
          .length() > 0) {
        if (temp.getRemark()
            .contains("QPON")) {
          if (temp.isSelfPick(temp)) {
            transactionDetail += String.format(" %s", "SELF-PICKUP");
          } else {
            transactionDetail += String.format(" %s", "DINE-IN");
          }
        }
      }
      if (temp.getCustomerName() != null && temp.getCustomerName()
          .length() > 0) {
        transactionHolder.tvTransactionDetail.setText(
            String.format("%s | %s", transactionDetail, temp.getCustomerName()));
      } else {
        transactionHolder.tvTransactionDetail.setText(String.format("%s", transactionDetail));
      }

      // The payment text is built in steps: first the locale-formatted total; then the free label
      // replaces it for a zero-total QPON order with payment mode 47; then the mode name is
      // appended if the order is paid, or the unpaid label for QPON orders when not in portrait.
      String payment = String.format("%s", mNumberFormat.format(temp.getTotalAmount()));
      if (transactionDetail.contains("QPON") && temp.getTotalAmount() == 0 && temp.getPaymentModeId() == 47) {
        payment = String.format("%s", mContext.getString(R.string.free));
      }
      if (temp.isPaid()) {
        payment =
            String.format("%s - %s", payment, temp.getPaymentModeName());
      } else if (transactionDetail.contains("QPON") && !mIsPortrait) {
        payment =
            String.format("%s - %s", payment, mContext.getString(R.string.unpaid));
      }
      // The status letter picks a suffix and a color for both payment views. For example, a total
      // of 25000, paid with mode name M, status A gives "25,000 - M (CONFIRMED)" in an English
      // locale. Status X throws away the earlier steps and shows only the amount plus CANCELLED. A
      // status not listed here adds no suffix and sets no color.
      if (temp.getStatus()
          .equals("X")) {
        payment = String.format("%s (%s)", mNumberFormat.format(temp.getTotalAmount()),
            "CANCELLED");
        transactionHolder.tvPayment.setTextColor(
            ContextCompat.getColor(mContext, R.color.bootstrap_brand_danger));
        transactionHolder.tvStatusPayment.setTextColor(
            ContextCompat.getColor(mContext, R.color.bootstrap_brand_danger));
      } else if (temp.getStatus()
          .equals("P")) {
        payment = String.format("%s (%s)", payment, "PENDING");
        transactionHolder.tvPayment.setTextColor(
            ContextCompat.getColor(mContext, R.color.material_orange));
        transactionHolder.tvStatusPayment.setTextColor(
            ContextCompat.getColor(mContext, R.color.material_orange));
      } else if (temp.getStatus().equals("A")) {
        payment = String.format("%s (%s)", payment, "CONFIRMED");
        transactionHolder.tvPayment.setTextColor(
            ContextCompat.getColor(mContext, R.color.bootstrap_brand_primary));
        transactionHolder.tvStatusPayment.setTextColor(
            ContextCompat.getColor(mContext, R.color.bootstrap_brand_primary));
      } else if (temp.getStatus()
          .equals("S") && temp.getRemark() != null && temp.getRemark()
          .contains("SELF PICK-UP")) {
        // This branch is checked before the plain S branch, so an S order whose remark contains
        // SELF PICK-UP reads READY TO PICK-UP rather than DELIVERING.
        payment = String.format("%s (%s)", payment, "READY TO PICK-UP");
        transactionHolder.tvPayment.setTextColor(
            ContextCompat.getColor(mContext, R.color.bootstrap_brand_primary));
        transactionHolder.tvStatusPayment.setTextColor(
            ContextCompat.getColor(mContext, R.color.bootstrap_brand_primary));
      } else if (temp.getStatus()
          .equals("S")) {
        payment = String.format("%s (%s)", payment, "DELIVERING");
        transactionHolder.tvPayment.setTextColor(
            ContextCompat.getColor(mContext, R.color.bootstrap_brand_primary));
        transactionHolder.tvStatusPayment.setTextColor(
            ContextCompat.getColor(mContext, R.color.bootstrap_brand_primary));
      } else if (temp.getStatus()
          .equals("T")) {
        payment = String.format("%s (%s)", payment, "DELIVERED");
        transactionHolder.tvPayment.setTextColor(
            ContextCompat.getColor(mContext, R.color.bootstrap_brand_primary));
        transactionHolder.tvStatusPayment.setTextColor(
            ContextCompat.getColor(mContext, R.color.bootstrap_brand_primary));
      } else if (temp.getStatus()
          .equals("R")) {
        payment = String.format("%s (%s)", payment, "RECEIVED");
        transactionHolder.tvPayment.setTextColor(
            ContextCompat.getColor(mContext, R.color.bootstrap_brand_primary));
        transactionHolder.tvStatusPayment.setTextColor(
            ContextCompat.getColor(mContext, R.color.bootstrap_brand_primary));
      } else if (temp.getStatus()
          .equals("Z")) {
        payment = String.format("%s (%s)", payment, "COMPLETED");
        transactionHolder.tvPayment.setTextColor(
            ContextCompat.getColor(mContext, R.color.success_color));
        transactionHolder.tvStatusPayment.setTextColor(
            ContextCompat.getColor(mContext, R.color.success_color));
      }

      // Reset first because a recycled holder may still carry another order's status line.
      transactionHolder.tvStatusPayment.setVisibility(View.GONE);
      transactionHolder.tvStatusPayment.setText("");

      // In portrait, the unpaid label for QPON orders gets its own line instead of being appended
      // to the payment text.
      if (!temp.isPaid() && transactionDetail.contains("QPON") && mIsPortrait) {
        String status = String.format("%s", mContext.getString(R.string.unpaid));
        transactionHolder.tvStatusPayment.setText(status);
        transactionHolder.tvStatusPayment.setVisibility(View.VISIBLE);
      }
      transactionHolder.tvPayment.setText(payment);

      // Cancelled orders that are paid, self-pickup and QPON get a refund-required note, which is
      // appended after any status text already shown.
      if (temp.getStatus().equals("X") && temp.isPaid() && temp.getRemark() != null && temp
          .getRemark().length() > 0 && temp.getRemark().contains("QPON") && temp.isSelfPick(temp)) {
        String statusRefund = String.format("(%s)", mContext.getString(R.string.refund_required));
        if (transactionHolder.tvStatusPayment.getText() != null && transactionHolder.tvStatusPayment.getText().length() > 0) {
          statusRefund = String.format("%s (%s)", transactionHolder.tvStatusPayment.getText(), mContext.getString(R.string.refund_required));
        }
        transactionHolder.tvStatusPayment.setText(statusRefund);
        transactionHolder.tvStatusPayment.setVisibility(View.VISIBLE);
      }

      // GRAB is checked before QPON, so a remark containing both shows the GRAB icon; all other
      // orders get an icon based on whether they are paid.
      if (temp.getRemark() != null && temp.getRemark()
          .contains("GRAB")) {
        transactionHolder.ivPaymentIcon.setImageResource(R.drawable.ic_grab_food);
      } else if (temp.getRemark() != null && temp.getRemark()
          .contains("QPON")) {
        transactionHolder.ivPaymentIcon.setImageResource(R.drawable.ic_qpon_logo);
      } else {
        if (!temp.isPaid()) {
          transactionHolder.ivPaymentIcon.setImageResource(R.drawable.ic_payment_unpaid);
        } else {
          transactionHolder.ivPaymentIcon.setImageResource(R.drawable.ic_payment_mode_db);
        }
      }

      // Hidden by default; it becomes visible only when a qpon object is parsed from the order's
      // extra JSON, for statuses P, A, Z or X with a QPON remark.
      transactionHolder.layoutKitchenStatus.setVisibility(View.GONE);
      if ((temp.getStatus().equals("P") || temp.getStatus().equals("A") || temp.getStatus().equals("Z") || temp.getStatus().equals("X")) && temp.getRemark() != null && temp.getRemark().length() > 0 && temp.getRemark().contains("QPON")) {
        // Any exception while reading or parsing the extra JSON is caught and ignored, so bad data
        // affects only this kitchen section of the row.
        try {
          JsonObject jsonExtra = DataAccess.getJsonExtra(temp);
          if (jsonExtra.has("qpon") && !jsonExtra.get("qpon").isJsonNull()) {
            JsonObject jsonQpon = jsonExtra.getAsJsonObject("qpon");
            Qpon qpon = new Gson().fromJson(jsonQpon, Qpon.class);
            if (qpon != null) {
              transactionHolder.layoutKitchenStatus.setVisibility(View.VISIBLE);
              // A value of 1 shows sent and 2 shows need update; any other value shows not sent.
              // The label and the icon tint use the same color.
              int status = qpon.getStatusSentKitchen();
              if (status == 1) {
                transactionHolder.tvKitchenStatus.setText(mContext.getString(R.string.sent));
                transactionHolder.tvKitchenStatus.setTextColor(ContextCompat.getColor(mContext, R.color.primary));
                transactionHolder.ivKitchenStatus.setColorFilter(ContextCompat.getColor(mContext, R.color.primary), PorterDuff.Mode.MULTIPLY);
              } else if (status == 2) {
                transactionHolder.tvKitchenStatus.setText(mContext.getString(R.string.need_update));
                transactionHolder.tvKitchenStatus.setTextColor(ContextCompat.getColor(mContext, R.color.md_orange_300));
                transactionHolder.ivKitchenStatus.setColorFilter(ContextCompat.getColor(mContext, R.color.md_orange_300), PorterDuff.Mode.MULTIPLY);
              } else {
                transactionHolder.tvKitchenStatus.setText(mContext.getString(R.string.not_sent));
                transactionHolder.tvKitchenStatus.setTextColor(ContextCompat.getColor(mContext, R.color.secondary_text));
                transactionHolder.ivKitchenStatus.setColorFilter(ContextCompat.getColor(mContext, R.color.secondary_text), PorterDuff.Mode.MULTIPLY);
              }
            }
          }
        } catch (Exception ignored) {}
      }
    } else if (holder instanceof LoadingViewHolder) {
      ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
    }
  }

  /**
   * Every position returns the same id, so the sticky header library treats all rows as one
   * section and draws a single header.
   */
  @Override public long getHeaderId(int position) {
    return mTotalCount;
  }

  @Override
  public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.listitem_header, parent, false /* do not attach */);
    return new RecyclerView.ViewHolder(view) {
    };
  }

  /**
   * Shows mTotalCount formatted for the locale followed by the orders string, e.g. 1250 becomes
   * "1,250 orders" in an English locale; the header layout's root must itself be a TextView.
   */
  @Override public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int i) {
    TextView textView = (TextView) viewholder.itemView;
    String count = String.format("%s %s", mNumberFormat.format(mTotalCount), mContext.getString(R.string.orders));
    textView.setText(count);
    textView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bootstrap_brand_success));
  }

  @Override public int getItemCount() {
    return mItems == null ? 0 : mItems.size();
  }

  public TransactionDTO getItem(int position) {
    // Returns null for a null list and for a loading row; a position outside the list throws from
    // List.get.
    return mItems == null ? null : mItems.get(position);
  }

  public interface Callback {
    void onItemClicked(int pos);
  }

  /**
   * Keeps the adapter so that a tap reads whatever callback is set at tap time, not at creation.
   */
  private class TransactionVH extends RecyclerView.ViewHolder
      implements View.OnClickListener {
    final SelfSalesOrderAdapter adapter;
    ImageView ivPaymentIcon;
    TextView tvTransactionNo;
    TextView tvTransactionTime;
    TextView tvTransactionDetail;
    TextView tvPayment;
    TextView tvStatusPayment;
    LinearLayoutCompat layoutKitchenStatus;
    TextView tvKitchenStatus;
    ImageView ivKitchenStatus;

    public TransactionVH(View convertView, SelfSalesOrderAdapter adapter) {
      super(convertView);
      this.ivPaymentIcon = (ImageView) convertView.findViewById(R.id.ivPaymentIcon);
      this.tvTransactionNo =
          (TextView) convertView.findViewById(R.id.tvTransactionNo);
      this.tvTransactionTime =
          (TextView) convertView.findViewById(R.id.tvTransactionTime);
      this.tvTransactionDetail =
          (TextView) convertView.findViewById(R.id.tvTransactionDetail);
      this.tvPayment = (TextView) convertView.findViewById(R.id.tvPayment);
      this.tvStatusPayment = (TextView) convertView.findViewById(R.id.tvStatusPayment);
      this.layoutKitchenStatus = (LinearLayoutCompat) convertView.findViewById(R.id.layoutKitchenStatus);
      this.tvKitchenStatus = (TextView) convertView.findViewById(R.id.tvKitchenStatus);
      this.ivKitchenStatus = (ImageView) convertView.findViewById(R.id.ivKitchenStatus);
      this.adapter = adapter;
      convertView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
      // Taps are ignored while no callback is set; getAdapterPosition can return NO_POSITION (-1)
      // while the row is being removed.
      if (adapter.mCallback == null) return;
      adapter.mCallback.onItemClicked(getAdapterPosition());
    }
  }

  private class LoadingViewHolder extends RecyclerView.ViewHolder {
    ProgressBar progressBar;

    public LoadingViewHolder(View convertView) {
      super(convertView);
      progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);
    }
  }

  /**
   * Shared between the scroll listener, which sets it, and setLoaded, which clears it.
   */
  private boolean isLoading;
  /**
   * How many rows from the end the last visible row must be before the next page is requested.
   */
  private int visibleThreshold = 5;
  private int lastVisibleItem, totalItemCount;
  private OnLoadMoreListener onLoadMoreListener;

  /**
   * Call this after a page has been added so the scroll listener can request the next one.
   */
  public void setLoaded() {
    isLoading = false;
  }

  public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
    this.onLoadMoreListener = onLoadMoreListener;
  }
}
