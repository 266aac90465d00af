/*
 * Turns d into a string and sends it on: doInBackground returns d.toString(), and onPostExecute
 * casts that result to String and passes it to b. b then gives it to each matching session before
 * running the superclass b.
 */
package com.iab.omid.library.vungle.walking.async;

import com.iab.omid.library.vungle.adsession.g_2;

import java.util.Collection;
import java.util.HashSet;

import org.json.JSONObject;

public class e_2 extends a_2 {
    public e_2(b_2.b_3 stateProvider, HashSet viewSet, JSONObject state, long timestamp) {
        super(stateProvider, viewSet, state, timestamp);
    }

    private void e(String str) {
        com.iab.omid.library.vungle.internal.c_2 registry = com.iab.omid.library.vungle.internal.c_2.e();
        // If c_2.e() gives a null registry, no session is called, but super.b still runs
        // afterward.
        if (registry != null) {
            for (g_2 adSession : (Collection<g_2>) registry.c()) {
                if (c.contains(adSession.j())) {
                    adSession.k().h(str, e);
                }
            }
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        b((String) result);
    }

    @Override
    protected String doInBackground(Object... objArr) {
        return d.toString();
    }

    @Override
    protected void b(String str) {
        e(str);
        super.b(str);
    }
}
