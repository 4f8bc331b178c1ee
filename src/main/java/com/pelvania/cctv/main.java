/*
 * Runs the single screen of an Android app built on the B4A runtime. The screen streams the phone
 * camera and manages a paid subscription. The upper part relays Android lifecycle, menu, key and
 * permission callbacks into named events through the shared processBA object, and waits for the
 * first layout before raising activity_create. The lower part holds the event handlers. They read
 * encrypted mail and FTP settings from assets, compare a locally stored activation (expiry seconds
 * plus device id) with the current time, and register or renew users by mail and HTTP. They also
 * download a new activation or app package over FTP and feed throttled camera preview frames to
 * the starter service's manager. Most state is static and shared across handlers, so the order of
 * calls matters: _activity_create must set _fl, _android_id and the decrypted credentials before
 * any menu action uses them.
 */
package com.pelvania.cctv;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.net.FTPWrapper;
import anywheresoftware.b4a.net.SMTPWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;

public class main extends Activity implements B4AActivity {
	/**
	 * Instance that currently owns the screen; set in onCreate and onResume and cleared in
	 * onPause. Runnables and handlers compare against it so that work from a replaced instance is
	 * dropped.
	 */
	public static main mostCurrent;
	/**
	 * Set once WaitForLayout has seen a non-zero layout width, so that later polls return at once;
	 * onCreate resets it for each new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; it is passed to that
	 * event and the shell check.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so that process-wide objects are built only once per
     * process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weakly held instance that paused without finishing; the next onCreate finishes it so that
     * two copies never stay alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but does not mark the activity paused or clear
     * mostCurrent.
     */
    public static boolean dontPause;
    public static RuntimePermissions _rp = null;
/**
 * Three FTP clients share one server login but get separate event prefixes (FTP, FTP1, FTP2), so a
 * download on _ftp reaches _ftp_downloadcompleted while one on _ftp1 reaches the
 * ftp1_downloadcompleted wait in ResumableSub_bdownload.
 */
public static FTPWrapper _ftp = null;
public static FTPWrapper _ftp1 = null;
public static FTPWrapper _ftp2 = null;
public static SMTPWrapper _smtp = null;
/**
 * The _sells_ fields are a hand-off buffer: _agora and _bupdate fill them, and
 * ResumableSub_registernewclient posts them to the server.
 */
public static String _sells_name = "";
public static String _sells_address = "";
public static String _sells_email = "";
public static String _sells_tel = "";
public static String _sells_kodikos = "";
public static String _sells_device = "";
public static String _sells_start = "";
public static String _sells_end = "";
public static String _sells_software = "";
public static String _sells_sindromi = "";
/**
 * Subscription start and end in whole unix seconds, computed by _agora or _bupdate.
 */
public static long _datestart = 0L;
public static long _dateend = 0L;
public static String _checkdate = "";
public static String _checkdisk = "";
public static String _checkactivates = "";
/**
 * User code in the form "<first-run seconds>-<android id>", built by _makedir or _activity_create;
 * it is the folder name on the FTP server and the sub_password field in HTTP requests.
 */
public static String _generalserial = "";
/**
 * _checkid and _checklixi hold the two halves of the decrypted activation: the device id and the
 * expiry in unix seconds, kept as text.
 */
public static String _checkid = "";
public static String _checklixi = "";
public static String _smtps = "";
public static String _smtpu = "";
public static String _smtpp = "";
public static String _ssmtps = "";
public static String _ssmtpu = "";
public static String _ssmtpp = "";
public static String _android_id = "";
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.IME _ime1 = null;
public anywheresoftware.b4a.phone.Phone.Email _message = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public com.pelvania.cctv.cameraexclass _camex = null;
/**
 * Minimum gap in milliseconds between two saved preview frames; _globals sets it to 150.
 */
public static int _intervalms = 0;
/**
 * Tick time of the last preview frame passed to the manager; 0 lets the first frame through.
 */
public static long _lastpreviewsaved = 0L;
public anywheresoftware.b4a.phone.Phone _p = null;
public anywheresoftware.b4a.phone.Phone.PhoneWakeState _po = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldownload = null;
public anywheresoftware.b4a.object.B4XEncryption _cipher = null;
public anywheresoftware.b4a.objects.StringUtils _su = null;
public anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
/**
 * Key used by both _encrypt and _decrypt; it is assigned in _globals.
 */
public static String _password = "";
public static String _fs = "";
public static String _fu = "";
public static String _fp = "";
/**
 * _fsf, _fuf and _fpf are the decrypted FTP host, user and password read from assets in
 * _activity_create.
 */
public static String _fsf = "";
public static String _fuf = "";
public static String _fpf = "";
public b4a.example.dateutils _dateutils = null;
public com.pelvania.cctv.starter _starter = null;
public com.pelvania.cctv.httputils2service _httputils2service = null;
public static String _dd = "";
public static String _dt = "";
/**
 * Local version number, compared as a double with the version in the server reply in
 * ResumableSub_checkversion.
 */
public static String _version = "";
public static String _versionname = "";
public static String _serial = "";
public static String _activate = "";
/**
 * The last two '*'-separated fields of the version reply: _act1 is the offered version and _act2
 * is the mandatory flag.
 */
public static String _act1 = "";
public static String _act2 = "";
/**
 * Length of _act2 plus one for its separator, used to cut the flag off the reply.
 */
public static int _ii = 0;
public static int _ans = 0;
/**
 * App-specific external folder "cctv" that holds timestamp.txt and activate.fa.
 */
public static String _fl = "";

/**
 * Builds the static objects of every module in a fixed order, once per process; any checked
 * exception is rethrown unchecked so that a half-built process does not carry on.
 */
public static void initializeProcessGlobals() {
        if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
                dateutils._process_globals();
main._process_globals();
starter._process_globals();
httputils2service._process_globals();
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
	/**
	 * Creates processBA and the device scale only on the first creation in the process; later
	 * creations reuse them and finish any leftover instance. The real create work is deferred
	 * until the layout has a size.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// processBA outlives activity instances, so its creation, the sub lookup table and the
		// scale are done once.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.pelvania.cctv", "com.pelvania.cctv.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// Skips finishing when the stored instance is this one, which happens when the same
			// object is created again.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Marks the activity paused until afterFirstLayout unpauses it, so that events are not
        // delivered to a screen without views.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Drops the previous instance's BA reference; afterFirstLayout installs the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Cleared per instance so that WaitForLayout polls again for the new layout.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here only when startFromActivity returns true, after 5 ms.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the root layout has a width. It then freezes the measured
	 * size into the layout params and runs afterFirstLayout on the current instance.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means Android has not measured the view yet, and views loaded now would
			// get no size.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured size into the params so that later layout files size against
			// fixed numbers.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Raises the create and resume events once the layout has a size. It does nothing if another
	 * instance has become current meanwhile.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.pelvania.cctv", "com.pelvania.cctv.main");

        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views that this instance will load.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Only in shell mode are the extra SHELL and CREATE events raised and the activity wrapper
        // rebuilt.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.pelvania.cctv.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come before per-activity globals, and both come before activity_create,
        // which reads them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the first create, so later instances see activity_create with false.
		isFirst = false;
		// Checked again because mostCurrent can change while the create handler runs, and a
		// replaced instance must not unpause processBA.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Calls invalidateOptionsMenu by reflection on API 11 and above, so that the menu items
        // added during create get built.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Collects menu items lazily; onCreateOptionsMenu turns them into platform items.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Lets a hook build the menu first. Otherwise it adds each collected item with its icon and a
	 * listener that raises "<event>_click"; for example, the event name "btagora" leads to
	 * _btagora_click.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when a handler for the home click exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true owns the menu, and the collected items are skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;        
		// With no items collected, returning false shows no menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
			            // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items flagged for the bar
			            // go there when space allows.
			            android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lower-cased with BA.cul so that they match the lower-case sub names.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}   
 /**
  * Routes the action bar home button to activity_actionbarhomeclick and leaves other items to the
  * platform.
  */
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * Raises activity_windowfocuschanged only when a handler for it exists.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<item event>_click" from the UI thread with the item title as sender.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Whether the keypress and keyup handlers exist is looked up once, on the first key event, and
     * cached in these fields.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * Gives key presses to activity_keypress when it exists. Back on API 18 and above is posted
	 * and consumed at once, and other keys are handled inline and consumed when the handler says
	 * so.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// Back is handled on a later message so that the handler, which may open a modal
			// dialog, runs after the current key dispatch.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// A key that the handler does not consume falls through to the default handling.
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress for one key code, either inline or when posted.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result (no return value) or true both consume the key.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    /**
     * Uses the same consume rule as onKeyDown for activity_keyup, with the handler lookup cached
     * in onKeyUpSubExist.
     */
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls see it rather than the launch
		// intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Raises activity_pause with the finishing flag, then marks the activity paused and clears
     * mostCurrent unless dontPause is set. An instance that is not finishing is remembered so that
     * the next onCreate can finish it.
     */
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null before the first layout, so there is nothing to pause yet.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Dismisses open message boxes so that they do not outlive the paused activity.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) { 
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that stays alive is remembered; a finishing one needs no clean-up.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Forgets any remembered instance so that the next onCreate finishes nothing.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Makes this instance current and, once create has run, posts the resume event instead of
     * raising it inline.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly and raises activity_resume only if that activity is still the
     * current one when the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            main mc = mostCurrent;
			// A pause or a newer instance between posting and running makes this resume stale.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            // Checked again after logging, in case mostCurrent changed in between.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
         // processBA handles the result first; hooks then get only the request and result codes,
         // without the data intent.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the "globals" event, whose handler _globals resets the per-activity fields.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    /**
     * Raises one activity_permissionresult per permission, with true when its grant result is 0
     * (PackageManager.PERMISSION_GRANTED). The permission names and results arrays are read at the
     * same index.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Only this activity is checked, so the answer is whether main has a current instance.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
return vis;}
/**
 * Loads layout "1" and adds the menu, then decrypts the SMTP and FTP settings from assets and sets
 * up the mail and FTP clients. It then judges the stored activation. Panel1, which hosts the
 * camera, is shown only for an unexpired activation that belongs to this device.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
long _nt = 0L;
int _i1 = 0;
String _act = "";
mostCurrent._activity.LoadLayout("1",mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.LogImpl("4131074","My ip: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._manager._getmyip())),0);
// Each menu item's event prefix plus "_click" names its handler, for example btdownload leads to
// _btdownload_click.
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Εγγραφή χρήστη"),"btagora");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Ενεργοποίηση"),"btdownload");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Αλλαγή / Ανανέωση συνδρομής"),"btupdate");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Πληροφορίες"),"btserial");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Περί..."),"btperi");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Camera ON"),"btcameraon");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Camera OFF"),"btcameraoff");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Έλεγχος για νεότερη έκδοση"),"btcheckversion");
// Holds a wake state through _po while this screen runs.
mostCurrent._po.KeepAlive(processBA,false);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Camera Streaming 51042 (c) J. Doe 2019"));
_android_id = mostCurrent._p.GetSettings("android_id");
// timestamp.txt and activate.fa are both read from and written to this folder.
_fl = _rp.GetSafeDirDefaultExternal("cctv");
// On a first run timestamp.txt is absent and _generalserial stays empty until _makedir writes it
// after the camera permission is granted.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_fl,"timestamp.txt")==anywheresoftware.b4a.keywords.Common.True) { 
_serial = anywheresoftware.b4a.keywords.Common.File.ReadString(_fl,"timestamp.txt");
_generalserial = _serial+"-"+_android_id;
 };
// Each asset holds an encrypted value, and _decrypt must succeed for all six before the clients
// are set up; an error here ends the create handler.
_smtps = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"smtps.fa");
_ssmtps = _decrypt(_smtps);
_smtpu = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"smtpu.fa");
_ssmtpu = _decrypt(_smtpu);
_smtpp = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"smtpp.fa");
_ssmtpp = _decrypt(_smtpp);
// Mail goes through port 25 with LOGIN authentication, SSL and StartTLS.
_smtp.Initialize(_ssmtps,(int) (25),_ssmtpu,_ssmtpp,"SMTP");
_smtp.setAuthMethod(_smtp.AUTH_LOGIN);
_smtp.setUseSSL(anywheresoftware.b4a.keywords.Common.True);
_smtp.setStartTLSMode(anywheresoftware.b4a.keywords.Common.True);
_fs = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"fs.fa");
_fsf = _decrypt(_fs);
_fu = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"fu.fa");
_fuf = _decrypt(_fu);
_fp = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"fp.fa");
_fpf = _decrypt(_fp);
// All three FTP clients use port 21 with the same login; only the event prefix differs.
_ftp.Initialize(processBA,"FTP",_fsf,(int) (21),_fuf,_fpf);
_ftp1.Initialize(processBA,"FTP1",_fsf,(int) (21),_fuf,_fpf);
_ftp2.Initialize(processBA,"FTP2",_fsf,(int) (21),_fuf,_fpf);
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
// The date and time formats are set first because the date and time strings are parsed back with
// the same formats; the parse loses milliseconds, and dividing by 1000 gives whole seconds.
_dd = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_dt = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// current time in unix seconds
_nt = (long) (anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(_dd,_dt)/(double)1000);
if (anywheresoftware.b4a.keywords.Common.File.Exists(_fl,"activate.fa")==anywheresoftware.b4a.keywords.Common.True) { 
_activate = anywheresoftware.b4a.keywords.Common.File.ReadString(_fl,"activate.fa");
_activate = _decrypt(_activate);
// activation holds "<expiry unix time>-<device id>"
_i1 = _activate.indexOf("-");
// For example, "1700000000-abc" gives _checklixi "1700000000" and _checkid "abc"; without a '-',
// indexOf returns -1 and substring throws.
_checklixi = _activate.substring((int) (0),_i1);
_checkid = _activate.substring((int) (_i1+1));
// Expired and this device: the camera panel is hidden and the handler stops after a notice.
if (_nt>(double)Double.parseDouble(_checklixi) && (_android_id).equals(_checkid)) { 
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
_act = "Η περίοδος χρήσης έληξε. Απευθυνθείτε στην εταιρεία για ανανέωση...";
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_act),BA.ObjectToCharSequence("Προσοχή"),mostCurrent.activityBA);
if (true) return "";
 };
// Expired and another device's id: the mismatch message is shown and the panel hidden.
if (_nt>(double)Double.parseDouble(_checklixi) && (_android_id).equals(_checkid) == false) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("O κωδικός της συσκευής δεν ταιριάζει με αυτόν του σέρβερ..."),BA.ObjectToCharSequence("Προσοχή"),mostCurrent.activityBA);
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
// Still valid and this device: the panel is shown. An unexpired activation for another id, or _nt
// equal to the expiry, matches none of the three branches and leaves the panel as the layout set
// it.
if (_nt<(double)Double.parseDouble(_checklixi) && (_android_id).equals(_checkid)) { 
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
// With no activation file the panel is hidden and the user is told to activate from the menu.
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
_act = "Δεν έχει γίνει ενεργοποίηση συνδρομής. Επιλέξτε ενεργοποίηση από το μενού.";
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_act),BA.ObjectToCharSequence("Σφάλμα ενεργοποίησης"),mostCurrent.activityBA);
 };
return "";
}
/**
 * For back, asks whether to exit; "Yes" ends the application, while "No" or cancel returns true so
 * that the key is consumed and the screen stays. Other keys return false and get default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
int _ans = 0;
switch (BA.switchObjectToInt(_keycode,anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK)) {
case 0: {
_ans = 0;
_ans = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Έξοδος από το πρόγραμμα;"),BA.ObjectToCharSequence("Προσοχή"),"Ναι","","Όχι",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
// The local _ans hides the static field of the same name; the dialog result is kept only here.
if (_ans==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
if (_ans==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
if (_ans==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
 break; }
}
;
return false;
}
/**
 * Releases the camera on every pause when it was opened, so that it is free while the activity is
 * not in front.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (mostCurrent._camex.IsInitialized()) {
mostCurrent._camex._release();
 };
return "";
}
/**
 * Runs the permission request as a resumable sub, so the handler returns while the requests are
 * pending.
 */
public static void  _activity_resume() throws Exception{
ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
rsub.resume(processBA, null);
}
/**
 * State machine for Activity_Resume: request three permissions, wait for the first
 * activity_permissionresult, and run _makedir if it was granted. State -1 ends it.
 */
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
/**
 * parent is always null here; every member reached through it is static, so Java resolves it
 * without dereferencing.
 */
public ResumableSub_Activity_Resume(com.pelvania.cctv.main parent) {
this.parent = parent;
}
com.pelvania.cctv.main parent;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Camera, write and read storage are requested in that order; only the first result event is
// awaited below.
parent._rp.CheckAndRequest(processBA,parent._rp.PERMISSION_CAMERA);
parent._rp.CheckAndRequest(processBA,parent._rp.PERMISSION_WRITE_EXTERNAL_STORAGE);
parent._rp.CheckAndRequest(processBA,parent._rp.PERMISSION_READ_EXTERNAL_STORAGE);
// Suspends until activity_permissionresult arrives and resumes in state 5 with the permission name
// and the granted flag in result.
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
_permission = (String) result[0];
_result = (Boolean) result[1];
;
if (true) break;

case 1:
this.state = 4;
// Without the first grant, _makedir is skipped and _generalserial stays as create left it.
if (_result) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._makedir();
 if (true) break;

case 4:
this.state = -1;
;
if (true) break;

            }
        }
        
    }
}
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
/**
 * Shows a modal registration form with name, address, phone, email and a subscription period. It
 * then computes the period in unix seconds and mails the details. It also fills the _sells_ fields
 * and queues registernewclient to post them to the server.
 */
