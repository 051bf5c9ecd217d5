// Stand-in for the cash drawer SDK's com.ralveza.io.CheckPavo (not served): the challenge and check
// of the device authentication. The stand-in's scheme: a 32-byte random challenge, answered with
// its SHA-256 digest.
package com.ralveza.io;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class CheckPavo {
    private static final SecureRandom sRandom = new SecureRandom();

    public static byte[] getpavo1() {
        byte[] challenge = new byte[32];
        sRandom.nextBytes(challenge);
        return challenge;
    }

    public static boolean checkpavo(byte[] challenge, byte[] reply) {
        try {
            return MessageDigest.isEqual(MessageDigest.getInstance("SHA-256").digest(challenge), reply);
        } catch (NoSuchAlgorithmException e) {
            return false;
        }
    }
}
