/*
 * Feeds transaction types to a spinner, showing each type's name in the same row layout for both
 * the closed view and the drop-down. The first entry is drawn grey and reported as not enabled,
 * and so is the second when the constructor flag isDisallowedAddInExType is true, so neither can
 * be picked. Data is set through updateData; until then the count is zero and getItem and
 * setDefault return null.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galnorex.pos.R;
import com.galnorex.pos.model.TransType;

import java.util.List;

public class TransTypeSpinnerAdapter extends ArrayAdapter<TransType> {

    Context mContext;
    boolean isDisallowedAddInExType;
    List<TransType> mItems;

    /**
     * No list is given to ArrayAdapter; items live in mItems, which stays null until updateData,
     * and getCount, getItem and getCustomView read mItems.
     */
    public TransTypeSpinnerAdapter(Context context, int textViewResourceId, boolean isDisallowedAddInExType) {
        super(context, textViewResourceId);
        mContext = context;
        this.isDisallowedAddInExType = isDisallowedAddInExType;
    }

    public View getCustomView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.listitem_spinner_name, parent, false);
        TextView label = (TextView) row.findViewById(R.id.tvSpinnerName);
        label.setText(mItems.get(position).getInExTransTypeNames());

        // The grey text must match isEnabled: both use position 0, plus position 1 when the flag
        // is set. Before API 23 the older Resources.getColor is used.
        if ((position == 0) || (isDisallowedAddInExType && position == 1)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                label.setTextColor(ContextCompat.getColor(mContext, R.color.grey));
            else
                label.setTextColor(mContext.getResources().getColor(R.color.grey));
        }

        return row;
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        int count = 0;
        if (mItems != null)
            count += mItems.size();
        return count;
    }

    @Override
    public boolean isEnabled(int position) {
        if ((position == 0) || (isDisallowedAddInExType && position == 1))
            return false;
        else
            return true;
    }

    public void updateData(List<TransType> update) {
        mItems = update;
        notifyDataSetChanged();
    }

    /**
     * Returns the first item, which isEnabled marks as not selectable. On an empty but non-null
     * list, get(0) throws IndexOutOfBoundsException.
     */
    public TransType setDefault() {
        if (mItems == null) return null;
        return mItems.get(0);
    }

    /**
     * Returns the matching type's own stored position, not its index in mItems. It returns 0 when
     * nothing matches or no list is set.
     */
    public int getSelected(long id) {
        if (mItems != null) {
            for (TransType transType: mItems) {
                if (transType.getId() == id)
                    return transType.getPosition();
            }
        }
        return 0;
    }

    @Override
    public TransType getItem(int position) {
        if (mItems == null) return null;
        return mItems.get(position);
    }

}
