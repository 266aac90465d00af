/*
 * Assigns the AdLogic field of a BaseAdController after construction. The private constructor
 * keeps the class a holder of this one static method.
 */
package com.melvelor.ads.core.cache;

import com.melvelor.ads.logic.AdLogic;

/** Writes the controller's package-private injected field, as Dagger's members injector would. */
public final class BaseAdController_MembersInjector {
    private BaseAdController_MembersInjector() {
    }

    public static void injectAdLogic(BaseAdController instance, AdLogic adLogic) {
        instance.adLogic = adLogic;
    }
}
