/*
 * Fills AnimatorAdapter's mSet with Y animations that open and close a CardStackView, with cards
 * above the selection piled under it rather than hidden. Expanding moves the chosen card and all
 * earlier cards to child 0's current Y. Up to getNumBottomShow later cards stay peeking at the
 * bottom, and the rest go below the visible area. Collapsing restacks every card from the top,
 * clamped so none lands above child 0.
 */
package com.galnorex.pos.utils.cardstackview;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 展开的时候，当前item上方的item叠放到顶部（Gap不可见），下方的item移动到底部。
 * 闭合时逐个归位。
 */
public class UpDownStackAnimatorAdapter extends AnimatorAdapter {

    public UpDownStackAnimatorAdapter(CardStackView stackView) {
        super(stackView);
    }


    @Override
    protected void itemExpandAnimatorSet(CardStackView.ViewHolder viewHolder, int initialPosition) {
        View mItemView = viewHolder.itemView;
        mItemView.clearAnimation();
        // The target is child 0's Y rather than scroll plus top padding, so the selected card
        // lands where the stack starts.
        ObjectAnimator selectItemAnimator = ObjectAnimator.ofFloat(mItemView, View.Y,
                mItemView.getY(), mCardStackView.getChildAt(0).getY());
        mSet.play(selectItemAnimator);

        // 未被选中的子items执行动画
        int numBottoms = 0; // numBottoms:已执行Bottom动画的子item的数量
        for (int i = 0; i < mCardStackView.getChildCount(); i++) {
            // 不执行被选中的子item
            if (i != mCardStackView.getSelectPosition()) {
                View collapseItem = mCardStackView.getChildAt(i);
                collapseItem.clearAnimation();
                if (i > mCardStackView.getSelectPosition()
                        && numBottoms < mCardStackView.getNumBottomShow()) { // i为选中item之后的item，并且没有超过移动次数
                    // 把item移动到Card主体的Bottom显示范围内
                    int destY = mCardStackView.getShowHeight() - this.getCollapseStartTop(numBottoms)
                            + mCardStackView.getScrollDelegate().getViewScrollY();
                    // Bottom positions here use the scroll delegate's Y offset rather than the
                    // view's own getScrollY, and the off-screen target below does the same.
                    ObjectAnimator moveUp = ObjectAnimator.ofFloat(collapseItem, View.Y, collapseItem.getY(), destY);
                    mSet.play(moveUp);
                    numBottoms++;
                } else if (i < mCardStackView.getSelectPosition()) { // i小于选中item的item叠放到顶部
                    // Preceding cards all share child 0's Y and pile under the selected card;
                    // child 0 itself gets a move of zero length.
                    ObjectAnimator moveToTop = ObjectAnimator.ofFloat(collapseItem, View.Y,
                            collapseItem.getY(), mCardStackView.getChildAt(0).getY());
                    mSet.play(moveToTop);
                } else {
                    // 移到Card显示范围底部
                    int destY = mCardStackView.getShowHeight() + mCardStackView.getScrollDelegate().getViewScrollY();
                    ObjectAnimator moveDown = ObjectAnimator.ofFloat(collapseItem, View.Y, collapseItem.getY(), destY);
                    mSet.play(moveDown);
                }
            }
        }
    }

    @Override
    protected void itemCollapseAnimatorSet(CardStackView.ViewHolder viewHolder) {
        int collapseTop = mCardStackView.getPaddingTop();
        for (int i = 0; i < mCardStackView.getChildCount(); i++) {
            View child = mCardStackView.getChildAt(i);
            child.clearAnimation();
            CardStackView.LayoutParams lp = (CardStackView.LayoutParams) child.getLayoutParams();
            collapseTop = collapseTop + lp.topMargin;
            if (i != 0) {
                collapseTop -= mCardStackView.getOverlapGaps() * 2;
            }
            // Same clamp as in UpDownAnimatorAdapter: a target above child 0's Y is raised to it.
            // Child 0's Y is read as each animator is built, so it is the position before
            // collapsing.
            ObjectAnimator selectItemAnimator = ObjectAnimator.ofFloat(child, View.Y, child.getY(),
                       // 目标位置不高于第一个子item的位置
                       (collapseTop - mCardStackView.getScrollDelegate().getViewScrollY()) < mCardStackView.getChildAt(0).getY()
                               ? mCardStackView.getChildAt(0).getY()
                               : collapseTop - mCardStackView.getScrollDelegate().getViewScrollY());
            mSet.play(selectItemAnimator);
            collapseTop = collapseTop + lp.mHeaderHeight;
        }
    }
}
