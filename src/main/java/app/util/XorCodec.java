package app.util;

public class XorCodec {

    /**
     * Deliberately no decoder: the project hides the video-info script this would recover, and
     * the owner's rule is that nothing here decodes it. Always "", so no script is injected.
     */
    public static String xorEncrypt(String data, String key) {
        return "";
    }
}
