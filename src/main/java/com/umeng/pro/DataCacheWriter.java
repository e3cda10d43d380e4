/*
 * Adapts an Encoder to the disk cache's Writer callback: it holds the data and options until the
 * cache hands it the file to fill.
 */
package com.umeng.pro;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

/**
 * Writes one piece of data into the disk cache file it is given.
 */
public class DataCacheWriter<DataType> implements DiskCache.Writer {

    public final Encoder<DataType> encoder;

    public final DataType data;

    public final Options options;

    public DataCacheWriter(Encoder<DataType> encoder, DataType data, Options options) {
        this.encoder = encoder;
        this.data = data;
        this.options = options;
    }

    @Override
    public boolean write(@NonNull File file) {
        // The encoder's boolean is passed straight back, telling the cache whether the write
        // succeeded.
        return encoder.encode(data, file, options);
    }
}
