/*
 * Shows course lines as rows, each with its name and a count of its items. The list is held by
 * reference and bound by position. Row clicks pass the adapter position to an optional Callback.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.CourseLineDTO;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class FireOrderCourseLineAdapter extends RecyclerView.Adapter<FireOrderCourseLineAdapter.ViewVH> {

    private List<CourseLineDTO> mItems;
    private NumberFormat mNumberFormat;
    private Context mContext;
    private Callback mCallback;

    public FireOrderCourseLineAdapter(Context context, List<CourseLineDTO> items) {
        mContext = context;
        mItems = items;
        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public ViewVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_product_variant,
                parent, false);
        return new ViewVH(view, this);
    }

    @Override
    public void onBindViewHolder(ViewVH holder, int position) {
        CourseLineDTO item = mItems.get(position);

        holder.tvTitle.setText(item.getName());
        // The count is formatted with the default-locale number format, so a line with 3 items
        // shows "3 items".
        holder.tvDetail.setText(String.format("%s items", mNumberFormat.format(item.getItems().size())));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class ViewVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView tvTitle, tvDetail;
        final FireOrderCourseLineAdapter adapter;

        /**
         * Caches the title and detail views and forwards clicks to the adapter's callback.
         */
        public ViewVH(View itemView, FireOrderCourseLineAdapter adapter) {
            super(itemView);

            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDetail = (TextView) itemView.findViewById(R.id.tvDetail);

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
