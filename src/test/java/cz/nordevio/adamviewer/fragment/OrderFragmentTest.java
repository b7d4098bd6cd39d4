/*
 * Tests of the order tab's date choice. Each test opens a main menu entry that shows an
 * OrderFragment, clicks its choose button, sets values in the dialog that appears and checks the
 * text the order shows afterwards. Entries differ in the dialog they open: DateTimeDialogFragment
 * with date and time, the same dialog with only the time, or DatePickerDialogFragment with a month
 * grid. The calendar test also recreates the activity while the dialog is open.
 */
package cz.nordevio.adamviewer.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.TimePicker;

import cz.nordevio.adamviewer.R;
import cz.nordevio.adamviewer.TestHost;
import cz.nordevio.adamviewer.activity.MainActivity;
import cz.nordevio.adamviewer.adapter.DatePickerAdapter;
import cz.nordevio.adamviewer.fragment.dialog.DatePickerDialogFragment;
import cz.nordevio.adamviewer.fragment.dialog.DateTimeDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {
    /**
     * Format of a chosen date and time on the order, for example 5.7.2026 18:30 for 18:30 on 5
     * July 2026.
     */
    private static final SimpleDateFormat SHOWN = new SimpleDateFormat("d.M.yyyy HH:mm");

    /**
     * Opens the order tab at position of the main menu and its date dialog.
     */
    private static View openDateDialog(MainActivity main, String tag) throws Exception {
        // The order fragment must already be open; only its choose button is clicked here. The
        // dialog's root view is returned once the dialog has been added under the given tag.
        Fragment order = main.getSupportFragmentManager().findFragmentByTag(OrderFragment.TAG);
        order.getView().findViewById(R.id.order_choose).performClick();
        TestHost.idleUntil(() -> order.getFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) order.getFragmentManager().findFragmentByTag(tag)).getView();
    }

    private static String shownDate(MainActivity main) {
        return ((TextView) main.getSupportFragmentManager().findFragmentByTag(OrderFragment.TAG).getView()
                .findViewById(R.id.order_date)).getText().toString();
    }

    @Test
    public void dateAndTimeChosenInTheDialogComeBackToTheOrder() throws Exception {
        MainActivity main = TestHost.openMenuItem(0);
        View dialog = openDateDialog(main, DateTimeDialogFragment.TAG);
        // Tomorrow at 18:30 is set on both pickers and must come back in the SHOWN format.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 18);
        tomorrow.set(Calendar.MINUTE, 30);
        ((DatePicker) dialog.findViewById(R.id.dialog_date_picker)).updateDate(tomorrow.get(Calendar.YEAR),
                tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) dialog.findViewById(R.id.dialog_time_picker)).setHour(18);
        ((TimePicker) dialog.findViewById(R.id.dialog_time_picker)).setMinute(30);

        dialog.findViewById(R.id.dialog_button).performClick();
        assertEquals(SHOWN.format(tomorrow.getTime()), shownDate(main));
    }

    @Test
    public void timeOnlyOrderHidesAndShowsNoDate() throws Exception {
        MainActivity main = TestHost.openMenuItem(6);
        View dialog = openDateDialog(main, DateTimeDialogFragment.TAG);
        // Menu entry 6 opens a time-only dialog with the date picker hidden. The date set on it
        // anyway must not appear, so only the zero-padded time 07:05 is shown.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_date_picker).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_time_picker).getVisibility());
        ((DatePicker) dialog.findViewById(R.id.dialog_date_picker)).updateDate(2030, 0, 1);
        ((TimePicker) dialog.findViewById(R.id.dialog_time_picker)).setHour(7);
        ((TimePicker) dialog.findViewById(R.id.dialog_time_picker)).setMinute(5);

        dialog.findViewById(R.id.dialog_button).performClick();
        assertEquals("07:05", shownDate(main));
    }

    @Test
    public void calendarOrderTakesTheDayPickedInTheMonthGridAlsoAfterARotation() throws Exception {
        // Menu entry 1 opens the month grid dialog.
        ActivityController<MainActivity> controller = TestHost.menuItemOpened(1);
        MainActivity main = controller.get();
        for (int round = 0; round < 2; round++) {
            View dialog = openDateDialog(main, DatePickerDialogFragment.TAG);
            // In the second round the activity is recreated with the dialog open, and the grid is
            // taken from the restored dialog.
            if (round == 1) {
                main = controller.recreate().get();
                dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(DatePickerDialogFragment.TAG)).getView();
            }
            GridView days = (GridView) dialog.findViewById(R.id.days);
            DatePickerAdapter grid = (DatePickerAdapter) days.getAdapter();
            // Round 0 picks the last cell and round 1 the one before it. With 33 cells that is
            // cell 32 and then cell 31, so the two rounds choose different days.
            int last = grid.getCount() - 1 - round;

            grid.getView(last, null, days).performClick();
            dialog.findViewById(R.id.dialog_button).performClick();
            // Idling lets the order fragment take the picked date before it is read. The expected
            // text is the grid's date for that cell in d.M.yyyy form.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(new SimpleDateFormat("d.M.yyyy").format(grid.getItem(last)), shownDate(main));
        }
    }
}
