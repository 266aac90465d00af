/*
 * Declares the single call through which the graph fills a MelvelorBaseFragment's injected
 * members.
 */
package com.melvelor.classes;

/**
 * What {@link MelvelorFragmentBase} asks of the graph.
 */
public interface MelvelorBaseFragmentComponent {
    void injectMelvelorBaseFragment(MelvelorBaseFragment melvelorBaseFragment);
}
