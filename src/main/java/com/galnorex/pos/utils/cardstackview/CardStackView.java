/*
 * Builds one card view per adapter item through StackAdapter, measures the cards and places them
 * so each overlaps the one above, and scrolls the stack vertically. setAdapter hands the adapter
 * this view and rebuilds the cards. onMeasure then fixes each card's header height and the stack's
 * total length, and onLayout places the cards with the same running sum, so the last card ends
 * where that length, less bottom padding, ends. Drags are taken from the cards only once they pass
 * the touch slop and the stack is taller than the view. Every scroll goes through scrollViewTo,
 * which clamps it. The selected position is shared with AnimatorAdapter, which sets it when a card
 * opens or closes.
 */
package com.galnorex.pos.utils.cardstackview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical stack of cards, one per adapter item, top to bottom in adapter order. Each card
 * starts where the header of the card above ends, less twice the overlap gap; a card whose layout
 * gives no header height shows whole. The stack scrolls by dragging when it is taller than the
 * view. Taps go to the cards' own views.
 */
public class CardStackView extends ViewGroup implements ScrollDelegate {

    /**
     * Selection value meaning no card is open; refreshCards resets to it, and AnimatorAdapter sets
     * it when a card closes.
     */
    public static final int DEFAULT_SELECT_POSITION = -1;
    /**
     * Count that AnimatorAdapter.getCollapseStartTop uses for the cards kept in the bottom area
     * while one card is open.
     */
    private static final int DEFAULT_NUM_BOTTOM_SHOW = 3;

    private StackAdapter<?> mAdapter;
    private final List<ViewHolder> mViewHolders = new ArrayList<>();
    private int mSelectPosition = DEFAULT_SELECT_POSITION;
    private int mOverlapGaps = 0;
    private int mNumBottomShow = DEFAULT_NUM_BOTTOM_SHOW;
    /**
     * Height of the whole stack including padding, set by onMeasure; getMaxScrollY relies on it,
     * so it lags behind card changes until the next measure.
     */
    private int mTotalLength;
    /**
     * Distance a finger must move before a gesture counts as a drag, scaled for the screen
     * density.
     */
    private final int mTouchSlop;
    /**
     * Y of the last touch event seen, so each move scrolls by the distance since the previous one.
     */
    private float mLastY;
    /**
     * True once the current gesture has become a scroll; while it is true, onInterceptTouchEvent
     * keeps taking the events from the cards.
     */
    private boolean mDragging;

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardStackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(StackAdapter<?> adapter) {
        mAdapter = adapter;
        adapter.attach(this);
        refreshCards();
    }

