/*
 * Hashes a string's ASCII bytes with a named MessageDigest algorithm and returns the digest as
 * lowercase hex. The toString of HashAlgorithm gives the algorithm names "MD5" and "SHA1" to pass
 * as the type.
 */
package app.util;

import com.minofen.appbasemodule.utils.ZaLog;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {
    static String md5Name = "MD5";
    static String sha1Name = "SHA1";
    
    public enum HashAlgorithm {
        MD5 (md5Name),
        SHA1 (sha1Name);
        
        private String algorithm;
        HashAlgorithm(String algorithm) {
            this.algorithm = algorithm;
        }

        public String toString() {
            return algorithm;
        }
    }
    
    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);

        for (int i = 0; i < bytes.length; i++) {
            // Each byte becomes two hex digits, high nibble first, and the masks make negative
            // bytes work: byte -1 (0xff) gives "ff".
            sb.append(Character.forDigit((bytes[i] & 0xf0) >> 4, 16));
            sb.append(Character.forDigit(bytes[i] & 0xf, 16));
        }

        return sb.toString();
    }
    
    public static String digest(byte[] message, String type) {
        byte[] digest = null;
        
        try {
            MessageDigest digester = MessageDigest.getInstance(type.toString());
            digester.update(message);
            digest = digester.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return toHex(digest);
    }

    public static String hash(String val, String type) {
        ZaLog.debug("getHashCode = " + val + " type = " + type);
        // Characters outside ASCII are replaced by the charset's replacement byte before hashing,
        // so different non-ASCII strings can hash the same.
        String result = digest(val.getBytes(Charset.forName("ASCII")), type);
        ZaLog.debug("result = " + result);
        return result;
    }
}
