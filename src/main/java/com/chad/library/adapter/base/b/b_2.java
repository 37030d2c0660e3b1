package com.chad.library.adapter.base.b;

import java.util.List;

/**
 * e_ reads the flag that a(boolean) sets; b returns the held items.
 */
public interface b_2<T> {
    boolean e_();

    void a(boolean value);

    List<T> b();
}
