package com.galnorex.pos.utils;

/**
 * Called by the order list adapters when the last row comes into view, to load the next page.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
