// Stand-in for the payment SDK's com.prirerio.android.sdk.bean.Status (not served): the code and
// message a status constant (ApprovalStatus) carries.
package com.prirerio.android.sdk.bean;

public interface Status {

    int getCode();

    String getCodeInStringFormat();

    String getMessage();

    String getName();
}
