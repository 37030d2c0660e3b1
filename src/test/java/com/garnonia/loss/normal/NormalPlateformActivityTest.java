/*
 * Tests NormalPlateformActivity, the screen the info screen's next starts for a result, where
 * parts, labour and outside repairs are picked and handed back. openPlatform and repairBack
 * rebuild the platform from the started intent and wait for its lists. repairBack also feeds the
 * platform's result to the info screen so its loss list fills. details and shown find the detail
 * list by id among the views that are actually shown. The tally text asserted throughout counts
 * picked parts, labour and outside repairs, in that order.
 */
package com.garnonia.loss.normal;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorbedor.loss.listener.DorbedorLossTest;
import com.dorbedor.standin.StandInServer;
import com.garnonia.loss.R;
import com.garnonia.loss.base.bean.LossDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.dorbedor.loss.listener.DorbedorLossTest.clickRow;
import static com.dorbedor.loss.listener.DorbedorLossTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** G2: on the parts platform the surveyor picks parts by car structure (with their linked labour) and labour by group. */
@RunWith(RobolectricTestRunner.class)
public class NormalPlateformActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        DorbedorLossTest.resetModule();
    }

    /** The platform as the info screen's "next" opens it, for a truck (listed by car structure). */
    public static NormalPlateformActivity openPlatform(final NormalLossActivity a) throws Exception {
        a.findViewById(R.id.loss_next).performClick();
        final ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (next[0] = DorbedorLossTest.nextStarted(a, NormalPlateformActivity.class)) != null);
        NormalPlateformActivity p = Robolectric.buildActivity(NormalPlateformActivity.class, next[0].intent).setup().get();
        final RecyclerView main = p.findViewById(R.id.rv_loss_parts_main);
        // Waits until the structure list has rows from the StandInServer, so callers can click
        // right away.
        waitFor(() -> main.getAdapter() != null && main.getAdapter().getItemCount() > 0);
        return p;
    }

    /** The list of the detail page on show. */
    static RecyclerView details(Activity p) {
        // Searches from the window's decor view, so the detail list is found wherever it is shown
        // in the layout.
        return shown(p.getWindow().getDecorView(), R.id.rv_choice_parts_detail);
    }

    /**
     * Depth first, returns the first view in child order that has the id and is shown, or null if
     * there is none. A hidden view with the id is passed over, but its children are still
     * searched. The match is cast to RecyclerView, so the id must belong to one.
     */
    static RecyclerView shown(android.view.View v, int id) {
        if (v.getId() == id && v.isShown()) {
            return (RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = shown(((android.view.ViewGroup) v).getChildAt(i), id);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    @Test
    public void partsBringTheirLabourAndLabourIsPickedByGroup() throws Exception {
        NormalLossActivity a = DorbedorLossTest.openFilledLoss("LZZ1BLNB4NA123456");
        final NormalPlateformActivity p = openPlatform(a);
        final TextView choice = p.findViewById(R.id.loss_choice_content);
        // The truck's platform lists two car structures.
        assertEquals(2, ((RecyclerView) p.findViewById(R.id.rv_loss_parts_main)).getAdapter().getItemCount());
        clickRow(p.findViewById(R.id.rv_loss_parts_assistant), 1);
        waitFor(() -> details(p) != null && details(p).getAdapter().getItemCount() == 2);
        // Checking the first part also adds its two linked labour items, which is why the tally
        // moves to 1 part and 2 labour.
        details(p).getLayoutManager().findViewByPosition(0).findViewById(R.id.check_container).performClick();
        waitFor(() -> choice.getText().toString().equals("配件(1)工时(2)外修(0)"));

        // The labour head switches the assistant list to two labour groups. Group 1 holds one
        // item, and tapping it raises labour from 2 to 3.
        p.findViewById(R.id.loss_head_work_time).performClick();
        final RecyclerView assistant = p.findViewById(R.id.rv_loss_parts_assistant);
        waitFor(() -> assistant.getAdapter().getItemCount() == 2);
        clickRow(assistant, 1);
        waitFor(() -> details(p) != null && details(p).getAdapter().getItemCount() == 1);
        clickRow(details(p), 0);
        assertEquals("配件(1)工时(3)外修(0)", choice.getText().toString());

        // The list button ends the platform with a result carrying LossDetails under lossDetails.
        // Index 0 of parts is the checked part with its 95.0 discount. Index 2 of labour is the
        // item picked by group after the two linked ones.
        p.findViewById(R.id.loss_info_list).performClick();
        Intent result = shadowOf(p).getResultIntent();
        LossDetails details = (LossDetails) result.getSerializableExtra("lossDetails");
        assertEquals("前保险杠皮", details.getParts().get(0).getLossName());
        assertEquals("95.0", details.getParts().get(0).getFitsDiscount());
        assertEquals("后保险杠拆装", details.getManPowers().get(2).getLossName());
    }

    /** The first structure row is selected at start; tapping it again keeps it shown as selected. */
    @Test
    public void tappingTheSelectedStructureKeepsItSelected() throws Exception {
        NormalPlateformActivity p = openPlatform(DorbedorLossTest.openFilledLoss("LZZ1BLNB4NA123456"));
        RecyclerView main = p.findViewById(R.id.rv_loss_parts_main);
        clickRow(main, 0);
        // After the already-selected first row is tapped again, its text view's background is
        // still the white colour, the look the test expects of a selected row.
        TextView row = main.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_loss_parts);
        assertEquals(p.getResources().getColor(R.color.bg_white), ((android.graphics.drawable.ColorDrawable) row.getBackground()).getColor());
    }

    /** G3: an outside repair is picked by car structure and comes back to the loss list of the info screen, where its price makes the total. */
    @Test
    public void repairsComeBackToTheLossList() throws Exception {
        final NormalLossActivity a = DorbedorLossTest.openFilledLoss("LZZ1BLNB4NA123456");
        final NormalPlateformActivity p = repairBack(a);
        assertEquals("配件(0)工时(0)外修(1)", ((TextView) p.findViewById(R.id.loss_choice_content)).getText().toString());
        // 222 is the result code the platform sets when it returns its picks.
        assertEquals(222, shadowOf(p).getResultCode());
        com.garnonia.loss.base.widgets.LossListView repairs = a.findViewById(R.id.loss_list_repairs);
        assertEquals("共1项", ((TextView) repairs.findViewById(R.id.loss_list_count)).getText().toString());
        assertEquals("共0项", ((TextView) a.findViewById(R.id.loss_list_parts).findViewById(R.id.loss_list_count)).getText().toString());
        // the price entered for the repair makes the total
        ((TextView) repairs.findViewById(R.id.loss_project_edit_item_survey_price)).setText("120");
        // Typing 120 as the repair's price updates the total at once, shown with the ￥ sign and
        // two decimals.
        assertEquals("￥120.00", ((TextView) a.findViewById(R.id.loss_total)).getText().toString());
    }

    /** A repair picked on the platform of the info screen a, taken back to its loss list. */
    static NormalPlateformActivity repairBack(final NormalLossActivity a) throws Exception {
        final ShadowActivity.IntentForResult[] open = new ShadowActivity.IntentForResult[1];
        a.findViewById(R.id.loss_next).performClick();
        waitFor(() -> (open[0] = DorbedorLossTest.nextStarted(a, NormalPlateformActivity.class)) != null);
        final NormalPlateformActivity p = Robolectric.buildActivity(NormalPlateformActivity.class, open[0].intent).setup().get();
        final RecyclerView assistant = p.findViewById(R.id.rv_loss_parts_assistant);
        waitFor(() -> assistant.getAdapter() != null && assistant.getAdapter().getItemCount() > 0);
        p.findViewById(R.id.loss_head_repair).performClick();
        // The repair head switches the assistant list to five repair groups. Group 1 holds the
        // single repair that gets picked.
        waitFor(() -> assistant.getAdapter().getItemCount() == 5);
        clickRow(assistant, 1);
        waitFor(() -> details(p) != null && details(p).getAdapter().getItemCount() == 1);
        clickRow(details(p), 0);
        p.findViewById(R.id.loss_info_list).performClick();
        // Passes the platform's result back to the info screen and drains the looper, so the loss
        // list shows the repair when this method returns.
        shadowOf(a).receiveResult(open[0].intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return p;
    }

    /** A saloon's platform is the car picture: a tapped position lists its parts, and a part picked there brings its labour. */
    @Test
    public void carPictureListsThePartsOfTheTappedPosition() throws Exception {
        final NormalLossActivity a = DorbedorLossTest.openFilledLoss("LSVAU2180N2183456");
        a.findViewById(R.id.loss_next).performClick();
        final ShadowActivity.IntentForResult[] open = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (open[0] = DorbedorLossTest.nextStarted(a, NormalPlateformActivity.class)) != null);
        NormalPlateformActivity p = Robolectric.buildActivity(NormalPlateformActivity.class, open[0].intent).setup().get();
        // On a saloon the platform shows the car picture. Tapping a position starts
        // CcicCarListActivity, which is built from that intent to list the position's parts.
        p.findViewById(R.id.front_thick_btn).performClick();
        final com.garnonia.loss.ccic.plateform.CcicCarListActivity l = Robolectric.buildActivity(com.garnonia.loss.ccic.plateform.CcicCarListActivity.class,
                DorbedorLossTest.nextStarted(p, com.garnonia.loss.ccic.plateform.CcicCarListActivity.class).intent).setup().get();
        final RecyclerView list = l.findViewById(R.id.car_choice_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.check_container).performClick();
        // As on the truck platform, checking a part also brings its two linked labour items.
        waitFor(() -> ((TextView) l.findViewById(R.id.loss_choice_content)).getText().toString().equals("配件(1)工时(2)外修(0)"));
    }
}
