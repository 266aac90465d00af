// Stand-in for RootEncoder (not served): an RTMP message, its header fields and its body.
package com.pedro.rtmp.rtmp.message

import java.io.InputStream

abstract class RtmpMessage(basicHeader: BasicHeader) {
    val header = RtmpHeader(basicHeader)

    /** Bytes of the body. */
    abstract fun getSize(): Int

    abstract fun getType(): MessageType

    /** Reads the body of a message whose header has already been read into [header]. */
    abstract fun readBody(input: InputStream)

    abstract fun storeBody(): ByteArray
}

class RtmpHeader(val basicHeader: BasicHeader) {
    var timeStamp = 0
    var messageLength = 0
    var messageStreamId = 0
}
