/*
 * Lists printer devices with their name, address and an icon for the port type, and lets callers
 * add devices one at a time or replace the whole list. Rows are recycled through a ViewHolder kept
 * in the view's tag. getCount and getItem read this adapter's own items field, so both updateData
 * and addPrinterDevice work on that field and not on the list given to the superclass.
 */
package com.galnorex.pos.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galnorex.pos.R;
import com.galnorex.pos.model.PrinterDevice;
import com.galnorex.pos.utils.Helper;

import java.util.List;

public class PrinterDeviceAdapter extends ArrayAdapter<PrinterDevice> {
    protected static final String TAG = "PrinterDeviceAdapter";

    private List<PrinterDevice> items;
    private final FragmentActivity context;

    public PrinterDeviceAdapter(FragmentActivity context, List<PrinterDevice> items){
        super(context, R.layout.listitem_printer_device, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        if(rowView == null) {
            // A row is inflated only when no view is offered for reuse, and its child views are
            // cached in the tag.
            rowView = context.getLayoutInflater().inflate(R.layout.listitem_printer_device, null);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.ivIcon = rowView.findViewById(R.id.ivIcon);
            viewHolder.tvName = rowView.findViewById(R.id.tvName);
            viewHolder.tvAddress = rowView.findViewById(R.id.tvAddress);
            rowView.setTag(viewHolder);
        }

        // fill data
        ViewHolder holder = (ViewHolder) rowView.getTag();
        PrinterDevice item = getItem(position);
        holder.tvName.setText(item.getName());
        holder.tvAddress.setText(item.getAddress());

        // Set icon
        int iconId = Helper.getResourceID(String.format("ic_port_%s", item.getPortType().toLowerCase()), "drawable", context);
        // The icon name is ic_port_ plus the port type lowercased in the default locale, so a type
        // "USB" looks up ic_port_usb. A result of 0 is treated as not found and falls back to
        // ic_port_bt.
        if(iconId == 0) iconId = R.drawable.ic_port_bt;
        holder.ivIcon.setImageResource(iconId);

        return rowView;
    }

    public void addPrinterDevice(PrinterDevice printerDevice){
        // Duplicates are skipped using List.contains, which compares with equals. The list must be
        // non-null and allow adds. The list is redrawn even when nothing was added.
        if(!this.items.contains(printerDevice)) this.items.add(printerDevice);
        this.notifyDataSetChanged();
    }

    public void updateData(List<PrinterDevice> items){
        // Later adds go into this new list, and passing null shows an empty list.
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
    public PrinterDevice getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        public ImageView ivIcon;
        public TextView tvName;
        public TextView tvAddress;
    }

}
