package com.melvelor.profile.edit.fields;

/**
 * Same value as EditLanguageViewModelRef; both name one class.
 */
public final class EditLanguageViewModelAltRef {
    // Class-name key under which the view model is registered
    public static String className = "com.melvelor.profile.edit.fields.EditLanguageViewModel";
}
