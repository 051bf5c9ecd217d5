/*
 * Shows an order grouped into course lines, one row per course line from the order. After them may
 * come one extra row, under the uncategorized label, listing order items not yet placed in any
 * course line. Each row's detail text is built at bind time by looking up the order items, and
 * optionally one of their component products, that a course line references by id. It writes lines
 * such as "2 x name - variant" with component products indented beneath. Rows alternate white and
 * light gray backgrounds by position, and a tap on a row reports its position through an optional
 * Callback.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.CourseLineDTO;
import com.galnorex.pos.model.CourseLineItemDTO;
import com.galnorex.pos.model.CourseLineOrderItemDTO;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemProduct;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class OrderItemCourseLineAdapter extends RecyclerView.Adapter<OrderItemCourseLineAdapter.OrderItemCourseLineVH> {

    /**
     * Single source for both the course lines and the unassigned items; null gives an empty list.
     */
    private SalesOrder mSalesOrder;
    private Context mContext;
    private NumberFormat mNumberFormat;

    public OrderItemCourseLineAdapter(Context context, SalesOrder salesOrder){
        this.mSalesOrder = salesOrder;
        this.mContext = context;
        this.mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
    }

    public void updateData(SalesOrder salesOrder){
        this.mSalesOrder = salesOrder;
        notifyDataSetChanged();
    }

    public interface Callback {
        void onItemClicked(int position);
    }
    private Callback mCallback;
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public static class OrderItemCourseLineVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        public LinearLayout container;
        public TextView tvGroup;
        public TextView tvDetails;

        public OrderItemCourseLineAdapter adapter;

        public OrderItemCourseLineVH(LinearLayout linearLayout, OrderItemCourseLineAdapter adapter) {
            super(linearLayout);
            container = (LinearLayout) linearLayout.findViewById(R.id.container);
            tvGroup = (TextView)linearLayout.findViewById(R.id.tvGroup);
            tvDetails = (TextView)linearLayout.findViewById(R.id.tvDetails);
            this.adapter = adapter;
            // The whole row is the click target, not a single child view.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(adapter.mCallback == null){
                return;
            }

            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }

    @Override
    public OrderItemCourseLineVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_orderitem_courseline, parent, false);
        OrderItemCourseLineVH vh = new OrderItemCourseLineVH((LinearLayout) v, this);
        return vh;
    }

    @Override
    public void onBindViewHolder(OrderItemCourseLineVH vh, int position) {

        if(mSalesOrder == null){
            return;
        }

        List<CourseLineDTO> courseLines = mSalesOrder.getCourseLines();
        // Positions below this count are course lines; the one position after them is the row for
        // unassigned items.
        int courseLinesSize = courseLines.size();

        // Even positions are white and odd ones light gray, e.g. with three course lines plus the
        // extra row, rows 0 and 2 are white and rows 1 and 3 gray.
        if(position%2 == 0){
            vh.container.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }
        else{
            vh.container.setBackgroundColor(ContextCompat.getColor(mContext, R.color.light_gray));
        }

        if(position < courseLinesSize){
            CourseLineDTO courseLine = courseLines.get(position);
            vh.tvGroup.setText(courseLine.getName());

            StringBuilder items = new StringBuilder();
            if(courseLine.getItems() != null && courseLine.getItems().size() > 0) {
                for(CourseLineItemDTO courseLineItem : courseLine.getItems()){
                    // Course line entries hold only ids; an entry whose order item is not found in
                    // the order adds no text.
                    SalesOrderItem saleOrderItem = mSalesOrder.getOrderItemById(courseLineItem.getOrderItemId());
                    if(saleOrderItem != null){

                        // The " - variant" suffix is added only when the variant name is
                        // non-empty.
                        if(saleOrderItem.getItemVariantName() != null && saleOrderItem.getItemVariantName().length() > 0) {
                            items.append(String.format("%s x %s - %s\n", mNumberFormat.format(saleOrderItem.getQty()), saleOrderItem.getItemName(), saleOrderItem.getItemVariantName()));
                        }
                        else{
                            items.append(String.format("%s x %s\n", mNumberFormat.format(saleOrderItem.getQty()), saleOrderItem.getItemName()));
                        }

                        // A non-empty product id narrows the entry to one component product of the
                        // order item, printed indented under it with the same variant rule.
                        if(courseLineItem.getOrderItemProductId() != null && courseLineItem.getOrderItemProductId().length() > 0) {
                            SalesOrderItemProduct orderItemProduct = saleOrderItem.getOrderItemProductById(courseLineItem.getOrderItemProductId());
                            if (orderItemProduct != null) {
                                if (orderItemProduct.getItemVariantName() != null && orderItemProduct.getItemVariantName().length() > 0) {
                                    items.append(String.format("      %s x %s - %s\n", mNumberFormat.format(orderItemProduct.getQty()), orderItemProduct.getItemName(), orderItemProduct.getItemVariantName()));
                                } else {
                                    items.append(String.format("      %s x %s\n", mNumberFormat.format(orderItemProduct.getQty()), orderItemProduct.getItemName()));
                                }
                            }
                        }

                        // A blank line separates each order item's block from the next.
                        items.append("\n");
                    }
                }
            }

            vh.tvDetails.setText(items.toString());
        }
        else{
            // Reached only for the extra row that getItemCount adds after the course lines.
            List<CourseLineOrderItemDTO> courseLineOrderItems = mSalesOrder.getAvailableCourseLineOrderItems();
            StringBuilder items = new StringBuilder();
            if(courseLineOrderItems != null && courseLineOrderItems.size() > 0){
                vh.tvGroup.setText(R.string.uncategorized);
                for(CourseLineOrderItemDTO availableCourseLineOrderItem: courseLineOrderItems){
                    items.append(String.format("%s x %s\n", mNumberFormat.format(availableCourseLineOrderItem.getOrderItemQty()), availableCourseLineOrderItem.getOrderItemName()));

                    // The indented sub-line is written only when the product quantity is above
                    // zero and the product name is non-empty.
                    if(availableCourseLineOrderItem.getOrderItemProductQty() > 0 && availableCourseLineOrderItem.getOrderItemProductName() != null && availableCourseLineOrderItem.getOrderItemProductName().length() > 0){
                        items.append(String.format("      %s x %s\n", mNumberFormat.format(availableCourseLineOrderItem.getOrderItemProductQty()), availableCourseLineOrderItem.getOrderItemProductName()));
                    }

                    items.append("\n");
                }

                vh.tvDetails.setText(items.toString());
            }
            else{

                // Sets both texts to the empty string resource, so a recycled holder does not keep
                // a previous row's content.
                vh.tvGroup.setText(R.string.empty);
                vh.tvDetails.setText(R.string.empty);
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if(mSalesOrder != null){
            count += mSalesOrder.getCourseLines().size();
            // The extra row is added only when at least one course line exists and some items are
            // unassigned, e.g. two course lines plus unassigned items give three rows, while no
            // course lines give zero rows.
            if(count > 0 && mSalesOrder.getAvailableCourseLineOrderItems().size() > 0){
                count++;
            }
        }
        return count;
    }
}
