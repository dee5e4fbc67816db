/*
 * Shows one gallery picture as three stacked, full-size children: a zoomable image (added first,
 * so bottom-most), a placeholder thumbnail, and a loading view on top. showImage maps the
 * picture's type to its full-size type. For server pictures it then requests that full-size
 * picture through the artwork callback. For other types that have a cached small bitmap, it hides
 * the placeholder and loading view and shows the bitmap in the zoomable image. loadLargeImage then
 * requests the full-size picture. loadState records this progress, and a click on either image
 * toggles the slide controls.
 */
package renterix.me.player.widget.zoomview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import renterix.me.player.R;
import renterix.me.player.api.callback.ArtworkCallback;
import renterix.me.player.api.controller.SlideController;
import renterix.me.player.model.Thumbnail;
import renterix.me.player.util.bitmap.BitmapDecoder;

public  class GalleryTouchImageView extends RelativeLayout implements View.OnClickListener{

    protected Context context;
    protected ArtworkCallback imageLoader;
    ImageView thumbnail;
    View loadingView;
    protected GalleryImageView galleryImage;
    protected SlideController listener;
    int loadState = 0; // 0（加载小图前） 1（加载小图后，加载大图前）2（加载大图后）

    public GalleryTouchImageView(Context context,ArtworkCallback imageLoader,SlideController listener) {
        super(context);
        this.context=context;
        this.imageLoader=imageLoader;
        this.listener=listener;
        
        loadState = 0;
        
        // All three children share these MATCH_PARENT params, so each fills the layout. The
        // zoomable image stays invisible until a bitmap is shown in it.
        galleryImage = new GalleryImageView(this.context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        galleryImage.setLayoutParams(params);
        addView(galleryImage);
        galleryImage.setVisibility(View.INVISIBLE);
        
        thumbnail = new ImageView(this.context);
        Bitmap bm = BitmapDecoder.loadRawBitmap(this.context,
                R.drawable.bg_list);
        thumbnail.setImageBitmap(bm);
        thumbnail.setVisibility(View.VISIBLE);
        thumbnail.setLayoutParams(params);
        addView(thumbnail);
        
        galleryImage.setOnClickListener(this);
        thumbnail.setOnClickListener(this);

        // The loading view is added last, so it covers the other two children until showImage
        // hides it.
        LayoutInflater inflater =(LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loadingView = inflater.inflate(R.layout.loading_screen, null);
        loadingView.setLayoutParams(params);
        loadingView.setVisibility(View.VISIBLE);
        addView(loadingView);
    }

    public final GalleryImageView getGalleryImage() {
        return this.galleryImage;
    }
    
    public final void showImage(Thumbnail thumb){
        // Maps the thumbnail type to its HD type: "vidonme_pic" and "server_pic" keep their
        // prefix, and any other type counts as local. getPicType() must not be null.
        String type="";
        if(thumb.getPicType().equals("vidonme_pic")){
            type="vidonme_pic_HD";
        }else if(thumb.getPicType().equals("server_pic")){
            type="server_pic_HD";
        }else{
            type="local_pic_HD";
        }
        Thumbnail bigPic=withType(thumb, type);

        // Server pictures go straight to the full-size request. Other types show something only
        // when a small bitmap is cached; otherwise the call changes nothing.
        if(type.equals("server_pic_HD")){
            imageLoader.loadBitmap(new ImageLoadListener(this), bigPic, context);
        }else if(imageLoader.hasCachedBitmap(thumb)){
            loadState = 2;
            loadingView.setVisibility(View.GONE);
            thumbnail.setVisibility(View.GONE);
            Bitmap smallBitmap=imageLoader.getCachedBitmap(thumb);
            galleryImage.setImageBitmap(smallBitmap);
            galleryImage.setTag(thumb.getPicUrl());
            galleryImage.setVisibility(View.VISIBLE);
            // Example: a cached "vidonme_pic" sets loadState to 2 above, then loadLargeImage sets
            // it to 1 while the full-size picture loads. A cached local picture stays at 2.
            if(type.equals("vidonme_pic_HD")){
                loadLargeImage(thumb);
            }
        }
    }
    public final int getLoadState() {
        return loadState;
    }


    /**
     * Marks the full-size load as started, then maps the picture type to its HD type in the same
     * three cases as showImage. It passes a listener bound to this view to the artwork callback
     * together with that type.
     */
    public final void loadLargeImage(Thumbnail thumb){
        loadState = 1;
        Thumbnail bigPic=null;
        if("local_pic".equals(thumb.getPicType())){
            bigPic=withType(thumb, "local_pic_HD");
        }else if("server_pic".equals(thumb.getPicType())){
            bigPic=withType(thumb, "server_pic_HD");
        }else if("vidonme_pic".contains(thumb.getPicType())){
            bigPic = withType(thumb, "vidonme_pic_HD");
        }
        ImageLoadListener imageListener = new ImageLoadListener(this);
        imageLoader.loadBitmapByType(imageListener, bigPic, context, bigPic.getPicType());
        
    }



    // The same picture under another type (the full-size types read the same file or URL).
    private static Thumbnail withType(Thumbnail t, String type) {
        return new Thumbnail(t.getHdPath(), type, t.getName(), t.getOrder(), t.getSize(), t.getSourceType(),
                t.getExtra(), t.getPicPath());
    }

    @Override
    public void onClick(View arg0) {
        if(listener!=null){
            listener.toggleControls();
        }
    }

}
