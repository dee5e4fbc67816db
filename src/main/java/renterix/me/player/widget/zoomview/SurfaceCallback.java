package renterix.me.player.widget.zoomview;

import android.view.SurfaceHolder;

/**
 * Surface events of GPUView; GLSurfaceView itself reacts to them, so nothing more is done here.
 */
final class SurfaceCallback implements SurfaceHolder.Callback {
    final GPUView view;

    SurfaceCallback(GPUView view) {
        this.view = view;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
