/*
 * Holds one overlay bitmap and the matrix used to paint it onto a canvas. Construct it with a
 * context, call init with the bitmap and its parent view, and only then call draw, since bitmap
 * and matrix stay null until init. init reads the parent's width and height, so the parent must
 * already be laid out.
 */
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public class FaceFrameItem {
    public Context context;
    private float initWidth;
    public Bitmap bitmap;
    public Rect srcRect;
    public RectF dstRect;
    public RectF deleteRect;
    public RectF detectDeleteRect;
    public RectF rotateRect;
    public RectF detectRotateRect;

    private float rotateAngle = 0;
    boolean isDrawHelpTool = false;
    public Matrix matrix;
    private Paint dstPaint = new Paint();
    private Paint paint = new Paint();

    private Paint helpBoxPaint = new Paint();
    private Paint greenPaint = new Paint();

    RectF helpBox;
    private static Bitmap deleteBit;
    private static Bitmap rotateBit;
    private static final int BUTTON_WIDTH = 30; //旋转等按钮的大小
    private static final int HELP_BOX_PAD = 25; //绘制虚线时的内边距
    private static final float MIN_SCALE = 0.15F;

    private Rect helpToolsRect;

    /**
     * Both paints are semi-transparent at alpha 120 of 255, one red and one green.
     */
    public FaceFrameItem(Context context) {
        this.context = context;
        dstPaint = new Paint();
        dstPaint.setColor(Color.RED);
        dstPaint.setAlpha(120);

        greenPaint = new Paint();
        greenPaint.setColor(Color.GREEN);
        greenPaint.setAlpha(120);

    }

    public void init(final Bitmap addBit, View parentView) {
        this.bitmap = addBit;
        // The source rect spans Integer.MAX_VALUE in both directions.
        this.srcRect = new Rect(0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);

        // The width is capped at half the parent width and the height keeps the aspect ratio, e.g.
        // an 800x600 bitmap in a 1000-wide parent gives min(800, 500) = 500 and 600 * 500 / 800 =
        // 375. addBit must have nonzero width, as it is the divisor.
        final int bitWidth = Math.min(addBit.getWidth(), parentView.getWidth() >> 1);
        final int bitHeight = addBit.getHeight() * bitWidth / addBit.getWidth();

        final int left = (parentView.getWidth() >> 1) - (bitWidth >> 1);
        final int top = (parentView.getHeight() >> 1) - (bitHeight >> 1);

        // The destination covers the whole parent, so the centred left/top above feed only the log
        // lines.
        this.dstRect = new RectF(0, 0, parentView.getWidth(), parentView.getHeight());

        System.out.println("==matrix==parent width=" + parentView.getWidth() + "==height==" + parentView.getHeight());
        System.out.println("==matrix==bitmap width=" + addBit.getWidth() + "==height==" + addBit.getHeight());
        System.out.println("==matrix==left=" + left+"==top=="+top);
        System.out.println("==matrix==bitwidth=" + bitWidth+"==bitheight=="+bitHeight);


        matrix = new Matrix();
        // dstRect starts at (0,0), so this translation is zero and the bitmap is drawn at its own
        // pixel size from the parent's top-left corner.
        matrix.postTranslate(dstRect.left, dstRect.top);

        isDrawHelpTool = true;


    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);

        if (isDrawHelpTool) {
            canvas.save();
            canvas.restore();
        }
    }

}
