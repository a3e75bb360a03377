package com.minofen.appbasemodule.ui.widget.ZACalendarView;

/**
 * Base calendar adapter
 * 
 */
public abstract class BaseCalendarAdapter implements CalendarAdapter {

    /**
     * Get rows of calendar
     * 
     * @return Rows of calendar
     */
    public abstract int getRowCount();

    /**
     * Get the row index of this month
     * 
     * @param position : The position of cell
     * @return Current row index
     */
    public abstract int getWeekRow(int position);

    /**
     * Register adapter observer
     * @param observer :Observer
     */
    public abstract void registerObserver(DataObserver observer);

    /**
     * Unregister adapter observer
     * @param observer :Observer
     */
    public abstract void unregisterObserver(DataObserver observer);

}
