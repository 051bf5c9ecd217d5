package com.galnorex.pos.model;

/**
 * One (tag, value) pair of the transaction the payment app sends back.
 */
public class ResponsePrirerioApp {
    private String tag;

    private String value;

    public ResponsePrirerioApp(String tag, String value) {
        this.tag = tag;
        this.value = value;
    }
}
