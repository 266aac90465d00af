/*
 * Binds PushTokenProvider to an FcmPushTokenProvider that wraps FirebaseMessaging, which Dagger
 * gets from provideFirebaseMessaging.
 */
package pushmessages.di

import com.google.firebase.messaging.FirebaseMessaging
import com.melvelor.pushmessages.token.PushTokenProvider
import dagger.Module
import dagger.Provides
import push.fcm.FcmPushTokenProvider

@Module
class PushMessagingModule {
    @Provides
    fun providePushTokenProviderFromMessaging(firebaseMessaging: FirebaseMessaging): PushTokenProvider {
        return FcmPushTokenProvider(firebaseMessaging)
    }

    /**
     * Not scoped, so it runs on each request, but getInstance hands back the shared default
     * instance.
     */
    @Provides
    fun provideFirebaseMessaging(): FirebaseMessaging {
        return FirebaseMessaging.getInstance()
    }
}
