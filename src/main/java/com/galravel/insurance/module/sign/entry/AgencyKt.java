/*
 * Turns an Agency tree into a DictItem tree by recursion: code and name are copied, the numeric id
 * becomes a string, and each child is converted depth-first. A null child list stays null, while
 * an empty one becomes an empty list.
 */
package com.galravel.insurance.module.sign.entry;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public final class AgencyKt {
    public static final DictItem toDictItem(Agency $this$toDictItem) {
        String code = $this$toDictItem.getCode();
        String name = $this$toDictItem.getName();
        String id = String.valueOf($this$toDictItem.getId());
        Iterable childList = $this$toDictItem.getChildList();
        ArrayList<DictItem> children = null;
        if (childList != null) {
            // The initial capacity is the child count when childList is a Collection, otherwise
            // 10.
            ArrayList<DictItem> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(childList, 10));
            for (Object item : childList) {
                Agency it = (Agency) item;
                destination.add(toDictItem(it));
            }
            children = destination;
        }
        return new DictItem(code, name, id, children);
    }
}
