// Stand-in for RootEncoder (not served): the request methods of RTSP 1.0.
package com.pedro.rtsp.rtsp.commands

enum class Method {
    OPTIONS,
    DESCRIBE,
    ANNOUNCE,
    SETUP,
    PLAY,
    PAUSE,
    RECORD,
    TEARDOWN,
    GET_PARAMETER,
    SET_PARAMETER,
    REDIRECT,
}
