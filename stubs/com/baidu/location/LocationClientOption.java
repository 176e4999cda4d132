// Stand-in for Baidu LBS com.baidu.location.LocationClientOption.
package com.baidu.location;

public class LocationClientOption {
    boolean mOpenGps;
    int mScanSpan;
    String mAddrType;

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }

    /** Ignored: the stand-in reports Android's coordinates unconverted. */
    public void setCoorType(String coorType) {
    }

    /** Interval in ms between fixes while started; below 1000 one fix per start. */
    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    /** "all" adds the city (from android.location.Geocoder). */
    public void setAddrType(String addrType) {
        mAddrType = addrType;
    }
}
