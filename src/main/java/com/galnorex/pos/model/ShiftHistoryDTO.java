/*
 * Holds a date, an isUnposted flag and a ShiftBalance, set only through the three-argument
 * constructor since there are no setters; the no-argument form leaves them null and false.
 */
package com.galnorex.pos.model;

import com.galnorex.pos.model.db.ShiftBalance;

import java.util.Date;

public class ShiftHistoryDTO {
    private Date date;
    private boolean isUnposted;
    private ShiftBalance shiftBalance;

    public ShiftHistoryDTO() {
    }

    public ShiftHistoryDTO(Date date, boolean isUnposted, ShiftBalance shiftBalance) {
        this.date = date;
        this.isUnposted = isUnposted;
        this.shiftBalance = shiftBalance;
    }

    public Date getDate() {
        return date;
    }

    public boolean isUnposted() {
        return isUnposted;
    }

    public ShiftBalance getShiftBalance() {
        return shiftBalance;
    }
}
