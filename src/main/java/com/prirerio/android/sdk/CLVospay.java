/*
 * Payment entry built with a null transaction type; only subclasses or same-package code can
 * instantiate it.
 */
package com.prirerio.android.sdk;

public class CLVospay extends CLBasePayment {
    protected CLVospay() {
        super(null);
    }
}
