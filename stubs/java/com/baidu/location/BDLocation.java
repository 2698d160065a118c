// Stand-in for the Baidu location SDK (com.baidu.location): one location fix;
// written from this app's callers; not the library's code.
package com.baidu.location;

public class BDLocation {

    /** A fix with coordinates. */
    public static final int TYPE_LOCATED = 1;
    /** No position could be had; latitude and longitude are Double.MIN_VALUE. */
    public static final int TYPE_NO_LOCATION = 2;

    private final double latitude;
    private final double longitude;
    private final int locType;

    BDLocation(double latitude, double longitude, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return locType;
    }
}
