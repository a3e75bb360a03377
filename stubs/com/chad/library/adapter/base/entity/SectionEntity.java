// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): only the members this app calls.
package com.chad.library.adapter.base.entity;

/**
 * One entry of a sectioned list: a header (with its text) or an item of type T. MenuSection
 * extends it and uses both constructors.
 */
public abstract class SectionEntity<T> {
    /**
     * These fields are final here; in the library they are public and can be reassigned.
     */
    public final boolean isHeader;
    public final String header;
    public final T t;

    /** An entry that carries only header text and no item. */
    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    /** A plain (non-header) entry that carries an item. */
    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
