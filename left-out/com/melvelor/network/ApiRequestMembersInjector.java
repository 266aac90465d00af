/*
 * Writes Dagger-provided dependencies straight into the fields of an ApiRequest, with one static
 * method per field. Each method assigns its argument without checks and overwrites any earlier
 * value. Because the assignments reach the fields directly, those fields must stay visible to this
 * package, and renaming or hiding one breaks the matching method.
 */
package com.melvelor.network;

import com.melvelor.auth.AuthManager;
import com.melvelor.auth.OAuth;
import com.melvelor.data.serialization.MelvelorJson;
import com.melvelor.deviceid.DeviceIdRepository;

import dagger.MembersInjector;

public abstract class ApiRequestMembersInjector implements MembersInjector<ApiRequest> {
    public static void injectAuthManager(ApiRequest instance, AuthManager authManager) {
        instance.authManager = authManager;
    }

    public static void injectDeviceIdRepository(ApiRequest instance, DeviceIdRepository deviceIdRepository) {
        instance.deviceIdRepository = deviceIdRepository;
    }

    public static void injectEndpointRepository(ApiRequest instance, EndpointRepository endpointRepository) {
        instance.endpointRepository = endpointRepository;
    }

    public static void injectRequestTracker(ApiRequest instance, s2.a_2 requestTracker) {
        instance.requestTracker = requestTracker;
    }

    public static void injectRequestInterceptor(ApiRequest instance, RequestInterceptor requestInterceptor) {
        instance.requestInterceptor = requestInterceptor;
    }

    public static void injectMelvelorJson(ApiRequest instance, MelvelorJson melvelorJson) {
        instance.melvelorJson = melvelorJson;
    }

    public static void injectOAuth(ApiRequest instance, OAuth oAuth) {
        instance.oAuth = oAuth;
    }

    public static void injectRequestQueue(ApiRequest instance, RequestQueue requestQueue) {
        instance.requestQueue = requestQueue;
    }

    /**
     * The RequestSigner argument is stored in the field named networkMonitor, so the parameter
     * name follows the field rather than the type.
     */
    public static void injectNetworkMonitor(ApiRequest instance, RequestSigner networkMonitor) {
        instance.networkMonitor = networkMonitor;
    }

    /**
     * Likewise the AccountLockedSessionListener argument lands in requestFactory, so that field's
     * declared type must accept it.
     */
    public static void injectRequestFactory(ApiRequest instance, AccountLockedSessionListener requestFactory) {
        instance.requestFactory = requestFactory;
    }
}
