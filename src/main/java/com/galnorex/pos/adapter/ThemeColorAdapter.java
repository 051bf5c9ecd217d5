/*
 * Shows theme colors as a list, with each row holding the color name and a round badge of its
 * first two characters filled with that theme's primary color. Data comes from the array given at
 * construction or through updateData. A tap on a row passes its adapter position to the Callback,
 * if one is set.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.ThemeColor;
import com.galnorex.pos.utils.Helper;
import com.galnorex.pos.utils.textdrawable.TextDrawable;

public class ThemeColorAdapter extends RecyclerView.Adapter<ThemeColorAdapter.CategoryVH> {

    private ThemeColor[] mItems;
    private Callback mCallback;

    /**
     * The context is not kept. init must not be null, since getItemCount reads its length.
     */
    public ThemeColorAdapter(Context context, ThemeColor[] init) {
        mItems = init;
    }

    /**
     * Swaps the whole array and redraws every row; no per-item change is reported.
     */
    public void updateData(ThemeColor[] update) {
        mItems = update;
        notifyDataSetChanged();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        public void onItemClicked(int position);
    }

    public static class CategoryVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvTitle;
        final ImageView ivPhoto;
        final ThemeColorAdapter adapter;

        public CategoryVH(View itemView, ThemeColorAdapter adapter) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            ivPhoto = (ImageView) itemView.findViewById(R.id.ivPhoto);
            this.adapter = adapter;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (adapter.mCallback == null) return;
            // Passes RecyclerView.NO_POSITION (-1) if the row is mid-layout or being removed.
            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }

    @Override
    public CategoryVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_theme_color, parent, false);
        return new CategoryVH(v, this);
    }

    @Override
    public void onBindViewHolder(CategoryVH holder, int position) {
        ThemeColor themeColor = mItems[position];
        holder.tvTitle.setText(themeColor.getName());

        //set text drawable
        String abbrevWord = Helper.getFirstTwoChars(themeColor.getName());
        // Badge text comes from the name and its fill from the primary color, so two themes whose
        // names start alike differ only by color.
        TextDrawable textDrawable = TextDrawable.builder()
            .round()
            .build(abbrevWord, themeColor.getPrimaryColor());
        holder.ivPhoto.setImageDrawable(textDrawable);
    }

    @Override
    public int getItemCount() {
        return mItems.length;
    }

}
