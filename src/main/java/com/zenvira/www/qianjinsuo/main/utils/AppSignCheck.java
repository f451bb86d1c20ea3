package com.zenvira.www.qianjinsuo.main.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Checks that the installed package is signed with the expected certificate, so a repackaged
 * (re-signed) APK is noticed at launch.
 * <p>
 * The expected signature is the SHA-1 fingerprint of the signing certificate (the DER bytes of
 * the certificate as PackageManager gives them), written in hex. Case and ':' separators do not
 * matter, so both "ab12cd..." and the keytool form "AB:12:CD:..." are accepted.
 */
public class AppSignCheck {

    private static final String TAG = "AppSignCheck";
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private final Context context;
    private final String expectedSignature;

    public AppSignCheck(Context context, String expectedSignature) {
        this.context = context;
        this.expectedSignature = expectedSignature;
    }

    /**
     * True only when the SHA-1 fingerprint of one of the package's current signing certificates
     * equals the expected one. False when they differ, when no expected value is given, or when
     * the certificates cannot be read.
     */
    public boolean verifySignature() {
        String expected = normalize(expectedSignature);
        if (expected.length() == 0 || context == null) {
            return false;
        }
        Signature[] signatures = readSignatures();
        if (signatures == null || signatures.length == 0) {
            return false;
        }
        for (Signature signature : signatures) {
            if (signature != null && expected.equals(sha1(signature.toByteArray()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The current signers of the installed package: signingInfo from API 28, the older signatures
     * array before. Null when the package or its certificates cannot be read.
     */
    @SuppressWarnings("deprecation")
    private Signature[] readSignatures() {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
                SigningInfo signingInfo = info.signingInfo;
                if (signingInfo == null) {
                    return null;
                }
                // Only the certificates that sign the APK now, not keys rotated out earlier.
                return signingInfo.getApkContentsSigners();
            }
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return info.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "package not found: " + packageName);
            return null;
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot read the signing certificate", e);
            return null;
        }
    }

    /**
     * SHA-1 of the bytes as upper-case hex without separators.
     */
    private static String sha1(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(bytes);
            char[] hex = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                hex[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                hex[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(hex);
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    private static String normalize(String signature) {
        if (signature == null) {
            return "";
        }
        return signature.replace(":", "").replaceAll("\\s", "").toUpperCase(Locale.US);
    }
}
