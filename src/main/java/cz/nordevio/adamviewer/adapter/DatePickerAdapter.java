/*
 * Lays out one month as a seven-column calendar grid for a date picker. The calendar field month
 * holds the first day of the shown month, leading empty cells move day 1 under its weekday, and
 * allowedDates decides which days are enabled. setData must run before the grid is drawn, because
 * it sets the color schema used for the selected cell. Picking a day writes the static
 * selectedDate and redraws the grid.
 */
package cz.nordevio.adamviewer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cz.nordevio.adamviewer.model.ColorSchema;
import cz.nordevio.adamviewer.model.MobileApps;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * One month as a grid of days, weeks starting on Monday. allowedDates holds a flag for each
 * weekday, Monday first: only allowed days can be picked, and the day picked is selectedDate.
 */
public class DatePickerAdapter extends BaseAdapter {
    /**
     * Static, so the picked day outlives the adapter and is shared by every instance; null means
     * nothing has been picked.
     */
    public static Date selectedDate;

    private final Context context;
    private final Calendar month = Calendar.getInstance();
    private boolean[] allowedDates;
    private ColorSchema colorSchema;

    public DatePickerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows the month of selected, or of today when there is no selected date.
     */
    public void setData(boolean[] allowedDates, MobileApps apps, Date selected) {
        this.allowedDates = allowedDates;
        this.colorSchema = apps.getConfig().getColorSchema();
        selectedDate = selected;
        month.setTime(selected != null ? selected : new Date());
        // Day 1 is kept so that leadingCells reads the weekday of the first and getItem can set
        // any day of the month from it.
        month.set(Calendar.DAY_OF_MONTH, 1);
        notifyDataSetChanged();
    }

    public void nextMonth() {
        month.add(Calendar.MONTH, 1);
        notifyDataSetChanged();
    }

    public void prevMonth() {
        month.add(Calendar.MONTH, -1);
        notifyDataSetChanged();
    }

    public String getTitle() {
        return new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(month.getTime());
    }

    /**
     * Empty cells before the first of the month, so that it falls under its weekday.
     */
    private int leadingCells() {
        return weekday(month);
    }

    private static int weekday(Calendar day) {
        // Maps Calendar's Sunday=1 to Saturday=7 onto Monday=0 to Sunday=6: Monday (2) gives 7 % 7
        // = 0 and Sunday (1) gives 6.
        return (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    @Override
    public int getCount() {
        // Leading blanks plus the days, with no trailing blanks: a 31-day month starting on a
        // Wednesday has 2 + 31 = 33 cells.
        return leadingCells() + month.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The day at position, or null for an empty cell.
     */
    @Override
    public Date getItem(int position) {
        // With 2 leading cells, position 2 is day 1, and positions 0 and 1 give null.
        int dayOfMonth = position - leadingCells() + 1;
        if (dayOfMonth < 1) return null;
        Calendar day = (Calendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return day.getTime();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        Date date = getItem(position);
        if (date == null) return false;
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        // Without flags every day is allowed; otherwise the flag at the day's Monday-first index
        // decides.
        return allowedDates == null || allowedDates[weekday(day)];
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell is made on every call; convertView is not reused.
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 16, 0, 16);
        final Date date = getItem(position);
        if (date == null) return cell;
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
        // Disabled days are grey and get no click listener; the selected day takes the schema's
        // primary background and font colors.
        if (!isEnabled(position)) {
            cell.setTextColor(Color.LTGRAY);
        } else if (isSelected(day)) {
            cell.setBackgroundColor(colorSchema.getBgPrimaryInt());
            cell.setTextColor(colorSchema.getFontPrimaryInt());
        } else {
            cell.setTextColor(Color.BLACK);
        }
        if (isEnabled(position)) {
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedDate = date;
                    notifyDataSetChanged();
                }
            });
        }
        return cell;
    }

    private static boolean isSelected(Calendar day) {
        if (selectedDate == null) return false;
        Calendar selected = Calendar.getInstance();
        selected.setTime(selectedDate);
        // Compared by year and day of year, so the time of day in either date makes no difference.
        return selected.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && selected.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }
}
