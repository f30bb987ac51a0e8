// Stand-in for the app's face server (sign-in tickets): the sign-in stand-in issues a ticket when
// a user logs in, and the stand-in face server accepts only tickets that verify here.
package faceserver;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A ticket is self-verifying: base64url(uid) + "." + base64url(nonce) + "." +
 * base64url(HMAC-SHA256(secret, uid + "." + nonce)). The random nonce makes each login's ticket
 * new, so a ticket revoked by a logout does not block the user's next login.
 */
public final class Tickets {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final byte[] SECRET = "faceserver stand-in secret".getBytes(StandardCharsets.UTF_8);

    private Tickets() {
    }

    /** The ticket for uid (the signed-in user's passid as a decimal string). */
    public static String issue(String uid) {
        Base64.Encoder enc = Base64.getUrlEncoder().withoutPadding();
        byte[] nonce = new byte[8];
        RANDOM.nextBytes(nonce);
        String head = enc.encodeToString(uid.getBytes(StandardCharsets.UTF_8)) + "." + enc.encodeToString(nonce);
        return head + "." + enc.encodeToString(sign(head.getBytes(StandardCharsets.UTF_8)));
    }

    /** The uid a ticket was issued for, or null when it does not verify. */
    public static String verify(String ticket) {
        if (ticket == null) {
            return null;
        }
        int dot = ticket.lastIndexOf('.');
        int first = ticket.indexOf('.');
        if (first <= 0 || dot == first) {
            return null;
        }
        try {
            Base64.Decoder dec = Base64.getUrlDecoder();
            String head = ticket.substring(0, dot);
            byte[] mac = dec.decode(ticket.substring(dot + 1));
            return MessageDigest.isEqual(mac, sign(head.getBytes(StandardCharsets.UTF_8)))
                    ? new String(dec.decode(ticket.substring(0, first)), StandardCharsets.UTF_8) : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static byte[] sign(byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA256"));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
