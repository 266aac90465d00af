/*
 * Builds the app's object graph by hand. Nearly every service is a lazy property that is created
 * on the first read and then shared, and each one is wired to others by reading their properties,
 * so declaration order matters only for the few eager fields. The inject methods copy these shared
 * objects, plus some made fresh per call, into the fields of the activities, fragments, views,
 * services and helpers that the Hilt-style interfaces hand over. The fragment, view and view-model
 * component builders all return this component or `viewModelFactories`, so every screen shares one
 * graph. Cyclic links, such as the url routing trio and the call router, are read inside lambdas,
 * so each object is built only when one is first used.
 */
package com.melvelor.di

import com.melvelor.communities.tab.ui.CommunitiesTabFragment
import com.melvelor.communities.tab.ui.CommunitiesTabFragmentComponent
import com.melvelor.communities.tab.ui.CommunitiesTabViewModel
import com.melvelor.communities.tab.ui.FriendActionsBottomSheet
import com.melvelor.communities.tab.ui.FriendActionsBottomSheetComponent
import com.melvelor.data.PreloadImageToMemory
import com.melvelor.match.GetMatchData
import com.melvelor.match.PreloadUserMatchImage
import com.melvelor.match.ShowMatch
import com.melvelor.zapping.ZappingFragment
import com.melvelor.zapping.ZappingFragmentMembersInjector
import com.melvelor.zapping.ZappingFragment_GeneratedInjector
import com.melvelor.zapping.ZappingViewModel
import com.melvelor.zapping.view.ZappingUserInfoView
import com.melvelor.zapping.view.ZappingUserInfoView_GeneratedInjector
import com.melvelor.zapping.view.photopager.ZappingPhotoViewPager
import com.melvelor.zapping.view.photopager.ZappingPhotoViewPager_GeneratedInjector
import platform.AndroidStringsProvider
import tracking.TrackingManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.melvelor.profile.edit.fields.AboutMeEditFragment
import com.melvelor.profile.edit.fields.EditAboutMeFragmentComponent
import com.melvelor.profile.edit.fields.EditAboutMeViewModel
import com.melvelor.profile.edit.fields.EditBirthdayFragment
import com.melvelor.profile.edit.fields.EditBirthdayFragmentComponent
import com.melvelor.profile.edit.fields.EditBirthdayViewModel
import com.melvelor.profile.edit.fields.EditHeightFragment
import com.melvelor.profile.edit.fields.EditHeightFragmentComponent
import com.melvelor.profile.edit.fields.EditLocationFragment
import com.melvelor.profile.edit.fields.EditLocationFragmentComponent
import com.melvelor.profile.edit.fields.EditLookingForFragment
import com.melvelor.profile.edit.fields.EditLookingForFragmentComponent
import com.melvelor.profile.edit.fields.EditLookingForViewModel
import com.melvelor.profile.edit.fields.EditProfileListFragment
import com.melvelor.profile.edit.fields.EditProfileListFragmentComponent
import com.melvelor.ProfileFieldsCacheProvider
import com.melvelor.ProfileFieldsRepositoryProvider
import com.melvelor.profile.data.ProfileFieldsApi
import com.melvelor.profile.edit.fields.EditHeightViewModel
import com.melvelor.profile.edit.fields.EditJobFragmentComponent
import com.melvelor.profile.edit.fields.EditProfileLauncher
import com.melvelor.profile.edit.fields.EditUsernameFragment
import com.melvelor.profile.edit.fields.EditUsernameFragmentComponent
import com.melvelor.profile.edit.fields.EditUsernameViewModel
import com.melvelor.profile.edit.fields.JobEditFragment
import com.melvelor.profile.edit.fields.JobEditViewModel
import com.melvelor.profile.edit.fields.ProfileEditDisclaimer
import com.melvelor.zapping.domain.ZappingGestureStateHolder
import com.melvelor.user.UserProfileUpdater
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import javax.inject.Provider
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import app.auth.deeplink.PendingDeepLink
import app.broadcast.BroadcastReceiverManagerImpl
import app.navigation.OpenUrlAction
import app.screenshot.ScreenshotDetector
import app.security.ScreenshotBlocker
import com.google.firebase.analytics.FirebaseAnalytics
import com.melvelor.ActivityLifecycleLogger
import com.melvelor.App
import com.melvelor.AppModule
import com.melvelor.AppSettingsProvider
import com.melvelor.EditProfileUriHandlerProvider
import com.melvelor.PhotoUriHandlerProvider
import com.melvelor.BroadcastReceiverManagerProvider
import com.melvelor.BuildFlavorProvider
import com.melvelor.CallApiProvider
import com.melvelor.CallUriHandlerProvider
import com.melvelor.EventBusProvider
import com.melvelor.FirebaseAnalyticsProvider
import com.melvelor.HideAccountApiProvider
import com.melvelor.ImageLoaderProvider
import com.melvelor.LaunchHandlerProvider
import com.melvelor.LocationPermissionManagerProvider
import com.melvelor.LocationPreferencesProvider
import com.melvelor.LocationUpdaterProvider
import com.melvelor.LogSnapshotProviderModule
import com.melvelor.MeComponentProvider
import com.melvelor.MeProvider
import com.melvelor.MelvelorClockProvider
import com.melvelor.MelvelorJsonProvider
import com.melvelor.MissingDataUriHandlerProvider
import com.melvelor.MqttMeUpdaterProvider
import com.melvelor.MqttTopicManagerProvider
import com.melvelor.NetworkApiProvider
import com.melvelor.NetworkResultProvider
import com.melvelor.NetworkStatusMonitorProvider
import com.melvelor.NotificationManagerProvider
import com.melvelor.OkHttpClientProvider
import com.melvelor.ProfileTabModelProvider
import com.melvelor.PublisherProvider
import com.melvelor.PushMessageApiProvider
import com.melvelor.PushNotificationChannelManagerProvider
import com.melvelor.PushTokenStorageProvider
import com.melvelor.PushinatorProvider
import com.melvelor.RateMqttEventListenerProvider
import com.melvelor.RxNetworkHelperProvider
import com.melvelor.SettingsUriHandlerProvider
import com.melvelor.ShopUriHandlerProvider
import com.melvelor.TelecomManagerProvider
import com.melvelor.UriRouterProvider
import com.melvelor.V2LoaderProvider
import com.melvelor.VipUriHandlerProvider
import com.melvelor.WebRtcAudioManagerProvider
import com.melvelor.WebRtcSessionManagerProvider
import com.melvelor.WorkManagerProvider
import com.melvelor.announcements.AnnouncementLoader
import com.melvelor.announcements.AnnouncementManager
import com.melvelor.auth.AccessTokenStore
import com.melvelor.auth.AuthManager
import com.melvelor.auth.OAuth
import com.melvelor.classes.ClassesRequest
import com.melvelor.classes.Publisher
import com.melvelor.clock.SystemMelvelorClock
import com.melvelor.dallefen.logic.ShouldShowDalleFen
import com.melvelor.handlers.LaunchHandler
import com.melvelor.handlers.nps.NpsView
import com.melvelor.handlers.nps.NpsViewComponent
import com.melvelor.handlers.nps.NpsViewModelFactory
import com.melvelor.home.HomeActivity
import com.melvelor.home.HomeActivityInjector
import com.melvelor.invitation.InvitationManager
import com.melvelor.location.LocationPermissionManager
import com.melvelor.location.LocationPreferences
import com.melvelor.location.LocationUpdater
import com.melvelor.navigation.BottomNavigationBarComponent
import com.melvelor.navigation.DefaultBottomNavigationBar
import com.melvelor.unseen.UnseenBroadcastReceiver
import com.melvelor.navigation.profiletab.ProfileTabViewModel
import com.melvelor.navigation.profiletab.model.ProfileTabCacheExpiry
import androidx.lifecycle.ViewModelProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.melvelor.unseen.UnseenManager
import com.melvelor.util.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import com.melvelor.classes.MelvelorActivity
import com.melvelor.classes.MelvelorActivity_GeneratedInjector
import com.melvelor.classes.MelvelorActivity_MembersInjector
import com.melvelor.classes.MelvelorBaseFragment
import com.melvelor.classes.MelvelorBaseFragmentComponent
import com.melvelor.classes.MelvelorBaseFragment_MembersInjector
import com.melvelor.data.serialization.MelvelorJson
import com.melvelor.deviceid.DeviceIdRepository
import com.melvelor.events.EventsManager
import com.melvelor.featureflags.data.FeatureFlagStore
import com.melvelor.me.Me
import com.melvelor.openUrl
import com.melvelor.ratingdialog.RatingDialogController
import com.melvelor.ratingdialog.RatingEventsManager
import com.melvelor.toast.data.RichToastRepository
import com.melvelor.toast.presentation.RichToastPopupHost
import com.melvelor.tracker.EventTracker
import com.melvelor.tracker.ScreenTracker
import com.melvelor.view.ShowMelvelorToast
import com.melvelor.network.AndroidInstallerProvider
import com.melvelor.network.CoroutineNetworkHelper
import com.melvelor.network.ApiRequest
import com.melvelor.network.EndpointRepository
import com.melvelor.network.NetworkApi
import com.melvelor.network.NetworkInterceptors
import com.melvelor.network.RequestSigner
import com.melvelor.network.RxNetworkHelper
import com.melvelor.network.callback.ErrorResponseParser
import com.melvelor.upload.ResizePicture
import com.melvelor.AppLifecycleManager
import com.melvelor.sessionstate.SessionManager
import com.melvelor.sessionstate.SessionStateListener
import com.melvelor.sessionstate.SessionStateListener_MembersInjector
import com.melvelor.v2.V2Loader
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import prefs.PreferencesProvider
import android.os.Build
import app.consent.TcStringDecoder
import app.logging.EventLog
import app.logging.EventLogger
import com.melvelor.SessionListenersRegistrar
import com.melvelor.ads.appsflyer.AppsFlyerSessionHandler
import com.melvelor.ads.core.consent.validator.TorroFen
import com.melvelor.boost.api.logic.BoostStateSessionManager
import com.melvelor.call.CallMqttEventsManager
import com.melvelor.call.CallStateManager
import com.melvelor.call.IncomingCallEventListener
import com.melvelor.classes.advertiserid.AdvertiserIdWithConsent
import com.melvelor.communities.tab.data.CommunitiesTabRepository
import com.melvelor.consent.data.IABTCFConsentRepository
import com.melvelor.dallefen.logic.DalleFenSessionListener
import com.melvelor.emoji.EmojiDetector
import com.melvelor.EmojiDataSourceProvider
import com.melvelor.emoji.data.EmojiDataLoader
import com.melvelor.emoji.data.LocalJsonEmojiDataSource
import com.melvelor.emoji.keyboard.EmojiAdapterItemMapper
import com.melvelor.emoji.keyboard.EmojiKeyboardBottomSheetFragment
import com.melvelor.emoji.keyboard.EmojiKeyboardComponent
import com.melvelor.emoji.keyboard.EmojiKeyboardViewModel
import com.melvelor.featureflags.logic.ClearFeatureFlagsOnLogout
import com.melvelor.lifecycle.AppActive
import com.melvelor.logging.snapshot.provider.AppSnapshotProvider
import com.melvelor.me.MqttMeUpdater
import com.melvelor.messages.conversation.persistence.UnsentMessageCache
import com.melvelor.metadata.DeviceMetadataProvider
import com.melvelor.metadata.DeviceMetadataSessionListener
import com.melvelor.mqtt.client.MQTTApi
import com.melvelor.mqtt.client.MQTTClient
import com.melvelor.mqtt.client.MQTTLifecycleManager
import com.melvelor.mqtt.client.MqttRxClientFactory
import com.melvelor.mqtt.client.topic.MQTTTopicManager
import com.melvelor.mqtt.parser.Pushinator
import com.melvelor.mqtt.client.topic.CurrentUserMQTTTopic
import com.melvelor.network.AccountLockedSessionListener
import com.melvelor.payment.PurchaseManager
import com.melvelor.profile.logic.RefreshOwnUserOnProfileFilledSessionListener
import androidx.core.app.NotificationManagerCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.FirebaseApp
import com.melvelor.pushmessages.DispatchPushMessage
import com.melvelor.pushmessages.PushMessageApi
import com.melvelor.pushmessages.PushMessageHandler
import com.melvelor.pushmessages.PushMessageTracker
import com.melvelor.pushmessages.PushNotificationChannelManager
import com.melvelor.pushmessages.PushTokenManager
import com.melvelor.pushmessages.PushTokenStorage
import push.fcm.UnavailablePushTokenProvider
import pushmessages.di.PushMessagingModule
import pushmessages.di.PushTokenModule
import com.melvelor.pushmessages.permissions.NotificationsPermissionRequestCache
import com.melvelor.ratingdialog.RateMqttEventListener
import com.melvelor.security.root.logic.RootChecker
import com.melvelor.security.root.logic.RootedDeviceChecker
import com.melvelor.signup.notificationservices.logic.SignUpNotificationServicesRegistrar
import com.melvelor.uri.UriMqttListener
import com.melvelor.uri.AbuseAdmonitionUriHandler
import com.melvelor.uri.ActivityUriHandler
import com.melvelor.uri.AiProfileUriHandler
import com.melvelor.uri.BoostUriHandler
import com.melvelor.uri.CommunitiesUriHandler
import com.melvelor.uri.ConsentUriHandler
import com.melvelor.ChatUriHandlerProvider
import com.melvelor.messages.conversation.logic.ConversationStarter
import com.melvelor.messages.conversation.ui.chat.ChatFragment
import com.melvelor.messages.conversation.realtime.RealtimeConversationPushinatorUpdater
import com.melvelor.messages.conversation.logic.ArchiveConversationAction
import com.melvelor.messages.conversation.logic.ConversationUserAction
import app.messages.conversation.UserReferrerActions
import com.melvelor.messages.conversation.logic.DeleteConversationAction
import com.melvelor.messages.conversation.logic.UnarchiveConversationAction
import com.melvelor.messages.conversation.ui.bottomsheet.ConversationPartnerMenuSheetComponent
import com.melvelor.messages.conversation.notificationsettings.ShouldShowNotificationSettingsPrompt
import com.melvelor.messages.conversation.ui.notification.NotificationsPromptBottomSheetFragment
import com.melvelor.messages.conversation.ui.notification.NotificationsPromptComponent
import com.melvelor.messages.conversation.ui.bottomsheet.ConversationPartnerMenuSheetFragment
import com.melvelor.messages.conversation.ui.chat.ChatFragmentComponent
import com.melvelor.messages.conversation.ui.adapter.ConversationAdapterItemsFactory
import com.melvelor.messages.conversation.ui.adapter.EmojiTextSizeProvider
import com.melvelor.messages.conversation.ui.reactions.MessageReactionsBottomSheetFragment
import com.melvelor.messages.conversation.ui.reactions.MessageReactionsComponent
import d3.D3Client
import com.melvelor.messages.overview.InboxStateHolder
import com.melvelor.messages.overview.MessagesOverviewFragment
import com.melvelor.messages.overview.MessagesOverviewFragmentInjector
import com.melvelor.gif.tenor.data.DefaultTenorGifRepository
import com.melvelor.gif.tenor.data.api.MelvelorProxyTenorApi
import com.melvelor.gif.tenor.ui.TenorGifPickerBottomSheet
import com.melvelor.gif.tenor.ui.TenorGifPickerComponent
import com.melvelor.messages.groups.create.CreateGroupChatActivity
import com.melvelor.messages.groups.create.CreateGroupChatActivityInjector
import com.melvelor.messages.groups.participant.ui.ManageGroupParticipantBottomSheet
import com.melvelor.messages.groups.participant.ui.ManageGroupParticipantBottomSheetInjector
import com.melvelor.messages.overview.MessagesArchiveFragment
import com.melvelor.messages.overview.MessagesArchiveFragmentInjector
import com.melvelor.messages.overview.MessagesArchiveViewModel
import com.melvelor.messages.overview.MessagesFolderViewModel
import com.melvelor.messages.overview.mqtt.MessagesOverviewPushinatorListener
import com.melvelor.messages.overview.datasource.MessagesDataSource
import com.melvelor.uri.DebugUriHandler
import com.melvelor.uri.DialogUriHandler
import com.melvelor.uri.EditProfileUriHandler
import com.melvelor.uri.FillProfileUriHandler
import com.melvelor.uri.FilterUriHandler
import com.melvelor.filter.FilterViewModel
import com.melvelor.settings.SettingsTogglesViewModel
import com.melvelor.missingdata.MissingDataFragment
import com.melvelor.missingdata.MissingDataFragmentInjector
import com.melvelor.password.changepassword.viewmodel.ChangePasswordViewModel
import com.melvelor.password.resetpassword.ui.ResetPasswordActivity
import com.melvelor.password.resetpassword.ui.ResetPasswordActivityComponent
import com.melvelor.settings.hide.api.HideAccountApi
import com.melvelor.settings.hide.logic.HideAccountViewModel
import com.melvelor.settings.list.api.FetchFollowUsLinks
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import platform.StringsProvider
import com.melvelor.uri.HomeLinkUriHandler
import com.melvelor.uri.HomeUriHandler
import com.melvelor.uri.InvitationUriHandler
import com.melvelor.uri.LiveScreenUriHandler
import com.melvelor.uri.LoginUriHandler
import com.melvelor.uri.MeUriHandler
import com.melvelor.uri.MissingDataUriHandler
import com.melvelor.uri.OpenUrlUriHandler
import com.melvelor.uri.PermissionsUriHandler
import com.melvelor.uri.PhotoAdmonitionUriHandler
import com.melvelor.uri.PhotoDeclinedUriHandler
import com.melvelor.uri.PhotoSelectUriHandler
import com.melvelor.uri.ProfileMenuUriHandler
import com.melvelor.uri.ProfileScoreUriHandler
import com.melvelor.uri.ProfileUriHandler
import com.melvelor.uri.ReportProfileUriHandler
import com.melvelor.uri.SettingsUriHandler
import com.melvelor.uri.SignupUriHandler
import com.melvelor.auth.AuthSessionManager
import com.melvelor.auth.GoogleSignUpActivity
import com.melvelor.signup.SignUpFlowEmailFragment
import com.melvelor.signup.SignUpFlowEmailFragmentEntryPoint
import com.melvelor.signup.SignUpFlowGenderFragment
import com.melvelor.signup.SignUpFlowGenderFragmentEntryPoint
import com.melvelor.signup.SignUpFlowGenericDataFragment
import com.melvelor.signup.SignUpFlowGenericDataFragmentEntryPoint
import com.melvelor.signup.SignUpFlowNameFragment
import com.melvelor.signup.SignUpFlowNameFragmentEntryPoint
import com.melvelor.signup.SignUpFlowRelationshipFragment
import com.melvelor.signup.SignUpFlowRelationshipFragmentEntryPoint
import com.melvelor.signup.SignUpRepository
import com.melvelor.signup.brandprivacy.ui.SignUpBrandPrivacyFragment
import com.melvelor.signup.brandprivacy.ui.SignUpBrandPrivacyFragmentEntryPoint
import com.melvelor.signup.notificationservices.logic.NotificationServicesStore
import com.melvelor.signup.notificationservices.ui.SignUpFlowNotificationServicesFragment
import com.melvelor.signup.notificationservices.ui.SignUpFlowNotificationServicesFragmentComponent
import com.melvelor.signup.photo.ui.SignUpFlowPhotoFragment
import com.melvelor.signup.photo.ui.SignUpFlowPhotoFragmentComponent
import com.melvelor.signup.sensitiveinfo.ui.SignUpSensitiveInfoConsentFragment
import com.melvelor.signup.sensitiveinfo.ui.SignUpSensitiveInfoConsentFragmentComponent
import com.melvelor.uri.SlideshowUriHandler
import com.melvelor.uri.SocialFollowUriHandler
import com.melvelor.uri.UriRouter
import com.melvelor.uri.UserListUriHandler
import com.melvelor.uri.VerificationUriHandler
import com.melvelor.verification.info.VerificationInfoActivity
import com.melvelor.verification.info.VerificationInfoActivity_GeneratedInjector
import com.melvelor.videoverification.ui.VideoVerificationActivity
import com.melvelor.videoverification.ui.VideoVerificationActivity_GeneratedInjector
import com.melvelor.videoverification.logic.VideoVerificationSnapshotProvider
import com.melvelor.videoverification.ui.VideoVerificationCloseBottomSheet
import com.melvelor.videoverification.ui.VideoVerificationCloseBottomSheet_GeneratedInjector
import com.melvelor.videoverification.ui.VideoVerificationDetailsBottomSheet
import com.melvelor.videoverification.ui.VideoVerificationDetailsBottomSheet_GeneratedInjector
import com.melvelor.videoverification.ui.VideoVerificationViewModel
import com.melvelor.uri.VipUriHandler
import com.melvelor.uri.VisitsUriHandler
import com.melvelor.uri.WelcomeUriHandler
import com.melvelor.uri.ZappingUriHandler
import com.melvelor.uri.ZendeskUriHandler
import com.melvelor.uri.vc.VirtualCurrencyUriHandler
import com.melvelor.call.CallUriHandler
import android.media.AudioManager
import android.telecom.TelecomManager
import app.audio.AudioFocusManager
import app.audio.CallAudioFocusObserver
import calls.CallRepository
import com.melvelor.audio.AudioRouter
import com.melvelor.call.CallApi
import com.melvelor.audio.HeadsetConnectionStateManager
import com.melvelor.call.CallRtcManager
import com.melvelor.call.CallScreenProximityManager
import com.melvelor.call.audio.CallTonesManager
import com.melvelor.webrtc.WebRtcSessionManager
import com.melvelor.call.CallService
import com.melvelor.call.CallServiceComponent
import com.melvelor.call.CallService_MembersInjector
import com.melvelor.call.system.CallConnectionService
import com.melvelor.call.system.CallConnectionServiceComponent
import com.melvelor.call.system.CallTelecomManager
import com.melvelor.call.system.TelecomCallRouter
import com.melvelor.call.system.VoiceCapabilityChecker
import com.melvelor.util.ConnectivityMonitor
import android.content.pm.ApplicationInfo
import android.net.Uri
import com.melvelor.userlist.data.UserListRepository
import com.melvelor.userlist.data.UserListRepositoryCache
import com.melvelor.vip.VipSuccessListener
import com.melvelor.vip.status.VipStatusTracker
import com.melvelor.webrtc.WebRtcAudioManager
import com.melvelor.zapping.ZappingUserStore
import com.scottyab.rootbeer.RootBeer
import torrofen.IabTcfTorroFen
import com.melvelor.vip.info.ui.VipInfoViewModel
import com.melvelor.boost.BuyBoostComponent
import com.melvelor.boost.BoostButton
import com.melvelor.boost.BoostButtonComponent
import com.melvelor.prinoza.ui.FullScreenPrinoZaComponent
import com.melvelor.prinoza.ui.FullScreenPrinoZaFragment
import androidx.work.Configuration
import androidx.work.WorkManager
import com.melvelor.payment.PurchaseApi
import com.melvelor.payment.BillingFlows
import com.melvelor.PaymentReferrerStoreProvider
import com.melvelor.payment.acknowledgepurchase.AcknowledgePurchaseScheduler
import com.melvelor.coins.info.logic.CoinsViewModel
import com.melvelor.boost.BuyBoostFragment
import com.melvelor.boost.BuyBoostViewModel
import com.melvelor.boost.api.logic.BoostStateRepository
import com.melvelor.boost.ObserveBoostMQTTEvents
import com.melvelor.boost.RefreshBoostStateAppActiveListener
import com.melvelor.uri.boost.BoostRouterActivity
import com.melvelor.uri.boost.BoostRouterActivity_GeneratedInjector
import com.melvelor.vip.purchase.PurchaseVipActivity
import com.melvelor.vip.purchase.PurchaseVipActivity_GeneratedInjector
import com.melvelor.vip.purchase.domain.PurchaseVipViewModel
import com.melvelor.vip.status.DefaultVipStatusRepository
import com.melvelor.vip.status.FetchVipStatus
import com.melvelor.vip.status.VipStatusRepository
import com.melvelor.ads.appsflyer.integration.AppsFlyerIntegration
import com.melvelor.analytics.AppsFlyerAnalyticsTracker
import com.melvelor.analytics.CompositeAnalyticsTracker
import com.melvelor.analytics.FirebaseAnalyticsTracker
import com.melvelor.ads.AdsStarter
import com.melvelor.ads.amazon.AmazonAdLoadLogger
import com.melvelor.ads.amazon.AmazonAdsInitializer
import com.melvelor.ads.amazon.AmazonAppIdProvider
import com.melvelor.ads.anchor.AnchorAdComponent
import com.melvelor.ads.anchor.AnchorAdView
import com.melvelor.ads.logic.DefaultCreateContentMappingForBanner
import com.melvelor.network.missingconnection.logic.ConnectionChecker
import com.melvelor.BuildFlavor
import com.melvelor.consent.data.ConsentManager
import com.melvelor.consent.ui.TCFv2ConsentActivity
import com.melvelor.consent.ui.TCFv2ConsentComponent
import com.melvelor.consent.ui.TCFv2ConsentDialog
import com.melvelor.logging.GenerateAndSendAppReport
import com.melvelor.logging.ReportManager
import com.melvelor.logging.SendAppReport
import com.melvelor.logging.debug.AppReportDebugActivity
import com.melvelor.logging.debug.AppReportDebugComponent
import com.melvelor.logging.snapshot.SnapshotRegistry
import com.melvelor.logging.snapshot.provider.MqttSnapshotProvider
import com.melvelor.email.logic.GetUserEmail
import com.melvelor.featureflags.logic.RefreshFeatureFlagsOnAppActive
import com.melvelor.socialmedia.logic.FollowOnSocialMedia
import com.melvelor.zendesk.sdk.GetZendeskJwtToken
import com.melvelor.zendesk.sdk.ZendeskSdkManager
import com.melvelor.zendesk.ui.ZendeskEmailRequestActivity
import com.melvelor.zendesk.ui.ZendeskEmailRequestActivity_GeneratedInjector
import com.melvelor.zendesk.ui.ZendeskEmailRequestViewModel
import com.melvelor.ads.core.cache.AdCache
import com.melvelor.ads.core.cache.BaseAdController
import com.melvelor.ads.core.cache.BaseAdController_MembersInjector
import com.melvelor.ads.logic.AdLogic
import com.melvelor.ads.logic.DefaultAdLogger
import com.melvelor.profile.ad.ProfileAdView
import com.melvelor.profile.ad.ProfileAdViewComponent
import com.melvelor.consent.data.ConsentSettings
import com.melvelor.consent.data.acstring.ACStringDecoder
import com.melvelor.consent.ui.DebugTCFConsentActivity
import com.melvelor.consent.ui.DebugTCFConsentActivity_MembersInjector
import com.melvelor.consent.ui.DebugTCFConsentComponent

