/*
 * Base login activity that builds a submenu of help and legal links and routes taps on it.
 * addLoginOptionsMenu creates a tinted submenu, fills it through addMenuItems and remembers the
 * parent menu. onMenuItemSelected then maps each item id to a web page, a screen or the support
 * request. Subclasses can change the terms and support targets by overriding openTermsPage and
 * openSupportRequest.
 */
package com.melvelor.login;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.core.content.ContextCompat;

import com.melvelor.ExtensionsKt;
import com.melvelor.R;
import com.melvelor.classes.MelvelorActivity;
import com.melvelor.debug.DebugMenuActivity;
import com.melvelor.zendesk.data.ZendeskReferrer;
import com.melvelor.zendesk.ui.ZendeskEmailRequestActivity;

public abstract class LoginMenuActivity extends MelvelorActivity {
    protected Menu menu;

    /**
     * All items share group 0 and order 1, so they appear in the order in which they are added.
     */
    protected void addMenuItems(Menu menu) {
        menu.add(0, 706, 1, R.string.forgot_password);
        menu.add(0, 700, 1, R.string.preferences_faq);
        menu.add(0, 705, 1, R.string.prefs_imprint);
        menu.add(0, 703, 1, R.string.prefs_terms);
        menu.add(0, 704, 1, R.string.prefs_privacy);
    }

    public SubMenu addLoginOptionsMenu(Menu menu, int i) {
        // The field keeps the parent menu passed in, not the submenu created below.
        this.menu = menu;
        SubMenu addSubMenu = menu.addSubMenu(0, 0, 1, getString(R.string.login_options));
        // The value 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, so the submenu's icon stays in the action
        // bar.
        addSubMenu.getItem().setShowAsAction(2);
        // mutate() gives this menu its own drawable state, so the color filter below does not tint
        // other users of the same icon resource.
        Drawable mutate = ContextCompat.getDrawable(this, R.drawable.ic_jr3_menu).mutate();
        mutate.setColorFilter(i, PorterDuff.Mode.SRC_ATOP);
        addSubMenu.getItem().setIcon(mutate);
        addMenuItems(addSubMenu);
        return addSubMenu;
    }

    protected void openTermsPage() {
        ExtensionsKt.openUrl(this, getString(R.string.url_page_terms));
    }

    public boolean onMenuItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The value -1 is Activity.RESULT_OK, so the caller sees the Up action as a normal
            // finish.
            setResult(-1);
            finish();
            return true;
        }
        int itemId = menuItem.getItemId();
        // Id 700 (FAQ) skips the switch and opens the support request below; ids 703 to 707 are
        // handled inside the switch, and any other id returns false so the item stays unhandled
        // here.
        if (itemId != 700) {
            switch (itemId) {
                case 703:
                    openTermsPage();
                    return true;
                case 704:
                    ExtensionsKt.openUrl(this, getString(R.string.url_page_privacy));
                    return true;
                case 705:
                    ExtensionsKt.openUrl(this, getString(R.string.url_page_imprint));
                    return true;
                case 706:
                    ForgotPassword.start(this);
                    return true;
                case 707:
                    DebugMenuActivity.start(this);
                    return true;
                default:
                    return false;
            }
        }
        openSupportRequest();
        return true;
    }

    protected void openSupportRequest() {
        ZendeskEmailRequestActivity.start(this, "", null, ZendeskReferrer.LOGIN);
    }
}
