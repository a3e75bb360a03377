/*
 * Base type for adapter observers; it declares no members.
 */
package com.minofen.appbasemodule.ui.widget.ZACalendarView;

public abstract class DataObserver {
}
