/*
 * Exercises the address module's interactors end to end against the local AddressServer; only the
 * failure test also starts an activity. Interactors report through the default EventBus: the test
 * registers itself in setUp, collects every BaseEvent in events, and await takes out the first
 * event of a given type. add sends a form built by form through AddressEditInteractor and unwraps
 * the server's AddAddressAllInfo from the save event's bundle, so tests can add addresses and then
 * load the list or check refusals. The failure test stops the server, and then points a load at a
 * socket that never answers and cancels it.
 */
package com.weltetia.global.bundles.address;

import static com.weltetia.global.bundles.address.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.entity.settlement.AddAddressAllInfo;
import com.weltetia.common.entity.settlement.AllAddressByPin;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.global.bundles.address.activity.SelfPickListListActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import app.address.interactor.AddressEditInteractor;
import app.address.interactor.AddressListInteractor;
import app.event.DataEvent;
import stubs.server.AddressServer;

/** The network stand-in and the stand-in server, driven through the module's interactors. */
@RunWith(RobolectricTestRunner.class)
public class NetworkServerTest {

    private AddressServer server;
    private final List<BaseEvent> events = new ArrayList<>();

    /**
     * Subscribed to BaseEvent, so every event type the interactors post lands in the same list.
     */
    @Subscribe
    public void onEvent(BaseEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Registration happens here so that no event from a test's first interactor call is
        // missed; tearDown unregisters before stopping the server.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    private BaseEvent await(String type) {
        waitFor(() -> events.stream().anyMatch(e -> e.getType().equals(type)));
        // The match is removed before it is returned, so two awaits of the same type consume two
        // separate events in the order they arrived.
        BaseEvent event = events.stream().filter(e -> e.getType().equals(type)).findFirst().get();
        events.remove(event);
        return event;
    }

    /** Sends the form as the edit screen does and returns the server's answer. */
    private AddAddressAllInfo add(JSONObject form) {
        // Both constructor arguments are null; the save is sent with the addAddress action and its
        // result comes back only as an event.
        new AddressEditInteractor(null, null).saveAddress("addAddress", form);
        return (AddAddressAllInfo) await("httpSaveAddress").getBundle().getSerializable("addressAllInfo");
    }

    /** The add form's JSON (EditOrderAddressActivityNew.buildSubmitJson), fields encoded as the CBC switch asks. */
    private static JSONObject form(String name, int area, int town, double lat, double lng) throws Exception {
        JSONObject json = new JSONObject();
        // With supportAllEncode set, the text fields go through DataEvent.encodeField, while the
        // ids, coordinates and default flag stay plain.
        json.put("supportAllEncode", true);
        json.put("Name", DataEvent.encodeField(true, name));
        // Province 1 and city 101 are fixed; only area and town vary between calls, which is how
        // an area outside that city can be sent.
        json.put("IdProvince", 1);
        json.put("IdCity", 101);
        json.put("IdArea", area);
        json.put("IdTown", town);
        json.put("Where", DataEvent.encodeField(true, "Bangkok 5 Sukhumvit Road"));
        json.put("addressDetail", DataEvent.encodeField(true, "5 Sukhumvit Road"));
        json.put("Mobile", DataEvent.encodeField(true, "0899999999"));
        json.put("Latitude", lat);
        json.put("Longitude", lng);
        // Every added address asks to be the default, which is why the new one takes the default
        // from the seed in the list test.
        json.put("addressDefault", true);
        return json;
    }