public static String  _agora() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog _customdilog = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
anywheresoftware.b4a.objects.LabelWrapper _jl1 = null;
anywheresoftware.b4a.objects.LabelWrapper _jl2 = null;
anywheresoftware.b4a.objects.LabelWrapper _jl3 = null;
anywheresoftware.b4a.objects.LabelWrapper _jl4 = null;
anywheresoftware.b4a.objects.EditTextWrapper _jtext1 = null;
anywheresoftware.b4a.objects.EditTextWrapper _jtext2 = null;
anywheresoftware.b4a.objects.EditTextWrapper _jtext3 = null;
anywheresoftware.b4a.objects.EditTextWrapper _jtext4 = null;
anywheresoftware.b4a.objects.SpinnerWrapper _spin1 = null;
_customdilog = new anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog();
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_jl1 = new anywheresoftware.b4a.objects.LabelWrapper();
_jl2 = new anywheresoftware.b4a.objects.LabelWrapper();
_jl3 = new anywheresoftware.b4a.objects.LabelWrapper();
_jl4 = new anywheresoftware.b4a.objects.LabelWrapper();
_jtext1 = new anywheresoftware.b4a.objects.EditTextWrapper();
_jtext2 = new anywheresoftware.b4a.objects.EditTextWrapper();
_jtext3 = new anywheresoftware.b4a.objects.EditTextWrapper();
_jtext4 = new anywheresoftware.b4a.objects.EditTextWrapper();
_spin1 = new anywheresoftware.b4a.objects.SpinnerWrapper();
_pnl.Initialize(mostCurrent.activityBA,"pnl");
// A black background with 5 dip corner radius.
_cd.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_pnl.setBackground(_cd.getObject());
_jl1.Initialize(mostCurrent.activityBA,"");
_jl2.Initialize(mostCurrent.activityBA,"");
_jl3.Initialize(mostCurrent.activityBA,"");
_jl4.Initialize(mostCurrent.activityBA,"");
_jtext1.Initialize(mostCurrent.activityBA,"");
_jtext2.Initialize(mostCurrent.activityBA,"");
_jtext3.Initialize(mostCurrent.activityBA,"");
_jtext4.Initialize(mostCurrent.activityBA,"");
_spin1.Initialize(mostCurrent.activityBA,"");
// Labels sit at y 20, 90, 160 and 230 dip, and each text field sits 20 dip below its label, at 40,
// 110, 180 and 250; the spinner is at 320.
_pnl.AddView((android.view.View)(_jl1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_pnl.AddView((android.view.View)(_jl2.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_pnl.AddView((android.view.View)(_jl3.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (160)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_pnl.AddView((android.view.View)(_jl4.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (230)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
// Field width is 73% of the activity width, so the form scales with the screen.
_pnl.AddView((android.view.View)(_jtext1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (73),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_pnl.AddView((android.view.View)(_jtext2.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (110)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (73),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_pnl.AddView((android.view.View)(_jtext3.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (180)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (73),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_pnl.AddView((android.view.View)(_jtext4.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (250)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (73),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_pnl.AddView((android.view.View)(_spin1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (320)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (73),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_spin1.Add("Demo");
_spin1.Add("1 έτος");
_spin1.Add("2 έτη");
_spin1.Add("3 έτη");
// Input type 2 is InputType.TYPE_CLASS_NUMBER, and the filter lets only digits into the phone
// field.
mostCurrent._ime1.SetCustomFilter((android.widget.EditText)(_jtext3.getObject()),(int) (2),"1234567890");
// 1 | 524288 is TYPE_CLASS_TEXT with TYPE_TEXT_FLAG_NO_SUGGESTIONS; the filter allows lower-case
// letters, digits and . @ - _ in the email field.
mostCurrent._ime1.SetCustomFilter((android.widget.EditText)(_jtext4.getObject()),anywheresoftware.b4a.keywords.Common.Bit.Or((int) (1),(int) (524288)),"abcdefghijklmnopqrstuvwxyz.@1234567890-_");
_jl1.setText(BA.ObjectToCharSequence("Ονοματεπώνυμο"));
_jl2.setText(BA.ObjectToCharSequence("Δ/νση"));
_jl3.setText(BA.ObjectToCharSequence("Τηλέφωνο"));
_jl4.setText(BA.ObjectToCharSequence("email"));
_customdilog.AddView((android.view.View)(_pnl.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (0),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (70),mostCurrent.activityBA));
// The dialog result and CANCEL are compared as strings, so any answer other than cancel goes on.
if (BA.NumberToString(_customdilog.Show("Εγγραφή χρήστη","Εντάξει","Ακύρωση","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))).equals(BA.NumberToString(anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL))==false) { 
// One empty field stops everything with a notice; nothing is sent or stored.
if ((_jtext1.getText()).equals("") || (_jtext2.getText()).equals("") || (_jtext3.getText()).equals("") || (_jtext4.getText()).equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("ΣΥΜΠΛΗΡΩΣΤΕ ΟΛΑ ΤΑ ΠΕΔΙΑ - ΕΠΑΝΑΛΑΒΑΤΕ ΤΗ ΔΙΑΔΙΚΑΣΙΑ!"),BA.ObjectToCharSequence("Κενό Πεδίο"),mostCurrent.activityBA);
 }else {
try {
// Each branch sets the start to now in whole seconds and adds the period. For example, a start of
// 1,600,000,000 gives a Demo end of 1,601,296,000 (15 × 86,400).
if ((_spin1.GetItem(_spin1.getSelectedIndex())).equals("Demo")) { 
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
_dd = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_dt = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_datestart = (long) (anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(_dd,_dt)/(double)1000);
_dateend = (long) (_datestart+86400*15);
 }else if((_spin1.GetItem(_spin1.getSelectedIndex())).equals("1 έτος")) { 
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
_dd = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_dt = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_datestart = (long) (anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(_dd,_dt)/(double)1000);
// One year is counted as 31,536,000 seconds (365 days); two and three years are multiples of it.
_dateend = (long) (_datestart+31536000);
 }else if((_spin1.GetItem(_spin1.getSelectedIndex())).equals("2 έτη")) { 
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
_dd = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_dt = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_datestart = (long) (anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(_dd,_dt)/(double)1000);
_dateend = (long) (_datestart+31536000+31536000);
 }else {
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
_dd = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_dt = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_datestart = (long) (anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(_dd,_dt)/(double)1000);
_dateend = (long) (_datestart+31536000+31536000+31536000);
 };
_smtp.getTo().Add("info@vendor.example");
_smtp.getBCC().Add("developer@mail.example");
_smtp.setSubject("cctv");
_smtp.setBody("CCTV Camera Streaming - Εγγραφή νέου χρήστη"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))))+"Ονοματεπώνυμο: "+_jtext1.getText()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))))+"Διεύθυνση: "+_jtext2.getText()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))))+"Τηλέφωνο: "+_jtext3.getText()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))))+"email: "+_jtext4.getText()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))))+"Κωδικός χρήστη: "+_generalserial+"\nDeviceID: "+_android_id+"\nΣυνδρομή: "+_spin1.GetItem(_spin1.getSelectedIndex())+"\nΗμ/νία έναρξης: "+BA.NumberToString(_datestart)+"\nΗμ/νία λήξης: "+BA.NumberToString(_dateend));
_smtp.Send(processBA);
// The _sells_ fields must be filled before registernewclient is queued, because it reads them when
// it runs.
_sells_name = _jtext1.getText();
_sells_address = _jtext2.getText();
_sells_tel = _jtext3.getText();
_sells_email = _jtext4.getText();
_sells_kodikos = _generalserial;
_sells_device = _android_id;
_sells_start = BA.NumberToString(_datestart);
_sells_end = BA.NumberToString(_dateend);
_sells_software = "cctv";
_sells_sindromi = _spin1.GetItem(_spin1.getSelectedIndex());
// CallSubDelayed runs registernewclient after this handler returns, so the modal dialog has closed
// first.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,main.getObject(),"registernewclient");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Η εταιρεία ειδοποιήθηκε για την εγγραφή σας..."),anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e47) {
			// A failure in mail sending or in the steps after it ends in a toast; _sells_ fields
			// set before the error keep their new values.
			processBA.setLastException(e47);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Σφάλμα στην εγγραφή σας - "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA))),anywheresoftware.b4a.keywords.Common.False);
 };
 };
 };
