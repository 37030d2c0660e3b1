/*
 * Two no-argument callbacks named showSomeThing and hideSomeThing.
 */
package com.dorbedor.app.listener;

public interface ListViewTopListener {
    void showSomeThing();
    void hideSomeThing();
}
