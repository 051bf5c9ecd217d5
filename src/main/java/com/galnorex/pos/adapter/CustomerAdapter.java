/*
 * Shows customers from a Realm query result as rows with a letter avatar, a name, a contact line
 * and a type line. updateData swaps in a new result set and redraws every row. Tapping the row
 * reports onItemClicked, and tapping the action button reports onActionClicked along with that
 * button; both carry only the adapter position, so the receiver reads the customer from the same
 * results. A customer's name turns red when their membership has an expiry date that has already
 * passed.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.db.Customer;
import com.galnorex.pos.utils.ColorGenerator;
import com.galnorex.pos.utils.textdrawable.TextDrawable;

import io.realm.RealmResults;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import mehdi.sakout.fancybuttons.FancyButton;

import org.joda.time.LocalDate;

public class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.CustomerVH> {

    public interface Callback{
        void onItemClicked(int position);
        void onActionClicked(int position, View view);
    }

    public static class CustomerVH extends RecyclerView.ViewHolder implements View.OnClickListener{
        final ImageView ivPhoto;
        final TextView tvName;
        final TextView tvContact;
        final TextView tvType;
        final FancyButton btnAction;

        final CustomerAdapter adapter;
        /**
         * The FancyButton and the row root both use this holder as their listener, and onClick
         * tells them apart by the type of the view.
         */
        public CustomerVH(@NonNull View v, CustomerAdapter adapter) {
            super(v);

            ivPhoto = v.findViewById(R.id.ivPhoto);
            tvName = v.findViewById(R.id.tvName);
            tvContact = v.findViewById(R.id.tvContact);
            tvType = v.findViewById(R.id.tvType);
            btnAction = v.findViewById(R.id.btnAction);

            this.adapter = adapter;
            btnAction.setOnClickListener(this);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(adapter.mCallback == null) return;

            // A FancyButton source means the action button; any other source is treated as a tap
            // on the row.
            if(view instanceof FancyButton){
                adapter.mCallback.onActionClicked(getAdapterPosition(), view);
            } else {
                adapter.mCallback.onItemClicked(getAdapterPosition());
            }
        }
    }

    /**
     * Live Realm results, indexed directly by adapter position; null means no rows.
     */
    private RealmResults<Customer> mItems;
    private Callback mCallback;

    private NumberFormat mNumberFormat;
    private DateFormat mDateFormat;

    private Context mContext;
    public CustomerAdapter(Context context, RealmResults<Customer> items) {
        mItems = items;

        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
        // Full date including the year, used for the membership expiry appended to the type line.
        mDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

        mContext = context;
    }

    public void updateData(RealmResults<Customer> items){
        mItems = items;
        notifyDataSetChanged();
    }

    public void setCallback(Callback callback){
        mCallback = callback;
    }

    @Override
    public CustomerVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_customer, parent, false);
        return new CustomerVH(v, this);
    }

    @Override
    public void onBindViewHolder(final CustomerVH holder, int position) {
        Customer item = mItems.get(position);

        holder.tvName.setText(item.getName());

        // With email and phone the line reads "E. a   P. b"; with email only, "E. a " with a
        // trailing space; with phone only, "P. b"; with neither, "-".
        if(item.getEmail() != null && item.getEmail().length() > 0){
            if(item.getPhone() != null && item.getPhone().length() > 0){
                holder.tvContact.setText(String.format("E. %s   P. %s", item.getEmail(), item.getPhone()));
            } else {
                holder.tvContact.setText(String.format("E. %s ", item.getEmail()));
            }
        } else if(item.getPhone() != null && item.getPhone().length() > 0){
            holder.tvContact.setText(String.format("P. %s", item.getPhone()));
        } else {
            holder.tvContact.setText("-");
        }

        // With a customer type, the type name is upper-cased only when a code is appended, for
        // example "VIP (C01)"; without a code it keeps its stored case. Without a type the label
        // is "Guest", or for example "Guest (C01)".
        if(item.getCustomerType() != null){
            if(item.getCode() != null && item.getCode().length() > 0) {
                holder.tvType.setText(String.format("%s (%s)", item.getCustomerType().getName().toUpperCase(), item.getCode()));
            } else {
                holder.tvType.setText(item.getCustomerType().getName());
            }
        } else {
            if(item.getCode() != null && item.getCode().length() > 0) {
                holder.tvType.setText(String.format("%s (%s)", "Guest", item.getCode()));
            } else {
                holder.tvType.setText("Guest");
            }
        }

        // Reset first because a recycled row may still be red from an expired member.
        holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.dark_grey));
        if(item.isMembershipHasExpiry()){
            // new LocalDate().toDate() is midnight at the start of today in the default time zone,
            // so an expiry on any earlier day turns the name red, while an expiry falling today
            // does not.
            if(item.getMembershipExpiry().before(new LocalDate().toDate())){
                holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.bootstrap_brand_danger));
            }
            // Appended to the type text built above, for example "Guest (Exp. …)", and shown for
            // every membership that has an expiry, lapsed or not.
            holder.tvType.setText(String.format("%s (Exp. %s)", holder.tvType.getText(), mDateFormat.format(item.getMembershipExpiry())));
        }

        // The avatar is the first character of the name on a round badge, and
        // ColorGenerator.DEFAULT picks the badge colour from the whole name.
        TextDrawable photo = TextDrawable.builder()
                .round()
                .build(String.valueOf(item.getName().charAt(0)), ColorGenerator.DEFAULT.getColor(item.getName()));
        holder.ivPhoto.setImageDrawable(photo);
    }

    @Override
    public int getItemCount() {
        int count = 0;

        // A null result set is shown as an empty list.
        if(mItems == null){
            return count;
        }

        count += mItems.size();

        return count;
    }
}
