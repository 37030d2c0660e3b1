/*
 * Exercises the bank card list built from newUser's single card. The adapter counts a header and a
 * footer around the card, so three items means the card is loaded. The tests unbind the card
 * through the dot's popup menu and the confirm dialog, tap the footer in the withdraw flow without
 * finishing the screen, open the menu by a tap, and check the logo chosen for the stored bank
 * name. visible() attaches the window so the list lays out children for getChildAt and taps.
 */
package com.dorbedor.app.activity.personcontent;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorbedor.app.R;
import com.dorbedor.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dorbedor.app.TapSupport.tapOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M: the bank card screen lists the user's cards and unbinds one after confirmation. */
@RunWith(RobolectricTestRunner.class)
public class SelectBankCardActivityTest {
    private String userId;

    @Before
    public void setUp() {
        userId = PersonTestSupport.newUser();
    }

    @Test
    public void listsAndUnbindsCards() throws Exception {
        SelectBankCardActivity a = Robolectric.buildActivity(SelectBankCardActivity.class).setup().visible().get();
        ListView list = a.findViewById(R.id.bankCardList);
        PersonTestSupport.await(() -> list.getAdapter().getCount() == 3); // header + card + footer
        assertEquals(3, list.getAdapter().getCount());
        // Position 1 is the card, after the header at 0.
        list.getAdapter().getView(1, null, list).findViewById(R.id.card_dot).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.takePhotoText).performClick(); // 解除绑定
        // confirmDialog is read as a field of the activity, so the test taps its confirm text
        // directly.
        a.confirmDialog.affirmText.performClick();
        // Two items are left, header and footer, once the card is gone from the list.
        PersonTestSupport.await(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(Store.where("bank_cards", "userId", userId).isEmpty());
    }

    @Test
    public void tappingTheFooterInTheWithdrawFlowReturnsNoCard() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SelectBankCardActivity.class).putExtra("nextPage", "withdraw");
        SelectBankCardActivity a = Robolectric.buildActivity(SelectBankCardActivity.class, i).setup().visible().get();
        ListView list = a.findViewById(R.id.bankCardList);
        PersonTestSupport.await(() -> list.getAdapter().getCount() == 3); // header + card + footer
        // The footer is the last laid-out child of the list.
        tapOn(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.backImg));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // a row click comes after the pressed state
        // Still running: with nextPage set to withdraw, a footer tap must not close the screen
        // with no card.
        assertFalse(a.isFinishing());
    }

    @Test
    public void tappingTheCardDotOpensTheCardMenu() throws Exception {
        SelectBankCardActivity a = Robolectric.buildActivity(SelectBankCardActivity.class).setup().visible().get();
        ListView list = a.findViewById(R.id.bankCardList);
        // findViewById on the list finds the first laid-out dot, so waiting for a non-null view
        // waits for the card row.
        PersonTestSupport.await(() -> list.findViewById(R.id.card_dot) != null);
        tapOn(list.findViewById(R.id.card_dot));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu != null && menu.isShowing());
    }

    @Test
    public void icbcCardShowsTheIcbcLogo() throws Exception {
        SelectBankCardActivity a = Robolectric.buildActivity(SelectBankCardActivity.class).setup().visible().get();
        ListView list = a.findViewById(R.id.bankCardList);
        PersonTestSupport.await(() -> list.getAdapter().getCount() == 3);
        ImageView logo = list.getAdapter().getView(1, null, list).findViewById(R.id.bankLogo); // 中国工商银行
        // getCreatedFromResId reports which drawable resource the logo was loaded from.
        assertEquals(R.drawable.litlelogo_gongshang, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }
}
