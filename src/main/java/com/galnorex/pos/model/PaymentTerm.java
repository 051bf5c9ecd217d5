/*
 * A named payment term of a number of days, whose due date is worked out once, at construction.
 */
package com.galnorex.pos.model;

import java.util.Date;

import org.joda.time.LocalDate;

public class PaymentTerm {
    int day;
    String name;
    Date dueDate;

    public PaymentTerm(int day, String name) {
        this.day = day;
        this.name = name;

        // Only a positive day count gets a due date, which is today plus that many days; with 0 or
        // less, dueDate stays null.
        if (day > 0) {
            dueDate = new LocalDate().plusDays(day).toDate();
        }
    }

    public int getDay() {
        return day;
    }

    public String getName() {
        return name;
    }

    public Date getDueDate() {
        return dueDate;
    }
}
