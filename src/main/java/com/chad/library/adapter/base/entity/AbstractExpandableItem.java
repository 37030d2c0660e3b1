package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableItem<T> implements IExpandable<T> {

    /**
     * Stays null until the first addSubItem call, so getSubItems() can return null.
     */
    protected List<T> b;
    protected boolean a = false;

    @Override
    public boolean isExpanded() {
        return a;
    }

    @Override
    public void setExpanded(boolean value) {
        this.a = value;
    }

    @Override
    public List<T> getSubItems() {
        return b;
    }

    /**
     * Creates the list lazily, then appends; duplicates are kept.
     */
    public void addSubItem(T item) {
        if (b == null) {
            b = new ArrayList<>();
        }
        b.add(item);
    }
}
