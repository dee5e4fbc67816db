/*
 * Decides, for each touch event, whether the pager may take a swipe away from the zoomable image
 * held in the image field; that field must be set before any touch reaches the pager. Both
 * handlers record the gesture start on a down event through computeDelta. They then pass the event
 * to the ViewPager only when the image allows paging or sits at the edge it is being swiped away
 * from.
 */
package renterix.me.player.widget.zoomview;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A view pager for zoomable gallery images that only pages when the current image allows it
 * or is at the edge in the swipe direction.
 */
public class GalleryViewPager extends ViewPager {

    public GalleryImageView image;

    public GalleryViewPager(Context context) {
        super(context);
        
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    PointF touchStart;


    // Distance from the touch start for move and up events, null for all others
    private float[] computeDelta(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchStart = new PointF(event.getX(0), event.getY(0));
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                PointF current = new PointF(event.getX(0), event.getY(0));
                return new float[] { current.x - touchStart.x, current.y - touchStart.y };
        }
        return null;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {


        try {
            boolean allow=false;
            // On release the pager gets the event first, whatever the checks below decide, so it
            // also sees the end of gestures it was denied.
            if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP){
                super.onInterceptTouchEvent(event);
            }
            float[] delta = computeDelta(event);
            if(image.allowsPaging()){
                allow=super.onInterceptTouchEvent(event);
            }else if(delta!=null&&image.atRightEdge&&delta[0]<0){
                allow=super.onInterceptTouchEvent(event);
            }else if(delta!=null&&image.atLeftEdge&&delta[0]>0){
                allow=super.onInterceptTouchEvent(event);
            }else{
                if(delta==null&&(image.atLeftEdge||image.atRightEdge)){
                  allow=super.onInterceptTouchEvent(event);
                }
            }
            
            return allow;
        } catch (IllegalArgumentException e) {
            return false;
        }
        
        
        
       
    }

    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
       
            // Applies the same rules as onInterceptTouchEvent to the pager's own touch handling.
            try {
                boolean allow=false;
                if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP){
                    super.onTouchEvent(event);
                }
                float[] delta = computeDelta(event);
                if(image.allowsPaging()){
                    allow=super.onTouchEvent(event);
                }else if(delta!=null&&image.atRightEdge&&delta[0]<0){
                    allow=super.onTouchEvent(event);
                }else if(delta!=null&&image.atLeftEdge&&delta[0]>0){
                    allow=super.onTouchEvent(event);
                }else{
                    if(delta==null&&(image.atLeftEdge||image.atRightEdge)){
                      allow=super.onTouchEvent(event);
                    }
                }
                
                return allow;
            } catch (IllegalArgumentException e) {
                
                return false;
            }

       

    }
}
