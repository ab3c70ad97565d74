/*
 * Static helpers that build the app's plain message dialog and show a month picker bound to a text
 * view and a calendar.
 */
package com.landeren.androids.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

/** The app's message dialogs and its date picker. */
public class AlertDialogUtil {

    /**
     * With no listener, the single button only closes the dialog.
     */
    public static AlertDialog.Builder Alert(Context context, String title, String message) {
        return Alert(context, title, message, null);
    }

    public static AlertDialog.Builder Alert(Context context, String title, String message,
                                            DialogInterface.OnClickListener onClickListener) {
        // Returns the builder unshown, so the caller can add to it and must call show().
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", onClickListener);
    }

    /** Opens a date picker on the calendar's date; the date picked is written into the text view. */
    public static void showDatePickerDialog(Activity activity, final TextView textView, final Calendar calendar) {
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The shared calendar is changed in place, so the next picker opened with it
                // starts at the date picked.
                calendar.set(year, month, dayOfMonth);
                // The picker's month is zero-based: a pick in January gives month 0 and the text
                // "…年1月". The day is not shown.
                textView.setText(year + "年" + (month + 1) + "月");
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