    @Test
    public void orderListLoadsTheAddressThatAnAddStored() throws Exception {
        AddAddressAllInfo added = add(form("Nok Srisuk", 10102, 1010201, 13.8030, 100.5530));
        assertTrue(added.getAddAddress().Flag);

        // The load is called with null and answers with editAddressListByPinFinish, carrying the
        // whole book.
        new AddressListInteractor().loadAddressList(null);
        AllAddressByPin book = (AllAddressByPin) await("editAddressListByPinFinish").getBundle().getSerializable("allAddressByPin");
        List<UserAddress> list = book.getAddressList();
        assertEquals(2, list.size());
        UserAddress seed = list.get(0);
        UserAddress mine = list.get(1);
        // The seed comes first and the new address second, with the id that the add reply gave.
        assertEquals(added.getAddAddress().AddressId, mine.id);
        assertEquals("Nok Srisuk", mine.getName());
        assertEquals("5 Sukhumvit Road", mine.addressDetail);
        assertEquals(10102, mine.idArea);
        assertEquals("Somchai Jaidee", seed.getName());
        // one default at a time
        assertTrue(mine.isDefaultAddr);
        assertFalse(seed.isDefaultAddr);
        assertEquals("Home", book.AddressTagList.get(0).tagTxt);
        // Besides the addresses, the book carries the tag list and addressLimit 5.
        assertEquals(5, book.addressLimit);
    }

    @Test
    public void serverRefusesMissingFieldsUnknownRegionsAMismatchAndPastTheLimit() throws Exception {
        // An empty name alone is refused: area and town here are otherwise valid.
        AddAddressAllInfo noName = add(form("", 10101, 1010101, 0, 0));
        assertFalse(noName.getAddAddress().Flag);
        assertEquals("Please enter the receiver's name.", noName.getMessage());
        // Si Phum is an area of Chiang Mai, not of Bangkok City
        assertFalse(add(form("Nok", 20101, 0, 0, 0)).getAddAddress().Flag);

        // Wang Mai chosen, map point in Lumphini: the real region comes back for the mismatch dialog
        AddAddressAllInfo mismatch = add(form("Nok", 10101, 1010102, 13.7350, 100.5420));
        assertFalse(mismatch.getAddAddress().Flag);
        // The reply names the town the map point really lies in, 1010101 rather than the chosen
        // 1010102, together with its area and coordinates.
        assertEquals(1010101, mismatch.getRealRegion().getTown().id);
        assertEquals("Pathum Wan", mismatch.getRealRegion().getArea().getName());
        assertTrue(mismatch.getRealRegion().longitude > 0);

        // nothing refused was stored: four more fit next to the seed address, the fifth not
        for (int i = 0; i < 4; i++) {
            assertTrue(add(form("Nok " + i, 10101, 1010101, 0, 0)).getAddAddress().Flag);
        }
        // Seed plus the four accepted makes five, so this sixth address is refused with a message
        // that contains 5.
        AddAddressAllInfo full = add(form("Nok", 10101, 1010101, 0, 0));
        assertFalse(full.getAddAddress().Flag);
        assertTrue(full.getMessage().contains("5"));
    }

    @Test
    public void failedRequestsEndInTheCallersErrorPaths() throws Exception {
        // With the server stopped, the load ends in editAddressListStatusError and never in the
        // finish event.
        server.stop();
        new AddressListInteractor().loadAddressList(null);
        await("editAddressListStatusError");
        assertTrue(events.stream().noneMatch(e -> e.getType().equals("editAddressListByPinFinish")));

        // the self-pick list asks the network layer to tell the user
        Robolectric.buildActivity(SelfPickListListActivity.class).setup();
        // Only the arrival of some toast is checked, not its text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        // a request the server never answers: cancelling the queue reaches the list's cancel path
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("address.server.host", "127.0.0.1:" + silent.getLocalPort());
            // Clearing drops events left from the earlier steps, so the awaits below only see this
            // request's events.
            events.clear();
            new AddressListInteractor().loadAddressList(null);
            await("editAddressListStatusStart");
            // The start event shows the request is pending before the pool is cancelled; cancelAll
            // then drives the list interactor into its queue-cancel event.
            HttpGroupUtils.getHttpGroupaAsynPool(1000).cancelAll();
            await("editAddressListQueueCancel");
        }
    }
}
