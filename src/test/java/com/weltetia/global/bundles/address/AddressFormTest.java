/*
 * Robolectric tests that drive the address edit form against a stub address server, which setUp
 * starts and tearDown stops around every test. A test opens the form from an intent, types into
 * its fields, picks a region level by level in a sheet dialog and taps save. It then checks the
 * toast, the result intent, or the address book as read back from the server through AddressModel.
 * Asynchronous results are awaited by passing waitFor a condition, and toasts are reset before
 * each typed value or save so that an assertion sees only what that step raised. A local contacts
 * provider and an event subscriber supply inputs and signals the form itself does not show.
 */
package com.weltetia.global.bundles.address;

import static com.weltetia.global.bundles.address.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.address.api.AddressModel;
import app.address.callback.AddressListCallback;

import com.jd.lib.address.core.ui.CheckListDialog;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.entity.UserInfo;
import com.weltetia.common.entity.settlement.AllAddressByPin;
import com.weltetia.common.entity.settlement.DeleteAddress;
import com.weltetia.common.entity.settlement.NewAddressIntentParameter;
import com.weltetia.common.entity.settlement.global.CountryCodeInfo;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.utils.AddressUtil;
import com.weltetia.global.bundles.address.activity.EditOrderAddressActivityNew;
import com.weltetia.global.bundles.address.feature.R;
import com.weltetia.global.bundles.address.util.AddressUtils;
import com.weltetia.jdsdk.constant.Constants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.AddressServer;

@RunWith(RobolectricTestRunner.class)
public class AddressFormTest {

    private AddressServer server;
    /**
     * The book as read right after the server started: its tag list goes into every intent, and
     * its first address is the one the edit tests open.
     */
    private AllAddressByPin book;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        book = loadBook();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * After the two clicks before saving, the saved address carries tag value "2" and the default
     * flag, and id 1001 must have lost that flag, so the test checks the server's book and not
     * just the result intent.
     */
    @Test
    public void newAddressFilledAndSavedIsListedByTheServer() throws Exception {
        EditOrderAddressActivityNew form = open(newIntent());
        type(form, R.id.di, "Malee Srisuk");
        type(form, R.id.dg, "0898765432");
        pickRegion(form, "Chiang Mai", "Mueang Chiang Mai", "Si Phum", "Tha Phae");
        // Picking four region levels alone puts 50200 into a field the test never typed into, and
        // the region text names the last level.
        assertEquals("50200", text(form, R.id.bu));
        assertTrue(text(form, R.id.dn).contains("Tha Phae"));
        type(form, R.id.be, "12 Moon Muang Road");
        form.findViewById(R.id.eo).performClick();
        TestSupport.find(form.findViewById(R.id.dc), CheckBox.class).performClick();
        save(form);

        // Saving completes asynchronously, so the result code and intent are read only once
        // waitFor sees the form finishing.
        waitFor(form::isFinishing);
        assertEquals(1000, shadowOf(form).getResultCode());
        Intent result = shadowOf(form).getResultIntent();
        // The result intent holds the saved UserInfo under that class's simple name and the new id
        // under addressId; a freshly loaded book is then searched for that id.
        UserInfo info = result.getParcelableExtra(UserInfo.class.getSimpleName());
        assertEquals("Malee Srisuk", info.getUserAddress().name);
        UserAddress saved = find(loadBook(), result.getIntExtra("addressId", -1));
        assertEquals("Malee Srisuk", saved.name);
        assertEquals(2010101, saved.getIdTown());
        assertEquals("12 Moon Muang Road", saved.getAddressDetail());
        assertEquals("66", saved.getCountryCode()); // the code row was left alone
        assertEquals("2", saved.ChoseAddressTagList.get(0).value);
        assertTrue(saved.IsDefaultAddr());
        assertFalse(find(loadBook(), 1001).IsDefaultAddr());
    }

