/*
 * Checks that tapping the third child of the filled loss screen's repair-company row starts
 * RuleActivity, and that the rule screen shows the garage's pricing rule as text. The rule screen
 * is built from the intent that was started. The StandInServer and the module are reset before
 * each test. texts flattens the rule view tree into one string that the assertions search.
 */
package com.garnonia.loss.base.search;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbedor.loss.listener.DorbedorLossTest;
import com.dorbedor.standin.StandInServer;
import com.garnonia.loss.R;
import com.garnonia.loss.normal.NormalLossActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dorbedor.loss.listener.DorbedorLossTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G5: the chosen garage's pricing rule comes from the stand-in and is shown section by section. */
@RunWith(RobolectricTestRunner.class)
public class RuleActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        DorbedorLossTest.resetModule();
    }

    /**
     * Walks the view tree depth first, in child order, and appends each TextView's text followed
     * by '|'. A label and its value in adjacent views therefore read as "label|value|", which is
     * the form the assertions look for. Views that are neither a TextView nor a ViewGroup add
     * nothing.
     */
    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    @Test
    public void garageRuleIsShown() throws Exception {
        final NormalLossActivity a = DorbedorLossTest.openFilledLoss("LSVAU2180N2183456");
        ((ViewGroup) a.findViewById(R.id.loss_info_company)).getChildAt(2).performClick();
        final Intent[] open = new Intent[1];
        // The started intent is kept in a one-element array because the lambda can only capture
        // effectively final locals. An intent with no component does not end the wait.
        waitFor(() -> (open[0] = shadowOf(a.getApplication()).getNextStartedActivity()) != null && open[0].getComponent() != null);
        assertEquals(RuleActivity.class.getName(), open[0].getComponent().getClassName());
        RuleActivity r = Robolectric.buildActivity(RuleActivity.class, open[0]).setup().get();
        String shown = texts(r.findViewById(R.id.loss_rule_content));
        assertTrue(shown, shown.contains("修理厂名称|广州骏达大众4S店|"));
        assertTrue(shown, shown.contains("规则是否生效|可用|"));
        assertTrue(shown, shown.contains("大众|4S店价 x 95.0%|"));
    }
}
