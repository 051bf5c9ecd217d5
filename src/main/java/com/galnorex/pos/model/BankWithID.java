package com.galnorex.pos.model;

/**
 * A bank shown in the bank spinner.
 */
public class BankWithID {
    private String name;

    public String getName() {
        return name;
    }
}
