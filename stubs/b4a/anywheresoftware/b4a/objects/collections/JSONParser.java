// Stand-in for the B4A library JSON (not the original): reads JSON values on org.json.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class JSONParser {
	private JSONTokener tokener;

	public void Initialize(String text) {
		tokener = new JSONTokener(text);
	}

	/** The next value: a string, number or boolean, a Map for an object, a List for an array. */
	public Object NextValue() throws JSONException {
		return convert(tokener.nextValue());
	}

	private static Object convert(Object o) throws JSONException {
		if (o instanceof JSONObject) {
			HashMap<String, Object> map = new HashMap<>();
			for (Iterator<String> keys = ((JSONObject) o).keys(); keys.hasNext(); ) {
				String k = keys.next();
				map.put(k, convert(((JSONObject) o).get(k)));
			}
			return map;
		}
		if (o instanceof JSONArray) {
			ArrayList<Object> list = new ArrayList<>();
			for (int i = 0; i < ((JSONArray) o).length(); i++) list.add(convert(((JSONArray) o).get(i)));
			return list;
		}
		return o == JSONObject.NULL ? null : o;
	}
}
