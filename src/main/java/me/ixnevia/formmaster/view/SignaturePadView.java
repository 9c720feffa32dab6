/*
 * A freehand drawing surface backed by an offscreen white bitmap: touch moves draw line segments
 * into it, and onDraw copies it to the screen. getBitmap hands out that same bitmap, so later
 * strokes also appear in whatever holds it.
 */
package me.ixnevia.formmaster.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SignaturePadView extends View {

    private final Paint mPaint = new Paint();
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private float mX;
    private float mY;

    public SignaturePadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // A new size replaces the bitmap and erases any drawing. It also creates mCanvas, which
        // onTouchEvent draws into.
        mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mBitmap.eraseColor(Color.WHITE);
        mCanvas = new Canvas(mBitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A down event only sets the start point, so a new stroke is not joined to the previous
        // one. For example, down at (10,10) then up at (90,40) draws one segment between them.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            mCanvas.drawLine(mX, mY, event.getX(), event.getY(), mPaint);
            invalidate();
        }
        mX = event.getX();
        mY = event.getY();
        // Returning true claims the gesture, so move and up events keep arriving.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, 0, 0, null);
    }
}
