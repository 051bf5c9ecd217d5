/*
 * Feeds a RecyclerView grid with one flat list built from two Realm result sets: combos take
 * positions 0 to comboCount-1 and products follow. onBindViewHolder maps a position to its source
 * by subtracting the combo count, and getItemCount adds the two sizes, so both methods depend on
 * that combos-first order. Each cell shows the name, a locale-formatted sell price and either a
 * Picasso-loaded photo or a gray tile with the name's first two characters. Taps go through the
 * holder to the optional Callback with the adapter position, which the receiver must map by the
 * same combos-first rule.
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
import com.galnorex.pos.model.db.Product;
import com.galnorex.pos.model.db.ProductCombo;
import com.galnorex.pos.utils.Helper;
import com.galnorex.pos.utils.textdrawable.TextDrawable;
import com.squareup.picasso.Picasso;

import io.realm.RealmResults;

import java.text.NumberFormat;
import java.util.Locale;

public class KioskProductAdapter extends RecyclerView.Adapter<KioskProductAdapter.ProductVH> {

    public interface Callback {
        void onItemClicked(int position);
    }

    /**
     * Used for the Picasso requests, as their tag, and for the colour lookup of the text tile.
     */
    private Context mContext;
    private RealmResults<Product> mProducts;
    private RealmResults<ProductCombo> mProductCombos;
    private Callback mCallback;
    /**
     * Built once for the default locale, so grouping follows it; 15000 may print as "15,000" or
     * "15.000".
     */
    private NumberFormat mNumberFormat;

    public KioskProductAdapter(Context context,
                               RealmResults<Product> products,
                               RealmResults<ProductCombo> pProductCombos) {
        this.mProducts = products;
        this.mProductCombos = pProductCombos;
        this.mContext = context;
        this.mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
    }

    /**
     * Replaces both result sets and redraws every cell; either may be null, which getItemCount
     * treats as empty.
     */
    public void updateData(RealmResults<Product> products,
                           RealmResults<ProductCombo> pProductCombos) {
        this.mProducts = products;
        this.mProductCombos = pProductCombos;
        notifyDataSetChanged();
    }

    /**
     * May be null, in which case taps are ignored.
     */
    public void setCallback(Callback pCallback) {
        this.mCallback = pCallback;
    }

    @Override
    public ProductVH onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        // The root is cast to LinearLayout because ProductVH takes one, so the layout's root must
        // stay that type.
        LinearLayout vg = (LinearLayout) li.inflate(R.layout.griditem_kiosk_product, parent, false);
        return new ProductVH(vg, this);
    }

    @Override
    public void onBindViewHolder(ProductVH holder, int position) {
        // Combos are listed first, followed by products
        int combo_count = mProductCombos != null ? mProductCombos.size() : 0;

        // With 3 combos, position 2 is the last combo and position 3 maps to product index 0.
        if (position < combo_count) {
            ProductCombo productCombo = mProductCombos.get(position);
            holder.tvTitle.setText(productCombo.getName());
            holder.tvPrice.setText(mNumberFormat.format(productCombo.getSellPrice()));
            // Combos never show the variant marker, and hiding it is needed because a recycled
            // holder may still show it from a product.
            holder.tvVariant.setVisibility(View.GONE);

            // Presence is tested on getPhotoUrl, but the image actually loaded comes from
            // getPhotoMDUrl.
            if (productCombo.getPhotoUrl() != null && !productCombo.getPhotoUrl().isEmpty()) {
                Picasso.with(mContext).load(productCombo.getPhotoMDUrl())
                        .fit()
                        .tag(mContext)
                        .noFade()
                        .into(holder.ivPhoto);
            } else {
                // Cancelling any pending load on this view keeps an earlier Picasso request from
                // replacing the text tile when it finishes.
                Picasso.with(mContext).cancelRequest(holder.ivPhoto);
                String pTwoChars = Helper.getFirstTwoChars(productCombo.getName());
                TextDrawable drawable = TextDrawable.builder()
                        .rect()
                        .build(pTwoChars, ContextCompat.getColor(mContext, R.color.bootstrap_gray_light));
                holder.ivPhoto.setImageDrawable(drawable);
            }
        } else {
            // Reached only when position is at least the combo count, which getItemCount allows
            // only when mProducts is non-null.
            Product product = mProducts.get(position - combo_count);
            holder.tvTitle.setText(product.getName());
            holder.tvPrice.setText(mNumberFormat.format(product.getSellPrice()));

            // Both branches set visibility so a recycled cell never keeps a stale marker.
            if (product.hasVariant())
                holder.tvVariant.setVisibility(View.VISIBLE);
            else
                holder.tvVariant.setVisibility(View.GONE);

            if (product.getPhotoUrl() != null && !product.getPhotoUrl().isEmpty()) {
                Picasso.with(mContext).load(product.getPhotoMDUrl())
                        .fit()
                        .tag(mContext)
                        .noFade()
                        .into(holder.ivPhoto);
            } else {
                Picasso.with(mContext).cancelRequest(holder.ivPhoto);
                String pTwoChars = Helper.getFirstTwoChars(product.getName());
                TextDrawable drawable = TextDrawable.builder()
                        .rect()
                        .build(pTwoChars, ContextCompat.getColor(mContext, R.color.bootstrap_gray_light));
                holder.ivPhoto.setImageDrawable(drawable);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null set adds nothing; 2 combos and null products give 2.
        int product_count = 0;

        if (mProductCombos != null) {
            product_count += mProductCombos.size();
        }
        if (mProducts != null) {
            product_count += mProducts.size();
        }
        return product_count;
    }

    public static class ProductVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView ivPhoto;
        public TextView tvTitle;
        public TextView tvPrice;
        public TextView tvVariant;
        public KioskProductAdapter adapter;

        public ProductVH(LinearLayout vg, KioskProductAdapter pAdapter) {
            super(vg);
            this.ivPhoto = vg.findViewById(R.id.ivPhoto);
            this.tvTitle = vg.findViewById(R.id.tvTitle);
            this.tvPrice = vg.findViewById(R.id.tvPrice);
            this.tvVariant = vg.findViewById(R.id.tvVariant);
            this.adapter = pAdapter;
            vg.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (adapter.mCallback == null) return;
            // getAdapterPosition can be NO_POSITION (-1) while the list is changing, and it is
            // forwarded unchanged.
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }
}
