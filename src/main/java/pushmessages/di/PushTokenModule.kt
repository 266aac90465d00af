/*
 * Binds PushTokenProvider to whatever create returns on the injected PushTokenProvider.Factory.
 */
package pushmessages.di

import com.melvelor.pushmessages.token.PushTokenProvider
import dagger.Module
import dagger.Provides

@Module
class PushTokenModule {
    @Provides
    fun providePushTokenProviderFromFactory(factory: PushTokenProvider.Factory): PushTokenProvider {
        return factory.create()
    }
}
