/*
 * Holds one FLV packet's bytes, length, type and mutable timestamp.
 */
package app.flv

import com.pedro.rtmp.flv.FlvType

data class FlvPacket(
  val buffer: ByteArray = ByteArray(0),
  var timeStamp: Long = 0,
  val length: Int = 0,
  val type: FlvType = FlvType.AUDIO,
)
