package com.dorbedor.app.activity.base;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.dorbedor.app.R;

import org.xutils.x;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the screens that set their own layout in onCreate: @ViewInject / @Event members are
 * bound once the layout is set; the title bar (titleText, backImage / backText) is filled by
 * setTitleText. Subscriptions added here end with the screen.
 */
public class BaseActivity extends FragmentActivity {

    private CompositeSubscription compositeSubscription;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        x.view().inject(this);
    }

    /**
     * Shows the title and makes the title bar's back views close the screen.
     */
    protected void setTitleText(String title) {
        TextView titleText = (TextView) findViewById(R.id.titleText);
        if (titleText != null) {
            titleText.setText(title);
        }
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        for (int id : new int[]{R.id.backImage, R.id.backText}) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(back);
            }
        }
    }

    protected void initTitleBar(String title) {
        setTitleText(title);
    }

    public void addSubscription(Subscription subscription) {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(subscription);
    }

    public static void showProgressDialog(Context context, String message) {
        BaseFragmentActivity.showProgressDialog(context, message);
    }

    public static void hideProgressDialog() {
        BaseFragmentActivity.hideProgressDialog();
    }

    @Override
    protected void onDestroy() {
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
