/*
 * Gives its subclass dialog fragments a shared frame. onCreateView inflates the subclass layout
 * and hands it to initView, and onStart then makes the window full width and places it by
 * getGravity. Subclasses supply only the layout id and the wiring of its views.
 */
package com.galravel.insurance.widget.dialog.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog fragment whose content is the layout from getLayoutId(); initView gets the inflated
 * content once it exists.
 */
public abstract class BaseDialog extends DialogFragment {

    protected abstract int getLayoutId();

    protected abstract void initView(View dialogContent);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title request must come before the dialog's content is set, which the fragment
        // does after this method returns. getDialog is null when the fragment is not shown as a
        // dialog, and the request is then skipped.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View content = inflater.inflate(getLayoutId(), container, false);
        initView(content);
        return content;
    }

    @Override
    public void onStart() {
        // The dialog is shown inside super.onStart, so the size and gravity set afterwards replace
        // the theme's defaults.
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(getGravity());
        }
    }

    /** Where the dialog sits on the screen; bottom sheets by default. */
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    public void show(FragmentManager manager) {
        // The tag is the class's simple name, so two shown dialogs of the same class share one
        // tag.
        show(manager, getClass().getSimpleName());
    }
}
