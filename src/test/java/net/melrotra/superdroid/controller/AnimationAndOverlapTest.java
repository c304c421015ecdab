/*
 * Checks the looping and one-shot modes of Animation, and the edge rules of overlapTest against a
 * unit block that spans x 2 to 3 and y 1 to 2.
 */
package net.melrotra.superdroid.controller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class AnimationAndOverlapTest {

	@Test
	public void aLoopingAnimationStartsAgainAndAOneShotHoldsItsLastFrame() {
		TextureRegion first = new TextureRegion();
		TextureRegion second = new TextureRegion();
		TextureRegion last = new TextureRegion();
		Animation animation = new Animation(0.1f, first, second, last);
		// Each frame lasts 0.1 s, so 0.15 s is frame index 1, and 0.35 s is index 3, which looping
		// wraps to 3 mod 3 = 0.
		assertSame(second, animation.getKeyFrame(0.15f, Animation.ANIMATION_LOOPING));
		assertSame(first, animation.getKeyFrame(0.35f, Animation.ANIMATION_LOOPING));
		assertSame(second, animation.getKeyFrame(0.15f, Animation.ANIMATION_NONLOOPING));
		// At 5 s the index would be 50, far past the end, and the one-shot mode holds the last
		// frame instead.
		assertSame(last, animation.getKeyFrame(5f, Animation.ANIMATION_NONLOOPING));
	}

	@Test
	public void rectanglesOverlapOnlyInsideTheirEdgesAndAPointCounts() {
		Rectangle block = new Rectangle(2, 1, 1, 1);
		assertTrue(overlapTest.overlapRectangles(new Rectangle(2.5f, 1.5f, 1, 1), block));
		// Bob standing on the block, or against its side
		assertFalse(overlapTest.overlapRectangles(new Rectangle(2, 2, 0.9f, 0.9f), block));
		// Its right edge, 1.1 + 0.9 = 2, only meets the block's left side at x = 2.
		assertFalse(overlapTest.overlapRectangles(new Rectangle(1.1f, 1, 0.9f, 0.9f), block));
		// a missile's bounds have no size
		assertTrue(overlapTest.overlapRectangles(new Rectangle(2.5f, 1.3f, 0, 0), block));
		// At x = 3.5 the point lies right of the block, which ends at x = 3.
		assertFalse(overlapTest.overlapRectangles(new Rectangle(3.5f, 1.3f, 0, 0), block));
		assertTrue(overlapTest.pointInRectangle(block, 2.5f, 1.5f));
		assertFalse(overlapTest.pointInRectangle(block, 1.5f, 1.5f));
	}
}
