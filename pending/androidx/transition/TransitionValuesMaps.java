package androidx.transition;

import android.util.SparseArray;
import android.view.View;

/**
 * Lookup tables for captured transition data, keyed by view, by int id, by item id and by name.
 */
class TransitionValuesMaps {

    final d.d.a<View, TransitionValues> viewValues;
    final SparseArray<View> idValues;
    final d.d.d_2<View> itemIdValues;
    final d.d.a<String, View> nameValues;

    TransitionValuesMaps() {
        viewValues = new d.d.a<>();
        idValues = new SparseArray<>();
        itemIdValues = new d.d.d_2<>();
        nameValues = new d.d.a<>();
    }
}
