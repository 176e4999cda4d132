/*
 * Checks that the device's last known GPS fix reaches the server at sign-in and that the recruit
 * tab's area panel turns a fix into a city name. The fix is planted in the shadow LocationManager
 * before the app starts. ShenzhenGeocoder, installed for every test here through @Config, answers
 * any coordinates with the same single city, so the expected name does not depend on real
 * geocoding.
 */
package com.aldevik.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.Screens;
import com.aldevik.SignIn;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.R;
import com.aldevik.stub.AppAServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The device's fix, taken from App A's start: the home tab sends it (sindex/getIndex), the area panel's 定位 row names its city (scommon/getDingwei). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationTest.ShenzhenGeocoder.class)
public class LocationTest {

    /** the device's geocoder: every fix lies in 深圳市 */
    @Implements(Geocoder.class)
    public static class ShenzhenGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Coordinates and maxResults are ignored: the list always holds exactly one address
            // with only the locality set.
            Address address = new Address(Locale.CHINA);
            address.setLocality("深圳市");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void homeSendsTheFixAndTheAreaPanelNamesItsCity() {
        Context app = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5333);
        fix.setLongitude(113.9304);
        fix.setTime(System.currentTimeMillis());
        // Must come before sign-in so the fix is already known when the home tab first asks for
        // it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        HomeActivity home = SignIn.as("broker01", "abc123");
        SignIn.homeData(home);
        JsonObject store = AppAServer.get().store("broker01");
        // The server's store holds the coordinates as strings, compared here in the same decimal
        // form they were set with.
        assertEquals("22.5333", store.get("lat").getAsString());
        assertEquals("113.9304", store.get("lng").getAsString());

        // the recruit tab's 区域 panel: its first row locates again and names the city
        home.findViewById(R.id.home_layout_recruit).performClick();
        home.findViewById(R.id.returnfeerecruit_layout_area).performClick();
        // The panel's list exists only after the tap has been handled, hence the wait before
        // looking it up.
        Screens.await(() -> home.findViewById(R.id.area_lv_display) != null);
        ListView areas = home.findViewById(R.id.area_lv_display);
        // Row 0 is built fresh from the adapter and its refresh icon is tapped, which asks for the
        // location again.
        areas.getAdapter().getView(0, null, areas).findViewById(R.id.listitem_area_iv_refresh).performClick();
        Screens.await(() -> "深圳市".equals(locationRow(areas)));
    }

    private static String locationRow(ListView areas) {
        // Builds row 0 anew on every call instead of reading a laid-out child, so each poll sees
        // the adapter's current data.
        return ((TextView) areas.getAdapter().getView(0, null, areas).findViewById(R.id.listitem_area_tv_name)).getText().toString();
    }
}