    /**
     * Rebuilds the cards from the adapter, reusing the holders of the same view type.
     */
    void refreshCards() {
        // Copies the current holders so the loop can hand them out again; any holders still left
        // when the loop ends are dropped with their views.
        List<ViewHolder> old = new ArrayList<>(mViewHolders);
        mViewHolders.clear();
        removeAllViews();
        mSelectPosition = DEFAULT_SELECT_POSITION;
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                int type = mAdapter.getItemViewType(i);
                ViewHolder holder = null;
                for (ViewHolder h : old) {
                    if (h.mItemViewType == type) {
                        holder = h;
                        // The holder is taken out so that two items never share one holder;
                        // breaking right after the removal stops the for-each from going on over
                        // the changed list, which would throw a ConcurrentModificationException.
                        old.remove(h);
                        break;
                    }
                }
                if (holder == null) holder = mAdapter.createView(this, type);
                mAdapter.bind(holder, i);
                addView(holder.itemView);
                mViewHolders.add(holder);
            }
        }
        // The scroll goes back to the top because the new stack may be shorter than the old scroll
        // offset.
        scrollTo(0, 0);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(
                Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        mTotalLength = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = MeasureSpec.makeMeasureSpec(
                    Math.max(0, MeasureSpec.getSize(childWidthSpec) - lp.leftMargin - lp.rightMargin), MeasureSpec.EXACTLY);
            // Only a fixed height is imposed; wrap_content and match_parent both measure the card
            // at its natural height, so a card is never squeezed to the view's height.
            int childHeight = lp.height >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidth, childHeight);
            // The header height is recomputed when none is given, when it still holds the value
            // taken from the last measure (so an automatic header follows the card as it grows or
            // shrinks), or when it is taller than the card. Example: a 200 px card with header 0
            // and bottom margin 8 gets 208 as both header and automatic header.
            if (lp.mHeaderHeight <= 0 || lp.mHeaderHeight == lp.mAutoHeaderHeight
                    || lp.mHeaderHeight > child.getMeasuredHeight()) {
                lp.mHeaderHeight = child.getMeasuredHeight() + lp.bottomMargin;
                lp.mAutoHeaderHeight = lp.mHeaderHeight;
            }
            // Each card but the last adds only its header, while the last adds its full height;
            // every card after the first moves up by twice the overlap gap. Example: three 200 px
            // cards with 60 px headers, overlap gap 5, and no margins or padding give 60 + (60 -
            // 10) + (200 - 10) = 300.
            mTotalLength += lp.topMargin + (i == getChildCount() - 1 ? child.getMeasuredHeight() + lp.bottomMargin : lp.mHeaderHeight);
            if (i != 0) mTotalLength -= mOverlapGaps * 2;
        }
        // An unspecified height takes the whole stack, an exact one takes the given size, and
        // AT_MOST takes the smaller of the two, so a short stack does not fill its parent.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? mTotalLength : MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) height = Math.min(height, mTotalLength);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the same running sum as onMeasure; with the example there, the cards start at 0, 50
        // and 100, and the last ends at 300. The scroll offset is not added here because scrollTo
        // shifts the drawn content.
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            top += lp.topMargin;
            if (i != 0) top -= mOverlapGaps * 2;
            int left = getPaddingLeft() + lp.leftMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += lp.mHeaderHeight;
        }
    }

    private int getMaxScrollY() {
        // Zero when the stack fits, which turns dragging off. Example: a total of 300 in a 250 px
        // view allows scrolling to 50.
        return Math.max(0, mTotalLength - getHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // mLastY restarts where the drag begins, so the first scroll step does not jump by
                // the slop.
                if (getMaxScrollY() > 0 && Math.abs(ev.getY() - mLastY) > mTouchSlop) {
                    mDragging = true;
                    mLastY = ev.getY();
                }
                break;
            default:
                break;
        }
        // Returning true moves the rest of the gesture to onTouchEvent and cancels it in the card
        // under the finger.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                // The down event is claimed only when the stack can scroll, so on a stack that
                // fits, a touch no card handles is left to the parent.
                return getMaxScrollY() > 0;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive dy and a larger scroll offset, so the
                // content follows the finger; the fraction of a pixel is dropped at each step.
                int dy = (int) (mLastY - ev.getY());
                mLastY = ev.getY();
                scrollViewTo(0, getScrollY() + dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the drag so the next gesture goes to the cards again.
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public int getViewScrollX() {
        return getScrollX();
    }

    @Override
    public int getViewScrollY() {
        return getScrollY();
    }

    @Override
    public void setViewScrollX(int viewScrollX) {
        scrollViewTo(viewScrollX, getScrollY());
    }

    @Override
    public void setViewScrollY(int viewScrollY) {
        scrollViewTo(getScrollX(), viewScrollY);
    }

    @Override
    public void scrollViewTo(int scrollX, int viewScrollY) {
        // The X argument is ignored and the horizontal offset stays 0; Y is clamped to
        // 0..getMaxScrollY(). Example: with a maximum of 50, asking for 80 gives 50 and asking for
        // -10 gives 0.
        scrollTo(0, Math.max(0, Math.min(viewScrollY, getMaxScrollY())));
    }

    public ScrollDelegate getScrollDelegate() {
        return this;
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    /**
     * Package-private, so only code in this package, such as AnimatorAdapter, changes which card
     * is open.
     */
    void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
    }

    public int getNumBottomShow() {
        return mNumBottomShow;
    }

    /**
     * The height the cards are shown in, inside the padding.
     */
    public int getShowHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    public int getOverlapGaps() {
        return mOverlapGaps;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Margins are kept when the given params have them; a header height is not carried over
        // and is recomputed at the next measure.
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Requiring this type makes addView convert any other params, so the casts in onMeasure
        // and onLayout hold for every child.
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends MarginLayoutParams {

        /**
         * How much of the card shows below the next one; the whole card when not given.
         */
        public int mHeaderHeight;

        /**
         * The header height last taken from the card's own measure, or 0.
         */
        int mAutoHeaderHeight;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public abstract static class ViewHolder {

        public View itemView;
        /**
         * Compared with getItemViewType in refreshCards to pick a holder to reuse.
         */
        int mItemViewType;

        public ViewHolder(View view) {
            itemView = view;
        }

        public Context getContext() {
            return itemView.getContext();
        }

        /**
         * Called when the card has been opened (true) or closed (false).
         */
        public abstract void onItemExpand(boolean b);
    }
}
