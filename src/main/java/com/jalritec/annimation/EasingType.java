/*
 * Declares the IN, OUT and INOUT choices that select each interpolator's formula.
 */
package com.jalritec.annimation;

/**
 * 类型参数
 *
 */
public class EasingType {

	public enum Type{
	  IN,OUT,INOUT
	}
}
