// Stand-in for RootEncoder (not served): the event types of an RTMP user control message.
package com.pedro.rtmp.rtmp.message.control

enum class Type(val mark: Int) {
    STREAM_BEGIN(0),
    STREAM_EOF(1),
    STREAM_DRY(2),
    SET_BUFFER_LENGTH(3),
    STREAM_IS_RECORDED(4),
    PING_REQUEST(6),
    PONG_REPLY(7),
}
