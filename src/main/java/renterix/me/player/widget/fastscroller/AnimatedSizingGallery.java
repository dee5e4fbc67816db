/*
 * A Gallery that listens to its own selection. On each change it advances and restarts the
 * previous view's GalleryScaleAnimation and posts the new view to a GalleryMessageHandler tied to
 * this gallery. It then reports the position to the optional IndexListener. The selected view is
 * the only state carried between calls.
 */
package renterix.me.player.widget.fastscroller;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Gallery;

import renterix.me.player.R;

/**
 * Thumbnail strip of the slideshow: the selected (centre) item grows to targetScale over
 * animationDuration ms and the one it replaces shrinks back; each new index goes to the
 * IndexListener.
 */
public class AnimatedSizingGallery extends Gallery implements AdapterView.OnItemSelectedListener {
    float targetScale;
    int animationDuration;
    private final Handler handler = new GalleryMessageHandler(this);
    private IndexListener indexListener;
    private View selected;

    public AnimatedSizingGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnimatedSizingGallery);
        // Without the XML attributes the defaults are 1.2 and 200. recycle returns the array to
        // the pool once both values are read.
        targetScale = a.getFloat(R.styleable.AnimatedSizingGallery_animationScale, 1.2f);
        animationDuration = a.getInt(R.styleable.AnimatedSizingGallery_animationDuration, 200);
        a.recycle();
        // A caller that later calls setOnItemSelectedListener would replace this one and stop the
        // animations and index reports.
        setOnItemSelectedListener(this);
    }

    public void setIndexListener(IndexListener listener) {
        indexListener = listener;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Re-selecting the same view leaves its animation alone.
        if (selected != null && selected != view) {
            Animation grown = selected.getAnimation();
            if (grown instanceof GalleryScaleAnimation) {
                ((GalleryScaleAnimation) grown).advance();
                selected.startAnimation(grown);
            }
        }
        selected = view;
        handler.obtainMessage(1, view).sendToTarget();
        if (indexListener != null) {
            indexListener.onIndexChanged(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
