package com.melvelor.profile.edit.fields;

/**
 * Must match the view model's fully qualified class name exactly.
 */
public final class EditRelationshipTypeViewModelRef {
    // Class-name key under which the view model is registered
    public static String className = "com.melvelor.profile.edit.fields.EditRelationshipTypeViewModel";
}
