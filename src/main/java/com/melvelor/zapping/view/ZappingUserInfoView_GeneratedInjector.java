/*
 * Entry point through which Hilt fills ZappingUserInfoView's injected members.
 */
package com.melvelor.zapping.view;

public interface ZappingUserInfoView_GeneratedInjector {
  void injectZappingUserInfoView(ZappingUserInfoView zappingUserInfoView);
}
