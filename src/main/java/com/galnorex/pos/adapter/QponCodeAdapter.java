/*
 * Shows a list of coupons as entries that are already applied and cannot be unticked. Each row has
 * a fixed localized title with the coupon id in parentheses when present, a discount line when the
 * amount is positive, and a checkbox that is always checked and disabled. A null list shows as
 * empty. Row clicks are reported through the adapter's current callback by adapter position.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.qpon.OppoCoupon;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class QponCodeAdapter extends RecyclerView.Adapter<QponCodeAdapter.QponCodeVH> {
    private Context mContext;
    /**
     * May be null; getItemCount then returns 0, so onBindViewHolder is never reached.
     */
    private List<OppoCoupon> mItems;

    private NumberFormat mNumberFormat;

    private Callback mCallback;

    public QponCodeAdapter(Context context, List<OppoCoupon> items) {
        super();

        mContext = context;

        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());

        mItems = items;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onItemClicked(int position);
    }

    @Override
    public QponCodeVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_title_detail_checkbox, parent, false);
        QponCodeVH vh = new QponCodeVH(v, this);

        return vh;
    }

    @Override
    public void onBindViewHolder(QponCodeVH holder, final int position) {
        OppoCoupon oc = mItems.get(position);

        // The title starts from the R.string.qpon_hoki label. A non-empty coupon id is added in
        // parentheses, e.g. the label followed by " (ABC123)".
        String title = String.format("%s", mContext.getString(R.string.qpon_hoki));
        if(oc.getCouponId() != null && oc.getCouponId().length() > 0) {
            title = String.format("%s (%s)", title, oc.getCouponId());
        }

        // The discount line is filled only for a positive amount, e.g. 5000 gives "Disc. 5,000" in an
        // English locale.
        if(oc.getCouponAmount() > 0) {
            String voucherStr = String.format("Disc. %s", mNumberFormat.format(oc.getCouponAmount()));
            holder.tvDetail.setText(voucherStr);
        } else {
            // Clearing is required because holders are recycled; otherwise an earlier row's
            // discount would stay visible.
            holder.tvDetail.setText("");
        }

        // Checked and disabled on every bind, so the box cannot be toggled and recycled rows never
        // carry an earlier state.
        holder.cbCheck.setChecked(true);
        holder.cbCheck.setEnabled(false);
        holder.tvTitle.setText(title);
    }

    @Override
    public int getItemCount() {
        int count = 0;

        // A null list counts as zero rows.
        if(mItems != null) count += mItems.size();

        return  count;
    }

    public static class QponCodeVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        final QponCodeAdapter adapter;
        final TextView tvTitle, tvDetail;
        final CheckBox cbCheck;

        public QponCodeVH(View itemView, QponCodeAdapter handler) {
            super(itemView);

            cbCheck = itemView.findViewById(R.id.cbCheck);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDetail = itemView.findViewById(R.id.tvDetail);

            adapter = handler;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (adapter.mCallback == null) {
                return;
            }

            // Passes the adapter position, or NO_POSITION (-1) if the holder is no longer bound to
            // a row.
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }
}
