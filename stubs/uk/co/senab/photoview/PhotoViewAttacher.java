// Stands in for the outside uk.co.senab.photoview.PhotoViewAttacher: lets an ImageView's picture be
// zoomed with a pinch or a double tap and moved while zoomed, through the view's image matrix.
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    private static final float MAX_SCALE = 3f;

    private final ImageView view;
    /** Fits the drawable into the view; zoom is the user's scale and move on top of it. */
    private final Matrix fit = new Matrix();
    private final Matrix zoom = new Matrix();
    private final Matrix shown = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoViewAttacher(ImageView imageView) {
        view = imageView;
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setOnTouchListener(this);
        view.addOnLayoutChangeListener(this);
        scaleDetector = new ScaleGestureDetector(view.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                        return true;
                    }
                });
        // A double tap zooms by itself below; the detector's own double-tap-drag would fight it.
        scaleDetector.setQuickScaleEnabled(false);
        gestureDetector = new GestureDetector(view.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // The touch listener takes every touch, so a tap still reaches the
                        // view's click listener this way.
                        return view.performClick();
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        if (scale() > 1.01f) {
                            zoom.reset();
                            apply();
                        } else {
                            zoomBy(2f, e.getX(), e.getY());
                        }
                        return true;
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                        zoom.postTranslate(-dx, -dy);
                        apply();
                        return true;
                    }
                });
        update();
    }

    /** Refits the current drawable to the view and drops any zoom; call after the image changes. */
    public void update() {
        zoom.reset();
        fit.reset();
        Drawable d = view.getDrawable();
        float width = contentWidth();
        float height = contentHeight();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && width > 0
                && height > 0) {
            fit.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);
        // While zoomed or pinching, a scrolling parent must not take the drag.
        if (v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(scale() > 1f || ev.getPointerCount() > 1);
        }
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
            int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }

    private float scale() {
        zoom.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float x, float y) {
        float target = Math.max(1f, Math.min(MAX_SCALE, scale() * factor));
        float f = target / scale();
        zoom.postScale(f, f, x - view.getPaddingLeft(), y - view.getPaddingTop());
        apply();
    }

    /** Keeps the picture over the view (centred where it is smaller) and shows it. */
    private void apply() {
        shown.set(fit);
        shown.postConcat(zoom);
        Drawable d = view.getDrawable();
        if (d != null) {
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            shown.mapRect(r);
            float dx = shift(r.left, r.right, contentWidth());
            float dy = shift(r.top, r.bottom, contentHeight());
            zoom.postTranslate(dx, dy);
            shown.postTranslate(dx, dy);
        }
        view.setImageMatrix(shown);
    }

    private static float shift(float start, float end, float size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    private float contentWidth() {
        return view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
    }

    private float contentHeight() {
        return view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
    }
}
