package com.sellerel.android.utils;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * Surface view that shows the live camera preview and picks a preview size when the surface is
 * created.
 */
public final class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	private SurfaceHolder holder;
    private Camera camera;

    
	public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        
        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        holder = getHolder();
        holder.addCallback(this);
        // Push buffers are required for camera preview on older Android releases; newer releases
        // ignore this setting.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Stop the preview and restart it on the changed surface.

        if (this.holder.getSurface() == null){
          // preview surface does not exist
          return;
        }

        // stop preview before making changes
        try {
            // Preview must be stopped before it is reattached to a changed surface.
            camera.stopPreview();
        } catch (Exception e){
          // ignore: tried to stop a non-existent preview
        }

        // start preview with new settings
        try {
            // Failures to restart the preview are silently ignored.
            camera.setPreviewDisplay(this.holder);
            camera.startPreview();

        } catch (Exception e){
        }
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
	    
	    try {
			Camera.Parameters params = camera.getParameters();
			List<Size> sizes = params.getSupportedPreviewSizes();
			Size requestedSize = null;
			for (Size size: sizes) {
				// Ratio check uses integer division, so it is approximate. 1280x720 gives 80 == 80
				// (accepted); 854x480 gives 53 == 53 (also accepted); 800x480 gives 50 vs 53
				// (rejected).
				boolean isDesiredRatio = (size.width / 16) == (size.height / 9);
                boolean isBetterSize = (requestedSize==null) || size.width > requestedSize.width;
                // Sizes wider than 1280 px are skipped, so 1920x1080 never wins.
                boolean isInBounds = size.width <= 1280;

                if(isDesiredRatio && isInBounds && isBetterSize) {
                	requestedSize = size;
                }
            }

            if(requestedSize == null) {
            	// With no 16:9 size within bounds, the first supported size is used whatever its
            	// ratio.
            	requestedSize = sizes.get(0);
            }
            
			holder.setFixedSize(requestedSize.width,requestedSize.height);
	    
        // The Surface has been created, tell the camera where to draw the preview.
	        camera.setPreviewDisplay(holder);
	        camera.startPreview();
	    } catch (IOException e) {
        }

	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {}
}
