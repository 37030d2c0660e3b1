package com.dorbedor.app.activity.order;

import android.support.v4.app.Fragment;

import com.dorbedor.app.listener.SwitchFragmentListener;

/**
 * 新闻资讯 tab of the old home screen; the home screen tells it when it is switched to.
 */
public class NewsfFragment extends Fragment implements SwitchFragmentListener {

    @Override
    public void switchFrament(int id, Boolean shouldBack, String htmlname) {
    }
}
