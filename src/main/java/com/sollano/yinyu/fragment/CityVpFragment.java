/*
 * Loads pages of users from ApiClient.searchUsers into a pull-to-refresh list whose layout,
 * decoration and adapter are set up once, when the view is first inflated. onRefresh resets page
 * to 1 and onLoadMore increments it, and both call loadData. loadData builds the query from
 * listKind and from static state on CityFragment and HomeMenuPopup, then passes the response
 * through ForestResponseConsumer to setListData. EventBus events for location changes, online
 * refreshes and blocks trigger reloads or remove a row. Row taps open a profile, follow a banner,
 * or show the membership dialog.
 */
package com.sollano.yinyu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.umeng.pro.AnalyticsHelper;
import com.umeng.pro.ApiCallback;
import com.umeng.pro.ApiClient;
import com.umeng.pro.DisplayUtils;
import com.umeng.pro.ToastUtils;
import com.umeng.pro.UserCache;
import com.sollano.yinyu.App;
import com.sollano.yinyu.R;
import com.sollano.yinyu.activity.BaseActivity;
import com.sollano.yinyu.activity.MainActivity;
import com.sollano.yinyu.activity.MemberCenterActivity;
import com.sollano.yinyu.activity.PersonalDetailsActivity;
import com.sollano.yinyu.adapter.CityUserListAdapter;
import com.sollano.yinyu.bean.AddBalckList;
import com.sollano.yinyu.bean.CityForestListBean;
import com.sollano.yinyu.bean.LocationBean;
import com.sollano.yinyu.bean.SearchStatusBean;
import com.sollano.yinyu.bean.UserInfo;
import com.sollano.yinyu.bean.respond.CityForestObjectBean;
import com.sollano.yinyu.comment.RecycleviewDecorationCity;
import com.sollano.yinyu.comment.RecycleviewDecorationTop;
import com.sollano.yinyu.exception.ForestException;
import com.sollano.yinyu.widget.FemaleStatusDialog;
import com.sollano.yinyu.widget.HomeMenuPopup;
import com.sollano.yinyu.widget.VisitorDialog;
import com.sollano.yinyu.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one tab of the user list in a pull-to-refresh list. listKind decides the query
 * filters, the lock state and which block events apply. Paging state lives in page, which starts
 * at 1.
 */
public class CityVpFragment extends BaseFragment implements PullLoadMoreRecyclerView.OnPullLoadMoreListener {


