/*
 * Holds a single time conversion, multiplying a unix time by 1000 to give ticks, so 1500000000
 * becomes 1500000000000.
 */
package b4a.example;

import anywheresoftware.b4a.BA;

// Date helpers: ticks are milliseconds since 1970, unix time is seconds.
public class dateutils {
public static String  _process_globals() throws Exception{
return "";
}
public static long  _unixtimetoticks(BA _ba,long _unixtime) throws Exception{
return _unixtime * 1000;
}
}
