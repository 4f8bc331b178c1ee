// Stand-in for the B4A runtime (not the original): what the runtime needs of an activity module.
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
