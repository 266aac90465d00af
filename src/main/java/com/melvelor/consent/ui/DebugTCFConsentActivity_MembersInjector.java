/*
 * Static setters that each assign one injectable field of a DebugTCFConsentActivity by plain
 * assignment, with no null checks, so a null argument leaves that field null.
 */
package com.melvelor.consent.ui;

import com.melvelor.consent.data.ConsentManager;
import com.melvelor.consent.data.ConsentSettings;
import com.melvelor.consent.data.IABTCFConsentRepository;
import com.melvelor.consent.data.acstring.ACStringDecoder;

import app.consent.TcStringDecoder;

import dagger.MembersInjector;

public abstract class DebugTCFConsentActivity_MembersInjector implements MembersInjector {

    /**
     * Each setter touches only its own field, so the five fields can be filled in any order.
     */
    public static void injectAcStringDecoder(DebugTCFConsentActivity instance, ACStringDecoder acStringDecoder) {
        instance.acStringDecoder = acStringDecoder;
    }

    /**
     * The ConsentManager argument is stored in the field named consentPrefs, not in one named
     * after its type.
     */
    public static void injectConsentPrefs(DebugTCFConsentActivity instance, ConsentManager consentPrefs) {
        instance.consentPrefs = consentPrefs;
    }

    public static void injectConsentRepository(DebugTCFConsentActivity instance, IABTCFConsentRepository iABTCFConsentRepository) {
        instance.consentRepository = iABTCFConsentRepository;
    }

    public static void injectConsentSettings(DebugTCFConsentActivity instance, ConsentSettings consentSettings) {
        instance.consentSettings = consentSettings;
    }

    public static void injectTcStringDecoder(DebugTCFConsentActivity instance, TcStringDecoder tcStringDecoder) {
        instance.tcStringDecoder = tcStringDecoder;
    }
}
