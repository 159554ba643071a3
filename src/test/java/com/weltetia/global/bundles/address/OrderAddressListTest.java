/*
 * Drives the address list opened from the order page, EditOrderAddressListActivity, under
 * Robolectric against the local AddressServer. open builds the intent the order page sends, with a
 * NewCurrentOrder, a list type and the seed address 1001 as the current selection, destroys any
 * screen a previous open left running, and waits for the expected rows. Tests then tap, long-press
 * or press back and read the result code and UserInfo the screen finishes with, or feed it results
 * from the edit form through receiveResult. Server calls made between steps decide whether a
 * delete, a default change or a reload succeeds.
 */
package com.weltetia.global.bundles.address;

import static com.weltetia.global.bundles.address.TestSupport.text;
import static com.weltetia.global.bundles.address.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.entity.UserInfo;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.global.bundles.address.activity.EditOrderAddressActivityNew;
import com.weltetia.global.bundles.address.activity.EditOrderAddressListActivity;
import com.weltetia.global.bundles.address.feature.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.AddressServer;

@RunWith(RobolectricTestRunner.class)
public class OrderAddressListTest {

    private AddressServer server;
    private ActivityController<EditOrderAddressListActivity> controller;
    private EditOrderAddressListActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Uses the same close as open, so the screen from the last open is the one destroyed.
        close();
        server.stop();
    }

    private void close() {
        // Nulling the controller after destroying means a later close, from open or tearDown, does
        // not destroy the same activity again.
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    /** Opens the screen as the order page does, with address 1001 as the current one. */
    private void open(int listType, int rows) {
        // A test may open twice, as the back test does; the earlier screen is destroyed first.
        close();
        // Only the id is set; it matches the seed address on the server, so the screen starts with
        // the seed as its current selection.
        UserAddress current = new UserAddress();
        current.id = 1001;
        // The NewCurrentOrder is keyed by its class's simple name; type_to_address_list takes
        // listType, and with 11 the back result changes.
        Intent intent = new Intent()
                .putExtra(NewCurrentOrder.class.getSimpleName(), new NewCurrentOrder())
                .putExtra("requestCode", 0)
                .putExtra("type_to_address_list", listType)
                .putExtra("UserAddress", current);
        controller = Robolectric.buildActivity(EditOrderAddressListActivity.class, intent).setup();
        activity = controller.get();
        if (rows > 0) {
            // Both conditions are needed because row reads laid-out children, which can lag behind
            // the adapter's count.
            waitFor(() -> list().getAdapter().getCount() == rows && list().getChildCount() > 0);
        }
    }

    private ListView list() {
        return activity.findViewById(R.id.cu);
    }

    private View row(int i) {
        return list().getChildAt(i);
    }

    private JDDialog longPress(int i) {
        // Returns whichever dialog was shown last, cast to JDDialog; callers press its positive
        // button to set the default and its negative one to delete.
        row(i).findViewById(R.id.cp).performLongClick();
        return (JDDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsTheBookAndReturnsTheTappedAddress() {
        open(0, 1);
        View row = row(0);
        // A row can be laid out before its address text holds the region, hence this second wait
        // before the row's texts are checked.
        waitFor(() -> text(row, R.id.ez).contains("Lumphini"));
        assertEquals("Somchai Jaidee", text(row, R.id.f2));
        assertEquals("(+66)081***5678", text(row, R.id.f4));
        assertEquals("Home", text(row, R.id.ey));
        assertTrue(text(row, R.id.ez).contains("99 Rama I Road"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.f6).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.c8).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.d7).getVisibility());
        assertTrue(text(activity.findViewById(R.id.d7), R.id.d6).startsWith("Deliveries to Phuket"));

        // Tapping a row ends the screen at once with result 1000 and a UserInfo wrapping the
        // tapped address.
        row.findViewById(R.id.cp).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1000, shadowOf(activity).getResultCode());
        UserInfo info = shadowOf(activity).getResultIntent().getParcelableExtra("UserInfo");
        assertEquals("Somchai Jaidee", info.getUserAddress().name);
    }

    @Test
    public void backReturnsTheSelectionWith1000OrMinus1002WhenOpenedAsType11() {
        open(0, 1);
        activity.findViewById(com.weltetia.common.R.id.title_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1000, shadowOf(activity).getResultCode());
        UserInfo info = shadowOf(activity).getResultIntent().getParcelableExtra("UserInfo");
        // With no tap, back returns the address the screen was opened with, 1001.
        assertEquals(1001, info.getUserAddress().id);

        open(11, 1);
        // A back key event instead of the title button; with type 11 the result becomes -1002.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(-1002, shadowOf(activity).getResultCode());
    }

    @Test
    public void addAndEditOpenTheFormAndItsResultsReloadOrPassOn() throws Exception {
        TestSupport.addOnServer("Anan Sukjai");
        open(0, 2);
        row(1).findViewById(R.id.ch).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditOrderAddressActivityNew.class.getName(), edit.intent.getComponent().getClassName());
        // From this screen the edit form also uses request code 1, the same as add; PageType 2 is
        // what tells the two launches apart.
        assertEquals(1, edit.requestCode);
        assertEquals(2, edit.intent.getIntExtra("PageType", 0));
        assertEquals(1002, ((UserAddress) edit.intent.getParcelableExtra("UserAddress")).id);

        // the form deleted the address: -1001 reloads the list
        TestSupport.call("delAddress", "{\"addressId\":\"1002\"}");
        // -1001 reloads the list while the screen stays open, here from 2 rows to 1 because 1002
        // was deleted on the server.
        shadowOf(activity).receiveResult(edit.intent, -1001, new Intent());
        waitFor(() -> list().getChildCount() == 1);
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.aq).performClick();
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditOrderAddressActivityNew.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(1, add.requestCode);
        assertFalse(add.intent.hasExtra("PageType"));
        Intent saved = new Intent().putExtra("UserInfo", new UserInfo());
        // Result 1000 from the add form causes no reload: the screen finishes and passes on the
        // very intent it received.
        shadowOf(activity).receiveResult(add.intent, 1000, saved);
        assertTrue(activity.isFinishing());
        assertEquals(1000, shadowOf(activity).getResultCode());
        assertSame(saved, shadowOf(activity).getResultIntent());
    }

    @Test
    public void setDefaultFromTheLongPressDialogReloadsWithTheNewDefault() throws Exception {
        TestSupport.addOnServer("Anan Sukjai");
        open(0, 2);
        // Row 1 is not the default at first.
        assertEquals(View.GONE, row(1).findViewById(R.id.f6).getVisibility());
        // After the reload f6 shows on row 1 and is gone on row 0, while row 1 still holds the
        // same added address, so the order of rows is kept.
        longPress(1).posButton.performClick();
        waitFor(() -> "ca".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> row(1).findViewById(R.id.f6).getVisibility() == View.VISIBLE
                && row(0).findViewById(R.id.f6).getVisibility() == View.GONE);
        assertEquals("Anan Sukjai", text(row(1), R.id.f2));
    }

    @Test
    public void deleteFromTheLongPressDialogToastsTheReplyAndReloadsOnlyOnSuccess() throws Exception {
        TestSupport.addOnServer("Anan Sukjai");
        TestSupport.addOnServer("Malee Rakdee");
        open(0, 3);
        // The three rows are 1001, 1002 and 1003; deleting 1003 on the server first makes the
        // dialog's delete of row 2 fail with the server's message, and the list keeps its three
        // rows.
        TestSupport.call("delAddress", "{\"addressId\":\"1003\"}");
        longPress(2).negButton.performClick();
        waitFor(() -> "This address does not exist any more.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, list().getChildCount());

        // Deleting row 1 (1002) succeeds, and the reload leaves only the seed because 1003 was
        // already gone.
        longPress(1).negButton.performClick();
        waitFor(() -> "The address was deleted.".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> list().getChildCount() == 1);
        assertEquals("Somchai Jaidee", text(row(0), R.id.f2));
    }

    @Test
    public void atTheLimitAddToastsAndTheBarComesBackAfterTwoSeconds() throws Exception {
        for (int i = 0; i < 4; i++) {
            TestSupport.addOnServer("Extra " + i);
        }
        // Seed plus four gives five rows, so a click on the bar starts no form.
        open(0, 5);
        View bar = activity.findViewById(R.id.ao);
        bar.performClick();
        assertEquals("cf 5", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(bar.isClickable());
        // idleFor advances the paused main looper's clock by 2 s, so the bar's return is checked
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(bar.isClickable());
    }

    @Test
    public void aFailedLoadShowsTheRetryPanelAndItsButtonLoadsAgain() throws Exception {
        int port = server.getPort();
        server.stop();
        // Zero rows skips the row wait, since this first load fails.
        open(0, 0);
        View retry = activity.findViewById(R.id.c6);
        waitFor(() -> ((View) retry.getParent()).getVisibility() == View.VISIBLE);

        // Restarted on the same port so the retry reaches it; nothing was deleted, so the reload
        // shows the single seed row and ci becomes visible.
        server = AddressServer.start(port);
        retry.performClick();
        waitFor(() -> list().getChildCount() == 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ci).getVisibility());
        assertEquals(View.GONE, ((View) retry.getParent()).getVisibility());
    }
}
