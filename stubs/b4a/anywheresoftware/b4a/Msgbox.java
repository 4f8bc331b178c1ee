// Stand-in for the B4A runtime (not the original): modal dialogs. The calling sub waits for the answer
// while this loop keeps handling the main thread's messages.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import anywheresoftware.b4a.keywords.constants.DialogResponse;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class Msgbox {
	public static boolean isDismissing;
	private static final ArrayList<Dialog> open = new ArrayList<>();

	/** Closes the open dialogs (the activity is pausing). */
	public static void dismiss(boolean closing) {
		isDismissing = true;
		for (Dialog d : new ArrayList<>(open)) d.dismiss();
	}

	public static Activity currentActivity() {
		return BA.lastActivity.get();
	}

	/** Shows the dialog with the buttons whose captions aren't empty and returns the DialogResponse of the one pressed. */
	public static int show(AlertDialog.Builder builder, String positive, String cancel, String negative) {
		int[] result = {DialogResponse.CANCEL};
		DialogInterface.OnClickListener clicked = (d, which) -> result[0] = which;
		if (!positive.isEmpty()) builder.setPositiveButton(positive, clicked);
		if (!cancel.isEmpty()) builder.setNeutralButton(cancel, clicked);
		if (!negative.isEmpty()) builder.setNegativeButton(negative, clicked);
		AlertDialog dialog = builder.create();
		dialog.show();
		waitFor(dialog);
		return result[0];
	}

	private static void waitFor(Dialog dialog) {
		open.add(dialog);
		try {
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			MessageQueue queue = Looper.myQueue();
			while (dialog.isShowing()) {
				Message m = (Message) next.invoke(queue);
				if (m == null) break;
				m.getTarget().dispatchMessage(m);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
		} finally {
			open.remove(dialog);
		}
	}
}
