package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * isExpanded reads the flag that setExpanded sets; getSubItems returns the held items.
 */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean value);

    List<T> getSubItems();
}
