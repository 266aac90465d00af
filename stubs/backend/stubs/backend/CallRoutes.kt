/*
 * Stand-in for the backend's calls (not available here): `call/initiate` starts a call to another
 * account and tells the callee over MQTT (`call_incoming`); `call/<id>/<action>` accepts, declines or
 * ends it, telling the other side (`call_accepted`, `call_declined`, `call_ended`), and relays the
 * WebRTC signaling (`offer`, `answer`, `ice`) to the other side as `call_<action>` with the fields
 * sent. A running call's `heartbeat` is noted with the user it came from. Only the two users of a
 * call may act on it; a user in a running call is busy.
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** A call the stand-in holds, and the events it sent about it, as "<userId> <event>". */
class StubCall(val id: Long, val callerId: Long, val calleeId: Long) {
    @Volatile var state = "ringing"
    val sent: MutableList<String> = Collections.synchronizedList(mutableListOf())
    /** The users whose heartbeats arrived, one entry a beat. */
    val heartbeats: MutableList<Long> = Collections.synchronizedList(mutableListOf())

    fun other(userId: Long) = if (userId == callerId) calleeId else callerId
}

private val callStores = Collections.synchronizedMap(WeakHashMap<StubBackend, MutableMap<Long, StubCall>>())
private val callIds = AtomicLong(100)

/** The calls this backend holds, by id. */
fun StubBackend.phoneCalls(): MutableMap<Long, StubCall> = callStores.getOrPut(this) { Collections.synchronizedMap(linkedMapOf()) }

private fun StubBackend.send(call: StubCall, to: Long, event: String, fields: Map<String, String> = emptyMap()) {
    call.sent += "$to $event"
    publish(to, event, buildJsonObject {
        put("callId", call.id)
        fields.forEach { (key, value) -> put(key, value) }
    })
}

/** [caller] calls [callee]: the call is stored and the callee hears of it over MQTT. */
fun StubBackend.startCall(caller: StubBackend.Account, callee: StubBackend.Account): StubCall =
    StubCall(callIds.incrementAndGet(), caller.id, callee.id).also { call ->
        phoneCalls()[call.id] = call
        send(call, callee.id, "call_incoming", mapOf(
            "callerUserId" to caller.id.toString(),
            "calleeUserId" to callee.id.toString(),
            "callerName" to caller.name,
        ))
    }

/** The callee accepts or declines [call]; the caller hears of it. */
fun StubBackend.answerCall(call: StubCall, accept: Boolean) {
    call.state = if (accept) "running" else "ended"
    send(call, call.callerId, if (accept) "call_accepted" else "call_declined")
}

/** Hands the other side of [call] what [from] sent for it: `offer`, `answer` or `ice` with its fields. */
fun StubBackend.relay(call: StubCall, from: Long, action: String, fields: Map<String, String>) =
    send(call, call.other(from), "call_$action", fields)

private val relayed = setOf("offer", "answer", "ice")

internal fun StubBackend.callRoutes(exchange: HttpExchange, path: String): Pair<Int, JsonElement>? {
    if (exchange.requestMethod != "POST" || !path.startsWith("call/")) return null
    val segments = path.split('/')
    return authorized(exchange) { account ->
        val form = form(exchange)
        if (segments.size == 2 && segments[1] == "initiate") {
            val callee = accounts.values.firstOrNull { it.id == form["userId"]?.toLongOrNull() && it.id != account.id }
                ?: return@authorized 404 to apiError(404, "There is no such user to call.")
            if (phoneCalls().values.any { it.state != "ended" && (callee.id == it.callerId || callee.id == it.calleeId) }) {
                return@authorized 409 to apiError(409, "${callee.name} is in another call.")
            }
            val call = startCall(account, callee)
            return@authorized 200 to buildJsonObject {
                put("callId", call.id)
                put("calleeUserId", callee.id)
                put("calleeName", callee.name)
            }
        }
        val call = segments.getOrNull(1)?.toLongOrNull()?.let { phoneCalls()[it] }
            ?.takeIf { account.id == it.callerId || account.id == it.calleeId }
            ?: return@authorized 404 to apiError(404, "There is no such call.")
        val action = segments.getOrNull(2).orEmpty()
        when {
            call.state == "ended" -> 410 to apiError(410, "The call has ended.")
            action in relayed -> {
                relay(call, account.id, action, form)
                200 to buildJsonObject { }
            }
            action == "accept" || action == "decline" -> {
                if (account.id != call.calleeId || call.state != "ringing") return@authorized 409 to apiError(409, "The call cannot be $action" + "ed now.")
                answerCall(call, action == "accept")
                200 to buildJsonObject { }
            }
            action == "heartbeat" -> {
                if (call.state != "running") return@authorized 409 to apiError(409, "The call is not running.")
                call.heartbeats += account.id
                200 to buildJsonObject { }
            }
            action == "end" -> {
                call.state = "ended"
                send(call, call.other(account.id), "call_ended")
                200 to buildJsonObject { }
            }
            else -> 404 to apiError(404, "Unknown call action: $action")
        }
    }
}
