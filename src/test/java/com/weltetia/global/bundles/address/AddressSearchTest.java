/*
 * Tests the address search activity and its view model under Robolectric, against a local address
 * server and a last-known location set through TestSupport. Tests open the activity and wait on
 * the item counts of the nearby and keyword result lists. They then tap rows through their view
 * holders and read the picked place from the result intent with returned(). Some tests stop the
 * server partway to show which paths need it. One restarts it and reassigns the field so tearDown
 * stops the live server.
 */
package com.weltetia.global.bundles.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.global.amon.global_map.jdc.selectlocation.JDSelectLocationView;
import com.weltetia.global.bundles.address.addresssearch.AddressSearchActivity;
import com.weltetia.global.bundles.address.addresssearch.adapter.NearBySearchAdapter;
import com.weltetia.global.bundles.address.addresssearch.viewmodel.NearBySearchViewModel;
import com.weltetia.global.bundles.address.feature.R;
import com.weltetia.global.bundles.address.model.entity.NearBySearchModel;
import com.weltetia.global.bundles.address.model.entity.NearbyAddressModel;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AddressServer;

@RunWith(RobolectricTestRunner.class)
public class AddressSearchTest {

    private AddressServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so no data changed by one test carries over.
        server = TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AddressSearchActivity open() {
        return Robolectric.buildActivity(AddressSearchActivity.class, new Intent(app, AddressSearchActivity.class)).setup().get();
    }

    private static RecyclerView list(AddressSearchActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static TextView rowName(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for rows not laid out, so these helpers only
        // work for positions on screen, here 0 and 1.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ec);
    }

    private static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static NearBySearchModel returned(AddressSearchActivity activity) {
        // Each pick in this class is expected to finish with result code 1001. The place is read
        // as a Serializable extra.
        assertEquals(1001, shadowOf(activity).getResultCode());
        return (NearBySearchModel) shadowOf(activity).getResultIntent().getSerializableExtra("NearBySearchModel");
    }

    @Test
    public void opensAtTheLastLocationListsNearbyPlacesAndReturnsTheTappedOneWithItsRegion() {
        TestSupport.setLastLocation(13.775, 100.545); // between Siam and Chatuchak, Bangkok
        AddressSearchActivity activity = open();
        RecyclerView nearby = list(activity, R.id.address_search_nearby_list);
        // This point yields five nearby places. Waiting on that count also lets the loading view
        // hide before the next check.
        TestSupport.waitFor(() -> nearby.getAdapter().getItemCount() == 5);

        assertEquals(View.GONE, activity.findViewById(R.id.address_search_loading_root).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.address_search_location_error).getVisibility());
        assertEquals("Chatuchak Weekend Market", rowName(nearby, 0).getText().toString());
        JDSelectLocationView map = activity.findViewById(R.id.address_search_select_location);
        // The map's first child shows the top nearby place name above the coordinates at six
        // decimals.
        assertEquals("Chatuchak Weekend Market\n13.775000, 100.545000", ((TextView) map.getChildAt(0)).getText().toString());

        // A nearby place is tapped, and the activity finishes only after its region ids come back,
        // hence the wait rather than an immediate check.
        tap(nearby, 0);
        TestSupport.waitFor(activity::isFinishing);
        NearBySearchModel place = returned(activity);
        assertEquals("Chatuchak Weekend Market", place.getName());
        NearbyAddressModel region = place.getAddressModel();
        assertEquals(1, region.getProvinceId());
        assertEquals(101, region.getCityId());
        assertEquals(10102, region.getAreaId());
        assertEquals("Chatuchak", region.getAreaName());
        assertEquals("10900", region.getZipCode());
    }

