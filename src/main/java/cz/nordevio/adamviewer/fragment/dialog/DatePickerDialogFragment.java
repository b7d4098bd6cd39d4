/*
 * Shows a month grid of days in a dialog, with back and next buttons that move a DatePickerAdapter
 * one month at a time and refresh the title. The allowed-day flags, the app model and the initial
 * date travel through static fields. The four-argument newInstance writes those fields and
 * onViewCreated reads them, so every instance sees the values from the most recent call. Views are
 * bound in onCreateView, filled and wired in onViewCreated, and released in onDestroyView.
 */
package cz.nordevio.adamviewer.fragment.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cz.nordevio.adamviewer.R;
import cz.nordevio.adamviewer.adapter.DatePickerAdapter;
import cz.nordevio.adamviewer.base.BaseDialogFragment;
import cz.nordevio.adamviewer.model.MobileApps;
import cz.nordevio.adamviewer.model.Vocabulary;

import java.util.Date;

/**
 * Month-grid date picker dialog. Pressing submit hands the chosen date to the target fragment
 * through EditNameDialogListener.
 */
public class DatePickerDialogFragment extends BaseDialogFragment {
    public static final String TAG = DatePickerDialogFragment.class.getSimpleName();

    private Unbinder unbinder;
    @BindView(R.id.dialog_button) Button submitButton;

    @BindView(R.id.buttonBack) Button buttonBack;

    @BindView(R.id.buttonNext) Button buttonNext;

    @BindView(R.id.title) TextView title;

    @BindView(R.id.day_mon_tv) TextView day_mon_tv;
    @BindView(R.id.day_tue_tv) TextView day_tue_tv;
    @BindView(R.id.day_wed_tv) TextView day_wed_tv;
    @BindView(R.id.day_thu_tv) TextView day_thu_tv;
    @BindView(R.id.day_fri_tv) TextView day_fri_tv;
    @BindView(R.id.day_sat_tv) TextView day_sat_tv;
    @BindView(R.id.day_sun_tv) TextView day_sun_tv;

    /**
     * These three are shared by every instance. A dialog built by the no-argument newInstance gets
     * whatever the last four-argument call stored, or null if none has run.
     */
    static boolean[] allowedDates;
    static MobileApps apps;
    static Date selectedDate;

    /**
     * Sets no target fragment and leaves the static fields untouched.
     */
    public static DatePickerDialogFragment newInstance() {
        return new DatePickerDialogFragment();
    }

    /**
     * The fragment passed in becomes the target with request code 0; submit later casts that
     * target to EditNameDialogListener.
     */
    public static DatePickerDialogFragment newInstance(boolean[] allowedDates, MobileApps apps, Date selectedDate, Fragment fragment) {
        DatePickerDialogFragment result = new DatePickerDialogFragment();
        DatePickerDialogFragment.apps = apps;
        DatePickerDialogFragment.selectedDate = selectedDate;
        result.setTargetFragment(fragment, 0);
        DatePickerDialogFragment.allowedDates = allowedDates;

        return result;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_datepicker, container, false);
        // The Unbinder is kept so onDestroyView can null the bound views; unbinding a second time
        // throws IllegalStateException.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Fills the weekday headers and the submit label from the stored vocabulary by key. It needs
     * the bound views, so it runs at the end of onViewCreated.
     */
    void setLanguage(){
        Vocabulary vocabulary = Vocabulary.getFromPreferences(getActivity());

        day_mon_tv.setText(vocabulary.get("other_dialog_mon"));
        day_tue_tv.setText(vocabulary.get("other_dialog_tue"));
        day_wed_tv.setText(vocabulary.get("other_dialog_wed"));
        day_thu_tv.setText(vocabulary.get("other_dialog_thu"));
        day_fri_tv.setText(vocabulary.get("other_dialog_fri"));
        day_sat_tv.setText(vocabulary.get("other_dialog_sat"));
        day_sun_tv.setText(vocabulary.get("other_dialog_sun"));

        submitButton.setText(vocabulary.get("other_dialog_choose"));
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        final GridView daysGrid = (GridView) rootView.findViewById(R.id.days);
        final DatePickerAdapter adapter = new DatePickerAdapter(getActivity());
        // The data is handed over before the grid receives the adapter and before any month
        // navigation runs.
        adapter.setData(allowedDates, apps, selectedDate);
        daysGrid.setAdapter(adapter);

        // Calls nextMonth and then prevMonth before the first title is read, so the initial title
        // reflects the adapter after both calls.
        adapter.nextMonth();
        adapter.prevMonth();

        title.setText(adapter.getTitle());
        // Each click moves the adapter first and then re-reads its title, so the header follows
        // every step.
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.nextMonth();
                title.setText(adapter.getTitle());
            }
        });
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.prevMonth();
                title.setText(adapter.getTitle());
            }
        });
        // Sends the adapter's static selectedDate, not this fragment's field, then dismisses. A
        // null target, or one that does not implement EditNameDialogListener, makes the cast or
        // call throw.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EditNameDialogListener)getTargetFragment()).onFinishEditDialog(DatePickerAdapter.selectedDate);
                dismiss();
            }
        });

        setLanguage();
    }

    /**
     * Implemented by the target fragment; onFinishEditDialog runs once per submit, just before
     * dismissal.
     */
    public interface EditNameDialogListener {
        void onFinishEditDialog(Date inputText);
    }
}
