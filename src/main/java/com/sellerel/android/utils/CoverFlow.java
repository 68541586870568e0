package com.sellerel.android.utils;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Gallery that tilts each ImageView child about its Y axis by its distance from the centre, so the
 * centre child faces front and side children turn away.
 */
public class CoverFlow extends Gallery {

    /**
     * Graphics Camera used for transforming the matrix of ImageViews
     */
    private Camera camera = new Camera();

    /**
     * The maximum angle the Child ImageView will be rotated by
     */
    private int maxRotationAngle = 60;

    /**
     * The maximum zoom on the centre Child
     */
    private int maxZoom = -100;

    /**
     * The Centre of the Coverflow
     */
    private int mCoveflowCenter;

    public CoverFlow(Context context) {
        super(context);
        // Without this flag the Gallery never calls getChildStaticTransformation, so no child
        // would be tilted or zoomed.
        this.setStaticTransformationsEnabled(true);
    }

    public CoverFlow(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each constructor must set the flag itself, since they do not chain.
        this.setStaticTransformationsEnabled(true);
    }

    public CoverFlow(final Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setStaticTransformationsEnabled(true);
    }

    /**
     * Transform the Image Bitmap by the Angle passed
     *
     * @param imageView ImageView the ImageView whose bitmap we want to rotate
     * @param t         transformation
     */
    private void transformChild(ImageView imageView, Transformation t, int rotationAngle) {
        // Save the camera
        this.camera.save();
        // Get the matrix
        Matrix imageMatrix = t.getMatrix();
        // Get height and width of child
        int height = imageView.getLayoutParams().height;
        // Layout params must hold pixel sizes; MATCH_PARENT and WRAP_CONTENT are negative
        // constants and would move the pivot used below.
        int width = imageView.getLayoutParams().width;
        // Calculate the angle
        int rotation = Math.abs(rotationAngle);
        // Translate the image along the z axis
        this.camera.translate(0.0f, 0.0f, 100.0f);

        // As the angle of the view gets less, zoom in
        if (rotation < this.maxRotationAngle) {
            // Net z after the +100 push: 0 at 0°, 30 at 20°, 60 at 40°, and 100 from the limit on,
            // so the centre child looks largest.
            float zoomAmount = (float) (this.maxZoom + (rotation * 1.5));
            this.camera.translate(0.0f, 0.0f, zoomAmount);
        }

        // Rotate the about the Y axis
        this.camera.rotateY(rotationAngle);
        // Apply camera
        this.camera.getMatrix(imageMatrix);
        // Translate back to origin
        imageMatrix.preTranslate(-(width / 2), -(height / 2));
        // Position correctly at centre of CoverFlow
        imageMatrix.postTranslate((width / 2), (height / 2));
        // Restore the camera
        this.camera.restore();
    }

    /**
     * Restores the 60 degree limit, which bounds both the tilt and the zoom cutoff.
     */
    public final void resetAngleLimit() {
        maxRotationAngle = 60;
    }

    @Override
    protected boolean getChildStaticTransformation(final View child, final Transformation t) {
        // Compared exactly with the cached centre; only a child centred to the pixel gets angle 0.
        final int childCenter = child.getLeft() + child.getWidth() / 2;
        final int childWidth = child.getWidth();
        int rotationAngle;

        // Reset the transformation
        t.clear();
        // Set transform type as matrix transform
        t.setTransformationType(Transformation.TYPE_MATRIX);

        // If View is at the Centre then showing it front on
        if (childCenter == this.mCoveflowCenter) {
            // Every child must be an ImageView, or this cast throws.
            this.transformChild((ImageView) child, t, 0);

        } else {
            // Calculate the angle of rotation given distance away from centre
            rotationAngle = (int) (((float) (this.mCoveflowCenter - childCenter) / childWidth) * this.maxRotationAngle);
            // Make sure the angle is not greater than maximum allowed
            if (Math.abs(rotationAngle) > this.maxRotationAngle) {
                // The angle is the distance in child widths times the limit, truncated toward
                // zero: centre 240, child centre 180, width 120 gives 30°. More than one width
                // away is clamped to ±60.
                rotationAngle = (rotationAngle < 0) ? -this.maxRotationAngle : this.maxRotationAngle;
            }
            // Transform the child
            this.transformChild((ImageView) child, t, rotationAngle);
        }

        // True makes the Gallery apply t when drawing this child.
        return true;
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // Get the center of the Coverflow
        this.mCoveflowCenter = (this.getWidth() - getPaddingLeft() - this.getPaddingRight()) / 2 + getPaddingLeft();
        // Centre is the left padding plus half the inner width: width 480 with paddings 10 and 20
        // gives 235.
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
