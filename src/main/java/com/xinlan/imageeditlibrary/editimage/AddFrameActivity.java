/*
 * Shows the photo under edit with a frame overlay and a strip of frame thumbnails to pick from,
 * all frames coming from APK assets. onCreate puts the shared bitmap in the zoomable view, reads
 * the "framePath" extra and starts SetImagesInBottomGallery, which lists the "frames" asset folder
 * on a worker thread. Its onPostExecute then builds the thumbnail strip and starts
 * GetFrameAccordingToPreviousClick to decode the initial frame into the overlay. Tapping a
 * thumbnail runs ChangeFrame with the path stored in that thumbnail's tag. The strip is built only
 * after the path list is filled.
 */
package com.xinlan.imageeditlibrary.editimage;

import android.app.ProgressDialog;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xinlan.imageeditlibrary.R;
import com.xinlan.imageeditlibrary.editimage.utils.Utilities;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AddFrameActivity extends AppCompatActivity {


    /**
     * Horizontal container of thumbnail ImageViews, emptied and refilled by
     * setUpBottomGalleryFrames.
     */
    LinearLayout mFrameGroup;
    /**
     * Zoomable view for the photo; the frame ImageView below it receives each decoded frame
     * bitmap.
     */
    ImageViewTouch backImage;
    ImageView frame;
    /**
     * Thumbnail options: memory caching spares a reload when the strip is rebuilt, and yd_image_tx
     * shows while a thumbnail loads.
     */
    private DisplayImageOptions imageOption = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .showImageOnLoading(R.drawable.yd_image_tx)
            .build();
    /**
     * Loaded from the face_frames string array resource; its length sets how many thumbnails are
     * made.
     */
    String[] framesList;
    /**
     * Asset folder that addFrameImages lists; each entry becomes "frames/<name>".
     */
    public final String faceFramesPath = "frames";
    /**
     * Asset-relative path from the intent, decoded into the overlay once the strip exists.
     */
    String framePath;
    /**
     * Filled on the worker thread by addFrameImages and read on the UI thread after that task's
     * onPostExecute, so the two never run at once.
     */
    private List<String> framePathList = new ArrayList<String>();
    /**
     * Written only by DecodeImage.onPostExecute.
     */
    Bitmap decodedBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_frame);
        mFrameGroup = (LinearLayout) findViewById(R.id.mFrameGroup);
        backImage = (ImageViewTouch) findViewById(R.id.backImage);
        frame = (ImageView) findViewById(R.id.frame);
        // Shows whatever Utilities.currentBitmap holds when onCreate runs, so it must be set
        // before this activity starts.
        backImage.setImageBitmap(Utilities.currentBitmap);

        // getExtras() must be non-null, so the launching intent has to carry extras, and the value
        // is opened through AssetManager as an asset path.
        framePath = getIntent().getExtras().getString("framePath");
        // Listing assets is I/O, so it runs off the UI thread, and the rest of the setup waits for
        // its onPostExecute.
        new SetImagesInBottomGallery().execute(faceFramesPath);
    }


    /*ADD IMAGES IN BOTTOM GALLERY LIST */
    private void setUpBottomGalleryFrames() {
        //now set images in bottom
        framesList = getResources().getStringArray(R.array.face_frames);
        if (framesList != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.leftMargin = 20;
            params.rightMargin = 20;
            // Clearing first keeps repeated calls from stacking duplicate thumbnails.
            mFrameGroup.removeAllViews();

            final int len = framesList.length;

            // The loop count comes from the resource array, while each path is taken from
            // framePathList at the same index, so thumbnail i shows listing entry i.
            for (int i = 0; i < len; i++) {
                ImageView image = new ImageView(this);
                image.setAdjustViewBounds(true);
                String path = framePathList.get(i);
                ImageLoader.getInstance().displayImage("assets://" + path,
                        image, imageOption);
                mFrameGroup.addView(image, params);
                // The click listener reads this tag back as the frame to load.
                image.setTag(path);
                image.setOnClickListener(new SetImageFrameInBottomListClickable());
            }
        }
    }


    /**
     * Rebuilds framePathList from one asset folder, e.g. "frames" holding "a.png" gives
     * "frames/a.png". The list is cleared before the try, so if list() throws, the list stays
     * empty.
     */
    public void addFrameImages(String frameMainContainer) {
        // get the face frame paths
        framePathList.clear();
        try {
            final String[] assets = getAssets().list(frameMainContainer);
            for (String asset : assets) {
                framePathList.add(frameMainContainer + File.separator + asset);
            }
            System.out.println("==frame path list==" + framePathList);
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the asset and decodes it, returning null when the open throws IOException.
     */
    private Bitmap getImageFromAssetsFile(String fileName) {
        Bitmap image = null;
        AssetManager am = getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
            System.out.println("===image from asset==" + image.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }


    /**
     * Shared decode step for both frame-loading tasks.
     */
    private Bitmap decodeBitmapFromAsset(String path) {

        return getImageFromAssetsFile(path);
    }

    /*LOAD FRAMES BACKGROUND ASYNC TASK*/
    private class GetFrameAccordingToPreviousClick extends AsyncTask<String, Void, Bitmap> {
        /**
         * Shown in onPreExecute as a non-cancelable dialog and dismissed when the decoded frame is
         * set on the overlay.
         */
        ProgressDialog dialog;

        @Override
        protected Bitmap doInBackground(String... strings) {
            return decodeBitmapFromAsset(strings[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(AddFrameActivity.this);
            dialog.setMessage("Loading...");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            dialog.dismiss();
            frame.setImageBitmap(bitmap);
        }
    }


    /**
     * Decodes an asset into decodedBitmap without a dialog or any view update.
     */
    private class DecodeImage extends AsyncTask<String, Void, Bitmap> {
        ProgressDialog dialog;

        @Override
        protected Bitmap doInBackground(String... strings) {

            Bitmap bitmap = null;
            AssetManager assetManager = getResources().getAssets();
            try {
                InputStream is = assetManager.open(strings[0]);
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            System.out.println("==decoding start");
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            decodedBitmap = bitmap;
        }
    }

    /*LOAD BOTTOM GALLERY FRAEM TASK*/
    private final class SetImagesInBottomGallery extends AsyncTask<String, Void, Bitmap> {

        /**
         * Blocks input while the asset folder is listed.
         */
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(AddFrameActivity.this);
            dialog.setMessage("Loading...");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            // Always returns null, so onPostExecute gets no bitmap, only the signal that the path
            // list is ready.
            addFrameImages(strings[0]); // collect frame paths for the bottom gallery

            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            dialog.dismiss();
            setUpBottomGalleryFrames();
            // Starting here puts the initial frame load after the strip is built and after this
            // dialog closes, so the two dialogs never overlap.
            new GetFrameAccordingToPreviousClick().execute(framePath);

        }
    }

    /*BOTTOM GALLERY IMAGE CLICK*/
    private final class SetImageFrameInBottomListClickable implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Every thumbnail gets its tag set while the strip is built, so this yields that
            // thumbnail's asset path.
            String path = String.valueOf(v.getTag());
            new ChangeFrame().execute(path);
        }
    }

    /**
     * Swaps the overlay to the tapped frame, with a blocking dialog while it decodes.
     */
    private class ChangeFrame extends AsyncTask<String, Void, Bitmap> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(AddFrameActivity.this);
            dialog.setMessage("Loading...");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            dialog.dismiss();
            frame.setImageBitmap(bitmap);
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            return decodeBitmapFromAsset(strings[0]);
        }
    }
}
