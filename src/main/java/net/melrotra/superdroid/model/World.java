/*
 * Builds a level from a PNG map in which each pixel colour stands for one tile or object. It then
 * derives lifts, moving spikes, apple walks, the collidable block subset and laser types and
 * lengths from the parsed grid. The constructor resets the shared static score and timer values,
 * then readWorldFromfile fills the arrays that the getters return. tilesXY is a per-cell code grid
 * (1 solid, 2 spike or dissolving, 15 lift, 20 moving spike, 25 apple) that the later passes read,
 * so it must be complete before they run. Game state is a static field shared by every World, and
 * reload rewinds objects without reading the map again.
 */
package net.melrotra.superdroid.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import net.melrotra.superdroid.controller.overlapTest;

public class World {

public static final int GAME_LOADING = 0;
public static final int GAME_RUNNING = 1;
public static final int GAME_FINISH = 2;
public static final int GAME_LOST = 3;
public static final int GAME_READY = 4;
public static final int GAME_PAUSED = 5;

/**
 * Static so that objects such as finishMark can change it through setGameState without holding a
 * World.
 */
static int game_state;

/**
 * Map colours as 24-bit RGB values, compared against pixels whose alpha byte has been shifted
 * away.
 */
static int EMPTY = 0x000000;
static int STONE_TILE = 0x404040;
static int GRASS_TILE = 0x00ff00;
static int DIRT_TILE = 0x4f2500;
static int SIGN_POLE = 0xFFFFFF;
static int START = 0xff0000;
static int END = 0xff00ff;
static int SPIKES_TILE = 0xffff00;
static int LASER_PULSE = 0x3600ff;
static int LASER = 0x00CCFF;
static int COIN = 0xFF7200;
static int ROCKET_LAUNCHER = 0xFEAFFF;
static int LADDERS = 0xFFF775;
static int LIFT = 0xCAB897;
static int MOVING_SPIKE = 0x737300;
static int GRASS_DISSOLVING = 0x51F851;
static int DIRT_DISSOLVING = 0xB05200;
static int STONE_DISSOLVING = 0x8B7868;
static int ICE_TILE = 0x82A5FF;
static int ICE_DISSOLVING = 0xCFDDFF;
static int WALKING_APPLE = 0xFF0090;

/**
 * Static counters shared by every World; the constructor and reload reset them.
 */
public static int coinsCollected = 0;
public static int countDownTimer = 500;
public static int highScore = 0;
public static int coinCount = 0;
public static int starEstimatedPoints = 0;



/**
 * Grid size in tiles; the scan and the passes after it index tilesXY up to these bounds, so the
 * map image must be at least 150 by 35 pixels.
 */
public static float WORLD_WIDTH = 150;
public static float WORLD_HEIGHT = 35;

Bob bob;
finishMark endSign;
/**
 * Scratch flag, reused for each block in the collidable pass.
 */
boolean amIAlone;

Array<Block> blocks = new Array<Block>();
/**
 * Blocks with at least one exposed side, plus every dissolving block.
 */
Array<Block> collidableBlocks = new Array<Block>();
Array<gosign> gosign = new Array<gosign>();
Array<Coin> coins = new Array<Coin>();
Array<Laser> lasers = new Array<Laser>();
Array<rockets> rockets = new Array<rockets>();
Array<missile> missiles = new Array<missile>();
Array<Ladder> ladders = new Array<Ladder>();
Array<Lift> lifts = new Array<Lift>();
Array<MovingSpike> movingSpikes = new Array<MovingSpike>();
Array<Apple> apples = new Array<Apple>();
/**
 * Per-cell code grid indexed [x][y] in world coordinates with y pointing up; 0 means nothing was
 * recorded there.
 */
int[][] tilesXY ;



int currentLevel;

/**
 * Resets the shared statics before reading, because starEstimatedPoints is computed from
 * countDownTimer and coinCount during the read.
 */
public World (int levelId) {
	highScore = 0;
	coinCount = 0;
	countDownTimer = 500;
	coinsCollected = 0;
	currentLevel = levelId;

	readWorldFromfile();
}

public Array<Block> getBlocks() {
	return blocks;
}

public Array<Apple> getApples() {
	return apples;
}

public Array<MovingSpike> getMovingSpikes() {
	return movingSpikes;
}

public Array<Block> getcollidableBlocks() {
	return collidableBlocks;
}

public Array<gosign> getGoSign() {
	return gosign;
}

public Array<Lift> getLifts() {return lifts;}

public Array<rockets> getRockets() {return rockets;}

public Array<Coin> getCoins() {return coins;}

public Array<Ladder> getLadders() {return ladders;}

public Array<missile> getMissiles() {return missiles;}

public Array<Laser> getLasers() { return lasers;}

public Bob getBob() {
	return bob;
}

public finishMark getEnd() {return endSign;}


private void readWorldFromfile() {
	int worldDimension[] = new int[2];
	// Loads levels/levelN.png for the id given to the constructor; the pixmap is disposed once the
	// scan ends.
	Pixmap pix =  new Pixmap(Gdx.files.internal("levels/level"+currentLevel+".png"));
	worldDimension[0] = pix.getWidth();
	worldDimension[1] = pix.getHeight();
	tilesXY = new int[worldDimension[0]][worldDimension[1]];

	for (int y = 0; y < 35; y++) {
		for (int x = 0; x < 150; x++) {
			// getPixel returns RGBA8888, so the shifted value is 0xRRGGBB and can be compared with
			// the constants above.
			int pixel = pix.getPixel(x, y) >>> 8;  // drop the alpha bits
			Gdx.app.log("Map", x + ", " + y + ", " + Integer.toHexString(pixel));
						// for now, we only use preset colors to represent our content
						// can be extended or modified for more detailed worlds
			if (match(pixel, START)) {
				// World y is height-1-y: with a 35-pixel map, pixel row 0 becomes world row 34.
				bob = new Bob(new Vector2(x, pix.getHeight()-1-y));
				// pixmap rows run top-down, world rows run bottom-up
				Bob.spawnX = x ;
				// The spawn height sits 0.01 above the tile row.
				Bob.spawnY = pix.getHeight()-1-y + 0.01f;
				bob.setFacingLeft(false);
				System.out.println("ASSHOLE ASSHOLE ASSHOLE");
			}else if (match(pixel, STONE_TILE)) {
				// Code 1 marks plain solid ground; later passes treat it as floor for apples and
				// as a neighbour that covers a block.
				tilesXY[x][(pix.getHeight()-1)-y] =1;
				blocks.add(new Block(new Vector2(x, pix.getHeight()-1-y), Block.STONE));
			} else if (match(pixel, GRASS_TILE)) {
				tilesXY[x][(pix.getHeight()-1)-y] =1;
				blocks.add(new Block(new Vector2(x, pix.getHeight()-1-y), Block.GRASS));
			} else if (match(pixel, DIRT_TILE)) {
				tilesXY[x][(pix.getHeight()-1)-y] =1;
				blocks.add(new Block(new Vector2(x, pix.getHeight()-1-y), Block.DIRT));
			} else if (match(pixel, SPIKES_TILE)) {
				// Code 2 marks cells that stop moving spikes and apples but do not count as
				// covering neighbours in the collidable pass.
				tilesXY[x][(pix.getHeight()-1)-y] =2;
				blocks.add(new Block(new Vector2(x, pix.getHeight()-1-y), Block.SPIKES));
			} else if (match(pixel, GRASS_DISSOLVING)) {
				tilesXY[x][(pix.getHeight()-1)-y] =2;
				blocks.add(new Block(new Vector2(x, pix.getHeight()-1-y), Block.GRASS_DISOLVE));
			} else if (match(pixel, DIRT_DISSOLVING)) {
				tilesXY[x][(pix.getHeight()-1)-y] =2;
				blocks.add(new Block(new Vector2(x, pix.getHeight()-1-y), Block.DIRT_DISSOLVE));
			} else if (match(pixel, STONE_DISSOLVING)) {
				tilesXY[x][(pix.getHeight()-1)-y] =2;
				blocks.add(new Block(new Vector2(x, pix.getHeight()-1-y), Block.STONE_DISSOLVE));
			} else if (match(pixel, ICE_TILE)) {
				blocks.add(new Block(new Vector2(x, pix.getHeight()-1-y), Block.ICE));
				tilesXY[x][(pix.getHeight()-1)-y] =1;
			} else if (match(pixel, ICE_DISSOLVING)) {
				tilesXY[x][(pix.getHeight()-1)-y] =2;
				blocks.add(new Block(new Vector2(x, pix.getHeight()-1-y), Block.ICE_DISSOLVE));
			} else if (match(pixel, SIGN_POLE)) {
				gosign.add(new gosign(new Vector2(x, pix.getHeight()-1-y)));
			} else if (match(pixel, LASER_PULSE)) {
				lasers.add(new Laser(new Vector2(x, pix.getHeight()-1-y), true));
			} else if (match(pixel, LASER)) {
				lasers.add(new Laser(new Vector2(x, pix.getHeight()-1-y), false));
			} else if (match(pixel, COIN)) {
				// coinCount feeds the star estimate at the end of the read.
				coinCount++; coins.add(new Coin(new Vector2(x, pix.getHeight()-1-y)));
			} else if (match(pixel, END)) {
				endSign = new finishMark(new Vector2(x, pix.getHeight()-1-y));
			} else if (match(pixel, ROCKET_LAUNCHER)) {
				rockets.add(new rockets(new Vector2(x, pix.getHeight()-1-y)));
				// The missile is passed (x+.5, y-.5) and its constructor adds .5 to each, so it
				// sits at (x+1, y); the launcher tile's corner is kept as its start position.
				missiles.add(new missile(new Vector2(x+.5f, pix.getHeight()-1-y-.5f), new Vector2(x, pix.getHeight() - 1 - y)));
			} else if (match(pixel, LADDERS)) {
				ladders.add(new Ladder(new Vector2(x, pix.getHeight()-1-y)));
			} else if (match(pixel, LIFT)) {
				// Lifts, moving spikes and apples are only marked here; the passes below pair each
				// marker with an end point.
				tilesXY[x][(pix.getHeight()-1)-y] =15;
			} else if (match(pixel, MOVING_SPIKE)) {
				tilesXY[x][(pix.getHeight()-1)-y] =20;
			} else if (match(pixel, WALKING_APPLE)) {
				tilesXY[x][(pix.getHeight()-1)-y] =25;
			}
		}
	}
	pix.dispose();

	Vector2 startPos = new Vector2();
	Vector2 endPos = new Vector2();

	/* ******************************************** */
	/* this section finds the pairs of lift markers in each column
	* and creates a lift between them*/
	for (int x = 0; x < WORLD_WIDTH; x++) {
		// In each column the first marker found from the bottom becomes the start and each later
		// marker overwrites the end, so markers at y=3, 7 and 10 give one lift from 3 to 10. A
		// column with a single marker gets no lift.
		boolean foundStartPos = false;
		boolean foundSecond = false;
		for (int y = 0; y < WORLD_HEIGHT; y++) {
			if (tilesXY[x][y] == 15) {
				if (!foundStartPos) {
					startPos.set(x, y);
					foundStartPos = true;
				}else {
					endPos.set(x, y);
					foundSecond = true;
				}
			}
		}
		if (foundSecond) {
			lifts.add(new Lift(startPos, endPos));
			System.out.println("Lift found: " + startPos + " " + endPos);
		}
	}
	/* this section finds each moving spike
* and the solid tile below it that ends its path*/
	for (int x = 0; x < WORLD_WIDTH; x++) {
		boolean foundStartPos = false;
		// Scans each column top-down so a spike marker is found before the ground beneath it; the
		// first code 1 or 2 cell below ends the path one cell above it, so a spike at y=12 over
		// ground at y=5 runs from 12 to 6.
		for (int y = (int)WORLD_HEIGHT - 1; y >= 0; y--) {
			if (tilesXY[x][y] == 20) {
				foundStartPos = true;
				startPos.set(x, y);
			}if (foundStartPos && (tilesXY[x][y] == 1 || tilesXY[x][y] == 2)) {
				endPos.set(x, y+1);
				foundStartPos = false;
				movingSpikes.add(new MovingSpike(startPos, endPos));
			}

		}
	}
	/*
	this section finds each apple spawner and where its walk ends
	*/

	for (int y = (int)WORLD_HEIGHT - 1; y >= 0; y--) {
		boolean foundStartPos = false;
		for (int x = (int)WORLD_WIDTH - 1; x >= 0; x--) {
			if (foundStartPos && (tilesXY[x][y] == 1 || tilesXY[x][y] == 2 || tilesXY[x][y - 1] != 1)) {
				endPos.set(x+1, y);
				foundStartPos = false;
				apples.add(new Apple(startPos, endPos));
			}
			if (tilesXY[x][y] == 25) {
				foundStartPos = true;
				startPos.set(x, y);
			}

		}
	}
	/*
	this section sets up the Array of blocks that require collision
	 */
	for (Block block : blocks){
		// A block counts as exposed when any neighbour inside the grid is not code 1, so spikes
		// next to it expose it. A neighbour outside the grid is skipped rather than counted as
		// open.
		amIAlone = false;
		int x = (int)block.getPosition().x;
		int y = (int)block.getPosition().y;

		//this if statement determines whether I match conditions to be pushed to the
		//collidableBlock array.  if all my neighboring blocks are filled, I will not be added to the array
		//this will save me rendering time, and avoid overlap errors too...
		if (x-1 >= 0 &&  tilesXY[x-1][y] != 1) {amIAlone = true;}
		if (x+1 < WORLD_WIDTH &&  tilesXY[x+1][y] != 1) {amIAlone = true;}
		if (y-1 >= 0 &&  tilesXY[x][y-1] != 1) {amIAlone = true;}
		if (y+1 < WORLD_HEIGHT && tilesXY[x][y+1] != 1) {amIAlone = true;}
		//this section allows some blocks to be added to the collidable array, even if all directions are surrounded
		if (amIAlone || block.getType() == Block.GRASS_DISOLVE || block.getType() == Block.DIRT_DISSOLVE || block.getType() == Block.STONE_DISSOLVE || block.getType() == Block.ICE_DISSOLVE) {
			collidableBlocks.add(block);
		} 
	}
	System.out.println("Collidable blocks count: " + collidableBlocks.size + " vs " + blocks.size);
	/*
	this section determines the type of the particular laser
	 */
	for (Laser laser : lasers) {
		for (Block block : blocks) {
			if (overlapTest.pointInRectangle(block.getBounds(),  laser.getPosition().x+.5f, laser.getPosition().y-.5f)) {
				laser.setType(Laser.GROUND);}
			if (overlapTest.pointInRectangle(block.getBounds(),  laser.getPosition().x+.5f, laser.getPosition().y+1+.5f)) {
				laser.setType(Laser.CEILING);}
			if (overlapTest.pointInRectangle(block.getBounds(),  laser.getPosition().x-.5f, laser.getPosition().y+.5f)) {
				laser.setType(Laser.LEFT);}
			if (overlapTest.pointInRectangle(block.getBounds(),  laser.getPosition().x+1+.5f, laser.getPosition().y+.5f)) {
				laser.setType(Laser.RIGHT);}
		}
	}

	/*this creates the length for all the laser pieces */
	for (Laser laser : lasers) {
		// -1 means no block has been found yet. Each branch keeps the smallest distance to a block
		// in the laser's line and falls back to 4 when none is found. A GROUND laser at (5,3) with
		// blocks at (5,9) and (5,6) gets length 3.
		float length = -1;
		if (laser.getType() == Laser.GROUND) {
			for (Block block : blocks) {
				if ((block.getPosition().x == laser.getPosition().x) && block.getPosition().y > laser.getPosition().y) {
					if (length == -1) {length = (block.getPosition().y - laser.getPosition().y);}
					if (length > (block.getPosition().y - laser.getPosition().y)) {
						length = block.getPosition().y - laser.getPosition().y;}
				}
			}
			if (length == -1) { length = 4; }
			laser.setLength(length);
		}
		if (laser.getType() == Laser.CEILING) {
			for (Block block : blocks) {
				if ((block.getPosition().x == laser.getPosition().x) && block.getPosition().y < laser.getPosition().y) {
					if (length == -1) {length = (laser.getPosition().y - block.getPosition().y);}
					if (length > (laser.getPosition().y - block.getPosition().y)) {
						length = laser.getPosition().y - block.getPosition().y;}
				}
			}
			if (length == -1) { length = 4; }
			laser.setLength(length);
		}
		// A LEFT laser has its block on the left, so it measures toward blocks on its right; RIGHT
		// measures leftward in the same way.
		if (laser.getType() == Laser.LEFT) {
			for (Block block : blocks) {
				if ((block.getPosition().y == laser.getPosition().y) && block.getPosition().x > laser.getPosition().x) {
					if (length == -1) {length = (block.getPosition().x - laser.getPosition().x);}
					if (length > (block.getPosition().x - laser.getPosition().x)) {
						length = block.getPosition().x - laser.getPosition().x;}
				}
			}
			if (length == -1) { length = 4; }
			laser.setLength(length);
		}
		if (laser.getType() == Laser.RIGHT) {
			for (Block block : blocks) {
				if ((block.getPosition().y == laser.getPosition().y) && block.getPosition().x < laser.getPosition().x) {
					if (length == -1) {length = (laser.getPosition().x - block.getPosition().x);}
					if (length > (laser.getPosition().x - block.getPosition().x)) {
						length = laser.getPosition().x - block.getPosition().x;}
				}
			}
			if (length == -1) { length = 4; }
			laser.setLength(length);
		}
	}
	// countDownTimer is still 500 here, so each coin is worth 300: twelve coins give 3600.
	starEstimatedPoints = coinCount*(countDownTimer - 200);
	setGameState(GAME_READY);
}


/**
 * Exact comparison, so a pixel that differs from every constant places nothing.
 */
boolean match(int value, int golden) {
	return value == golden;
}

/**
 * Builds a small fixed layout by hand with numeric block types 0 to 3 instead of reading a map; it
 * sets no tilesXY codes.
 */
private void createDemoWorld() {
	bob = new Bob(new Vector2(0,1));
	bob.setFacingLeft(false);

	for (int i = 0; i < 10; i++) {
		blocks.add(new Block(new Vector2(i, 0), 0));
		blocks.add(new Block(new Vector2(i, 6), 0));
		if (i > 2) {
			blocks.add(new Block(new Vector2(i, 1), 0));
		}
	}

	blocks.add(new Block(new Vector2(9, 4), 0));
	blocks.add(new Block(new Vector2(9, 5), 0));
	blocks.add(new Block(new Vector2(6, 4), 0));
	blocks.add(new Block(new Vector2(6, 5), 0));

	blocks.add(new Block(new Vector2(10, 1), 1));
	blocks.add(new Block(new Vector2(11, 1), 1));
	blocks.add(new Block(new Vector2(12, 1), 1));
	blocks.add(new Block(new Vector2(13, 1), 1));
	blocks.add(new Block(new Vector2(14, 1), 1));

	blocks.add(new Block(new Vector2(10, 0), 2));
	blocks.add(new Block(new Vector2(11, 0), 2));
	blocks.add(new Block(new Vector2(12, 0), 2));
	blocks.add(new Block(new Vector2(13, 0), 2));
	blocks.add(new Block(new Vector2(14, 0), 2));

	blocks.add(new Block(new Vector2(14, 2), 3));

	gosign.add(new gosign(new Vector2(4, 2)));
}

/**
 * Static so objects without a World reference can end or change the game.
 */
public static void setGameState(int state) {
	game_state = state;
}

public int getGameState() {
	return game_state;
}

/**
 * Rewinds the shared counters and every moving or consumable object to its start without
 * re-reading the map; coinCount and starEstimatedPoints keep their loaded values.
 */
public void reload() {
	System.out.println("Reload pressed! ");
	coinsCollected = 0;
	highScore = 0;
	countDownTimer = 500;

	for (Lift lift : lifts) {
		lift.resetPosition();
	}
	for (missile missile : missiles) {
		missile.resetStatus();
	}
	for (MovingSpike movingSpike : movingSpikes) {
		movingSpike.resetPosition();
	}
	for (Block block : blocks) {
		block.resetBlock();
	}
	for (Apple apple : apples) {
		apple.resetPosition();
	}
	for (Coin coin : coins) {
		// Coins are reactivated by setting the field directly.
		coin.active = true;
	}
	bob.setFacingLeft(false);
	bob.resetPosition();
	bob.setState(Bob.IDLE);
	setGameState(GAME_READY);
}

}
