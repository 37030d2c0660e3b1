/*
 * Shows received ratings in three groups (platform, principal and car owner), with a radio group
 * choosing which child fragment fills the R.id.pager container. xUtils injects the layout, the
 * views and the handlers through the annotations. initFragments then sets the note text, builds
 * the three child fragments and shows the platform one. Each radio change restyles the three
 * buttons and replaces the container's content with the chosen fragment.
 */
package com.dorbedor.app.fragments;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 已接收评价
 */
@ContentView(R.layout.evaluation_received)
public class ReceivedEvaluationFragment extends BaseFragment {
    @ViewInject(R.id.indicatorLayout)
    RelativeLayout indicatorLayout;
    @ViewInject(R.id.indicatorText)
    TextView indicatorText;

    @ViewInject(R.id.platformRadio)
    RadioButton platformRadio;
    @ViewInject(R.id.principalRadio)
    RadioButton principalRadio;
    @ViewInject(R.id.carOwnerRadio)
    RadioButton carOwnerRadio;

    /**
     * This is the host activity's support FragmentManager, not a child manager, so every
     * transaction here acts on the activity's fragments.
     */
    FragmentManager fragmentManager;

    /**
     * Created once in initFragments and reused on each switch: replace removes the fragment shown
     * before, and a reused instance is added back with its view built again.
     */
    EvaluationCarOwnerFragment carOwnerFragment;
    EvaluationPrincipalFragment principalFragment;
    EvaluationPlatformFragment platformFragment;

    @Override
    protected void initFragments() {
        super.initFragments();
        // The note in the dismissible banner says the score is the arithmetic mean over the last
        // six months.
        indicatorText.setText("注：该评分取最近六个月的算数平均分");

        fragmentManager = getActivity().getSupportFragmentManager();
        carOwnerFragment = new EvaluationCarOwnerFragment();
        principalFragment = new EvaluationPrincipalFragment();
        platformFragment = new EvaluationPlatformFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.pager, platformFragment);
        transaction.commit();
    }

    @Override
    protected void initData() {

    }

    /**
     * Hides the banner for this view only; nothing stores the choice, so the banner is back the
     * next time the layout is inflated.
     */
    @Event(R.id.close)
    private void closeIndicatorLayout(View view) {
        indicatorLayout.setVisibility(View.GONE);
    }

    /**
     * Bound by xUtils as the group's OnCheckedChangeListener. The checked button gets the blue
     * drawable for its position (left, middle or right) and white text, and the other two get
     * white drawables and titlebackgroud text. An id outside the three leaves the transaction
     * uncommitted.
     */
    @Event(value = R.id.radio_group, type = RadioGroup.OnCheckedChangeListener.class)
    private void onCheckedChanged(RadioGroup group, int checkId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (checkId) {
            case R.id.platformRadio:
                platformRadio.setBackgroundResource(R.drawable.rounded_corners_left_blue);
                platformRadio.setTextColor(getActivity().getResources().getColor(R.color.white));
                principalRadio.setBackgroundResource(R.drawable.rounded_corners_middle_white);
                principalRadio.setTextColor(getActivity().getResources().getColor(R.color.titlebackgroud));
                carOwnerRadio.setBackgroundResource(R.drawable.rounded_corners_right_white);
                carOwnerRadio.setTextColor(getActivity().getResources().getColor(R.color.titlebackgroud));
                // The null checks rebuild a fragment only if its field has been cleared; after
                // initFragments all three exist.
                if (null == platformFragment) {
                    platformFragment = new EvaluationPlatformFragment();
                }
                transaction.replace(R.id.pager, platformFragment);
                transaction.commit();
                break;
            case R.id.principalRadio:
                platformRadio.setBackgroundResource(R.drawable.rounded_corners_left_white);
                platformRadio.setTextColor(getActivity().getResources().getColor(R.color.titlebackgroud));
                principalRadio.setBackgroundResource(R.drawable.rounded_corners_middle_blue);
                principalRadio.setTextColor(getActivity().getResources().getColor(R.color.white));
                carOwnerRadio.setBackgroundResource(R.drawable.rounded_corners_right_white);
                carOwnerRadio.setTextColor(getActivity().getResources().getColor(R.color.titlebackgroud));
                if (null == principalFragment) {
                    principalFragment = new EvaluationPrincipalFragment();
                }
                transaction.replace(R.id.pager, principalFragment);
                transaction.commit();
                break;
            case R.id.carOwnerRadio:
                platformRadio.setBackgroundResource(R.drawable.rounded_corners_left_white);
                platformRadio.setTextColor(getActivity().getResources().getColor(R.color.titlebackgroud));
                principalRadio.setBackgroundResource(R.drawable.rounded_corners_middle_white);
                principalRadio.setTextColor(getActivity().getResources().getColor(R.color.titlebackgroud));
                carOwnerRadio.setBackgroundResource(R.drawable.rounded_corners_right_blue);
                carOwnerRadio.setTextColor(getActivity().getResources().getColor(R.color.white));
                if (null == this.carOwnerFragment) {
                    this.carOwnerFragment = new EvaluationCarOwnerFragment();
                }
                transaction.replace(R.id.pager, this.carOwnerFragment);
                transaction.commit();
                break;
        }
    }
}
