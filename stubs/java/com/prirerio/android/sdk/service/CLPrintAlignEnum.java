// Stand-in for the payment SDK's com.prirerio.android.sdk.service.CLPrintAlignEnum (not served):
// the alignment of a CLPrintObject.
package com.prirerio.android.sdk.service;

public enum CLPrintAlignEnum {
    LEFT,
    CENTER
}
