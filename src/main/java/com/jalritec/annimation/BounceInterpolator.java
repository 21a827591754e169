/*
 * Maps progress through a bouncing-ball curve. out is built from four parabola segments on [0,1],
 * and in and in-out are derived from out by mirroring and halving time.
 */
package com.jalritec.annimation;

import android.view.animation.Interpolator;

import com.jalritec.annimation.EasingType.Type;

/**
 * 物体像一个碰到地板反弹的球一样弹一下,并反推.
 * 
 */
public class BounceInterpolator implements Interpolator {

	private Type type;

	public BounceInterpolator(Type type) {
		this.type = type;
	}

	@Override
	public float getInterpolation(final float time) {
		float bouncetime = 0;
		if (type == Type.IN) {
			bouncetime = in(time);
		} else if (type == Type.OUT) {
			bouncetime = out(time);
		} else if (type == Type.INOUT) {
			bouncetime = inout(time);
		}
		return bouncetime;
	}

	private float out(final float time) {
		// Segment bounds are 1/2.75, 2/2.75 and 2.5/2.75, and each later parabola bottoms out at
		// 0.75, 0.9375 and 0.984375, giving ever smaller bounces; at time 1 the last segment
		// yields 0.015625 + 0.984375 = 1.
		if (time < (1 / 2.75)) {
			return 7.5625f * time * time;
		} else if (time < (2 / 2.75)) {
			float time2 = (float) (time - 1.5 / 2.75);
			return 7.5625f * (time2) * (time2) + .75f;
		} else if (time < (2.5 / 2.75)) {
			float time2 = (float) (time - 2.25 / 2.75);
			return 7.5625f * (time2) * (time2) + .9375f;
		} else {
			float time2 = (float) (time - 2.625 / 2.75);
			return 7.5625f * (time2) * (time2) + .984375f;
		}
	}

	private float in(final float time) {
		// Point reflection of out, so in(0) = 0 and in(1) = 1.
		return (1 - out(1 - time));
	}

	private float inout(final float time) {
		// The first half runs in on doubled time, scaled into [0, 0.5]; the second runs out on the
		// remainder, shifted into [0.5, 1].
		return time < 0.5f ? (in(time * 2) * .5f) : out(time * 2 - 1) * .5f + .5f;
	}
}
