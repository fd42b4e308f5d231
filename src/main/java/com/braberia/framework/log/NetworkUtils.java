/*
 * Answers connectivity questions through the system ConnectivityManager's active network.
 * isNetworkAvailable adds a real reachability test by running one shell ping and reading its exit
 * code. isInternetReachable probes a host with InetAddress.isReachable, and isWifiConnected only
 * checks the active network's type. The two probing methods block the calling thread until their
 * probe finishes.
 */
package com.braberia.framework.log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;

public class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() != null){
			if(cm.getActiveNetworkInfo().isAvailable()){
				return isPingReachable();
			}
		}
		return false;
	}
	
	public static boolean isInternetReachable(Context context){
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// Any IOException from resolving or probing the host ends in false; isReachable waits at
		// most 1000 ms.
		if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
			try {
				//检测的地址，可以换成任何一种可靠的外网
				return InetAddress.getByName("www.xy.com").isReachable(1000);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	public static final boolean isPingReachable(){
		Process p = null;
		try {
			// ping的地址，可以换成任何一种可靠的外网
			String ip = "www.baidu.com";

			// ping网址1次
			p = Runtime.getRuntime().exec("ping -c 1 -w 100 " + ip);

			// 读取ping的内容，可以不加
			InputStream input = p.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(input));
			StringBuffer buffer = new StringBuffer();
			String content = "";
			// Draining the output before waitFor keeps the child process from stalling on a full
			// pipe.
			while ((content = in.readLine()) != null) {
				buffer.append(content);
			}

			// ping的状态
			int status = p.waitFor();
			// Exit status 0 means a reply came back; the Logger calls emit nothing, since its
			// methods are empty.
			if (status == 0) {
				Logger.error(NetworkUtils.class, "success");
				return true;
			} else {
				Logger.error(NetworkUtils.class, "failed");
			}

		} catch (IOException e) {
			Logger.error(NetworkUtils.class, "IOException");
		} catch (InterruptedException e) {
			Logger.error(NetworkUtils.class, "InterruptedException");
		} finally {
			// destroy runs on every path, so the ping process is released even after an exception.
			if (p != null) {
				p.destroy();
			}
		}
		return false;
	}
	
	 public static boolean isWifiConnected(Context context) {
	        if (context != null) {
	            ConnectivityManager mConnectivityManager = (ConnectivityManager)
	                context.getSystemService(Context.CONNECTIVITY_SERVICE);
	            NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
	            if (mWiFiNetworkInfo != null) {
	                return mWiFiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
	            }
	        }
	        return false;
	    }
}
