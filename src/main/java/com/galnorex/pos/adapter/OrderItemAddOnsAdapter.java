/*
 * Shows a list of order-item add-ons, one row each, with the add-on's name, its quantity in an
 * editable field, and quantity times unit price as the row value. The minus and plus buttons and
 * the keyboard's done, search or Enter action change the add-on object's quantity in place. They
 * then redraw only that row's two fields, without notifying the adapter. These edits act only when
 * the host fragment is a PointOfSaleFragment, and each edit path first refuses with an error
 * message when the order's remark contains "QPON". Taps on the remove button go to a registered
 * Callback with the row position and the clicked view.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.galnorex.pos.PointOfSaleFragment;
import com.galnorex.pos.R;
import com.galnorex.pos.model.SalesOrderItemAddOnAdp;
import com.galnorex.pos.model.db.SalesOrder;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Locale;

public class OrderItemAddOnsAdapter extends RecyclerView.Adapter<OrderItemAddOnsAdapter.OrderItemAddOnsVH> {

    /**
     * Backing list whose objects the quantity controls change directly, so anyone holding the same
     * list sees the new quantities; null is treated as empty by getItemCount.
     */
    private ArrayList<SalesOrderItemAddOnAdp> mSalesOrderItemAddOnAdp;
    private Context mContext;
    /**
     * Formats and parses quantities and totals with the device's default locale, so typed
     * quantities must use that locale's separators to parse.
     */
    private NumberFormat mNumberFormat;
    /**
     * Host fragment; quantity edits and error messages only take effect when it is a
     * PointOfSaleFragment.
     */
    private Fragment mFragment;
    /**
     * Order whose remark can lock add-on quantities; when it is null, edits go through.
     */
    private SalesOrder mSalesOrder;

    public OrderItemAddOnsAdapter(Context context, SalesOrder salesOrder, ArrayList<SalesOrderItemAddOnAdp> salesOrderItemAddOns, Fragment fragment){
        this.mSalesOrderItemAddOnAdp = salesOrderItemAddOns;
        this.mContext = context;
        this.mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
        this.mFragment = fragment;
        this.mSalesOrder = salesOrder;
    }

    /**
     * Swaps in a new order and list and redraws every row, so each field re-reads its quantity
     * from the new objects.
     */
    public void updateData(SalesOrder salesOrder, ArrayList<SalesOrderItemAddOnAdp> salesOrderItemAddOns){
        this.mSalesOrder = salesOrder;
        this.mSalesOrderItemAddOnAdp = salesOrderItemAddOns;
        notifyDataSetChanged();
    }

    public interface Callback {
        void onItemClicked(int position, View view);
    }
    /**
     * Optional; while unset, remove taps are ignored.
     */
    private Callback mCallback;
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public static class OrderItemAddOnsVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvTitleAddOns, tvValueAddOns;
        public ShapeableImageView buttonMinAddOns;
        public TextInputEditText inputAddOns;
        public ShapeableImageView buttonPlusAddOns;
        public ShapeableImageView buttonRemoveAddOns;

        /**
         * Lets the static holder read the adapter's callback at click time, so a callback set
         * after the row was created is still used.
         */
        public OrderItemAddOnsAdapter adapter;

        public OrderItemAddOnsVH(LinearLayout linearLayout, OrderItemAddOnsAdapter adapter) {
            super(linearLayout);
            tvTitleAddOns = (TextView)linearLayout.findViewById(R.id.titleAddOns);
            tvValueAddOns = (TextView)linearLayout.findViewById(R.id.descriptionAddOns);
            buttonMinAddOns = (ShapeableImageView) linearLayout.findViewById(R.id.buttonMinAddOns);
            inputAddOns = (TextInputEditText) linearLayout.findViewById(R.id.inputAddOns);
            buttonPlusAddOns = (ShapeableImageView) linearLayout.findViewById(R.id.buttonPlusAddOns);
            buttonRemoveAddOns = linearLayout.findViewById(R.id.buttonRemoveAddOns);
            this.adapter = adapter;
            // Only the remove button is wired once here; the minus and plus buttons and the text
            // field get fresh listeners on every bind because they capture that row's add-on.
            buttonRemoveAddOns.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(adapter.mCallback == null){
                return;
            }

            // getAdapterPosition can be RecyclerView.NO_POSITION while the row is being removed or
            // the data was just replaced; that value is passed to the callback as is.
            adapter.mCallback.onItemClicked(getAdapterPosition(), v);
        }
    }

    @Override
    public OrderItemAddOnsVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_orderitem_addons, parent, false);
        OrderItemAddOnsVH vh = new OrderItemAddOnsVH((LinearLayout) v, this);
        return vh;
    }

    @Override
    public void onBindViewHolder(OrderItemAddOnsVH vh, int position) {

        SalesOrderItemAddOnAdp addOns = mSalesOrderItemAddOnAdp.get(position);
        // The field shows the quantity in the same locale format that the listeners later parse it
        // back from.
        vh.inputAddOns.setText(String.format("%s", mNumberFormat.format(addOns.getQty())));
        vh.tvTitleAddOns.setText(addOns.getName());
        // Row value is quantity times unit price, e.g. quantity 3 at price 2.5 shows 7.5 in the
        // locale's format.
        vh.tvValueAddOns.setText(mNumberFormat.format(addOns.getQty() * addOns.getPrice()));

        // Listeners are replaced on each bind, so a recycled holder always acts on the add-on at
        // its current position.
        vh.buttonMinAddOns.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(mFragment instanceof PointOfSaleFragment) {

                    try {

                        // A remark containing QPON locks add-on quantities; the null and length
                        // checks keep contains from being called on a missing remark.
                        if (mSalesOrder != null && mSalesOrder.getRemark() != null && mSalesOrder.getRemark().length() > 0 && mSalesOrder.getRemark().contains("QPON")){
                            showError(mContext.getString(R.string.cant_change_qty_addon));
                            return;
                        }

                        // The step starts from the text in the field, not from the model, so a
                        // typed but uncommitted value becomes the base.
                        double value = mNumberFormat.parse(vh.inputAddOns.getText().toString()).doubleValue();

                        // Decrement stops at 1: from 2 it goes to 1, while at 1 or below nothing
                        // changes.
                        if(value > 1){
                            addOns.setQty(value - 1);
                            vh.inputAddOns.setText(mNumberFormat.format(addOns.getQty()));
                            vh.tvValueAddOns.setText(mNumberFormat.format(addOns.getQty()*addOns.getPrice()));
                        }

                    } catch (ParseException e) {
                        // Unreadable text, such as an empty field, leaves both the quantity and
                        // the field as they are.
                        e.printStackTrace();
                    }
                }
            }
        });

        vh.buttonPlusAddOns.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(mFragment instanceof PointOfSaleFragment) {

                    try {

                        if (mSalesOrder != null && mSalesOrder.getRemark() != null && mSalesOrder.getRemark().length() > 0 && mSalesOrder.getRemark().contains("QPON")){
                            showError(mContext.getString(R.string.cant_change_qty_addon));
                            return;
                        }

                        double value = mNumberFormat.parse(vh.inputAddOns.getText().toString()).doubleValue();
                        // Increment only applies from 1 upward, so a field showing 0 or 0.5 cannot
                        // be raised with this button.
                        if(value >= 1){
                            addOns.setQty(value + 1);
                            vh.inputAddOns.setText(mNumberFormat.format(addOns.getQty()));
                            vh.tvValueAddOns.setText(mNumberFormat.format(addOns.getQty()*addOns.getPrice()));
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Commits a typed quantity when the keyboard sends search or done, or when an Enter
        // key-down event arrives.
        vh.inputAddOns.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                        || (actionId == EditorInfo.IME_ACTION_DONE)
                        || (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    if(mFragment instanceof PointOfSaleFragment) {

                        try {

                            if (mSalesOrder != null && mSalesOrder.getRemark() != null && mSalesOrder.getRemark().length() > 0 && mSalesOrder.getRemark().contains("QPON")){
                                showError(mContext.getString(R.string.cant_change_qty_addon));
                                // Puts the stored quantity back over the typed text, since the
                                // change is refused.
                                vh.inputAddOns.setText(mNumberFormat.format(addOns.getQty()));
                                return false;
                            }

                            double value = mNumberFormat.parse(vh.inputAddOns.getText().toString()).doubleValue();
                            // Typed values below 1 stay in the field but do not change the model,
                            // e.g. typing 0 leaves the add-on at its earlier quantity and total.
                            if(value >= 1){
                                addOns.setQty(value);
                                vh.inputAddOns.setText(mNumberFormat.format(addOns.getQty()));
                                vh.tvValueAddOns.setText(mNumberFormat.format(addOns.getQty()*addOns.getPrice()));
                                // Drops focus once a value is accepted, ending the edit.
                                vh.inputAddOns.clearFocus();
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                            // Puts the stored quantity back over text that could not be read.
                            vh.inputAddOns.setText(mNumberFormat.format(addOns.getQty()));
                        }
                    }

                    // The action counts as handled whether or not the quantity was accepted.
                    return true;
                }

                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if(mSalesOrderItemAddOnAdp != null){
            count += mSalesOrderItemAddOnAdp.size();
        }
        return count;
    }

    /**
     * Routes the message to the POS fragment's error display; with any other host the message is
     * dropped.
     */
    public void showError(String errMessage){
        if(mFragment instanceof PointOfSaleFragment){
            ((PointOfSaleFragment)mFragment).showError(errMessage);
        }
    }
}
