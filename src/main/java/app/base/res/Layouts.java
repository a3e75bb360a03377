package app.base.res;

import com.minofen.anlanbao.R;

/** Layout ids under the names the base module uses; resource file names can't hold capitals. */
public final class Layouts {
    /**
     * Each field aliases an R.layout id, so renaming a layout file means updating it here too.
     */
    public static final int panelItem = R.layout.panel_item;
    public static final int toastView = R.layout.toast_view;
    public static final int calendarPackingView = R.layout.calendar_packing_view;
}
