package com.chad.library.adapter.base.b;

import java.util.List;

/**
 * isExpanded reads the flag that setExpanded sets; getSubItems returns the held items.
 */
public interface b_2<T> {
    boolean isExpanded();

    void setExpanded(boolean value);

    List<T> getSubItems();
}
