// Stand-in for jPCT-AE's Logger: writes each message to the Android log.
package com.threed.jpct;

import android.util.Log;

public class Logger {

	public static void log(String msg) {
		Log.i("jPCT-AE", msg);
	}
}
