/*
 * Converts strings from deep links into profile data. A field parameter becomes a ProfileFieldType
 * through a fixed, case-sensitive table, and a URI's redirect query parameter is returned only
 * when it begins with pinkapp. The public functions only delegate to the private ones.
 */
package com.melvelor.uri;

import android.net.Uri;

import com.melvelor.profile.data.ProfileFieldType;

import kotlin.text.StringsKt;

import timber.log.Timber;

public abstract class ProfileFieldUrisKt {
    public static final ProfileFieldType parseProfileFieldType(String field) {
        return toProfileFieldType(field);
    }

    public static final String getPinkAppRedirect(Uri uri) {
        return extractPinkAppRedirect(uri);
    }

    private static final ProfileFieldType toProfileFieldType(String field) {
        // A Java string switch matches exact text, so AboutMe falls to the default, and a null
        // field throws NullPointerException before any case is tried. Some keys differ from the
        // enum names, such as size giving HEIGHT and languages giving LANGUAGE.
        switch (field) {
            case "aboutMe":
                return ProfileFieldType.ABOUT;
            case "birthday":
                return ProfileFieldType.BIRTHDAY;
            case "bodyType":
                return ProfileFieldType.BODY_TYPE;
            case "children":
                return ProfileFieldType.CHILDREN;
            case "diet":
                return ProfileFieldType.DIET;
            case "drinker":
                return ProfileFieldType.DRINKER;
            case "drugs":
                return ProfileFieldType.DRUGS;
            case "education":
                return ProfileFieldType.EDUCATION;
            case "ethnicity":
                return ProfileFieldType.ETHNICITY;
            case "hometown":
                return ProfileFieldType.HOMETOWN;
            case "job":
                return ProfileFieldType.JOB;
            case "languages":
                return ProfileFieldType.LANGUAGE;
            case "lookingFor":
                return ProfileFieldType.LOOKING_FOR;
            case "music":
                return ProfileFieldType.MUSIC;
            case "nationality":
                return ProfileFieldType.NATIONALITY;
            case "partying":
                return ProfileFieldType.PARTYING;
            case "personality":
                return ProfileFieldType.PERSONALITY;
            case "pets":
                return ProfileFieldType.PETS;
            case "politics":
                return ProfileFieldType.POLITICS;
            case "relationshipSearch":
                return ProfileFieldType.RELATIONSHIP_SEARCH;
            case "relationshipStatus":
                return ProfileFieldType.RELATIONSHIP_STATUS;
            case "relationshipType":
                return ProfileFieldType.RELATIONSHIP_TYPE;
            case "religion":
                return ProfileFieldType.RELIGION;
            case "size":
                return ProfileFieldType.HEIGHT;
            case "smoker":
                return ProfileFieldType.SMOKER;
            case "sports":
                return ProfileFieldType.SPORTS;
            case "tattoos":
                return ProfileFieldType.TATTOOS;
            case "username":
                return ProfileFieldType.USERNAME;
            default:
                // Unknown fields are logged at debug level with an exception carrying the stack
                // trace, then mapped to UNKNOWN rather than failing the caller.
                Timber.d(new IllegalStateException("Unsupported field parameter:" + field));
                return ProfileFieldType.UNKNOWN;
        }
    }

    private static final String extractPinkAppRedirect(Uri uri) {
        // getQueryParameter gives the decoded value of the first redirect parameter, or null when
        // there is none.
        String redirectParam = uri.getQueryParameter("redirect");
        if (redirectParam == null) {
            return null;
        }
        if (StringsKt.startsWith(redirectParam, "pinkapp", false)) {
            return redirectParam;
        }
        return null;
    }
}
