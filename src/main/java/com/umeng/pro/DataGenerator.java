package com.umeng.pro;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;

/**
 * Finds a fetcher for one load and starts it; the result goes to a FetcherCallback.
 */
public interface DataGenerator {

    /** True when a fetch was started, false when there is nothing (more) to try. */
    boolean startNext();

    void cancel();

    interface FetcherCallback {

        /** Asks for startNext to be called again, on the caller's own thread. */
        void reschedule();

        void onDataFetcherReady(Key sourceKey, Object data, DataFetcher<?> fetcher,
                DataSource dataSource, Key attemptedKey);

        void onDataFetcherFailed(Key attemptedKey, Exception e, DataFetcher<?> fetcher,
                DataSource dataSource);
    }
}
