package com.sollano.yinyu.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.sollano.yinyu.R;
import com.sollano.yinyu.adapter.DynamicAdapter;
import com.sollano.yinyu.bean.AppointmentInfo;
import com.sollano.yinyu.bean.respond.AppointmentRespondBean;
import com.sollano.yinyu.exception.ForestException;
import com.sollano.yinyu.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.umeng.pro.ApiCallback;
import com.umeng.pro.ApiClient;
import com.umeng.pro.ToastUtils;

import java.lang.ref.WeakReference;

import io.reactivex.functions.Consumer;

/**
 * 动态列表: the plaza's posts from getAppointments in a DynamicAdapter, a page at a time. Pulling
 * down reloads page 1, reaching the end loads the next page, and the filter dialog reloads page 1
 * with the chosen filter.
 */
public class DynamicFragment extends BaseFragment implements PullLoadMoreRecyclerView.OnPullLoadMoreListener {

    public static final String ARG_TYPE = "ARG_TYPE";
    /**
     * Request code of the member center, opened from a row's pay dialog.
     */
    public static final int REQUEST_MEMBER_CENTER = 108;

    public View rootView;
    public PullLoadMoreRecyclerView prlDynamic;
    public DynamicAdapter adapter;
    public Dialog filterDialog;

    /**
     * The plaza page's type (see PiazzaFragment.currentType).
     */
    public int type;
    public int page = 1;
    /**
     * The filter: posters' gender (0 men, 1 women, -1 everyone), meeting city ("" for every city)
     * and order (0, the server's default).
     */
    public int gender = -1;
    public String meetCityName = "";
    public int grade = 0;

    public static DynamicFragment newInstance(int type) {
        DynamicFragment fragment = new DynamicFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container) {
        // Built once; a page the pager recreates keeps its list and paging state.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_dynamic, container, false);
            type = getArguments() == null ? 0 : getArguments().getInt(ARG_TYPE, 0);
            prlDynamic = rootView.findViewById(R.id.prl_dynamic);
            prlDynamic.setLinearLayout();
            prlDynamic.setOnPullLoadMoreListener(this);
            adapter = new DynamicAdapter(mActivity, this, R.layout.item_dynamic, 0);
            // A tap on a row reloads that post from the server, so its counts are current.
            adapter.setItemClickListener((plazaId, position) -> reloadItem(plazaId, position));
            prlDynamic.setAdapter(adapter);
            prlDynamic.setRefreshing(true);
            loadData();
        }
        return rootView;
    }

    public void loadData() {
        mDisposables.add(ApiClient.getInstance().getAppointments(page, gender, meetCityName, grade)
                .subscribe(new AppointmentsConsumer(this), new ApiCallback("/h3/nrcdc/nrcdc-rukj") {
                    @Override
                    public void onError(ForestException exception) {
                        ToastUtils.showError(mActivity, exception.getMessage());
                        // A failed next page is asked for again on the next load.
                        if (page != 1) {
                            page--;
                            prlDynamic.loadMoreFailed();
                        }
                        prlDynamic.finishRefresh();
                    }
                }));
    }

    /**
     * Puts a page into the list: page 1 replaces it, later pages are appended. Load-more stays on
     * while the server says there is a next page.
     */
    public void setListData(AppointmentRespondBean bean) {
        if (page == 1) {
            adapter.setNewData(bean.getList());
        } else {
            adapter.addData(bean.getList());
        }
        prlDynamic.setPushRefreshEnable(bean.getNext() != 0);
        prlDynamic.finishRefresh();
    }

    public void reloadItem(int plazaId, int position) {
        AppointmentInfo item = adapter.getData().get(position);
        mDisposables.add(ApiClient.getInstance()
                .getAppointmentInfo(plazaId, item.getPlazaInfo().getType() == 3 ? 1 : 0)
                .subscribe(info -> {
                    int index = adapter.getData().indexOf(item);
                    if (index >= 0) {
                        adapter.setData(index, info);
                    }
                }, new ApiCallback("/h3/nrcdc/zyjcur") {
                    @Override
                    public void onError(ForestException exception) {
                        ToastUtils.showError(mActivity, exception.getMessage());
                    }
                }));
    }

    /**
     * 筛选: the filter dialog. Confirming takes the chosen gender and reloads from page 1.
     */
    public void showFilterDialog() {
        if (filterDialog == null) {
            filterDialog = new Dialog(mActivity, R.style.dialog_center);
            filterDialog.setContentView(R.layout.dialog_dynamic_filter);
            RadioGroup rgGender = filterDialog.findViewById(R.id.rg_filter_gender);
            filterDialog.findViewById(R.id.tv_filter_confirm).setOnClickListener(v -> {
                int genderId = rgGender.getCheckedRadioButtonId();
                gender = genderId == R.id.rb_filter_man ? 0 : genderId == R.id.rb_filter_woman ? 1 : -1;
                filterDialog.dismiss();
                reloadFromTop();
            });
        }
        filterDialog.show();
    }

    /**
     * Reloads page 1 as a pull does, from the top of the list with the refresh showing.
     */
    public void reloadFromTop() {
        prlDynamic.scrollToTop();
        prlDynamic.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        page++;
        loadData();
    }

    /**
     * Back from the member center: the user may have become a member, so the rows read the user
     * again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MEMBER_CENTER) {
            adapter.refreshCurrentUser();
        }
    }

    /**
     * Holds the fragment weakly, so a pending request does not keep it; a result for a fragment
     * that is gone is dropped.
     */
    static class AppointmentsConsumer implements Consumer<AppointmentRespondBean> {

        private final WeakReference<DynamicFragment> fragmentRef;

        AppointmentsConsumer(DynamicFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(AppointmentRespondBean bean) {
            DynamicFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.setListData(bean);
            }
        }
    }
}
