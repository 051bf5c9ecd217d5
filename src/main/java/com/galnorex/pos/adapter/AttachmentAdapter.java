/*
 * RecyclerView adapter listing ImageUploadCashInOut attachments. Each row shows the file name, a
 * divider except after the last row, and either a PDF icon or a thumbnail loaded with Glide from
 * the attachment URL. Each holder remembers its pending Glide target, so rebinding cancels the
 * earlier load before a new one starts. Clicks on a row's download or dot button go to the
 * Callback with the position, the tapped view and the attachment.
 */
package com.galnorex.pos.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galnorex.pos.R;
import com.galnorex.pos.model.ImageUploadCashInOut;

import java.util.ArrayList;

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachmentVH> {
    private ArrayList<ImageUploadCashInOut> mItems;
    private Context mContext;
    private Callback mCallback;
    /**
     * This flag and mIsPreview are fixed at construction and together decide whether the download
     * button appears.
     */
    private boolean mIsPortrait;
    private boolean mIsPreview;

    public AttachmentAdapter(Context context, ArrayList<ImageUploadCashInOut> items, boolean isPortrait, boolean isPreview) {
        mItems = items;
        mContext = context;
        mIsPortrait = isPortrait;
        mIsPreview = isPreview;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Replaces the list reference and redraws every row; a null list shows no rows.
     */
    public void updateData(ArrayList<ImageUploadCashInOut> data) {
        mItems = data;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public AttachmentVH onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.listitem_attachment_file, parent, false);
        AttachmentVH vh = new AttachmentVH(view, this);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull AttachmentVH viewHolder, int i) {
        AttachmentVH vh = viewHolder;
        ImageUploadCashInOut attachment = mItems.get(i);
        vh.tvAttachmentName.setText(attachment.getFile_name());

        // Only the final row hides its divider: with 3 items, rows 0 and 1 show one and row 2 does
        // not.
        if (i == mItems.size() - 1) {
            vh.divider.setVisibility(View.GONE);
        } else {
            vh.divider.setVisibility(View.VISIBLE);
        }

        // The button is reset to hidden first because a recycled holder may still show it from an
        // earlier bind.
        vh.downloadAttachmentItem.setVisibility(View.GONE);
        // the download button is only shown in preview on portrait mode
        if (mIsPreview && mIsPortrait) {
            vh.downloadAttachmentItem.setVisibility(View.VISIBLE);
        }
        // Cancels any load started for the item this holder showed before, so a late bitmap cannot
        // land on the wrong row after recycling.
        if (vh.imageTarget != null) {
            Glide.with(mContext).clear(vh.imageTarget);
            vh.imageTarget = null;
        }
        // The grey placeholder removes the previous thumbnail before anything new is shown.
        vh.ivImageTransaction.setImageResource(R.color.grey);

        // PDF detection is a case-sensitive substring test on the file name: "receipt.pdf" gets
        // the icon, while "RECEIPT.PDF" takes the thumbnail path.
        if (attachment.getFile_name().contains(".pdf")) {
            vh.ivIconTransaction.setImageResource(R.drawable.bxs_file_pdf);
            // No image is loaded for PDFs, so the progress bar is hidden at once.
            vh.pgImageTransaction.setVisibility(View.GONE);
            vh.ivIconTransaction.setVisibility(View.VISIBLE);
        } else {
            vh.ivIconTransaction.setVisibility(View.GONE);

            vh.pgImageTransaction.setVisibility(View.VISIBLE);
            vh.ivImageTransaction.setImageResource(R.color.grey);

            // The progress bar is hidden once the bitmap arrives or the load fails.
            vh.imageTarget = Glide.with(mContext)
                    .asBitmap()
                    .load(attachment.getUrl())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Glide delivers this callback on the main thread, so the views can be
                            // updated directly.
                            vh.ivImageTransaction.setImageBitmap(resource);
                            vh.pgImageTransaction.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // On failure the grey placeholder stays and only the spinner is
                            // removed.
                            vh.pgImageTransaction.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {

                        }
                    });
        }

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        int count = 0;
        if (mItems != null) count += mItems.size();
        return count;
    }


    /**
     * Only the download and dot buttons get the click listener, so taps elsewhere in the row do
     * nothing here. imageTarget holds the in-flight Glide request so onBindViewHolder can clear
     * it.
     */
    public static class AttachmentVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ConstraintLayout parentIconAttachmentItem;
        public AppCompatImageView ivImageTransaction;
        public AppCompatImageView ivIconTransaction;
        public ProgressBar pgImageTransaction;
        public AppCompatTextView tvAttachmentName;
        public AppCompatImageView downloadAttachmentItem;
        public AppCompatImageView dotAttachmentItem;
        public View divider;
        public AttachmentAdapter adapter;
        private CustomTarget<Bitmap> imageTarget;

        public AttachmentVH(LinearLayout itemView, AttachmentAdapter recyclerViewAdapter) {
            super(itemView);
            parentIconAttachmentItem = (ConstraintLayout) itemView.findViewById(R.id.parentIconAttachmentItem);
            ivImageTransaction = (AppCompatImageView) itemView.findViewById(R.id.ivImageTransaction);
            ivIconTransaction = (AppCompatImageView) itemView.findViewById(R.id.ivIconTransaction);
            pgImageTransaction = (ProgressBar) itemView.findViewById(R.id.pgImageTransaction);
            tvAttachmentName = (AppCompatTextView) itemView.findViewById(R.id.tvAttachmentName);
            downloadAttachmentItem = (AppCompatImageView) itemView.findViewById(R.id.downloadAttachmentItem);
            dotAttachmentItem = (AppCompatImageView) itemView.findViewById(R.id.dotAttachmentItem);
            divider = itemView.findViewById(R.id.divider);
            adapter = recyclerViewAdapter;
            downloadAttachmentItem.setOnClickListener(this);
            dotAttachmentItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (adapter.mCallback == null) return;
            int position = getAdapterPosition();
            // NO_POSITION, which is -1, comes back when the row was removed or the data changed
            // before layout caught up; using it would index mItems out of range.
            if (position == RecyclerView.NO_POSITION) return;
            // The clicked view is passed along so the callback can tell the download button from
            // the dot button.
            adapter.mCallback.onItemClicked(position, v, adapter.mItems.get(position));
        }
    }

    public interface Callback {
        void onItemClicked(int position, View v, ImageUploadCashInOut data);
    }

}
