/*
 * Base activity that gets its presenter from the subclass's clearFragments during onCreate. It
 * binds itself to the presenter as the view type V and calls refresh on the presenter in
 * onDestroy.
 */
package com.galravel.insurance.module.base.activity;

import android.content.Context;
import android.os.Bundle;

import app.network.BaseModel;
import app.network.ModelView;

import com.minofen.appbasemodule.ui.ActivityBase;

public abstract class MVPBaseActivity<V extends BaseModel, P extends ModelView<V>> extends ActivityBase {
    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure while creating or binding is only printed. The activity keeps running with a
        // null or unbound presenter.
        try {
            this.presenter = clearFragments();
            this.presenter.bind((V) this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Creates the presenter that gets bound to this activity in onCreate.
    protected abstract P clearFragments();

    @Override
    protected void onDestroy() {
        // Covers the case where creating the presenter failed in onCreate.
        if (this.presenter != null) {
            this.presenter.refresh();
        }
        super.onDestroy();
    }

    public Context getContext() {
        return this;
    }

    public void showPromptInfo(String msg) {
        showResultInfo(msg);
    }
}
