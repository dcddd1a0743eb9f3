/*
 * Encrypts and decrypts text with AES under one fixed key, wrapping results in Base64, and also
 * produces MD5 hex digests. Crypt and DeCrypt are inverses only while the key stays the same, and
 * both route through aes, which turns any cipher error into an IllegalArgumentException.
 */
package br.zenrotec.core.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HexFormat;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Cifra reversível (AES, chave fixa do sistema, Base64) das senhas e números de cartão gravados no banco. */
public class UtilCrypt {

    /**
     * AES needs a 16, 24 or 32 byte key; text of another length fails at init, and a different key
     * makes stored values unreadable.
     */
    private static final SecretKeySpec CHAVE = new SecretKeySpec("zenrotec.backend".getBytes(StandardCharsets.UTF_8), "AES");

    public static String Crypt(String texto) {
        // Null passes through as null; otherwise UTF-8 bytes are encrypted and returned as Base64.
        return texto == null ? null : Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, texto.getBytes(StandardCharsets.UTF_8)));
    }

    public static String DeCrypt(String texto) {
        // Text that is not valid Base64 throws from the decoder; a wrong key or corrupt data fails
        // the padding check inside aes.
        return texto == null ? null : new String(aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(texto)), StandardCharsets.UTF_8);
    }

    private static byte[] aes(int modo, byte[] dados) {
        try {
            // ECB with PKCS5 padding needs no IV, so equal plaintexts always give equal
            // ciphertexts.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(modo, CHAVE);
            return cipher.doFinal(dados);
        } catch (GeneralSecurityException ex) {
            throw new IllegalArgumentException("Não foi possível cifrar/decifrar o texto", ex);
        }
    }

    /** MD5 em hexadecimal minúsculo. */
    public static String cryptMD5(String texto) throws NoSuchAlgorithmException {
        // A null text throws; the digest is rendered as 32 lowercase hex characters.
        return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(texto.getBytes(StandardCharsets.UTF_8)));
    }
}
