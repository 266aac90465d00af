package rtmp.usercontrol

/**
 * @param bufferLength only read for [com.pedro.rtmp.rtmp.message.control.Type.SET_BUFFER_LENGTH]; -1 means it is absent and not written
 */
data class UserControlEvent(val data: Int, val bufferLength: Int = -1) {

  /**
   * UserControlMessage.toString embeds this text, so both fields appear in its output.
   */
  override fun toString(): String = "Event(data=$data, bufferLength=$bufferLength)"
}
