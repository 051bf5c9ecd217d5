/*
 * Turns a card payment response from the payment SDK into a fixed list of label/value rows and
 * shows each one as a title and a value. The rows are built once in the constructor, in a fixed
 * order. The transaction type row appears only when a type is present. The voided date and
 * voided-by rows appear only when the voided date is not "-". Row clicks go to an optional
 * Callback, which receives the adapter position.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirerio.android.sdk.bean.ApprovalStatus;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.util.CLDateUtil;
import com.galnorex.pos.R;
import com.galnorex.pos.model.LabelText;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class CzPaymentResponseAdapter extends RecyclerView.Adapter<CzPaymentResponseAdapter.VariantVH> {


    private List<LabelText> mItems;
    private Callback mCallback;
    private NumberFormat mNumberFormat;
    private DateFormat mTimeFormat;

    public CzPaymentResponseAdapter(Context context, CLPaymentResponse response) {
        constructData(context, response);
    }

    /**
     * Called only from the constructor, so the row list stays the same for the adapter's lifetime
     * and getItemCount can rely on it being non-null.
     */
    private void constructData(Context context, CLPaymentResponse response) {
        mItems = new ArrayList<>();
        mItems.add(new LabelText(context.getString(R.string.transaction_id), response.getTransactionId()));
        if (response.getTransactionType() != null) {
            mItems.add(new LabelText(context.getString(R.string.transaction_type),
                    response.getTransactionType().getValue()));
        }
        // Combines the transaction date with the trimmed printed time as "date, time". The next
        // row repeats the printed time without trimming.
        mItems.add(new LabelText(context.getString(R.string.transaction_date),
                String.format("%s, %s", response.getTransDate(), CLDateUtil.getPrintTransTime(response.getTransTime(), response.getClientTransactionTimeZone()).trim())));
        mItems.add(new LabelText(context.getString(R.string.transaction_time),
                CLDateUtil.getPrintTransTime(response.getTransTime(), response.getClientTransactionTimeZone())));
        mItems.add(new LabelText(context.getString(R.string.amount),
                response.getAmount()));
        mItems.add(new LabelText(context.getString(R.string.card_no),
                response.getCardNo()));
        mItems.add(new LabelText(context.getString(R.string.card_holder_name),
                response.getCardHolderName()));
        mItems.add(new LabelText(context.getString(R.string.card_type),
                response.getCardType()));
        // Status codes from ISSUER_REFERRAL through UNKNOWN_ERROR inclusive are all shown as the
        // localized "declined" string. Any other code shows the SDK's message for that status.
        mItems.add(new LabelText(context.getString(R.string.transaction_status),
                (response.getTransactionStatus() >= ApprovalStatus.ISSUER_REFERRAL.getCode()
                        && (response.getTransactionStatus() <= ApprovalStatus.UNKNOWN_ERROR.getCode())) ?
                        context.getString(R.string.declined) :
                        ApprovalStatus.getStatus(response.getTransactionStatus()).getMessage()));
        mItems.add(new LabelText(context.getString(R.string.approval_code),
                response.getApprovalCode()));
        mItems.add(new LabelText(context.getString(R.string.trace_no),
                response.getTraceNo()));
        mItems.add(new LabelText(context.getString(R.string.batch_no),
                response.getBatchNo()));
        mItems.add(new LabelText(context.getString(R.string.invoice_no),
                response.getInvoiceNo()));
        mItems.add(new LabelText(context.getString(R.string.ref_no),
                response.getRefNo()));
        // The MID and TID labels are literal strings, not localized resources.
        mItems.add(new LabelText("MID",
                response.getMid()));
        mItems.add(new LabelText("TID",
                response.getTid()));
        mItems.add(new LabelText(context.getString(R.string.transaction_description),
                response.getTransDesc()));

        // "-" marks a transaction that was never voided. equals is called on the voided date, so
        // the response must return a non-null value there.
        if (!response.getVoidedDate().equals("-")) {
            mItems.add(new LabelText(context.getString(R.string.voided_date),
                    String.format("%s, %s", response.getVoidedDate(), CLDateUtil.getPrintTransTime(response.getVoidedTime(), response.getClientTransactionTimeZone()).trim())));
            mItems.add(new LabelText(context.getString(R.string.voided_by),
                    response.getVoidedBy()));
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public VariantVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_title_value, parent, false);
        return new VariantVH(view, this);
    }

    /**
     * Binds a row's label and text directly, with no formatting.
     */
    @Override
    public void onBindViewHolder(VariantVH holder, int position) {
        LabelText item = mItems.get(position);
        holder.tvTitle.setText(item.getLabel());
        holder.tvValue.setText(item.getText());
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Caches the title and value views and forwards clicks to the adapter's callback.
     */
    public static class VariantVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView tvTitle, tvValue;
        final CzPaymentResponseAdapter adapter;

        public VariantVH(View itemView, CzPaymentResponseAdapter adapter) {
            super(itemView);

            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvValue = (TextView) itemView.findViewById(R.id.tvValue);

            this.adapter = adapter;

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (adapter.mCallback == null) return;

            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }

    public interface Callback {

        void onItemClicked(int position);
    }
}
