// Stand-in for the Baidu location SDK (com.baidu.location): there is no positioning service here,
// so the position comes from the Java system properties baidu.location.latitude and
// baidu.location.longitude (taken as given, in the coordinate system asked for); when they are not
// set, each fix has type TYPE_NO_LOCATION. Written from this app's callers; not the library's code.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                main.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    /** Reports a fix at once (on the main thread), then every scan span while started. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        main.post(report);
    }

    public void stop() {
        started = false;
        main.removeCallbacks(report);
    }

    private static BDLocation currentLocation() {
        try {
            String lat = System.getProperty("baidu.location.latitude");
            String lng = System.getProperty("baidu.location.longitude");
            if (lat != null && lng != null) {
                return new BDLocation(Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim()), BDLocation.TYPE_LOCATED);
            }
        } catch (NumberFormatException ignored) {
            // An unreadable setting counts as no position.
        }
        return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, BDLocation.TYPE_NO_LOCATION);
    }
}
