/*
 * A fragment that lets the user pick a birth date within a window of 18 to 68 years before today
 * and hands the date to a static AgeCallback. The picker starts at a day, month and year kept in
 * preferences, or at today when all three read zero. Continue sends the date the picker shows and
 * pops the back stack, and Back only pops. The callback is set by newInstance and replaced in
 * onAttach when the host itself is an AgeCallback.
 */
package com.quarivan.datingapp.view.custom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quarivan.datingapp.R;
import com.quarivan.datingapp.interfaces.AgeCallback;
import com.quarivan.datingapp.preference.PreferenceConnector;

import java.util.Calendar;

public class DatePickerDialog extends Fragment {

    private static final String TAG = "DatePickerDialog";

    /**
     * Argument key under which newInstance stores the age that onCreate reads back.
     */
    private static final String KEY_AGE = "KEY_AGE";
    /**
     * Static, so the callback outlives the fragment and is replaced by each newInstance call; a
     * fragment recreated by the system takes its new host when the host is a callback.
     */
    public static AgeCallback ageCallback;
    DatePicker datePicker;
    /**
     * Filled by the date-change listener, while Continue reads the picker itself instead.
     */
    int selectedDay, selectedMonth, selectedYear;
    private int age;


    public static DatePickerDialog newInstance(int age, AgeCallback ageCallbackInterface) {
        DatePickerDialog fragment = new DatePickerDialog();
        Bundle args = new Bundle();
        // Kept in the arguments Bundle, which the fragment manager restores when it recreates the
        // fragment.
        args.putInt(KEY_AGE, age);
        fragment.setArguments(args);
        ageCallback = ageCallbackInterface;
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onAttach runs after newInstance, so a host that implements AgeCallback takes precedence
        // over the callback passed in.
        if (context instanceof AgeCallback)
            ageCallback = (AgeCallback) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, age stays 0.
        if (getArguments() != null) {
            age = getArguments().getInt(KEY_AGE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_date_picker, container, false);

        view.findViewById(R.id.btnContinueBrithday).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date is read from the picker, so the date shown is sent even when it was not
                // changed.
                ageCallback.setAge(datePicker.getDayOfMonth(), datePicker.getMonth(), datePicker.getYear());
                // Removes the top back stack entry before returning.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });
        view.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getSupportFragmentManager().popBackStackImmediate();

            }
        });
        datePicker = view.findViewById(R.id.datePicker);

        // Month is 0-based as in Calendar, so a stored January is 0; only all three being 0 means
        // nothing is stored.
        int day = PreferenceConnector.readInteger(getActivity(), "SELECTED_DAY", 0);
        int month = PreferenceConnector.readInteger(getActivity(), "SELECTED_MONTH", 0);
        int year = PreferenceConnector.readInteger(getActivity(), "SELECTED_YEAR", 0);

        if (day == 0 && month == 0 && year == 0) {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        datePicker.init(
                year,
                month,
                day,
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        selectedDay = dayOfMonth;
                        selectedMonth = monthOfYear;
                        selectedYear = year;
                    }
                }
        );

        // Latest date is 18 years ago; earliest is a further 50 years back
        Calendar calendar = Calendar.getInstance();
        // Both adds change the same calendar, so the second counts from the first and the minimum
        // lands 68 years before now.
        calendar.add(Calendar.YEAR,-18);
        datePicker.setMaxDate(calendar.getTimeInMillis());
        calendar.add(Calendar.YEAR,-50);
        datePicker.setMinDate(calendar.getTimeInMillis());

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
