/*
 * Fills a list view with printers from a Realm query, one row per printer showing its name,
 * series, connection target and an on/off icon for whether it is activated. Rows are recycled
 * through a ViewHolder kept in the view's tag. getCount and getItem read this adapter's own items
 * field, so updateData can swap in new results without changing the list given to the superclass.
 */
package com.galnorex.pos.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galnorex.pos.R;
import com.galnorex.pos.model.db.Printer;

import io.realm.RealmResults;

public class PrinterAdapter extends ArrayAdapter<Printer> {
    protected static final String TAG = "PrinterAdapter";

    private RealmResults<Printer> items;
    private final FragmentActivity context;

    public PrinterAdapter(FragmentActivity context, RealmResults<Printer> items){
        super(context, R.layout.listitem_setting_printer, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        if(rowView == null) {
            // A row is inflated only when none is offered for reuse; its child views are looked up
            // once and kept in the tag.
            rowView = context.getLayoutInflater().inflate(R.layout.listitem_setting_printer, null);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.ivActivated = rowView.findViewById(R.id.ivActivated);
            viewHolder.tvTitle = rowView.findViewById(R.id.tvTitle);
            viewHolder.tvModel = rowView.findViewById(R.id.tvModel);
            viewHolder.tvConnection = rowView.findViewById(R.id.tvConnection);
            rowView.setTag(viewHolder);
        }

        // fill data
        ViewHolder holder = (ViewHolder) rowView.getTag();
        // This uses the overridden getItem, so it reads the results most recently passed to
        // updateData.
        Printer item = getItem(position);
        holder.tvTitle.setText(item.getName());
        holder.tvModel.setText(item.getSeriesName());
        holder.tvConnection.setText(item.getDeviceDestination());

        // Both branches set an image, so a recycled row never keeps the previous printer's icon.
        if(item.isActivated()) holder.ivActivated
                .setImageResource(R.drawable.ic_action_on);
        else holder.ivActivated.setImageResource(R.drawable.ic_action_off);

        return rowView;
    }

    /**
     * Replaces the backing results and redraws; passing null shows an empty list because getCount
     * then returns 0.
     */
    public void updateData(RealmResults<Printer> items){
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public int getCount() {
        if(items == null) return 0;
        return items.size();
    }

    @Override
    public Printer getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change when rows shift.
        return position;
    }

    static class ViewHolder {
        public ImageView ivActivated;
        public TextView tvTitle;
        public TextView tvModel;
        public TextView tvConnection;
    }
}