return "";
}
/**
 * Starts the activation download as a resumable sub.
 */
public static void  _bdownload() throws Exception{
ResumableSub_bdownload rsub = new ResumableSub_bdownload(null);
rsub.resume(processBA, null);
}
/**
 * State machine that downloads this user's activation from the FTP folder named by _generalserial
 * into activate.fa and rewrites it encrypted. catchState 15 sends any exception to a restart
 * message.
 */
public static class ResumableSub_bdownload extends BA.ResumableSub {
public ResumableSub_bdownload(com.pelvania.cctv.main parent) {
this.parent = parent;
}
com.pelvania.cctv.main parent;
Object _sf = null;
String _serverpath = "";
boolean _success = false;
String _activ = "";
String _enc = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 16;
// From here, any exception jumps to state 15 instead of leaving the sub.
this.catchState = 15;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 15;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Ενεργοποίηση εφαρμογής"),anywheresoftware.b4a.keywords.Common.True);
// The remote file is saved over the local activate.fa in plain form, since the final false is the
// binary-mode flag.
_sf = parent._ftp1.DownloadFile(processBA,"/public/images/files/subscribers/"+parent._generalserial+"/activate.txt",anywheresoftware.b4a.keywords.Common.False,parent._fl,"activate.fa");
// Waits for ftp1_downloadcompleted for this download and resumes in state 17 with the server path
// and success flag.
anywheresoftware.b4a.keywords.Common.WaitFor("ftp1_downloadcompleted", processBA, this, _sf);
this.state = 17;
return;
case 17:
this.state = 4;
_serverpath = (String) result[0];
_success = (Boolean) result[1];
;
if (true) break;

case 4:
this.state = 13;
// On failure, state 12 shows the last exception message and closes the connection.
if (_success) { 
this.state = 6;
}else {
this.state = 12;
}if (true) break;

case 6:
this.state = 7;
 if (true) break;

case 7:
this.state = 10;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._fl,"activate.fa")==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// store the downloaded activation encrypted
_activ = anywheresoftware.b4a.keywords.Common.File.ReadString(parent._fl,"activate.fa");
_enc = parent._encrypt(_activ);
// Overwrites the same file, so that _activity_create and _serialnr, which always _decrypt
// activate.fa, can read it.
anywheresoftware.b4a.keywords.Common.File.WriteString(parent._fl,"activate.fa",_enc);
 if (true) break;

