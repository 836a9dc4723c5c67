package com.wi.guiddoo;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.wi.guiddoo.singaporecityguide.Launcher;

/**
 * Starts the app (not a test; run it with the README's start command): the replacement server,
 * then the launcher activity, and leaves target/start.png and target/start.txt with what the
 * screen it reaches shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Launcher launcher = AppRunner.start(Launcher.class);
		// Native graphics mode is what gives the screenshot real pixels. The text is written as
		// UTF-8 so non-ASCII names survive.
		AppRunner.screenshot(launcher, "target/start.png");
		String text = AppRunner.visibleText(launcher.getWindow().getDecorView());
		Files.write(Paths.get("target/start.txt"), text.getBytes("UTF-8"));
		System.out.println("Screen reached: " + launcher.getClass().getSimpleName() + "\n" + text);
	}
}
