/*
 * Enum of transaction log action types; SALES_ORDER is its only constant.
 */
package com.galnorex.pos.model;

public enum TransLogActionType {
    SALES_ORDER
}
