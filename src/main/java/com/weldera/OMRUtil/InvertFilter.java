/*
 * Image point filter that inverts each pixel's red, green and blue while keeping its alpha.
 */
package com.weldera.OMRUtil;

import com.jhlabs.image.PointFilter;

public class InvertFilter extends PointFilter {

	public InvertFilter() {
		canFilterIndexColorModel = true;
	}
	
	public int filterRGB(int x, int y, int rgb) {
		int a = rgb & 0xff000000;
		return a | (~rgb & 0x00ffffff);
	}

	public String toString() {
		return "Colors/Invert";
	}
	
}
