/*
 * Drives SourceGenerator with Glide's real file loader and a disk LRU cache in a temporary folder.
 * Helper plays the DecodeHelper, and Callback records reschedules, the data delivered and any
 * failure. When the strategy caches data, the first startNext fetches and reschedules, keeping the
 * data in dataToCache. The second startNext then writes it to the cache and serves it from the
 * cached file. With NONE, data goes straight to the callback. If there is no load path as well,
 * nothing is fetched. A missing file is reported as an IOException.
 */
package com.umeng.pro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.model.ByteBufferEncoder;
import com.bumptech.glide.load.model.ByteBufferFileLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.EmptySignature;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SourceGeneratorTest {

    /**
     * Known source contents that both the cached file and the delivered buffers are checked
     * against.
     */
    private static final byte[] BYTES = "source bytes".getBytes(StandardCharsets.UTF_8);

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File source;
    private DiskCache diskCache;
    private final Callback callback = new Callback();

    /** Loads files through Glide's file loader, writes data with Glide's encoder. */
    private final class Helper implements DecodeHelper<Object> {
        final ByteBufferFileLoader loader = new ByteBufferFileLoader();
        final Options options = new Options();
        final List<ModelLoader.LoadData<?>> sourceLoads;
        final DiskCacheStrategy strategy;
        boolean decodable = true;

        Helper(File model, DiskCacheStrategy strategy) {
            // The leading null entry shows that the generator skips empty slots until it reaches
            // the file load.
            this.sourceLoads = Arrays.asList(null, loader.buildLoadData(model, 10, 10, options));
            this.strategy = strategy;
        }

        @Override public List<ModelLoader.LoadData<?>> getModelLoaders() {
            return sourceLoads;
        }

        /**
         * This is used when the generator reads back the cache file it has written.
         */
        @Override public List<ModelLoader.LoadData<?>> getModelLoaders(File file) {
            return Collections.singletonList(loader.buildLoadData(file, 10, 10, options));
        }

        @Override public DiskCacheStrategy getDiskCacheStrategy() {
            return strategy;
        }

        /**
         * The decodable flag decides whether any load path exists for the fetched data class.
         */
        @Override public boolean hasLoadPath(Class<?> dataClass) {
            return decodable;
        }

        @SuppressWarnings("unchecked")
        @Override public <X> Encoder<X> getSourceEncoder(X data) {
            // ByteBufferEncoder writes the fetched ByteBuffer to the cache file. The cast only
            // satisfies the generic X.
            return (Encoder<X>) new ByteBufferEncoder();
        }

        @Override public Options getOptions() {
            return options;
        }

        @Override public Key getSignature() {
            return EmptySignature.obtain();
        }

        @Override public DiskCache getDiskCache() {
            return diskCache;
        }

        @Override public Priority getPriority() {
            return Priority.NORMAL;
        }
    }

    /**
     * Keeps the last values it was given, so a test reads the outcome after startNext.
     */
    static final class Callback implements DataGenerator.FetcherCallback {
        int reschedules;
        Key sourceKey;
        Object data;
        DataSource dataSource;
        Exception error;

        @Override public void reschedule() {
            reschedules++;
        }

        @Override public void onDataFetcherReady(Key sourceKey, Object data,
                DataFetcher<?> fetcher, DataSource dataSource, Key attemptedKey) {
            this.sourceKey = sourceKey;
            this.data = data;
            this.dataSource = dataSource;
        }

        @Override public void onDataFetcherFailed(Key attemptedKey, Exception e,
                DataFetcher<?> fetcher, DataSource dataSource) {
            this.error = e;
        }
    }

    @Before
    public void setUp() throws IOException {
        source = tmp.newFile("source.bin");
        Files.write(source.toPath(), BYTES);
        // A 1 MiB cache in its own folder, so each test starts with an empty cache.
        diskCache = DiskLruCacheWrapper.create(tmp.newFolder("cache"), 1 << 20);
    }

    private File cached() {
        // Looks up the key the generator writes under: a DataCacheKey of the file's ObjectKey and
        // the empty signature. It returns null when nothing was written.
        return diskCache.get(new DataCacheKey(new ObjectKey(source), EmptySignature.obtain()));
    }

    @Test
    public void cacheableDataIsWrittenToDiskAndServedFromIt() throws IOException {
        SourceGenerator generator = new SourceGenerator(new Helper(source, DiskCacheStrategy.DATA), callback);

        // Under DATA the fetched data is cacheable, so the first call stores it in dataToCache and
        // reschedules instead of delivering it.
        assertTrue(generator.startNext());
        assertEquals(1, callback.reschedules);
        assertNull(callback.data);
        Object fetched = generator.dataToCache;
        assertNotNull(fetched);

        // The second call writes the cache, then loads the cached file. It delivers a new buffer
        // rather than the fetched one, still under the source key and with DataSource.LOCAL.
        assertTrue(generator.startNext());
        assertArrayEquals(BYTES, Files.readAllBytes(cached().toPath()));
        assertNotSame(fetched, callback.data);
        assertArrayEquals(BYTES, ByteBufferUtil.toBytes((ByteBuffer) callback.data));
        assertEquals(new ObjectKey(source), callback.sourceKey);
        assertEquals(DataSource.LOCAL, callback.dataSource);
    }

    @Test
    public void uncacheableDataGoesStraightToTheCallback() {
        SourceGenerator generator = new SourceGenerator(new Helper(source, DiskCacheStrategy.NONE), callback);

        // Under NONE there is no reschedule, the data reaches the callback directly, and the cache
        // stays empty.
        assertTrue(generator.startNext());
        assertEquals(0, callback.reschedules);
        assertArrayEquals(BYTES, ByteBufferUtil.toBytes((ByteBuffer) callback.data));
        assertNull(cached());
    }

    @Test
    public void dataNeitherCacheableNorDecodableIsNotFetched() {
        Helper helper = new Helper(source, DiskCacheStrategy.NONE);
        helper.decodable = false;
        // With nothing cacheable and no load path, startNext starts no load and returns false.
        assertFalse(new SourceGenerator(helper, callback).startNext());
        assertNull(callback.data);
    }

    @Test
    public void failedLoadIsReported() {
        File missing = new File(tmp.getRoot(), "missing.bin");
        SourceGenerator generator = new SourceGenerator(new Helper(missing, DiskCacheStrategy.NONE), callback);

        // A load was started, so startNext returns true. The failure arrives through
        // onDataFetcherFailed.
        assertTrue(generator.startNext());
        assertTrue(callback.error instanceof IOException);
        assertNull(callback.data);
    }
}
