/*
 * Base dialog that gives subclasses their hosting activity as a FragmentActivity.
 */
package unnamed;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the reader's dialogs.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * The activity that shows this dialog.
     */
    public FragmentActivity getHostActivity() {
        // Null while the dialog is not attached to an activity.
        return getActivity();
    }
}
