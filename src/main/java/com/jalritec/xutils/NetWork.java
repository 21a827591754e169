/*
 * Answers two questions about the active network from ConnectivityManager; both return false when
 * there is no active network.
 */
package com.jalritec.xutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetWork {
	
	/*判断网络是否开启*/
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo network = cm.getActiveNetworkInfo();
		if (network != null) { 
			// A network can be active yet report that it is unavailable.
			return network.isAvailable(); 
		} else { 
		return false;
		}
	}
	/*判断是否是WIFI连接*/
	public static boolean isNetworkWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo network = cm.getActiveNetworkInfo();
		// True only when the active network's type is TYPE_WIFI.
		return !(network==null) && network.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
