/*
 * Checks that the Base64 decoder skips CRLF and LF line breaks, accepts one or two '=' padding
 * characters, and returns null instead of throwing on a character outside the alphabet.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The captcha image arrives as Base64 text; the decoder turns it back into the image bytes. */
@RunWith(RobolectricTestRunner.class)
public class Base64DecoderTest {

    @Test
    public void decodesPaddedPayloadAcrossLineBreaks() {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0};
        String text = "iVBORw0K\r\nGgoAAA==\n";
        assertArrayEquals(png, Base64Decoder.decode(text.getBytes(StandardCharsets.US_ASCII)));
        assertArrayEquals("hello".getBytes(StandardCharsets.US_ASCII),
                Base64Decoder.decode("aGVsbG8=".getBytes(StandardCharsets.US_ASCII)));
    }

    @Test
    public void rejectsCharactersOutsideTheAlphabet() {
        // The '*' sits mid-payload, and the whole decode yields null rather than skipping the
        // character.
        assertNull(Base64Decoder.decode("aGV*bG8=".getBytes(StandardCharsets.US_ASCII)));
    }
}
