/*
 * Lets the user pick a date, a time or both, and returns them as one Date. Two int arguments in
 * the Bundle control the pickers: 0 hides a picker and its title, and 1 makes the OK handler apply
 * its value. Past dates are blocked with setMinDate, or on older platforms by resetting the
 * picker. Pressing OK builds a Calendar from now, overlays the chosen fields, passes the time to
 * the target OrderFragment and dismisses.
 */
package cz.nordevio.adamviewer.fragment.dialog;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cz.nordevio.adamviewer.R;
import cz.nordevio.adamviewer.base.BaseDialogFragment;
import cz.nordevio.adamviewer.fragment.OrderFragment;
import cz.nordevio.adamviewer.model.Vocabulary;

import java.util.Calendar;

public class DateTimeDialogFragment extends BaseDialogFragment {
    public static final String TAG = DateTimeDialogFragment.class.getSimpleName();

    private Unbinder unbinder;

    @BindView(R.id.dialog_time_title) TextView mTimeTitle;
    @BindView(R.id.dialog_date_title) TextView mDateTitle;
    @BindView(R.id.dialog_date_picker) DatePicker mDatePicker;
    @BindView(R.id.dialog_time_picker) TimePicker mTimePicker;
    @BindView(R.id.dialog_button) Button mOkButton;

    /**
     * The arguments survive recreation in the Bundle. A value other than 0 or 1 leaves the picker
     * visible, but the OK handler ignores it.
     */
    public static DateTimeDialogFragment newInstance(int showDate, int showTime) {
        DateTimeDialogFragment result = new DateTimeDialogFragment();
        Bundle args = new Bundle();
        args.putInt("time", showTime);
        args.putInt("date", showDate);

        result.setArguments(args);

        return result;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_datetime, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        Vocabulary vocabulary = Vocabulary.getFromPreferences(getActivity());
        final int showTime = getArguments().getInt("time");
        final int showDate = getArguments().getInt("date");
        // Captured once as the lower bound; the older-platform listener compares against this same
        // instant.
        final Calendar cal = Calendar.getInstance();

        mDateTitle.setText(vocabulary.get("other_dialog_choose_date"));
        mTimeTitle.setText(vocabulary.get("other_dialog_choose_time"));
        mOkButton.setText(vocabulary.get("other_dialog_ok"));

        if (showDate == 0) {
            mDatePicker.setVisibility(View.GONE);
            mDateTitle.setVisibility(View.GONE);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // The minimum is one second before the moment this view was set up.
                mDatePicker.setMinDate(cal.getTimeInMillis()-1000);
            } else {
                // no setMinDate on older versions: reset the picker whenever a past date is chosen
                final int minYear = cal.get(Calendar.YEAR);
                final int minMonth = cal.get(Calendar.MONTH);
                final int minDay = cal.get(Calendar.DAY_OF_MONTH);
                // Starts the picker on today's date.
                mDatePicker.init(minYear, minMonth, minDay, new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
                        Calendar selected = Calendar.getInstance();
                        selected.set(year, month, day);
                        // Calendar.getInstance gives selected the current time of day. With cal at
                        // 10:00:00 on the 5th, choosing the 5th yields a slightly later instant
                        // and is kept. Choosing the 4th falls before cal, so the picker resets to
                        // the 5th.
                        if (cal.after(selected)) {
                            // Passing this same listener again keeps the check active for later
                            // changes.
                            datePicker.init(minYear, minMonth, minDay, this);
                        }
                    }
                });
            }
        }

        if (showTime == 0) {
            mTimePicker.setVisibility(View.GONE);
            mTimeTitle.setVisibility(View.GONE);
        } else {
            // The time picker always uses the 24-hour display.
            mTimePicker.setIs24HourView(true);
        }

        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Starts from now, so a hidden picker leaves the current date or time in
                    // place; seconds and milliseconds always come from now.
                    Calendar cal = Calendar.getInstance();

                    if (showDate == 1) {
                        int day = mDatePicker.getDayOfMonth();
                        int month = mDatePicker.getMonth();

                        // DatePicker months are zero-based, as Calendar.set expects, so no
                        // adjustment is needed.
                        cal.set(mDatePicker.getYear(), month, day);
                    }

                    if (showTime == 1) {
                        int hour = mTimePicker.getCurrentHour();
                        int minutes = mTimePicker.getCurrentMinute();

                        cal.set(Calendar.HOUR_OF_DAY, hour);
                        cal.set(Calendar.MINUTE, minutes);
                    }

                    // The caller must set an OrderFragment as target, because newInstance does
                    // not; a missing or different target makes the cast or call throw.
                    OrderFragment parentFragment = (OrderFragment)getTargetFragment();
                    parentFragment.onFinishEditDialog(cal.getTime());

                    dismiss();
            }
        });
    }
}
