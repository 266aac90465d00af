/*
 * Adapts the platform ActionMode.Callback2 to an ActionModeDelegate. Each framework callback
 * forwards to the delegate, and any boolean the delegate returns goes straight back to the
 * framework. onGetContentRect converts the delegate's Compose Rect, which holds floats, into the
 * platform's integer Rect.
 */
package app.actionmode;

import android.graphics.Rect;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public final class ActionModeCallbackAdapter extends ActionMode.Callback2 {
    private final ActionModeDelegate delegate;

    public ActionModeCallbackAdapter(ActionModeDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        return delegate.onItemClicked(actionMode, menuItem);
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        return delegate.onCreate(actionMode, menu);
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // The ActionMode argument is dropped here, because the delegate's onDestroy takes no
        // arguments.
        delegate.onDestroy();
    }

    @Override
    public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
        androidx.compose.ui.geometry.Rect contentRect = delegate.getContentRect();
        // getContentRect is still called when outRect is null; only the copy is skipped.
        if (outRect != null) {
            // Casting to int truncates toward zero rather than rounding, so a left of 10.7 becomes
            // 10 and a right of 99.9 becomes 99.
            outRect.set(
                    (int)contentRect.getLeft(),
                    (int)contentRect.getTop(),
                    (int)contentRect.getRight(),
                    (int)contentRect.getBottom()
            );
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return delegate.onPrepare(actionMode, menu);
    }
}
