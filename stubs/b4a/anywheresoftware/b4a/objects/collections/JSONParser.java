// Stand-in for the B4A library JSON (not the original): reads JSON values on org.json.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JSONParser {
	private JSONTokener tokener;

	public void Initialize(String text) {
		tokener = new JSONTokener(text);
	}

	/** The next value, as the vendor's replies hold it: a string (or number or boolean); null for JSON's null. */
	public Object NextValue() throws JSONException {
		Object o = tokener.nextValue();
		return o == JSONObject.NULL ? null : o;
	}
}