    @Test
    public void keywordSearchHighlightsPagesByTokenAndReturnsAPlaceThatHasRegionIdsWithoutAsking() {
        TestSupport.setLastLocation(13.775, 100.545); // between Siam and Chatuchak, Bangkok
        AddressSearchActivity activity = open();
        RecyclerView nearby = list(activity, R.id.address_search_nearby_list);
        RecyclerView search = list(activity, R.id.address_search_result_address_list);
        TestSupport.waitFor(() -> nearby.getAdapter().getItemCount() == 5);

        EditText box = activity.findViewById(R.id.ah);
        // Focusing the box shows the list root before any text is typed.
        box.requestFocus();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.address_search_list_root).getVisibility());
        box.setText("a");
        // Typing "a" runs a keyword search whose first page holds three results.
        TestSupport.waitFor(() -> search.getAdapter().getItemCount() == 3);
        Spanned name = (Spanned) rowName(search, 0).getText();
        assertEquals("Chatuchak Weekend Market", name.toString());
        ForegroundColorSpan[] marks = name.getSpans(0, name.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        // One highlight span starting at index 2: in "Chatuchak", 'C' is 0, 'h' is 1 and the first
        // 'a' is 2, so only the first match is marked.
        assertEquals(2, name.getSpanStart(marks[0]));
        assertEquals(0xFFFA2C19, marks[0].getForegroundColor());

        // the page token of the search: the bottom of the list brings its next page (the last one)
        nearby.scrollBy(0, 10_000);
        TestSupport.waitFor(() -> search.getAdapter().getItemCount() == 5);
        List<NearBySearchModel> rows = ((NearBySearchAdapter) search.getAdapter()).getAddressList();
        // The next page adds two rows at positions 3 and 4, while the nearby list keeps its five,
        // so the page went to the search results only.
        assertEquals("Lumphini Park", rows.get(3).getName());
        assertEquals("Central Ladprao", rows.get(4).getName());
        assertEquals(5, nearby.getAdapter().getItemCount());

        // search results carry region ids: returned as they are, no server needed
        server.stop();
        // The activity is finishing right after the tap, with no wait, because this pick makes no
        // server call.
        tap(search, 1);
        assertTrue(activity.isFinishing());
        NearBySearchModel place = returned(activity);
        assertEquals("Siam Paragon", place.getName());
        assertEquals(10101, place.getAddressModel().getAreaId());
        assertEquals("10330", place.getAddressModel().getZipCode());
    }

    @Test
    public void aNextPageAfterANearbyReplyWithoutPlacesStartsTheNearbyList() {
        // Drives the view model directly, without an activity. A keyword search with radius 5000
        // sets a page token, and the state is then made to look like a nearby load with no
        // results.
        NearBySearchViewModel model = new NearBySearchViewModel();
        model.searchByKeyword("a", 13.775, 100.545, 5000);
        TestSupport.waitFor(() -> !TextUtils.isEmpty(model.getPageToken().getValue()));
        model.getLoadingMore().setValue(false); // then a nearby load whose reply had no results
        model.getAllResults().setValue(Collections.emptyList());
        // With results empty and the token still set, the next page is expected to fill the nearby
        // list, giving two results.
        model.loadNextPage();
        TestSupport.waitFor(() -> model.getAllResults().getValue().size() == 2);
    }

    @Test
    public void whenTheRegionLookupFailsTheRegionPickerChoiceIsReturned() throws Exception {
        TestSupport.setLastLocation(13.775, 100.545); // between Siam and Chatuchak, Bangkok
        AddressSearchActivity activity = open();
        RecyclerView nearby = list(activity, R.id.address_search_nearby_list);
        TestSupport.waitFor(() -> nearby.getAdapter().getItemCount() == 5);

        // The server is down during the tap, so the region lookup fails. It is restarted before
        // the picker sheet loads its levels.
        server.stop();
        tap(nearby, 1);
        server = TestSupport.startServer();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView regions = TestSupport.find(sheet.getWindow().getDecorView(), ListView.class);
        // Picks one name at each level, from province down, in order. The returned place carries
        // the picked ids, and the sheet closes.
        for (String region : new String[] {"Bangkok", "Bangkok City", "Pathum Wan", "Wang Mai"}) {
            TestSupport.pick(regions, region);
        }
        TestSupport.waitFor(activity::isFinishing);
        NearBySearchModel place = returned(activity);
        assertEquals("Siam Paragon", place.getName());
        NearbyAddressModel chosen = place.getAddressModel();
        assertEquals(1, chosen.getProvinceId());
        assertEquals(101, chosen.getCityId());
        assertEquals(10101, chosen.getAreaId());
        assertEquals("Pathum Wan", chosen.getAreaName());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void withoutALocationTheDefaultPointShowsAndTheLocateButtonTriesAgain() {
        // No last location is set in this test, so the error view shows and the map sits at its
        // default point.
        AddressSearchActivity activity = open();
        View error = activity.findViewById(R.id.address_search_location_error);
        TestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.address_search_location_image).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.address_search_loading_root).getVisibility());
        JDSelectLocationView map = activity.findViewById(R.id.address_search_select_location);
        assertEquals("13.756300, 100.501800", ((TextView) map.getChildAt(0)).getText().toString());

        EditText box = activity.findViewById(R.id.ah);
        // Typing with no known location runs no search and shows a toast instead.
        box.setText("Siam");
        assertEquals("Current location unknown", ShadowToast.getTextOfLatestToast());

        // Locate with still no location shows the failure toast. After a location is set, locate
        // loads the nearby list and recentres the map.
        activity.findViewById(R.id.address_search_locate).performClick();
        TestSupport.waitFor(() -> "Could not get your location".equals(ShadowToast.getTextOfLatestToast()));

        TestSupport.setLastLocation(13.775, 100.545); // between Siam and Chatuchak, Bangkok
        activity.findViewById(R.id.address_search_locate).performClick();
        RecyclerView nearby = list(activity, R.id.address_search_nearby_list);
        TestSupport.waitFor(() -> nearby.getAdapter().getItemCount() == 5);
        assertEquals(View.GONE, activity.findViewById(R.id.address_search_loading).getVisibility());
        assertEquals("Chatuchak Weekend Market\n13.775000, 100.545000", ((TextView) map.getChildAt(0)).getText().toString());
        // "Siam P" narrows the keyword results to a single place.
        box.setText("Siam P");
        RecyclerView search = list(activity, R.id.address_search_result_address_list);
        TestSupport.waitFor(() -> search.getAdapter().getItemCount() == 1);
    }
}
