package com.sollano.yinyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.sollano.yinyu.R;
import com.sollano.yinyu.StubServerRule;
import com.sollano.yinyu.bean.respond.CityForestObjectBean;
import com.sollano.yinyu.fragment.CityFragment;
import com.sollano.yinyu.fragment.DynamicFragment;
import com.sollano.yinyu.fragment.PiazzaFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void hostsPlazaAndCitySwitchablyAndOpensWhatThePagesAsk() {
        StubServerRule.login("13800000001");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment plaza = activity.getSupportFragmentManager().findFragmentByTag("plaza");
        assertTrue(plaza instanceof PiazzaFragment && plaza.isVisible());

        // Fragments are looked up by tag; a tab switch hides rather than replaces, so the same
        // plaza object is checked again.
        activity.findViewById(R.id.tv_tab_city).performClick();
        Fragment city = activity.getSupportFragmentManager().findFragmentByTag("city");
        assertTrue(city instanceof CityFragment && !city.isHidden() && plaza.isHidden());
        activity.findViewById(R.id.tv_tab_plaza).performClick();
        assertTrue(plaza.isVisible() && city.isHidden());

        activity.onPublishClick();
        assertEquals(PublishDynamicActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        CityForestObjectBean.HomeTabBean bean = new CityForestObjectBean.HomeTabBean();
        bean.setUrl("http://127.0.0.1/www/banner.html");
        // A tab with a url opens the web screen, passing that url in its url extra.
        activity.navigateByTab(bean);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(bean.getUrl(), web.getStringExtra("url"));
    }

    @Test
    public void aPublishedPostShowsAtTheTopOfThePlazaWithoutAPull() {
        StubServerRule.login("13800000006");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PiazzaFragment plaza = (PiazzaFragment) activity.getSupportFragmentManager().findFragmentByTag("plaza");
        DynamicFragment feed = plaza.dynamicFragment;
        // Waits for the feed's first page, so the new post has to land at index 0 of a list that
        // is not empty.
        StubServerRule.waitUntil(() -> feed.adapter != null && !feed.adapter.getData().isEmpty());

        plaza.onViewClicked(plaza.mIvPublish);
        // The plaza's publish icon starts the publish screen for a result, which is fed back by
        // hand below.
        ShadowActivity.IntentForResult publish = shadowOf(activity).getNextStartedActivityForResult();
        PublishDynamicActivity screen = Robolectric.buildActivity(PublishDynamicActivity.class, publish.intent).setup().get();
        StubServerRule.waitUntil(() -> screen.photoAdapter != null);
        screen.etPublishInstruction.setText("周末去爬山");
        StubServerRule.click(screen.btPublilshSure);
        StubServerRule.waitUntil(screen::isFinishing);
        // Only the result code is passed back, with no data; the feed then updates without a pull.
        shadowOf(activity).receiveResult(publish.intent, shadowOf(screen).getResultCode(), null);

        StubServerRule.waitUntil(() -> "周末去爬山".equals(feed.adapter.getData().get(0).getPlazaInfo().getContent()));
    }
}
