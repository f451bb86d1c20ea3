/*
 * Wraps a platform DatePickerDialog. The constructor parses a "year-month-day" string into the
 * picker's starting date. When the user confirms, the listener receives the chosen date as a
 * zero-padded "yyyy-MM-dd" string. The picker's months are zero-based, so parsing subtracts one
 * and formatting adds one back.
 */
package com.zenvira.www.qianjinsuo.main.view.dialog.common;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.widget.DatePicker;

/**
 * 日期选来选择对话框
 */
public class DateSelectPickDialog {
    private DatePickerDialog dialog = null;

    public DateSelectPickDialog(Activity context, String data) {

        int[] dateNumbers = parseDate(data);

        if (dialog == null) {
            dialog = new DatePickerDialog(context,
                    new MyOnDatePickSetListener(),
                    dateNumbers[0], dateNumbers[1], dateNumbers[2]);
        }
    }

    public void show() {
        dialog.show();
    }

    /**
     * Falls back to {1979, 11, 1} when the string is empty or has no "-", and also when it splits
     * into fewer than three parts. "2020-3-5" gives {2020, 2, 5}. A part that is not a number
     * throws NumberFormatException.
     */
    private int[] parseDate(String data) {
        int[] result = {1979, 11, 1};
        if (TextUtils.isEmpty(data) || !data.contains("-")) {
            return result;
        }

        String[] numbers = data.split("-");
        if (numbers.length >= 3) {
            result[0] = Integer.parseInt(numbers[0]);
            result[1] = Integer.parseInt(numbers[1]) - 1;
            result[2] = Integer.parseInt(numbers[2]);
        }

        return result;
    }

    class MyOnDatePickSetListener implements DatePickerDialog.OnDateSetListener {

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month,
                              int dayOfMonth) {
            // For year 2020, month 2 and day 5, this builds "2020-03-05".
            String date = year + "-"
                    + formatDatePart(month,true)
                    + "-"
                    + formatDatePart(dayOfMonth,false);
            // With no listener set, the chosen date is dropped.
            if (listener != null) {
                listener.onConfirmClick(date);
            }
        }
    }

    /**
     * A month is shifted from zero-based to one-based before padding, so 2 becomes "03". Values
     * below 10 get a leading zero, and day 15 stays "15".
     */
    private String formatDatePart(int datepart, boolean isMonth){
        if(isMonth){
            datepart+=1;
        }
        if(datepart<10){
            return "0"+datepart;
        }
        return String.valueOf(datepart);
    }

    private OnDataPickClickListener listener;

    public void setListener(OnDataPickClickListener listener) {
        this.listener = listener;
    }

    public interface OnDataPickClickListener {
        void onConfirmClick(String date);
    }
}
