/*
 * Responds to a failed breadcrumb-handler registration by passing one fixed message to e_2.f().b.
 */
package app.crashlytics;

import com.google.firebase.crashlytics.internal.e_2;

public class CrashlyticsBreadcrumbHandler implements BreadcrumbListener {
    @Override
    public void onRegistrationFailed(BreadcrumbEventHandler handler) {
        e_2.f().b("Could not register handler for breadcrumbs events.");
    }
}
