/*
 * Pairs a date with a ShiftBalance and an amount, plus a separate withAmount flag, so an amount of
 * 0.0 can be told apart from no amount at all. There are no setters, so values come only from the
 * four-argument constructor.
 */
package com.galnorex.pos.model;

import com.galnorex.pos.model.db.ShiftBalance;

import java.util.Date;

public class ShiftDateDTO {
    private Date date;
    private ShiftBalance shiftBalance;
    private double amount;
    private boolean withAmount;

    public ShiftDateDTO() {
    }

    public ShiftDateDTO(Date date, ShiftBalance shiftBalance, double amount, boolean withAmount) {
        this.date = date;
        this.shiftBalance = shiftBalance;
        this.amount = amount;
        this.withAmount = withAmount;
    }

    public Date getDate() {
        return date;
    }

    public ShiftBalance getShiftBalance() {
        return shiftBalance;
    }

    public double getAmount() {
        return amount;
    }

    public boolean isWithAmount() {
        return withAmount;
    }
}
