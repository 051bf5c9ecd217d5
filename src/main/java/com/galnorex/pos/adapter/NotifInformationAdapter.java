/*
 * Shows a list of strings as rows of rich text, parsing each string as HTML so that markup such as
 * bold text or links appears styled instead of as raw tags. Taps go to an optional Callback with
 * the row's adapter position, and the callback is read from the adapter when the tap happens.
 * updateData replaces the list and refreshes every row. The list must never be null, because
 * getItemCount reads its size directly.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;

import java.util.List;

public class NotifInformationAdapter extends RecyclerView.Adapter<NotifInformationAdapter.NotifInformationVH> {
    private List<String> mItems;
    private Context mContext;
    private Callback mCallback;

    public NotifInformationAdapter(Context context, List<String> listNews) {
        this.mContext = context;
        this.mItems = listNews;
    }

    /**
     * Keeps a reference to the given list instead of copying it; the full refresh rebinds every
     * visible row.
     */
    public void updateData(List<String> listNews) {
        this.mItems = listNews;
        notifyDataSetChanged();
    }

    @Override
    public NotifInformationVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_information, parent, false);
        return new NotifInformationVH(view, this);
    }

    @Override
    public void onBindViewHolder(NotifInformationVH holder, int position) {
        // FROM_HTML_MODE_COMPACT separates block elements with single line breaks instead of blank
        // lines, which keeps each row compact.
        Spanned description = HtmlCompat.fromHtml(mItems.get(position), HtmlCompat.FROM_HTML_MODE_COMPACT);
        holder.tvDescription.setText(description);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public static class NotifInformationVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvDescription;
        public NotifInformationAdapter adapter;

        public NotifInformationVH(View v, NotifInformationAdapter adapter) {
            super(v);
            tvDescription = (TextView)v.findViewById(R.id.tvDescription);

            this.adapter = adapter;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap before setCallback is called, or after the callback is set to null, does
            // nothing.
            if (adapter.mCallback == null)
                return;

            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }

    public interface Callback {
        void onItemClicked(int position);
    }
}
