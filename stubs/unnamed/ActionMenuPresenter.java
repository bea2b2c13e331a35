// Stand-in for appcompat's package-private ActionMenuPresenter: told of configuration changes.
package unnamed;

import android.content.res.Configuration;

public interface ActionMenuPresenter {
    void onConfigurationChanged(Configuration newConfig);
}
