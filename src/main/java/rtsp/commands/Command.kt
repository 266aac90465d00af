package rtsp.commands

import com.pedro.rtsp.rtsp.commands.Method

/**
 * Class that represent a command send or received from/to server/client.
 */
data class Command(val method: Method, val cSeq: Int, val status: Int, val text: String)
