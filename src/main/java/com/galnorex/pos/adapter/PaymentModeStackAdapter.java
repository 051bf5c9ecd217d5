/*
 * Feeds payment modes into a card stack view, where each card is tinted by its position and shows
 * the mode's name and an icon. onCreateView always builds a ColorItemViewHolder. bindView hands
 * the item and its position to that holder's onBind, which fills the card and installs a click
 * listener that forwards to the adapter's optional callback.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnorex.pos.R;
import com.galnorex.pos.model.db.PaymentMode;
import com.galnorex.pos.utils.ColorGenerator;
import com.galnorex.pos.utils.Helper;
import com.galnorex.pos.utils.cardstackview.CardStackView;
import com.galnorex.pos.utils.cardstackview.StackAdapter;

import java.util.Locale;

public class PaymentModeStackAdapter extends StackAdapter<PaymentMode>{
    /**
     * Static, so every instance shares it and each constructor overwrites it; holders resolve
     * icons with whichever context was stored last.
     */
    static Context mContext;
    private Callback mCallback;

    public PaymentModeStackAdapter(Context context) {
        super(context);
        mContext = context;
    }

    public void setCallback(Callback callback){
        mCallback = callback;
    }

    @Override
    public void bindView(PaymentMode data, int position, CardStackView.ViewHolder holder) {
        // Holders of any other type are left unbound, and this adapter only creates
        // ColorItemViewHolder.
        if (holder instanceof ColorItemViewHolder) {
            ColorItemViewHolder h = (ColorItemViewHolder) holder;
            h.onBind(data, position);
        }
    }

    @Override
    protected CardStackView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.stack_item_payment_mode, parent, false);
        return new ColorItemViewHolder(view, this);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same constant, so the stack has a single view type.
        return R.layout.stack_item_store;
    }

    static class ColorItemViewHolder extends CardStackView.ViewHolder {
        View mLayout;
        TextView mTvName;
        ImageView mIvIcon;

        final PaymentModeStackAdapter adapter;

        public ColorItemViewHolder(View view, PaymentModeStackAdapter adapter) {
            super(view);
            mLayout = view.findViewById(R.id.frame_list_card_item);
            mIvIcon = view.findViewById(R.id.ivIcon);
            mTvName = view.findViewById(R.id.tvName);
            this.adapter = adapter;
        }

        public void onBind(PaymentMode data, int position) {
            // SRC_IN keeps the background drawable's shape but replaces its colour with the
            // palette colour for this position, so a given position always gets the same colour.
            mLayout.getBackground().setColorFilter(ColorGenerator.STORE.getColor(position), PorterDuff.Mode.SRC_IN);
            mTvName.setText(data.getName());

            // Set image
            int resImageId = Helper.getResourceID(String.format("ic_payment_mode_%s",
                    data.getPaymentTypeId().toLowerCase(Locale.ROOT)), "drawable", mContext);
            // The icon name is ic_payment_mode_ plus the type id lowercased with Locale.ROOT. A
            // result of 0 is treated as not found and falls back to ic_payment_mode_ct.
            if(resImageId == 0) resImageId = R.drawable.ic_payment_mode_ct;
            mIvIcon.setImageResource(resImageId);

            // Set click listener
            itemView.findViewById(R.id.frame_list_card_item)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener is replaced on each bind and reports the position
                            // captured at bind time, not one read when the tap happens. Nothing is
                            // reported while no callback is set.
                            if(adapter.mCallback == null) return;
                            adapter.mCallback.onItemClicked(position);
                        }
                    });
        }

        /**
         * Expanding or collapsing a card triggers no extra work here.
         */
        @Override
        public void onItemExpand(boolean b) {

        }
    }

    public interface Callback{
        void onItemClicked(int index);
    }
}
