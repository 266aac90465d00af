package com.melvelor.zendesk.ui;

public final class ZendeskViewModelClassNames {
  // Fully qualified class name of the e-mail request view model.
  public static String viewModelClassName = "com.melvelor.zendesk.ui.ZendeskEmailRequestViewModel";
}
