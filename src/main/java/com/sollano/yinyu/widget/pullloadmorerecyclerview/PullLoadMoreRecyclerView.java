/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and forwards pull-to-refresh and BaseQuickAdapter
 * load-more events to one OnPullLoadMoreListener. A pull calls onRefresh, which sets isRefreshing
 * and calls listener.onRefresh, and the caller ends it with finishRefresh. Load-more requests from
 * the adapter go straight to listener.onLoadMore, and the caller reports the result through
 * setPushRefreshEnable or loadMoreFailed. A layout manager and an adapter must be set before the
 * list can show items, since init sets neither.
 */
package com.sollano.yinyu.widget.pullloadmorerecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollano.yinyu.R;

/**
 * 加载更多，刷新
 */
public class PullLoadMoreRecyclerView extends FrameLayout implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public Context context;
    public BaseQuickAdapter adapter;
    public OnPullLoadMoreListener listener;
    /**
     * Guard flag set in onRefresh and cleared only by finishRefresh or setIsRefresh. While it is
     * true, further pulls do not reach the listener.
     */
    public boolean isRefreshing = false;
    /**
     * Holds the value given to setPullRefreshEnable and decides whether setRefreshing changes the
     * spinner. setSwipeRefreshEnable alone changes the layout but not this field, so the two
     * getters can then differ.
     */
    public boolean pullRefreshEnable = true;

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 设置线性布局
     */
    public void setLinearLayout() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * 设置grid布局
     *
     * @param spanCount 展示的列数
     */
    public void setGridLayout(int spanCount) {
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, spanCount);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * 设置瀑布布局
     *
     * @param spancount
     */
    public void setStaggeredGridLayout(int spancount) {
        // Any exception thrown while laying out children is caught and dropped, so the layout pass
        // ends without passing it on.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(spancount, LinearLayoutManager.VERTICAL) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {

                }
            }
        };
        recyclerView.setLayoutManager(mLayoutManager);
    }

    public final void init(Context context) {
        this.context = context;
        // Inflated with no parent, so the root's layout_ attributes are ignored and FrameLayout's
        // default params, which match the parent, apply on addView.
        View view = LayoutInflater.from(context).inflate(R.layout.pull_loadmore_layout, null);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_green_dark,
                android.R.color.holo_blue_dark, android.R.color.holo_orange_dark);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = view.findViewById(R.id.recycler_view);
        addView(view);
    }

    /**
     * 滚动到第一条
     */
    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    public void addItemDecoration(@NonNull RecyclerView.ItemDecoration decor) {
        recyclerView.addItemDecoration(decor);
    }

    @Override
    public void onRefresh() {
        // Repeat pulls are ignored while a refresh is pending. The flag is set before notifying,
        // so a listener that reacts at once still sees isRefreshing as true.
        if (!isRefreshing()) {
            setIsRefresh(true);
            notifyRefresh();
        }
    }

    /**
     * 绑定自动加载
     */
    public void bindLoadMore() {
        // Attaches load more later, for an adapter set through setAdapterWithLoadMore with
        // isLoadMore false. Does nothing before an adapter is set.
        if (adapter != null) {
            adapter.setOnLoadMoreListener(this, recyclerView);
        }
    }

    /**
     * 自动加载
     */
    @Override
    public void onLoadMoreRequested() {
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    public void finishRefresh() {
        // The flag clears at once, but hiding the spinner is posted, so it happens later on the
        // layout's message queue.
        isRefreshing = false;
        setRefreshing(false);
    }

    /**
     * 通知刷新
     */
    public void notifyRefresh() {
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * 加载更多失败
     */
    public void loadMoreFailed() {
        if (adapter != null) {
            adapter.loadMoreFail();
        }
    }

    /**
     * 设置下拉刷新监听
     *
     * @param listener
     */
    public void setOnPullLoadMoreListener(OnPullLoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * 设置数据
     *
     * @param adapter
     */
    public void setAdapter(BaseQuickAdapter adapter) {
        // A null adapter is ignored and leaves the previous one in place. Any non-null adapter is
        // bound for load more.
        if (adapter != null) {
            this.adapter = adapter;
            adapter.setOnLoadMoreListener(this, recyclerView);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * 设置数据，是否绑定加载更多
     *
     * @param adapter
     */
    public void setAdapterWithLoadMore(BaseQuickAdapter adapter, boolean isLoadMore) {
        if (adapter != null) {
            this.adapter = adapter;
            if (isLoadMore) {
                adapter.setOnLoadMoreListener(this, recyclerView);
            }
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * 设置颜色数组
     *
     * @param colorResIds
     */
    public void setColorSchemeResources(@ColorRes @IntegerRes int... colorResIds) {
        swipeRefreshLayout.setColorSchemeResources(colorResIds);
    }

    /**
     * 可否下拉刷新
     *
     * @param enable true 可以，默认为可以
     */
    public void setSwipeRefreshEnable(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    /**
     * 可否上拉加载
     *
     * @param enable true表示可以继续加载
     */
    public void setPushRefreshEnable(boolean enable) {
        if (adapter != null) {
            if (enable) {
                // loadMoreComplete ends the current load-more round so the adapter can request the
                // next page. loadMoreEnd(false) marks that no more data exists while keeping the
                // end view shown.
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd(false);
            }
        }
    }

    /**
     * 返回RecyclerView的布局
     *
     * @return
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    /**
     * 获取是否可下拉刷新
     *
     * @return
     */
    public boolean getPullRefreshEnable() {
        return pullRefreshEnable;
    }

    /**
     * 返回RecyclerView
     *
     * @return
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * 判断是否可下拉刷新
     *
     * @return
     */
    public boolean getSwipeRefreshEnable() {
        return swipeRefreshLayout.isEnabled();
    }

    /**
     * 返回SwipeRefreshLayout
     *
     * @return
     */
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    /**
     * 是否设置为刷新
     *
     * @return true表示正在刷新
     */
    public boolean isRefreshing() {
        return isRefreshing;
    }

    /**
     * 设置是否允许刷新
     *
     * @param pullRefreshEnable true表示下拉刷新
     */
    public void setPullRefreshEnable(boolean pullRefreshEnable) {
        this.pullRefreshEnable = pullRefreshEnable;
        setSwipeRefreshEnable(pullRefreshEnable);
    }

    /**
     * 设置刷新状态
     *
     * @param refreshing true 刷新中
     */
    public void setRefreshing(final boolean refreshing) {
        // Posting delays the change until the swipe layout's queue runs, and pullRefreshEnable is
        // read at that time, not at the call. While refresh is disabled, the spinner is neither
        // shown nor hidden.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (isPullRefreshEnable(PullLoadMoreRecyclerView.this)) {
                    getSwipeLayout(PullLoadMoreRecyclerView.this).setRefreshing(refreshing);
                }
            }
        });
    }

    /**
     * Static accessors used by the Runnable in setRefreshing to reach the outer instance's fields.
     */
    public static SwipeRefreshLayout getSwipeLayout(PullLoadMoreRecyclerView view) {
        return view.swipeRefreshLayout;
    }

    public static boolean isPullRefreshEnable(PullLoadMoreRecyclerView view) {
        return view.pullRefreshEnable;
    }

    /**
     * 设置是否刷新
     *
     * @param refresh true表示刷新中
     */
    public void setIsRefresh(boolean refresh) {
        // Only changes the guard flag and does not touch the spinner, so it must be paired with
        // setRefreshing to keep the two in step.
        isRefreshing = refresh;
    }

    /**
     * onRefresh is called after a pull that passes the isRefreshing guard, and onLoadMore is
     * called each time the bound adapter requests more items.
     */
    public interface OnPullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }
}
