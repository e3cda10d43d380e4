/*
 * Fetches data through a list of model loaders and may write it to the disk cache before handing
 * it on. startNext first caches any pending data and replays it through a DataCacheGenerator, then
 * tries loaders in order until one starts. onDataReady either stores cacheable data and calls
 * reschedule, so the next startNext caches it, or passes the data straight to the callback. The
 * cache generator reports back through this class's FetcherCallback methods, which forward to the
 * outer callback.
 */
package com.umeng.pro;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.util.LogTime;

import java.util.Collections;

public class SourceGenerator implements DataGenerator, DataGenerator.FetcherCallback {
  private static final String TAG = "SourceGenerator";
  public final DecodeHelper<?> helper;
  public final FetcherCallback callback;
  /**
   * Next loader position; it only grows, so each loader is tried at most once per generator.
   */
  public int index;
  public DataCacheGenerator sourceCacheGenerator;
  public Object dataToCache;
  /**
   * Volatile so that cancel, called from another thread, sees the current load.
   */
  public volatile ModelLoader.LoadData<?> loadData;
  public DataCacheKey currentKey;
  public SourceGenerator(DecodeHelper<?> helper, FetcherCallback callback) {
    this.helper = helper;
    this.callback = callback;
  }
  @Override
  public boolean startNext() {
    // Data stored by onDataReady is taken and cleared first so it is cached only once.
    if (dataToCache != null) {
      Object data = dataToCache;
      dataToCache = null;
      cacheData(data);
    }
    // While the cache generator still has work, it owns the load and this generator reports
    // started.
    if (sourceCacheGenerator != null && sourceCacheGenerator.startNext()) {
      return true;
    }
    sourceCacheGenerator = null;
    loadData = null;
    boolean started = false;
    // Example: with loaders [A, B] where A has neither a cacheable source nor a load path, A is
    // skipped (index 1), B starts (index 2) and true is returned; a later call with no cache
    // generator returns false.
    while (!started && hasMoreLoaders()) {
      loadData = helper.getModelLoaders().get(index++);
      if (loadData != null
          && (helper.getDiskCacheStrategy().isDataCacheable(loadData.fetcher.getDataSource())
              || helper.hasLoadPath(loadData.fetcher.getDataClass()))) {
        started = true;
        startFetch(loadData);
      }
    }
    return started;
  }
  public final boolean hasMoreLoaders() {
    return index < helper.getModelLoaders().size();
  }
  public final void cacheData(Object dataToCache) {
    long startTime = LogTime.getLogTime();
    try {
      Encoder<Object> encoder = helper.getSourceEncoder(dataToCache);
      DataCacheWriter<Object> writer =
          new DataCacheWriter<>(encoder, dataToCache, helper.getOptions());
      // The key combines the loader's source key with the request signature, and the cache
      // generator reads that same key back.
      currentKey = new DataCacheKey(loadData.sourceKey, helper.getSignature());
      helper.getDiskCache().put(currentKey, writer);
      if (Log.isLoggable(TAG, Log.VERBOSE)) {
        Log.v(
            TAG,
            "Finished encoding source to cache"
                + ", key: "
                + currentKey
                + ", data: "
                + dataToCache
                + ", encoder: "
                + encoder
                + ", duration: "
                + LogTime.getElapsedMillis(startTime));
      }
    } finally {
      // The fetcher is cleaned up even when encoding or the cache write throws; in that case the
      // exception propagates and no cache generator is created.
      loadData.fetcher.cleanup();
    }
    sourceCacheGenerator =
        new DataCacheGenerator(Collections.singletonList(loadData.sourceKey), helper, this);
  }
  public final void startFetch(final ModelLoader.LoadData<?> toStart) {
    // Each callback checks that it still belongs to the current load, so results from a loader
    // replaced later are dropped.
    loadData.fetcher.loadData(
        helper.getPriority(),
        new DataFetcher.DataCallback<Object>() {
          @Override
          public void onDataReady(@Nullable Object data) {
            if (isCurrentLoad(toStart)) {
              SourceGenerator.this.onDataReady(toStart, data);
            }
          }
          @Override
          public void onLoadFailed(@NonNull Exception e) {
            if (isCurrentLoad(toStart)) {
              SourceGenerator.this.onLoadFailed(toStart, e);
            }
          }
        });
  }
  public void onDataReady(ModelLoader.LoadData<?> loadData, Object data) {
    DiskCacheStrategy diskCacheStrategy = helper.getDiskCacheStrategy();
    // Null data, or a source the strategy does not cache, is delivered directly with currentKey as
    // the attempted key.
    if (data != null && diskCacheStrategy.isDataCacheable(loadData.fetcher.getDataSource())) {
      dataToCache = data;
      // The data waits in dataToCache until the next startNext call, which writes it to the cache.
      callback.reschedule();
    } else {
      callback.onDataFetcherReady(
          loadData.sourceKey,
          data,
          loadData.fetcher,
          loadData.fetcher.getDataSource(),
          currentKey);
    }
  }
  public void onLoadFailed(ModelLoader.LoadData<?> loadData, @NonNull Exception e) {
    callback.onDataFetcherFailed(
        currentKey, e, loadData.fetcher, loadData.fetcher.getDataSource());
  }
  @Override
  public void cancel() {
    ModelLoader.LoadData<?> local = loadData;
    // Copied to a local because startNext can null the volatile field between the check and the
    // cancel.
    if (local != null) {
      local.fetcher.cancel();
    }
  }
  public boolean isCurrentLoad(ModelLoader.LoadData<?> loadData) {
    return loadData != null && this.loadData == loadData;
  }
  @Override
  public void reschedule() {
    // A reschedule request from the cache generator is not supported and throws.
    throw new UnsupportedOperationException();
  }
  @Override
  public void onDataFetcherReady(
      Key sourceKey,
      Object data,
      DataFetcher<?> fetcher,
      DataSource dataSource,
      Key attemptedKey) {
    // Reports the original loader's data source rather than that of the cache read, and uses the
    // source key as the attempted key.
    callback.onDataFetcherReady(sourceKey, data, fetcher, loadData.fetcher.getDataSource(),
        sourceKey);
  }
  @Override
  public void onDataFetcherFailed(
      Key sourceKey, @NonNull Exception e, DataFetcher<?> fetcher, DataSource dataSource) {
    callback.onDataFetcherFailed(sourceKey, e, fetcher, loadData.fetcher.getDataSource());
  }
}