case 10:
this.state = 13;
// The new activation is only read in _activity_create, hence the request to restart.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("H ενεργοποίηση έγινε με επιτυχία. Επανεκκινήστε την εφαρμογή."),BA.ObjectToCharSequence("Reaction Moby"),mostCurrent.activityBA);
parent._ftp1.Close();
 if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),BA.ObjectToCharSequence("Σφάλμα"),mostCurrent.activityBA);
parent._ftp1.Close();
 if (true) break;

case 13:
this.state = 16;
 if (true) break;

case 15:
this.state = 16;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Κλείστε την εφαρμογή και τρέξτε τη πάλι!"),BA.ObjectToCharSequence("Σφάλμα"),mostCurrent.activityBA);
 if (true) break;

case 16:
this.state = -1;
this.catchState = 0;
;
if (true) break;

            }
        }
        catch (Exception e) {
            // With catchState 0 the exception leaves the sub; otherwise the loop continues at the
            // catch state with the error recorded for LastException.
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
                processBA.setLastException(e);
            }
        }
    }
}
}public static void  _ftp1_downloadcompleted(String _serverpath,boolean _success) throws Exception{
}
/**
 * Refuses a second registration when activate.fa exists; otherwise opens the form in _agora after
 * this click returns.
 */
public static String  _btagora_click() throws Exception{
// Orientation 1 is portrait, used for the dialog screens; the camera uses 0, landscape.
mostCurrent._p.SetScreenOrientation(processBA,(int) (1));
if (anywheresoftware.b4a.keywords.Common.File.Exists(_fl,"activate.fa")==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Έχετε ήδη κάνει εγγραφή! Για αλλαγή ή ανανέωση συνδρομής: Μενού -> Αλλαγή συνδρομής."),BA.ObjectToCharSequence("Εγγραφή"),mostCurrent.activityBA);
if (true) return "";
 };
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,main.getObject(),"agora");
return "";
}
public static String  _btcameraoff_click() throws Exception{
_btncamerastop();
return "";
}
public static String  _btcameraon_click() throws Exception{
_btncamerastart();
return "";
}
public static String  _btcheckversion_click() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,main.getObject(),"checkversion");
return "";
}
/**
 * Asks before activating, and only "Yes" runs _checkactivate; "No" and cancel do nothing.
 */
public static String  _btdownload_click() throws Exception{
int _ans = 0;
_ans = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Ενεργοποίηση εφαρμογής; Πατήστε ΟΧΙ αν έχετε ήδη ενεργοποιήσει την εφαρμογή ή ΝΑΙ για να προχωρήσετε στην ενεργοποίηση."),BA.ObjectToCharSequence("Προσοχή"),"Ναι","Ακύρωση","Όχι",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
switch (BA.switchObjectToInt(_ans,anywheresoftware.b4a.keywords.constants.DialogResponse.NEGATIVE,anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE,anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL)) {
case 0:
 break;
case 1:
_checkactivate();
 break;
case 2:
 break;
}
;
return "";
}
/**
 * Switches to landscape, opens the camera on panel1 and shows the address and client count.
 */
