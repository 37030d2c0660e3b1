/*
 * Base for list entries that can be expanded: it stores an expanded flag and a lazily created list
 * of child items of type T, which fills the IExpandable contract.
 */
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableItem<T> implements IExpandable<T> {

    /**
     * Stays null until the first addSubItem call, so getSubItems() can return null.
     */
    protected List<T> mSubItems;
    protected boolean mExpandable = false;

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean value) {
        this.mExpandable = value;
    }

    @Override
    public List<T> getSubItems() {
        return mSubItems;
    }

    /**
     * Creates the list on first use; duplicate and null items are appended as given.
     */
    public void addSubItem(T item) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(item);
    }
}
