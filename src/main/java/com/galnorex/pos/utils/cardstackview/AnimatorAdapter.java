package com.galnorex.pos.utils.cardstackview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

/**
 * Moves the cards of a CardStackView when one is opened (selected) or closed again. Subclasses
 * fill mSet with the moves; this class runs it.
 */
public abstract class AnimatorAdapter {

    private static final long ANIMATION_DURATION = 400;

    protected CardStackView mCardStackView;
    protected AnimatorSet mSet;

    public AnimatorAdapter(CardStackView cardStackView) {
        mCardStackView = cardStackView;
    }

    /**
     * Opens the card at position, or closes it when it is the open one.
     */
    public void itemClick(final CardStackView.ViewHolder viewHolder, int position) {
        if (mSet != null && mSet.isRunning()) mSet.end();
        mSet = new AnimatorSet();
        final boolean expand = mCardStackView.getSelectPosition() != position;
        if (expand) {
            mCardStackView.setSelectPosition(position);
            itemExpandAnimatorSet(viewHolder, position);
        } else {
            mCardStackView.setSelectPosition(CardStackView.DEFAULT_SELECT_POSITION);
            itemCollapseAnimatorSet(viewHolder);
        }
        mSet.setDuration(ANIMATION_DURATION);
        mSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                viewHolder.onItemExpand(expand);
            }
        });
        mSet.start();
    }

    /**
     * The top of the n-th card shown in the bottom area while another card is open.
     */
    protected int getCollapseStartTop(int collapseShowItemCount) {
        return mCardStackView.getOverlapGaps() * 2
                * (mCardStackView.getNumBottomShow() - collapseShowItemCount);
    }

    protected abstract void itemExpandAnimatorSet(CardStackView.ViewHolder viewHolder, int position);

    protected abstract void itemCollapseAnimatorSet(CardStackView.ViewHolder viewHolder);
}
