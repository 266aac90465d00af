/*
 * Lists the push services a token can come from; FCM is the only one.
 */
package com.melvelor.pushmessages.service

enum class PushServiceType { FCM }