/**
 * The object graph, written by hand in place of the one Dagger would generate: it builds each
 * singleton once and writes the injected fields of the objects handed to it.
 */
class AppComponent(val context: Context) :
    GlobalInjector,
    GlobalEntryPoint,
    MelvelorActivity_GeneratedInjector,
    MelvelorBaseFragmentComponent,
    GeneratedComponent,
    FragmentComponent,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    ViewComponent,
    ViewComponentManager.ViewComponentBuilderEntryPoint,
    BottomNavigationBarComponent,
    NpsViewComponent,
    ZappingPhotoViewPager_GeneratedInjector,
    ZappingUserInfoView_GeneratedInjector,
    SignUpFlowEmailFragmentEntryPoint,
    SignUpFlowNameFragmentEntryPoint,
    SignUpFlowGenderFragmentEntryPoint,
    SignUpFlowGenericDataFragmentEntryPoint,
    SignUpFlowRelationshipFragmentEntryPoint,
    SignUpBrandPrivacyFragmentEntryPoint,
    SignUpFlowPhotoFragmentComponent,
    SignUpFlowNotificationServicesFragmentComponent,
    SignUpSensitiveInfoConsentFragmentComponent,
    ZappingFragment_GeneratedInjector,

    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    ResetPasswordActivityComponent,
    MissingDataFragmentInjector,

    MessagesOverviewFragmentInjector,
    MessagesArchiveFragmentInjector,
    ConversationPartnerMenuSheetComponent,
    NotificationsPromptComponent,
    MessageReactionsComponent,
    ChatFragmentComponent,
    TenorGifPickerComponent,
    EmojiKeyboardComponent,
    CreateGroupChatActivityInjector,
    ManageGroupParticipantBottomSheetInjector,

    CommunitiesTabFragmentComponent,
    FriendActionsBottomSheetComponent,
    EditAboutMeFragmentComponent,
    EditBirthdayFragmentComponent,
    EditHeightFragmentComponent,
    EditLocationFragmentComponent,
    EditProfileListFragmentComponent,
    EditLookingForFragmentComponent,
    EditUsernameFragmentComponent,
    EditJobFragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint,

    PurchaseVipActivity_GeneratedInjector,
    BuyBoostComponent,
    BoostRouterActivity_GeneratedInjector,
    FullScreenPrinoZaComponent,
    BoostButtonComponent,

    VerificationInfoActivity_GeneratedInjector,
    VideoVerificationActivity_GeneratedInjector,
    VideoVerificationCloseBottomSheet_GeneratedInjector,
    VideoVerificationDetailsBottomSheet_GeneratedInjector,

    TCFv2ConsentComponent,
    AnchorAdComponent,
    ProfileAdViewComponent,
    DebugTCFConsentComponent,

    CallServiceComponent,
    CallConnectionServiceComponent,
    AppReportDebugComponent,
    ZendeskEmailRequestActivity_GeneratedInjector {

    // Eager, so it exists before any lazy property below is first read. Almost every provider call
    // in this class takes it as its first argument.
    val appModule = AppModule()
    // Every `by lazy` here uses Kotlin's default synchronized mode. The initializer runs once, on
    // the first read from any thread, and every later read returns that same object. An
    // initializer that reached its own property again through others would re-enter the lazy and
    // recurse until the stack overflows, so mutual links must be read inside lambdas that run
    // later.
    val activityLifecycleLogger by lazy { AppSettingsProvider.provideAppSettings(appModule) }
    // The single JSON instance shared by OAuth, the network helpers, pushinator, the call API,
    // sign-up, emoji loading, app reports and the base fragment fields.
    val json by lazy { MelvelorJsonProvider.provideMelvelorJson(appModule) }
    // Shared by OAuth, sign-up and every ApiRequest, so they all use the same connection pool and
    // the same interceptors.
    val okHttpClient by lazy { OkHttpClientProvider.provideOkHttpClient(appModule, NetworkInterceptors()) }
    val endpointRepository by lazy { EndpointRepository(context) }
    // One repository for the whole graph. Its invoke is synchronized on this instance, so every
    // ApiRequest shares one lock and reads the same stored id.
    val deviceIdRepository by lazy { DeviceIdRepository(context) }
    val requestSigner by lazy { RequestSigner(AndroidInstallerProvider(context)) }
    // PreferencesProvider.get() is read twice, once for the token store and once for the manager
    // itself. Its preferences must be usable before anything first reads authManager.
    val authManager by lazy { appModule.provideAuthManager(AccessTokenStore(PreferencesProvider.get(), json), PreferencesProvider.get()) }
    // Uses the same plain HTTP client, endpoints and JSON as signUpRepository and ApiRequest.
    val oAuth by lazy { OAuth(okHttpClient, endpointRepository, authManager, json) }
    val networkApi by lazy { NetworkApiProvider.provideNetworkApi(appModule, context) }
    val errorResponseParser by lazy { ErrorResponseParser(json) }
    val rxNetworkHelper by lazy { RxNetworkHelperProvider.provideRxNetworkHelper(appModule, networkApi, ResizePicture()) }
    // Reads v2Loader, which is declared on the next line. Because both are lazy, only the order of
    // first reads matters, and neither reads the other while it is being built.
    val coroutineNetworkHelper by lazy { CoroutineNetworkHelper(networkApi, v2Loader, json) }
    override val v2Loader by lazy { V2LoaderProvider.provideV2Loader(appModule, appModule.provideClassesNetworkHelper(networkApi)) }
    // Passed to activities, fragments, edit view models, purchases, Zendesk and the MQTT profile
    // updater, so all of them see one instance of the current user.
    val me by lazy { MeProvider.provideMe(appModule, appModule.provideClassesNetworkHelper(networkApi)) }
    /** Its listeners come from [sessionListenersRegistrar], registered by [App] at start. */
    val sessionManager by lazy { SessionManager(authManager) }
    // The cast requires the component's context to be the App object itself. With any other
    // Context, the first read throws ClassCastException.
    val appLifecycleManager by lazy { AppLifecycleManager(context as App, sessionManager) }
    /**
     * The app's own links go through [uriRouter] on the activity in front; one that needs a sign-in
     * waits as the pending link. Other urls, and links while no app screen is in front, open as before.
     */
    val openUrlAction: OpenUrlAction by lazy {
        // openUrlAction, pendingDeepLink and uriRouter refer to one another. The cycle does not
        // recurse because this lambda reads uriRouter and pendingDeepLink only when a url is
        // opened, never while openUrlAction is being built.
        OpenUrlAction { url ->
            val uri = Uri.parse(url)
            // Only a resumed MelvelorActivity can route. When the resumed activity is of another
            // type, or nothing is resumed, this is null.
            val activity = appLifecycleManager.resumedActivity as? MelvelorActivity
            // Example: an https url, or a melvelor link while nothing is resumed, goes to
            // context.openUrl, and that call's result is returned. A url without a scheme has a
            // null scheme, which is not in the set. The scheme check is an exact, case-sensitive
            // string match.
            if (activity == null || uri.scheme !in setOf("pinkapp", "melvelor")) return@OpenUrlAction context.openUrl(url)
            // The router answers with an Int. Only 2 and 4 are told apart here, and every other
            // code reports false.
            when (uriRouter.handleUri(activity, uri)) {
                // For code 2, the uri is stored in pendingDeepLink, and the caller still gets
                // false back.
                2 -> false.also { pendingDeepLink.setPendingUri(uri) }
                4 -> true
                else -> false
            }
        }
    }
    // Receives openUrlAction, the same action that stores uris into it. Each MelvelorActivity gets
    // this one instance.
    val pendingDeepLink by lazy { PendingDeepLink(openUrlAction, authManager) }
    /** Debug builds open `url` links' pages (OpenUrlUriHandler). */
    val isDebug by lazy { context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0 }
    // All the handlers are built at once on the first read. Building them also reads authManager,
    // invitationManager, signupUriHandler, fetchFollowUsLinks, applicationScope and openUrlAction.
    // Reading openUrlAction from here does not recurse, because building it only creates the
    // lambda.
    val uriRouter by lazy {
        UriRouter(
            authManager,
            ProfileUriHandler(),
            EditProfileUriHandlerProvider.provideEditProfileUriHandler(appModule),
            FillProfileUriHandler(),
            ProfileMenuUriHandler(),
            ProfileScoreUriHandler(),
            AiProfileUriHandler(),
            MeUriHandler(),
            PhotoUriHandlerProvider.providePhotoUriHandler(appModule),
            WelcomeUriHandler(),
            PhotoDeclinedUriHandler(),
            PhotoAdmonitionUriHandler(),
            AbuseAdmonitionUriHandler(),
            VisitsUriHandler(),
            VipUriHandlerProvider.provideVipUriHandler(appModule),
            ChatUriHandlerProvider.provideChatUriHandler(appModule),
            UriRouterProvider.provideUriRouter(appModule),
            ZappingUriHandler(),
            SettingsUriHandlerProvider.provideSettingsUriHandler(appModule),
            FilterUriHandler(),
            ShopUriHandlerProvider.provideShopUriHandler(appModule),
            MissingDataUriHandlerProvider.provideMissingDataUriHandler(appModule, rxNetworkHelper),
            HomeLinkUriHandler(),
            signupUriHandler,
            BoostUriHandler(),
            VerificationUriHandler(),
            ActivityUriHandler(),
            CallUriHandlerProvider.provideCallUriHandler(appModule),
            VirtualCurrencyUriHandler(),
            InvitationUriHandler(invitationManager, authManager),
            PermissionsUriHandler(),
            LiveScreenUriHandler(),
            SlideshowUriHandler(),
            CommunitiesUriHandler(),
            DialogUriHandler(),
            UserListUriHandler(),
            DebugUriHandler(),
            SocialFollowUriHandler(FollowOnSocialMedia(fetchFollowUsLinks, applicationScope, context)),
            ConsentUriHandler(),
            OpenUrlUriHandler(isDebug, openUrlAction),
            ReportProfileUriHandler(),
            LoginUriHandler(),
        )
    }
    // One store feeds the screenshot blocker, the app-active refresh, the logout clear,
    // HomeActivity, ZappingFragment and zappingConfigRepository, so a flag loaded by one of them
    // is seen by all.
    val featureFlagStore by lazy { FeatureFlagStore(coroutineNetworkHelper) }
    // Every MelvelorActivity gets this same blocker. throwOnFailure is set to false here.
    val screenshotBlocker by lazy { ScreenshotBlocker(featureFlagStore, throwOnFailure = false) }
    // One instance shared by calls, profile updates, audio messages, hide-account, screenshots,
    // HomeActivity and the job editor.
    val eventsManager by lazy { EventsManager() }
    // Shared by screenshot detection, the zapping tracking manager and the zapping view model
    // factory.
    val eventTracker by lazy { EventTracker(v2Loader, networkApi) }
    val broadcastReceiverManager by lazy { BroadcastReceiverManagerProvider.provideBroadcastReceiverManager(appModule, BroadcastReceiverManagerImpl(context)) }
    val richToastRepository by lazy { RichToastRepository(openUrlAction) }
    // The toast presenter of every MelvelorActivity. Its repository opens links through
    // openUrlAction, so a toast link takes the same routing as any other url.
    val richToastPopupHost by lazy { RichToastPopupHost(richToastRepository) }
    val ratingEventsManager by lazy { RatingEventsManager() }
    val firebaseAnalytics by lazy { FirebaseAnalyticsProvider.provideFirebaseAnalytics(appModule, context) }
    // Screen views go to the same FirebaseAnalytics instance that analyticsTracker reports to.
    val screenTracker by lazy { ScreenTracker(firebaseAnalytics) }
    val showMelvelorToast by lazy { ShowMelvelorToast() }
    // One clock for announcements, event logging, snapshots, consent, profile-tab expiry, boost
    // and zapping, so time-based checks agree.
    val clock by lazy { MelvelorClockProvider.provideMelvelorClock(appModule) }
    val announcementManager by lazy { appModule.provideAnnouncementManager() }
    // The loader and HomeActivity share the same announcementManager, as do ZappingFragment and
    // the loader.
    val announcementLoader by lazy { appModule.provideAnnouncementLoader(announcementManager, clock) }
    val invitationManager by lazy { InvitationManager() }
    val launchHandler by lazy { LaunchHandlerProvider.provideLaunchHandler(appModule) }
    val locationPreferences by lazy { LocationPreferencesProvider.provideLocationPreferences(appModule) }
    // The permission manager is made inside this initializer and is not kept as a property. Only
    // locationPreferences is shared with the session listeners.
    val locationUpdater by lazy {
        LocationUpdaterProvider.provideLocationUpdater(
            appModule, locationPreferences, LocationPermissionManagerProvider.provideLocationPermissionManager(appModule),
        )
    }
    // Reads v2Loader and me. Both HomeActivity and GoogleSignUpActivity get this instance.
    val publisher by lazy { PublisherProvider.providePublisher(appModule, v2Loader, me) }
    val shouldShowDalleFen by lazy { ShouldShowDalleFen() }
    val unseenManager by lazy { UnseenManager(coroutineNetworkHelper) }
    // SupervisorJob keeps one failed child from cancelling the scope and its other children.
    // Children start on the main thread unless they switch dispatcher. Nothing in this class
    // cancels the scope, so it lasts as long as the component.
    val applicationScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }
    // The receiver gets a fresh DispatcherProvider, but it shares the unseen manager with
    // HomeActivity.
    val unseenBroadcastReceiver by lazy { UnseenBroadcastReceiver(unseenManager, applicationScope, DispatcherProvider()) }
    // Typed as EventLog, but generateAndSendAppReport casts it back to EventLogger.
    val eventLog: EventLog by lazy { EventBusProvider.provideEventBus(appModule, EventLogger(clock)) }
    val sessionStateListener by lazy { SessionStateListener() }
    val accountLockedSessionListener by lazy { NetworkStatusMonitorProvider.provideNetworkStatusMonitor(appModule, context, appLifecycleManager) }
    // Registered first in snapshotRegistry and also passed to the session listeners.
    val appSnapshotProvider by lazy { LogSnapshotProviderModule.provideLogSnapshotProvider(appModule, clock, eventLog) }
    // One store read by the zapping view model factory, the banner content mapping and the session
    // listeners.
    val zappingUserStore by lazy { ZappingUserStore() }
    /** The IAB framework has consent tools store their `IABTCF_` values in the default preferences. */
    val iabtcfConsentRepository by lazy {
        // The name packageName + "_preferences" with MODE_PRIVATE is the file that
        // PreferenceManager's default preferences use, so IABTCF_ values a consent tool writes
        // there are read here.
        IABTCFConsentRepository(context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE))
    }
    // The TC string decoder is built with the running SDK level. DebugTCFConsentActivity gets its
    // own decoder built the same way.
    val torroFen: TorroFen by lazy { IabTcfTorroFen(iabtcfConsentRepository, clock, TcStringDecoder(Build.VERSION.SDK_INT)) }
    // The list of app-active listeners is fixed here. The first read also builds featureFlagStore
    // and refreshBoostStateAppActiveListener, and through that second one pushinator and
    // boostStateRepository.
    val appActive by lazy { AppActive(v2Loader, rxNetworkHelper, applicationScope, listOf(RefreshFeatureFlagsOnAppActive(applicationScope, featureFlagStore), refreshBoostStateAppActiveListener)) }
    val deviceMetadataSessionListener by lazy { DeviceMetadataSessionListener(DeviceMetadataProvider(context), rxNetworkHelper) }
    // RootBeer checks the device, and the result goes through rxNetworkHelper.
    val rootedDeviceChecker by lazy { RootedDeviceChecker(RootChecker(RootBeer(context)), rxNetworkHelper) }
    val clearFeatureFlagsOnLogout by lazy { ClearFeatureFlagsOnLogout(featureFlagStore) }
    // The set holds the single provided topic manager. Pushinator and every MQTT client share this
    // one manager.
    val mqttTopicManager by lazy { MQTTTopicManager(setOf(MqttTopicManagerProvider.provideMqttTopicManager(appModule))) }
    val pushinator by lazy { PushinatorProvider.providePushinator(appModule, eventLog, mqttTopicManager, json) }
    // The lambda runs once for each client the API creates. Each client gets a new
    // MqttRxClientFactory but shares mqttTopicManager.
    val mqttApi by lazy { MQTTApi(rxNetworkHelper) { MQTTClient(it, MqttRxClientFactory(), mqttTopicManager) } }
    // Reading this builds the whole MQTT chain: mqttApi, pushinator and mqttTopicManager.
    // CallService, the snapshot registry and the session listeners all get this one instance.
    val mqttLifecycleManager by lazy { MQTTLifecycleManager(mqttApi, pushinator, eventLog, applicationScope) }
    val billingFlows by lazy { BillingFlows(context) }
    val paymentReferrerStore by lazy { PaymentReferrerStoreProvider.providePaymentReferrerStore(appModule, context) }
    val purchaseManager by lazy {
        // Reading purchaseManager also reads workManager, which can initialize WorkManager as a
        // side effect. It reads purchaseApi as well, which is declared further down.
        appModule.providePurchaseManager(purchaseApi, billingFlows, paymentReferrerStore, me, AcknowledgePurchaseScheduler(workManager))
    }
    /** Firebase's token where Play services and a Firebase app are there; else none ([UnavailablePushTokenProvider]). */
    val pushTokenProvider by lazy {
        PushTokenModule().providePushTokenProviderFromFactory {
            // runCatching turns a throw from the Play services check into null. Null is not
            // SUCCESS, so such a device also gets UnavailablePushTokenProvider.
            val playServices = runCatching { GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) }
            // Both checks must pass. Play services returning SUCCESS while FirebaseApp.getApps is
            // empty still gives UnavailablePushTokenProvider.
            if (playServices.getOrNull() == ConnectionResult.SUCCESS && FirebaseApp.getApps(context).isNotEmpty()) {
                PushMessagingModule().run { providePushTokenProviderFromMessaging(provideFirebaseMessaging()) }
            } else {
                UnavailablePushTokenProvider
            }
        }
    }
    val pushMessageApi by lazy { PushMessageApiProvider.providePushMessageApi(appModule, v2Loader, rxNetworkHelper) }
    val pushTokenStorage by lazy { PushTokenStorageProvider.providePushTokenStorage(appModule, context) }
    // The token manager, the push handler and the sign-up registrar all share the same token
    // provider, API and storage, so a token saved by one is there for the others.
    val pushTokenManager by lazy { appModule.providePushTokenManager(pushMessageApi, Schedulers.io(), pushTokenProvider, pushTokenStorage, context) }
    val pushNotificationChannelManager by lazy { PushNotificationChannelManagerProvider.providePushNotificationChannelManager(appModule) }
    // The tracker and dispatcher are created once, together with the handler. The dispatcher gets
    // the channel manager and the provided notification manager.
    val pushMessageHandler by lazy {
        PushMessageHandler(
            pushTokenManager,
            authManager,
            PushMessageTracker(v2Loader, rxNetworkHelper),
            sessionManager,
            DispatchPushMessage(context, appLifecycleManager, pushNotificationChannelManager, NotificationManagerProvider.provideNotificationManager(appModule, context)),
        )
    }
    // Calls: the call's state, its events over MQTT, Telecom in the background, the audio route.
    val audioManager by lazy { appModule.provideAudioManager(context) }
    // Shared by the WebRTC audio manager. The call state manager and the headset state manager
    // each wrap the same audioManager.
    val audioRouter by lazy { AudioRouter(audioManager) }
    val callApi by lazy { CallApiProvider.provideCallApi(appModule, v2Loader, rxNetworkHelper, json) }
    // Call events arrive through pushinator. The state manager, the incoming-call listener and the
    // session listeners all share this one instance.
    val callMqttEventsManager by lazy { appModule.provideCallMqttEventsManager(pushinator, json, callApi) }
    val webRtcSessionManager by lazy { WebRtcSessionManagerProvider.provideWebRtcSessionManager(appModule) }
    // Background work runs on the io scheduler, and results come back on Android's main thread.
    val webRtcAudioManager by lazy {
        WebRtcAudioManagerProvider.provideWebRtcAudioManager(
            appModule, audioRouter, webRtcSessionManager, HeadsetConnectionStateManager(audioManager), Schedulers.io(), AndroidSchedulers.mainThread(),
        )
    }
    val callStateManager by lazy {
        // Gets its own AudioFocusManager wrapped around the shared audioManager. The call service,
        // the connection service and the Telecom router all get this one instance.
        appModule.provideCallStateManager(context, AudioFocusManager(audioManager), callApi, webRtcSessionManager, json, callMqttEventsManager, eventsManager)
    }
    // telecomCallRouter is passed as a lambda, so the router is built only when the listener calls
    // it, not when the listener is built. This keeps callStateManager and callTelecomManager
    // unbuilt until an incoming call needs them.
    val incomingCallEventListener by lazy { IncomingCallEventListener(callMqttEventsManager) { telecomCallRouter } }
    val callTelecomManager by lazy { CallTelecomManager(context, TelecomManagerProvider.provideTelecomManager(appModule, context)) }
    val telecomCallRouter by lazy {
        // The router gets the SDK level as a plain Int, with activityLifecycleLogger and a new
        // VoiceCapabilityChecker.
        TelecomCallRouter(callTelecomManager, callStateManager, activityLifecycleLogger, VoiceCapabilityChecker(context), Build.VERSION.SDK_INT)
    }

    // The repository and the connectivity monitor are created fresh for each service. The call
    // state and MQTT managers are the shared ones. Work is scheduled on io, and results arrive on
    // main.
    override fun injectCallService(service: CallService) {
        CallService_MembersInjector.injectCallRepository(service, NetworkResultProvider.provideNetworkResult(appModule, rxNetworkHelper))
        CallService_MembersInjector.injectCallStateManager(service, callStateManager)
        CallService_MembersInjector.injectMqttLifecycleManager(service, mqttLifecycleManager)
        CallService_MembersInjector.injectConnectivityMonitor(service, ConnectivityMonitor(context))
        CallService_MembersInjector.injectIoScheduler(service, Schedulers.io())
        CallService_MembersInjector.injectMainScheduler(service, AndroidSchedulers.mainThread())
    }

    // The fields are assigned directly, so this service and telecomCallRouter use the same
    // callStateManager and callTelecomManager.
    override fun injectCallConnectionService(service: CallConnectionService) {
        service.callStateManager = callStateManager
        service.callTelecomManager = callTelecomManager
    }

    val mqttMeUpdater by lazy {
        // The me component is built around the shared me, so updates that come over MQTT reach the
        // same user object the screens read.
        MqttMeUpdaterProvider.provideMqttMeUpdater(appModule, eventsManager, pushinator, MeComponentProvider.provideMeComponent(appModule, me))
    }
    val vipSuccessListener by lazy { VipSuccessListener() }
    val rateMqttEventListener by lazy {
        // `also` sets eventsManager before the lazy returns, so no reader ever sees the listener
        // without it. It is ratingEventsManager, the same instance RatingDialogController gets.
        RateMqttEventListenerProvider.provideRateMqttEventListener(appModule, pushinator, v2Loader, rxNetworkHelper).also { it.eventsManager = ratingEventsManager }
    }
    // Links that come over MQTT open through openUrlAction, just like toast links and in-app
    // links.
    val uriMqttListener by lazy { UriMqttListener(pushinator, openUrlAction) }
    val communitiesTabRepository by lazy { CommunitiesTabRepository() }
    val unsentMessageCache by lazy { UnsentMessageCache() }
    val emojiDetector by lazy { EmojiDetector() }
    val notificationsPermissionRequestCache by lazy { NotificationsPermissionRequestCache() }
    // Reads appsFlyerIntegration, which is declared further down. The handler's links also go
    // through openUrlAction.
    val appsFlyerSessionHandler by lazy { AppsFlyerSessionHandler(appsFlyerIntegration, applicationScope, openUrlAction) }
    val dalleFenSessionListener by lazy { DalleFenSessionListener() }
    val signUpNotificationServicesRegistrar by lazy {
        // Shares the token provider, API and storage with pushTokenManager. The store is the one
        // also read by the sign-up notification step.
        SignUpNotificationServicesRegistrar(context, notificationServicesStore, pushTokenProvider, pushMessageApi, pushTokenStorage, Schedulers.io())
    }
    val advertiserIdWithConsent by lazy { AdvertiserIdWithConsent() }
    val vipStatusTracker by lazy { VipStatusTracker(vipStatusRepository) }
    val boostStateSessionManager by lazy { BoostStateSessionManager(boostStateRepository) }
    val profileTabModel by lazy { ProfileTabModelProvider.provideProfileTabModel(appModule) }
    val profileTabViewModelFactory by lazy {
        // The factory makes one ProfileTabViewModel for each request. Each one shares the
        // profileTabModel and the clock.
        viewModelFactory { initializer { ProfileTabViewModel(coroutineNetworkHelper, profileTabModel, clock) } }
    }
    // Sign-up
    val signUpRepository by lazy { SignUpRepository(okHttpClient, endpointRepository, json) }
    val authSessionManager by lazy { AuthSessionManager(context) }
    val notificationServicesStore by lazy { NotificationServicesStore() }
    // The same instance is passed into uriRouter.
    val signupUriHandler by lazy { SignupUriHandler(authManager) }

    // Not an interface method, so callers invoke it directly. Subscriptions do their work on io
    // and deliver results on Android's main thread. Sign-in runs through authSessionManager.
    fun injectGoogleSignUpActivity(activity: GoogleSignUpActivity) {
        activity.googleAuthProvider = authSessionManager
        activity.publisher = publisher
        activity.observeScheduler = AndroidSchedulers.mainThread()
        activity.subscribeScheduler = Schedulers.io()
    }

    /** The sign-up steps inject only what every app fragment gets. */
    override fun injectSignUpFlowEmailFragment(fragment: SignUpFlowEmailFragment) = injectMelvelorBaseFragment(fragment)
    override fun injectSignUpFlowNameFragment(fragment: SignUpFlowNameFragment) = injectMelvelorBaseFragment(fragment)
    override fun injectSignUpFlowGenderFragment(fragment: SignUpFlowGenderFragment) = injectMelvelorBaseFragment(fragment)
    override fun injectSignUpFlowGenericDataFragment(fragment: SignUpFlowGenericDataFragment) = injectMelvelorBaseFragment(fragment)
    override fun injectSignUpFlowRelationshipFragment(fragment: SignUpFlowRelationshipFragment) = injectMelvelorBaseFragment(fragment)
    override fun injectSignUpBrandPrivacyFragment(fragment: SignUpBrandPrivacyFragment) = injectMelvelorBaseFragment(fragment)
    override fun injectSignUpFlowPhotoFragment(fragment: SignUpFlowPhotoFragment) = injectMelvelorBaseFragment(fragment)
    override fun injectSignUpFlowNotificationServicesFragment(fragment: SignUpFlowNotificationServicesFragment) = injectMelvelorBaseFragment(fragment)
    override fun injectSignUpSensitiveInfoConsentFragment(fragment: SignUpSensitiveInfoConsentFragment) = injectMelvelorBaseFragment(fragment)
    // End of sign-up


    // Filter, settings, password and missing data.
    val stringsProvider: StringsProvider by lazy { ImageLoaderProvider.provideImageLoader(appModule, context) }
    val hideAccountApi by lazy { HideAccountApiProvider.provideHideAccountApi(appModule, v2Loader, me, rxNetworkHelper) }
    val fetchFollowUsLinks by lazy { FetchFollowUsLinks(coroutineNetworkHelper) }
    /** The settings' lists of toggles are told apart by their view model key. */
    val settingsViewModelFactory by lazy {
        // A single factory for three view models, each chosen by its class.
        viewModelFactory {
            initializer { ChangePasswordViewModel(coroutineNetworkHelper) }
            initializer { HideAccountViewModel(hideAccountApi, eventsManager, Schedulers.io(), AndroidSchedulers.mainThread()) }
            initializer {
                // When the key is "privacy", the list and update endpoints are read from the
                // loaded links each time these lambdas run. Any other key uses the fixed
                // notification paths. That includes the default key, which a view model requested
                // without a key gets.
                if (this[ViewModelProvider.VIEW_MODEL_KEY] == "privacy") {
                    SettingsTogglesViewModel(coroutineNetworkHelper, { coroutineNetworkHelper.getLinks().privacySettings.list }) {
                        coroutineNetworkHelper.getLinks().privacySettings.update
                    }
                } else {
                    SettingsTogglesViewModel(coroutineNetworkHelper, { "settings/notifications" }) { "settings/notifications/update" }
                }
            }
        }
    }
    /** The assisted factories of the view models that screens ask Hilt for with a creation callback. */
    private val viewModelFactories = object : ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        // The map is rebuilt on each call, and each Provider creates a new view model when
        // invoked. Shared objects such as me and userProfileUpdater are read only at that moment.
        // Three editors each get a new ProfileEditDisclaimer.
        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
            mapOf(
                EditAboutMeViewModel::class.java to Provider { EditAboutMeViewModel(me, userProfileUpdater) },
                EditBirthdayViewModel::class.java to Provider { EditBirthdayViewModel(me, userProfileUpdater) },
                EditHeightViewModel::class.java to Provider { EditHeightViewModel(me, userProfileUpdater, ProfileEditDisclaimer(context)) },
                EditUsernameViewModel::class.java to Provider { EditUsernameViewModel(me, userProfileUpdater, ProfileEditDisclaimer(context)) },
                EditLookingForViewModel::class.java to Provider { EditLookingForViewModel(me, userProfileUpdater, stringsProvider) },
                JobEditViewModel::class.java to Provider { JobEditViewModel(me, rxNetworkHelper, eventsManager, ProfileEditDisclaimer(context)) },
            )

        // Each value is an assisted factory. When a screen asks with a creation callback, that
        // callback receives this factory and passes referrer and loose. FilterViewModel is the
        // only class here that takes runtime arguments.
        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = mapOf(
            FilterViewModel::class.java to FilterViewModel.Factory { referrer, loose ->
                FilterViewModel(coroutineNetworkHelper, stringsProvider, referrer, loose)
            },
        )
    }
    // Built with the shared eventsManager and me, so profile-filled events refresh the same user
    // object.
    val refreshOwnUserOnProfileFilledSessionListener by lazy { RefreshOwnUserOnProfileFilledSessionListener(eventsManager, me) }

    // VIP, coins, boost, payment
    val vipStatusRepository: VipStatusRepository by lazy { DefaultVipStatusRepository(Dispatchers.IO, FetchVipStatus(coroutineNetworkHelper)) }
    val vipInfoViewModelFactory by lazy { viewModelFactory { initializer { VipInfoViewModel(coroutineNetworkHelper) } } }
    // Both the interface property and injectPurchaseVipActivity hand out this one factory.
    override val purchaseVipViewModelFactory by lazy { PurchaseVipViewModel.Factory(coroutineNetworkHelper, purchaseManager) }

    // Sets the MelvelorActivity fields first, then the activity's own factory.
    override fun injectPurchaseVipActivity(activity: PurchaseVipActivity) {
        injectMelvelorActivity(activity)
        activity.viewModelFactory = purchaseVipViewModelFactory
    }

    val purchaseApi by lazy { PurchaseApi(networkApi, v2Loader) }
    /** Initialized here: the app's manifest starts no WorkManager of its own. Work runs in the app's process. */
    val workManager by lazy {
        // WorkManager.initialize throws if WorkManager is already initialized. The check lets
        // another caller initialize it first without this read crashing. Only the first read of
        // this property runs the check.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().setDefaultProcessName(context.packageName).build())
        WorkManagerProvider.provideWorkManager(appModule, context)
    }
    val coinsViewModelFactory by lazy { viewModelFactory { initializer { CoinsViewModel(coroutineNetworkHelper) } } }
    // One repository for the boost button, the buy sheet, zapping, the app-active refresh and the
    // session manager, so they all show the same boost state.
    val boostStateRepository by lazy { BoostStateRepository(coroutineNetworkHelper) }
    val refreshBoostStateAppActiveListener by lazy {
        // Boost events come through pushinator and update the shared repository, with the work
        // launched in applicationScope.
        RefreshBoostStateAppActiveListener(applicationScope, ObserveBoostMQTTEvents(pushinator), boostStateRepository)
    }
    val buyBoostViewModelFactory by lazy { viewModelFactory { initializer { BuyBoostViewModel(boostStateRepository, clock) } } }

    // Does not set the base fragment fields. Only these three are assigned.
    override fun injectBuyBoostFragment(fragment: BuyBoostFragment) {
        fragment.viewModelFactory = buyBoostViewModelFactory
        fragment.purchaseManager = purchaseManager
        fragment.openUrlAction = openUrlAction
    }

    // The activity's boost links are the shared v2Loader.
    override fun injectBoostRouterActivity(activity: BoostRouterActivity) {
        injectMelvelorActivity(activity)
        activity.boostLinks = v2Loader
    }

    override fun injectFullScreenPrinoZaFragment(fragment: FullScreenPrinoZaFragment) = injectMelvelorBaseFragment(fragment)

    // The button shares boostStateRepository with the buy sheet, so both show the same state.
    override fun injectBoostButton(button: BoostButton) {
        button.boostStateRepository = boostStateRepository
        button.openUrlAction = openUrlAction
    }
    // End of VIP, coins, boost, payment
    val userListRepositoryCache by lazy { UserListRepositoryCache(UserListRepository.Factory(coroutineNetworkHelper, rxNetworkHelper)) }
    // Every entry is a lambda, so reading this property builds only the registrar and
    // sessionManager. Each listener is built when the registrar calls its lambda.
    // CurrentUserMQTTTopic is an object and is returned as it is.
    val sessionListenersRegistrar by lazy {
        SessionListenersRegistrar(
            sessionManager,
            { v2Loader },
            { publisher },
            { mqttLifecycleManager },
            { authManager },
            { appActive },
            { purchaseManager },
            { pushTokenManager },
            { accountLockedSessionListener },
            { unseenManager },
            { callStateManager },
            { incomingCallEventListener },
            { callMqttEventsManager },
            { mqttMeUpdater },
            { vipSuccessListener },
            { rateMqttEventListener },
            { locationUpdater },
            { locationPreferences },
            { deviceMetadataSessionListener },
            { webRtcAudioManager },
            { uriMqttListener },
            { communitiesTabRepository },
            { appSnapshotProvider },
            { CurrentUserMQTTTopic },
            { unsentMessageCache },
            { emojiDetector },
            { notificationsPermissionRequestCache },
            { torroFen },
            { zappingUserStore },
            { clearFeatureFlagsOnLogout },
            { appsFlyerSessionHandler },
            { dalleFenSessionListener },
            { rootedDeviceChecker },
            { signUpNotificationServicesRegistrar },
            { advertiserIdWithConsent },
            { sessionStateListener },
            { vipStatusTracker },
            { boostStateSessionManager },
            { refreshOwnUserOnProfileFilledSessionListener },
        )
    }

    // Hands the App its fields. Reading appLifecycleManager here casts the context to App, and
    // conversationStarter is declared below.
    fun inject(app: App) {
        app.activityLifecycleLogger = activityLifecycleLogger
        app.appLifecycleManager = appLifecycleManager
        app.conversationStarter = conversationStarter
    }

    // Messages: the inbox tab and the conversation screen.
    val conversationStarter by lazy { ConversationStarter() }
    // The inbox state holder depends on sessionManager, so it is built with it.
    val inboxStateHolder by lazy { InboxStateHolder(sessionManager) }
    // The lambda picks the links entry the data source loads: `in` for the inbox. The archive
    // source below picks trash. One class serves both folders.
    val inboxDataSource by lazy { MessagesDataSource(coroutineNetworkHelper) { it.conversations.`in` } }
    val archiveDataSource by lazy { MessagesDataSource(coroutineNetworkHelper) { it.conversations.trash } }
    val messagesOverviewPushinatorListener by lazy { MessagesOverviewPushinatorListener(pushinator) }

    /** The view models that `melvelorFragmentViewModel` asks for, by class. */
    val viewModelFactory = viewModelFactory {
        initializer { MessagesFolderViewModel(inboxDataSource, inboxStateHolder) }
        initializer { MessagesArchiveViewModel(archiveDataSource) }
    }

    // The overview and the archive share one pushinator listener instance.
    override fun injectMessagesOverviewFragment(fragment: MessagesOverviewFragment) {
        injectMelvelorBaseFragment(fragment)
        fragment.pushinatorListener = messagesOverviewPushinatorListener
    }

    override fun injectMessagesArchiveFragment(fragment: MessagesArchiveFragment) {
        injectMelvelorBaseFragment(fragment)
        fragment.pushinatorListener = messagesOverviewPushinatorListener
    }

    val tenorGifRepository by lazy { DefaultTenorGifRepository(MelvelorProxyTenorApi(coroutineNetworkHelper)) }

    // Sets the MelvelorActivity fields first, then the coroutine helper.
    override fun injectCreateGroupChatActivity(activity: CreateGroupChatActivity) {
        injectMelvelorActivity(activity)
        activity.networkHelper = coroutineNetworkHelper
    }

    // The sheet gets only the coroutine helper, without the base fields.
    override fun injectManageGroupParticipantBottomSheet(sheet: ManageGroupParticipantBottomSheet) {
        sheet.networkHelper = coroutineNetworkHelper
    }

    // Every GIF picker shares one repository, which goes through the proxy API over
    // coroutineNetworkHelper.
    override fun injectTenorGifPickerBottomSheet(sheet: TenorGifPickerBottomSheet) {
        sheet.repository = tenorGifRepository
    }

    // Emoji keyboard (opened from the debug menu's emoji screen).
    val emojiDataLoader by lazy {
        EmojiDataLoader(EmojiDataSourceProvider.provideEmojiDataSource(appModule, LocalJsonEmojiDataSource(context, json)))
    }

    override fun injectEmojiKeyboardBottomSheetFragment(fragment: EmojiKeyboardBottomSheetFragment) {
        // A new factory for each fragment. emojiDataLoader is shared, and each view model gets a
        // new item mapper.
        fragment.viewModelFactory = viewModelFactory { initializer { EmojiKeyboardViewModel(emojiDataLoader, EmojiAdapterItemMapper()) } }
    }

    override fun injectConversationPartnerMenuSheetFragment(fragment: ConversationPartnerMenuSheetFragment) {
        fragment.archiveAction = ArchiveConversationAction(coroutineNetworkHelper)
        fragment.unarchiveAction = UnarchiveConversationAction(coroutineNetworkHelper)
        fragment.deleteAction = DeleteConversationAction(coroutineNetworkHelper)
        fragment.userReferrerActions = UserReferrerActions(rxNetworkHelper)
        // This line reads userReferrerActions assigned on the line before, so the two assignments
        // must keep this order.
        fragment.userAction = ConversationUserAction(fragment.userReferrerActions)
    }

    // A single recorder shared by every chat fragment.
    val audioRecordingController by lazy { appModule.provideAudioMessages(context, eventsManager) }

    // Messages: the conversation's rows, audio player and reactions sheet.
    val audioPlayer by lazy { appModule.provideAudioPlayer() }

    override fun injectMessageReactionsBottomSheetFragment(fragment: MessageReactionsBottomSheetFragment) {
        fragment.networkHelper = coroutineNetworkHelper
    }

    // The prompt sheet gets nothing injected.
    override fun injectNotificationsPromptBottomSheetFragment(fragment: NotificationsPromptBottomSheetFragment) = Unit

    // The base fields are set first. The items factory, the notification-prompt check, the updater
    // factory, the quick-action handler and the bottom indicator are new for each chat. Unsent
    // messages, the audio recorder and the audio player are shared across chats.
    override fun injectChatFragment(chatFragment: ChatFragment) {
        injectMelvelorBaseFragment(chatFragment)
        chatFragment.networkHelper = coroutineNetworkHelper
        chatFragment.rxNetworkHelper = rxNetworkHelper
        chatFragment.audioRecordingController = audioRecordingController
        chatFragment.audioPlayer = audioPlayer
        // Each chat gets a new D3Client and emoji-size provider, but the shared emojiDetector.
        chatFragment.itemsFactory = ConversationAdapterItemsFactory(EmojiTextSizeProvider(emojiDetector, D3Client(context)))
        chatFragment.shouldShowNotificationSettingsPrompt = ShouldShowNotificationSettingsPrompt(context, notificationsPermissionRequestCache)
        chatFragment.realtimeUpdaterFactory = RealtimeConversationPushinatorUpdater.Factory(pushinator)
        chatFragment.handleQuickAction = com.melvelor.messages.conversation.logic.HandleQuickAction(coroutineNetworkHelper)
        chatFragment.bottomIndicatorStrategy = com.melvelor.messages.conversation.bottomindicator.BottomIndicatorProvider(stringsProvider, me)
        chatFragment.unsentMessageCache = unsentMessageCache
    }

    override fun inject(sessionStateListener: SessionStateListener) {
        SessionStateListener_MembersInjector.injectAuthManager(sessionStateListener, authManager)
    }

    // Every ApiRequest passed in shares the same auth manager, OAuth, JSON, endpoints, device id,
    // signer and HTTP client.
    override fun inject(apiRequest: ApiRequest) {
        apiRequest.authManager = authManager
        apiRequest.oAuth = oAuth
        apiRequest.melvelorJson = json
        apiRequest.endpointRepository = endpointRepository
        apiRequest.deviceIdRepository = deviceIdRepository
        apiRequest.requestSigner = requestSigner
        apiRequest.client = okHttpClient
    }

    // The common field set for every MelvelorActivity. The screenshot detector is new for each
    // activity, and everything else is shared.
    override fun injectMelvelorActivity(melvelorActivity: MelvelorActivity) {
        MelvelorActivity_MembersInjector.injectAuthManager(melvelorActivity, authManager)
        MelvelorActivity_MembersInjector.injectMe(melvelorActivity, me)
        MelvelorActivity_MembersInjector.injectV2Loader(melvelorActivity, v2Loader)
        MelvelorActivity_MembersInjector.injectToastPresenter(melvelorActivity, richToastPopupHost)
        MelvelorActivity_MembersInjector.injectScreenshotBlocker(melvelorActivity, screenshotBlocker)
        MelvelorActivity_MembersInjector.injectBroadcastReceiverManager(melvelorActivity, broadcastReceiverManager)
        MelvelorActivity_MembersInjector.injectPendingDeepLink(melvelorActivity, pendingDeepLink)
        MelvelorActivity_MembersInjector.injectScreenshotDetector(melvelorActivity, ScreenshotDetector(eventTracker, eventsManager))
    }

    /** HomeActivity's own fields, after those of [MelvelorActivity]. */
    fun injectHomeActivity(homeActivity: HomeActivity) {
        // Sets only HomeActivity's own fields, all of them shared instances.
        HomeActivityInjector.injectAnnouncementLoader(homeActivity, announcementLoader)
        HomeActivityInjector.injectAnnouncementManager(homeActivity, announcementManager)
        HomeActivityInjector.injectEventsManager(homeActivity, eventsManager)
        HomeActivityInjector.injectFeatureFlags(homeActivity, featureFlagStore)
        HomeActivityInjector.injectInvitationManager(homeActivity, invitationManager)
        HomeActivityInjector.injectLaunchHandler(homeActivity, launchHandler)
        HomeActivityInjector.injectLocationUpdater(homeActivity, locationUpdater)
        HomeActivityInjector.injectSessionManager(homeActivity, sessionManager)
        HomeActivityInjector.injectPublisher(homeActivity, publisher)
        HomeActivityInjector.injectDalleFen(homeActivity, shouldShowDalleFen)
        HomeActivityInjector.injectUnseenManager(homeActivity, unseenManager)
    }

    // These four views take nothing from the graph, so their inject methods do nothing.
    override fun injectDefaultBottomNavigationBar(bottomNavigationBar: DefaultBottomNavigationBar) = Unit

    override fun injectNpsView(npsView: NpsView) = Unit

    override fun injectZappingPhotoViewPager(zappingPhotoViewPager: ZappingPhotoViewPager) = Unit

    override fun injectZappingUserInfoView(zappingUserInfoView: ZappingUserInfoView) = Unit

    // ResizePicture is created fresh for each fragment. The other five values are shared.
    override fun injectMelvelorBaseFragment(melvelorBaseFragment: MelvelorBaseFragment) =
        MelvelorBaseFragment_MembersInjector.inject(
            melvelorBaseFragment, me, v2Loader, screenTracker, json, ResizePicture(), showMelvelorToast,
        )

    // The controller's eventsManager is the ratingEventsManager that rateMqttEventListener also
    // gets.
    override fun inject(ratingDialogController: RatingDialogController) {
        ratingDialogController.eventsManager = ratingEventsManager
        ratingDialogController.v2Loader = v2Loader
        ratingDialogController.networkHelper = rxNetworkHelper
    }

    // Each NPS factory shares the rx helper, v2Loader and JSON.
    override fun inject(npsViewModelFactory: NpsViewModelFactory) {
        npsViewModelFactory.networkHelper = rxNetworkHelper
        npsViewModelFactory.v2Loader = v2Loader
        npsViewModelFactory.json = json
    }

    /** Fragments share the application's graph: their component is this one. */
    override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
        // The fragment passed in is ignored, and build returns this component, so every fragment
        // gets the shared objects.
        override fun fragment(fragment: Fragment): FragmentComponentBuilder = this

        override fun build(): FragmentComponent = this@AppComponent
    }

    /** Views share the application's graph too. */
    override fun viewComponentBuilder(): ViewComponentBuilder = object : ViewComponentBuilder {
        // Likewise, the view is ignored, and every view gets this component.
        override fun view(view: View): ViewComponentBuilder = this

        override fun build(): ViewComponent = this@AppComponent
    }

    // MissingDataFragment gets only these two fields, not the base fragment set.
    override fun injectMissingDataFragment(missingDataFragment: MissingDataFragment) {
        missingDataFragment.v2Loader = v2Loader
        missingDataFragment.networkHelper = rxNetworkHelper
    }

    // Each of these three activities gets only the MelvelorActivity fields.
    override fun injectResetPasswordActivity(resetPasswordActivity: ResetPasswordActivity) =
        injectMelvelorActivity(resetPasswordActivity)

    override fun injectVerificationInfoActivity(verificationInfoActivity: VerificationInfoActivity) =
        injectMelvelorActivity(verificationInfoActivity)

    override fun injectVideoVerificationActivity(videoVerificationActivity: VideoVerificationActivity) =
        injectMelvelorActivity(videoVerificationActivity)

    // Video verification: its sheets take their data as arguments and need nothing injected.
    val videoVerificationSnapshotProvider by lazy { VideoVerificationSnapshotProvider(eventLog, clock) }
    // A getter, not lazy, so each read makes a new Factory. All of them share one snapshot
    // provider and one coroutine helper.
    val videoVerificationViewModelFactory get() = VideoVerificationViewModel.Factory(coroutineNetworkHelper, videoVerificationSnapshotProvider)

    override fun injectVideoVerificationCloseBottomSheet(sheet: VideoVerificationCloseBottomSheet) = Unit

    override fun injectVideoVerificationDetailsBottomSheet(sheet: VideoVerificationDetailsBottomSheet) = Unit

    // Marks every class in both maps as a view model this graph can make. That is seven classes:
    // six plain and one assisted. Both maps are rebuilt by this call.
    override fun getViewModelKeys(): Map<Class<*>, Boolean> =
        (viewModelFactories.hiltViewModelMap.keys + viewModelFactories.hiltViewModelAssistedMap.keys).associateWith { true }

    /** View models share the application's graph; the component built is [viewModelFactories]. */
    override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = object : ViewModelComponentBuilder {
        // The handle and lifecycle are dropped. build always returns the same viewModelFactories,
        // so view models made through it get no SavedStateHandle from this builder.
        override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = this

        override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this

        override fun build(): ViewModelComponent = viewModelFactories
    }

    // Contributes no value to this flag set.
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    // Zapping and match
    val zappingViewModelFactory by lazy { ZappingViewModel.Factory(coroutineNetworkHelper, rxNetworkHelper, zappingUserStore, eventTracker, boostStateRepository, clock, stringsProvider) }
    val showMatch by lazy {
        // Match data loads on Dispatchers.IO within applicationScope, so the work is not tied to
        // the fragment that asked for it. The match photo is preloaded into memory.
        ShowMatch(
            applicationScope, Dispatchers.IO, context, GetMatchData(coroutineNetworkHelper),
            PreloadUserMatchImage(context, PreloadImageToMemory(context)),
        )
    }

    // Sets the base fields first. The tracking manager and the strings provider are new for each
    // fragment.
    override fun injectZappingFragment(zappingFragment: ZappingFragment) {
        injectMelvelorBaseFragment(zappingFragment)
        ZappingFragmentMembersInjector.injectAnnouncementManager(zappingFragment, announcementManager)
        ZappingFragmentMembersInjector.injectFeatureFlags(zappingFragment, featureFlagStore)
        ZappingFragmentMembersInjector.injectOpenUrlAction(zappingFragment, openUrlAction)
        ZappingFragmentMembersInjector.injectTrackingManager(zappingFragment, TrackingManager(eventTracker))
        ZappingFragmentMembersInjector.injectToast(zappingFragment, showMelvelorToast)
        ZappingFragmentMembersInjector.injectShowMatch(zappingFragment, showMatch)
        ZappingFragmentMembersInjector.injectStringsProvider(zappingFragment, AndroidStringsProvider(context))
        ZappingFragmentMembersInjector.injectViewModelFactory(zappingFragment, zappingViewModelFactory)
    }

    // Communities
    override fun injectCommunitiesTabFragment(communitiesTabFragment: CommunitiesTabFragment) {
        injectMelvelorBaseFragment(communitiesTabFragment)
        // A new view model factory for each fragment, built from both network helpers.
        communitiesTabFragment.viewModelFactory = CommunitiesTabViewModel.Factory(coroutineNetworkHelper, rxNetworkHelper)
        communitiesTabFragment.openUrlAction = openUrlAction
    }

    // The friend actions sheet gets only openUrlAction.
    override fun injectFriendActionsBottomSheet(friendActionsBottomSheet: FriendActionsBottomSheet) {
        friendActionsBottomSheet.openUrlAction = openUrlAction
    }

    // Profile: the own profile's field editors; their view models come from [viewModelFactories],
    // which Hilt's fragment factory asks for too.
    val userProfileUpdater by lazy { UserProfileUpdater(v2Loader, rxNetworkHelper, eventsManager) }
    // The cache is built from JSON and the context. The fields repository reads through a new
    // ProfileFieldsApi over coroutineNetworkHelper.
    val profileFieldsCache by lazy { ProfileFieldsCacheProvider.provideProfileFieldsCache(appModule, json, context) }
    val profileFieldsRepository by lazy { ProfileFieldsRepositoryProvider.provideProfileFieldsRepository(appModule, ProfileFieldsApi(coroutineNetworkHelper), profileFieldsCache) }

    // These editors get nothing injected. Their view models come from viewModelFactories through
    // getHiltInternalFactoryFactory.
    override fun injectEditAboutMeFragment(fragment: AboutMeEditFragment) = Unit
    override fun injectEditBirthdayFragment(fragment: EditBirthdayFragment) = Unit
    override fun injectEditHeightFragment(fragment: EditHeightFragment) = Unit
    override fun injectEditLocationFragment(fragment: EditLocationFragment) = Unit
    override fun injectEditProfileListFragment(fragment: EditProfileListFragment) = Unit
    override fun injectEditLookingForFragment(fragment: EditLookingForFragment) = Unit
    override fun injectEditJobFragment(fragment: JobEditFragment) = Unit
    // The gesture state holder is built over featureFlagStore and exposed through this interface
    // property.
    override val zappingConfigRepository by lazy { ZappingGestureStateHolder(featureFlagStore) }
    // Each username editor gets a new EditProfileLauncher.
    override fun injectEditUsernameFragment(fragment: EditUsernameFragment) {
        fragment.editProfileLauncher = EditProfileLauncher()
    }

    // Each call hands over the view-model keys and a new builder, and that builder always returns
    // the same viewModelFactories.
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, viewModelComponentBuilder)
    // Ads, consent, attribution and analytics
    val consentManager by lazy { ConsentManager(context, iabtcfConsentRepository) }

    // Each activity gets a new dialog. adsStarter holds a separate dialog built over the same
    // consentManager.
    override fun injectTCFv2ConsentActivity(activity: TCFv2ConsentActivity) {
        activity.tcFv2ConsentDialog = TCFv2ConsentDialog(consentManager)
    }
    // The app id provider gets the build flavor from appModule. Initialization runs in
    // applicationScope.
    val amazonAdsInitializer by lazy { AmazonAdsInitializer(AmazonAppIdProvider(BuildFlavorProvider.provideBuildFlavor(appModule)), context, applicationScope) }
    // Building the starter also builds consentManager and amazonAdsInitializer. Anchor ads and
    // profile ads share this one starter.
    val adsStarter by lazy { AdsStarter(context, consentManager, TCFv2ConsentDialog(consentManager), amazonAdsInitializer) }
    val amazonAdLoadLogger by lazy { AmazonAdLoadLogger(ConnectionChecker(context)) }

    // The content mapping is new for each view, but it reads the shared zappingUserStore. The
    // view's scope is applicationScope, not a scope of its own.
    override fun injectAnchorAdView(anchorAdView: AnchorAdView) {
        anchorAdView.adsStarter = adsStarter
        anchorAdView.contentMappingProvider = DefaultCreateContentMappingForBanner(zappingUserStore)
        anchorAdView.amazonAdLoadLogger = amazonAdLoadLogger
        anchorAdView.scope = applicationScope
    }
    /** The app's AppsFlyer dev key is not in this tree: the SDK starts, and attributes nothing. */
    val appsFlyerIntegration by lazy { AppsFlyerIntegration(context, "<APPSFLYER_DEV_KEY>") }
    val analyticsTracker by lazy {
        // One tracker reports each event to both Firebase and AppsFlyer.
        CompositeAnalyticsTracker(FirebaseAnalyticsTracker(firebaseAnalytics), AppsFlyerAnalyticsTracker(appsFlyerIntegration))
    }
    val adCache by lazy { appModule.provideAdCache() }
    val defaultAdLogger by lazy { DefaultAdLogger(adCache) }
    // adLogic wraps defaultAdLogger, and that wraps adCache. ProfileAdView gets the same adCache.
    val adLogic by lazy { appModule.provideAdLogger(defaultAdLogger) }

    override fun inject(baseAdController: BaseAdController) = BaseAdController_MembersInjector.injectAdLogic(baseAdController, adLogic)

    override fun injectProfileAdView(profileAdView: ProfileAdView) {
        profileAdView.adsStarter = adsStarter
        profileAdView.adCache = adCache
        profileAdView.scope = applicationScope
    }
    // Sets the MelvelorActivity fields first. The AC string decoder, the settings and the TC
    // string decoder are new for each activity. The consent manager and repository are shared.
    override fun injectDebugTCFConsentActivity(activity: DebugTCFConsentActivity) {
        injectMelvelorActivity(activity)
        DebugTCFConsentActivity_MembersInjector.injectAcStringDecoder(activity, ACStringDecoder())
        DebugTCFConsentActivity_MembersInjector.injectConsentPrefs(activity, consentManager)
        DebugTCFConsentActivity_MembersInjector.injectConsentRepository(activity, iabtcfConsentRepository)
        DebugTCFConsentActivity_MembersInjector.injectConsentSettings(activity, ConsentSettings(PreferencesProvider.get()))
        DebugTCFConsentActivity_MembersInjector.injectTcStringDecoder(activity, TcStringDecoder(Build.VERSION.SDK_INT))
    }
    // End of ads, consent, attribution and analytics
    // Debug menu, app report, support, feature flags
    val debugPreferences by lazy { appModule.provideDebugPreferences() }
    /** The zapping card's debug overlay, which the debug menu switches. */
    val snapshotRegistry by lazy {
        // Registers two providers on the first read, the app snapshot first and then MQTT. Reading
        // it therefore also builds mqttLifecycleManager and the whole MQTT chain.
        SnapshotRegistry().apply {
            register(appSnapshotProvider)
            register(MqttSnapshotProvider(clock, mqttLifecycleManager, applicationScope))
        }
    }
    // The cast requires the object returned by provideEventBus to be an EventLogger. Otherwise the
    // first read throws ClassCastException.
    val generateAndSendAppReport by lazy {
        GenerateAndSendAppReport(
            ReportManager(snapshotRegistry, eventLog as EventLogger, clock),
            SendAppReport(coroutineNetworkHelper, json),
            applicationScope,
        )
    }

    // The activity and the report share the same snapshotRegistry, so it lists the providers the
    // report will include.
    override fun injectAppReportDebugActivity(activity: AppReportDebugActivity) {
        injectMelvelorActivity(activity)
        activity.generateAndSendAppReport = generateAndSendAppReport
        activity.snapshotRegistry = snapshotRegistry
    }
    // Eager, so it exists before any Zendesk lazy is read. Both the SDK manager and the view model
    // factory use it.
    val zendeskModule = ZendeskModule()
    val zendeskSdkManager by lazy { ZendeskSdkManager(zendeskModule.provideZendesk(), zendeskModule.provideSupport()) }
    // Built over the same zendeskSdkManager that ZendeskEmailRequestActivity gets.
    val supportProvider by lazy { ZendeskSdkModule.provideZendeskSdk(zendeskModule, zendeskSdkManager) }
    val standardIntegrityManager by lazy { com.melvelor.StandardIntegrityManagerProvider.provideStandardIntegrityManager(appModule, context) }
    val advertiserIdProvider by lazy { appModule.provideAdvertiserIdProvider(com.melvelor.classes.advertiserid.DefaultAdvertiserIdProvider(context)) }
    val zendeskViewModelFactory by lazy {
        viewModelFactory {
            initializer {
                // The email comes from the shared authManager and me. The JWT token comes through
                // a Zendesk API client built over v2Loader and the rx helper.
                ZendeskEmailRequestViewModel(
                    GetUserEmail(authManager, me),
                    GetZendeskJwtToken(authManager, zendeskModule.provideZendeskApiClient(v2Loader, rxNetworkHelper)),
                    zendeskSdkManager,
                )
            }
        }
    }

    // Sets the MelvelorActivity fields first, then the factory and the shared SDK manager.
    override fun injectZendeskEmailRequestActivity(activity: ZendeskEmailRequestActivity) {
        injectMelvelorActivity(activity)
        activity.viewModelFactory = zendeskViewModelFactory
        activity.zendeskSdkManager = zendeskSdkManager
    }
    // End of debug menu, app report, support, feature flags

    // Conversation tabs: photos and links
    val conversationProviderCache by lazy {
        // Builds its own updater factory over the same pushinator that ChatFragment's updaters
        // use. The current user is read on Dispatchers.IO.
        app.messages.conversation.ConversationProviderCache(coroutineNetworkHelper, com.melvelor.me.GetCurrentUser(me, Dispatchers.IO), Dispatchers.IO, RealtimeConversationPushinatorUpdater.Factory(pushinator))
    }
    // The photos tab factory and the links tab factory share this one cache.
    val conversationPhotosViewModelFactory by lazy { com.melvelor.messages.conversation.ui.photos.tab.logic.ConversationPhotosViewModelFactory(conversationProviderCache) }

    // The links factory gets the same conversationProviderCache and me as the photos tab.
    override fun inject(factory: com.melvelor.messages.conversation.ui.links.logic.ConversationLinksViewModelFactory) {
        factory.conversationProviderFactory = conversationProviderCache
        factory.meLoader = me
    }
    // End of conversation tabs
}
