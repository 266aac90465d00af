/*
 * Acts as a no-argument callback that returns one header child view per lookupId. It searches
 * either the header itself or a separately held view. Selectors 1, 5, 6 and 8 read the header
 * field r and search inside that view, so r must be non-null first; otherwise RuntimeChecks is
 * called with the name inflatedStubView. The other selectors search the header directly, and any
 * value from 10 up, or below 0, returns the title. Each call repeats the lookup rather than
 * caching it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;

import com.google.android.material.tabs.TabLayout;
import com.pinkapp.R;
import com.usercentrics.sdk.ui.components.UCImageView;
import com.usercentrics.sdk.ui.components.UCTextView;
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader;

/* Lazily resolves one view of the second layer header, chosen by lookupId. */
public final class HeaderViewLookup extends LambdaBase implements ClickCallback {
    public final byte lookupId;
    public final UCSecondLayerHeader header;

    public HeaderViewLookup(UCSecondLayerHeader uCSecondLayerHeader, byte lookupId) {
        super(0);
        this.lookupId = lookupId;
        this.header = uCSecondLayerHeader;
    }

    @Override
    public final Object invoke() {
        switch (this.lookupId) {
            case 0:
                // Looked up on the header, not on r, so this selector works before r is set.
                return (ViewStub) this.header.findViewById(R.id.ucHeaderStub);
            case 1:
                View view = this.header.r;
                // throw null only runs if the RuntimeChecks call returns, and then raises a
                // NullPointerException.
                if (view == null) {
                    RuntimeChecks.throwUninitializedProperty("inflatedStubView");
                    throw null;
                }
                return (UCImageView) view.findViewById(R.id.ucHeaderBackButton);
            case 2:
                return (UCImageView) this.header.findViewById(R.id.ucHeaderCloseButton);
            case 3:
                // No cast is applied, so callers get a plain View.
                return this.header.findViewById(R.id.ucHeaderContentDivider);
            case 4:
                return (UCTextView) this.header.findViewById(R.id.ucHeaderDescription);
            case 5:
                View view2 = this.header.r;
                if (view2 == null) {
                    RuntimeChecks.throwUninitializedProperty("inflatedStubView");
                    throw null;
                }
                return (UCImageView) view2.findViewById(R.id.ucHeaderLanguageIcon);
            case 6:
                View view3 = this.header.r;
                if (view3 == null) {
                    RuntimeChecks.throwUninitializedProperty("inflatedStubView");
                    throw null;
                }
                return (ProgressBar) view3.findViewById(R.id.ucHeaderLanguageLoading);
            case 7:
                return (ViewGroup) this.header.findViewById(R.id.ucHeaderLinks);
            case 8:
                View view4 = this.header.r;
                if (view4 == null) {
                    RuntimeChecks.throwUninitializedProperty("inflatedStubView");
                    throw null;
                }
                return (UCImageView) view4.findViewById(R.id.ucHeaderLogo);
            case 9:
                return (TabLayout) this.header.findViewById(R.id.ucHeaderTabLayout);
            // Any lookupId without a case, negatives included, returns the title view.
            default:
                return (UCTextView) this.header.findViewById(R.id.ucHeaderTitle);
        }
    }
}
