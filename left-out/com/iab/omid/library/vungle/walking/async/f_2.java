/*
 * Follows the same path as e_2, with a change check first. doInBackground returns null when utils
 * c_2.v(d, b.a()) holds. Otherwise it passes d to b.a(d) and returns d.toString(). b then hands
 * any non-empty string to k().m(str, e) on each registry session whose j() is in c.
 */
package com.iab.omid.library.vungle.walking.async;

import android.text.TextUtils;

import com.iab.omid.library.vungle.adsession.g_2;

import java.util.Collection;
import java.util.HashSet;

import org.json.JSONObject;

public class f_2 extends a_2 {
    public f_2(b_2.b_3 stateProvider, HashSet viewSet, JSONObject state, long timestamp) {
        super(stateProvider, viewSet, state, timestamp);
    }

    private void e(String str) {
        com.iab.omid.library.vungle.internal.c_2 registry = com.iab.omid.library.vungle.internal.c_2.e();
        if (registry != null) {
            for (g_2 adSession : (Collection<g_2>) registry.c()) {
                if (c.contains(adSession.j())) {
                    adSession.k().m(str, e);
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
        // Nothing to publish when the state matches the stored one
        if (com.iab.omid.library.vungle.utils.c_2.v(d, this.b.a())) {
            return null;
        }
        this.b.a(d);
        return d.toString();
    }

    @Override
    protected void b(String str) {
        // TextUtils.isEmpty is true for both null and "", so the null that doInBackground returns
        // on a match reaches only super.b.
        if (!TextUtils.isEmpty(str)) {
            e(str);
        }
        super.b(str);
    }
}
