/*
 * Builds the expand and collapse animations for a CardStackView, filling the mSet from
 * AnimatorAdapter with one Y animation per child. On expand the chosen card slides to the top of
 * the visible area and every other card moves down. Up to getNumBottomShow cards after the
 * selection stay peeking at the bottom, and the rest go below it. On collapse each card returns to
 * its stacked position, worked out from the top.
 */
package com.galnorex.pos.utils.cardstackview;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 展开的时候，除了选中的view，其余view整体下移到底部，
 * 如果设置bottom展示个数，从下往上按设置的个数展示，其余隐藏。
 * 闭合一个一个归位。
 */
public class AllMoveDownAnimatorAdapter extends AnimatorAdapter {

    public AllMoveDownAnimatorAdapter(CardStackView stackView) {
        super(stackView);
    }

    @Override
    protected void itemExpandAnimatorSet(CardStackView.ViewHolder viewHolder, int initialPosition) {
        // 展开选中的Item，从初始位置移动到Card显示范围顶部
        View mItemView = viewHolder.itemView;
        mItemView.clearAnimation();
        ObjectAnimator selectItemAnimator = ObjectAnimator.ofFloat(mItemView, View.Y,
                mItemView.getY(), mCardStackView.getScrollY() + mCardStackView.getPaddingTop());
        mSet.play(selectItemAnimator);

        // 未被选中的子items执行动画
        int numBottoms = 0; // numBottoms:已执行Bottom动画的子item的数量
        for (int i = 0; i < mCardStackView.getChildCount(); i++) {
            // 不执行被选中的子item
            if (i != mCardStackView.getSelectPosition()) {
                View collapseItem = mCardStackView.getChildAt(i);
                collapseItem.clearAnimation();
                // Cards above the selection never enter the bottom strip; only the first
                // getNumBottomShow cards after it do, in index order. For example, with selection
                // 2 and three bottom slots among seven children, children 3, 4 and 5 peek, while
                // 0, 1 and 6 drop below.
                if (i <= mCardStackView.getSelectPosition()
                        || numBottoms >= mCardStackView.getNumBottomShow()) { // 超过移动次数
                    // 移到Card显示范围底部之外
                    int destY = mCardStackView.getShowHeight() + mCardStackView.getScrollY();
                    ObjectAnimator moveDown = ObjectAnimator.ofFloat(collapseItem, View.Y, collapseItem.getY(), destY);
                    mSet.play(moveDown);
                } else {
                    // 把item移动到Card主体的Bottom显示范围内
                    int destY = mCardStackView.getShowHeight() - this.getCollapseStartTop(numBottoms)
                            + mCardStackView.getScrollY();
                    ObjectAnimator moveUp = ObjectAnimator.ofFloat(collapseItem, View.Y, collapseItem.getY(), destY);
                    mSet.play(moveUp);
                    numBottoms++;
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
            // Each card's top is the previous top plus its own top margin and the previous card's
            // header height, minus twice the overlap gap for every card after the first.
            collapseTop = collapseTop + lp.topMargin;
            if (i == 0) { // 顶部Item移动到展开顶部位置，展开位置
                ObjectAnimator selectItemAnimator = ObjectAnimator.ofFloat(child, View.Y, child.getY(), collapseTop);
                mSet.play(selectItemAnimator);
            } else {
                collapseTop -= mCardStackView.getOverlapGaps() * 2;
                ObjectAnimator selectItemAnimator = ObjectAnimator.ofFloat(child, View.Y, child.getY(), collapseTop);
                mSet.play(selectItemAnimator);
            }
            collapseTop = collapseTop + lp.mHeaderHeight;
        }
    }

}
