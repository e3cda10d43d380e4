/*
 * Shows a personal-profile screen whose layout is inflated once, cached and bound with
 * ButterKnife, and whose appraisal list is a horizontal RecyclerView backed by an AppraiseAdapter.
 * initViews relies on mRvAppraise having already been bound by inflateView. A tap on the appraise
 * text goes through openDetailTab, which asks the host activity to open a detail page. That
 * request only happens when the host is a PersonalDetailsActivity.
 */
package com.sollano.yinyu.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollano.yinyu.R;
import com.sollano.yinyu.activity.PersonalDetailsActivity;
import com.sollano.yinyu.adapter.AppraiseAdapter;
import com.sollano.yinyu.widget.SelectItemView;

/**
 * 个人资料
 */

public class PersonalInfoFragment extends BaseFragment  {

    /**
     * Cached root view, reused by every later inflateView call so the layout is inflated and bound
     * at most once per fragment instance.
     */
    public View          inflatedView;
    @BindView(R.id.meet_height) public SelectItemView     mMeetHeight;
    @BindView(R.id.meet_weight) public SelectItemView     mMeetWeight;
    @BindView(R.id.meet_stature) public SelectItemView     mMeetStature;
    @BindView(R.id.meet_profession) public SelectItemView     mMeetProfession;
    @BindView(R.id.meet_lable) public SelectItemView     mMeetLable;
    @BindView(R.id.meet_city) public SelectItemView     mMeetCity;
    @BindView(R.id.meet_speciality) public SelectItemView     mMeetSpeciality;
    @BindView(R.id.meet_program) public SelectItemView     mMeetProgram;
    @BindView(R.id.meet_singUp) public SelectItemView     mMeetSingUp;

    @BindView(R.id.vb_qq) public SelectItemView          mVbQq;
    @BindView(R.id.vb_wechat) public SelectItemView          mVbWeChat;

    @BindView(R.id.tv_appraise) public TextView          mTvAppraise;
    @BindView(R.id.tv_impress) public TextView          mTvImpress;
    @BindView(R.id.tv_emptyImpress) public TextView          mTvEmptyImpress;
    @BindView(R.id.rv_appraise) public RecyclerView          mRvAppraise;

    public AppraiseAdapter appraiseAdapter;

    // 评价列表
    @Override
    public void initViews() {
        appraiseAdapter = new AppraiseAdapter();
        // Horizontal and not reversed, so appraisals scroll left to right.
        mRvAppraise.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mRvAppraise.setAdapter(appraiseAdapter);
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container) {
        // Only the first call inflates and binds; later calls return the same view, keeping the
        // bound fields pointing at it. The layout is inflated with no parent.
        if (inflatedView == null) {
            inflatedView = View.inflate(getActivity(), R.layout.fragment_personal_info, null);
            ButterKnife.bind(this, inflatedView);
        }
        return inflatedView;
    }

    @OnClick({ R.id.tv_appraise })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_appraise:
                // Passes the page title and the type code 3101 on to the host activity.
                openDetailTab("个人详情-评价", 3101);
                break;
            default:
                break;
        }
    }

    // 开启详情子Tab
    public final void openDetailTab(String title, int type) {
        // When hosted by any other activity the call does nothing.
        if (mActivity instanceof PersonalDetailsActivity) {
            ((PersonalDetailsActivity) mActivity).openDetailPage(title, type);
        }
    }
}
