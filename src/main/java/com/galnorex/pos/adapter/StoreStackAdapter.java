/*
 * Binds store records into cards of a stacked card view used to pick a store. onCreateView
 * inflates the store card layout, and bindView hands each Store to the holder's onBind, which sets
 * the card color, logo or initials, name, address, role, expiry text and frozen badge. A tap on a
 * card reads the context from the static weak reference and calls selectStore with the bound store
 * only when that context is a LoginActivity; otherwise the tap does nothing.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.beardedhen.androidbootstrap.BootstrapCircleThumbnail;
import com.galnorex.pos.LoginActivity;
import com.galnorex.pos.R;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.utils.ColorGenerator;
import com.galnorex.pos.utils.Helper;
import com.galnorex.pos.utils.cardstackview.CardStackView;
import com.galnorex.pos.utils.cardstackview.StackAdapter;
import com.galnorex.pos.utils.textdrawable.TextDrawable;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.joda.time.DateTime;

public class StoreStackAdapter extends StackAdapter<Store> {

    /**
     * Static so the static view holder can reach it. It weakly holds the context of the adapter
     * created most recently.
     */
    private static WeakReference<Context> mContextRef;

    /**
     * Each new instance replaces the shared reference, so taps on cards from any earlier instance
     * also go to this context.
     */
    public StoreStackAdapter(Context context) {
        super(context);
        mContextRef = new WeakReference<>(context);
    }

    static class ColorItemViewHolder extends CardStackView.ViewHolder {

        View mLayout;
        BootstrapCircleThumbnail mIvPhoto;
        ImageView mIvText;
        TextView mTvName;
        TextView mTvUrl;
        TextView mTvRole;
        TextView mTvExpiry;
        CardView mCvFrozenStore;

        public ColorItemViewHolder(View view) {
            super(view);
            mLayout = view.findViewById(R.id.frame_list_card_item);
            mIvPhoto = view.findViewById(R.id.ivPhoto);
            mIvText = view.findViewById(R.id.ivText);
            mTvName = view.findViewById(R.id.tvName);
            mTvUrl =  view.findViewById(R.id.tvUrl);
            mTvRole = view.findViewById(R.id.tvRole);
            mTvExpiry = view.findViewById(R.id.tvExpiry);
            mCvFrozenStore = (CardView)view.findViewById(R.id.cvFrozenStore);
        }

        @Override
        public void onItemExpand(boolean b) {
        }

        /**
         * An expiry date earlier than ten days from now, including dates already past, gets the
         * warning color for this position, and any later date gets the store color. The frozen
         * check further down can then repaint the card with the warning color, so a frozen store
         * always shows it whatever its expiry.
         */
        public void onBind(final Store data, int position) {

            DateFormat dateFormat = new SimpleDateFormat("E, dd MMM yyyy", Locale.getDefault());

            //set store card background based on store's expiry date
            if (data.getExpiryDate().before(new DateTime().plusDays(10).toDate()))
                mLayout.getBackground().setColorFilter(ColorGenerator.WARNING.getColor(position), PorterDuff.Mode.SRC_IN);
            else
                mLayout.getBackground().setColorFilter(ColorGenerator.STORE.getColor(position), PorterDuff.Mode.SRC_IN);

            // A non-empty logo URL is loaded into the round thumbnail by Picasso, tagged with the
            // context. The initials image is hidden with INVISIBLE, so it still keeps its space in
            // the layout.
            if (data.getLogoUrl() != null && data.getLogoUrl().length() > 0) {
                Picasso.with(getContext())
                    .load(data.getLogoUrl())
                    .centerInside()
                    .tag(getContext())
                    .fit()
                    .noFade()
                    .into(mIvPhoto);
                mIvPhoto.setVisibility(View.VISIBLE);
                mIvText.setVisibility(View.INVISIBLE);
            }
            else {
                // Without a logo, the first two characters of the name are drawn on a round badge
                // whose color is derived from the name.
                String abbrevWord = Helper.getFirstTwoChars(data.getName());
                TextDrawable textDrawable = TextDrawable.builder()
                    .round()
                    .build(abbrevWord, ColorGenerator.STORE.getColor(data.getName()));
                mIvText.setImageDrawable(textDrawable);
                mIvText.setVisibility(View.VISIBLE);
                mIvPhoto.setVisibility(View.INVISIBLE);
            }

            mTvName.setText(data.getName());
            // The address shown is the store's URL id with a fixed domain suffix appended.
            mTvUrl.setText(String.format("%s%s", data.getUrlId(), ".store.example"));
            mTvRole.setText(data.getRoleName());
            // Freemium stores show a fixed label in place of an expiry date, which otherwise uses
            // the weekday, day, short month and year pattern above.
            if (data.isFreemium()) {
                mTvExpiry.setText("FREEMIUM");
            }
            else {
                mTvExpiry.setText(String.format("Exp. %s",
                    dateFormat.format(data.getExpiryDate())));
            }

            //if this is frozen store, show frozen badge and use warning card color
            if (data.isFreezeStore()) {
                mCvFrozenStore.setVisibility(View.VISIBLE);
                mLayout.getBackground().setColorFilter(ColorGenerator.WARNING.getColor(position), PorterDuff.Mode.SRC_IN);
            }
            else
                mCvFrozenStore.setVisibility(View.GONE);

            // The listener is set again on every bind so it captures the store now bound to this
            // recycled holder.
            itemView.findViewById(R.id.frame_list_card_item).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Context context = mContextRef.get();
                        if (context instanceof LoginActivity) {
                            ((LoginActivity)context).selectStore(data);
                        }

                    }
                }
            );
        }
    }

    @Override protected CardStackView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        return new ColorItemViewHolder(getLayoutInflater().inflate(R.layout.stack_item_store, parent, false));
    }

    @Override public void bindView(Store data, int position, CardStackView.ViewHolder holder) {
        if (holder instanceof ColorItemViewHolder) {
            ((ColorItemViewHolder) holder).onBind(data, position);
        }
    }

    /**
     * Every position uses the same type, the layout id itself; onCreateView does not look at
     * viewType.
     */
    @Override public int getItemViewType(int position) {
        return R.layout.stack_item_store;
    }
}