    /**
     * Each save stops at the first check that fails, so filling one more field per round moves the
     * toast on: cn, then cm twice because eight digits are still refused, then cl, then ch once a
     * region is picked.
     */
    @Test
    public void saveChecksToastTheFirstFailureInOrderAndLimitsTheInputs() throws Exception {
        EditOrderAddressActivityNew form = open(newIntent());
        save(form);
        assertToast(form, R.string.cn);
        type(form, R.id.di, "Malee");
        save(form);
        assertToast(form, R.string.cm);
        type(form, R.id.dg, "08123456");
        save(form);
        assertToast(form, R.string.cm);
        type(form, R.id.dg, "0812345678");
        save(form);
        assertToast(form, R.string.cl);
        pickRegion(form, "Bangkok", "Bangkok City", "Pathum Wan", "Lumphini");
        save(form);
        assertToast(form, R.string.ch);

        // Ninety characters end at 85 and 190 end at 185; the extra text is cut back, and the
        // toast carries the limit as its format argument.
        type(form, R.id.di, repeat('n', 90));
        assertEquals(form.getString(R.string.bx, 85), ShadowToast.getTextOfLatestToast());
        assertEquals(85, text(form, R.id.di).length());
        // Twelve digits raise the same cm toast as eight did and leave 0812345678, which is both
        // their first ten digits and the value accepted earlier.
        type(form, R.id.dg, "081234567890");
        assertToast(form, R.string.cm);
        assertEquals("0812345678", text(form, R.id.dg));
        type(form, R.id.be, repeat('d', 190));
        assertEquals(form.getString(R.string.j, 185), ShadowToast.getTextOfLatestToast());
        assertEquals(185, text(form, R.id.be).length());
        // Appending the escaped characters to a valid name raises ce, and the field falls back to
        // the five characters it held.
        type(form, R.id.di, "Malee");
        ((EditText) form.findViewById(R.id.di)).append("\uD83D\uDE00");
        assertToast(form, R.string.ce);
        assertEquals("Malee", text(form, R.id.di));
        // None of the refused saves reached the server, so the book still holds only its one
        // starting address.
        assertEquals(1, loadBook().getAddressList().size());
    }

