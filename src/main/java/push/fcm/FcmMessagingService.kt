/*
 * Both callbacks reach the app's handlers through App.component: a message's data map becomes a
 * PushMessage, and a new token is tagged as FCM.
 */
package push.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.melvelor.App
import com.melvelor.pushmessages.PushMessage
import com.melvelor.pushmessages.service.PushServiceType
import com.melvelor.pushmessages.token.PushToken

/** Receives Firebase's push messages and new tokens and hands them to the app's push handling. */
class FcmMessagingService : FirebaseMessagingService() {

    /**
     * Only the data map is passed on; the RemoteMessage's other parts are not.
     */
    override fun onMessageReceived(message: RemoteMessage) =
        App.component.pushMessageHandler.onPushMessageReceived(PushMessage.fromData(message.data))

    override fun onNewToken(token: String) =
        App.component.pushTokenManager.onNewToken(PushToken(token, PushServiceType.FCM))
}
