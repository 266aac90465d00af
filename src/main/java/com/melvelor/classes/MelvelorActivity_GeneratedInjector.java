/*
 * Declares the single call through which the graph fills a MelvelorActivity's injected members.
 */
package com.melvelor.classes;

/**
 * What {@link BaseCompatActivity} asks of the graph.
 */
public interface MelvelorActivity_GeneratedInjector {
    void injectMelvelorActivity(MelvelorActivity melvelorActivity);
}
