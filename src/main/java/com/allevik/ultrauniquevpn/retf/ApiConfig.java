package com.allevik.ultrauniquevpn.retf;

/**
 * Holds nothing until signatureHash is assigned, so readers must expect null.
 */
public final class ApiConfig {
    /** Base64 SHA digest of the app's last signing certificate. */
    public static String signatureHash;
}
