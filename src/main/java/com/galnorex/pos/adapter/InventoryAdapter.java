/*
 * Shows inventory in sections, one section per product, whose rows are either that product's
 * variants or the product itself, filtered by a stock status. populateData copies Realm products
 * into ProductInventorySection and ProductInventoryItem lists. getSectionCount, getItemCount and
 * onBindViewHolder read only those lists. updateData must therefore set the status before
 * repopulating, and it then notifies the view. Headers bind nothing and use an empty layout. When
 * mHideStock is set, every row is treated as untracked and shows the infinity symbol and no stock
 * label.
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

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.beardedhen.androidbootstrap.BootstrapCircleThumbnail;
import com.galnorex.pos.R;
import com.galnorex.pos.model.db.Product;
import com.galnorex.pos.model.db.ProductVariant;
import com.galnorex.pos.utils.ColorGenerator;
import com.galnorex.pos.utils.Helper;
import com.galnorex.pos.utils.textdrawable.TextDrawable;
import com.galnorex.pos.view.LabelTextView;
import com.squareup.picasso.Picasso;

import io.realm.RealmResults;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class InventoryAdapter extends SectionedRecyclerViewAdapter<InventoryAdapter.MainVH> {
    private Context mContext;
    private List<ProductInventorySection> mListData;
    private NumberFormat mNumberFormat;
    private boolean mHideStock; // force to hide stock qty
    /**
     * 1 means low stock, 2 means out of stock, and any other value, including the starting 0,
     * means all stock.
     */
    private int mStockStatus;

    public InventoryAdapter(
            Context context,
            RealmResults<Product> listData,
            boolean hideStock) {
        super();
        mContext = context;
        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
        mHideStock = hideStock;
        // mStockStatus has not been assigned at this point, so the first population uses status 0
        // and shows every product.
        populateData(listData);
    }

    public void updateData(
            RealmResults<Product> listData,
            int stockStatus) {
        // The status must be set before populateData, which reads it while filtering.
        mStockStatus = stockStatus;
        populateData(listData);
        notifyDataSetChanged();
    }

    private void populateData(RealmResults<Product> listData) {
        int section = 0;
        // A new list is built on every call. With null input it stays empty, so getSectionCount
        // returns 0 rather than failing.
        mListData = new ArrayList<>();
        RealmResults<ProductVariant> pVariants;

        if (listData == null) return;

        for (Product product : listData) {
            ProductInventorySection pivSection = new ProductInventorySection();
            ProductInventoryItem pivItem;
            boolean validForStock = false; // whether the product passes the stock filter

            // The section number equals this section's index in mListData.
            pivSection.section = section;

            // For products with variants, the product's own query for the chosen status does the
            // filtering, and every variant it returns becomes a row.
            if (product.hasVariant()) {
                switch (mStockStatus) {
                    case 1: // low stock
                        pVariants = product.getLowStockVariants();
                        break;
                    case 2: // out of stock
                        pVariants = product.getOutOfStockVariants();
                        break;
                    case 0: // all stocks (by default)
                    default:
                        pVariants = product.getActiveVariants();
                        break;
                }

                for (ProductVariant pVariant : pVariants) {
                    pivItem = new ProductInventoryItem();

                    pivItem.name = product.getName();
                    pivItem.variantName = pVariant.getName();
                    pivItem.photoUrl = product.getPhotoUrl();
                    pivItem.price = pVariant.getSellPrice();
                    pivItem.sku = pVariant.getSku();

                    if (mHideStock) {
                        pivItem.isTrackInventory = false;
                    } else {
                        pivItem.isTrackInventory = product.isTrackInventory();
                    }

                    // Untracked rows keep stockQty and holdQty at 0; binding shows the infinity
                    // symbol for them instead.
                    if (pivItem.isTrackInventory) {
                        pivItem.stockQty = pVariant.getStockQty();
                        pivItem.holdQty = pVariant.getHoldQty();
                    }

                    pivSection.items.add(pivItem);
                }
            } else {
                // For plain products, status 1 keeps a product when stock is at or below its low
                // stock alert, e.g. stock 5 with alert 5 is shown and stock 6 is hidden. Status 2
                // keeps it at zero or negative stock, as for variants. Under any other status every
                // plain product is kept.
                validForStock = true;

                if (mStockStatus == 1) {
                    if (product.getStockQty() > product.getLowStockAlert()) {
                        validForStock = false;
                    }
                } else if (mStockStatus == 2) {
                    if (product.getStockQty() > 0) {
                        validForStock = false;
                    }
                }

                if (validForStock) {
                    pivItem = new ProductInventoryItem();

                    pivItem.name = product.getName();
                    pivItem.variantName = "";
                    pivItem.sku = product.getSku();
                    pivItem.photoUrl = product.getPhotoUrl();
                    pivItem.price = product.getSellPrice();
                    pivItem.stockQty = product.getStockQty();
                    pivItem.holdQty = product.getHoldQty();

                    if (mHideStock) {
                        pivItem.isTrackInventory = false;
                    } else {
                        pivItem.isTrackInventory = product.isTrackInventory();
                    }

                    pivSection.items.add(pivItem);
                }
            }

            // A product with no matching rows still adds a section with count 0, so section
            // indexes stay in step with the product order.
            pivSection.count = pivSection.items.size();
            mListData.add(pivSection);

            section += 1;
        }
    }

    @Override
    public int getSectionCount() {
        return mListData.size();
    }

    @Override
    public int getItemCount(int section) {
        return mListData.get(section).count;
    }

    @Override
    public void onBindHeaderViewHolder(MainVH holder, int section) {
    }

    @Override
    public void onBindViewHolder(MainVH holder, int section, int relativePosition, int absolutePosition) {
        ProductInventoryItem pvItem;
        String productName;
        String variantName;
        String photoUrl;
        String stockQty;
        String holdQty;

        // relativePosition indexes the rows within one product's section.
        pvItem = mListData.get(section).items.get(relativePosition);

        productName = pvItem.name;
        variantName = pvItem.variantName;

        // A variant "Red" with SKU "A1" shows "Red (*A1)", and a plain product with that SKU shows
        // "*A1". Without a SKU the variant name is shown, which is empty for a plain product.
        if (pvItem.sku != null && pvItem.sku.length() > 0) {
            if (pvItem.variantName != null && pvItem.variantName.length() > 0) {
                variantName = String.format("%s (*%s)", pvItem.variantName, pvItem.sku);
            } else {
                variantName = String.format("*%s", pvItem.sku);
            }
        }
        photoUrl = pvItem.photoUrl;
        stockQty = mNumberFormat.format(pvItem.stockQty);
        holdQty = mNumberFormat.format(pvItem.holdQty);
        // When inventory is not tracked, both the stock and the hold column show the infinity
        // symbol.
        if (!pvItem.isTrackInventory) {
            stockQty = mContext.getString(R.string.symbol_infinity);
            holdQty = stockQty;
        }

        // The label appears when available stock (stock minus hold) is 10 or less. It uses the
        // warning colour above 0 and the danger colour at 0 or below. For example, stock 12 with 4
        // held gives 8 and a warning, stock 3 with 3 held gives 0 and danger, and stock 20 with 5
        // held gives 15 and no label.
        if (pvItem.isTrackInventory && (pvItem.stockQty - pvItem.holdQty) <= 10) {
            holder.ltvStockStatus.setVisibility(View.VISIBLE);

            if ((pvItem.stockQty - pvItem.holdQty) > 0) {
                // warning
                holder.ltvStockStatus.setLabelBackgroundColor(
                        ContextCompat.getColor(
                                mContext,
                                R.color.bootstrap_brand_warning
                        )
                );
            } else {
                // danger
                holder.ltvStockStatus.setLabelBackgroundColor(
                        ContextCompat.getColor(
                                mContext,
                                R.color.bootstrap_brand_danger
                        )
                );
            }
        } else {
            holder.ltvStockStatus.setVisibility(View.GONE);
        }

        holder.tvName.setText(productName);
        holder.tvVariant.setText(variantName);
        holder.tvPrice.setText(mNumberFormat.format(pvItem.price));
        holder.tvStockQty.setText(stockQty);
        holder.tvHoldQty.setText(holdQty);

        // With a photo URL, Picasso loads the image. Otherwise a round TextDrawable shows the
        // name's first two characters, coloured from the product name. INVISIBLE keeps both views'
        // space, so the row layout is the same in either case.
        if (photoUrl != null && photoUrl.length() > 0) {
            Picasso.with(mContext)
                    .load(photoUrl)
                    .centerInside()
                    .tag(mContext)
                    .fit().noFade()
                    .into(holder.ivPhoto);

            holder.ivPhoto.setVisibility(View.VISIBLE);
            holder.ivText.setVisibility(View.INVISIBLE);
        } else {
            String displayName = Helper.getFirstTwoChars(productName);

            TextDrawable drawable =
                    TextDrawable.builder()
                            .round()
                            .build(displayName, ColorGenerator.DEFAULT.getColor(productName));

            holder.ivText.setImageDrawable(drawable);
            holder.ivPhoto.setVisibility(View.INVISIBLE);
            holder.ivText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public MainVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        int layout;

        // View type -2 is the header type, and headers get the empty layout; every other type gets
        // the inventory row.
        switch (viewType) {
            case -2: // section header
                layout = R.layout.listitem_empty;
                break;
            default:
                layout = R.layout.listitem_inventory;
                break;
        }
        view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);

        return new MainVH(view);
    }

    @Override
    public int getItemViewType(int section, int relativePosition, int absolutePosition) {
        // The base adapter's type is returned unchanged, so headers and rows keep the types that
        // onCreateViewHolder switches on.
        final int BINDING_TYPE_NORMAL = super.getItemViewType(section, relativePosition, absolutePosition);
        return BINDING_TYPE_NORMAL;
    }

    public static class MainVH extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public BootstrapCircleThumbnail ivPhoto;
        public ImageView ivText;
        public TextView tvName;
        public TextView tvVariant;
        public TextView tvPrice;
        public TextView tvStockQty;
        public TextView tvHoldQty;
        public LabelTextView ltvStockStatus;

        public MainVH(View itemView) {
            super(itemView);
            container =
                    (LinearLayout) itemView.findViewById(R.id.container);
            ivPhoto =
                    (BootstrapCircleThumbnail) itemView.findViewById(R.id.ivPhoto);
            ivText =
                    (ImageView) itemView.findViewById(R.id.ivText);
            tvName =
                    (TextView) itemView.findViewById(R.id.tvName);
            tvVariant =
                    (TextView) itemView.findViewById(R.id.tvVariant);
            tvPrice =
                    (TextView) itemView.findViewById(R.id.tvPrice);
            tvStockQty =
                    (TextView) itemView.findViewById(R.id.tvStockQty);
            tvHoldQty =
                    (TextView) itemView.findViewById(R.id.tvHoldQty);
            ltvStockStatus =
                    (LabelTextView) itemView.findViewById(R.id.ltvStockStatus);
        }
    }

    /**
     * Each row's display values are copied out of Realm objects into plain fields, so binding
     * never reads Realm.
     */
    class ProductInventoryItem {
        public String name; // product name
        public String variantName; // product variant name
        public String sku; // variant sku
        public String photoUrl; // photo path/url
        public double price; // selling price
        public double stockQty; // stock quantity
        public double holdQty; // hold stock quantity
        public boolean isTrackInventory;
    }

    /**
     * count holds items.size() as it was at the end of population, and getItemCount returns it.
     */
    class ProductInventorySection {
        public int section;
        public int count;
        public List<ProductInventoryItem> items = new ArrayList<>();
    }
}