    @BindView(R.id.prl_list)
    PullLoadMoreRecyclerView prlList;
    @BindView(R.id.fl_location)
    FrameLayout mFlLocation;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.iv_banner)
    LottieAnimationView mIvBanner;

    /**
     * Stays non-null after the first inflateView, which makes later calls skip inflation, binding
     * and adapter setup.
     */
    private View rootView;
    /**
     * Page sent to searchUsers. onLoadMore increments it before the request, and a failed
     * load-more steps it back so the next attempt asks for the same page again.
     */
    private int page = 1;
    /**
     * Tab kind from the arguments. The values 1, 4, 5, 6 and 7 are tested in this class to pick
     * filters, locking, profile arguments and which events apply.
     */
    private int listKind;

    /**
     * Icon from the last page-1 response, kept so the banner click can build its navigation
     * target.
     */
    private CityForestObjectBean.HomeIconBean homeIcon;

    /**
     * When true, the list starts from rows held by UserCache, and each page-1 response also posts
     * a SearchStatusBean.
     */
    private boolean showNextTip;

    /**
     * Both dialogs are created on first use and reused afterwards.
     */
    private VisitorDialog visitorDialog;
    private FemaleStatusDialog femaleStatusDialog;


    /**
     * Both arguments are read back only in inflateView, and only when the root view is first
     * built.
     */
    public static CityVpFragment newInstance(int listKind, boolean showNextTip) {
        CityVpFragment fragment = new CityVpFragment();
        Bundle args = new Bundle();
        // listKind is stored under this key, so inflateView must read it back with the same key.
        args.putInt("ARG_IMAGE_RESOURCE", listKind);
        args.putBoolean("arg_is_show_next_tip", showNextTip);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container) {
        // The view is built, bound and given its adapter only once and then reused, so later
        // inflateView calls keep the list and paging state.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_city_vp, null);
            ButterKnife.bind(this, rootView);
            if (getArguments() != null) {
                // listKind falls back to 1 when the argument is missing.
                listKind = getArguments().getInt("ARG_IMAGE_RESOURCE", 1);
                showNextTip = getArguments().getBoolean("arg_is_show_next_tip", false);
            }
            initRecyclerView();
        }
        // Registration is checked first so a second inflateView on the cached view does not
        // register twice. onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    private CityUserListAdapter adapter;

    private void initRecyclerView() {
        RecyclerView recyclerView = prlList.getRecyclerView();
        // Turns the refresh indicator on from the start. finishRefresh in setListData or in the
        // error handler turns it off.
        prlList.setRefreshing(true);
        prlList.setPullRefreshEnable(true);//是否刷新
        // The online mode is read only here, so the two-column staggered grid or the single-column
        // list, with its decoration, stays fixed for this view even if CityFragment.onlineMode
        // changes later.
        if (CityFragment.onlineMode != 0) {
            recyclerView.addItemDecoration(new RecycleviewDecorationCity(DisplayUtils.dp2px(10)));
            prlList.setStaggeredGridLayout(2);
        } else {
            recyclerView.addItemDecoration(new RecycleviewDecorationTop(DisplayUtils.dp2px(20)));
            prlList.setLinearLayout();
        }
        prlList.setOnPullLoadMoreListener(this);//加载
        List<CityForestListBean> dataList = null;
        // With showNextTip the list starts from data held by UserCache. setListData writes
        // each fresh page 1 back there.
        if (showNextTip) {
            dataList = UserCache.getInstance().getCachedCityList();
        }

        // Tab 6 builds a locked adapter unless the cached user is a VIP. onResume unlocks it once
        // the cached user reports VIP.
        if (6 == listKind) {
            UserInfo userInfo = UserCache.getInstance().getCachedUserInfo();
            if (null != userInfo) {
                isVip = userInfo.getIsVip() == 1;
            }

            adapter = new CityUserListAdapter(mActivity, dataList, !isVip, true);
        } else {
            adapter = new CityUserListAdapter(mActivity, dataList);
        }
        prlList.setAdapter(adapter);
        adapter.setEmptyView(R.layout.item_nodata_tips, prlList);

        setItemListeners();
    }

    /**
     * item的点击事件
     */
    private void setItemListeners() {
        adapter.setOnItemClickListener((baseAdapter, view, pos) -> {
            List<CityForestListBean> data = adapter.getData();
            // Ignores taps while the adapter holds no rows.
            if (data.size() <= 0) {
                return;
            }
            CityForestListBean cityForestListBean = data.get(pos);
            // loadData inserts the banner row at index 1 on page 1 in online mode, so a row there
            // with a banner type navigates through MainActivity instead of opening a profile.
            if (pos == 1 && !TextUtils.isEmpty(cityForestListBean.getBannerType())) {
                if (mActivity instanceof MainActivity) {
                    CityForestObjectBean.HomeTabBean bannerBean = new CityForestObjectBean.HomeTabBean();
                    bannerBean.setType(22);
                    bannerBean.setInternal_url(cityForestListBean.getBannerType());
                    bannerBean.setUrl(cityForestListBean.getBannerWeb());
                    // A uid parameter is attached only for a non-null, non-zero id.
                    if (null != cityForestListBean.getId() && 0 != cityForestListBean.getId()) {
                        CityForestObjectBean.HomeIconBean.ParamBean paramBean = new CityForestObjectBean.HomeIconBean.ParamBean();
                        paramBean.setUid(cityForestListBean.getId());
                        bannerBean.setParam(paramBean);
                    }
                    ((MainActivity) mActivity).navigateByTab(bannerBean);
                }
                return;
            }
            UserInfo userInfo = cityForestListBean.getUserInfo();
            if (userInfo == null) {
                return;
            }
            if (null == mActivity) {
                return;
            }

            /**
             * 非会员点击时弹出会员提示
             * */
            if (6 == listKind && !isVip) {
                showMemberDialog(userInfo.getAvatar());
                return;
            }
            // Position and tab are stored so OnAddBlack can remove this row if a block event comes
            // back.
            clickedPosition = pos;
            clickedTab = listKind;

            AnalyticsHelper.onEvent("点击用户", 2252, 0, userInfo.getUid());
            // Tab 1 sends start code 113 and every other tab sends 114. OnAddBlack matches on
            // these codes.
            int startCode = listKind == 1 ? 113 : 114;
            // Tab 7 passes -4 where the other tabs pass 1.
            PersonalDetailsActivity.start(
                    (BaseActivity) mActivity,
                    userInfo.getAvatar(),
                    userInfo.getNickname(),
                    (int) userInfo.getUid(),
                    listKind == 7 ? -4 : 1,
                    startCode);

        });
        adapter.setOnItemChildClickListener((baseAdapter, view, pos) -> {
            switch (view.getId()) {
                // Only the verify icon inside a row is handled. It shows that row user's status in
                // a dialog.
                case R.id.iv_item_verify:
                    List<CityForestListBean> data = adapter.getData();
                    CityForestListBean cityForestListBean = data.get(pos);
                    UserInfo userInfo = cityForestListBean.getUserInfo();
                    if (userInfo == null) {
                        return;
                    }
                    showFemaleStatusDialog(userInfo);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Set only for tab 6, from UserCache in initRecyclerView and onResume. While false on tab 6,
     * rows stay locked and taps go to the member dialog.
     */
    private boolean isVip;

    private void showMemberDialog(String imgUrl) {
        // The confirm listener is attached once, at creation. The image and content are set again
        // on every call.
        if (null == visitorDialog) {
            visitorDialog = new VisitorDialog(mActivity, 0);
            visitorDialog.setOnConfirmListener(v -> {
                /**
                 * 点击去会员页面
                 * */
                startActivity(new Intent(mActivity, MemberCenterActivity.class));
                visitorDialog.dismiss();
            });
        }
        String content = "会员可免费查看新人小姐姐！";
        visitorDialog.setContent(imgUrl, content, "成为会员");
        visitorDialog.show();
    }

    protected void showFemaleStatusDialog(UserInfo userInfo) {
        // Created once and refilled with the tapped user's avatar, nickname and status on each
        // call.
        if (femaleStatusDialog == null) {
            femaleStatusDialog = new FemaleStatusDialog(mActivity);
        }
        femaleStatusDialog.setData(userInfo.getAvatar(), userInfo.getNickname(), userInfo.getGoddessStatus());
        femaleStatusDialog.show();
    }

    /**
     * Every registered instance receives this event. The listKind check limits removal to the
     * tab matching the start code: 113 applies to tab 1, and 114 to the other tab whose row was
     * tapped last.
     */
    @Subscribe
    public void OnAddBlack(AddBalckList addBalckList) {
        // Events with isBlack false are ignored.
        if (addBalckList.isBlack) {
            if (addBalckList.startCode == 113) {
                if (listKind == 1) {
                    adapter.remove(clickedPosition);
                }
            } else if (addBalckList.startCode == 114) {
                if (listKind == clickedTab) {
                    adapter.remove(clickedPosition);
                }
            }

        }
    }

    /**
     * Fires for any String posted on EventBus, and the string itself is not read. In online mode 1
     * only tab 7 reloads. In other modes every tab scrolls to the top and reloads page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefreshOnline(String loginAtion) {
        if (CityFragment.onlineMode == 1 && listKind != 7) {
            return;
        }
        prlList.setRefreshing(true);
        prlList.scrollToTop();
        onRefresh();
    }

    //获取数据
    private void loadData() {
        // Static filter state is read at call time, so each load uses the latest menu and location
        // choices.
        int online = CityFragment.onlineMode;
        int type = 0;

        int distanceSort = 0;
        int sexType = 0;

        String latitude;
        String longitude;

        String location = "0";
        String detailAddress = "";
        // 在线
        if (online == 1) {
            // In online mode 1 only tab 7 sends the sort and sex filters. Otherwise tabs 1 and 4
            // send the sort type and tab 5 sends the distance sort. Every other combination leaves
            // these values at 0.
            if (listKind == 7) {
                type = HomeMenuPopup.sortType;
                sexType = HomeMenuPopup.sexType;
            }
        } else {
            if (listKind == 1 || listKind == 4) {
                type = HomeMenuPopup.sortType;
            } else if (listKind == 5) {
                distanceSort = HomeMenuPopup.distanceSort;
            }
        }

        // A chosen location (locationCode other than "0") applies only to tabs 7, 1 and 6. In
        // every other case the device coordinates from ApiClient are sent when locationStatus is
        // 0, and zeros otherwise. For example, tab 4 with a chosen location still sends the device
        // coordinates and location "0".
        if (CityFragment.locationCode.equals("0") || !(listKind == 7 || listKind == 1 || listKind == 6)) {
            if (CityFragment.locationStatus == 0) {
                latitude = ApiClient.latitude;
                longitude = ApiClient.longitude;
            } else {
                location = "0";
                latitude = "0";
                longitude = "0";
            }
        } else {
            latitude = CityFragment.selectedLocation.getLatitude();
            longitude = CityFragment.selectedLocation.getLongitude();
            mTvLocation.setText(CityFragment.selectedLocation.getAddress());
            detailAddress = CityFragment.selectedLocation.getName();
            location = CityFragment.locationCode;
            // The location bar is shown here and hidden again only by the delete-location click.
            mFlLocation.setVisibility(View.VISIBLE);
        }


        Disposable disposable = ApiClient.getInstance().searchUsers(
                page // 页数
                , online
                , location
                , ""
                , listKind
                , latitude //纬度
                , longitude //经度
                , type
                , sexType
                , detailAddress
                , distanceSort
                // The page is handled on the main thread: its banner and icon touch views.
        ).compose(upstream -> upstream.observeOn(AndroidSchedulers.mainThread())).map(listData -> {
            // Banner and icon handling runs only for page 1, so later pages never add a second
            // banner row.
            if (page == 1) {
                CityForestObjectBean.HomeTabBean homeTab = listData.getHomeTab();
                if (CityFragment.onlineMode == 1) {
                    if (null != homeTab) {
                        CityForestListBean bannerBean = new CityForestListBean();
                        bannerBean.setBannerType(listData.getHomeTab().getInternal_url());
                        bannerBean.setBannerUrl(listData.getHomeTab().getImg_url());
                        bannerBean.setBannerWeb(listData.getHomeTab().getUrl());
                        if (null != listData.getHomeTab().getParam()) {
                            bannerBean.setId(listData.getHomeTab().getParam().getUid());
                        }
                        List<CityForestListBean> list = listData.getList();
                        // The banner is inserted after the first user and only when the list is
                        // not empty. The item click handler checks for it at position 1.
                        if (list.size() > 0) {
                            list.add(1, bannerBean);
                        }
                    }
                }

                homeIcon = listData.getHomeIcon();
                // Without an icon image URL the floating icon is hidden.
                if (null != homeIcon && !TextUtils.isEmpty(homeIcon.getImg_url())) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvBanner.getLayoutParams();
                    // h5type 4 or 5 plays the card animation at 82x80 dp. A title equal to the
                    // fixed string plays the other animation at 72x70 dp. Any other icon loads its
                    // image URL with Glide at 48x48 dp. Both animations loop endlessly because the
                    // repeat count is -1.
                    if (homeIcon.getH5type() == 5 || homeIcon.getH5type() == 4) {
                        layoutParams.width = DisplayUtils.dp2px(82);
                        layoutParams.height = DisplayUtils.dp2px(80);
                        mIvBanner.setVisibility(View.VISIBLE);
                        mIvBanner.setImageAssetsFolder("card/images/");
                        mIvBanner.setAnimation("card/data.json");
                        mIvBanner.setRepeatCount(-1);
                        mIvBanner.playAnimation();
                    } else {
                        if ("双旦活动".equals(homeIcon.getTitle())) {
                            layoutParams.width = DisplayUtils.dp2px(72);
                            layoutParams.height = DisplayUtils.dp2px(70);
                            mIvBanner.setVisibility(View.VISIBLE);
                            mIvBanner.setImageAssetsFolder("images/");
                            mIvBanner.setAnimation("santa_claus.json");
                            mIvBanner.setRepeatCount(-1);
                            mIvBanner.playAnimation();
                        } else {
                            layoutParams.width = DisplayUtils.dp2px(48);
                            layoutParams.height = DisplayUtils.dp2px(48);
                            mIvBanner.setVisibility(View.VISIBLE);
                            Glide.with(mActivity)
                                    .load(homeIcon.getImg_url())
                                    .into(mIvBanner);
                        }
                    }
                } else {
                    mIvBanner.setVisibility(View.GONE);
                }

            }
            return listData;
        }).subscribe(new ForestResponseConsumer(this), new ApiCallback("/h3/voqy/rukj") {
            @Override
            public void onError(ForestException exception) {
                exception.printStackTrace();
                ToastUtils.showError(App.getInstance(), exception.getMessage());
                // After 1.5 s, a failed load-more moves page back by one and marks the load-more
                // as failed, while a failed page 1 only stops refreshing. For example, if page 3
                // fails, page returns to 2 and the next onLoadMore asks for 3 again.
                prlList.postDelayed(() -> {
                    if (page != 1) {
                        page--;
                        prlList.loadMoreFailed();
                    }
                    prlList.finishRefresh();
                }, 1500);

            }
        });
        // Tracked in mDisposables together with the fragment's other requests.
        mDisposables.add(disposable);
    }

    /**
     * Static and holding only a weak reference, so a pending response does not keep the fragment
     * reachable. A response that arrives after the fragment has been collected is dropped.
     */
    static class ForestResponseConsumer implements Consumer<CityForestObjectBean> {

        private WeakReference<CityVpFragment> fragmentRef;

        public ForestResponseConsumer(CityVpFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(CityForestObjectBean cityForestObjectBean) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            CityVpFragment fragment = fragmentRef.get();
            // Load-more is enabled only while the response reports a next page (getNext not 0).
            fragment.prlList.setPushRefreshEnable(cityForestObjectBean.getNext() != 0);
            fragment.setListData(cityForestObjectBean.getList());
            // The page is read after setListData, which does not change it.
            if (isShowNextTip(fragment) && getPage(fragment) == 1) {
                EventBus.getDefault().post(new SearchStatusBean(cityForestObjectBean.getSearch_show(), -1));
            }
        }
    }

    /**
     * Adapter position of the last row that opened a profile in this instance, used by OnAddBlack.
     */
    private int clickedPosition;
    /**
     * The tab (listKind) whose row was tapped last, shared by the tabs.
     */
    private static int clickedTab;

    /**
     * 设置列表数据
     */
    protected void setListData(List<CityForestListBean> cityForestListBeans) {
        // Page 1 replaces every row, including any banner row added in loadData. Later pages drop
        // incoming rows whose user is already shown and append the rest.
        if (page == 1) {
            adapter.setNewData(cityForestListBeans);
            if (showNextTip) {
                UserCache.getInstance().saveCityList(cityForestListBeans);
            }
        } else {
            removeDuplicates(adapter.getData(), cityForestListBeans);
            adapter.addData(cityForestListBeans);

        }
        prlList.finishRefresh();
    }

    /**
     * 过滤重复推荐用户
     */
    private void removeDuplicates(List<CityForestListBean> data, List<CityForestListBean> cityForestListBeans) {
        // Compares the uid of every existing row with every incoming row and removes matches from
        // the incoming list in place. i advances only when nothing was removed, so the element
        // that shifts into slot i is checked too. Existing rows without user info, such as the
        // banner row, are skipped. For example, existing uids [5, 8] and incoming [8, 9, 8] leave
        // [9].
        for (int j = 0; j < data.size(); j++) {
            for (int i = 0; i < cityForestListBeans.size(); ) {
                UserInfo userInfo = data.get(j).getUserInfo();
                if (userInfo != null && userInfo.getUid() == cityForestListBeans.get(i).getUserInfo().getUid()) {
                    cityForestListBeans.remove(i);
                    continue;
                }
                i++;
            }
        }
    }


    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh, OnRefreshOnline and onLocation all reload through here.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request. The error handler undoes it if the load fails.
        page++;
        loadData();
    }

    public void onLoadEnd() {
    }

    public static boolean isShowNextTip(CityVpFragment cityVpFragment) {
        return cityVpFragment.showNextTip;
    }

    private static int getPage(CityVpFragment cityVpFragment) {
        return cityVpFragment.page;
    }

    @OnClick({R.id.iv_deleteLocation, R.id.iv_banner})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_deleteLocation:
                // Clearing locationCode makes later loads fall back to device coordinates.
                // onLocation is called directly, so only this instance reloads, and the
                // SearchStatusBean goes to the other subscribers.
                CityFragment.locationCode = "0";
                mFlLocation.setVisibility(View.GONE);
                onLocation(new LocationBean(true));
                EventBus.getDefault().post(new SearchStatusBean(-1, 0));
                break;
            case R.id.iv_banner:
                // Uses the same check as loadData, navigating with type 23 and passing the icon's
                // param only when it has one.
                if (null != homeIcon && !TextUtils.isEmpty(homeIcon.getImg_url())) {
                    if (mActivity instanceof MainActivity) {
                        CityForestObjectBean.HomeTabBean bannerBean = new CityForestObjectBean.HomeTabBean();
                        bannerBean.setType(23);
                        bannerBean.setInternal_url(homeIcon.getInternal_url());
                        bannerBean.setUrl(homeIcon.getUrl());
                        if (null != homeIcon.getParam()) {
                            bannerBean.setParam(homeIcon.getParam());
                        }
                        ((MainActivity) mActivity).navigateByTab(bannerBean);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the fragment tears down, matching the check-then-register in
        // inflateView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 设置位置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocation(LocationBean locationBean) {
        // Map-data location events reload only tab 7. Other location events reload every tab.
        if (locationBean.isMapData && listKind != 7)
            return;
        prlList.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a locked tab 6 reads the cached user again, so a user who has become VIP sees the
        // rows unlocked on resume. Once isVip is true it is not checked again.
        if (listKind == 6 && !isVip) {
            UserInfo userInfo = UserCache.getInstance().getCachedUserInfo();

            if (null != userInfo) {
                isVip = userInfo.getIsVip() == 1;

                adapter.setLocked(!isVip);
            }
        }
    }
}
