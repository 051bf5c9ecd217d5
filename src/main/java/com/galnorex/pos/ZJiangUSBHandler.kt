/*
 * Handler on the creating thread's Looper, dispatching messages by their what code.
 */
package com.galnorex.pos

import android.os.Handler
import android.os.Message

class ZJiangUSBHandler : Handler() {
    override fun handleMessage(msg: Message) {
        when (msg.what) {
        }
    }
}
