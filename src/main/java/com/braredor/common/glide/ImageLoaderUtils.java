package com.braredor.common.glide;

import android.content.Context;
import android.widget.ImageView;

import com.braredor.common.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageLoaderUtils {

    /**
     * Loads the file with memory and disk caching off, so a rewritten file shows its new content.
     */
    public static void displaNoCahceDefalutResouce(Context context, ImageView imageView, String path) {
        Glide.with(context)
                .load(path)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.ic_all_document_empty)
                .error(R.mipmap.ic_all_document_empty)
                .into(imageView);
    }
}
