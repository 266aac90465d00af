package rtmp.message

import com.pedro.rtmp.rtmp.message.BasicHeader
import com.pedro.rtmp.rtmp.message.RtmpMessage

/**
 * Base for messages whose size is kept as a running total that subclasses add to.
 */
abstract class BodySizedRtmpMessage(
    timestamp: Int,
    streamId: Int,
    basicHeader: BasicHeader,
) : RtmpMessage(basicHeader) {
    private var bodySize: Int = 0

    /**
     * This runs before any subclass init, so the header gets the starting value of 0; subclasses
     * set the length once they have counted their body.
     */
    init {
        header.messageLength = bodySize
        header.timeStamp = timestamp
        header.messageStreamId = streamId
    }

    /**
     * Reports the current running total, so it reflects every later setBodySize call.
     */
    override fun getSize(): Int {
        return bodySize
    }

    protected fun getBodySize(): Int = bodySize

    protected fun setBodySize(bodySize: Int) {
        this.bodySize = bodySize
    }
}
