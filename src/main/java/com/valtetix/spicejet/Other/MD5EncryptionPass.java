/*
 * Hashes a password's UTF-8 bytes with MD5; any failure, a null password included, returns an
 * empty string.
 */
package com.valtetix.spicejet.Other;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** The MD5 digest of a password, as 32 lower-case hex digits. */
public class MD5EncryptionPass {

    public MD5EncryptionPass() {
    }

    public String EncryptPass(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the digest positive, and %032x puts back the leading zeros the number
            // drops.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }
}
