package renterix.me.player.widget.zoomview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Zoomable image of one slideshow page: a pinch or a double tap zooms, a drag pans the zoomed
 * image, a single tap clicks. GalleryViewPager pages only while the image is at its fitted size or
 * panned to the edge in the swipe direction.
 */
public class GalleryImageView extends ImageView {

    public boolean atLeftEdge = true;
    public boolean atRightEdge = true;
    /** Counts cancel calls, so a load started before the last cancel is dropped when it ends. */
    int loads = 0;
    private float zoom = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public GalleryImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        zoomTo(zoom * detector.getScaleFactor());
                        return true;
                    }
                });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                panBy(-dx, -dy);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(zoom > 1f ? 1f : 2f);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    public final boolean allowsPaging() {
        return zoom <= 1f;
    }

    /** Drops the result of any image load still running for this page. */
    public final void cancel() {
        loads++;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void zoomTo(float z) {
        zoom = Math.max(1f, Math.min(z, 4f));
        setScaleX(zoom);
        setScaleY(zoom);
        panBy(0, 0);
    }

    // Moves the zoomed image, keeping it over the whole page; the edge flags follow the position.
    private void panBy(float dx, float dy) {
        float maxX = getWidth() * (zoom - 1) / 2;
        float maxY = getHeight() * (zoom - 1) / 2;
        setTranslationX(Math.max(-maxX, Math.min(getTranslationX() + dx, maxX)));
        setTranslationY(Math.max(-maxY, Math.min(getTranslationY() + dy, maxY)));
        atLeftEdge = getTranslationX() >= maxX;
        atRightEdge = getTranslationX() <= -maxX;
    }
}
