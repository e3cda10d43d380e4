/*
 * Checks BannerImageLoader. The views it creates are RoundedImageViews with a 7dp corner radius.
 * displayImage loads a banner bean's bannerUrl through Glide but leaves the view empty for any
 * other model, such as a plain path string. The images are real 8×8 PNG files in a temporary
 * folder. Glide is torn down after each test so its singleton carries nothing into the next.
 */
package com.umeng.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sollano.yinyu.bean.respond.BannerListBean;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BannerImageLoaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private final BannerImageLoader loader = new BannerImageLoader();

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private ImageView createView() {
        ImageView view = loader.createImageView(context);
        // Fixed layout params give Glide's view target a 40×40 size without a layout pass.
        view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
        return view;
    }

    private String bannerFile() throws Exception {
        File file = tmp.newFile("banner.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getAbsolutePath();
    }

    @Test
    public void bannerUrlIsLoadedIntoARoundedView() throws Exception {
        ImageView view = createView();
        assertTrue(view instanceof RoundedImageView);
        // The expected radius in pixels is 7 × density, with a 0.5 tolerance for rounding.
        float density = Resources.getSystem().getDisplayMetrics().density;
        assertEquals(7f * density, ((RoundedImageView) view).getCornerRadius(), 0.5f);

        BannerListBean.BannerDataListBean banner = new BannerListBean.BannerDataListBean();
        banner.bannerUrl = bannerFile();
        loader.displayImage(context, banner, view);

        // Glide decodes off the main thread and posts the result to the main looper, which
        // Robolectric runs only when idled. The loop polls for up to ten seconds.
        long deadline = System.currentTimeMillis() + 10_000;
        while (view.getDrawable() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(view.getDrawable());
    }

    @Test
    public void otherPathsAreIgnored() throws Exception {
        ImageView view = createView();
        // The path string itself is passed, not a banner bean. After 200 ms and an idle the view
        // still has no drawable.
        loader.displayImage(context, bannerFile(), view);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(view.getDrawable());
    }
}
