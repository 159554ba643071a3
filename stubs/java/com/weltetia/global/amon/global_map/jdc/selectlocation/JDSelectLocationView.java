// Stand-in (stubs/) for the host app's map SDK location-picking map view: holds and shows the selected point, draws no map.
package com.weltetia.global.amon.global_map.jdc.selectlocation;

import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weltetia.global.amon.global_map.callback.OnCameraMoveStartedListener;
import com.weltetia.global.amon.global_map.callback.OnLocationListener;

import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

public class JDSelectLocationView extends FrameLayout {

    private final TextView textView;
    private OnLocationListener onLocationListener;
    private OnCameraMoveStartedListener onCameraMoveStartedListener;
    private Location selectLocation;
    private String markTipText = "";

    public JDSelectLocationView(Context context) {
        this(context, null);
    }

    public JDSelectLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Told about every selected location. */
    public void setOnLocationListener(OnLocationListener listener) {
        onLocationListener = listener;
    }

    /** Kept for a map that moves; this view has no camera, so it is never called. */
    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        onCameraMoveStartedListener = listener;
    }

    /** Centres on the location (no animation here) and reports it to the location listener. */
    public void setSelectLocation(Location location, boolean animate) {
        selectLocation = location;
        refresh();
        if (onLocationListener != null) {
            onLocationListener.onSuccess(location);
        }
    }

    public void setMarkTipText(String text) {
        markTipText = text == null ? "" : text;
        refresh();
    }

    /**
     * Selects the default point: system property "address.map.default" ("lat,lng"), else key "map.default" of
     * /stubdata/server.properties, else 0,0.
     */
    public void setDefaultLocation() {
        String value = System.getProperty("address.map.default");
        if (value == null) {
            Properties properties = new Properties();
            try (InputStream in = JDSelectLocationView.class.getResourceAsStream("/stubdata/server.properties")) {
                if (in != null) {
                    properties.load(in);
                }
            } catch (Exception ignored) {
                // no setting: 0,0 below
            }
            value = properties.getProperty("map.default");
        }
        Location location = new Location("default");
        if (value != null && value.contains(",")) {
            String[] parts = value.split(",");
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        }
        setSelectLocation(location, false);
    }

    private void refresh() {
        String point = selectLocation == null ? "" : String.format(Locale.US, "%.6f, %.6f",
                selectLocation.getLatitude(), selectLocation.getLongitude());
        textView.setText(markTipText.isEmpty() ? point : markTipText + "\n" + point);
    }
}
