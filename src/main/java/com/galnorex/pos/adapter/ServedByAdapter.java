/*
 * Lists ServedByDTO entries, each row showing the name as title and getCodeEmail as detail, and
 * reports taps by adapter position through an optional Callback. The list is used as given and
 * never replaced, so it must not be null, and changes to it need a notify call from whoever holds
 * it.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.ServedByDTO;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class ServedByAdapter extends RecyclerView.Adapter<ServedByAdapter.ServedByVH> {

  private Context mContext;
  private List<ServedByDTO> mItems;
  private Callback mCallback;
  private NumberFormat mNumberFormat;

  public ServedByAdapter(Context context, List<ServedByDTO> list) {
    this.mContext = context;
    this.mItems = list;
    this.mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
  }

  public void setCallback(Callback callback) {
    this.mCallback = callback;
  }

  @Override public ServedByVH onCreateViewHolder(ViewGroup parent, int viewType) {
    // Reuses the product variant row layout, which must contain tvTitle and tvDetail.
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.listitem_product_variant, parent, false);
    return new ServedByVH(v, this);
  }

  @Override public void onBindViewHolder(ServedByVH holder, int position) {
    ServedByDTO item = mItems.get(position);
    holder.tvTitle.setText(item.getName());
    holder.tvDetail.setText(item.getCodeEmail());
  }

  @Override public int getItemCount() {
    return mItems.size();
  }

  public static class ServedByVH extends RecyclerView.ViewHolder implements View.OnClickListener {

    final TextView tvTitle;
    final TextView tvDetail;
    final ServedByAdapter adapter;


    public ServedByVH(View itemView, ServedByAdapter adapter) {
      super(itemView);
      tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
      tvDetail = (TextView) itemView.findViewById(R.id.tvDetail);
      this.adapter = adapter;
      itemView.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
      // Taps do nothing until setCallback has been called; the position may be NO_POSITION (-1)
      // while the row is being removed.
      if (adapter.mCallback == null) return;
      adapter.mCallback.onItemClicked(getAdapterPosition());
    }
  }

  public interface Callback {
    void onItemClicked(int pos);
  }
}
