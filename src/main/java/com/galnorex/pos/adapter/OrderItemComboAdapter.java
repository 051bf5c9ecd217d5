/*
 * Lists the component products of one order item, one row each, pairing a quantity label such as
 * "2 x" with the product name. The name carries the additional price when it is above zero, and
 * the variant name on a second line when the product has a variant. Rows are read directly from
 * the item's product list on each bind, and a tap on a row's action button reports its position
 * through an optional Callback.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemProduct;

import java.text.NumberFormat;
import java.util.Locale;

import mehdi.sakout.fancybuttons.FancyButton;

public class OrderItemComboAdapter extends RecyclerView.Adapter<OrderItemComboAdapter.ComboItemVH> {

    /**
     * May be null or hold a null product list; either way getItemCount reports zero rows.
     */
    private SalesOrderItem mSalesOrderItem;
    private Context mContext;
    private NumberFormat mNumberFormat;

    public OrderItemComboAdapter(Context context, SalesOrderItem item){
        this.mSalesOrderItem = item;
        this.mContext = context;
        this.mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
    }

    public void updateData(SalesOrderItem item){
        this.mSalesOrderItem = item;
        notifyDataSetChanged();
    }

    public interface Callback {
        void onItemClicked(int position);
    }
    private Callback mCallback;
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public static class ComboItemVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvTitle, tvValue;
        public FancyButton btnAction;

        public OrderItemComboAdapter adapter;

        public ComboItemVH(LinearLayout linearLayout, OrderItemComboAdapter adapter) {
            super(linearLayout);
            tvTitle = (TextView)linearLayout.findViewById(R.id.tvTitle);
            tvValue = (TextView)linearLayout.findViewById(R.id.tvValue);
            btnAction = (FancyButton) linearLayout.findViewById(R.id.btnAction);
            this.adapter = adapter;
            // Only the action button reports taps; the rest of the row does nothing on click.
            btnAction.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(adapter.mCallback == null){
                return;
            }

            // The position can be RecyclerView.NO_POSITION while the list is changing; the
            // callback receives it unchanged.
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }

    @Override
    public ComboItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_orderitem_combo, parent, false);
        ComboItemVH vh = new ComboItemVH((LinearLayout) v, this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ComboItemVH vh, int position) {
        SalesOrderItemProduct item = mSalesOrderItem.getOrderItemProducts().get(position);
        vh.tvTitle.setText(String.format("%s x", mNumberFormat.format(item.getQty())));

        String itemProduct = String.format("%s", item.getItemName());
        // Extra charge for this product; it is shown only when above zero.
        double mAdditionalPrice = item.getAdditionalPrice(item);
        if(mAdditionalPrice > 0){
            // e.g. an extra charge of 1.5 turns the text into the name followed by " (+1.5)".
            itemProduct = String.format("%s (+%s)", itemProduct, mNumberFormat.format(mAdditionalPrice));
        }

        // A nonzero variant id rebuilds the text so the variant name sits on its own second line,
        // with any extra charge kept on the first line after the product name.
        if(item.getProductVariantId() != 0l){
            itemProduct = String.format("%s\n%s", item.getItemName(), item.getItemVariantName());
            if(mAdditionalPrice > 0){
                itemProduct = String.format("%s (+%s)\n%s", item.getItemName(), mNumberFormat.format(mAdditionalPrice), item.getItemVariantName());
            }
        }

        vh.tvValue.setText(itemProduct);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if(mSalesOrderItem != null && mSalesOrderItem.getOrderItemProducts() != null){
            count += mSalesOrderItem.getOrderItemProducts().size();
        }
        return count;
    }
}
