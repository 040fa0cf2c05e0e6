package app.security.crypto;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Ciphers for incognito tab state. The key lives only in this process, so files it encrypted
 * cannot be read after a restart.
 */
public class CryptoManager {
    public static CryptoManager instance;

    public SecretKey key;

    public static synchronized CryptoManager getInstance() {
        if (instance == null) {
            instance = new CryptoManager();
        }
        return instance;
    }

    /**
     * Returns null when the platform offers no AES cipher. A null iv gives a fresh random one,
     * which the caller reads from {@link Cipher#getIV()} and keeps for the decryption.
     */
    public synchronized Cipher getCipher(int mode, byte[] iv) {
        try {
            if (key == null) {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                generator.init(128, new SecureRandom());
                key = generator.generateKey();
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            if (iv == null) cipher.init(mode, key, new SecureRandom());
            else cipher.init(mode, key, new IvParameterSpec(iv));
            return cipher;
        } catch (Exception e) {
            return null;
        }
    }
}
