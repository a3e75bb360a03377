/*
 * Helpers that visit the direct children of a ViewGroup in index order. forEachChild passes each
 * index and child to a callback. getChildViews uses it with a local collector to return the
 * children as a list.
 */
package com.galravel.insurance.module.sign.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.List;

public final class ViewGroupExtensionsKt {

    public final static void forEachChild(@NonNull ViewGroup $this$forEach, @NonNull Function2<? super Integer, ? super View, Unit> action) {
        // The count is read once before the loop, so the visit covers the children present when it
        // starts.
        int childCount = $this$forEach.getChildCount();
        for(int index = 0; index < childCount; ++index) {
            View child = $this$forEach.getChildAt(index);
            action.invoke(index, child);
        }

    }

    @NonNull
    public final static List<View> getChildViews(@NonNull ViewGroup $this$children) {
        // The list is held in an ObjectRef so that the local collector class can add to it.
        final Ref.ObjectRef<List<View>> result = new Ref.ObjectRef<>();

        result.element = new ArrayList<>();

        final  class ChildCollector extends Lambda<Unit> implements Function2<Integer, View, Unit> {

            @Override
            public Unit invoke(Integer integer, View view) {
                collect(integer,view);
                return Unit.INSTANCE;
            }

            /**
             * Only the view is kept and the index is ignored; list order matches child order.
             */
            public final void collect(int index, @NonNull View view) {
                result.element.add(view);
            }

            ChildCollector() {
                super(2);
            }
        }
        ViewGroupExtensionsKt.forEachChild($this$children, new ChildCollector());
        // Returns a new list on each call; an empty ViewGroup gives an empty list.
        return result.element;
    }
}
