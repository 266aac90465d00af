/*
 * Creates two processor objects once, at construction, passing the first into the second's
 * constructor. Both are exposed through getters typed as a_2.
 */
package app.omid;

import com.iab.omid.library.vungle.processor.b_2;
import com.iab.omid.library.vungle.processor.c_2;

public class OmidProcessors {

    private final c_2 sessionProcessor;
    private final b_2 adapterProcessor;

    public OmidProcessors()
    {
        sessionProcessor = new c_2();
        adapterProcessor = new b_2(sessionProcessor);
    }

    public com.iab.omid.library.vungle.processor.a_2 getAdapterProcessor() {
        return adapterProcessor;
    }

    public com.iab.omid.library.vungle.processor.a_2 getSessionProcessor() {
        return sessionProcessor;
    }
}
