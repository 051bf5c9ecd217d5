/*
 * Callback that DownloadAsyncTask invokes on completion with the copied file's path, or null.
 */
package com.galnorex.pos.utils;

public interface CallBackTask {
    void getResultFromAsynTask(String value);
}
