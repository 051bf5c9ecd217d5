/*
 * Reports the device's current network transport as a small integer code and turns that code into
 * a ConnectionInfo with a label. It can also probe internet reachability by running a ping
 * process. checkingConnection depends on getConnectionType for the code, while internetIsConnected
 * works on its own.
 */
package com.galnorex.pos.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.galnorex.pos.model.ConnectionInfo;

public class ConnectionHelper {

    /**
     * Reads the active connection type and wraps it with its name.
     * @param context
     * @return the ConnectionInfo, or null on failure
     */
    public static ConnectionInfo checkingConnection(Context context) {
        ConnectionInfo theConnectionInfo = null;
        try {
            int connectionType = getConnectionType(context);
            // Code 0 keeps this label, and code 3 gets an empty label.
            String connectionOne = "NO_TYPE";
            if (connectionType == 1) {
                connectionOne = "TYPE_MOBILE";
            } else if (connectionType == 2){
                connectionOne = "TYPE_WIFI";
            } else if(connectionType == 4){
                connectionOne = "TYPE_ETHERNET";
            } else if(connectionType == 3){
                connectionOne = "";
            }

            // The first argument is true whatever the code, including 0.
            theConnectionInfo = new ConnectionInfo(true,connectionType,connectionOne);
        } catch (NullPointerException e) {
            // Reached, for example, when context is null, so the method returns null instead of
            // throwing.
            e.printStackTrace();
        }
        return theConnectionInfo;
    }

    // 0 = none, 1 = mobile, 2 = wifi, 3 = vpn, 4 = ethernet
    public static int getConnectionType(Context context) {
        ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // API 23 and later query the NetworkCapabilities of the active network; older releases
        // fall back to NetworkInfo.getType.
        if (Build.VERSION.SDK_INT >= 23) {
            if (connec == null) {
                return 0;
            }
            NetworkCapabilities nc = connec.getNetworkCapabilities(connec.getActiveNetwork());
            if (nc == null) {
                return 0;
            }
            // Checks run in a fixed order, so a network reporting both Wi-Fi and VPN transports
            // yields 2, not 3.
            if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return 2;
            }
            if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return 1;
            }
            if (nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                return 3;
            }
            if (nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return 4;
            }
            return 0;
        } else {
            if (connec == null) {
                return 0;
            }
            NetworkInfo activeNetworkInfo = connec.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return 0;
            }
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return 2;
            }
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return 1;
            }
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_VPN) {
                return 3;
            }
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return 4;
            }
            return 0;
        }
    }

    // test internet connection by ping; isOnline picks pinging 8.8.8.8 instead of google.com
    public static boolean internetIsConnected(boolean isOnline) {
        // Blocks the calling thread until the ping process exits. Exit code 0 means a reply came
        // back, and any exception, such as an interruption or a missing ping binary, yields false.
        boolean online = false;
        try {
            Process ipProcess = null;
            if (isOnline){
                ipProcess = Runtime.getRuntime().exec("/system/bin/ping -c 1 8.8.8.8");
            }else {
                // This branch runs ping by bare name against a host name, so it also needs name
                // resolution to succeed.
                ipProcess = Runtime.getRuntime().exec("ping -c 1 google.com");
            }
            int     exitValue = ipProcess.waitFor();
            if (exitValue == 0){
                online = true;
            }else{
                online = false;
            }
        } catch (Exception e) { online = false; }

        return online;
    }

}
