/*
 * Per-cell drawing data: whether to draw dots, and an icon resource id, where -1 means no icon.
 */
package com.minofen.appbasemodule.ui.widget.ZACalendarView;

public abstract class CalendarItem {
  public boolean hasDot;
  public int iconResId;
}
