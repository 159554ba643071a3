/*
 * Runs the self-pick site list screen under Robolectric against a local AddressServer that is
 * started before each test and stopped after it. Each test builds a NewEasyBuyAddress from a
 * parcel and opens the screen with it. It then waits for the sites to arrive from the server and
 * checks which row is marked. Finally it checks the result the screen returns when a row is tapped
 * or back is pressed: RESULT_OK with a NewEasyBuyPackSite under "getSelfPick", or RESULT_CANCELED
 * when the area has no sites.
 */
package com.weltetia.global.bundles.address;

import static com.weltetia.global.bundles.address.TestSupport.text;
import static com.weltetia.global.bundles.address.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.weltetia.common.entity.NewEasyBuyAddress;
import com.weltetia.common.entity.NewEasyBuyPackSite;
import com.weltetia.global.bundles.address.activity.SelfPickListListActivity;
import com.weltetia.global.bundles.address.feature.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.AddressServer;

/** The self-pick site list as the host opens it, against the stand-in server (sites per area in stubs/data/sites.json). */
@RunWith(RobolectricTestRunner.class)
public class SelfPickListTest {

    /**
     * Each test gets its own instance, so no state on the server carries over from one test to the
     * next.
     */
    private AddressServer server;

    @Before
    public void setUp() throws Exception {
        // startServer binds a free port and sets the "address.server.host" property, so the screen
        // talks to this instance.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The host's easy-buy address (province, city, county, town, pick id), made as the host's parcel brings it. */
    private static NewEasyBuyAddress address(int province, int city, int county, int town, int pickId) {
        // The values are written in the order NewEasyBuyAddress.CREATOR reads them: an int array
        // of five ids, then one string.
        Parcel parcel = Parcel.obtain();
        parcel.writeIntArray(new int[]{province, city, county, town, pickId});
        parcel.writeString("4");
        // Rewinds the parcel so createFromParcel reads from the first written value, not from the
        // end of the data.
        parcel.setDataPosition(0);
        return NewEasyBuyAddress.CREATOR.createFromParcel(parcel);
    }

    /** Opens the screen and waits until the sites are listed (or the empty view shows). */
    private static SelfPickListListActivity open(NewEasyBuyAddress address) {
        // The screen reads the address from the "UserAddress" extra.
        Intent intent = new Intent().putExtra("UserAddress", address);
        SelfPickListListActivity activity = Robolectric.buildActivity(SelfPickListListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.self_pick_list);
        View empty = activity.findViewById(R.id.self_pick_empty);
        // The sites come back on a network thread and reach the views through the main looper, so
        // waitFor keeps idling the looper. It stops when the list has items or the empty view
        // shows, and fails after ten seconds.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 0
                || empty.getVisibility() == View.VISIBLE);
        // Lays out the rows, because a ListView under Robolectric has no child views until this
        // runs.
        shadowOf(list).populateItems();
        return activity;
    }

    private static boolean marked(View row) {
        return row.findViewById(R.id.self_pick_checked).getVisibility() == View.VISIBLE;
    }

    /**
     * Sends both the down and the up event, as a real key press would.
     */
    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void listsTheSitesOfTheAreaMarksThePickedOneAndReturnsTheTappedOne() {
        // Pick id 502 names the second of the two sites in this area, with 501 being the first, so
        // the second row should carry the check mark.
        SelfPickListListActivity activity = open(address(1, 101, 10101, 1010101, 502));
        ListView list = activity.findViewById(R.id.self_pick_list);
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals("Siam Pick-up Point", text(first, R.id.self_pick_site_name));
        assertEquals("991 Rama I Road, Pathum Wan (10:00-22:00)", text(first, R.id.self_pick_site_message));
        assertEquals("Lumphini Locker", text(second, R.id.self_pick_site_name));
        assertTrue(marked(second));
        assertTrue(!marked(first));

        // The click listener is on the row's layout view, so the tap goes there.
        first.findViewById(R.id.self_pick_site_layout).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        NewEasyBuyPackSite site = shadow.getResultIntent().getParcelableExtra("getSelfPick");
        assertEquals(501, site.getSiteId().intValue());
        assertEquals("Siam Pick-up Point", site.siteName);
    }

    @Test
    public void withoutPickIdTheFirstSiteIsChosenAndBackReturnsIt() {
        // With pick id 0, no site matches the pick id, and the screen marks its first site (id
        // 503).
        SelfPickListListActivity activity = open(address(1, 101, 10102, 0, 0));
        View first = ((ListView) activity.findViewById(R.id.self_pick_list)).getChildAt(0);
        assertEquals("Chatuchak Pick-up Point", text(first, R.id.self_pick_site_name));
        assertTrue(marked(first));

        // Back with a site marked returns that site with RESULT_OK, not a cancel.
        pressBack(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        NewEasyBuyPackSite site = shadowOf(activity).getResultIntent().getParcelableExtra("getSelfPick");
        assertEquals(503, site.getSiteId().intValue());
    }

    @Test
    public void anAreaWithoutSitesShowsTheEmptyViewAndBackCancels() {
        // Per the assertions below, this area has no sites, so the empty view replaces the list.
        SelfPickListListActivity activity = open(address(2, 201, 20102, 0, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.self_pick_empty).getVisibility());
        assertTrue(activity.findViewById(R.id.self_pick_list).getVisibility() != View.VISIBLE);

        pressBack(activity);
        assertTrue(activity.isFinishing());
        // With no site to return, back ends the screen with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
