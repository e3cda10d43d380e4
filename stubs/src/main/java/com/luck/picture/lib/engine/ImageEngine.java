package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for PictureSelector's ImageEngine: the app's image loader, which the picker uses for
 * its thumbnails.
 */
public interface ImageEngine {

    void loadGridImage(Context context, String path, ImageView imageView);
}
