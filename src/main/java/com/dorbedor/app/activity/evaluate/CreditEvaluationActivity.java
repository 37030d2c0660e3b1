/*
 * Shows three tabs of evaluations that share one fragment container, and swaps what the container
 * holds when a tab header is tapped. initView colours the header, sets the title, reads the
 * scoreUrl extra, builds all three fragments and shows the received-evaluations fragment first.
 * Each tab handler restyles all three headers so only the chosen one is highlighted with its
 * slider shown, then replaces R.id.fragmentPager with that tab's fragment. currentView holds the
 * last tapped header so that tapping the active tab again does nothing.
 */
package com.dorbedor.app.activity.evaluate;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.activity.work.PageWebViewNewActivity;
import com.dorbedor.app.fragments.MyEvaluationFragment;
import com.dorbedor.app.fragments.ReceivedEvaluationFragment;
import com.dorbedor.app.fragments.WaitingEvaluationFragment;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.credit_evaluation)
public class CreditEvaluationActivity extends BaseFragmentActivity {
    @ViewInject(R.id.topLayout)
    RelativeLayout topLayout;
    @ViewInject(R.id.titleText)
    TextView titleText;
    @ViewInject(R.id.rightText)
    TextView rightText;
    @ViewInject(R.id.receivedEvaluationLayout)
    RelativeLayout receivedEvaluationLayout;
    @ViewInject(R.id.receivedEvaluationText)
    TextView receivedEvaluationText;
    @ViewInject(R.id.receivedEvaluationSlider)
    TextView receivedEvaluationSlider;
    @ViewInject(R.id.myEvaluationText)
    TextView myEvaluationText;
    @ViewInject(R.id.myEvaluationSlider)
    TextView myEvaluationSlider;
    @ViewInject(R.id.waitingEvaluationText)
    TextView waitingEvaluationText;
    @ViewInject(R.id.waitingEvaluationSlider)
    TextView waitingEvaluationSlider;

    /**
     * Assigned in initView, and every tab handler uses it, so initView must run before any tab
     * tap.
     */
    FragmentManager fragmentManager;

    /**
     * The three fragments are created once in initView and reused; the null checks in the handlers
     * only rebuild one if its field has been cleared.
     */
    WaitingEvaluationFragment waitingFragment;
    MyEvaluationFragment myEvaluationFragment;
    ReceivedEvaluationFragment receivedEvaluationFragment;
    /**
     * Taken from the launching intent's "scoreUrl" extra, so it is null when the extra is absent,
     * a case goHistory handles.
     */
    String scoreUrl;
    /**
     * The header view handled last, compared by reference with the tapped view to skip redundant
     * restyling and transactions.
     */
    View currentView = receivedEvaluationLayout;

    @Override
    protected void initView() {
        super.initView();
        applyTopColor();
        titleText.setText(getResources().getString(R.string.creditEvaluation));
        // Hidden here, so goHistory cannot be triggered from this screen while the view stays
        // gone.
        rightText.setVisibility(View.GONE);
        rightText.setText(getResources().getString(R.string.history));
        scoreUrl = getIntent().getStringExtra("scoreUrl");
        fragmentManager = getSupportFragmentManager();
        waitingFragment = new WaitingEvaluationFragment();
        myEvaluationFragment = new MyEvaluationFragment();
        receivedEvaluationFragment = new ReceivedEvaluationFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace leaves only this fragment in the container, which makes the received tab the
        // default view.
        fragmentTransaction.replace(R.id.fragmentPager, receivedEvaluationFragment );
        fragmentTransaction.commit();
    }


    @Event(value = R.id.receivedEvaluationLayout)
    private void setReceiverEvaluation(View view){
        // Reference check, so a second tap on the active tab returns before any restyling or
        // commit.
        if(view==currentView){
            return;
        }
        currentView = view;
        // Each handler sets all three headers, with titlebackgroud for the chosen tab and black45
        // for the rest, so the result does not depend on which tab was active before.
        receivedEvaluationText.setTextColor(getResources().getColor(R.color.titlebackgroud));
        receivedEvaluationSlider.setVisibility(View.VISIBLE);
        myEvaluationText.setTextColor(getResources().getColor(R.color.black45));
        myEvaluationSlider.setVisibility(View.GONE);
        waitingEvaluationText.setTextColor(getResources().getColor(R.color.black45));
        waitingEvaluationSlider.setVisibility(View.GONE);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if(receivedEvaluationFragment==null){
            receivedEvaluationFragment = new ReceivedEvaluationFragment();
        }
        // replace removes whichever fragment was showing; because the same instance is kept in the
        // field, switching back re-attaches that object rather than a new one.
        fragmentTransaction.replace(R.id.fragmentPager, receivedEvaluationFragment );
        fragmentTransaction.commit();

    }

