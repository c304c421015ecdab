/*
 * Opens the game in a 960 by 640 desktop window titled SuperDroid; the Lwjgl3Application
 * constructor runs the game loop until the window closes.
 */
package net.melrotra.superdroid.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import net.melrotra.superdroid.SuperDroid;

public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("SuperDroid");
		config.setWindowedMode(960, 640);
		new Lwjgl3Application(new SuperDroid(), config);
	}
}
