package com.galnorex.pos.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Shows a date picker and writes the chosen date into the given TextView, using the given pattern.
 */
public class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    TextView dob;
    private String mFormat;

    public SelectDateFragment() {
        // Needed by the framework when it recreates the fragment; the target view is not kept.
    }

    public SelectDateFragment(TextView tv, String format){
        dob = tv;
        mFormat = format;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        // Today is the initial selection.
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Do something with the date chosen by the user
        if (dob == null) {
            return;
        }
        this.populateSetDate(year, month + 1, day);
    }

    /**
     * Takes a 1-based month. The other time fields keep the current time, so a pattern that shows
     * the time prints the time of the call.
     */
    public void populateSetDate(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        // month is 1-based here, Calendar expects 0-based
        cal.set(year, month - 1, day);
        SimpleDateFormat df = new SimpleDateFormat(mFormat, Locale.getDefault());
        String strDate = df.format(cal.getTime());
        dob.setText(strDate);
    }
}
