/*
 * Trackers read only the name and the parameter map, whose value type is left open.
 */
package com.melvelor.analytics.events;

import java.util.Map;

/** An event for the analytics trackers: its name and its parameters, if any. */
public interface AnalyticsEvent {
    String getName();

    Map<String, ?> getParameters();
}
