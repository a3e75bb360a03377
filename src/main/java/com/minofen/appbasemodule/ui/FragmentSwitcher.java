/*
 * Contract for finding a BaseFragment by tag and switching an activity to a fragment, optionally
 * keeping it in the back stack.
 */
package com.minofen.appbasemodule.ui;

import androidx.fragment.app.FragmentActivity;

public interface FragmentSwitcher {
    BaseFragment findFragment(String tag);
    void switchFragment(FragmentActivity activity, BaseFragment fragment, boolean keepInStack);
}
