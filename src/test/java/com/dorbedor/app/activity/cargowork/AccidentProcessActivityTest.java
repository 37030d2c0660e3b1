package com.dorbedor.app.activity.cargowork;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.R;
import com.dorbedor.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dorbedor.app.OrderTestSupport.waitFor;
import static com.dorbedor.app.OrderTestSupport.loginOrderOwner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** E6: the accident description and dealing opinion of a cargo order are saved and shown again when the screen reopens. */
@RunWith(RobolectricTestRunner.class)
public class AccidentProcessActivityTest {

    @Before
    public void setUp() {
        loginOrderOwner();
    }

    private static AccidentProcessActivity open() {
        // as GoodsOrderBaseInfoFragment opens it from the task step
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AccidentProcessActivity.class)
                .putExtra("orderNo", "HY202612160004").putExtra("caseNo", "HC2026121600003").putExtra("orderState", "04");
        return Robolectric.buildActivity(AccidentProcessActivity.class, i).setup().get();
    }

    @Test
    public void accidentProcessIsSavedAndLoadedAgain() throws Exception {
        AccidentProcessActivity a = open();
        ((EditText) a.findViewById(R.id.accidentDescEdit)).setText("货车追尾，货物外箱破损");
        ((EditText) a.findViewById(R.id.subsequentOptionsEdit)).setText("建议按实际损失理赔");
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last one
        a.findViewById(R.id.submitButton).performClick();
        waitFor(() -> ShadowToast.showedToast("成功"));
        assertTrue(ShadowToast.showedToast("成功"));
        // The row shows that the subsequentOptions field is saved as dealingOpinion and the
        // description as accidentDesc.
        JSONObject row = Store.find("hy_order_work", "orderNo", "HY202612160004");
        assertEquals("货车追尾，货物外箱破损", row.getString("accidentDesc"));
        assertEquals("建议按实际损失理赔", row.getString("dealingOpinion"));

        AccidentProcessActivity again = open();
        EditText desc = again.findViewById(R.id.accidentDescEdit);
        waitFor(() -> "货车追尾，货物外箱破损".equals(desc.getText().toString()));
        assertEquals("货车追尾，货物外箱破损", desc.getText().toString());
        assertEquals("建议按实际损失理赔", ((EditText) again.findViewById(R.id.subsequentOptionsEdit)).getText().toString());
    }
}
