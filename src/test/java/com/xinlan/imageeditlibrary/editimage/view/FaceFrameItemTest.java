/*
 * Checks that FaceFrameItem, once given a frame bitmap and a 100 by 80 parent view, paints that
 * bitmap at its own size from the top-left corner of a canvas.
 */
package com.xinlan.imageeditlibrary.editimage.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceFrameItemTest {

    @Test
    public void drawsTheFrameBitmapAtTheParentsTopLeft() {
        View parent = new View(RuntimeEnvironment.getApplication());
        parent.layout(0, 0, 100, 80);
        Bitmap frame = Bitmap.createBitmap(10, 6, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);

        FaceFrameItem item = new FaceFrameItem(RuntimeEnvironment.getApplication());
        item.init(frame, parent);
        Bitmap out = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        item.draw(new Canvas(out));

        // For the 10 by 6 red frame, pixels (0,0) and (9,5) are its corners, and (10,5) and (9,6)
        // lie one step past each edge. (50,40) is the centre, so transparency there shows the
        // frame is not stretched to the parent's size.
        assertEquals(Color.RED, out.getPixel(0, 0));
        assertEquals(Color.RED, out.getPixel(9, 5));
        assertEquals(Color.TRANSPARENT, out.getPixel(10, 5));
        assertEquals(Color.TRANSPARENT, out.getPixel(9, 6));
        assertEquals(Color.TRANSPARENT, out.getPixel(50, 40));
    }
}
