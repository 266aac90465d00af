/*
 * Recognizes one image format by peeking fixed header words in sniff, then passes init, read and
 * seek straight to a SingleSampleExtractor created with the "image/heif" MIME type. Media3 calls
 * init before read, so the delegate has an output by the time it reads.
 */
package app.media.heif;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;

import java.io.IOException;

public final class HeifExtractor implements Extractor {

    private final ParsableByteArray scratch = new ParsableByteArray(4); // 4 = Integer.BYTES
    private final SingleSampleExtractor delegate = new SingleSampleExtractor(-1, -1, "image/heif");

    /**
     * Each call peeks the next 4 bytes into scratch and moves the peek position on by 4, so two
     * calls in a row compare bytes 4–7 and then 8–11. reset(4) rewinds scratch so that
     * readUnsignedInt reads the fresh bytes as one big-endian unsigned value.
     */
    private boolean matchesBrand(ExtractorInput input, int inputData) throws IOException {
        this.scratch.reset(4);
        input.peekFully(this.scratch.getData(), 0, 4);
        return this.scratch.readUnsignedInt() == inputData;
    }

    @Override
    public void init(ExtractorOutput output) {
        delegate.init(output);
    }

    @Override
    public int read(ExtractorInput input, PositionHolder pos) throws IOException {
        return delegate.read(input, pos);
    }

    @Override
    public void release() {
        // no-op
    }

    @Override
    public void seek(long pos, long timeUs) {
        delegate.seek(pos, timeUs);
    }

    // Skips the box size, then expects an "ftyp" box followed by the "heic" brand.
    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        input.advancePeekPosition(4);
        return matchesBrand(input, 1718909296) && matchesBrand(input, 1751476579);
    }
}
