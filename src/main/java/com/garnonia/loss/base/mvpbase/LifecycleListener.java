package com.garnonia.loss.base.mvpbase;

import android.os.Bundle;

/**
 * Events forwarded by BaseFragment2, where each one follows the fragment callback of the same
 * name.
 */
public interface LifecycleListener {
    void onStart();

    void onStop();

    void onCreate(Bundle savedInstanceState);
    void onSaveInstanceState(Bundle outState);
    void onHiddenChanged(boolean hidden);

    void onResume();

    void onPause();

    void onDestroy();
}
