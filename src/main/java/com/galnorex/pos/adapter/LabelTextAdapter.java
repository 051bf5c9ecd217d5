/*
 * Shows label and text pairs in a list, reusing row views through a ViewHolder kept in each row's
 * tag. Empty or null text appears as "-". Counts and lookups read this class's own items field,
 * and updateData refills that list in place before notifying.
 */
package com.galnorex.pos.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galnorex.pos.R;
import com.galnorex.pos.model.LabelText;

import java.util.List;

public class LabelTextAdapter extends ArrayAdapter<LabelText> {
    protected static final String TAG = LabelTextAdapter.class.getSimpleName();

    private final FragmentActivity context;
    private List<LabelText> items;

    public LabelTextAdapter(FragmentActivity context, List<LabelText> items) {
        super(context, R.layout.listitem_title_value, items);
        this.context = context;
        this.items = items;
    }

    static class ViewHolder {
        public TextView tvTitle;
        public TextView tvValue;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View vg = view;
        ViewHolder vh;

        if (vg == null) {
            LayoutInflater li = context.getLayoutInflater();
            // Inflated with a null parent, so the layout params on the XML root are not applied.
            vg = li.inflate(R.layout.listitem_title_value, null);
            vh = new ViewHolder();
            vh.tvTitle = vg.findViewById(R.id.tvTitle);
            vh.tvValue = vg.findViewById(R.id.tvValue);
            vg.setTag(vh);
        }

        // Read back for both new and reused rows, so the tag set above is what binds the views.
        vh = (ViewHolder) vg.getTag();
        LabelText item = getItem(position);

        vh.tvTitle.setText(item.getLabel());
        // A null or empty text becomes "-" so the value column is never blank.
        if (item.getText() == null || item.getText().length() == 0)
            vh.tvValue.setText("-");
        else
            vh.tvValue.setText(item.getText());
        return vg;
    }

    /**
     * Refills the list held since construction, which was also given to the ArrayAdapter
     * constructor, so that list must be mutable or clear() throws.
     */
    public void updateData(List<LabelText> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public LabelText getItem(int position) {
        return this.items.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

}
