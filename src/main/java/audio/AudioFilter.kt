/*
 * Base type for steps that process PCM audio.
 */
package audio

/**
 * A step that rewrites a buffer of PCM audio before it is encoded.
 */
abstract class AudioFilter {
    /**
     * Gets one buffer and returns the buffer to pass on.
     */
    abstract fun process(pcmBuffer: ByteArray): ByteArray
}
