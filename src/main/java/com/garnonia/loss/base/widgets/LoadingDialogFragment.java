/*
 * Shows a modal loading indicator. A Builder collects the host activity, fragment tag,
 * cancelability and tip text, build() creates the fragment and copies those settings in, and
 * show() attaches it to the activity's support fragment manager. onCreateView inflates the layout,
 * starts the image animation and applies the tip and cancelability, while dismiss() stops the
 * animation and drops the builder's weak reference. show() reads builder, so the instance must
 * come from build() or applyBuilder() before it is shown.
 */
package com.garnonia.loss.base.widgets;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnonia.loss.R;

import java.lang.ref.WeakReference;

public class LoadingDialogFragment extends DialogFragment {

    private boolean cancelable = false;
    private String tip;

    private void showInActivity(AppCompatActivity activity) {
        // A null or finishing activity makes show() a silent no-op.
        if (activity != null && !activity.isFinishing()) {
            // Removing before adding means repeated show() calls on one instance do not add it
            // twice, and commitAllowingStateLoss lets both steps run even after the activity has
            // saved its state.
            activity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            activity.getSupportFragmentManager().beginTransaction().add(this, builder.tag).commitAllowingStateLoss();
        }
    }
    public void show() {
        showInActivity(builder.activity);
    }

    /**
     * your builder
     */
    private Builder builder;
    /**
     * loading view
     */
    private TextView tipView;
    private ImageView loadingView;

    /**
     * apply configue
     */
    public void applyBuilder(Builder builder) {
        // Cancelable and tip are copied here, so later setter calls on the builder do not change
        // this fragment, while the tag and activity are still read from the builder when show()
        // runs.
        this.builder = builder;
        this.cancelable = builder.cancelable;
        this.tip = builder.message;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (loadingView != null) {
            loadingView.clearAnimation();
        }
        if(builder != null) {
            builder.activityRef = null;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hybrid_loading_dialog, null);

        loadingView = (ImageView) view.findViewById(R.id.img);

        Animation roteAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_animation);
        loadingView.startAnimation(roteAnimation);

        tipView = (TextView) view.findViewById(R.id.tipTextView);
        tipView.setText(tip);

        setCancelable(cancelable);
        return view;
    }

    /**
     * Builder of LoadingDialogFragment
     *
     */
    public static class Builder {
        private WeakReference<AppCompatActivity> activityRef;
        private AppCompatActivity activity;
        private String tag;

        private boolean cancelable = false;

        private String message = "请稍后...";

        /**
         * Constructor
         *
         * @param activity AppCompatActivity container of
         * LoadingDialogFragment
         */
        public Builder(AppCompatActivity activity, String tag) {
            activityRef = new WeakReference<AppCompatActivity>(activity);
            this.activity = activityRef.get();
            this.tag = tag;
        }

        /**
         * set your tip message
         */
        public Builder setMessage(String message) {
            // An empty or null message falls back to a fixed text that differs from the field's
            // default, so setMessage("") and never calling setMessage show different tips.
            this.message = TextUtils.isEmpty(message) ? "加载中..." : message;
            return this;
        }

        public Builder setCancelable(boolean cancel) {

            this.cancelable = cancel;

            return this;
        }

        public LoadingDialogFragment build() {
            LoadingDialogFragment dialogFragment = new LoadingDialogFragment();

            dialogFragment.applyBuilder(this);
            return dialogFragment;
        }
    }

}
