/*
 * Drives the Add Frame screen under Robolectric with native graphics. Each test seeds
 * Utilities.currentBitmap, builds the activity with a framePath extra, then waits through await
 * before asserting. The screen loads its gallery and frame in the background, so readiness is
 * judged by the gallery having children and the latest dialog no longer showing.
 */
package com.xinlan.imageeditlibrary.editimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.xinlan.imageeditlibrary.editimage.utils.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the Add Frame screen in its Robolectric host, as the screen before it would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddFrameActivityTest {

    /**
     * The first test checks that the screen shows this exact instance.
     */
    private final Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);

    private AddFrameActivity open(String framePath) {
        Utilities.currentBitmap = photo;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddFrameActivity.class)
                .putExtra("framePath", framePath);
        return Robolectric.buildActivity(AddFrameActivity.class, intent).setup().get();
    }

    /** Idles the main looper until the background tasks have handed their results over. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 polls with 10 ms sleeps, about five seconds in all, give background threads
        // real time while idle() runs their posted results.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static boolean loaded(AddFrameActivity activity) {
        return activity.mFrameGroup.getChildCount() > 0 && !ShadowDialog.getLatestDialog().isShowing();
    }

    private static int frameWidth(AddFrameActivity activity) {
        Bitmap bitmap = ((BitmapDrawable) activity.frame.getDrawable()).getBitmap();
        // A null bitmap, as a missing asset leaves, counts as width 0.
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    @Test
    public void showsPhotoGalleryAndLaunchFrameThenTheTappedFrame() throws Exception {
        AddFrameActivity activity = open("frames/frame_red.png");
        await(() -> loaded(activity));

        assertSame(photo, ((BitmapDrawable) activity.backImage.getDrawable()).getBitmap());
        assertEquals(2, activity.mFrameGroup.getChildCount());
        assertEquals("frames/frame_blue.png", activity.mFrameGroup.getChildAt(0).getTag());
        assertEquals("frames/frame_red.png", activity.mFrameGroup.getChildAt(1).getTag());
        assertEquals(200, frameWidth(activity));

        activity.mFrameGroup.getChildAt(0).performClick();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The tapped blue frame is 240 wide, so the change from 200 shows that the tile's tag
        // drove the reload.
        assertEquals(240, frameWidth(activity));
    }

    @Test
    public void aMissingFrameAssetLeavesTheFrameEmpty() throws Exception {
        AddFrameActivity activity = open("frames/none.png");
        await(() -> loaded(activity));

        // No bitmap is set for an absent asset, and the screen stays open.
        assertEquals(0, frameWidth(activity));
        assertFalse(activity.isFinishing());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void addFrameImagesListsFolderPathsAndNothingForAnEmptyFolder() throws Exception {
        AddFrameActivity activity = open("frames/frame_red.png");
        await(() -> loaded(activity)); // the gallery task has filled the list by then
        // The private list is read once by reflection, so the checks below hold only if
        // addFrameImages changes that same list in place.
        java.lang.reflect.Field field = AddFrameActivity.class.getDeclaredField("framePathList");
        field.setAccessible(true);
        List<String> paths = (List<String>) field.get(activity);

        // The gallery already filled the list, so exactly two paths here shows the list is cleared
        // before each listing.
        activity.addFrameImages("frames");
        assertEquals(Arrays.asList("frames/frame_blue.png", "frames/frame_red.png"), paths);
        // A folder with no assets leaves the list empty.
        activity.addFrameImages("nothing");
        assertTrue(paths.isEmpty());
    }
}
