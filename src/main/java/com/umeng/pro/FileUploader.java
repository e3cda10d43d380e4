/*
 * Each uploadFiles call builds one Observable that runs upload on the io scheduler and adds it to
 * the shared RUNNING set. While it runs, upload fills a results list with one OSSImageBean per
 * stored file and emits whole-batch percentages. On completion the callback gets that list and the
 * count of files missing from it. An exception that escapes upload, such as one from the
 * credentials request, instead reports an empty list with every file failed. HTTP and RUNNING are
 * static, so release() stops uploads started by any instance.
 */
package com.umeng.pro;

import com.sollano.yinyu.bean.OSSImageBean;
import com.sollano.yinyu.bean.OSSInfo;
import com.sollano.yinyu.bean.ResultObject;
import com.sollano.yinyu.bean.UploadFileType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Uploads local files to the app's file store. Off the main thread it asks the server for store
 * credentials (ApiClient.getOssInfo), then PUTs each file to the store the global config named
 * (its "endPoint" and "bucket", cached in InterProcessKv), under
 * "&lt;type&gt;/&lt;uid&gt;/&lt;time&gt;_&lt;index&gt;.&lt;ext&gt;". Progress and the result
 * reach the callback on the main thread; a file that could not be stored counts as failed, and
 * when no credentials come every file fails.
 */
public class FileUploader {
    /**
     * One client serves every upload from every instance.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    /** Uploads in flight; release() cancels them. */
    private static final CompositeDisposable RUNNING = new CompositeDisposable();

    private final UploadCallback callback;

    private FileUploader(UploadCallback callback) {
        this.callback = callback;
    }

    public static FileUploader create(UploadCallback callback) {
        return new FileUploader(callback);
    }

    /** Cancels every upload in flight; their callbacks get nothing more. */
    public static void release() {
        RUNNING.clear();
    }

    public void uploadFile(UploadFileType type, String path) {
        // A single path goes through the batch path, so its progress and result arrive the same
        // way.
        uploadFiles(type, Collections.singletonList(path));
    }

    public void uploadFiles(UploadFileType type, List<String> paths) {
        // Filled on the io thread and read in onComplete on the main thread, after observeOn has
        // handed the completion over.
        List<OSSImageBean> results = new ArrayList<>();
        RUNNING.add(Observable.<Integer>create(emitter -> {
                    upload(type, paths, results, emitter);
                    // Completion is also reached when upload returns early without credentials, so
                    // that case reports an empty list and every path as failed.
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onProgress,
                        e -> callback.onUploadResult(new ArrayList<>(), paths.size()),
                        () -> callback.onUploadResult(results, paths.size() - results.size())));
    }

    private static void upload(UploadFileType type, List<String> paths, List<OSSImageBean> results,
                               ObservableEmitter<Integer> progress) throws IOException {
        ResultObject<OSSInfo> credentials = ApiClient.getInstance().getOssInfo();
        // No reply, a ret other than 0, or no data all end the batch before any file is tried.
        if (credentials == null || credentials.getRet() != 0 || credentials.getData() == null) {
            return;
        }
        String token = credentials.getData().getSecurityToken();
        String store = InterProcessKv.getString("endPoint") + "/" + InterProcessKv.getString("bucket") + "/";
        // The type's name in lower case, then the stored uid (0 when none is stored).
        String folder = type.name().toLowerCase(Locale.ROOT) + "/" + InterProcessKv.getLong("uid", 0L) + "/";
        long total = 0;
        // Bytes of the whole batch, so progress runs 0 to 100 once across all files; File.length
        // gives 0 for a missing file.
        for (String path : paths) {
            total += new File(path).length();
        }
        // One-element arrays let the body's lambda update these counters, and they carry over from
        // one file to the next.
        long[] sent = {0};
        // Starts at -1 so that the first report, even 0, differs and is emitted.
        int[] percent = {-1};
        // At least 1, so a batch of empty or missing files does not divide by zero.
        long allBytes = Math.max(total, 1);
        // Once the emitter is disposed (release()), no further file is started; the request
        // already running still finishes.
        for (int i = 0; i < paths.size() && !progress.isDisposed(); i++) {
            File file = new File(paths.get(i));
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            // For example, folder "x/42/", time 1000, index 2 and "a.jpg" give "x/42/1000_2.jpg";
            // a name without a dot gets no extension. The index keeps keys apart within a batch
            // even in the same millisecond.
            String key = folder + System.currentTimeMillis() + "_" + i + (dot < 0 ? "" : name.substring(dot));
            String mime = URLConnection.guessContentTypeFromName(name);
            RequestBody body = new FileBody(file, MediaType.parse(mime != null ? mime : "application/octet-stream"), bytes -> {
                sent[0] += bytes;
                // Integer percent of the batch. With files of 100 and 200 bytes, the total is 300:
                // 33 after the first file, 100 after the second.
                int now = (int) Math.min(100, sent[0] * 100 / allBytes);
                // sent only grows, so each percent is emitted at most once and a batch sends at
                // most 101 values.
                if (now != percent[0]) {
                    percent[0] = now;
                    progress.onNext(now);
                }
            });
            try {
                Request request = new Request.Builder().url(store + key)
                        .header("x-oss-security-token", token == null ? "" : token)
                        .put(body)
                        .build();
                try (Response response = HTTP.newCall(request).execute()) {
                    // A reply that is not 2xx leaves the file out of results, so it counts as
                    // failed.
                    if (response.isSuccessful()) {
                        OSSImageBean bean = new OSSImageBean();
                        // The url holds the object key, not the full store address.
                        bean.setUrl(key);
                        bean.setPath(file.getPath());
                        results.add(bean);
                    }
                }
            } catch (IOException | IllegalArgumentException e) {
                // This file failed; the others still go.
            }
        }
    }

    /**
     * Called with the size of each chunk as it is written.
     */
    interface BytesListener {
        void onBytes(long count);
    }

    /** A file as a request body that reports the bytes it writes. */
    static class FileBody extends RequestBody {
        private final File file;
        private final MediaType type;
        private final BytesListener listener;

        FileBody(File file, MediaType type, BytesListener listener) {
            this.file = file;
            this.type = type;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return type;
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The file goes in chunks of up to 8192 bytes, and each chunk is reported after it is
            // written, so progress moves in steps of that size.
            byte[] buffer = new byte[8192];
            try (InputStream in = new FileInputStream(file)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    sink.write(buffer, 0, read);
                    listener.onBytes(read);
                }
            }
        }
    }
}
