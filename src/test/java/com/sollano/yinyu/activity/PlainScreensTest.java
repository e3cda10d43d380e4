/*
 * Checks screens that mostly echo their Intent extras. AppLockActivity and ReportActivity write
 * their title and content from the extras they are handed. AlbumPreviewActivity titles itself with
 * the chosen position among the photos and loads that photo. The StubServerRule is applied to each
 * test, and the album preview relies on it to fetch its image from BaseApi.baseUrl.
 */
package com.sollano.yinyu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollano.yinyu.R;
import com.sollano.yinyu.StubServerRule;
import com.sollano.yinyu.bean.PhotoInfo;
import com.umeng.pro.BaseApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PlainScreensTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Reads a TextView's text by id. A view of another type throws ClassCastException, and an id
     * missing from the layout gives null and so a NullPointerException.
     */
    private static String text(BaseActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void screensShowTheirTitleAndWhatTheyAreHanded() {
        Intent lock = new Intent(RuntimeEnvironment.getApplication(), AppLockActivity.class)
                .putExtra("from", "SplashActivity");
        AppLockActivity appLock = Robolectric.buildActivity(AppLockActivity.class, lock).setup().get();
        assertEquals("应用锁", text(appLock, R.id.tv_title));
        assertEquals("来自：SplashActivity", text(appLock, R.id.tv_content));

        Intent report = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra("uid", 7).putExtra("plazaId", 42);
        ReportActivity reportActivity = Robolectric.buildActivity(ReportActivity.class, report).setup().get();
        // The content joins both extras into one line, uid 7 and plazaId 42.
        assertEquals("举报用户：7，动态：42", text(reportActivity, R.id.tv_content));
    }

    @Test
    public void albumPreviewShowsThePhotoAtThePosition() {
        ArrayList<PhotoInfo> photos = new ArrayList<>();
        // Only the photo at position 1 exists on the server, so only it can show.
        for (String name : new String[]{"none0.png", "avatar_woman.png", "none2.png"}) {
            PhotoInfo photo = new PhotoInfo();
            photo.setUrl(BaseApi.baseUrl + "www/" + name);
            photos.add(photo);
        }
        // The caller is a BaseActivity, so its shadow records the Intent that
        // AlbumPreviewActivity.start builds from the list and the position.
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        AlbumPreviewActivity.start(caller, photos, 1);
        Intent started = shadowOf(caller).getNextStartedActivity();
        AlbumPreviewActivity preview = Robolectric.buildActivity(AlbumPreviewActivity.class, started).setup().get();
        // Position 1 of 3 shows as 2/3: the position is zero-based and the title is one-based.
        assertEquals("相册 2/3", text(preview, R.id.tv_title));
        ImageView image = preview.findViewById(R.id.iv_preview);
        // Polls with waitUntil until a drawable appears, since the image can finish loading after
        // setup returns.
        StubServerRule.waitUntil(() -> image.getDrawable() != null);
    }
}
