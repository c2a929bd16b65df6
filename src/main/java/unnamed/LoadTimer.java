package unnamed;

/** Times the loading screen: running until duration, or maxDuration if shorter, has passed */
public final class LoadTimer {
	public boolean running = true;

	private final long end;

	public LoadTimer(final int duration, final int maxDuration) {
		end = System.currentTimeMillis() + Math.min(duration, maxDuration);
	}

	/** Updates running from the clock */
	public void tick() {
		running = System.currentTimeMillis() < end;
	}

	/** Waits the given milliseconds */
	public static void pause(final int ms) {
		try {
			Thread.sleep(ms);
		} catch (final InterruptedException e) {
		}
	}
}
