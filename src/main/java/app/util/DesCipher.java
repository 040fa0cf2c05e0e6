package app.util;

public class DesCipher {

    /**
     * Deliberately no decoder: the project hides this value (the video sniffer's URL marker) and
     * the owner's rule is that nothing here decodes it. Always null, so the check that needs it
     * finds nothing.
     */
    public static String desDecrypt(String data, String key) {
        return null;
    }
}
