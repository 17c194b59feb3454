/*
 * Loads an image URL into an ImageView with Glide, center-cropped, and shows the same default
 * drawable while loading and when loading fails.
 */
package com.melrovio.apu.utils;

import android.widget.ImageView;

import com.melrovio.apu.R;
import com.bumptech.glide.Glide;

public class GlideUtils {

    public static void load(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .centerCrop()
                .placeholder(R.drawable.shape_img_default)
                .error(R.drawable.shape_img_default)
                .into(imageView);
    }
}
