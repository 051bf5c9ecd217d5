/*
 * Handler tied to a ShiftFragment whose handleMessage reads msg.what and takes no further action.
 */
package com.galnorex.pos;

import android.os.Handler;
import android.os.Message;

class ShiftMessageHandler extends Handler {
    final ShiftFragment fragment;
    ShiftMessageHandler(ShiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        int what = msg.what;
    }
}
