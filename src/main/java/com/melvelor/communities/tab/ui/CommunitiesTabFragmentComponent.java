/*
 * Declares the injection entry point that fills in the communities tab fragment's fields.
 */
package com.melvelor.communities.tab.ui;

/** Writes the fields of the communities tab; the app's component implements it. */
public interface CommunitiesTabFragmentComponent {
    void injectCommunitiesTabFragment(CommunitiesTabFragment communitiesTabFragment);
}
