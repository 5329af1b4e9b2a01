package com.xinlan.imageeditlibrary.editimage.utils;

import android.graphics.Bitmap;

/**
 * Static holder for the bitmap under edit, read by AddFrameActivity.
 */
public class Utilities {
    public static Bitmap currentBitmap;
}
