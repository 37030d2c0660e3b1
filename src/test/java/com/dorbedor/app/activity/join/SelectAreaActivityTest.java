package com.dorbedor.app.activity.join;

import com.dorbedor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;

/** The service-area picker asks for a province before the city tab and for a city before the district tab. */
@RunWith(RobolectricTestRunner.class)
public class SelectAreaActivityTest {

    @Test
    public void cityAndDistrictTabsAskForTheLevelAboveFirst() {
        SelectAreaActivity a = Robolectric.buildActivity(SelectAreaActivity.class).setup().get();
        a.findViewById(R.id.selectCity).performClick();
        assertTrue(ShadowToast.showedToast("请选择省份"));
        a.findViewById(R.id.selectCountry).performClick();
        assertTrue(ShadowToast.showedToast("请选择城市"));
    }
}
