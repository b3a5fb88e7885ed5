/*
 * Encrypts a string with AES in CBC mode and PKCS5 padding under a fixed key, then puts the random
 * IV in front of the ciphertext so a receiver can split it off and decrypt. getPath gives the
 * server path for reward reports.
 */
package security.cipher;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 奖励校验数据加密：AES/CBC，随机 IV 放在密文前
 */
public class PayloadCipher {
    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    public static final byte[] KEY = "rv-payload-key16".getBytes(StandardCharsets.UTF_8);

    public static byte[] encrypt(String data) {
        try {
            // A fresh IV on every call means equal inputs give different outputs.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // The output is the IV followed by the ciphertext. Example: a 5-byte input pads to one
            // 16-byte block, so the result is 32 bytes.
            byte[] result = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, result, 0, iv.length);
            System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
            return result;
        } catch (Exception e) {
            // Any crypto failure is rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /** 奖励校验的服务端路径 */
    public static String getPath() {
        return "/reward";
    }
}
