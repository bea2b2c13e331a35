package unnamed;

import androidx.core.content.ContextCompat;

/**
 * AndroidX's ContextCompat (colours, permission checks) under the name the screens use.
 */
public class ColorResolver extends ContextCompat {
}
