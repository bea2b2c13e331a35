package unnamed;

import androidx.core.app.ActivityCompat;

/**
 * AndroidX's ActivityCompat (permission requests) under the name the screens use.
 */
public class PermissionCompat extends ActivityCompat {
}
