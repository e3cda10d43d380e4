/*
 * Shows a plaza screen with a single "动态" tab whose page is a DynamicFragment inside a ViewPager.
 * newInstance stores a type in the arguments, and inflateView reads it the first time it inflates
 * and binds the cached layout. Type 1 hides the dynamic header and publish button. Other types run
 * an account check that sets the shared PlazaClickListener.restricted flag and message, and on
 * error code 13021 shows a reusable dialog. Filter taps are forwarded to the DynamicFragment and
 * publish taps to MainActivity. onCreateView binds the returned view again and keeps that
 * Unbinder, which onDestroyView releases.
 */
package com.sollano.yinyu.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.umeng.pro.ApiClient;
import com.umeng.pro.MethodThrottle;
import com.umeng.pro.InterProcessKv;
import com.umeng.pro.PlazaClickListener;
import com.umeng.pro.ToastUtils;
import com.umeng.pro.ApiCallback;
import io.reactivex.disposables.Disposable;
import com.sollano.yinyu.R;
import com.sollano.yinyu.activity.MainActivity;
import com.sollano.yinyu.exception.ForestException;
import com.sollano.yinyu.widget.MainDialog;
import com.sollano.yinyu.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场模块
 */
public class PiazzaFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the type and inflateView reads it back.
     */
    private static final String ARG_TYPE = "ARG_TYPE";

    public View         rootView;

    @BindView(R.id.tabLayout) public TabLayout  mTabLayout;
    @BindView(R.id.vp_content) public ViewPagerFixed    vpContent;
    @BindView(R.id.ll_dynamic) public View      mLlDynamic;
    @BindView(R.id.fl_content) public FrameLayout mFlContent;
    @BindView(R.id.iv_publish) public View      mIvPublish;
    public DynamicFragment dynamicFragment;

    public MainDialog mainDialog;
    /**
     * Type read from arguments; 0 when absent, and 1 hides the dynamic and publish controls and
     * skips the account check.
     */
    public int currentType = 0;

    /**
     * Unbinder from the binding made in onCreateView, released in onDestroyView.
     */
    public Unbinder unbinder;

    /**
     * The type is passed through arguments so inflateView can read it, and setupTabs passes it on
     * to the DynamicFragment.
     */
    public static PiazzaFragment newInstance(int type) {
        PiazzaFragment fragment = new PiazzaFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {

    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container) {
        // Everything in this block runs only for the first inflation, so the account check and tab
        // setup happen once per fragment instance.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_piazza, null);
            ButterKnife.bind(this, rootView);
            // Needs arguments to be set, as newInstance does; a bundle without ARG_TYPE yields 0.
            currentType = getArguments().getInt(ARG_TYPE, 0);
            // With type 1 no account check runs, so PlazaClickListener.restricted keeps whatever
            // value it already had.
            if (currentType == 1) {
                mLlDynamic.setVisibility(View.GONE);
                mIvPublish.setVisibility(View.GONE);

            } else {
                loadDynamicData();
            }
            setupTabs();
        }
        return rootView;
    }

    public final void showDialog(String messageTxt) {
        // Created once; each call shows its own message.
        if (mainDialog == null) {
            mainDialog = new MainDialog(mActivity);
        }
        mainDialog.setMessage(messageTxt);
        // If the dialog is already visible only its message changes.
        if (!mainDialog.isShowing()) {
            mainDialog.show();
        }
    }

    /**
     * Builds exactly one tab and one page; dynamicFragment is kept so the filter tap can reach the
     * page.
     */
    public final void setupTabs() {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        // setupWithViewPager below rebuilds the tabs from the adapter's page titles, so the
        // visible tab takes its text "动态" from titles.
        final TabLayout.Tab dynTab = mTabLayout.newTab();
        mTabLayout.addTab(dynTab);
        titles.add("动态");
        fragments.add(dynamicFragment = DynamicFragment.newInstance(currentType));
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(), titles, fragments);
        vpContent.setAdapter(adapter);
        mTabLayout.setupWithViewPager(vpContent);
    }

    public final void loadDynamicData() {
        // Requests with uid 0. On success it hides the loading view and sets
        // PlazaClickListener.restricted back to false.
        Disposable apiCall = ApiClient.getInstance().checkAccount("/h3/nrcdc/avyas-caaoipj",
                InterProcessKv.getLong("uid", 0L)).subscribe(result -> {
            // The result itself is not read; success only clears the loading view and the
            // restriction.
            hideBusyLoadingView();
            PlazaClickListener.restricted = false;
        }, new ApiCallback("/h3/nrcdc/avyas-caaoipj") {
            @Override
            public void onError(ForestException exception) {
                exception.printStackTrace();
                hideBusyLoadingView();
                // The message may be null or empty; outside code 13021 an empty message shows
                // nothing.
                String errTitle = exception.getMessage();
                // Code 13021 shows the message in a dialog and records both the flag and the
                // message in PlazaClickListener.
                if (exception.getErrorCode() == 13021) {
                    showDialog(errTitle);
                    PlazaClickListener.restricted = true;
                    PlazaClickListener.restrictedMessage = errTitle;
                } else {
                    if (!TextUtils.isEmpty(errTitle)) {
                        ToastUtils.showError(mActivity, errTitle);
                    }
                }
            }
        });
        // Stored with the fragment's other subscriptions instead of being dropped.
        mDisposables.add(apiCall);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the view returned by the base class again and keeps this Unbinder for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when onCreateView never got as far as binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({ R.id.iv_filter, R.id.iv_publish })
    public void onViewClicked(View view) {
        // When MethodThrottle.shouldDrop returns true for this id, the click is ignored.
        if (MethodThrottle.shouldDrop(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_filter: // 筛选
                // Page 0 is the only page, the dynamic tab, and the filter applies only there.
                if (vpContent.getCurrentItem() == 0) {
                    if (dynamicFragment != null) {
                        dynamicFragment.showFilterDialog();
                    }
                }
                break;
            case R.id.iv_publish: // 发布动态
                // Under any other host activity the publish tap does nothing.
                if (mActivity instanceof MainActivity) {
                    ((MainActivity) mActivity).onPublishClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pager adapter over parallel lists: titles[i] is the title of fragments[i], so both lists
     * must be the same length.
     */
    public static class MyPagerAdapter extends FragmentStatePagerAdapter {
        public List<String> titles;
        public List<Fragment> fragments;

        public MyPagerAdapter(FragmentManager mFragmentManager, List<String> titles, List<Fragment> fragments) {
            super(mFragmentManager);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // A null fragment list gives zero pages instead of failing.
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes titles with the same position as getItem, relying on the lists being
            // parallel.
            return titles.get(position);
        }
    }
}
