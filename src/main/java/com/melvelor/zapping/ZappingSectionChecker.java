package com.melvelor.zapping;

import com.melvelor.messages.conversation.ui.main.ConversationState;
import com.melvelor.screenshot.AppSection;

public abstract class ZappingSectionChecker {

  /**
   * A null section is neither instance type, so it yields false.
   */
  public static final boolean isZappingSection(final AppSection appSection) {
    return isZappingSectionOrTab(appSection);
  }

  // True for the zapping section itself and for the zapping tab inside the community section.
  private static final boolean isZappingSectionOrTab(final AppSection appSection) {
    return appSection instanceof AppSection.Zapping ||
        (appSection instanceof AppSection.Community &&
            ((AppSection.Community) appSection).getCommunityTab() instanceof ConversationState.ConversationTab.ZappingTab);
  }
}
