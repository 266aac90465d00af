/*
 * Lists the brands; current is a fixed constant.
 */
package com.melvelor

/**
 * The brand a build is made for. One code base ships under several brands; this build is the Pink
 * one, the `com.pinkapp` application.
 */
enum class BuildFlavor {
    Melvelor,
    HuaweiMelvelor,
    Casual,
    Gay,
    Lesbian,
    Mature,
    Pink,
    Bloom,
    ;

    companion object {
        @JvmStatic
        val current: BuildFlavor = Pink
    }
}