public static String  _btncamerastart() throws Exception{
mostCurrent._p.SetScreenOrientation(processBA,(int) (0));
_initializecamera();
_updateui();
return "";
}
/**
 * Releases the camera only when it was opened, so that stopping twice does nothing.
 */
public static String  _btncamerastop() throws Exception{
if (mostCurrent._camex.IsInitialized()) {
mostCurrent._camex._release();
 };
return "";
}
public static String  _btperi_click() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,main.getObject(),"peri");
return "";
}
public static String  _btserial_click() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,main.getObject(),"serialnr");
return "";
}
/**
 * Renewal needs an existing activation, because _bupdate extends from its expiry.
 */
public static String  _btupdate_click() throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(_fl,"activate.fa")==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,main.getObject(),"bupdate");
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Δεν έχετε πραγματοποιήσει εγγραφή! Μενού -> Εγγραφή χρήστη."),BA.ObjectToCharSequence("Εγγραφή"),mostCurrent.activityBA);
 };
return "";
}
/**
 * Shows a period picker and mails a renewal request that extends from the current expiry. It fills
 * the _sells_ fields but, unlike _agora, does not queue registernewclient.
 */
public static String  _bupdate() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog _customdilog = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
anywheresoftware.b4a.objects.LabelWrapper _jl1 = null;
anywheresoftware.b4a.objects.LabelWrapper _jl2 = null;
anywheresoftware.b4a.objects.LabelWrapper _jl3 = null;
anywheresoftware.b4a.objects.LabelWrapper _jl4 = null;
anywheresoftware.b4a.objects.EditTextWrapper _jtext1 = null;
anywheresoftware.b4a.objects.EditTextWrapper _jtext2 = null;
anywheresoftware.b4a.objects.EditTextWrapper _jtext3 = null;
anywheresoftware.b4a.objects.EditTextWrapper _jtext4 = null;
anywheresoftware.b4a.objects.SpinnerWrapper _spin1 = null;
mostCurrent._p.SetScreenOrientation(processBA,(int) (1));
_customdilog = new anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog();
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_jl1 = new anywheresoftware.b4a.objects.LabelWrapper();
_jl2 = new anywheresoftware.b4a.objects.LabelWrapper();
_jl3 = new anywheresoftware.b4a.objects.LabelWrapper();
_jl4 = new anywheresoftware.b4a.objects.LabelWrapper();
_jtext1 = new anywheresoftware.b4a.objects.EditTextWrapper();
_jtext2 = new anywheresoftware.b4a.objects.EditTextWrapper();
_jtext3 = new anywheresoftware.b4a.objects.EditTextWrapper();
_jtext4 = new anywheresoftware.b4a.objects.EditTextWrapper();
_spin1 = new anywheresoftware.b4a.objects.SpinnerWrapper();
_pnl.Initialize(mostCurrent.activityBA,"pnl");
_cd.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_pnl.setBackground(_cd.getObject());
_spin1.Initialize(mostCurrent.activityBA,"");
_pnl.AddView((android.view.View)(_spin1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (73),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_spin1.Add("1 έτος");
_spin1.Add("2 έτη");
_spin1.Add("3 έτη");
_customdilog.AddView((android.view.View)(_pnl.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (0),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (70),mostCurrent.activityBA));
// As in _agora, any result other than cancel goes on.
if (BA.NumberToString(_customdilog.Show("Αλλαγή / ανανέωση συνδρομής","Εντάξει","Ακύρωση","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))).equals(BA.NumberToString(anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL))==false) { 
try {
// the new period starts at the current expiry
if ((_spin1.GetItem(_spin1.getSelectedIndex())).equals("1 έτος")) { 
_datestart = (long) (Double.parseDouble(_checklixi));
// For example, an expiry of 1,700,000,000 with "1 έτος" gives an end of 1,731,536,000. An empty
// _checklixi makes parseDouble throw, which the catch below turns into a toast.
_dateend = (long) (Double.parseDouble(_checklixi)+365*86400);
 }else if((_spin1.GetItem(_spin1.getSelectedIndex())).equals("2 έτη")) { 
_datestart = (long) (Double.parseDouble(_checklixi));
_dateend = (long) (Double.parseDouble(_checklixi)+365*86400+365*86400);
 }else {
_datestart = (long) (Double.parseDouble(_checklixi));
_dateend = (long) (Double.parseDouble(_checklixi)+365*86400+365*86400+365*86400);
 };
_smtp.getTo().Add("info@vendor.example");
_smtp.getBCC().Add("developer@mail.example");
_smtp.setSubject("cctv");
// This body mixes a carriage return after the title with \n line breaks before the remaining
// fields.
_smtp.setBody("CCTV - Ανανέωση / αλλαγή συνδρομής"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))))+"Κωδικός χρήστη: "+_generalserial+"\nDeviceID: "+_android_id+"\nΣυνδρομή: "+_spin1.GetItem(_spin1.getSelectedIndex())+"\nΗμ/νία έναρξης: "+BA.NumberToString(_datestart)+"\nΗμ/νία λήξης: "+BA.NumberToString(_dateend));
_smtp.Send(processBA);
_sells_kodikos = _generalserial;
_sells_device = _android_id;
_sells_start = BA.NumberToString(_datestart);
_sells_end = BA.NumberToString(_dateend);
_sells_software = "cctv";
_sells_sindromi = _spin1.GetItem(_spin1.getSelectedIndex());
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Η εταιρεία ειδοποιήθηκε για την εγγραφή σας..."),anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e43) {
			processBA.setLastException(e43);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Σφάλμα στην εγγραφή σας - "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA))),anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
/**
 * Passes at most one preview frame per interval to the starter's manager as a JPEG.
 */
public static String  _camera1_preview(byte[] _data) throws Exception{
// Frames are dropped until more than _intervalms has passed. With the last save at 10,000 ms and
// an interval of 150, a frame at 10,100 is skipped and one at 10,151 is kept.
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()>_lastpreviewsaved+_intervalms) { 
// The raw preview frame becomes a JPEG at quality 70 before the timestamp is updated.
byte[] _m = mostCurrent._camex._previewimagetojpeg(_data,(int) (70));
_lastpreviewsaved = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
mostCurrent._starter._manager._newbitmap(_m);
 };
return "";
}
/**
 * Raised when the camera opens; on success the parameters are set and the preview started,
 * otherwise a toast is shown.
 */
public static String  _camera1_ready(boolean _success) throws Exception{
if (_success) { 
// The setters only stage values; nothing takes effect until _commitparameters, which must come
// before _startpreview.
mostCurrent._camex._setjpegquality((int) (50));
mostCurrent._camex._setcontinuousautofocus();
mostCurrent._camex._setpreviewsize((int) (1920),(int) (1080));
mostCurrent._camex._commitparameters();
mostCurrent._camex._startpreview();
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Cannot open camera."),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Starts the server activation check as a resumable sub.
 */
public static void  _checkactivate() throws Exception{
ResumableSub_checkactivate rsub = new ResumableSub_checkactivate(null);
rsub.resume(processBA, null);
}
/**
 * State machine that asks the server whether the user code is activated. It reads the first JSON
 * value of the reply: "ok" triggers the FTP download, "error2" means pending, and anything else
 * means not found. The job is released in state 12 on every path.
 */
public static class ResumableSub_checkactivate extends BA.ResumableSub {
public ResumableSub_checkactivate(com.pelvania.cctv.main parent) {
this.parent = parent;
}
com.pelvania.cctv.main parent;
String _strurl = "";
httpjob _j = null;
String _ret = "";
String _act = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_strurl = "https://sells.vendor.example/checkactivate.php";
_j = new httpjob();
_ret = "";
_act = "";
_j._initialize(processBA,"",main.getObject());
// The user code is sent as the sub_password form field.
_j._download2(_strurl,new String[]{"sub_password",parent._generalserial});
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Σύνδεση στον server..."));
// Suspends until jobdone for this job, resuming in state 13 where the progress dialog is closed.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 13;
return;
case 13:
this.state = 1;
_j = (httpjob) result[0];
;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

case 1:
this.state = 12;
// A failed request skips to state 12, which only releases the job, with no message.
if (_j._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_ret = _j._getstring2("UTF8");
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_ret);
_act = BA.ObjectToString(_parser.NextValue());
 if (true) break;

case 4:
this.state = 11;
// Only the exact text "ok" counts as activated.
if ((_act).equals("ok")) { 
this.state = 6;
}else if((_act).equals("error2")) { 
this.state = 8;
}else {
this.state = 10;
}if (true) break;

case 6:
this.state = 11;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Ο συνδρομητής βρέθηκε. Προχωρώ στην ενεργοποίηση..."),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._p.SetScreenOrientation(processBA,(int) (0));
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.True);
// The download is queued with CallSubDelayed, so it starts after this sub has finished and
// released its job.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,main.getObject(),"bdownload");
 if (true) break;

case 8:
this.state = 11;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Εκκρεμεί η ενεργοποίηση. Θα ειδοποιηθείτε..."),BA.ObjectToCharSequence("Παρακαλώ περιμένετε"),mostCurrent.activityBA);
 if (true) break;

case 10:
this.state = 11;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Δεν έχετε εγγραφεί ή εκκρεμεί η ενεργοποίηση... "),BA.ObjectToCharSequence("Δεν βρέθηκε ο συνδρομητής"),mostCurrent.activityBA);
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = -1;
_j._release();
if (true) break;

            }
        }
        
    }
}
/**
 * Event target that the jobdone waits in the resumable subs resume on.
 */
