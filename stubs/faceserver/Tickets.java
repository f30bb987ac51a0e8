// Stand-in for the app's face server (sign-in tickets): the sign-in stand-in issues a ticket when
// a user logs in, and the stand-in face server accepts only tickets that verify here.
package faceserver;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A ticket is self-verifying: base64url(uid) + "." + base64url(HMAC-SHA256(secret, uid)).
 */
public final class Tickets {
    private static final byte[] SECRET = "faceserver stand-in secret".getBytes(StandardCharsets.UTF_8);

    private Tickets() {
    }

    /** The ticket for uid (the signed-in user's passid as a decimal string). */
    public static String issue(String uid) {
        Base64.Encoder enc = Base64.getUrlEncoder().withoutPadding();
        byte[] id = uid.getBytes(StandardCharsets.UTF_8);
        return enc.encodeToString(id) + "." + enc.encodeToString(sign(id));
    }

    /** The uid a ticket was issued for, or null when it does not verify. */
    public static String verify(String ticket) {
        if (ticket == null) {
            return null;
        }
        int dot = ticket.indexOf('.');
        if (dot <= 0) {
            return null;
        }
        try {
            Base64.Decoder dec = Base64.getUrlDecoder();
            byte[] id = dec.decode(ticket.substring(0, dot));
            byte[] mac = dec.decode(ticket.substring(dot + 1));
            return MessageDigest.isEqual(mac, sign(id)) ? new String(id, StandardCharsets.UTF_8) : null;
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
