/*
 * Shows a DatePickerDialog that opens on today's date, with its day column hidden so only month
 * and year can be picked. The listener is passed through a static field by createInstanse, so that
 * method must be called before the fragment creates its dialog. Reflection finds the dialog's
 * "mDatePicker" field and, inside it, a day field named "mDayPicker" or "mDaySpinner", and sets
 * that view to GONE.
 */
package com.seltelor.smartapps.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.lang.reflect.Field;
import java.util.Calendar;

public class DatePickerDialogFragment extends DialogFragment
{
    /**
     * Static, so the most recent createInstanse call decides the listener used by every instance.
     */
    private static DatePickerDialogFragment datePickerFrag = null;
    private static DatePickerDialog.OnDateSetListener dateSetListener = null;

    public static DatePickerDialogFragment createInstanse(DatePickerDialog.OnDateSetListener m_dateSetListener)
    {
        datePickerFrag = new DatePickerDialogFragment();
        dateSetListener = m_dateSetListener;
        return datePickerFrag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog mDialog = null;
        try
        {
            // Only API level 24 gets the Material light alert theme; other levels use the default
            // dialog theme.
            if (Build.VERSION.SDK_INT == 24){
                mDialog = new DatePickerDialog(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert, dateSetListener,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            } else{
                mDialog = new DatePickerDialog(getActivity(), dateSetListener,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
            }

            // getDeclaredFields() sees only fields declared on the dialog's own runtime class, not
            // inherited ones.
            Field[] fields = mDialog.getClass().getDeclaredFields();
            for (Field field : fields) {
                if(field.getName().equals("mDatePicker"))
                {
                    field.setAccessible(true);
                    DatePicker datePicker = (DatePicker) field.get(mDialog);
                    // Searches the declared type of the mDatePicker field, not a subclass of the
                    // picker.
                    Field[] datePickerfFields = field.getType().getDeclaredFields();
                    for (Field datePickerField : datePickerfFields)
                    {
                        // Hide the day field so only month and year can be picked
                        if ("mDayPicker".equals(datePickerField.getName()) || "mDaySpinner".equals(datePickerField.getName())) {
                            datePickerField.setAccessible(true);
                            Object dayPicker = new Object();
                            dayPicker = datePickerField.get(datePicker);
                            ((View) dayPicker).setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        catch(Exception e){
        }
        return mDialog;
    }
}
