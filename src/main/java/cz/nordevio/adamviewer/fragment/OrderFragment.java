/*
 * Shows an order form whose only input is a date, chosen through one of two dialogs and then
 * written into a text view. The tab's config, looked up again by the stored tab id on each use,
 * picks the dialog. It also picks the display format. With a calendar config, the month-grid
 * dialog gets the current date and this fragment as its listener. Otherwise a date/time picker is
 * opened with flags derived from show_time. The chosen date comes back through onFinishEditDialog,
 * which replaces the kept date and formats it.
 */
package cz.nordevio.adamviewer.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cz.nordevio.adamviewer.R;
import cz.nordevio.adamviewer.application.App;
import cz.nordevio.adamviewer.fragment.dialog.DatePickerDialogFragment;
import cz.nordevio.adamviewer.fragment.dialog.DateTimeDialogFragment;
import cz.nordevio.adamviewer.model.MobileApps;
import cz.nordevio.adamviewer.model.Tab;
import cz.nordevio.adamviewer.model.Vocabulary;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * An order tab: the order's date is chosen in the month grid when the tab's config has a calendar,
 * otherwise in the date and time pickers its show_time asks for; only what was chosen is shown.
 */
public class OrderFragment extends Fragment implements DatePickerDialogFragment.EditNameDialogListener {
    public static final String TAG = OrderFragment.class.getSimpleName();
    private static final String TAB_ID_KEY = "tabId";
    /**
     * Seven true flags handed to the month-grid dialog, one per entry.
     */
    private static final boolean[] ALL_DAYS = {true, true, true, true, true, true, true};
    private TextView dateText;
    /**
     * Starts as the moment the fragment was created and is the date the month grid opens on until
     * a choice replaces it.
     */
    private Date date = new Date();

    public static OrderFragment newInstance(int tabId) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putInt(TAB_ID_KEY, tabId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        dateText = (TextView) view.findViewById(R.id.order_date);
        Button chooseButton = (Button) view.findViewById(R.id.order_choose);
        chooseButton.setText(Vocabulary.getFromPreferences(getActivity()).get("other_dialog_choose_date"));
        chooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDateDialog();
            }
        });
        return view;
    }

    private void openDateDialog() {
        MobileApps apps = App.getInstance().getMobileApps();
        Tab.Config config = tabConfig();
        // A tab without a config falls through to the picker branch and is treated as ShowTime.no
        // there.
        if (config != null && config.isCalendar()) {
            DatePickerDialogFragment.newInstance(ALL_DAYS, apps, date, this)
                    .show(getFragmentManager(), DatePickerDialogFragment.TAG);
        } else {
            Tab.Config.ShowTime showTime = config != null ? config.getShowTime() : Tab.Config.ShowTime.no;
            // Each flag is 1 or 0: date_time gives 1 and 1, date gives 1 and 0, time gives 0 and
            // 1, and no gives 0 and 0.
            int showDate = showTime == Tab.Config.ShowTime.date_time || showTime == Tab.Config.ShowTime.date ? 1 : 0;
            int showHour = showTime == Tab.Config.ShowTime.date_time || showTime == Tab.Config.ShowTime.time ? 1 : 0;
            DateTimeDialogFragment dialog = DateTimeDialogFragment.newInstance(showDate, showHour);
            // The picker dialog gets no listener argument; it is given this fragment as its
            // target, with request code 0.
            dialog.setTargetFragment(this, 0);
            dialog.show(getFragmentManager(), DateTimeDialogFragment.TAG);
        }
    }

    private Tab.Config tabConfig() {
        // Reads the tab by its id each time rather than keeping the config, so it follows whatever
        // MobileApps App currently holds.
        return App.getInstance().getMobileApps().getTab(getArguments().getInt(TAB_ID_KEY)).getConfig();
    }

    @Override
    public void onFinishEditDialog(Date inputText) {
        date = inputText;
        Tab.Config config = tabConfig();
        Tab.Config.ShowTime showTime = config != null ? config.getShowTime() : Tab.Config.ShowTime.no;
        // && binds tighter than ||, so a calendar config or a date-only show_time gives
        // day.month.year, time gives 24-hour hours and minutes, and date_time or no gives both.
        String format = config != null && config.isCalendar() || showTime == Tab.Config.ShowTime.date ? "d.M.yyyy"
                : showTime == Tab.Config.ShowTime.time ? "HH:mm" : "d.M.yyyy HH:mm";
        // SimpleDateFormat here uses the device's default locale and time zone.
        dateText.setText(new SimpleDateFormat(format).format(date));
    }
}
