/*
 * Checks PullLoadMoreRecyclerView's two callbacks through a listener that logs "refresh" and
 * "more" in call order. Pulling down starts one refresh; the load-more footer asks for more once
 * rows are shown, after a failure only on a tap, and not once load-more is off. setUp puts the
 * view, with a linear layout and a one-line text adapter, into a bare activity; idle moves the
 * main clock one second so posted layout and footer work runs.
 */
package com.sollano.yinyu.widget.pullloadmorerecyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullLoadMoreRecyclerViewTest {

    /**
     * Binds each string into the platform's one-line layout so rows and footer are real views.
     */
    static class TextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        TextAdapter() {
            super(android.R.layout.simple_list_item_1);
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            helper.setText(android.R.id.text1, item);
        }
    }

    /**
     * A fresh list for each test, since JUnit builds a new instance per test.
     */
    private final List<String> calls = new ArrayList<>();
    private PullLoadMoreRecyclerView view;
    private TextAdapter adapter;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new PullLoadMoreRecyclerView(activity);
        view.setLinearLayout();
        view.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.OnPullLoadMoreListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("more");
            }
        });
        adapter = new TextAdapter();
        view.setAdapter(adapter);
        activity.setContentView(view);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Drags the list down and lets go; then ends the spinner's move-in animation, as a draw pass
     * (not run by Robolectric's legacy graphics) would, which calls the refresh listener.
     */
    private void pull() throws Exception {
        // All four events share down time t and come 20 ms apart, dragging from y 10 to 400, a 390
        // pixel pull.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_UP};
        int[] ys = {10, 60, 400, 400};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 20, actions[i], 50, ys[i], 0);
            view.swipeRefreshLayout.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
        SwipeRefreshLayout layout = view.getSwipeRefreshLayout();
        // The spinner is whichever child of the layout is not the RecyclerView.
        View circle = layout.getChildAt(layout.getChildAt(0) == view.getRecyclerView() ? 1 : 0);
        // View.onAnimationEnd is protected, hence the reflective call.
        Method onAnimationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        onAnimationEnd.setAccessible(true);
        onAnimationEnd.invoke(circle);
    }

    @Test
    public void pullRefreshesAndListEndLoadsMore() throws Exception {
        pull();
        assertEquals(Arrays.asList("refresh"), calls);
        assertTrue(view.isRefreshing());
        assertTrue(view.getSwipeRefreshLayout().isRefreshing());
        // A second onRefresh while a refresh is running logs nothing more.
        view.onRefresh();
        assertEquals(Arrays.asList("refresh"), calls);

        adapter.setNewData(new ArrayList<>(Arrays.asList("a", "b")));
        // With two rows, load-more on and the refresh finished, the footer binds on the next idle
        // and asks for more once.
        view.setPushRefreshEnable(true);
        view.finishRefresh();
        idle();
        assertFalse(view.isRefreshing());
        assertFalse(view.getSwipeRefreshLayout().isRefreshing());
        assertEquals(Arrays.asList("refresh", "more"), calls);
    }

    @Test
    public void failedLoadMoreRetriesOnTapAndEndedOneAsksNoMore() {
        // Load-more is on from setup, so showing two rows makes the footer ask once.
        adapter.setNewData(new ArrayList<>(Arrays.asList("a", "b")));
        idle();
        assertEquals(Arrays.asList("more"), calls);

        // loadMoreFailed puts the footer into its retry state, and idling then asks for nothing.
        view.loadMoreFailed();
        idle();
        assertEquals(Arrays.asList("more"), calls);
        // The footer sits at position 2, after rows 0 and 1; tapping it asks for more again.
        view.getRecyclerView().findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertEquals(Arrays.asList("more", "more"), calls);

        // A third row with load-more turned off asks nothing further, and the footer, now at
        // position 3, shows the end text.
        adapter.addData(Arrays.asList("c"));
        view.setPushRefreshEnable(false);
        idle();
        assertEquals(Arrays.asList("more", "more"), calls);
        assertEquals("没有更多了", ((TextView) view.getRecyclerView()
                .findViewHolderForAdapterPosition(3).itemView).getText().toString());
    }
}
