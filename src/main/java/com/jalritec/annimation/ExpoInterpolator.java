/*
 * Maps progress through an exponential curve based on powers of 2, with Type choosing the in, out
 * or in-out formula.
 */
package com.jalritec.annimation;

import android.view.animation.Interpolator;

import com.jalritec.annimation.EasingType.Type;

/**
 * 过版
 *
 */
public class ExpoInterpolator implements Interpolator {

	private Type type;

	public ExpoInterpolator(Type type) {
		this.type = type;
	}

	@Override
	public float getInterpolation(final float time) {
		float expotime = 0;
		if (type == Type.IN) {
			expotime = in(time);
		} else if (type == Type.OUT) {
			expotime = out(time);
		} else if (type == Type.INOUT) {
			expotime = inout(time);
		}
		return expotime;
	}

	private float in(final float time) {
		// 2^(10(time−1)) is about 0.001 at time 0, so time 0 is returned as exactly 0.
		return (float) (time == 0 ? 0 : Math.pow(2, 10 * (time - 1)));
	}

	private float out(final float time) {
		// The formula would stop just short of 1, so time ≥ 1 returns exactly 1.
		return (float) (time >= 1 ? 1 : (-Math.pow(2, -10 * time) + 1));
	}

	private float inout(final float time) {
		if (time == 0)
			return 0;
		if (time >= 1)
			return 1;
		float time2 = time * 2;
		// Example: time 0.25 gives time2 0.5 and 2^(−5) × 0.5 = 0.015625.
		if (time2 < 1)
			return (float) (Math.pow(2, 10 * (time2 - 1)) * .5);
		return (float) ((-Math.pow(2, -10 * (time2 - 1)) + 2) * .5);

	}
}
