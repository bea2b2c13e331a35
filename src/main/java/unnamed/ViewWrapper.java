/*
 * Constructors take a View, parent id and optional label, and keep none.
 */
package unnamed;

import android.view.View;

public final class ViewWrapper {

  public ViewWrapper(View view, int parentId) {
    this(view, parentId, null);
  }

  public ViewWrapper(View view, int parentId, String label) {

  }
}
