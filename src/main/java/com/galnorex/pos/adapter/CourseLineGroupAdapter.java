/*
 * Lists plain strings as tappable rows, reusing the product-variant row layout but filling only
 * its title. Each tap sends the adapter position to Callback, which must map it back to the array
 * given to the constructor.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.R;

import java.text.NumberFormat;
import java.util.Locale;

public class CourseLineGroupAdapter extends RecyclerView.Adapter<CourseLineGroupAdapter.VariantVH> {

    public interface Callback{
        void onItemClicked(int position);
    }

    public static class VariantVH extends RecyclerView.ViewHolder implements View.OnClickListener{
        final TextView tvTitle;

        final CourseLineGroupAdapter adapter;
        /**
         * Only tvTitle is looked up, so the layout's other views keep whatever the layout itself
         * defines.
         */
        public VariantVH(@NonNull View v, CourseLineGroupAdapter adapter) {
            super(v);

            tvTitle = v.findViewById(R.id.tvTitle);

            this.adapter = adapter;
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps that happen before setCallback is called are ignored.
            if(adapter.mCallback == null) return;

            adapter.mCallback.onItemClicked(getAdapterPosition());
        }
    }

    private Callback mCallback;
    private String[] mItems;
    private boolean mTrackInventory;

    private Context mContext;
    private NumberFormat mNumberFormat;

    /**
     * The array is kept by reference and there is no update method, so a new list needs a new
     * adapter, and edits to the passed array appear only when rows are rebound.
     */
    public CourseLineGroupAdapter(Context context, String[] items){
        mContext = context;
        mItems = items;

        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
    }

    public void setCallback(Callback callback){
        mCallback = callback;
    }


    @NonNull
    @Override
    public VariantVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_product_variant, parent, false);
        return new VariantVH(v, this);
    }

    @Override
    public void onBindViewHolder(@NonNull VariantVH holder, int position) {
        String item = mItems[position];

        // Each string is shown exactly as given.
        holder.tvTitle.setText(item);
    }



    @Override
    public int getItemCount() {
        int count = 0;

        count += mItems.length;

        return count;
    }
}
