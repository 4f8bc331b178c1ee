// Stand-in for the B4A library IME (not the original): input filters for text fields.
package anywheresoftware.b4a.objects;

import android.text.method.NumberKeyListener;
import android.widget.EditText;

public class IME {
	/** The field takes only the accepted characters, with the given input type. */
	public void SetCustomFilter(EditText field, int inputType, String accepted) {
		field.setKeyListener(new NumberKeyListener() {
			protected char[] getAcceptedChars() {
				return accepted.toCharArray();
			}

			public int getInputType() {
				return inputType;
			}
		});
	}
}
