/*
 * Drives SearchActivity and SearchCarBrandActivity as they are started from the loss screen's
 * model and brand rows, and checks the pick that comes back. Each search screen is rebuilt from
 * the intent the loss screen started. In the model case its result is fed back to the loss screen
 * with receiveResult, so the update to the form can be checked. openLoss, openModelSearch and
 * showRav4Models build on one another, and each waits for data from the StandInServer before going
 * on.
 */
package com.garnonia.loss.base.search;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorbedor.loss.listener.DorbedorLossTest;
import com.dorbedor.standin.StandInServer;
import com.garnonia.loss.R;
import com.garnonia.loss.base.bean.response.ResponseBrandBean;
import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.base.widgets.LossInfoItemView;
import com.garnonia.loss.normal.NormalLossActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.dorbedor.loss.listener.DorbedorLossTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** G4: the car-model search (car group, then model) fills the info form's model. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        DorbedorLossTest.resetModule();
    }

    /** A loss screen whose info form has loaded. */
    private static NormalLossActivity openLoss() throws Exception {
        // A non-empty model value is the condition waited on as the sign that the info form's data
        // has arrived.
        final NormalLossActivity a = Robolectric.buildActivity(NormalLossActivity.class, DorbedorLossTest.startLoss("AILOSS-DORBEDOR-01")).setup().get();
        final LossInfoItemView model = a.findViewById(R.id.loss_info_model);
        waitFor(() -> !model.getValue().isEmpty());
        return a;
    }

    /** The car-model search, opened from the loss screen's model row. */
    private static SearchActivity openModelSearch() throws Exception {
        NormalLossActivity a = openLoss();
        ((ViewGroup) a.findViewById(R.id.loss_info_model)).getChildAt(2).performClick();
        // The search screen is built from the very intent the loss screen asked to start, so it
        // sees the same extras as it would in the app.
        return Robolectric.buildActivity(SearchActivity.class, DorbedorLossTest.nextStarted(a, SearchActivity.class).intent).setup().get();
    }

    /** Searches "RAV4" and taps its one car group; answers the models list once it holds that group's model. */
    private static RecyclerView showRav4Models(SearchActivity s) throws Exception {
        ((EditText) s.findViewById(R.id.loss_search_edit)).setText("RAV4");
        s.findViewById(R.id.loss_search).performClick();
        final RecyclerView groups = s.findViewById(R.id.loss_search_car_group_list);
        // Only a list of exactly one group ends the wait, so an empty list or one with other rows
        // keeps it going.
        waitFor(() -> groups.getAdapter().getItemCount() == 1);
        DorbedorLossTest.tapRow(groups, 0);
        final RecyclerView models = s.findViewById(R.id.loss_search_list);
        // Tapping the group fills a second list with its models. Waiting for its one row makes
        // sure the caller's clickRow lands on a loaded model.
        waitFor(() -> models.getAdapter().getItemCount() == 1);
        return models;
    }

    @Test
    public void carModelSearchByGroupFillsTheForm() throws Exception {
        final NormalLossActivity a = openLoss();
        final LossInfoItemView model = a.findViewById(R.id.loss_info_model);
        ((ViewGroup) model).getChildAt(2).performClick();
        ShadowActivity.IntentForResult open = DorbedorLossTest.nextStarted(a, SearchActivity.class);
        // The search intent carries the request code as an int extra named requestCode, read with
        // 0 as the fallback. The model row sends 99.
        assertEquals(99, open.intent.getIntExtra("requestCode", 0));
        final SearchActivity s = Robolectric.buildActivity(SearchActivity.class, open.intent).setup().get();
        RecyclerView models = showRav4Models(s);
        DorbedorLossTest.clickRow(models, 0);
        s.findViewById(R.id.loss_search_confirm).performClick();
        // The picked model comes back in the result intent as a serialized ResponseCarModel under
        // the key "data".
        assertEquals("TV6462", ((ResponseCarModel) shadowOf(s).getResultIntent().getSerializableExtra("data")).getModelCode());
        // Hands the search screen's result code and intent to the loss screen as an activity
        // result. This is what fills the model and structure rows asserted next.
        shadowOf(a).receiveResult(open.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertEquals("丰田RAV4荣放 2.0L 两驱版", model.getValue());
        assertEquals("运动型多用途车", ((LossInfoItemView) a.findViewById(R.id.loss_info_stru)).getValue());
    }

    @Test
    public void blankKeywordSendsNoSearch() throws Exception {
        SearchActivity s = openModelSearch();
        s.findViewById(R.id.loss_search).performClick();
        // There is no result to wait for here, so the test sleeps 300 ms and drains the main
        // looper before checking the count, letting any late list update land first.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, ((RecyclerView) s.findViewById(R.id.loss_search_car_group_list)).getAdapter().getItemCount());
    }

    @Test
    public void clearEmptiesTheKeywordAndTheResults() throws Exception {
        SearchActivity s = openModelSearch();
        EditText edit = s.findViewById(R.id.loss_search_edit);
        RecyclerView models = showRav4Models(s);
        // One click on the delete button is expected to empty both the keyword field and the
        // models list that was already shown.
        s.findViewById(R.id.loss_search_delete).performClick();
        assertEquals("", edit.getText().toString());
        assertEquals(0, models.getAdapter().getItemCount());
    }

    /** A brand picked after a search that shortened the list is the one returned. */
    @Test
    public void brandPickedAfterANarrowingSearchIsReturned() throws Exception {
        final NormalLossActivity a = openLoss();
        DorbedorLossTest.clickValue(a, R.id.loss_info_brand);
        SearchCarBrandActivity b = Robolectric.buildActivity(SearchCarBrandActivity.class, DorbedorLossTest.nextStarted(a, SearchCarBrandActivity.class).intent).setup().get();
        final RecyclerView brands = b.findViewById(R.id.loss_search_list);
        waitFor(() -> brands.getAdapter() != null && brands.getAdapter().getItemCount() == 3);
        // Row 2 is picked from the full three-brand list before searching, so the pick made later
        // from the shortened list has to replace it.
        DorbedorLossTest.clickRow(brands, 2);
        ((EditText) b.findViewById(R.id.loss_search_edit)).setText("大众");
        b.findViewById(R.id.loss_search).performClick();
        // The count is asserted straight after the click with no wait, so filtering by brand name
        // is checked as taking effect at once.
        assertEquals(1, brands.getAdapter().getItemCount());
        DorbedorLossTest.clickRow(brands, 0);
        b.findViewById(R.id.loss_search_confirm).performClick();
        // The brand comes back under the key "carbrand" as a serialized ResponseBrandBean.
        assertEquals("大众", ((ResponseBrandBean) shadowOf(b).getResultIntent().getSerializableExtra("carbrand")).getBrandName());
    }
}
