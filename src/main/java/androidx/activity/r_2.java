package androidx.activity;

/**
 * Names the VPN service uses, set by the application at start.
 */
public final class r_2 {
    /**
     * Null until the application sets them; VpnState.stopVpn broadcasts on f.
     */
    public static String b, c, e, f, g;
    public static int d;
}
