/*
 * A base fragment that inflates layoutId, through data binding when the layout supports it and
 * otherwise with a plain inflater. It caches the host as an ActivityBase in onAttach and registers
 * itself with that host as the last shown fragment between onStart and onStop. Progress dialogs
 * are shown through the host only once the fragment is visible, laid out and past
 * onActivityCreated. setLayoutId must be called before onCreateView runs.
 */
package com.minofen.appbasemodule.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.minofen.appbasemodule.ui.widget.MyToast;
import com.minofen.appbasemodule.utils.CommonUtils;
import com.minofen.appbasemodule.utils.ZaLog;

public class BaseFragment extends Fragment implements KeyEvent.Callback {

    /**
     * Passed directly to the inflaters in onCreateView, so -1 is not a usable layout.
     */
    protected int layoutId = -1;
    protected ViewDataBinding binding;

    /**
     * Counts constructions across all instances; it is raised in the constructor and never lowered
     * here.
     */
    static int instanceCount = 0;
    protected ActivityBase activity;

    /**
     * Reset to false in onAttach and set to true in onActivityCreated; showProgress checks it
     * before showing a dialog.
     */
    protected boolean activityCreated = false;

    public BaseFragment() {
        super();
        new Bundle();
        instanceCount++;
    }

    /**
     * True only when a view exists and has a positive width, meaning it has been laid out.
     */
    private boolean isViewLaidOut() {
        return !(getView() == null || getView().getWidth() <= 0);
    }

    /** The host activity (always an ActivityBase). */
    public ActivityBase getActivityBase() {
        return activity;
    }

    public void setLayoutId(int id) {
        layoutId = id;
    }

    public void handleIntent(Intent intent) {
    }

    /** Told after the host activity has handled Back. */
    public void onBackPressed() {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ZaLog.debug("onActivityCreated this = " + this);
        activityCreated = true;
        if (activity == null) {
            // A fallback in case onAttach did not set the host.
            activity = (ActivityBase) getActivity();
        }
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ZaLog.debug("this " + this + " = onAttach ");
        activityCreated = false;
        // The cast throws ClassCastException if the host is not an ActivityBase.
        this.activity = (ActivityBase) getActivity();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // For a layout without data binding no binding is produced, so the plain inflater is used
        // instead and binding stays null.
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false);
        if (binding == null) {
            return inflater.inflate(layoutId, container, false);
        }

        return binding.getRoot();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onDetach() {
        super.onDetach();
        ZaLog.debug("this " + this + " = onDetach ");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key callbacks all return false, so no key event is consumed here.
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int count, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        return false;
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ZaLog.debug("this " + this + " hidden = " + hidden);

        if (activity == null || getActivity() == null) {
            return;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ZaLog.debug("this " + this + " onResume = ");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Depends on activity having been set in onAttach; onStop clears this registration again.
        activity.setLastShowFragment(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        activity.setLastShowFragment(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    protected void initData() {

    }

    /**
     * Does nothing when the fragment is detached or the text is empty.
     */
    protected void showToast(String text) {
        if (getActivity() == null) {
            return;
        }

        if (CommonUtils.isEmpty(text)) {
            return;
        }

        MyToast.makeText(getActivity(), text).show();
    }

    protected void showProgress(boolean show) {
        showProgress(show, "");
    }

    protected void showProgress(boolean show, String message) {

        if (show) {
            // A show request made before the view is visible and laid out, or before
            // onActivityCreated, is dropped without any retry.
            if (isVisible() && isViewLaidOut() && activityCreated) {
                activity.showProgressDialog(show, message, 0);
            }

        } else {
            // Hiding is forwarded whatever the fragment's state, so a dialog can still be
            // dismissed after the view has gone.
            activity.showProgressDialog(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

}
