package tools;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Works out the id under which ads treat this device as a test device.
 */
public final class AdmobIds {

    /**
     * The MD5 of the device's ANDROID_ID as 32 upper-case hex digits, or "" when the device has
     * no ANDROID_ID.
     */
    public static String getTestDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(androidId.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
