/*
 * Wraps a layout whose root is itself the ProgressBar. bind casts the root and stores it as both
 * the root and progressBar, so both refer to one view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ProgressBarBinding implements ViewBinding {
    @NonNull
    private final ProgressBar rootBar;

    @NonNull
    public final ProgressBar progressBar;

    private ProgressBarBinding(@NonNull ProgressBar rootBar, @NonNull ProgressBar progressBar) {
        this.rootBar = rootBar;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ProgressBar getRoot() {
        return rootBar;
    }

    @NonNull
    public static ProgressBarBinding bind(@NonNull View rootView) {
        // A cast of null succeeds in Java. This check is what keeps the non-null fields from
        // holding null, failing instead with "rootView" as the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        ProgressBar root = (ProgressBar) rootView;
        return new ProgressBarBinding(root, root);
    }
}
