package app.media.heif;

import androidx.media3.common.util.v_2;
import androidx.media3.datasource.AssetDataSource;
import androidx.media3.datasource.ContentDataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.datasource.UdpDataSource;
import androidx.media3.datasource.cache.CacheDataSink;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.y_2;

import java.io.EOFException;
import java.io.InterruptedIOException;

/**
 * Only format detection happens here. init, read and seek all forward to delegate, which is built
 * for "image/heif".
 */
public final class HeifExtractor implements Extractor {

    private final v_2 scratch = new v_2(4); // 4 = Integer.BYTES
    private final y_2 delegate = new y_2(-1, -1, "image/heif");

    /**
     * Peeks the next 4 bytes without consuming input and compares them with inputData. Each call
     * moves the peek position on by 4, so consecutive calls check consecutive words. Fewer than 4
     * remaining bytes raise EOFException.
     */
    private boolean matchesBrand(ExtractorInput input, int inputData) throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException, CacheDataSink.CacheDataSinkException, EOFException, InterruptedIOException {
        this.scratch.Q(4);
        input.peekFully(this.scratch.e(), 0, 4);
        return this.scratch.J() == inputData;
    }

    @Override
    public void init(ExtractorOutput output) {
        delegate.init(output);
    }

    @Override
    public int read(ExtractorInput input, PositionHolder pos) throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException, CacheDataSink.CacheDataSinkException, EOFException, InterruptedIOException {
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
    public boolean sniff(ExtractorInput input) throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException, CacheDataSink.CacheDataSinkException, EOFException, InterruptedIOException {
        // Skips to offset 4 from the start. The size word is never checked, so any size value is
        // accepted.
        input.advancePeekPosition(4);
        // && stops after the first mismatch, so the second word is peeked only when the first
        // matches. Swapping the two constants would change which word must appear first in the
        // stream.
        return matchesBrand(input, 1718909296) && matchesBrand(input, 1751476579);
    }
}
