package com.weldera.OMRUtil;

import com.jhlabs.image.PointFilter;

// Cleans an image before its black pixels are counted: a pixel whose mean of red, green
// and blue is at most 200 becomes black, any other white, the rule by which BlackCount counts.
public class Filter extends PointFilter {

	public Filter() {
		canFilterIndexColorModel = true;
	}

	public int filterRGB(int x, int y, int rgb) {
		int a = rgb & 0xff000000;
		int red = (rgb >> 16) & 0xff;
		int green = (rgb >> 8) & 0xff;
		int blue = rgb & 0xff;
		if ((red + green + blue) / 3 <= 200) {
			return a;
		}
		return a | 0x00ffffff;
	}
}
