/*
 * Holds one parsed media playlist: the parent url that segments are resolved against, the ordered
 * segment list, and the AES-128 key settings read from its key tag. The parser sets the base url
 * first, then the key method, key uri and IV, and then adds segments. A key fetched later through
 * setKey lets createCipher build a CBC decrypting cipher from the key and IV.
 */
package m3u8.playlist;

import android.text.TextUtils;

import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class M3u8Playlist {

    public String baseUrl;
    public String keyUri;
    public String keyMethod;
    public byte[] iv;
    public byte[] key;

    public ArrayList<M3u8Segment> segments = new ArrayList<>();

    /**
     * Reads two hex digits per byte, e.g. "0a1f" gives {10, 31}. An odd last digit is dropped, and
     * a pair that fails to parse stops the loop with the rest of the array left zero. Null gives
     * null and empty gives an empty array.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null) {
            return null;
        }
        int len = hexString.length();
        if (len == 0) {
            return new byte[0];
        }
        int l = hexString.length() / 2;
        byte[] ret = new byte[l];
        try {
            for (int i = 0; i < l; i++) {
                ret[i] = (byte) Integer.valueOf(hexString.substring(i * 2, (i + 1) * 2), 16).intValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(this.baseUrl) && !this.segments.isEmpty();
    }

    public void addSegment(M3u8Segment segment) {
        this.segments.add(segment);
    }

    public ArrayList<M3u8Segment> getSegments() {
        return this.segments;
    }

    public int getSegmentCount() {
        return this.segments.size();
    }

    public boolean hasKey() {
        return this.key != null;
    }

    public boolean isAes128Encrypted() {
        return "AES-128".equals(this.keyMethod) && !TextUtils.isEmpty(this.keyUri);
    }

    public String getKeyUri() {
        return this.keyUri;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    // A 16-character IV is taken as raw bytes, a 32-character one as hex.
    public void setIv(String ivStr) {
        // A leading "0x" is cut first, so a 34-character prefixed hex IV is read as hex. Any other
        // length leaves iv as it was.
        if (ivStr != null) {
            if (ivStr.startsWith("0x")) {
                ivStr = ivStr.substring(2);
            }
            if (ivStr.length() == 16) {
                try {
                    this.iv = ivStr.getBytes("UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (ivStr.length() == 32) {
                this.iv = hexStringToBytes(ivStr);
            }
        }
    }

    public void setKeyMethod(String keyMethod) {
        this.keyMethod = keyMethod;
    }

    public void setKey(byte[] key) {
        // Only a 16-byte key, the AES-128 size, is kept; anything else leaves the current key in
        // place.
        if (key != null && key.length == 16) {
            this.key = key;
        }
    }

    public void setKeyUri(String keyUri) {
        if (!keyUri.startsWith("http")) {
            if (keyUri.startsWith("//")) {
                keyUri = "http:".concat(keyUri);
            } else {
                keyUri = M3u8Utils.resolveUrl(this.baseUrl, keyUri);
            }
        }
        this.keyUri = keyUri;
    }

    public Cipher createCipher() {
        Cipher cipher = null;
        try {
            byte[] byteIv = this.iv;
            // Without an IV tag, a zero IV of 16 bytes is used. A null or wrongly sized key makes
            // setup throw, and the method then returns null.
            if (byteIv == null) {
                byteIv = new byte[16];
            }
            SecretKeySpec secretKeySpec = new SecretKeySpec(this.key, "AES");
            IvParameterSpec iv = new IvParameterSpec(byteIv);
            Cipher cipher2 = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher2.init(Cipher.DECRYPT_MODE, secretKeySpec, iv);
            cipher = cipher2;
        } catch (Exception e2) {
            cipher = null;
        }
        return cipher;
    }
}
