/*
 * Spline-driven view rotation; RotationAnimation ignores the plain hook and sets rotation to the
 * spline value at delta plus the vector's angle.
 */
package unnamed;

import android.view.View;
import androidx.constraintlayout.core.motion.utils.SplineSet;

public abstract class RotationMotion extends SplineSet {

    public abstract void applyRotation(View view, float delta);

    public static class RotationAnimation extends RotationMotion {

        @Override
        public void applyRotation(View view, float delta) {
            // Do nothing
        }

        public void applyRotationFromVector(View view, float delta, double vectorX, double vectorY) {
            // Example: vector (0, 1) gives atan2 of 90°, so a spline value of 10 yields a rotation
            // of 100.
            view.setRotation(get(delta)
                + (float) Math.toDegrees(Math.atan2(vectorY, vectorX)));
        }
    }
}
