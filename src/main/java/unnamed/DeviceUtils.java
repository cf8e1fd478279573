/*
 * Reads device facts: cached screen width, carrier name and country, a non-loopback IP address,
 * and a readable device name. Everything reads from the Android framework or java.net on each
 * call, except the width, which is computed once and reused. On failure or missing services, the
 * methods fall back to null, the locale's country, or "UNKNOWN".
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DeviceUtils {

    /**
     * Cached after the first call for the life of the process, so later calls ignore their
     * context.
     */
    private static Integer screenWidth;

    public static int getScreenWidth(Context context) {
        if (screenWidth == null) {
            final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Point outSize = new Point();
                // getRealSize measures the full display, including areas used by system bars.
                wm.getDefaultDisplay().getRealSize(outSize);
                screenWidth = outSize.x;
            } else {
                // Fallback when no WindowManager is available. It uses the resources' display
                // metrics instead.
                screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            }
        }
        return screenWidth;
    }

    public static String getNetworkOperator(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null ?
                telephonyManager.getNetworkOperatorName():
                null;
    }

    public static String getNetworkCountry(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // If there is no TelephonyManager or it reports no country, the default locale's country
        // is used.
        return telephonyManager != null && telephonyManager.getNetworkCountryIso() != null ?
                telephonyManager.getNetworkCountryIso() :
                Locale.getDefault().getCountry();
    }

    /**
     * Returns the first non-loopback address of the requested family in interface order, or
     * "UNKNOWN" if none matches or enumeration throws.
     */
    public static String getIpAddress(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();

                        // IPv6 text always contains ':', so a missing colon marks IPv4.
                        boolean isIPv4 = sAddr.indexOf(':') < 0;
                        if (isIPv4 && useIPv4) return sAddr;

                        if (!isIPv4 && !useIPv4) {
                            // For example, "fe80::1%wlan0" becomes "FE80::1".
                            int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                            sAddr = delim < 0 ?
                                    sAddr.toUpperCase() :
                                    sAddr.substring(0, delim).toUpperCase();
                            return sAddr;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            AppLogger.getLogger(DeviceUtils.class).info("Exception in Obtaining device IP Adress", ex);
        }

        return "UNKNOWN";
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // For example, manufacturer "samsung" with model "SM-G960F" gives "Samsung SM-G960F". A
        // model that already starts with the manufacturer is used alone, capitalized.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }
}
