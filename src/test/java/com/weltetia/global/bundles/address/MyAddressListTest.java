/*
 * Drives the quick-buy address list screen under Robolectric against a local AddressServer that
 * TestSupport starts before each test and that tearDown stops after the activity is destroyed.
 * Each test first changes the server's address book where it needs to, then calls open, which
 * launches the screen with the isEasyBuy extra and waits until the expected number of rows is laid
 * out. Rows are reached through list and row, and clicks on row buttons go through tap so that the
 * rows' click throttle does not drop them. Server calls made between a screen action and the
 * reload it triggers let each test check both the success branch and the refused branch of add,
 * edit, delete and set-default.
 */
package com.weltetia.global.bundles.address;

import static com.weltetia.global.bundles.address.TestSupport.text;
import static com.weltetia.global.bundles.address.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.global.bundles.address.activity.EditOrderAddressActivityNew;
import com.weltetia.global.bundles.address.activity.NewEasyBuyAddressListActivityNew;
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
public class MyAddressListTest {

    private AddressServer server;
    private ActivityController<NewEasyBuyAddressListActivityNew> controller;
    private NewEasyBuyAddressListActivityNew activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Every test calls open, so controller is always set by the time teardown runs; the
        // activity is paused, stopped and destroyed before the server is stopped.
        controller.pause().stop().destroy();
        server.stop();
    }

    private void deleteOnServer(long id) throws Exception {
        // Calls the server's delAddress action directly, without the screen, so the screen's next
        // request sees a book without that address; the id is put into the JSON as a string value.
        TestSupport.call("delAddress", "{\"addressId\":\"" + id + "\"}");
    }

    /** Opens the screen as the account page does. */
    private void open(int rows) {
        Intent intent = new Intent().putExtra("isEasyBuy", true);
        controller = Robolectric.buildActivity(NewEasyBuyAddressListActivityNew.class, intent).setup();
        activity = controller.get();
        // A row count of zero skips the wait, for tests whose first load is expected to fail.
        if (rows > 0) {
            // Both conditions are needed because row reads laid-out children through getChildAt,
            // and those can still be missing while the adapter already reports its items.
            waitFor(() -> list().getAdapter().getCount() == rows && list().getChildCount() > 0);
        }
    }

    private ListView list() {
        return activity.findViewById(R.id.address_list);
    }

    private View row(int i) {
        return list().getChildAt(i);
    }

    private CheckBox defaultBox(int i) {
        return row(i).findViewById(R.id.dv);
    }

    /** The rows' buttons drop a click that comes within 1 s (wall clock) of the last one. */
    private void tap(int i, int id) throws InterruptedException {
        // Sleeping before the click rather than after also covers a click made just before this
        // call, such as the previous tap in the same test.
        Thread.sleep(1000);
        row(i).findViewById(id).performClick();
    }

    @Test
    public void showsTheBook() {
        open(1);
        assertEquals("Quick-buy addresses", text(activity.getWindow().getDecorView(), com.weltetia.common.R.id.titleText));
        View row = row(0);
        assertEquals("Somchai Jaidee", text(row, R.id.f2));
        assertEquals("(+66)081***5678", text(row, R.id.f4));
        assertEquals("Home", text(row, R.id.ey));
        assertTrue(text(row, R.id.ez).contains("99 Rama I Road"));
        // The seed address is the default, so its box is ticked and disabled; the default can only
        // move when another row's box is ticked.
        assertTrue(defaultBox(0).isChecked());
        assertFalse(defaultBox(0).isEnabled());
        assertEquals("b8", defaultBox(0).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.address_bottom_layout).getVisibility());
    }

    @Test
    public void addAndEditOpenTheFormAndItsResultReloadsTheList() throws Exception {
        open(1);
        activity.findViewById(R.id.address_add_button).performClick();
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditOrderAddressActivityNew.class.getName(), add.intent.getComponent().getClassName());
        // The add form is started with request code 1 and without PageType, unlike the edit launch
        // further down.
        assertEquals(1, add.requestCode);
        assertFalse(add.intent.hasExtra("PageType"));
        TestSupport.addOnServer("Anan Sukjai");
        // Result 1000 makes the screen reload, and because an address was added on the server
        // first, the count goes from 1 to 2.
        shadowOf(activity).receiveResult(add.intent, 1000, new Intent());
        waitFor(() -> list().getAdapter().getCount() == 2);

        // Row 1 is the address just added, which the server numbered 1002, after the seed address
        // 1001.
        tap(1, R.id.ex);
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditOrderAddressActivityNew.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(2, edit.requestCode);
        assertEquals(2, edit.intent.getIntExtra("PageType", 0));
        assertEquals(1002, ((UserAddress) edit.intent.getParcelableExtra("UserAddress")).id);
        // Deleting 1002 on the server before sending -1001 makes the reload visible: the count
        // drops back to 1.
        deleteOnServer(1002);
        shadowOf(activity).receiveResult(edit.intent, -1001, new Intent());
        waitFor(() -> list().getAdapter().getCount() == 1);
    }

    @Test
    public void deleteAsksThenReloadsAndARefusedDeleteToasts() throws Exception {
        TestSupport.addOnServer("Anan Sukjai");
        open(2);
        tap(1, R.id.ew);
        JDDialog dialog = (JDDialog) ShadowDialog.getLatestDialog();
        assertEquals("f", dialog.messageView.getText().toString());
        // The negative button confirms the delete in this dialog; after the reload only the seed
        // is left in row 0.
        dialog.negButton.performClick();
        waitFor(() -> list().getAdapter().getCount() == 1);
        assertEquals("Somchai Jaidee", text(row(0), R.id.f2));

        // With the seed (1001) already gone on the server, this delete is refused: the failure
        // toast appears and no reload follows, so the adapter still holds one row.
        deleteOnServer(1001);
        tap(0, R.id.ew);
        ((JDDialog) ShadowDialog.getLatestDialog()).negButton.performClick();
        waitFor(() -> "Could not delete the address".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list().getAdapter().getCount());
    }

    @Test
    public void theDefaultBoxSavesTheNewDefaultOrToastsTheFailure() throws Exception {
        TestSupport.addOnServer("Anan Sukjai");
        open(2);
        // Row 1 is not the default, so its box is enabled.
        assertTrue(defaultBox(1).isEnabled());
        tap(1, R.id.dv);
        waitFor(() -> "Address saved".equals(ShadowToast.getTextOfLatestToast()));
        // One default at a time: ticking row 1 ticks and disables its own box and unticks row 0.
        waitFor(() -> defaultBox(1).isChecked() && !defaultBox(1).isEnabled() && !defaultBox(0).isChecked());

        // Deleting the seed on the server first makes saving row 0 as default fail, so the toast
        // reports the failure and both boxes keep the state they had before the tap.
        deleteOnServer(1001);
        tap(0, R.id.dv);
        waitFor(() -> "Could not save the address".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(defaultBox(0).isChecked());
        assertTrue(defaultBox(1).isChecked());
    }

    @Test
    public void atTheLimitAddToastsAndTheButtonComesBackAfterTwoSeconds() throws Exception {
        // Four additions next to the seed give five rows, which is the limit, so the add button
        // must refuse.
        for (int i = 0; i < 4; i++) {
            TestSupport.addOnServer("Extra " + i);
        }
        open(5);
        View add = activity.findViewById(R.id.address_add_button);
        add.performClick();
        assertEquals("You can save up to 5 addresses", ShadowToast.getTextOfLatestToast());
        // Nothing is started when the limit is reached.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(add.isClickable());
        // idleFor advances the paused main looper's clock, so the 2 s after which the button
        // becomes clickable again pass without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(add.isClickable());
    }

    @Test
    public void aFailedLoadShowsTheRetryPanelAndItsButtonLoadsAgain() throws Exception {
        // The port is kept so the server can be restarted at the same address the screen already
        // uses.
        int port = server.getPort();
        server.stop();
        open(0);
        View retry = activity.findViewById(R.id.c6);
        waitFor(() -> ((View) retry.getParent()).getVisibility() == View.VISIBLE);

        server = AddressServer.start(port);
        // The seed is deleted before the retry, so the reload returns an empty book and the empty
        // layout replaces the retry panel, the bottom bar and the content.
        deleteOnServer(1001);
        retry.performClick();
        waitFor(() -> activity.findViewById(R.id.address_empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ((View) retry.getParent()).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.address_bottom_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.address_content_layout).getVisibility());
    }
}
