/*
 * Holds four lookups over captured views: TransitionValues per view, and views keyed by int id,
 * long item id and string name. All four are final and start empty.
 */
package androidx.transition;

import android.util.SparseArray;
import android.view.View;

class TransitionValuesMaps {

    final androidx.collection.ArrayMap<View, TransitionValues> viewValues;
    final SparseArray<View> idValues;
    final androidx.collection.LongSparseArray<View> itemIdValues;
    final androidx.collection.ArrayMap<String, View> nameValues;

    TransitionValuesMaps() {
        viewValues = new androidx.collection.ArrayMap<>();
        idValues = new SparseArray<>();
        itemIdValues = new androidx.collection.LongSparseArray<>();
        nameValues = new androidx.collection.ArrayMap<>();
    }
}
