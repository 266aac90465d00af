/*
 * Feeds text bytes to the extractor's sniff. A box header of type ftyp with brand heic is accepted
 * and brand mp42 is not. Input that ends inside the header runs out of data.
 */
package app.media.heif

import androidx.media3.common.DataReader
import androidx.media3.extractor.DefaultExtractorInput
import java.io.ByteArrayInputStream
import java.io.EOFException
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HeifExtractorTest {

    private fun input(text: String): DefaultExtractorInput {
        val stream = ByteArrayInputStream(text.toByteArray())
        // Length -1 marks the input's length as unknown; reads come straight from the stream.
        return DefaultExtractorInput(DataReader { buffer, offset, length -> stream.read(buffer, offset, length) }, 0, -1)
    }

    @Test
    fun sniffsFtypHeicAfterTheSizeWord() {
        // The first four bytes are the box size, 24, followed by the type ftyp and the brand.
        assertTrue(HeifExtractor().sniff(input("\u0000\u0000\u0000\u0018ftypheic")))
        assertFalse(HeifExtractor().sniff(input("\u0000\u0000\u0000\u0018ftypmp42")))
    }

    @Test(expected = EOFException::class)
    fun shortInputRunsOutOfData() {
        HeifExtractor().sniff(input("\u0000\u0000\u0000\u0018ft"))
    }
}
