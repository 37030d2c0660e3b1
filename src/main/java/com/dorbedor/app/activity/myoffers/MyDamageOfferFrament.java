/*
 * Shows seven price rows for damage-assessment offers, each made of a guide price label, an
 * editable "my price" field and a check box that unlocks that field. The layout is chosen before
 * the view is created, and the xUtils annotations inject the views and send clicks from all seven
 * check boxes to one handler. That handler uses getMyPrice to find the field paired with the
 * clicked box, then switches the field between editable and locked by changing both its enabled
 * state and its background.
 */
package com.dorbedor.app.activity.myoffers;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragment;
import com.dorbedor.app.listener.OnTabActivityResultListener;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 我的报价 定损
 */
public class MyDamageOfferFrament extends BaseFragment implements
        OnTabActivityResultListener {

    /**
     * Each row uses three injected views that share a prefix; getMyPrice pairs a row's check box
     * with its price field by the check box id.
     */
    @ViewInject(R.id.firstTastGuidePrice)
    private TextView firstTastGuidePrice;
    @ViewInject(R.id.firstTastMyPrice)
    private EditText firstTastMyPrice;
    @ViewInject(R.id.firstTastEditPrice)
    private CheckBox firstTastEditPrice;

    @ViewInject(R.id.additionGuidePrice)
    private TextView additionGuidePrice;
    @ViewInject(R.id.additionMyPrice)
    private EditText additionMyPrice;
    @ViewInject(R.id.additionEditPrice)
    private CheckBox additionEditPrice;

    @ViewInject(R.id.nightGuidePrice)
    private TextView nightGuidePrice;
    @ViewInject(R.id.nightMyPrice)
    private EditText nightMyPrice;
    @ViewInject(R.id.nightEditPrice)
    private CheckBox nightEditPrice;

    @ViewInject(R.id.addToGuidePrice)
    private TextView addToGuidePrice;
    @ViewInject(R.id.addToMyPrice)
    private EditText addToMyPrice;
    @ViewInject(R.id.addToEditPrice)
    private CheckBox addToEditPrice;

    @ViewInject(R.id.holidaysGuidePrice)
    private TextView holidaysGuidePrice;
    @ViewInject(R.id.holidaysMyPrice)
    private EditText holidaysMyPrice;
    @ViewInject(R.id.holidaysEditPrice)
    private CheckBox holidaysEditPrice;

    @ViewInject(R.id.weekendGuidePrice)
    private TextView weekendGuidePrice;
    @ViewInject(R.id.weekendMyPrice)
    private EditText weekendMyPrice;
    @ViewInject(R.id.weekendEditPrice)
    private CheckBox weekendEditPrice;

    @ViewInject(R.id.longdistanceGuidePrice)
    private TextView longdistanceGuidePrice;
    @ViewInject(R.id.longdistanceMyPrice)
    private EditText longdistanceMyPrice;
    @ViewInject(R.id.longdistanceEditPrice)
    private CheckBox longdistanceEditPrice;

    /*
     * (non-Javadoc)
     * 
     * @see com.dorbedor.app.activity.base.BaseFragment#onBeforeOnCreateView()
     */
    @Override
    protected void onBeforeOnCreateView() {
        // Runs before view creation, so the base fragment knows which layout to inflate for this
        // screen.
        setLayoutResourceID(R.layout.myoffers_damage);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dorbedor.app.activity.base.BaseFragment#onAfterOnCreateView()
     */
    @Override
    protected void onAfterOnCreateView() {
        super.onAfterOnCreateView();
    }

    /**
     * Left empty, so any result delivered through the tab listener is ignored here.
     */
    @Override
    public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * One handler serves all seven check boxes; the cast to CheckBox holds because only check box
     * ids are listed in the annotation.
     */
    @SuppressLint("NewApi")
    @OnClick({ R.id.firstTastEditPrice, R.id.additionEditPrice, R.id.nightEditPrice,
            R.id.addToEditPrice, R.id.holidaysEditPrice, R.id.weekendEditPrice,
            R.id.longdistanceEditPrice })
    protected void setFirstTastPrice(View view) {
        CheckBox editPrice = (CheckBox) view;
        // For example, tapping nightEditPrice returns nightMyPrice, and that field is the one
        // updated below.
        EditText myPrice = getMyPrice(view.getId());
        if (editPrice.isChecked()) {
            myPrice.setEnabled(true);
            // When checked, the field accepts input and gets the black outlined background.
            myPrice.setBackground(getActivity().getResources()
                    .getDrawable(R.drawable.shapeblack));
            editPrice.setFocusable(true);
        } else {
            // When unchecked, the field is locked and its background becomes plain white; any
            // value already typed stays in the field.
            myPrice.setEnabled(false);
            myPrice.setBackground(getActivity().getResources()
                    .getDrawable(R.color.white));
        }
    }

    /**
     * Compares ids one at a time; firstTastEditPrice and any unlisted id fall through to
     * firstTastMyPrice, so adding a row needs its own line here.
     */
    private EditText getMyPrice(int editPriceId) {
        if (editPriceId == R.id.additionEditPrice) return additionMyPrice;
        if (editPriceId == R.id.nightEditPrice) return nightMyPrice;
        if (editPriceId == R.id.addToEditPrice) return addToMyPrice;
        if (editPriceId == R.id.holidaysEditPrice) return holidaysMyPrice;
        if (editPriceId == R.id.weekendEditPrice) return weekendMyPrice;
        if (editPriceId == R.id.longdistanceEditPrice) return longdistanceMyPrice;
        return firstTastMyPrice;
    }
}
