/*
 * Groups the model-view-presenter contracts. A presenter is bound to one view through attach and
 * detach, a view offers loading, toast, error and string lookups, and a Step is an Entry that can
 * be executed.
 */
package com.garnonia.loss.base.mvpbase;

import com.garnonia.loss.base.bean.Entry;

public interface MvpContract {

    interface Step extends Entry {
        void execute();
    }


    /**
     * The view type is bounded by MvpView, so a presenter can only attach to views that meet the
     * contract below.
     */
    interface MvpPresenter<V extends MvpView> {
        void attachView(V view);
        void detachView();
    }

    interface MvpView {
        void setLifecycleListener(LifecycleListener listener);

        void showLoading(String message, String tag);

        void showToast(String message);

        void showError(final String errorMessage);

        void showMessageRes(int messageRes);

        String getString(int stringRes, Object ... args);
        String getString(int stringRes);
    }
}
