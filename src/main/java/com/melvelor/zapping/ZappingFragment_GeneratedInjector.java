/*
 * Its single method receives the tab, whose lateinit fields must be set before onCreateView.
 */
package com.melvelor.zapping;

/** Writes the fields of the zapping tab; the app's component implements it. */
public interface ZappingFragment_GeneratedInjector {
    void injectZappingFragment(ZappingFragment zappingFragment);
}
