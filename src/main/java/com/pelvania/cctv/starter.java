/*
 * An Android service that builds the process BA once and registers this class's static subs on it.
 * It then raises service_create, so _service_create starts the stream server on port 51042 using
 * the _manager that _process_globals creates. onStartCommand raises service_start and returns
 * START_NOT_STICKY.
 */
package com.pelvania.cctv;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;

// The starter service: created before main's layout code runs; it starts the stream server.
public class starter extends Service {
	public static starter mostCurrent;
	public static BA processBA;
	public static com.pelvania.cctv.mjpegserver _manager = null;

	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		// Kept across service recreations, so subs and waiting subs already registered on it stay.
		if (processBA == null) {
			processBA = new BA(this, null, null, "com.pelvania.cctv", "com.pelvania.cctv.starter");
			processBA.loadHtSubs(this.getClass());
		}
		main.initializeProcessGlobals();
		BA.LogInfo("** Service (starter) Create **");
		// allowDuringPause is true, so the raise is never skipped while an activity is paused.
		processBA.raiseEvent2(null, true, "service_create", false);
		anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.runWaitForLayouts();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		BA.LogInfo("** Service (starter) Start **");
		processBA.raiseEvent2(null, true, "service_start", false);
		// The system will not recreate the service after killing it unless it is started again.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

public static String  _process_globals() throws Exception{
_manager = new com.pelvania.cctv.mjpegserver();
return "";
}
public static String  _service_create() throws Exception{
_manager._initialize(processBA,(int) (51042));
return "";
}
public static String  _service_start() throws Exception{
return "";
}
}
