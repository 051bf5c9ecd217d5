/*
 * ArrayAdapter for BankWithID items that shows only each bank's name. It uses the same
 * listitem_bank_name row for the closed spinner and for its drop-down list.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.BankWithID;

import java.util.List;

public class BankNameAdapter extends ArrayAdapter<BankWithID> {
    Context mContext;
    List<BankWithID> mItems;

    public BankNameAdapter(Context context, int resource, List<BankWithID> items) {
        super(context, resource, items);
        mContext = context;
        mItems = items;
    }

    /**
     * Builds a fresh row on each call and sets its text from mItems, which is the same list given
     * to the ArrayAdapter, so position must lie within that list.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.listitem_bank_name, parent, false);
        TextView tvBankName = (TextView) row.findViewById(R.id.tvBankName);
        tvBankName.setText(mItems.get(position).getName());
        return row;
    }

    /**
     * Routed through getCustomView so drop-down rows match the closed view.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * Uses the same row as the drop-down, so the selected item looks identical to its list entry.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }
}
