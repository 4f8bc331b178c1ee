/*
 * Runs each job on a new thread of its own. The thread opens the job's URL with 30-second connect
 * and read timeouts and reads the whole body into the job. It always raises jobdone on the job's
 * BA afterwards, posted to the main thread, whether the request succeeded or failed.
 */
package com.pelvania.cctv;

import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Carries out the HTTP jobs on worker threads and hands each finished job back to its caller on the main thread.
public class httputils2service {
public static String  _process_globals() throws Exception{
return "";
}
public static void  _submitjob(httpjob _job) throws Exception{
new Thread(() -> {
try {
HttpURLConnection c = (HttpURLConnection) new URL(_job._url).openConnection();
c.setConnectTimeout(30000);
c.setReadTimeout(30000);
int code = c.getResponseCode();
// Any status outside 200..299 becomes an exception, so it takes the same failure path as network
// errors; 404 logs "HTTP 404: " plus the server's message.
if (code / 100 != 2) throw new java.io.IOException("HTTP " + code + ": " + c.getResponseMessage());
try (InputStream in = c.getInputStream()) {
ByteArrayOutputStream out = new ByteArrayOutputStream();
in.transferTo(out);
_job._response = out.toByteArray();
}
_job._success = true;
} catch (Exception e) {
_job._success = false;
BA.LogInfo("httpjob " + _job._url + ": " + e);
}
// Raised with throwErrorIfMissingSub set to true. A caller with neither a waiting sub nor a
// jobdone sub therefore gets an exception on the main thread.
_job._ba.raiseEventFromDifferentThread(_job, null, 0, "jobdone", true, new Object[] {_job});
}).start();
}
}
