package renterix.me.player.widget.zoomview;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

public class GPUView extends GLSurfaceView
{
    SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);
    GPURenderer        renderer;

    public GPUView(Context context)
    {
        super(context);

        // Request an OpenGL ES 1.0 context with an RGBA8888 config and no depth or stencil buffer
        setEGLContextClientVersion(1);
        setEGLConfigChooser(8, 8, 8, 8, 0, 0);

        getHolder().addCallback(surfaceCallback);

        renderer = new GPURenderer(context);

        // setRenderer must come after setEGLContextClientVersion and setEGLConfigChooser, because
        // GLSurfaceView rejects those calls once a renderer is set. It may be called only once per
        // view.
        setRenderer(renderer);
    }
    
    public GPUView(Context context, AttributeSet attrset)
    {
        super(context,attrset);

        // Request an OpenGL ES 1.0 context with an RGBA8888 config and no depth or stencil buffer
        setEGLContextClientVersion(1);
        setEGLConfigChooser(8, 8, 8, 8, 0, 0);

        getHolder().addCallback(surfaceCallback);

        renderer = new GPURenderer(context);

        setRenderer(renderer);
    }

}