public static void  _jobdone(httpjob _j) throws Exception{
}
/**
 * Starts the version check as a resumable sub.
 */
public static void  _checkversion() throws Exception{
ResumableSub_checkversion rsub = new ResumableSub_checkversion(null);
rsub.resume(processBA, null);
}
/**
 * State machine that asks the server for the newest version. It takes the version and a mandatory
 * flag from the end of the reply and downloads the new package over _ftp when it is newer, always
 * for a mandatory one and after a prompt otherwise. Parsing errors go to state 26.
 */
public static class ResumableSub_checkversion extends BA.ResumableSub {
public ResumableSub_checkversion(com.pelvania.cctv.main parent) {
this.parent = parent;
}
com.pelvania.cctv.main parent;
String _strurl = "";
httpjob _j = null;
String _ret = "";
String _act = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
String _acstr = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_strurl = "https://sells.vendor.example/checkversioncctv.php";
_j = new httpjob();
_ret = "";
_act = "";
_j._initialize(processBA,"",main.getObject());
// The version name is sent as the timestamp field.
_j._download2(_strurl,new String[]{"timestamp",parent._versionname});
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Σύνδεση στον server..."));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 29;
return;
case 29:
this.state = 1;
_j = (httpjob) result[0];
;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

case 1:
this.state = 28;
if (_j._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_ret = _j._getstring2("UTF8");
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_ret);
_act = BA.ObjectToString(_parser.NextValue());
 if (true) break;

case 4:
this.state = 27;
// From here, an exception in parsing or comparing jumps to state 26.
this.catchState = 26;
this.state = 6;
if (true) break;

case 6:
this.state = 7;
this.catchState = 26;
// reply ends with "*<version>*<mandatory flag>"
_acstr = _act;
// For example, "x*1600000000*1" gives _act2 "1" and _ii 2, leaves "x*1600000000", and then gives
// _act1 "1600000000".
parent._act2 = _acstr.substring((int) (_acstr.lastIndexOf("*")+1));
parent._ii = parent._act2.length()+1;
_acstr = _acstr.substring((int) (0),_acstr.length()-parent._ii);
parent._act1 = _acstr.substring((int) (_acstr.lastIndexOf("*")+1));
 if (true) break;

case 7:
this.state = 24;
// The versions are compared as numbers; an equal or older version, or a flag other than "1" or
// "0", leads to the "latest version" toast.
if (Double.parseDouble(parent._act1)>Double.parseDouble(parent._version) && (parent._act2).equals("1")) { 
this.state = 9;
}else if(Double.parseDouble(parent._act1)>Double.parseDouble(parent._version) && (parent._act2).equals("0")) { 
this.state = 11;
}else {
this.state = 23;
}if (true) break;

case 9:
this.state = 24;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Υπάρχει διαθέσιμη ΥΠΟΧΡΕΩΤΙΚΗ έκδοση. Πατήστε ok για να κατέβει η εφαρμογή. Μόλις εμφανιστεί το μήνυμα επιτυχούς κατεβάσματος, πατήστε ok για να κλείσει η εφαρμογή. Μεταβείτε στον κυρίως κατάλογο του τηλεφώνου σας και βρείτε το εικονίδιο με ονομασία access19admin.apk. Πατήστε για εγκατάσταση."),BA.ObjectToCharSequence("Υποχρεωτική έκδοση"),mostCurrent.activityBA);
mostCurrent._lbldownload.setVisible(anywheresoftware.b4a.keywords.Common.True);
// A mandatory update starts downloading straight after the notice; completion is handled by
// _ftp_downloadcompleted.
parent._ftp.DownloadFile(processBA,"/public/images/files/cctv/CCTV.apk",anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"CCTV.apk");
 if (true) break;

case 11:
this.state = 12;
// The static _ans keeps the choice for the checks in states 12, 15 and 18.
parent._ans = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Υπάρχει διαθέσιμη προαιρετική έκδοση. Θέλετε να εγκατασταθεί; Αν επιλέξετε ΝΑΙ, θα κατέβει η ενημερωμένη έκδοση. Μόλις εμφανιστεί το μήνυμα επιτυχούς κατεβάσματος, πατήστε ok για να κλείσει η εφαρμογή. Μεταβείτε στον κυρίως κατάλογο του τηλεφώνου σας και βρείτε το εικονίδιο με ονομασία access19admin.apk. Πατήστε για εγκατάσταση.;"),BA.ObjectToCharSequence("Προσοχή"),"Ναι","","Όχι",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
 if (true) break;

case 12:
this.state = 15;
// "No" releases the job and returns from the sub directly, so state 28's release does not run a
// second time.
if (parent._ans==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
_j._release();
return;

case 15:
this.state = 18;
if (parent._ans==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Λήψη ενημέρωσης..."),anywheresoftware.b4a.keywords.Common.True);
parent._ftp.DownloadFile(processBA,"/public/images/files/cctv/CCTV.apk",anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"CCTV.apk");
 if (true) break;

case 18:
this.state = 21;
// Cancel leaves the same way as "No".
if (parent._ans==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
_j._release();
return;

case 21:
this.state = 24;
 if (true) break;

case 23:
this.state = 24;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Έχετε την τελευταία έκδοση"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 24:
this.state = 27;
;
 if (true) break;

// A reply without the expected '*' fields, or with text that is not a number, lands here.
case 26:
this.state = 27;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Σφάλμα επικοινωνίας HttpJob (2). Δοκιμάστε να τρέξετε πάλι την εφαρμογή."),BA.ObjectToCharSequence("Σφάλμα"),mostCurrent.activityBA);
 if (true) break;

case 27:
this.state = 28;
this.catchState = 0;
;
if (true) break;

case 28:
this.state = -1;
// Reached from every path that does not return early, including a failed request, and releases the
// job once.
_j._release();
if (true) break;

            }
        }
        catch (Exception e) {
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
                processBA.setLastException(e);
            }
        }
    }
}
}public static String  _decrypt(String _s) throws Exception{
// Reverses _encrypt: URL-decode, Base64-decode, decrypt with _password, and read the bytes as
// UTF-8. Text after the first NUL is dropped, so only the part before it is returned.
_s = mostCurrent._bc.StringFromBytes(mostCurrent._cipher.Decrypt(mostCurrent._su.DecodeBase64(mostCurrent._su.DecodeUrl(_s,"UTF8")),_password),"UTF8");
// cut the text at the first NUL character
if (_s.contains(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (0)))))) { 
_s = _s.substring((int) (0),_s.indexOf(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (0))))));
 };
