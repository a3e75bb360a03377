/*
 * Turns view clicks into RxJava streams that emit the clicked View, keeping only the first click
 * in each one-second window.
 */
package com.minofen.appbasemodule.utils;

import android.view.View;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ViewClickUtils {
    /**
     * 对每个 View 的事件做 1 秒的节流，避免重复触发
     */
    public static Observable<View> throttleClicks(View... views) {
        // flatMap merges the per-view streams, so each view has its own throttle window and a
        // click on one never suppresses another.
        return Observable.from(views).flatMap(new Func1<View, Observable<View>>() {
            @Override
            public Observable<View> call(View view) {
                return throttleClick(view);
            }
        });
    }

    public static Observable<View> throttleClick(final View view) {
        // The final map turns each Void click event into the view itself, so subscribers can tell
        // which view fired.
        return RxView.clicks(view)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Void, View>() {
                    @Override
                    public View call(Void aVoid) {
                        return view;
                    }
                });
    }
}
