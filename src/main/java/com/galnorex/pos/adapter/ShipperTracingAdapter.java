/*
 * Binds shipment tracking steps to a RecyclerView in one of two layouts, chosen once at
 * construction: a compact horizontal strip, or a vertical timeline with dates, descriptions and
 * connector lines. updateData swaps in a new list together with the order's completed and
 * cancelled flags, which drive the vertical timeline's icons. In horizontal mode each icon comes
 * from the step's shipper code. In vertical mode it comes from the step's position and those two
 * flags. Taps on either holder type are passed to the optional Callback as adapter positions.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.shipper.Tracking;
import com.galnorex.pos.utils.Helper;

import java.util.List;

public class ShipperTracingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface Callback {
        void onItemClicked(int position);
    }

    private List<Tracking> mItems;
    /**
     * Fixed for the adapter's lifetime; it chooses both the inflated layout and the item count.
     */
    private boolean isHorizontal;
    private Context mContext;
    private Callback mCallback;
    private int count;
    /**
     * mIsCompleted and mIsCancelled stay false until updateData sets them, so a timeline bound
     * before that call draws row 0 as in progress.
     */
    private boolean mIsCompleted;
    private boolean mIsCancelled;

    public ShipperTracingAdapter(Context context, List<Tracking> items, boolean isHorizontal) {
        this.mContext = context;
        this.mItems = items;
        this.isHorizontal = isHorizontal;
    }

    public void updateData(List<Tracking> items, boolean isCompleted, boolean isCancelled) {
        mItems = items;
        mIsCompleted = isCompleted;
        mIsCancelled = isCancelled;
        notifyDataSetChanged();
    }

    /**
     * Maps a step's shipper code to an icon: "is_cancel" gives the void circle, "is_delivered" the
     * active-now circle, any other non-null code the inactive check, and a null code the active
     * check.
     */
    private int getImageIcon(String shipperCode) {
        int imageData = 0;

        if (shipperCode != null && !shipperCode.equals(1369)) {
            if (shipperCode.equals("is_cancel"))
                imageData = R.drawable.bxs_circle_void;
            else if (shipperCode.equals("is_delivered"))
                imageData = R.drawable.bxs_circle_active_now;
            else
                imageData = R.drawable.bxs_check_circle_inactive;
        } else
            imageData = R.drawable.bxs_check_circle_active;

        return imageData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isHorizontal) {
            // Each mode gets its own holder type, and onBindViewHolder tells them apart with
            // instanceof.
            View vHorizontal = LayoutInflater.from(mContext).inflate(R.layout.listitem_shipper_tracking_horizontal, parent, false);
            ShipperTrackingHorizontalVH vh = new ShipperTrackingHorizontalVH((ConstraintLayout) vHorizontal, this);
            return vh;
        } else {
            View vVertical = LayoutInflater.from(mContext).inflate(R.layout.listitem_shipper_tracking_vertical, parent, false);
            ShipperTrackingVerticalVH vh = new ShipperTrackingVerticalVH((ConstraintLayout) vVertical, this);
            return vh;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShipperTrackingHorizontalVH) {
            // The horizontal strip always reports five rows, so positions past the end of the list
            // are skipped and keep whatever the layout or a recycled holder already shows; with
            // three steps, rows 3 and 4 are not filled.
            if (position < mItems.size()) {
                final Tracking item = mItems.get(position);

                final int bgColor = mContext.getResources().getColor(R.color.accent);
                final int textColor = mContext.getResources().getColor(R.color.text_color);
                ShipperTrackingHorizontalVH vh = ((ShipperTrackingHorizontalVH) holder);
                vh.imgIcon.setImageResource(getImageIcon(item.getShipperCode()));
                // The horizontal row shows the stored date text as it is, while the vertical row
                // reformats the raw timestamp.
                vh.tvDate.setText(item.getFdateTime());
                vh.tvStatusOrder.setText(item.getTitle());

                vh.tvStatusOrder.setTextColor(textColor);
            }
        } else if (holder instanceof ShipperTrackingVerticalVH) {
            final Tracking item = mItems.get(position);

            final int bgColor = mContext.getResources().getColor(R.color.accent);
            final int textColor = mContext.getResources().getColor(R.color.text_color);
            ShipperTrackingVerticalVH vh = ((ShipperTrackingVerticalVH) holder);
            // Hidden on every bind so a recycled holder does not keep the highlight ring from row
            // 0.
            vh.imgCircleActive.setVisibility(View.INVISIBLE);
            // Reparses the raw timestamp from year-month-day with 24-hour time into day, short
            // month name, year and hours:minutes.
            String date = Helper.changeFormat(item.getDateTime(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy, HH:mm");
            vh.tvDate.setText(date);
            vh.tvStatusOrder.setText(item.getTitle());

            vh.tvStatusOrder.setTextColor(textColor);
            TextView tvDescription = vh.tvDescription;
            // The fromHtml overload that takes flags exists only from API 24 (N), so older devices
            // use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvDescription.setText(Html.fromHtml(item.getDescription(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvDescription.setText(Html.fromHtml(item.getDescription()));
            }
            // Turns web addresses in the description into tappable links after the HTML has been
            // applied.
            Linkify.addLinks(tvDescription, Linkify.WEB_URLS);


            // Reset to visible on each bind so a holder reused from the last row does not keep its
            // connector hidden.
            vh.line2.setVisibility(View.VISIBLE);

            //set default
            if (position == 0) {
                if (mIsCompleted) {
                    vh.imgIcon.setImageResource(R.drawable.bxs_check_circle_active);
                    vh.imgCircleActive.setVisibility(View.VISIBLE);
                }
                else if (mIsCancelled) {
                    vh.imgIcon.setImageResource(R.drawable.bxs_circle_void);
                    vh.imgCircleActive.setVisibility(View.VISIBLE);
                }
                else{
                    vh.imgIcon.setImageResource(R.drawable.bxs_circle_active_now);
                }
            }
            else {
                // The last row drops its connector and bottom padding so the timeline ends at the
                // final step.
                if (position == mItems.size() - 1){
                    vh.line2.setVisibility(View.GONE);
                    vh.blankPad.setVisibility(View.GONE);
                }

                // Once the order is completed or cancelled, every row after the first shows as
                // inactive; otherwise those rows show as active checks.
                if (mIsCompleted || mIsCancelled)
                    vh.imgIcon.setImageResource(R.drawable.bxs_check_circle_inactive);
                else
                    vh.imgIcon.setImageResource(R.drawable.bxs_check_circle_active);
                // Applies the same last-row test to the padding again, so rows other than the last
                // get it back after recycling.
                vh.blankPad.setVisibility(position == mItems.size() - 1 ? View.GONE : View.VISIBLE);
            }
            vh.tvDescription.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Example: in vertical mode with seven steps this returns 7; in horizontal mode it returns
        // 5 whatever the list size.
        count = 0;
        if (isHorizontal){
            count = 5;
        }
        else{
            count = mItems.size();
        }
        return count;
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public static class ShipperTrackingHorizontalVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvStatusOrder;
        public TextView tvDate;
        public ImageView imgIcon;
        public ImageView imgCircleActive;
        public View line2;
        public ConstraintLayout layoutParent;
        public ShipperTracingAdapter adapter;

        public ShipperTrackingHorizontalVH(ConstraintLayout v, ShipperTracingAdapter adapter) {
            super(v);

            tvStatusOrder = v.findViewById(R.id.tvStatusOrder);
            tvDate = v.findViewById(R.id.tvDate);
            imgIcon = v.findViewById(R.id.imgIcon);
            imgCircleActive = v.findViewById(R.id.circleActive);
            line2 = v.findViewById(R.id.cvLine2);
            layoutParent =  (ConstraintLayout) v.findViewById(R.id.layoutParent);
            this.adapter = adapter;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored until setCallback has supplied a listener.
            if (adapter.mCallback == null) return;
            // getAdapterPosition can be NO_POSITION (-1) if the tap lands while the row is being
            // removed or rebound, and the callback receives that value unchanged.
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }

    public static class ShipperTrackingVerticalVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvStatusOrder;
        public TextView tvDescription;
        public TextView tvDate;
        public ImageView imgIcon;
        public ImageView imgCircleActive;
        public View line2;
        public View blankPad;
        public ShipperTracingAdapter adapter;

        public ShipperTrackingVerticalVH(ConstraintLayout v, ShipperTracingAdapter adapter) {
            super(v);

            tvStatusOrder = v.findViewById(R.id.tvStatusOrder);
            tvDescription = v.findViewById(R.id.tvDescription);
            tvDate = v.findViewById(R.id.tvDate);
            imgIcon = v.findViewById(R.id.imgIcon);
            imgCircleActive = v.findViewById(R.id.circleActive);
            blankPad = v.findViewById(R.id.blankPad);
            line2 = v.findViewById(R.id.cvLine2);
            this.adapter = adapter;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (adapter.mCallback == null) return;
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }
}
