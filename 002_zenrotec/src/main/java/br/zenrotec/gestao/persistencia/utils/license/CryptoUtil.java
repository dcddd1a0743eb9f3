package br.zenrotec.gestao.persistencia.utils.license;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cifra o status de licença guardado em PRC_REGUA: AES-GCM com chave de 128 bits tirada do SHA-256
 * do texto da chave; o texto cifrado é Base64 de (IV de 12 bytes + dados cifrados + etiqueta).
 * Com a chave errada decrypt falha (AEADBadTagException).
 */
public final class CryptoUtil {

    private static final int TAM_IV = 12;

    private CryptoUtil() {
    }

    public static String encrypt(String texto, String chave) throws GeneralSecurityException {
        byte[] iv = new byte[TAM_IV];
        new SecureRandom().nextBytes(iv);
        byte[] cifrado = cipher(Cipher.ENCRYPT_MODE, chave, iv).doFinal(texto.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(ByteBuffer.allocate(TAM_IV + cifrado.length).put(iv).put(cifrado).array());
    }

    public static String decrypt(String texto, String chave) throws GeneralSecurityException {
        byte[] dados = Base64.getDecoder().decode(texto);
        byte[] claro = cipher(Cipher.DECRYPT_MODE, chave, Arrays.copyOf(dados, TAM_IV)).doFinal(dados, TAM_IV, dados.length - TAM_IV);
        return new String(claro, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int modo, String chave, byte[] iv) throws GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(chave.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(modo, new SecretKeySpec(hash, 0, 16, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
