/*
 * Fills one PowerMenu popup row from an Action: an optional icon, the text, the text and icon
 * colours, and an optional divider. It reuses convertView when one is supplied and sets every view
 * state on each call, so a reused row never keeps the previous item's icon, colour or divider.
 * Colours are colour resource IDs resolved through ContextCompat, and default_color_text is used
 * when an Action gives none. The filled row is handed on to MenuBaseAdapter.getView.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.imageview.ShapeableImageView;
import com.galnorex.pos.R;
import com.galnorex.pos.model.Action;
import com.skydoves.powermenu.MenuBaseAdapter;

public class IconMenuAdapter extends MenuBaseAdapter<Action> {

    @Override
    public View getView(int index, View convertView, ViewGroup viewGroup) {
        Context context = viewGroup.getContext();

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_action_popup, viewGroup, false);
        }

        // getItem returns Object, hence the cast.
        Action item = (Action) getItem(index);

        LinearLayoutCompat divider =
                (LinearLayoutCompat) convertView.findViewById(R.id.divider);
        ShapeableImageView icon =
                convertView.findViewById(R.id.icon);
        TextView title =
                (TextView) convertView.findViewById(R.id.text);
        TextView tvId =
                (TextView) convertView.findViewById(R.id.tvId);

        // The icon is a drawable resource ID. When it is null the icon is set to GONE, so it takes
        // no space in the row.
        if (item.getIcon() != null) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(item.getIcon());
        } else {
            icon.setVisibility(View.GONE);
        }

        title.setText(item.getText());

        if (item.getTextColor() != null) {
            title.setTextColor(ContextCompat.getColor(context, item.getTextColor()));
        } else {
            title.setTextColor(ContextCompat.getColor(context, R.color.default_color_text));
        }

        // The tint is set even when the icon is hidden, so a reused row never carries an earlier
        // item's tint.
        if (item.getIconColor() != null) {
            icon.setColorFilter(ContextCompat.getColor(context, item.getIconColor()));
        } else {
            icon.setColorFilter(ContextCompat.getColor(context, R.color.default_color_text));
        }

        // Only an explicit true shows the divider; null and false both hide it.
        if (item.getDivider() != null) {
            if (item.getDivider() == true) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
        } else {
            divider.setVisibility(View.GONE);
        }

        // The view returned by MenuBaseAdapter.getView for the filled row is what the popup shows.
        return super.getView(index, convertView, viewGroup);
    }

}
