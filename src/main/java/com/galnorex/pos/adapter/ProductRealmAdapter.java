/*
 * Binds products from a RealmResults query into grid cells. The base RealmBasedRecyclerViewAdapter
 * owns realmResults and inflater, and with automaticUpdate it reacts to changes in the results.
 * Each cell shows the name, the sell price formatted for the default locale, and a variant marker.
 * The image is a Picasso-loaded photo or, with no photo URL, a square text placeholder. Clicks go
 * through the adapter's mCallback, which setCallback may replace at any time.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.db.Product;
import com.galnorex.pos.utils.textdrawable.TextDrawable;
import com.squareup.picasso.Picasso;

import io.realm.RealmBasedRecyclerViewAdapter;
import io.realm.RealmResults;
import io.realm.RealmViewHolder;

import java.text.NumberFormat;
import java.util.Locale;

public class ProductRealmAdapter extends RealmBasedRecyclerViewAdapter<Product, ProductRealmAdapter.ViewHolder> {
    private Context mContext;

    /**
     * This is an inner class, yet it still stores the adapter explicitly and reaches mCallback
     * through that field.
     */
    public class ViewHolder extends RealmViewHolder implements View.OnClickListener {
        public TextView tvTitle, tvPrice, tvVariant;
        public ImageView ivPhoto;

        public ProductRealmAdapter adapter;

        public ViewHolder(LinearLayout layout, ProductRealmAdapter handler) {
            super(layout);

            ivPhoto = layout.findViewById(R.id.ivPhoto);
            tvTitle = layout.findViewById(R.id.tvTitle);
            tvPrice = layout.findViewById(R.id.tvPrice);
            tvVariant = layout.findViewById(R.id.tvVariant);

            adapter = handler;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (adapter.mCallback == null) {
                return;
            }

            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }

    /**
     * The number format is fixed to the default locale at construction, so a later locale change
     * is not reflected.
     */
    public ProductRealmAdapter(Context context, RealmResults<Product> realmResults, boolean automaticUpdate, boolean animateResults) {
        super(context, realmResults, automaticUpdate, animateResults);
        mContext = context;
        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
    }

    @Override
    public ViewHolder onCreateRealmViewHolder(final ViewGroup parent, int viewType) {
        // The cast to LinearLayout on the next line requires the root of griditem_product to be a
        // LinearLayout; any other root throws ClassCastException.
        View view = inflater.inflate(R.layout.griditem_product, parent, false);

        ViewHolder vh = new ViewHolder((LinearLayout) view, this);
        return vh;
    }

    @Override
    public void onBindRealmViewHolder(final ViewHolder holder, final int position) {
        final Product p = realmResults.get(position);

        holder.tvTitle.setText(p.getName());
        // For example, a sell price of 15000 shows as "15,000" in an English locale.
        holder.tvPrice.setText(mNumberFormat.format(p.getSellPrice()));

        if(p.hasVariant()) {
            holder.tvVariant.setVisibility(View.VISIBLE);
        } else {
            holder.tvVariant.setVisibility(View.GONE);
        }

        // The photo request is tagged with the context, so Picasso requests can be paused or
        // cancelled as a group by that tag. fit() waits until the ImageView has been measured.
        if(p.getPhotoUrl() != null && !p.getPhotoUrl().isEmpty()) {
            Picasso.with(mContext)
                    .load(p.getPhotoUrl())
                    .centerInside()
                    .tag(getContext())
                    .fit().noFade()
                    .into(holder.ivPhoto);
        } else {
            // The placeholder text is at most two characters: "Tea" gives "Te", "A" gives "A" and
            // an empty name gives "".
            TextDrawable drawable = TextDrawable.builder()
                    .rect()
                    .build(p.getName().substring(0, Math.min(2, p.getName().length())), mContext.getResources().getColor(R.color.bootstrap_gray_light));
            // Cancels any pending load for this recycled view, so a photo requested for an earlier
            // product cannot overwrite the placeholder.
            Picasso.with(mContext).cancelRequest(holder.ivPhoto);
            holder.ivPhoto.setImageDrawable(drawable);
        }

    }

    public interface Callback {
        void onItemClicked(int position);
    }

    /**
     * Null until setCallback is called; while null, clicks do nothing.
     */
    private Callback mCallback;

    /**
     * Assigned in the constructor and used in onBindRealmViewHolder.
     */
    private NumberFormat mNumberFormat;

    public void setCallback(Callback callback) {
        mCallback = callback;
    }
}
