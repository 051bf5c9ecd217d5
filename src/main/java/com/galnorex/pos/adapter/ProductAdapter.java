/*
 * Shows combos and products together in one RecyclerView grid, with combos first and products
 * after them. Each cell has a name, a price, a stock count where it applies, and either a photo
 * loaded by Picasso or a two-letter placeholder. getItemCount and onBindViewHolder both split the
 * combined index at the combo count. The tap callback receives that combined index, so callers
 * must apply the same split to find the tapped item.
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

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductVH> {

    private RealmResults<Product> mProducts;
    private RealmResults<ProductCombo> mProductCombos;
    private Context mContext;
    private Callback mCallback;
    private NumberFormat mNumberFormat;
    /**
     * When true, stock counts are blanked for every product.
     */
    private boolean mHideStock;

    public ProductAdapter(Context context, RealmResults<Product> products, RealmResults<ProductCombo> productCombos, boolean hideStock) {
        mProducts = products;
        mProductCombos = productCombos;
        mContext = context;
        // Prices and stock numbers are formatted with the default locale's grouping and decimal
        // marks.
        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
        mHideStock = hideStock;
    }

    /**
     * Replaces both result sets and redraws the whole grid. Either set may be null and then counts
     * as empty.
     */
    public void updateData(RealmResults<Product> products, RealmResults<ProductCombo> productCombos){
        mProducts = products;
        mProductCombos = productCombos;
        notifyDataSetChanged();
    }

    public void setCallback(Callback callback){
        mCallback = callback;
    }

    @Override
    public ProductVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.griditem_product, parent, false);
        return new ProductVH((LinearLayout) v, this);
    }

    @Override
    public void onBindViewHolder(ProductVH holder, int position) {

        // Find out position by real item orders and retrieve that item
        int comboCount = 0;
        // Example: with 2 combos and 5 products, positions 0 and 1 are combos 0 and 1, and
        // position 4 is product 4 - 2 = 2.
        if(mProductCombos != null) comboCount = mProductCombos.size();

        // Combo item
        if(position < comboCount){
            ProductCombo combo = mProductCombos.get(position);

            holder.tvTitle.setText(combo.getName());
            holder.tvPrice.setText(mNumberFormat.format(combo.getSellPrice()));
            // Combos show no stock and no variant label. Both are cleared because the cell may be
            // recycled from a product.
            holder.tvStockQty.setText("");
            holder.tvVariant.setVisibility(View.GONE);

            if(combo.getPhotoUrl() == null || combo.getPhotoUrl().isEmpty()){
                String firstTwoChars = Helper.getFirstTwoChars(combo.getName());
                TextDrawable drawable = TextDrawable.builder().rect().build(firstTwoChars, ContextCompat.getColor(mContext, R.color.bootstrap_gray_light));

                // A pending load for this recycled view is cancelled first, so it cannot finish
                // later and overwrite the placeholder.
                Picasso.with(mContext).cancelRequest(holder.ivPhoto);

                holder.ivPhoto.setImageDrawable(drawable);
            }
            else {
                // fit() waits for the view's size and scales the image to it. The tag groups this
                // request with the others for the same context, so they can be paused or cancelled
                // together.
                Picasso.with(mContext)
                        .load(combo.getPhotoUrl())
                        .centerInside()
                        .tag(mContext)
                        .fit()
                        .noFade()
                        .into(holder.ivPhoto);
            }
        }
        // Product item
        else {
            // Subtracting the combo count maps the combined position back into the product
            // results.
            Product product = mProducts.get(position - comboCount);

            holder.tvTitle.setText(product.getName());
            holder.tvPrice.setText(mNumberFormat.format(product.getSellPrice()));

            if(product.hasVariant()) holder.tvVariant.setVisibility(View.VISIBLE);
            else holder.tvVariant.setVisibility(View.GONE);

            // Not track inventory or has variant item or no show stock
            if(!product.isTrackInventory() || product.hasVariant() || mHideStock){
                // Stock is left blank when inventory is not tracked, when the product has
                // variants, or when stock is hidden.
                holder.tvStockQty.setText("");
            }
            else
                holder.tvStockQty.setText(mNumberFormat.format(product.getStockQty() - product.getHoldQty()));

            // diset foto nya disini
            if(product.getPhotoUrl() == null || product.getPhotoUrl().isEmpty()){
                String firstTwoChars = Helper.getFirstTwoChars(product.getName());
                TextDrawable drawable = TextDrawable.builder().rect().build(firstTwoChars, ContextCompat.getColor(mContext, R.color.bootstrap_gray_light));

                Picasso.with(mContext).cancelRequest(holder.ivPhoto);

                holder.ivPhoto.setImageDrawable(drawable);
            }
            else {
                Picasso.with(mContext)
                        .load(product.getPhotoUrl())
                        .centerInside()
                        .tag(mContext)
                        .fit()
                        .noFade()
                        .into(holder.ivPhoto);
            }
        }
    }

    @Override
    public int getItemCount() {
        int itemOrderCount = 0;

        if(mProductCombos != null) itemOrderCount += mProductCombos.size();
        if(mProducts != null) itemOrderCount += mProducts.size();

        return itemOrderCount;
    }

    public static class ProductVH extends RecyclerView.ViewHolder implements View.OnClickListener{

        public ImageView ivPhoto;
        public TextView tvTitle;
        public TextView tvPrice;
        public TextView tvStockQty;
        public TextView tvVariant;

        public ProductAdapter adapter;

        public ProductVH(LinearLayout v, ProductAdapter adapter) {
            super(v);
            ivPhoto = (ImageView) v.findViewById(R.id.ivPhoto);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            tvPrice = (TextView) v.findViewById(R.id.tvPrice);
            tvStockQty = (TextView) v.findViewById(R.id.tvStockQty);
            tvVariant = (TextView) v.findViewById(R.id.tvVariant);

            this.adapter = adapter;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(adapter.mCallback == null) return;
            // The index is the combined combo-plus-product position, or NO_POSITION (-1) during a
            // pending update; nothing is sent without a callback.
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }

    public interface Callback{
        void onItemClicked(int index);
    }
}
