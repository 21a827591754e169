/*
 * Maps animation progress through a back easing curve that dips below 0 or climbs above 1 before
 * settling. The constructor fixes the Type and overshoot strength, and getInterpolation passes
 * each time value to the in, out or in-out formula.
 */
package com.jalritec.annimation;

import android.view.animation.Interpolator;

import com.jalritec.annimation.EasingType.Type;

/**
 * 前进和/或后退超出
 * 
 */
public class BackInterpolator implements Interpolator {

	private Type type;

	private float overshot = 0;

	public BackInterpolator(Type type, float overshot) {
		this.type = type;
		this.overshot = overshot;
	}

	@Override
	public float getInterpolation(final float time) {
		// Stays 0 when type is null, since no branch below matches.
		float backtime = 0;

		if (type == Type.IN) {
			backtime = in(time, overshot);
		} else if (type == Type.OUT) {
			backtime = out(time, overshot);
		} else if (type == Type.INOUT) {
			backtime = inout(time, overshot);
		}
		return backtime;
	}

	private float in(final float time, float s) {
		// An overshoot of 0 selects the default strength, so passing 0 cannot ask for no
		// overshoot.
		if (s == 0) {
			s = 1.70158f;
		}
		// Example with the default s: time 0.5 gives 0.25 × (2.70158 × 0.5 − 1.70158) ≈ −0.088, a
		// dip below the start value.
		return time * time * ((s + 1) * time - s);

	}

	private float out(float time, float s) {
		if (s == 0) {
			s = 1.70158f;
		}
		time = time - 1;
		return time * time * ((s + 1) * time + s) + 1;
	}

	private float inout(final float time, float s) {
		if (s == 0) {
			s = 1.70158f;
		}
		// Both halves scale s by 1.525 and halve their result, so the first half covers 0 to 0.5
		// and the second 0.5 to 1.
		float time2 = time * 2;
		if (time2 < 1) {
			s = (float) (s * 1.525);
			return time2 * time2 * ((s + 1) * time2 - s) * 0.5f;
		}
		time2 = time2 - 2;
		s = (float) (s * 1.525);
		return (time2 * time2 * ((s + 1) * time2 + s) + 2) * 0.5f;
	}

}
