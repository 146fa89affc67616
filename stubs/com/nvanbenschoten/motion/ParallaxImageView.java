// Stand-in for com.nvanbenschoten.motion.ParallaxImageView of Motion (com.nvanbenschoten.motion:library), which no
// registry here serves. An ImageView that shows its image enlarged by the parallax intensity and, while the sensor
// listener is registered, shifts it against the device's tilt (from the rotation-vector sensor, relative to the
// attitude at registration), by up to the enlargement's margin.
package com.nvanbenschoten.motion;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ParallaxImageView extends ImageView implements SensorEventListener {
    private float parallaxIntensity = 1f;
    private float tiltSensitivity = 1f;
    private boolean scaledIntensities;
    private float xTilt;
    private float yTilt;
    private float[] baseOrientation;
    private SensorManager sensorManager;

    public ParallaxImageView(Context context) {
        this(context, null);
    }

    public ParallaxImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParallaxImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
    }

    /** Listens to the rotation-vector sensor, if the device has one. */
    public void registerSensorManager() {
        if (sensorManager != null) {
            return;
        }
        SensorManager manager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager != null ? manager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) : null;
        if (sensor == null) {
            return;
        }
        sensorManager = manager;
        baseOrientation = null;
        manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    /** Stops listening and puts the image back in the middle. */
    public void unregisterSensorManager() {
        if (sensorManager == null) {
            return;
        }
        sensorManager.unregisterListener(this);
        sensorManager = null;
        xTilt = 0f;
        yTilt = 0f;
        configureMatrix();
    }

    /** How strongly tilting moves the image: 1 moves it across its whole margin for a 90 degree tilt. */
    public void setTiltSensitivity(float sensitivity) {
        tiltSensitivity = sensitivity;
    }

    /** How much the image is enlarged to leave room for moving it; 1 means not at all. */
    public void setParallaxIntensity(float intensity) {
        parallaxIntensity = Math.max(1f, intensity);
        configureMatrix();
    }

    /** When true, both directions move by the same distance (the smaller margin) instead of each by its own. */
    public void setScaledIntensities(boolean scaledIntensities) {
        this.scaledIntensities = scaledIntensities;
        configureMatrix();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] rotation = new float[9];
        float[] orientation = new float[3];
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        SensorManager.getOrientation(rotation, orientation);
        if (baseOrientation == null) {
            baseOrientation = orientation;
            return;
        }
        float quarterTurn = (float) (Math.PI / 2);
        xTilt = clamp((orientation[2] - baseOrientation[2]) / quarterTurn * tiltSensitivity);
        yTilt = clamp((orientation[1] - baseOrientation[1]) / quarterTurn * tiltSensitivity);
        configureMatrix();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        configureMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        configureMatrix();
        return changed;
    }

    /** Centre-crop scaled by the intensity, moved by the tilt within the margin that leaves. */
    private void configureMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        float scale = Math.max(viewWidth / width, viewHeight / height) * parallaxIntensity;
        float xMargin = (width * scale - viewWidth) / 2f;
        float yMargin = (height * scale - viewHeight) / 2f;
        if (scaledIntensities) {
            float margin = Math.min(xMargin, yMargin);
            xMargin = margin;
            yMargin = margin;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - width * scale) / 2f + xTilt * xMargin,
                (viewHeight - height * scale) / 2f + yTilt * yMargin);
        setImageMatrix(matrix);
    }

    private static float clamp(float value) {
        return Math.max(-1f, Math.min(1f, value));
    }
}
