/*
 * Tests of two list adapters, read through their real views: the voucher list opened from the main
 * menu, and the month grid of DatePickerAdapter built directly from the downloaded app data. Rows
 * are inflated with getView(position, null, parent), and the text helper reads a TextView out of
 * such a row by id.
 */
package cz.nordevio.adamviewer.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cz.nordevio.adamviewer.R;
import cz.nordevio.adamviewer.TestHost;
import cz.nordevio.adamviewer.activity.MainActivity;
import cz.nordevio.adamviewer.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void voucherTabListsTheRulesThenEachVoucher() throws Exception {
        // Menu position 3 opens the voucher tab, whose list fragment is tagged with
        // VoucherListAdapter.TAG.
        MainActivity main = TestHost.openMenuItem(3);
        TestHost.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(VoucherListAdapter.TAG) != null);
        ListView list = ((ListFragment) main.getSupportFragmentManager().findFragmentByTag(VoucherListAdapter.TAG)).getListView();
        ListAdapter vouchers = list.getAdapter();

        // There are three rows for two vouchers. Position 0 is a header with no item that shows
        // the rules, and each voucher follows; the first can be used once, the second repeatedly.
        assertEquals(3, vouchers.getCount());
        assertNull(vouchers.getItem(0));
        assertEquals("Rules: show the voucher at the counter.", text(vouchers.getView(0, null, list), R.id.voucher_main_rules_textview));
        View once = vouchers.getView(1, null, list);
        assertEquals("Free espresso", text(once, R.id.title));
        assertEquals("31.12.2026", text(once, R.id.expiration));
        assertEquals("Can be used once", text(once, R.id.repeat));
        assertEquals("Can be used repeatedly", text(vouchers.getView(2, null, list), R.id.repeat));
    }

    @Test
    public void monthGridOffersOnlyAllowedWeekdaysAndTurnsMonths() throws Exception {
        TestHost.startApp();
        Calendar monday = Calendar.getInstance();
        // 1 June 2026 is a Monday, and the mask allows only the first weekday, so only Mondays are
        // enabled.
        monday.set(2026, Calendar.JUNE, 1);
        DatePickerAdapter grid = new DatePickerAdapter(App.getInstance());
        grid.setData(new boolean[]{true, false, false, false, false, false, false}, App.getInstance().getMobileApps(), monday.getTime());

        // June has 30 days and starts on a Monday, so no blank cells come before the 1st. Cell 0
        // is 1 June and is enabled; cell 1 is 2 June and is not.
        assertEquals(30, grid.getCount());
        assertTrue(grid.isEnabled(0));
        assertFalse(grid.isEnabled(1));
        String june = grid.getTitle();
        grid.nextMonth();
        assertNotEquals(june, grid.getTitle());
        // July 2026 starts on a Wednesday, so two empty cells for Monday and Tuesday come first,
        // giving 2 + 31 = 33 cells. Cell 1 is one of the empty ones and has no item, and cell 2 +
        // 5 = 7 is 6 July, a Monday.
        assertEquals(2 + 31, grid.getCount());
        assertNull(grid.getItem(1));
        assertTrue(grid.isEnabled(2 + 5));
    }
}
