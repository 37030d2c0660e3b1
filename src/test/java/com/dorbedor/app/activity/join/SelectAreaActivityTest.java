package com.dorbedor.app.activity.join;

import android.widget.GridView;
import android.widget.TextView;

import com.dorbedor.app.OrderTestSupport;
import com.dorbedor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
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

    @Test
    public void aSecondTapBeforeTheCitiesArriveKeepsTheProvince() throws Exception {
        SelectAreaActivity a = Robolectric.buildActivity(SelectAreaActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.gridArea);
        grid.performItemClick(null, 2, 2);
        grid.performItemClick(null, 2, 2);
        assertEquals("北京", ((TextView) a.findViewById(R.id.selectPro)).getText().toString());
        // The city request is answered here (this server has no such list), not in the next test's setup.
        OrderTestSupport.waitFor(() -> ShadowToast.showedToast("获取城市信息失败，请稍候再试。"));
    }
}
