/*
 * Extends ViewBase with an applyTransform method taking a float position and a View.
 */
package unnamed;

import android.view.View;

public class ViewTransition extends ViewBase {


    public void applyTransform(float position, View view) {
        throw new NullPointerException();
    }
}
