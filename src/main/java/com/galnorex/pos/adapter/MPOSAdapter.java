/*
 * Lists MPOS settings entries from a Realm result set, each row showing the name, the payment mode
 * name and an on or off icon chosen by isActivated. Rows reuse views through a ViewHolder kept in
 * the view's tag. Counts and lookups go through this class's own items field rather than the
 * ArrayAdapter's storage.
 */
package com.galnorex.pos.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galnorex.pos.R;
import com.galnorex.pos.model.db.MPOS;

import io.realm.RealmResults;

public class MPOSAdapter extends ArrayAdapter<MPOS> {
    protected static final String TAG = MPOSAdapter.class.getSimpleName();

    private final FragmentActivity context;
    private RealmResults<MPOS> items;

    public MPOSAdapter(FragmentActivity context, RealmResults<MPOS> items) {
        super(context, R.layout.listitem_setting_mpos, items);
        this.context = context;
        this.items = items;
    }

    static class ViewHolder {
        public TextView tvTitle;
        public TextView tvPaymentType;
        public ImageView ivActivated;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View vg = view;
        ViewHolder vh;

        if (vg == null) {
            LayoutInflater li = context.getLayoutInflater();
            // A null parent means the root's layout params from the XML are not applied.
            vg = li.inflate(R.layout.listitem_setting_mpos, null);
            vh = new ViewHolder();
            vh.ivActivated = vg.findViewById(R.id.ivActivated);
            vh.tvTitle = vg.findViewById(R.id.tvTitle);
            vh.tvPaymentType = vg.findViewById(R.id.tvPaymentType);
            vg.setTag(vh);
        }

        vh = (ViewHolder) vg.getTag();
        MPOS mMPOS = getItem(position);
        vh.tvTitle.setText(mMPOS.getName());
        vh.tvPaymentType.setText(mMPOS.getPaymentModeName());
        // Both branches set the icon so a recycled row never keeps the previous state.
        if (mMPOS.isActivated())
            vh.ivActivated.setImageResource(R.drawable.ic_action_on);
        else
            vh.ivActivated.setImageResource(R.drawable.ic_action_off);
        return vg;
    }

    /**
     * Swaps only this class's reference, while ArrayAdapter's storage still holds the
     * constructor's results, which matters for any inherited method that bypasses getCount and
     * getItem.
     */
    public void updateData(RealmResults<MPOS> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null result set shows an empty list.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public MPOS getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever an entry moves.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }
}
