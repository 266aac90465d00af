/*
 * Stand-in backend, realtime and push: an MQTT broker on loopback (Moquette, embedded), started
 * when the app first asks where it is (`me/pushinator`) or when the stand-in first publishes. Areas
 * that store something new for a user call StubBackend.publish, which sends the event on the
 * user's topic, `user/<id>`; `rating/info` words the
 * rating request a `rating` event asks for. Push: the push services (all on), the token each
 * account registered for them and the push events the app tracked.
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import io.moquette.broker.Server
import io.moquette.broker.config.MemoryConfig
import io.moquette.interception.AbstractInterceptHandler
import io.moquette.interception.messages.InterceptConnectionLostMessage
import io.moquette.interception.messages.InterceptDisconnectMessage
import io.moquette.interception.messages.InterceptSubscribeMessage
import io.moquette.interception.messages.InterceptUnsubscribeMessage
import io.netty.buffer.Unpooled
import io.netty.handler.codec.mqtt.MqttMessageBuilders
import io.netty.handler.codec.mqtt.MqttQoS
import java.net.InetAddress
import java.net.ServerSocket
import java.util.Properties
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class Realtime : AutoCloseable {
    private val host: String = InetAddress.getLoopbackAddress().hostAddress

    /** A free port, asked of the system; Moquette tells only the port it was given. */
    private val freePort by lazy { ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort } }

    private val server = lazy {
        Server().apply {
            startServer(MemoryConfig(Properties().apply {
                put("host", host)
                put("port", freePort.toString())
                put("websocket_port", "disabled")
                put("persistence_enabled", "false")
                put("telemetry_enabled", "false")
                put("allow_anonymous", "true")
            }), listOf(SubscriptionTracker()))
        }
    }

    /** The topics each connected client is subscribed to, by client id. */
    val subscriptions = ConcurrentHashMap<String, MutableSet<String>>()

    /** The push token each user's device registered, with the ids of the services it is for. */
    val pushTokens = ConcurrentHashMap<Long, Pair<String, List<String>>>()

    /** The push events the app tracked, as "event type error". */
    val pushEvents: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /** The broker's port; asking for it starts the broker. */
    val port: Int get() = freePort.also { server.value }

    fun publish(userId: Long, event: String, data: JsonElement? = null) {
        val payload = buildJsonObject { put("event", event); data?.let { put("data", it) } }.toString().toByteArray()
        server.value.internalPublish(
            MqttMessageBuilders.publish().topicName("user/$userId").qos(MqttQoS.AT_LEAST_ONCE)
                .retained(false).payload(Unpooled.copiedBuffer(payload)).build(),
            "stand-in",
        )
    }

    /** Drops every client's connection, as a broker restart would. */
    fun dropConnections() = server.value.listConnectedClients().forEach { server.value.disconnectClient(it.clientID) }

    internal fun connectionParams() = buildJsonObject {
        put("type", "mqtt")
        put("clientId", "app-${UUID.randomUUID()}")
        put("host", host)
        put("port", port)
        put("ssl", false)
    }

    override fun close() {
        if (server.isInitialized()) server.value.stopServer()
    }

    private inner class SubscriptionTracker : AbstractInterceptHandler() {
        override fun getID() = "subscriptions"

        override fun onSubscribe(msg: InterceptSubscribeMessage) {
            subscriptions.getOrPut(msg.clientID) { ConcurrentHashMap.newKeySet() } += msg.topicFilter
        }

        override fun onUnsubscribe(msg: InterceptUnsubscribeMessage) {
            subscriptions[msg.clientID]?.remove(msg.topicFilter)
        }

        override fun onDisconnect(msg: InterceptDisconnectMessage) {
            subscriptions.remove(msg.clientID)
        }

        override fun onConnectionLost(msg: InterceptConnectionLostMessage) {
            subscriptions.remove(msg.clientID)
        }

        override fun onSessionLoopError(error: Throwable) = Unit
    }
}

internal fun StubBackend.realtimeRoutes(exchange: HttpExchange, path: String): Pair<Int, JsonElement>? = when {
    exchange.requestMethod == "POST" && path == "push/register" -> authorized(exchange) { account ->
        val form = form(exchange)
        val token = form["token"] ?: return@authorized 400 to apiError(400, "No token.")
        realtime.pushTokens[account.id] = token to form["services"].orEmpty().split(',').filter { it.isNotEmpty() }
        stored()
    }
    exchange.requestMethod == "POST" && path == "push/track_event" -> {
        val form = form(exchange)
        realtime.pushEvents += listOfNotNull(form["event"], form["type"], form["error"]).joinToString(" ")
        stored()
    }
    exchange.requestMethod != "GET" -> null
    path == "me/pushinator" -> 200 to realtime.connectionParams()
    path == "push/discover" -> authorized(exchange) {
        200 to buildJsonObject {
            put("register", "${baseUrl}push/register")
            put("services", JsonArray(PUSH_SERVICES.map { (id, title) ->
                buildJsonObject { put("id", id); put("title", title); put("enabled", true) }
            }))
        }
    }
    path == "rating/info" -> authorized(exchange) { account ->
        200 to buildJsonObject {
            put("title", "Do you like the app, ${account.name}?")
            put("message", "Tell us with a rating in the store.")
        }
    }
    else -> null
}

private val PUSH_SERVICES = listOf("messages" to "Messages", "likes" to "Likes and matches", "visits" to "Visitors")
