// Stand-in for QuickSideBar (com.bigkoo.quicksidebar, not served here): only the members this app
// calls.
package com.bigkoo.quicksidebar.listener;

/** Hears a QuickSideBarView being touched. */
public interface OnQuickSideBarTouchListener {
    /**
     * The finger moved onto another letter: the letter, its index in the bar's letters and the
     * y (in the bar's own coordinates) of that letter's centre.
     */
    void onLetterChanged(String letter, int position, float y);

    /** true when a touch on the bar starts, false when it ends or is cancelled. */
    void onLetterTouching(boolean touching);
}
