/*
 * Drives the address list activity under Robolectric against a local address server and checks the
 * rows it shows and the results it returns. Each test opens the screen with an intent from
 * intent(), then waits until the rows, rendered as strings by rows(), match the expected ones. It
 * then clicks views and checks result codes, result intents, started activities and the global
 * address kept by AddressUtil. setUp starts a fresh server and clears that global address, and
 * tearDown stops whatever server the field holds, so no test sees another's data.
 */
package com.weltetia.global.bundles.address;

import static com.weltetia.global.bundles.address.TestSupport.startServer;
import static com.weltetia.global.bundles.address.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.entity.UserInfo;
import com.weltetia.common.utils.AddressUtil;
import com.weltetia.global.bundles.address.activity.EditOrderAddressActivityNew;
import com.weltetia.global.bundles.address.addresslist.AddressListActivity;
import com.weltetia.global.bundles.address.feature.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AddressServer;

/** The new address list (addresslist.AddressListActivity) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AddressListTest {

    private AddressServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // Cleared so an address picked in an earlier test cannot leak into the checks on
        // AddressUtil.getAddressGlobal().
        AddressUtil.updateAddressGlobal(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the screen as the order page does. */
    private AddressListActivity open() {
        // Uses type 5, under which the first test expects row 0 to carry the current marker q and
        // a pick to finish with result 1000.
        return Robolectric.buildActivity(AddressListActivity.class, intent(5)).setup().get();
    }

    /**
     * Only the type differs between callers. Request code 1101 is the value the edit page is later
     * expected to receive for a new address.
     */
    private static Intent intent(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class);
        intent.putExtra("NewCurrentOrder", new NewCurrentOrder());
        intent.putExtra("requestCode", 1101);
        intent.putExtra("type_to_address_list", type);
        intent.putExtra("isO2O", false);
        intent.putExtra("storeIds", new String[0]);
        return intent;
    }

    /** The shown rows as "name" or "name*" (default label shown), after a layout pass. */
    private static List<String> rows(AddressListActivity activity) {
        // Runs pending main-looper work for 20 ms so adapter changes are laid out before children
        // are read; without this, getChildCount could still reflect the old data.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        ListView list = activity.findViewById(R.id.t);
        List<String> rows = new ArrayList<>();
        // The visibility check in the loop condition makes a hidden list read as no rows. Only
        // laid-out children are read, so rows off screen are missing, which is why the five-row
        // test sets a tall screen.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // For example, a row named "Guest 2" whose R.id.s view is visible gives "Guest 2*".
            rows.add(((TextView) row.findViewById(R.id.n)).getText()
                    + (row.findViewById(R.id.s).getVisibility() == View.VISIBLE ? "*" : ""));
        }
        return rows;
    }

    private static void waitForRows(AddressListActivity activity, String... expected) {
        // Polls until the whole ordered list equals the expected one, so both the order and the
        // default marker must match.
        waitFor(() -> rows(activity).equals(List.of(expected)));
    }

    /**
     * The child index equals the adapter position only while the list is unscrolled, which holds
     * in these tests.
     */
    private static View row(AddressListActivity activity, int position) {
        return ((ListView) activity.findViewById(R.id.t)).getChildAt(position);
    }

    private static void clickDialogButton(int id) {
        // Acts on the most recently shown dialog, so it must be called right after the long press
        // that opens it.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void showsTheBookAndAPickReturnsTheAddress() throws Exception {
        // The server then holds two addresses: the seeded default first, the added one second.
        TestSupport.addOnServer("Nok Suksan");
        UserAddress nok = new UserAddress();
        nok.id = 1002;
        UserInfo current = new UserInfo();
        current.setUserAddress(nok);
        // Type 11 with address 1002 as current moves the q marker to row 1, and a back press
        // returns that address in UserInfo.
        AddressListActivity given = Robolectric.buildActivity(AddressListActivity.class,
                intent(11).putExtra("UserInfo", current)).setup().get();
        Thread.sleep(1000); // the reply comes while the main looper waits
        waitForRows(given, "Somchai Jaidee*", "Nok Suksan");
        assertEquals(View.GONE, row(given, 0).findViewById(R.id.q).getVisibility());
        assertEquals(View.VISIBLE, row(given, 1).findViewById(R.id.q).getVisibility());
        given.onBackPressed();
        // The result code is the negative of the current address id: 1002 gives -1002.
        assertEquals(-1002, shadowOf(given).getResultCode());
        UserInfo back = shadowOf(given).getResultIntent().getParcelableExtra("UserInfo");
        assertEquals(1002, back.getUserAddress().id);

        AddressListActivity activity = open();
        waitForRows(activity, "Somchai Jaidee*", "Nok Suksan");
        assertEquals(View.GONE, activity.findViewById(R.id.u).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.v).getVisibility());
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.q).getVisibility()); // current address

        // Clicking the row body picks the address. The screen finishes with 1000, returns address
        // 1001 in UserInfo and sets AddressUtil's global address, including area 10101 and post
        // code "10330".
        row(activity, 0).findViewById(R.id.m).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(1000, shadowOf(activity).getResultCode());
        UserInfo info = shadowOf(activity).getResultIntent().getParcelableExtra("UserInfo");
        assertEquals(1001, info.getUserAddress().id);
        assertEquals(1001, AddressUtil.getAddressGlobal().getId());
        assertEquals(10101, AddressUtil.getAddressGlobal().getIdArea());
        assertEquals("10330", AddressUtil.getAddressGlobal().postCode);
    }

    @Test
    public void longPressSetsDefaultAndDeletesThroughTheServer() throws Exception {
        TestSupport.addOnServer("Nok Suksan");
        AddressListActivity activity = open();
        waitForRows(activity, "Somchai Jaidee*", "Nok Suksan");

        // A long press opens a dialog whose positive button makes that row the default and whose
        // negative button deletes it. Both go through the server, and the list reloads, so the *
        // moves to the second row.
        row(activity, 1).findViewById(R.id.m).performLongClick();
        clickDialogButton(com.weltetia.common.R.id.jd_dialog_pos_button); // set default
        waitForRows(activity, "Somchai Jaidee", "Nok Suksan*");

        row(activity, 0).findViewById(R.id.m).performLongClick();
        clickDialogButton(com.weltetia.common.R.id.jd_dialog_neg_button); // delete
        // After the former default is deleted, the one address left is still marked default.
        waitForRows(activity, "Nok Suksan*");
    }

    @Test
    @Config(qualifiers = "h1200dp") // all five rows on screen
    public void newAddressOpensTheEditPageUntilTheLimitAndChildResultsAreHandled() throws Exception {
        // Three added addresses plus the seeded one make four, one below the limit of five.
        for (int i = 2; i <= 4; i++) {
            TestSupport.addOnServer("Guest " + i);
        }
        AddressListActivity activity = open();
        waitForRows(activity, "Somchai Jaidee*", "Guest 2", "Guest 3", "Guest 4");
        ShadowActivity shadow = shadowOf(activity);

        // The edit control starts the edit page for result with request code 1, PageType 2 and the
        // row's address.
        row(activity, 0).findViewById(R.id.l).performClick(); // edit area
        ShadowActivity.IntentForResult edit = shadow.getNextStartedActivityForResult();
        assertEquals(EditOrderAddressActivityNew.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(1, edit.requestCode);
        assertEquals(2, edit.intent.getIntExtra("PageType", 0));
        assertEquals(1001, ((UserAddress) edit.intent.getParcelableExtra("UserAddress")).id);

        activity.findViewById(R.id.aq).performClick(); // below the limit of 5
        ShadowActivity.IntentForResult add = shadow.getNextStartedActivityForResult();
        assertEquals(EditOrderAddressActivityNew.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(1, add.requestCode);
        // A new address carries no UserAddress and passes on the list's own request code 1101.
        assertNull(add.intent.getParcelableExtra("UserAddress"));
        assertEquals(1101, add.intent.getIntExtra("requestCode", 0));

        // The address is on the server before the child result arrives, because result -1001 makes
        // the list reload from the server.
        TestSupport.addOnServer("Guest 5"); // saved by the edit page
        shadow.receiveResult(add.intent, -1001, null);
        waitForRows(activity, "Somchai Jaidee*", "Guest 2", "Guest 3", "Guest 4", "Guest 5");

        // With five rows the add button starts nothing and shows the limit toast. It also makes
        // the create layout unclickable until 2000 ms of looper time pass.
        activity.findViewById(R.id.aq).performClick(); // at the limit
        assertNull(shadow.getNextStartedActivityForResult());
        assertEquals(activity.getString(R.string.cf, 5), ShadowToast.getTextOfLatestToast());
        View createLayout = activity.findViewById(R.id.g);
        assertFalse(createLayout.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(createLayout.isClickable());

        // A result of 1000 from the edit page finishes the list with the same code and passes on
        // the very same Intent, which assertSame checks.
        Intent saved = new Intent().putExtra("fromEdit", true);
        shadow.receiveResult(add.intent, 1000, saved);
        assertTrue(activity.isFinishing());
        assertEquals(1000, shadow.getResultCode());
        assertSame(saved, shadow.getResultIntent());
    }

    @Test
    public void aFailedLoadShowsTheRetryPanelAndRetryLoadsAgain() throws Exception {
        // With the server stopped before opening, the first load fails. This shows the retry
        // panel, the parent of the retry button, and view v, while u stays hidden.
        server.stop();
        AddressListActivity activity = open();
        View retry = activity.findViewById(R.id.c6);
        View panel = (View) retry.getParent();
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.v).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.u).getVisibility());

        // The new server goes into the field so tearDown stops it. Retry then loads the seeded
        // address and hides the panel and v.
        server = startServer();
        retry.performClick();
        waitForRows(activity, "Somchai Jaidee*");
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.v).getVisibility());
    }
}
