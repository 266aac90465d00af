/*
 * Serves as a no-argument callback whose result depends on lookupId. Selector 0 reloads the dialog
 * and returns the unit value, selectors 1 to 7 each look up one named child view, and any other
 * value looks up the try-again button. Every call runs findViewById again, so a caller that wants
 * one lookup has to keep the returned view itself.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pinkapp.R;
import com.usercentrics.sdk.ui.components.UCImageView;
import com.usercentrics.sdk.ui.components.UCTextView;

/* Lazily resolves one view of the cookie dialog (or reloads it), chosen by lookupId. */
public final class CookieDialogViewLookup extends LambdaBase implements ClickCallback {
    public final byte lookupId;
    public final CookieDialogView dialogView;

    public CookieDialogViewLookup(CookieDialogView cookieDialogView, byte lookupId) {
        super(0);
        this.lookupId = lookupId;
        this.dialogView = cookieDialogView;
    }

    @Override
    public final Object invoke() {
        byte id = this.lookupId;
        CookieDialogView cookieDialogView = this.dialogView;
        switch (id) {
            case 0:
                cookieDialogView.reload();
                // Only this branch has a side effect. It returns UnitResult.INSTANCE because
                // invoke must return an Object.
                return UnitResult.INSTANCE;
            case 1:
                // findViewById returns null when the id is not in the dialog's hierarchy, and the
                // cast passes that null through.
                return (UCImageView) cookieDialogView.findViewById(R.id.ucCookieDialogClose);
            case 2:
                return (RecyclerView) cookieDialogView.findViewById(R.id.ucCookieDialogList);
            case 3:
                return (UCTextView) cookieDialogView.findViewById(R.id.ucCookieDialogTitle);
            case 4:
                return (LinearLayout) cookieDialogView.findViewById(R.id.ucCookieLoadingBox);
            case 5:
                return (UCTextView) cookieDialogView.findViewById(R.id.ucCookieLoadingText);
            case 6:
                return (LinearLayout) cookieDialogView.findViewById(R.id.ucCookieRetryBox);
            case 7:
                return (UCTextView) cookieDialogView.findViewById(R.id.ucCookieRetryMessage);
            default:
                return (UCTextView) cookieDialogView.findViewById(R.id.ucCookieTryAgainBtn);
        }
    }
}
