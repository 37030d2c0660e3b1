package com.dorbedor.app.view;

import android.support.v4.app.Fragment;

/**
 * One page of a tabbed pager: id, title, optional icons and the fragment class it shows.
 */
public class TabInfo {

    private int id;
    private String name;
    private int icon;
    private int iconSelected;
    private Class<? extends Fragment> fragmentClass;
    public Fragment fragment;

    public TabInfo(int id, String name, Class<? extends Fragment> fragmentClass) {
        this(id, name, 0, 0, fragmentClass);
    }

    public TabInfo(int id, String name, int icon, int iconSelected, Class<? extends Fragment> fragmentClass) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.iconSelected = iconSelected;
        this.fragmentClass = fragmentClass;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public int getIconSelected() {
        return iconSelected;
    }

    /** The fragment made for this tab, or null before the pager made it. */
    public Fragment getFragment() {
        return fragment;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }
}
