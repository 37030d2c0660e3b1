package com.garnonia.loss.base.mvpbase;

import android.os.Bundle;

/**
 * Events forwarded by BaseFragment2, where onStart2 follows onStart and onDestroy follows
 * onDestroy.
 */
public interface LifecycleListener {
    void onStart2();

    void onStop();

    void onCreate(Bundle savedInstanceState);
    void onSaveInstanceState(Bundle outState);
    void onHiddenChanged(boolean hidden);

    void onResume();

    void onPause();

    void onDestroy();
}
