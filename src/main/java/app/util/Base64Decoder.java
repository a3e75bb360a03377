package app.util;

import com.minofen.appbasemodule.utils.ZaLog;

/**
 * Base64 decode utility
 */
public final class Base64Decoder {

    public static byte[] decode(byte[] in) {
        // Logs the calling thread on every call; a null input throws on in.length below.
        ZaLog.debug("decode thread id = " + Thread.currentThread().getId());
        return decodeWithLength(in, in.length);
    }
    /**
     * Decodes the first len bytes of the specified Base64 encoded byte array.
     * Whitespace is skipped.
     *
     * @param in
     *     the Base64 encoded data to decode.
     * @param len
     *     the number of bytes of in to decode.
     * @return the decoded bytes, or null if an invalid character is found.
     */
    public static byte[] decodeWithLength(byte[] in, int len) {
        // Output size is an upper bound: 8 chars give 6 bytes before padding is removed. Fewer
        // than 4 bytes yield an empty array.
        int oLen = len / 4 * 3;
        if (oLen == 0) {
            return new byte[0];
        }
        byte[] out = new byte[oLen];
        int op = 0;
        int iLen = len;

        // Skip trailing whitespace and count the '=' padding characters.
        int pad = 0;
        // Scans back from the end so trailing '=' and whitespace are excluded from the main loop.
        for (; iLen > 0; iLen--) {
            byte tail = in[iLen - 1];
            if (tail != '\n' && tail != '\r' && tail  != ' ' && tail != '\t') {
                if (tail == '=') {
                    pad++;
                    continue;
                }
                break;
            }
        }
        int buf = 0;
        int charCount = 0;
        for (int ip = 0; ip < iLen; ip++) {
            byte ch = in[ip];
            if (ch != '\n' && ch != '\r' && ch != ' ' && ch != '\t') {
                if (ch >= 'A' && ch <= 'Z') {
                    ch -= 'A';
                } else if (ch >= 'a' && ch <= 'z') {
                    // 'a' (97) minus 'G' (71) gives 26, so a-z map to 26..51.
                    ch -= 'G';
                } else if (ch >= '0' && ch <= '9') {
                    // '0' (48) plus 4 gives 52, so 0-9 map to 52..61.
                    ch += 4;
                } else if (ch == '+') {
                    ch = 62;
                } else if (ch == '/') {
                    ch = 63;
                } else {
                    return null;
                }


                // Each character adds 6 bits; after 4 characters the low 24 bits hold 3 bytes.
                buf = buf << 6 | (byte) ch;
                if (charCount % 4 == 3) {
                    out[op++] = (byte) (buf >> 16);
                    out[op++] = (byte) (buf >> 8);
                    out[op++] = (byte) buf;
                }
                charCount++;
            }
        }
        // Deal with the last group that was shortened by padding
        if (pad > 0) {
            // Shifts in zero bits for the missing characters: one '=' leaves 2 bytes, two leave 1.
            buf = buf << (pad * 6);
            out[op++] = (byte) (buf >> 16);
            if (pad == 1) {
                out[op++] = (byte) (buf >> 8);
            }

        }

        // Cleanup and quit
        byte[] result = new byte[op];
        // Trims to the bytes actually written, since padding and whitespace make op smaller than
        // oLen.
        System.arraycopy(out, 0, result, 0, op);
        return result;
        
        
    }

}
