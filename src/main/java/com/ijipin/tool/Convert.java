package com.ijipin.tool;

import java.security.SecureRandom;
import java.util.HexFormat;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class Convert {

    // null or empty gives "0"
    public static String toZeroStr(String s) {
        // A null or empty value becomes "0", so callers that parse the result as a number get 0
        // instead of an exception for a missing parameter.
        return s == null || s.isEmpty() ? "0" : s;
    }

    // a password is kept as "salt:hash" in hex, the hash PBKDF2 over SHA-256 with a new random salt; null stays null
    public static String toHash(String password) throws Exception {
        if (password == null) return null;
        // The 16 salt bytes become 32 hex characters before the colon.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return toHash(password, salt);
    }

    // true when the password gives the kept "salt:hash"
    public static boolean isHash(String password, String kept) throws Exception {
        // A null kept value, or one with no colon or nothing before it, gives false without
        // hashing.
        int colon = kept == null ? -1 : kept.indexOf(':');
        // The stored salt is reused, so the same password rebuilds the whole "salt:hash" string. A
        // salt part that is not valid hex makes parseHex throw.
        return password != null && colon > 0 && kept.equals(toHash(password, HexFormat.of().parseHex(kept.substring(0, colon))));
    }

    private static String toHash(String password, byte[] salt) throws Exception {
        // 10000 iterations with a 256-bit key give 64 hex characters after the colon. Changing
        // either value makes every stored value fail isHash.
        byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
        return HexFormat.of().formatHex(salt) + ":" + HexFormat.of().formatHex(hash);
    }
}