if (true) return _s;
return "";
}
/**
 * Encrypts the UTF-8 bytes with _password, then Base64-encodes and URL-encodes them. The result is
 * a single text value that _decrypt turns back into the input.
 */
public static String  _encrypt(String _s) throws Exception{
_s = mostCurrent._su.EncodeUrl(mostCurrent._su.EncodeBase64(mostCurrent._cipher.Encrypt(_s.getBytes("UTF8"),_password)),"UTF8");
if (true) return _s;
return "";
}
/**
 * Handles the end of an _ftp package download. A package whose signatures differ from the
 * installed app's is deleted and the download counted as failed. Either way the app then closes.
 */
public static String  _ftp_downloadcompleted(String _serverpath,boolean _success) throws Exception{
mostCurrent._lbldownload.setVisible(anywheresoftware.b4a.keywords.Common.False);
// the update is kept only when it is signed with this app's own key
if (_success) { 
// getPackageArchiveInfo returns null for a file that is not a readable package, and that case is
// rejected too.
android.content.pm.PackageManager _pm = processBA.context.getPackageManager();
android.content.pm.PackageInfo _apk = _pm.getPackageArchiveInfo(new java.io.File(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"CCTV.apk").getPath(),android.content.pm.PackageManager.GET_SIGNATURES);
// Arrays.equals requires the same signatures in the same order.
if (_apk==null || java.util.Arrays.equals(_apk.signatures,_pm.getPackageInfo(processBA.packageName,android.content.pm.PackageManager.GET_SIGNATURES).signatures)==false) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"CCTV.apk");
processBA.setLastException(new Exception("Η υπογραφή του CCTV.apk δεν ταιριάζει με αυτήν της εφαρμογής. Το αρχείο διαγράφηκε."));
_success = anywheresoftware.b4a.keywords.Common.False;
 };
 };
anywheresoftware.b4a.keywords.Common.LogImpl("42097154",_serverpath+", Success="+BA.ObjectToString(_success),0);
if (_success) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Η νέα έκδοση της εφαρμογής κατέβηκε με επιτυχία. Κλείστε την εφαρμογή και εγκαταστήσετε τη νέα."),BA.ObjectToCharSequence("CCTV"),mostCurrent.activityBA);
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),BA.ObjectToCharSequence("Σφάλμα"),mostCurrent.activityBA);};
// The app exits after both success and failure, so the user can install the new package.
_ftp.Close();
anywheresoftware.b4a.keywords.Common.ExitApplication();
return "";
}
/**
 * Shows progress in KB, dividing by 1000 and rounding; for example, 1,536,000 bytes shows as
 * "1536KB". The total is not used.
 */
public static String  _ftp_downloadprogress(String _serverpath,long _current,long _total) throws Exception{
String _str = "";
_str = "Κατέβηκαν: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_current/(double)1000))+"KB";
mostCurrent._lbldownload.setText(BA.ObjectToCharSequence(_str));
return "";
}
/**
 * Logs an FTP listing: the path, then either the error or each file name and each folder's name,
 * size and date.
 */
public static String  _ftp_listcompleted(String _path,boolean _success,anywheresoftware.b4a.net.FTPWrapper.FTPFileWrapper[] _files,anywheresoftware.b4a.net.FTPWrapper.FTPFileWrapper[] _folders) throws Exception{
int _i = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("42162689",_path,0);
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("42162691",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 }else {
{
final int step9 = 1;
// Loop limits of length - 1 mean an empty array runs no iterations.
final int limit9 = (int) (_files.length-1);
_i = (int) (0) ;
for (;_i <= limit9 ;_i = _i + step9 ) {
anywheresoftware.b4a.keywords.Common.LogImpl("42162694",_files[_i].getName(),0);
 }
};
{
final int step14 = 1;
final int limit14 = (int) (_folders.length-1);
_i = (int) (0) ;
for (;_i <= limit14 ;_i = _i + step14 ) {
anywheresoftware.b4a.keywords.Common.LogImpl("42162697",_folders[_i].getName()+", "+BA.NumberToString(_folders[_i].getSize())+", "+anywheresoftware.b4a.keywords.Common.DateTime.Date(_folders[_i].getTimestamp()),0);
 }
};
 };
return "";
}
/**
 * Resets the per-activity globals and creates their view and helper objects. It is raised as the
 * "globals" event before every activity_create, so values tied to one activity instance start
 * fresh.
 */
public static String  _globals() throws Exception{
mostCurrent._ime1 = new anywheresoftware.b4a.objects.IME();
mostCurrent._message = new anywheresoftware.b4a.phone.Phone.Email();
mostCurrent._sells_name = "";
mostCurrent._sells_address = "";
mostCurrent._sells_email = "";
mostCurrent._sells_tel = "";
mostCurrent._sells_kodikos = "";
mostCurrent._sells_device = "";
mostCurrent._sells_start = "";
mostCurrent._sells_end = "";
mostCurrent._sells_software = "";
mostCurrent._sells_sindromi = "";
_datestart = 0L;
_dateend = 0L;
mostCurrent._checkdate = "";
mostCurrent._checkdisk = "";
mostCurrent._checkactivates = "";
mostCurrent._generalserial = "";
mostCurrent._checkid = "";
mostCurrent._checklixi = "";
mostCurrent._smtps = "";
mostCurrent._smtpu = "";
mostCurrent._smtpp = "";
mostCurrent._ssmtps = "";
mostCurrent._ssmtpu = "";
mostCurrent._ssmtpp = "";
mostCurrent._android_id = "";
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._camex = new com.pelvania.cctv.cameraexclass();
// 150 ms between saved preview frames.
_intervalms = (int) (150);
_lastpreviewsaved = 0L;
mostCurrent._p = new anywheresoftware.b4a.phone.Phone();
mostCurrent._po = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
mostCurrent._lbldownload = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._cipher = new anywheresoftware.b4a.object.B4XEncryption();
mostCurrent._su = new anywheresoftware.b4a.objects.StringUtils();
mostCurrent._bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
// Changing this key makes every existing activate.fa and encrypted asset unreadable by _decrypt.
_password = "CIPHER_PASSWORD";
mostCurrent._fs = "";
mostCurrent._fu = "";
mostCurrent._fp = "";
mostCurrent._fsf = "";
mostCurrent._fuf = "";
mostCurrent._fpf = "";
mostCurrent._dd = "";
mostCurrent._dt = "";
// Compared numerically in ResumableSub_checkversion and shown by _serialnr.
mostCurrent._version = "1595857406";
mostCurrent._versionname = "cctv";
mostCurrent._serial = "";
mostCurrent._activate = "";
mostCurrent._act1 = "";
mostCurrent._act2 = "";
_ii = (int) (0);
_ans = (int) (0);
mostCurrent._fl = "";
return "";
}
/**
 * Opens the camera in landscape with panel1 as the preview host. The prefix "Camera1" routes its
 * events to _camera1_ready and _camera1_preview.
 */
public static String  _initializecamera() throws Exception{
mostCurrent._p.SetScreenOrientation(processBA,(int) (0));
mostCurrent._camex._initialize(mostCurrent.activityBA,mostCurrent._panel1,anywheresoftware.b4a.keywords.Common.False,main.getObject(),"Camera1");
return "";
}
/**
 * Returns true when the whole address matches the pattern, case-insensitively. On no match it
 * shows a toast and returns false.
 */
