/*
 * Collects device details as plain strings: a multi-line model, manufacturer and OS report, and a
 * numeric code for the active network transport. getDeviceInfo builds its report from getOsInfo,
 * and both that and getNetworkType branch on the SDK level. The countly property is read from the
 * application singleton on every access; nothing is cached here.
 */
package app.device

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import com.ixsalin.iptv.android.MyApplication
import com.tvonhdbrpurple.app.R

object DeviceUtils {
    @JvmStatic
    val countly
        get() = MyApplication.getInstance().getCountly()

    @JvmStatic
    fun getDeviceInfo(): String {
        // The text is built with a 12-space indent after each newline so that trimIndent can strip
        // it. For example, "\n            MODEL : X\n            MANUFACTURER : Y\n
        // BASE_OS : Z\n            SDK : 30\n             " becomes "MODEL : X\nMANUFACTURER :
        // Y\nBASE_OS : Z\nSDK : 30", because the blank first and last lines are dropped and 12
        // spaces are removed from each remaining line.
        val builder = StringBuilder()
        builder.append("\n            MODEL : ${Build.MODEL}\n            ")
            .append("MANUFACTURER : ${Build.MANUFACTURER}\n            ")
            .append(getOsInfo())
            .append("\n             ");

        return builder.toString().trimIndent()
    }

    @JvmStatic
    fun getOsInfo(): String {
        val sdkVersion = Build.VERSION.SDK_INT
        // At API 23 and above the second line carries the same 12-space indent as getDeviceInfo,
        // so it lines up after trimIndent.
        return if (sdkVersion >= Build.VERSION_CODES.M) {
            "BASE_OS : ${Build.VERSION.BASE_OS}\n            SDK : $sdkVersion"
        } else {
            " BASE_OS | SDK "
        }
    }

    // Returns "0" for cellular or unknown, "1" for Wi-Fi, "2" for ethernet
    @JvmStatic
    fun getNetworkType(context: Context): String {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        Log.i("Internet", "connectivityManager=$connectivityManager")
        // Below API 23 no check is made and "1" is returned. At API 23 and above, null
        // capabilities or an unlisted transport give "0". Cellular is tested first, so a network
        // that reports both cellular and Wi-Fi yields "0".
        val androidVersion = Build.VERSION.SDK_INT
        if (androidVersion >= Build.VERSION_CODES.M) {
            val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            Log.i("Internet", "capabilities=$capabilities")
            if (capabilities != null) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                    return "0"
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                    return "1"
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                    return "2"
                }
            }
            return "0"
        }
        return "1"
    }

    @JvmStatic
    fun readStringResource(name: String, context: Context) {
        context.resources.getString(R.string.a)
    }

    @JvmStatic
    fun convertTime(time: Long): Long {
        return time
    }
}
