package audio

/**
 * Extends `AudioFilter` class for passing the audio as-is, without applying any
 * audio filtering.
 */
class PassthroughFilter : AudioFilter() {
    /**
     * Returns the same array, not a copy, so both sides share one buffer.
     */
    override fun process(pcmBuffer: ByteArray) = pcmBuffer
}
