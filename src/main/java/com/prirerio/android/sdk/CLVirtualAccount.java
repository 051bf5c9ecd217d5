/*
 * Virtual-account payment option: builds a CLVirtualPay with the VA_TRANSFER transaction type and
 * id, optionally seeded with a scheme set; the no-argument form starts with no schemes.
 */
package com.prirerio.android.sdk;

import com.prirerio.android.sdk.bean.TransactionType;

import java.util.Set;

public class CLVirtualAccount extends CLVirtualPay {
    public CLVirtualAccount() {
        this(null);
    }

    public CLVirtualAccount(Set<CLVirtualScheme> virtualSchemes) {
        super(TransactionType.VA_TRANSFER, virtualSchemes);
        this.id = "VA_TRANSFER";
    }

    @Override
    public String toString() {
        return "CLVirtualAccount{" +
                "virtualSchemes=" + virtualSchemes +
                ", privateLabels=" + privateLabels +
                '}';
    }
}
