/*
 * Lets the dependency graph inject DefaultBottomNavigationBar instances.
 */
package com.melvelor.navigation;

public interface BottomNavigationBarComponent {
    void injectDefaultBottomNavigationBar(DefaultBottomNavigationBar bottomNavigationBar);
}
