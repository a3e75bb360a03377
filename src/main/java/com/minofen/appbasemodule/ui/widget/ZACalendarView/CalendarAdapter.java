package com.minofen.appbasemodule.ui.widget.ZACalendarView;

import android.view.View;

/**
 * Supplies the day cells; positions run from 0 to getCount()-1.
 */
public interface CalendarAdapter {
    /**
     * Get month days
     * 
     * @return Month days
     */
    int getCount();

    /**
     * Get item data
     * @param position : The position of cell
     * @return The data of cell
     */
    CalendarItem getItem(int position);

    /**
     * Get or create cell's view
     * 
     * @param position : The position of cell
     * @param convertView : Previously created view
     * @param weekRow : Current's row index
     * @return The view of cell
     */
    View getView(int position, View convertView, int weekRow);

    /**
     * Get if has data
     * 
     * @return Whether has data
     */
    boolean hasData();

}
