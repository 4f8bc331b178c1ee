/*
 * Holds one request's URL, outcome and body. _download2 builds the URL and hands the job to
 * httputils2service, which fills _response and _success before raising jobdone. _getstring2
 * decodes the body after that. _initialize keeps only the BA and ignores the name and target.
 */
package com.pelvania.cctv;

import anywheresoftware.b4a.BA;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

// One HTTP request: httputils2service carries it out and raises JobDone with this job on the BA it was initialized with
// (the caller's module).
public class httpjob {
public BA _ba = null;
public String _url = "";
public boolean _success = false;
public byte[] _response = null;
public String  _initialize(BA _b,String _name,Object _targetmodule) throws Exception{
_ba = _b;
return "";
}
// a GET of the link with the pairs (key, value, ...) URL-encoded as its query
public String  _download2(String _link,String[] _parameters) throws Exception{
StringBuilder sb = new StringBuilder(_link);
// Parameters are read as key/value pairs, and an odd count throws on the last key. ("a","1","b","x
// y") gives ?a=1&b=x+y.
for (int i = 0; i < _parameters.length; i += 2)
sb.append(i == 0 ? "?" : "&").append(URLEncoder.encode(_parameters[i], StandardCharsets.UTF_8)).append("=").append(URLEncoder.encode(_parameters[i + 1], StandardCharsets.UTF_8));
_url = sb.toString();
httputils2service._submitjob(this);
return "";
}
public String  _getstring2(String _encoding) throws Exception{
// Throws when _response is null, which is the case after a failed job or after _release.
return new String(_response, _encoding);
}
public String  _release() throws Exception{
_response = null;
return "";
}
}
