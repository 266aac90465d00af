/*
 * Entry point through which Hilt fills ZappingPhotoViewPager's injected members.
 */
package com.melvelor.zapping.view.photopager;

public interface ZappingPhotoViewPager_GeneratedInjector {
  void injectZappingPhotoViewPager(ZappingPhotoViewPager zappingPhotoViewPager);
}
