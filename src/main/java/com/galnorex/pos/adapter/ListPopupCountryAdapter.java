/*
 * Fills a popup list with country dial-code entries, each row showing the phone code, the country
 * name and a flag image that Glide loads from a URL. Row views are recycled through a ViewHolder
 * kept in the view's tag. Each holder remembers its current Glide target, so a reused row can
 * cancel its old flag load before it starts a new one.
 */
package com.galnorex.pos.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.imageview.ShapeableImageView;
import com.galnorex.pos.R;
import com.galnorex.pos.model.shareorder.CountryPrefix;

import java.util.List;

public class ListPopupCountryAdapter extends BaseAdapter {
    private List<CountryPrefix> items;

    public ListPopupCountryAdapter(List<CountryPrefix> countryPrefixList) {
        this.items = countryPrefixList;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    static class ViewHolder {
        TextView tvPrefix;
        TextView tvCountry;
        ShapeableImageView ivCountry;
        /**
         * The last target started for this holder, null until the first bind.
         */
        CustomTarget<Bitmap> flagTarget;

        ViewHolder(View view) {
            this.tvPrefix = view.findViewById(R.id.tvPrefix);
            this.tvCountry = view.findViewById(R.id.tvCountryName);
            this.ivCountry = view.findViewById(R.id.imageFlag);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            // A null parent on inflate means the root's layout params from the XML are not
            // applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pos_popup_country, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // items must be non-null here and in getCount.
        CountryPrefix mCountryPrefix = items.get(position);
        holder.tvPrefix.setText(mCountryPrefix.getPhoneCode());
        holder.tvCountry.setText(mCountryPrefix.getName());

        // The flag loads asynchronously into the holder captured here. Any earlier load for this
        // holder is cleared first, and the start and clear callbacks reset the image so the view
        // does not keep its previous bitmap.
        Glide.with(parent.getContext()).clear(holder.flagTarget);
        // Storing the returned target lets the clear call above cancel it on this row's next bind,
        // so a slow earlier download cannot land on a row that now shows another country.
        holder.flagTarget = Glide.with(parent.getContext())
                .asBitmap()
                .load(items.get(position).getFlagUrl())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Glide calls this on the main thread once the bitmap is decoded, and it
                        // writes to the holder captured at bind time.
                        holder.ivCountry.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        holder.ivCountry.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        holder.ivCountry.setImageDrawable(placeholder);
                    }
                });

        return convertView;
    }

}
