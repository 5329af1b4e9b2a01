package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The photo view of the edit screens.
 */
public class ImageViewTouch extends ImageView {

    /**
     * Two-argument constructor, as used when the view is inflated from layout XML.
     */
    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
