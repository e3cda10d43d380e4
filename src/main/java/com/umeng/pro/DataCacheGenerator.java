package com.umeng.pro;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.File;
import java.util.List;

/**
 * Serves data back from the disk cache: for each of its keys in turn, it looks the cached file up
 * and starts the first load that can read it.
 */
public class DataCacheGenerator implements DataGenerator, DataFetcher.DataCallback<Object> {

    public final List<Key> cacheKeys;

    public final DecodeHelper<?> helper;

    public final FetcherCallback cb;

    /** Index of the key being tried; -1 before the first. */
    public int keyIndex = -1;

    public Key sourceKey;

    public List<ModelLoader.LoadData<?>> fileLoads;

    public int fileLoadIndex;

    public volatile ModelLoader.LoadData<?> loadData;

    public DataCacheGenerator(List<Key> cacheKeys, DecodeHelper<?> helper, FetcherCallback cb) {
        this.cacheKeys = cacheKeys;
        this.helper = helper;
        this.cb = cb;
    }

    @Override
    public boolean startNext() {
        // Moves on to the next key whose file is in the cache once the loads of the current file
        // are used up.
        while (fileLoads == null || fileLoadIndex >= fileLoads.size()) {
            keyIndex++;
            if (keyIndex >= cacheKeys.size()) {
                return false;
            }
            Key key = cacheKeys.get(keyIndex);
            File cacheFile = helper.getDiskCache().get(new DataCacheKey(key, helper.getSignature()));
            if (cacheFile != null) {
                sourceKey = key;
                fileLoads = helper.getModelLoaders(cacheFile);
                fileLoadIndex = 0;
            }
        }
        loadData = null;
        while (fileLoadIndex < fileLoads.size()) {
            ModelLoader.LoadData<?> current = fileLoads.get(fileLoadIndex++);
            if (current != null && helper.hasLoadPath(current.fetcher.getDataClass())) {
                loadData = current;
                current.fetcher.loadData(helper.getPriority(), this);
                return true;
            }
        }
        return false;
    }

    @Override
    public void cancel() {
        ModelLoader.LoadData<?> local = loadData;
        if (local != null) {
            local.fetcher.cancel();
        }
    }

    @Override
    public void onDataReady(@Nullable Object data) {
        cb.onDataFetcherReady(sourceKey, data, loadData.fetcher, DataSource.DATA_DISK_CACHE,
                sourceKey);
    }

    @Override
    public void onLoadFailed(@NonNull Exception e) {
        cb.onDataFetcherFailed(sourceKey, e, loadData.fetcher, DataSource.DATA_DISK_CACHE);
    }
}
