// Stand-in for RootEncoder (not served): RTMP message type ids.
package com.pedro.rtmp.rtmp.message

/**
 * Three ids only; RootEncoder's MessageType lists every RTMP message type.
 */
enum class MessageType(val mark: Int) {
    USER_CONTROL(4),
    DATA_AMF3(15),
    DATA_AMF0(18),
}
