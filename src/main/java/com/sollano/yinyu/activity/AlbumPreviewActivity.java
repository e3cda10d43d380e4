/*
 * Opens a photo viewer. start packs the photo list and an index into the intent, and onCreate
 * reads them back, titles the screen with the photo's place in the list, and loads that photo's
 * url with Glide.
 */
package com.sollano.yinyu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollano.yinyu.R;
import com.sollano.yinyu.bean.PhotoInfo;

import java.util.ArrayList;

/**
 * Shows one photo of a list, the one at the given position, with its place in the list.
 */
public class AlbumPreviewActivity extends BaseActivity {

    /**
     * The list goes in as one Serializable extra, so its elements travel inside it and onCreate
     * gets them back under the same key.
     */
    public static void start(Context context, ArrayList<PhotoInfo> photos, int position) {
        Intent intent = new Intent(context, AlbumPreviewActivity.class);
        intent.putExtra("photos", photos);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_preview);
        // The extra comes back as a plain Serializable, so this cast is unchecked.
        ArrayList<PhotoInfo> photos = (ArrayList<PhotoInfo>) getIntent().getSerializableExtra("photos");
        // A missing extra gives 0, the first photo; the title adds 1, so index 2 of 5 photos reads
        // as 3 of 5.
        int position = getIntent().getIntExtra("position", 0);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.album_preview_title, position + 1, photos.size()));
        // The position must lie inside the list, or get throws.
        Glide.with(this).load(photos.get(position).getUrl()).into((ImageView) findViewById(R.id.iv_preview));
    }
}
