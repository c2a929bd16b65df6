package app;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import sama.framework.app.Screen;
import sama.framework.app.ScreenManager;

/** Starts the program in the emulator, in this JVM, and presses its keys */
public final class Emu {
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

	/** Starts the MIDlet headless and waits for the home menu */
	public static void start() throws Exception {
		System.setProperty("java.awt.headless", "true");
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "app.MafatihApp" });
		waitFor(HomeScreen.class, 15000);
	}

	/** The screen being shown */
	public static Screen current() {
		return ScreenManager.current();
	}

	/** Waits until a screen of the class shows, failing after ms */
	public static Screen waitFor(final Class type, final long ms) throws Exception {
		final long end = System.currentTimeMillis() + ms;
		while (!type.isInstance(current())) {
			if (System.currentTimeMillis() > end) throw new AssertionError("no " + type.getName() + ", showing " + current());
			Thread.sleep(20);
		}
		sync();
		return current();
	}

	/** Presses keys through the emulator's display and waits until they are handled */
	public static void keys(final int[] codes) throws Exception {
		for (int i = 0; i < codes.length; i++) {
			MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(codes[i]);
			MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(codes[i]);
			sync();
		}
	}

	public static void key(final int code) throws Exception {
		keys(new int[] { code });
	}

	/** Types text into the focused widget */
	public static void type(final String text) throws Exception {
		for (int i = 0; i < text.length(); i++) key(text.charAt(i));
	}

	/** A protected field of a Screen (widgets, commandBar, buffer...) */
	public static Object field(final Screen screen, final String name) throws Exception {
		final java.lang.reflect.Field f = Screen.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(screen);
	}

	/** The ids of the commands on a soft-key side of the screen shown */
	public static String commands(final int side) throws Exception {
		final java.lang.reflect.Field sides = sama.framework.app.CommandBar.class.getDeclaredField("sides");
		sides.setAccessible(true);
		final java.util.Vector v = ((java.util.Vector[]) sides.get(field(current(), "commandBar")))[side];
		final StringBuffer ids = new StringBuffer();
		for (int i = 0; i < v.size(); i++) ids.append(((unnamed.MenuItem) v.elementAt(i)).getId()).append(' ');
		return ids.toString().trim();
	}

	/** Waits until the events queued so far are handled, at most 5 s (after the program ends) */
	public static void sync() throws Exception {
		final Object done = new Object();
		final boolean[] ran = { false };
		final Display display = MIDletBridge.getMIDletAccess().getDisplayAccess().getDisplay();
		synchronized (done) {
			display.callSerially(new Runnable() {
				public void run() {
					synchronized (done) {
						ran[0] = true;
						done.notifyAll();
					}
				}
			});
			if (!ran[0]) done.wait(5000);
		}
	}
}