public static boolean  _isemail(String _email) throws Exception{
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _m = null;
_m = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
// The ^ and $ anchors make Find test the whole text, not a part of it.
_m = anywheresoftware.b4a.keywords.Common.Regex.Matcher("^(?i)[a-z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])$",_email);
if (_m.Find()) { 
anywheresoftware.b4a.keywords.Common.LogImpl("42228227",_m.getMatch(),0);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Το email δεν είναι σωστό. Συμπληρώστε σωστά τη διεύθυνση και επαναλάβατε..."),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("42228232","Oops, please double check your email address",0);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
/**
 * Creates the user code: the current time in whole seconds is written to timestamp.txt on the
 * first run only. The code "<timestamp>-<android id>" is then rebuilt from the file, so it stays
 * the same across runs.
 */
public static String  _makedir() throws Exception{
long _nt = 0L;
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
_dd = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_dt = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_nt = (long) (anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(_dd,_dt)/(double)1000);
// the first run time becomes the user serial
if (anywheresoftware.b4a.keywords.Common.File.Exists(_fl,"timestamp.txt")==anywheresoftware.b4a.keywords.Common.False) { 
// An existing file is never overwritten, which keeps the code stable; deleting it gives a new
// code.
anywheresoftware.b4a.keywords.Common.File.WriteString(_fl,"timestamp.txt",BA.NumberToString(_nt));
 };
_serial = anywheresoftware.b4a.keywords.Common.File.ReadString(_fl,"timestamp.txt");
// For example, timestamp "1600000000" and id "abc" give "1600000000-abc".
_generalserial = _serial+"-"+_android_id;
return "";
}
/**
 * Shows the about box with credits and a short description.
 */
public static String  _peri() throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Προγραμματισμός: John Doe"+anywheresoftware.b4a.keywords.Common.CRLF+"Διάθεση: ACME"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Ζωντανή ροή μέσω κάμερας κινητού Android."),BA.ObjectToCharSequence("Περί..."),mostCurrent.activityBA);
return "";
}
/**
 * Creates the process-wide permission, FTP and SMTP objects; initializeProcessGlobals runs it once
 * per process.
 */
public static String  _process_globals() throws Exception{
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_ftp = new anywheresoftware.b4a.net.FTPWrapper();
_ftp1 = new anywheresoftware.b4a.net.FTPWrapper();
_ftp2 = new anywheresoftware.b4a.net.FTPWrapper();
_smtp = new anywheresoftware.b4a.net.SMTPWrapper();
return "";
}
/**
 * Starts the server registration as a resumable sub.
 */
public static void  _registernewclient() throws Exception{
ResumableSub_registernewclient rsub = new ResumableSub_registernewclient(null);
rsub.resume(processBA, null);
}
/**
 * State machine that posts the _sells_ fields to the registration endpoint. It then shows either
 * the 15-day demo notice or the pending-payment notice, depending on whether the first JSON value
 * contains "Demo".
 */
public static class ResumableSub_registernewclient extends BA.ResumableSub {
public ResumableSub_registernewclient(com.pelvania.cctv.main parent) {
this.parent = parent;
}
com.pelvania.cctv.main parent;
String _strurl = "";
httpjob _j2 = null;
String _ret = "";
String _act = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_strurl = "https://sells.vendor.example/registercctv.php";
_j2 = new httpjob();
_ret = "";
_act = "";
_j2._initialize(processBA,"",main.getObject());
// Ten form fields; the user code goes in sub_password and the android id in sub_device.
_j2._download2(_strurl,new String[]{"sub_name",parent._sells_name,"sub_address",parent._sells_address,"sub_email",parent._sells_email,"sub_tel",parent._sells_tel,"sub_password",parent._sells_kodikos,"sub_egrafi_start",parent._sells_start,"sub_egrafi_end",parent._sells_end,"sub_software",parent._sells_software,"sub_sindromi",parent._sells_sindromi,"sub_device",parent._sells_device});
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Σύνδεση στον server..."));
// Suspends until jobdone for _j2 and resumes in state 11, where the progress dialog is closed.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j2));
this.state = 11;
return;
case 11:
this.state = 1;
_j2 = (httpjob) result[0];
;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

case 1:
this.state = 10;
if (_j2._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_ret = _j2._getstring2("UTF8");
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_ret);
_act = BA.ObjectToString(_parser.NextValue());
 if (true) break;

case 4:
this.state = 9;
// A failed request skips both notices and only releases the job.
if (_act.contains("Demo")) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Η DEMO έκδοση που επιλέξατε έχει διάρκεια 15 ημερών. Για ενεργοποίηση εφαρμογής: Μενού -> Ενεργοποίηση."+anywheresoftware.b4a.keywords.Common.CRLF+"Για αλλαγή συνδρομής επιλέξτε Μενού -> Αλλαγή συνδρομής"),BA.ObjectToCharSequence("Demo"),mostCurrent.activityBA);
 if (true) break;

case 8:
this.state = 9;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Η πλήρης έκδοση με διάρκεια: "+parent._sells_sindromi+" που επιλέξατε θα ενεργοποιηθεί μετά την πληρωμή σας, αφού συνεννοηθείτε μαζί μας. Για να ενεργοποιήσετε την πλήρη έκδοση Μενού -> Ενεργοποίηση"),BA.ObjectToCharSequence("Έκδοση"),mostCurrent.activityBA);
 if (true) break;

case 9:
this.state = 10;
;
 if (true) break;

case 10:
this.state = -1;
_j2._release();
if (true) break;

            }
        }
        
    }
}
/**
 * Shows the price list, version, user code and license expiry when an activation exists; otherwise
 * it shows only the version and user code.
 */
public static String  _serialnr() throws Exception{
int _i = 0;
String _d = "";
mostCurrent._p.SetScreenOrientation(processBA,(int) (1));
if (anywheresoftware.b4a.keywords.Common.File.Exists(_fl,"activate.fa")==anywheresoftware.b4a.keywords.Common.True) { 
_activate = anywheresoftware.b4a.keywords.Common.File.ReadString(_fl,"activate.fa");
_activate = _decrypt(_activate);
// The same split as in _activity_create: expiry before the first '-' and device id after it.
_i = _activate.indexOf("-");
_checklixi = _activate.substring((int) (0),_i);
_checkid = _activate.substring((int) (_i+1));
// The expiry seconds are turned into ticks by dateutils and formatted with the date format set in
// _activity_create ("yyyy-MM-dd").
_d = anywheresoftware.b4a.keywords.Common.DateTime.Date(dateutils._unixtimetoticks(mostCurrent.activityBA,(long) (Double.parseDouble(_checklixi))));
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Λογαριασμός τράπεζας: ΧΧΧ-ΧΧΧ-ΧΧΧ"+anywheresoftware.b4a.keywords.Common.CRLF+"Τιμοκατάλογος:"+anywheresoftware.b4a.keywords.Common.CRLF+"DEMO: Δωρεάν για χρήση 15 ημερών. Στη συνέχεια απαιτείται αγορά (Μενού -> Αλλαγή / Ανανέωση συνδρομής)"+anywheresoftware.b4a.keywords.Common.CRLF+"1 έτος: 35 €"+anywheresoftware.b4a.keywords.Common.CRLF+"2 έτη: 30 €"+anywheresoftware.b4a.keywords.Common.CRLF+"3 έτη: 25 €"+anywheresoftware.b4a.keywords.Common.CRLF+"Έκδοση: "+_version+""+anywheresoftware.b4a.keywords.Common.CRLF+"Χρήστης: "+_generalserial+""+anywheresoftware.b4a.keywords.Common.CRLF+"Λήξη άδειας χρήσης: "+_d),BA.ObjectToCharSequence("Πληροφορίες"),mostCurrent.activityBA);
 }else {
// _generalserial is empty here until _makedir or _activity_create has set it.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_version+" - "+_generalserial),BA.ObjectToCharSequence("Έκδοση"),mostCurrent.activityBA);
 };
return "";
}
/**
 * Shows the device IP and the connected client count from the starter service's manager on label1.
 */
public static String  _updateui() throws Exception{
mostCurrent._label1.setText(BA.ObjectToCharSequence("My ip: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._manager._getmyip()))+anywheresoftware.b4a.keywords.Common.CRLF+"Number of clients: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._manager._getnumberofclients()))));
return "";
}
}