    @Event(value = R.id.myEvaluationLayout)
    private void setMyEvaluation(View view){
        if(view==currentView){
            return;
        }
        currentView = view;
        receivedEvaluationText.setTextColor(getResources().getColor(R.color.black45));
        receivedEvaluationSlider.setVisibility(View.GONE);
        myEvaluationText.setTextColor(getResources().getColor(R.color.titlebackgroud));
        myEvaluationSlider.setVisibility(View.VISIBLE);
        waitingEvaluationText.setTextColor(getResources().getColor(R.color.black45));
        waitingEvaluationSlider.setVisibility(View.GONE);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if(myEvaluationFragment==null){
            myEvaluationFragment = new MyEvaluationFragment();
        }
        fragmentTransaction.replace(R.id.fragmentPager, myEvaluationFragment );
        fragmentTransaction.commit();

    }

    @Event(value = R.id.waitingEvaluationLayout)
    private void setWaitingEvaluation(View view){
        if(view==currentView){
            return;
        }
        currentView = view;
        receivedEvaluationText.setTextColor(getResources().getColor(R.color.black45));
        receivedEvaluationSlider.setVisibility(View.GONE);
        myEvaluationText.setTextColor(getResources().getColor(R.color.black45));
        myEvaluationSlider.setVisibility(View.GONE);
        waitingEvaluationText.setTextColor(getResources().getColor(R.color.titlebackgroud));
        waitingEvaluationSlider.setVisibility(View.VISIBLE);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if(waitingFragment==null){
            waitingFragment = new WaitingEvaluationFragment();
        }
        fragmentTransaction.replace(R.id.fragmentPager, waitingFragment );
        fragmentTransaction.commit();

    }

    @Event(value = R.id.rightText)
    private void goHistory(View view){
        // A null or empty scoreUrl only shows a toast; otherwise the web page activity is opened
        // with it.
        if(TextUtils.isEmpty(scoreUrl)){
            ToastUtil.showToast(CreditEvaluationActivity.this, "当前无法进入");
        }else{
            // PageWebViewNewActivity gets the page title and the URL as the "title" and "url"
            // extras.
            Intent intent = new Intent(this,PageWebViewNewActivity.class);
            intent.putExtra("title","车险评分");
            intent.putExtra("url",scoreUrl);
            startActivity(intent);
        }
    }
    @Event(value = R.id.back)
    private void back(View view) {
        finish();
    }
    @Override
    public void onBackPressed() {
        // The back key goes through the same finish path as the back button; null is passed
        // because back ignores its argument.
        back(null);
    }

    /**
     * Sets the header colour from the theme name in AppConfig.themeColor. Any other name leaves
     * the layout's own background.
     */
    private void applyTopColor() {
        if(AppConfig.themeColor!=null) {
            // String switch with no default, so a name matching no case changes nothing.
            switch (AppConfig.themeColor) {
                case "dust":
                    topLayout.setBackgroundColor(Color.parseColor("#F5222D"));
                    break;
                case "volcano":
                    topLayout.setBackgroundColor(Color.parseColor("#FA541C"));
                    break;
                case "sunset"://日落
                    topLayout.setBackgroundColor(Color.parseColor("#FAAD14"));
                    break;
                case "cyan":
                    topLayout.setBackgroundColor(Color.parseColor("#13C2C2"));
                    break;
                case "daybreak"://拂晓
                    topLayout.setBackgroundColor(Color.parseColor("#1890FF"));
                    break;
                case "geekblue":
                    topLayout.setBackgroundColor(Color.parseColor("#2F54EB"));
                    break;

            }
        }
    }

    @Override
    protected void initData() {}

}
