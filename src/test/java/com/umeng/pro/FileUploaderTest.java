/*
 * Uploads one real file and one missing path as the MEET type through FileUploader against the
 * stub server. The callback reports one failure and a single result whose key follows the type
 * folder and the signed-in uid. Progress is checked to end at 100, and the stored object is read
 * back from the stub and compared byte for byte.
 */
package com.umeng.pro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sollano.yinyu.StubServerRule;
import com.sollano.yinyu.bean.OSSImageBean;
import com.sollano.yinyu.bean.UploadFileType;
import com.sollano.yinyu.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class FileUploaderTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void storesEachFileUnderItsTypeAndCountsTheFailures() throws Exception {
        // signIn logs in a test account so the upload requests carry its token. The uid 10002 in
        // the expected key below comes from this account.
        StubServerRule.signIn("13800000002");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.jpg");
        // Known content, so the object read back can be compared with the file's bytes.
        byte[] data = new byte[30_000];
        Arrays.fill(data, (byte) 7);
        Files.write(file.toPath(), data);
        List<Integer> progress = new ArrayList<>();
        AtomicReference<List<OSSImageBean>> results = new AtomicReference<>();
        // -1 means the callback has not run yet.
        int[] failed = {-1};
        FileUploader.create(new UploadCallback() {
            @Override
            public void onProgress(int percent) {
                progress.add(percent);
            }

            @Override
            public void onUploadResult(List<OSSImageBean> list, int failNum) {
                failed[0] = failNum;
                results.set(list);
            }
        }).uploadFiles(UploadFileType.MEET, Arrays.asList(file.getPath(), "/nowhere/b.jpg"));
        // waitUntil polls until onUploadResult has delivered the list.
        StubServerRule.waitUntil(() -> results.get() != null);

        // The missing path counts as one failure and gets no entry in the list.
        assertEquals(1, failed[0]);
        assertEquals(1, results.get().size());
        OSSImageBean bean = results.get().get(0);
        assertEquals(file.getPath(), bean.getPath());
        assertTrue(bean.getUrl(), bean.getUrl().matches("meet/10002/\\d+_0\\.jpg"));
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        // The object URL is built from the endpoint, the bucket and the returned key.
        String url = InterProcessKv.getString("endPoint") + "/" + InterProcessKv.getString("bucket") + "/" + bean.getUrl();
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(data, in.readAllBytes());
        }
    }
}
