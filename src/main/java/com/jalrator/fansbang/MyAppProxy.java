/*
 * Hook run when the application is created; it only prints an init line to standard output.
 */
package com.jalrator.fansbang;

import android.app.Application;

import io.dcloud.weex.AppHookProxy;

public class MyAppProxy implements AppHookProxy {

	@Override
	public void onCreate(Application application) {
		System.out.println("MyAppProxy Init");
	}
}
