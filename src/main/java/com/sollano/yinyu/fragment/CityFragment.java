package com.sollano.yinyu.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.sollano.yinyu.R;
import com.sollano.yinyu.bean.LocationBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The city page: one tab of CityVpFragment per list kind, and the filter and location state its
 * lists and ApiClient read.
 */
public class CityFragment extends BaseFragment {
    /**
     * 0 lists users in one column; otherwise the lists are a two-column grid. In mode 1 only the
     * online list follows the sort menu and the online refresh.
     */
    public static int onlineMode = 0;
    /**
     * Code of the location chosen on the map; "0" when none is chosen.
     */
    public static String locationCode = "0";
    /**
     * 0 lets the lists send the device's coordinates; otherwise they send "0".
     */
    public static int locationStatus = 0;
    /**
     * The location chosen on the map; the lists read it while locationCode is not "0".
     */
    public static LocationInfo selectedLocation;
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

    /** The list kinds CityVpFragment handles, in tab order, and their titles. */
    private static final int[] LIST_KINDS = {1, 3, 4, 5, 6, 7};
    private static final int[] TITLES = {R.string.city_tab_recommend, R.string.city_tab_goddess,
            R.string.city_tab_real, R.string.city_tab_nearby, R.string.city_tab_newcomer, R.string.city_tab_online};

    @BindView(R.id.tl_city)
    TabLayout mTabLayout;
    @BindView(R.id.vp_city)
    ViewPager mVpCity;

    private View rootView;

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container) {
        // Built once; the tabs keep their lists when the page comes back.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_city, null);
            ButterKnife.bind(this, rootView);
            setupTabs();
        }
        return rootView;
    }

    /**
     * Every list stays in place (none is dropped off screen). The first list (recommended) starts
     * from the cached page and reports the search state. Once the lists are in place they are told
     * the location, which makes each load its first page.
     */
    private void setupTabs() {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < LIST_KINDS.length; i++) {
            titles.add(getString(TITLES[i]));
            fragments.add(CityVpFragment.newInstance(LIST_KINDS[i], i == 0));
        }
        mVpCity.setOffscreenPageLimit(fragments.size());
        mVpCity.setAdapter(new PiazzaFragment.MyPagerAdapter(getChildFragmentManager(), titles, fragments));
        mTabLayout.setupWithViewPager(mVpCity);
        mVpCity.post(() -> EventBus.getDefault().post(new LocationBean(false)));
    }

    /**
     * A location as the city page keeps it; address and name are set for a location chosen on the
     * map.
     */
    public static class LocationInfo {
        private String latitude;
        private String longitude;
        private String address;
        private String name;

        public LocationInfo(String latitude, String longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public LocationInfo(String latitude, String longitude, String address, String name) {
            this(latitude, longitude);
            this.address = address;
            this.name = name;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getAddress() {
            return address;
        }

        public String getName() {
            return name;
        }
    }
}
