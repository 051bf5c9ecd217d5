/*
 * Shows a grid of PPOB services, each with an icon and a name, and reports taps by position
 * through Callback. The icon depends on the service id and on one shared enabled flag.
 * enableService switches every recognised service between a colored and a grey icon and rebinds
 * the whole grid. updateData swaps in a new list; a null list shows no items.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.PPOBService;

import java.util.List;

public class ServicesPPOBAdapter extends RecyclerView.Adapter<ServicesPPOBAdapter.PpobServiceVH> {

  private Context mContext;
  private List<PPOBService> mItems;
  private Callback mCallback;
  /**
   * Starts false, so icons stay grey until enableService(true) is called.
   */
  private boolean mIsEnable;

  public ServicesPPOBAdapter(Context context, List<PPOBService> list) {
    this.mItems = list;
    this.mContext = context;
  }

  public void setCallback(Callback callback) {
    this.mCallback = callback;
  }

  @Override public PpobServiceVH onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.griditem_ppob_services, parent, false);
    // The grid item layout's root must be a LinearLayout for this cast to succeed.
    return new PpobServiceVH((LinearLayout) view, this);
  }

  @Override public void onBindViewHolder(PpobServiceVH holder, int position) {
    PPOBService service = mItems.get(position);
    // Ids "0" to "4" each map to their own colored and grey icon pair. A null, empty or other id
    // sets no icon, so a recycled holder keeps the icon of the service it last showed.
    if (service.getIdService() == null || service.getIdService().length() <= 0) {
      // no service id: the icon is left unchanged
    } else if (service.getIdService().equals("0")) {
      if (mIsEnable) {
        holder.ivPpob.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_tagihan));
      } else {
        holder.ivPpob.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_tagihan_grey));
      }
    } else if (service.getIdService().equals("1")) {
      if (mIsEnable) {
        holder.ivPpob.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_pulsa));
      } else {
        holder.ivPpob.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_pulsa_grey));
      }
    } else if (service.getIdService().equals("2")) {
      if (mIsEnable) {
        holder.ivPpob.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_game));
      } else {
        holder.ivPpob.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_game_grey));
      }
    } else if (service.getIdService().equals("3")) {
      if (mIsEnable) {
        holder.ivPpob.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_ewallet));
      } else {
        holder.ivPpob.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_ewallet_grey));
      }
    } else if (service.getIdService().equals("4")) {
      if (mIsEnable) {
        holder.ivPpob.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_tiket));
      } else {
        holder.ivPpob.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_tiket_grey));
      }
    }

    holder.tvTitle.setText(service.getNameService());
  }

  @Override public int getItemCount() {
    // A null list counts as zero items.
    int count = 0;

    if (mItems != null) {
      count += mItems.size();
    }

    return count;
  }

  public void updateData(List<PPOBService> data) {
    this.mItems = data;
    notifyDataSetChanged();
  }

  /**
   * Redraws every cell, because the flag affects each row's icon.
   */
  public void enableService(boolean enabled) {
    this.mIsEnable = enabled;
    notifyDataSetChanged();
  }

  public PPOBService getItem(int position) {
    // Returns null when the list is null; otherwise a position outside the list throws from
    // List.get.
    return mItems == null ? null : mItems.get(position);
  }

  public interface Callback {
    void onItemClicked(int pos);
  }

  public static class PpobServiceVH extends RecyclerView.ViewHolder
      implements View.OnClickListener {
    /**
     * The adapter reference lets the click handler read a callback set later through setCallback.
     */
    public ServicesPPOBAdapter adapter;
    public ImageView ivPpob;
    public TextView tvTitle;

    public PpobServiceVH(LinearLayout v, ServicesPPOBAdapter adapter) {
      super(v);
      this.ivPpob = (ImageView) v.findViewById(R.id.ivPpobService);
      this.tvTitle = (TextView) v.findViewById(R.id.tvPpobService);
      this.adapter = adapter;
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      // Taps are ignored while no callback is set; the position may be NO_POSITION (-1) during
      // removal.
      if (adapter.mCallback == null) return;
      adapter.mCallback.onItemClicked(getAdapterPosition());
    }
  }
}
