package com.galnorex.pos.utils.cardstackview;

/**
 * Use the custom View to scroll management.
 */
public interface ScrollDelegate {

    int getViewScrollX();

    int getViewScrollY();


    void setViewScrollX(int viewScrollX);

    void setViewScrollY(int viewScrollY);

    void scrollViewTo(int scrollX, int viewScrollY);
}
