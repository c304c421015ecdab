package net.melrotra.superdroid.controller;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A row of key frames shown one after another; the mode given to getKeyFrame decides whether the
 * frames repeat or stop on the last one.
 */
public class Animation extends com.badlogic.gdx.graphics.g2d.Animation<TextureRegion> {
	// the frames start again from the first after the last
	public static final int ANIMATION_LOOPING = 0;
	// the frames play once and the last one stays
	public static final int ANIMATION_NONLOOPING = 1;

	public Animation(float frameDuration, TextureRegion... keyFrames) {
		super(frameDuration, keyFrames);
	}

	public TextureRegion getKeyFrame(float stateTime, int mode) {
		// Any mode other than ANIMATION_LOOPING plays once and holds the last frame, so an unknown
		// value behaves as ANIMATION_NONLOOPING.
		return getKeyFrame(stateTime, mode == ANIMATION_LOOPING);
	}
}
