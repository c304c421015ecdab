package net.melrotra.superdroid.model;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;

/**
 * Makes a level map for a test from rows of characters, the last row at the bottom of the world,
 * in World's colours, and loads it as levels/levelN.png from the test classpath.
 */
public final class TestMaps {

	private static final Map<Character, Integer> COLOURS = new HashMap<Character, Integer>();
	static {
		COLOURS.put('#', World.STONE_TILE);
		COLOURS.put('G', World.GRASS_TILE);
		COLOURS.put('S', World.START);
		COLOURS.put('E', World.END);
		COLOURS.put('^', World.SPIKES_TILE);
		COLOURS.put('|', World.LASER_PULSE);
		COLOURS.put(':', World.LASER);
		COLOURS.put('C', World.COIN);
		COLOURS.put('R', World.ROCKET_LAUNCHER);
		COLOURS.put('H', World.LADDERS);
		COLOURS.put('L', World.LIFT);
		COLOURS.put('M', World.MOVING_SPIKE);
		COLOURS.put('g', World.GRASS_DISSOLVING);
		COLOURS.put('I', World.ICE_TILE);
		COLOURS.put('A', World.WALKING_APPLE);
	}
	private static int next = 100;

	public static World world(String... rows) throws Exception {
		// The map is 150 by 35 pixels. Row r of n is drawn at y = 35 - n + r, so the last row
		// lands on y 34, the bottom edge. Three rows land on y 32, 33 and 34.
		Pixmap pix = new Pixmap(150, 35, Pixmap.Format.RGBA8888);
		// Every pixel starts as opaque black, and spaces are left that way.
		pix.setColor(0, 0, 0, 1);
		pix.fill();
		for (int row = 0; row < rows.length; row++) {
			for (int x = 0; x < rows[row].length(); x++) {
				char c = rows[row].charAt(x);
				if (c != ' ') {
					// World colours are 24-bit RGB, so they are shifted into RGBA8888 with alpha
					// 0xff. A character missing from COLOURS gives null and throws
					// NullPointerException when unboxed.
					pix.drawPixel(x, 35 - rows.length + row, COLOURS.get(c) << 8 | 0xff);
				}
			}
		}
		// Each call takes a fresh id, so two maps in one run never share a file.
		int id = next++;
		File classes = new File(TestMaps.class.getResource("/").toURI());
		PixmapIO.writePNG(new FileHandle(new File(classes, "levels/level" + id + ".png")), pix);
		pix.dispose();
		return new World(id);
	}
}
