package com.melvelor;

/**
 * The string is not checked by the compiler, so renaming or moving MainViewModel means updating
 * it.
 */
public final class MainViewModelNames {
  /**
   * Fully qualified name of the main view model class.
   */
  public static String mainViewModelClassName = "com.melvelor.MainViewModel";
}
