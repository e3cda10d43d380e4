package com.umeng.pro;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.File;
import java.util.List;

/**
 * What one load is made of: its model's loads, how it may be cached, and where.
 */
public interface DecodeHelper<Transcode> {

    /** The loads for the request's model, in the order to try them; an entry may be null. */
    List<ModelLoader.LoadData<?>> getModelLoaders();

    /** The loads that read a file from the disk cache, in the order to try them. */
    List<ModelLoader.LoadData<?>> getModelLoaders(File file);

    DiskCacheStrategy getDiskCacheStrategy();

    /** Whether data of this class can be decoded to the requested resource. */
    boolean hasLoadPath(Class<?> dataClass);

    /** The encoder that writes such data to the disk cache. */
    <X> Encoder<X> getSourceEncoder(X data);

    Options getOptions();

    Key getSignature();

    DiskCache getDiskCache();

    Priority getPriority();
}
