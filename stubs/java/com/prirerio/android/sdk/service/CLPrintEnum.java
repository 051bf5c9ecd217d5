// Stand-in for the payment SDK's com.prirerio.android.sdk.service.CLPrintEnum (not served): how a
// CLPrintObject is printed (text, logo image or QR code image).
package com.prirerio.android.sdk.service;

public enum CLPrintEnum {
    NORMAL,
    SMALL_LOGO,
    QR_CODE
}
