/*
 * Checks the demo app's wiring under Robolectric: the application type and its registration with
 * JdSdk, the launcher activity, a Parcelable round trip, and that the demo service refuses
 * binding.
 */
package com.weltetia.global.bundles.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;

import com.weltetia.jdsdk.JdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationSetsUpTheHostSdkAndTheLauncherStarts() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof DemoApplication);
        assertSame(app, JdSdk.getInstance().getApplication());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        assertEquals(DemoMainActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(DemoMainActivity.class, launch).setup();
        // The launcher logs "onCreate" under tag "MMM", so finding that entry proves its onCreate
        // ran.
        assertTrue(ShadowLog.getLogsForTag("MMM").stream().anyMatch(l -> l.msg.equals("onCreate")));
    }

    @Test
    public void parcelableSampleSurvivesAParcel() {
        DemoParcelableClass sample = new DemoParcelableClass();
        sample.pair = sample.new Pair<>();
        sample.pair.key = "count";
        sample.pair.value = 7;
        sample.items = List.of(new DemoParcelableClass.DemoItem());
        Parcel parcel = Parcel.obtain();
        sample.writeToParcel(parcel, 0);
        // Rewinds to the start before reading; otherwise the CREATOR would read from the end of
        // the written data.
        parcel.setDataPosition(0);
        DemoParcelableClass copy = DemoParcelableClass.CREATOR.createFromParcel(parcel);
        // description is not set in this test, so this checks that its default value survives the
        // parcel.
        assertEquals(sample.description, copy.description);
        assertEquals("count", copy.pair.key);
        assertEquals(Integer.valueOf(7), copy.pair.value);
        assertEquals(1, copy.items.size());
    }

    @Test(expected = UnsupportedOperationException.class)
    public void demoServiceCannotBeBound() {
        Robolectric.buildService(DemoService.class).create().get().onBind(new Intent());
    }
}
