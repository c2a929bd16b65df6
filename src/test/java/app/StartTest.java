package app;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public final class StartTest {
	@BeforeClass
	public static void start() throws Exception {
		Emu.start();
	}

	@Test
	public void showsHomeMenu() throws Exception {
		assertTrue(Emu.current() instanceof HomeScreen);
	}
}
