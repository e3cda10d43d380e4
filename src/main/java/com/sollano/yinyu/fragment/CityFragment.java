package com.sollano.yinyu.fragment;

import androidx.fragment.app.Fragment;

/**
 * The city page.
 */
public class CityFragment extends Fragment {
    /**
     * The chosen location; read when locationEnabled is "1".
     */
    public static LocationInfo location;
    /**
     * "1" when the chosen location is in use.
     */
    public static String locationEnabled = "0";
    /**
     * 0 sends the client's own coordinates with every request; any other mode sends "0".
     */
    public static int locationMode = 0;

    /**
     * A location as the city page keeps it.
     */
    public static class LocationInfo {
        private String latitude;
        private String longitude;

        public LocationInfo(String latitude, String longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
