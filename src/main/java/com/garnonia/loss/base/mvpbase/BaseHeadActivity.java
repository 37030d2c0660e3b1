/*
 * Gives each screen built on it the same frame: the activity_base_head layout with a themed head
 * bar and back button, and the subclass's content layout inflated into the content area. onCreate
 * fixes the order of the hooks. onInitHead runs before any view lookup, onHeadLayoutReady runs
 * once the head is themed and the back button wired, and initContentLayout runs right after the
 * content is attached. Head visibility is applied from isHeadVisible last. The back button leaves
 * the screen and then hides the soft keyboard.
 */
package com.garnonia.loss.base.mvpbase;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.R;
import com.garnonia.loss.base.utils.Logger;
import com.garnonia.loss.base.utils.ThemeColorHelper;

public abstract class BaseHeadActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "BaseHeadActivity";

    public abstract void initContentLayout(View contentView);
    public abstract int getContentLayoutId();
    public void onHeadLayoutReady(int headLayoutId, RelativeLayout headLayout){

    }

    public boolean isHeadVisible() {
        return true;
    }
    public void onInitHead(){

    }

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    BaseHeadActivity(){
        super();
    }

    @Override
    public void onCreate(Bundle b) {

        if (PatchProxy.proxy(new Object[]{b}, this, BaseHeadActivity.changeQuickRedirect, false, 351, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(b);
        overridePendingTransition(R.anim.slide_right_in, R.anim.no_slide);
        setContentView(R.layout.activity_base_head);
        onInitHead();

        RelativeLayout headLayout = findViewById(R.id.base_head);
        RelativeLayout contentLayout = findViewById(R.id.base_content);

        ThemeColorHelper.getInstance().applyBackgroundTheme(headLayout);

        findViewById(R.id.base_back).setOnClickListener(clickListener);

        onHeadLayoutReady(R.id.base_head, headLayout);

        // Inflated without a parent, so the layout root's own params are not applied and full-size
        // params are given explicitly when adding it.
        View contentView = getLayoutInflater().inflate(this.getContentLayoutId(), null);
        if (contentView != null) {
            contentLayout.addView(contentView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            this.initContentLayout(contentView);
        } else {
            Logger.log(BaseHeadActivity.TAG, "onCreate: contentView == null");
        }

        headLayout.setVisibility(isHeadVisible() ? View.VISIBLE : View.GONE);

    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {

            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 354, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }

            hideKeyboardAndGoBack();
        }

    };

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, BaseHeadActivity.changeQuickRedirect, false, 353, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Drops the anonymous listener, which as an inner class holds a reference to this
        // activity.
        findViewById(R.id.base_back).setOnClickListener(null);
        super.onDetachedFromWindow();
    }

    /**
     * Calls onBackPressed first, then hides the keyboard only if the input method is active and
     * the focused view has a window token; with HIDE_NOT_ALWAYS a keyboard shown with SHOW_FORCED
     * stays.
     */
    private void hideKeyboardAndGoBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 352, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        onBackPressed();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