    @Test
    public void countryCodeDialogChangesTheCodeAndClearsThePhone() throws Exception {
        EditOrderAddressActivityNew form = open(newIntent());
        type(form, R.id.di, "Li Wei");
        type(form, R.id.dg, "0812345678");
        // the codes come from the server after the form opened
        waitFor(() -> {
            // The click is retried inside the condition, so each check either finds the dialog
            // open or clicks again.
            form.findViewById(R.id.dt).performClick();
            return ShadowDialog.getLatestDialog() instanceof CheckListDialog;
        });
        CheckListDialog dialog = (CheckListDialog) ShadowDialog.getLatestDialog();
        ListView list = TestSupport.find(dialog.getWindow().getDecorView(), ListView.class);
        // The dialog opens with the form's current code selected.
        assertEquals("Thailand 66", dialog.getSingleResult());
        for (int i = 0; i < list.getCount(); i++) { // each entry gives its digits as the code
            assertTrue(AddressUtils.getSecondWord((String) list.getItemAtPosition(i)).matches("\\d+"));
        }
        // Item 1 in the server's list is China 86; here the dialog's negative button applies the
        // pick, and it also closes the dialog.
        list.getAdapter().getView(1, null, list).performClick();
        dialog.findViewById(com.weltetia.common.R.id.jd_dialog_neg_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("China 86", text(form, R.id.dt));
        // The code change empties the number typed under the old code, so a new eight-digit number
        // is typed before saving.
        assertEquals("", text(form, R.id.dg));

        type(form, R.id.dg, "21234567");
        pickRegion(form, "Bangkok", "Bangkok City", "Pathum Wan", "Lumphini");
        type(form, R.id.be, "1 Wireless Road");
        save(form);
        waitFor(form::isFinishing);
        UserAddress saved = find(loadBook(), shadowOf(form).getResultIntent().getIntExtra("addressId", -1));
        assertEquals("86", saved.getCountryCode());
        // The stored number comes back encoded, so it is decoded with decodeValueByCbc before
        // comparing.
        assertEquals("21234567", AddressUtil.decodeValueByCbc(saved.getMobile()));
    }

    @Test
    public void pickedContactFillsNameAndPhone() {
        // Registers the Contacts provider below under the contacts authority and grants
        // READ_CONTACTS, so the form's reads of the picked data URIs land on its rows.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        EditOrderAddressActivityNew form = open(newIntent());
        type(form, R.id.di, "Old name");
        form.findViewById(R.id.av).performClick();
        // Only the started pick intent is checked; no contacts app runs, so its result is
        // delivered by hand below.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // Row 1's 081-234-5679 arrives as 0812345679 without the dashes, and its display name
        // replaces the typed one.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
        assertEquals("Nok Chaiyo", text(form, R.id.di));
        assertEquals("0812345679", text(form, R.id.dg));

        form.findViewById(R.id.av).performClick();
        pick = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/2")));
        // Row 2's +66 number is too long for the chosen code, so cm is toasted and both fields end
        // empty rather than keeping row 1's values.
        assertToast(form, R.string.cm);
        assertEquals("", text(form, R.id.di));
        assertEquals("", text(form, R.id.dg));
    }

    /** Two phone rows: 1 a usual number, 2 one too long for the chosen country. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Projection, selection and sort are ignored: each query returns one row of name and
            // number, row 1 for a URI ending in 1 and row 2 for any other.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            if (uri.getLastPathSegment().equals("1")) {
                cursor.addRow(new Object[]{"Nok Chaiyo", "081-234-5679"});
            } else {
                cursor.addRow(new Object[]{"Far Away", "+66 81 234 5679"});
            }
            return cursor;
        }

        /**
         * Returns true so the provider counts as loaded; the type and write methods below give
         * empty answers, since the tests only query.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void editShowsTheAddressAndDeleteRemovesIt() {
        // The book's first address opens in edit mode. Its stored 0812345678 shows as 081***5678:
        // the first three and last four of the ten digits are kept and the three between are
        // starred, the same mask PhoneFormatter.formatMobile builds.
        EditOrderAddressActivityNew form = open(editIntent(book.getAddressList().get(0)));
        assertEquals("Somchai Jaidee", text(form, R.id.di));
        assertEquals("081***5678", text(form, R.id.dg));
        assertEquals("Thailand 66", text(form, R.id.dt));
        assertTrue(text(form, R.id.dn).contains("Lumphini"));
        assertEquals("99 Rama I Road", text(form, R.id.be));
        assertEquals("10330", text(form, R.id.bu));
        assertTrue(((CompoundButton) form.findViewById(R.id.en)).isChecked());
        assertEquals(View.GONE, form.findViewById(R.id.dc).getVisibility());

        // The title's right text asks for confirmation; here its negative button carries out the
        // delete, after which the form finishes with -1001 and the book is empty.
        form.findViewById(com.weltetia.common.R.id.common_title_tight_textView).performClick();
        JDDialog ask = (JDDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.negButton.performClick();
        waitFor(form::isFinishing);
        assertEquals(-1001, shadowOf(form).getResultCode());
        assertTrue(loadBook().getAddressList().isEmpty());

        // an address that names only its province and city
        UserAddress partial = book.getAddressList().get(0);
        // This edits the in-memory copy only. With the country and town names null, the region
        // text ends with city then province, reading Bangkok City, Bangkok.
        partial.CountryName = null;
        partial.TownName = null;
        assertTrue(text(open(editIntent(partial)), R.id.dn).endsWith("Bangkok City, Bangkok"));
    }

    @Test
    public void theEasyBuyFlagAloneStillOpensTheForm() {
        // bEasyBuy is a static flag, so it is reset in finally to keep it from reaching later
        // tests in the same process.
        Constants.bEasyBuy = true;
        try {
            assertFalse(open(newIntent()).isFinishing());
        } finally {
            Constants.bEasyBuy = false;
        }
    }

    @Test
    public void regionMismatchResubmitsWithTheServersRegionOrTheUsersOwn() throws Exception {
        // The stored coordinates lie in Lumphini; a region picked elsewhere does not match them.
        EditOrderAddressActivityNew form = openEditWithRegionElsewhere();
        // The negative button resubmits with the server's region: the town saved is 1010101, not
        // the 2010101 that picking Tha Phae saved in the first test.
        mismatchDialog().negButton.performClick();
        waitFor(form::isFinishing);
        assertEquals(1000, shadowOf(form).getResultCode());
        UserAddress saved = loadBook().getAddressList().get(0);
        assertEquals(1010101, saved.getIdTown());
        // the phone was shown masked and left alone: the stored number is sent back
        assertEquals("0812345678", AddressUtil.decodeValueByCbc(saved.getMobile()));

        // The book now holds the server's region, yet picking Tha Phae again still mismatches it;
        // this time the positive button keeps the picked town.
        form = openEditWithRegionElsewhere();
        mismatchDialog().posButton.performClick();
        waitFor(form::isFinishing);
        assertEquals(2010101, loadBook().getAddressList().get(0).getIdTown());

        // Any other refusal is toasted and the form stays open.
        form = open(editIntent(loadBook().getAddressList().get(0)));
        // Deleting the address behind the open form makes the next save fail with a refusal other
        // than a region mismatch.
        deleteOnServer(loadBook().getAddressList().get(0));
        type(form, R.id.di, "Somchai J.");
        save(form);
        // The refusal arrives after save returns, so the toast is awaited and matched as literal
        // text rather than by resource id.
        waitFor(() -> "This address does not exist any more.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
    }

    /**
     * Opens the stored address, picks a town away from its coordinates and saves; the caller then
     * waits for the mismatch dialog.
     */
    private EditOrderAddressActivityNew openEditWithRegionElsewhere() throws Exception {
        EditOrderAddressActivityNew form = open(editIntent(loadBook().getAddressList().get(0)));
        pickRegion(form, "Chiang Mai", "Mueang Chiang Mai", "Si Phum", "Tha Phae");
        save(form);
        return form;
    }

    private static JDDialog mismatchDialog() {
        // The dialog must be the latest one and already showing, since the region sheet was the
        // latest dialog just before the save.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof JDDialog && ShadowDialog.getLatestDialog().isShowing());
        JDDialog dialog = (JDDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.messageView.getText().toString().contains("Tha Phae"));
        return dialog;
    }

    @Test
    public void backAsksOnlyWhenTheFormChanged() {
        EditOrderAddressActivityNew form = open(newIntent());
        // With nothing typed, back finishes at once with result -1000 and asks nothing.
        form.findViewById(com.weltetia.common.R.id.title_back).performClick();
        assertTrue(form.isFinishing());
        assertEquals(-1000, shadowOf(form).getResultCode());

        form = open(newIntent());
        type(form, R.id.di, "Malee");
        form.findViewById(com.weltetia.common.R.id.title_back).performClick();
        // After typing, back first asks with a6; the positive button keeps the form open, so the
        // typed changes stay.
        JDDialog ask = (JDDialog) ShadowDialog.getLatestDialog();
        assertEquals(form.getString(R.string.a6), ask.messageView.getText().toString());
        ask.posButton.performClick();
        assertFalse(ask.isShowing());
        assertFalse(form.isFinishing());
        // The hardware back key, sent as a down and up pair, asks the same question; the negative
        // button then discards the changes and finishes with -1000.
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ask = (JDDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(form.isFinishing());
        ask.negButton.performClick();
        assertTrue(form.isFinishing());
        assertEquals(-1000, shadowOf(form).getResultCode());
    }

    @Test
    public void locateRowShowsOnlyWhenTheServerFindsTheRegion() {
        // Grants fine location, enables GPS and sets a last known fix, which the server maps to a
        // region, so the locate row becomes visible.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(13.735);
        here.setLongitude(100.542);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Intent intent = newIntent().putExtra("show_location", true);
        EditOrderAddressActivityNew form = open(intent);
        waitFor(() -> form.findViewById(R.id.ay).getVisibility() == View.VISIBLE);

        // A fix at 0,0 maps to no region and the row stays hidden. Staying hidden is no change to
        // wait for, so the test waits for the coordinateToRegionFinish event before checking.
        here.setLatitude(0);
        here.setLongitude(0);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Events events = new Events();
        EventBus.getDefault().register(events);
        EditOrderAddressActivityNew far = open(intent);
        waitFor(() -> events.types.contains("coordinateToRegionFinish"));
        // Unregistered before asserting so the subscriber does not stay on the shared default bus.
        EventBus.getDefault().unregister(events);
        assertEquals(View.GONE, far.findViewById(R.id.ay).getVisibility());
    }

    /** Sees the interactors' events on the main thread, in the same queue as the screen's presenter. */
    public static class Events {
        final List<String> types = new CopyOnWriteArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(BaseEvent event) {
            types.add(event.getType());
        }
    }

    // ---- helpers ----

    private Intent newIntent() {
        // Each intent starts from these extras: no location row, the book's tags, voice off,
        // encoding on and mask switch "1". The edit test relies on these to see the number masked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditOrderAddressActivityNew.class);
        intent.putExtra("show_location", false);
        intent.putParcelableArrayListExtra("addressTagList", book.AddressTagList);
        intent.putExtra("isSupportVoice", false);
        intent.putExtra("isSupportEncode", true);
        intent.putExtra("phoneMaskSwitch", "1");
        return intent;
    }

    private Intent editIntent(UserAddress address) {
        // Edit mode uses PageType 2 with the address, a parameter that shows the delete button,
        // and country codes fetched from the server beforehand.
        NewAddressIntentParameter parameter = new NewAddressIntentParameter();
        parameter.isShowDeleteBtn = true;
        parameter.setUserInfoCommon(AddressUtils.createAreaInfo(null, null));
        return newIntent().putExtra("PageType", 2).putExtra("UserAddress", address)
                .putExtra("userAddressParameter", parameter)
                .putParcelableArrayListExtra("countryCode", loadCountryCodes());
    }

    /** Opens the form; its country codes and its delayed setup (detail watcher) are in place on return. */
    private EditOrderAddressActivityNew open(Intent intent) {
        EditOrderAddressActivityNew form = Robolectric.buildActivity(EditOrderAddressActivityNew.class, intent).setup().get();
        // idleFor advances the paused main looper's clock by one second and runs each task due by
        // then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return form;
    }

    private static void assertToast(Activity a, int id) {
        assertEquals(a.getString(id), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds a char array of n zero chars and replaces each with c; repeat('n', 3) gives nnn.
     */
    private static String repeat(char c, int n) {
        return new String(new char[n]).replace('\0', c);
    }

    private static void type(Activity a, int id, String text) {
        // Reset first so a later assertion cannot see a toast from an earlier step.
        ShadowToast.reset();
        ((TextView) a.findViewById(id)).setText(text);
        waitFor(() -> true);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void save(Activity a) {
        // Same reset as in type, so a save's assertion sees only the toast that save raised.
        ShadowToast.reset();
        a.findViewById(R.id.au).performClick();
        waitFor(() -> true);
    }

    /** Opens the region picker and taps the names level by level (its clock of rapid taps reset first). */
    private static void pickRegion(Activity a, String... names) throws ReflectiveOperationException {
        // The field is static, so setLong takes null as its target.
        java.lang.reflect.Field last = AddressUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        a.findViewById(R.id.dn).performClick();
        // Each level's list appears after the previous tap, so every name waits for a list before
        // it is picked.
        for (String name : names) {
            waitFor(() -> sheetList() != null);
            TestSupport.pick(sheetList(), name);
        }
        // Returns only once the sheet has closed after the last level.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static ListView sheetList() {
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Null while no dialog has been shown yet.
        return sheet == null ? null : TestSupport.find(sheet.getWindow().getDecorView(), ListView.class);
    }

    /**
     * A linear search by id that returns null for an absent id, so a save that never reached the
     * server fails in the caller's assertion.
     */
    private static UserAddress find(AllAddressByPin book, long id) {
        for (UserAddress address : book.getAddressList()) {
            if (address.id == id) {
                return address;
            }
        }
        return null;
    }

    private static ArrayList<CountryCodeInfo> loadCountryCodes() {
        AtomicReference<ArrayList<CountryCodeInfo>> result = new AtomicReference<>();
        // The callback's type argument is ignored; only the codes are kept.
        new AddressModel().getCountryCodes((type, codes) -> result.set(codes));
        waitFor(() -> result.get() != null);
        return result.get();
    }

    private static void deleteOnServer(UserAddress address) {
        AtomicReference<DeleteAddress> result = new AtomicReference<>();
        // Deletes through AddressModel directly rather than through the form, then waits for the
        // result.
        new AddressModel().deleteAddress(address, new BookCallback() {
            @Override
            public void onDeleteResult(int type, DeleteAddress r) {
                result.set(r);
            }
        });
        waitFor(() -> result.get() != null);
    }

    /**
     * An empty AddressListCallback, so each helper overrides only the result it waits for.
     */
    private static class BookCallback implements AddressListCallback {
        @Override
        public void onStatusChanged(int status) {
        }

        @Override
        public void onPinResult(int type, AllAddressByPin r) {
        }

        @Override
        public void onDeleteResult(int type, DeleteAddress r) {
        }

        @Override
        public void onQueueCancelled() {
        }
    }

    /** The address book as the list screens load it. */
    private static AllAddressByPin loadBook() {
        AtomicReference<AllAddressByPin> result = new AtomicReference<>();
        // Reads the book anew on each call, so assertions see it after the latest save or delete.
        new AddressModel().getAddressByPin(new BookCallback() {
            @Override
            public void onPinResult(int type, AllAddressByPin r) {
                result.set(r);
            }
        }, null, 0);
        waitFor(() -> result.get() != null);
        return result.get();
    }
}
