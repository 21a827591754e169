/*
 * Maps progress through an elastic curve made of sine waves whose size changes exponentially. The
 * amplitude and period set at construction feed the in, out or in-out formula chosen by Type. Each
 * formula returns exactly 0 and 1 at the ends before any math runs.
 */
package com.jalritec.annimation;

import android.view.animation.Interpolator;

import com.jalritec.annimation.EasingType.Type;

/**
 * 反过度
 *
 */
public class ElasticInterpolator implements Interpolator {

	private Type type;
	/**
	 * A value of 0 for either makes each formula use its own default.
	 */
	private float amplitude = 0, period = 0;

	public ElasticInterpolator(Type type, float amplitude, float period) {
		this.type = type;
		this.amplitude = amplitude;
		this.period = period;
	}

	@Override
	public float getInterpolation(final float time) {
		float elastictime = 0;
		if (type == Type.IN) {
			elastictime = in(time, amplitude, period);
		} else if (type == Type.OUT) {
			elastictime = out(time, amplitude, period);
		} else if (type == Type.INOUT) {
			elastictime = inout(time, amplitude, period);
		}
		return elastictime;

	}

	private float in(float time, float a, float p) {
		if (time == 0) {
			return 0;
		}
		if (time >= 1) {
			return 1;
		}
		if (p == 0) {
			p = .3f;
		}
		float s;
		// Amplitudes below 1 are raised to 1 with phase shift p/4; larger ones take the phase from
		// asin(1/a). Either way, in out the product a·sin equals −1 at time 0, so the curve starts
		// at 0.
		if (a == 0 || a < 1) {
			a = 1;
			s = p / 4;
		} else {
			s = (float) (p / (2 * Math.PI) * Math.asin(1 / a));
		}
		// time -= 1 runs before the sine reads time, so both the exponent and the sine use time −
		// 1.
		return (float) (-(a * Math.pow(2, 10f * (time -= 1)) * Math.sin((time - s) * (2 * Math.PI) / p)));
	}

	private float out(final float time, float a, float p) {
		if (time == 0) {
			return 0;
		}
		if (time >= 1) {
			return 1;
		}
		if (p == 0) {
			p = .3f;
		}
		float s;
		if (a == 0 || a < 1) {
			a = 1;
			s = p / 4;
		} else {
			s = (float) (p / (2 * Math.PI) * Math.asin(1 / a));
		}
		// The factor 2^(−10·time) shrinks the oscillation toward 1 as time grows.
		return (float) (a * Math.pow(2, -10 * time) * Math.sin((time - s) * (2 * Math.PI) / p) + 1);
	}

	private float inout(float time, float a, float p) {
		if (time == 0)
			return 0;
		if (time >= 1)
			return 1;
		if (p == 0) {
			// The in-out default period is 0.45, wider than the 0.3 used by in and out.
			p = .3f * 1.5f;
		}
		float s;
		if (a == 0 || a < 1) {
			a = 1;
			s = p / 4;
		} else {
			s = (float) (p / (2 * Math.PI) * Math.asin(1 / a));
		}
		// Doubling time splits the range: the first half reuses the in curve scaled by −0.5, the
		// second the out curve halved and lifted by 1 within the half-scale.
		time = time * 2;
		if (time < 1) {
			return (float) (-.5 * (a * Math.pow(2, 10 * (time -= 1)) * Math.sin((time - s) * (2 * Math.PI) / p)));
		}
		return (float) (a * Math.pow(2, -10 * (time -= 1)) * Math.sin((time - s) * (2 * Math.PI) / p) * .5+ 1);
	}

}
