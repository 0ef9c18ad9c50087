/*
 * Stand-in for the Android port of JH Labs' filters, which no registry serves: the pixel work is
 * handed on to JH Labs' own ContrastFilter (com.jhlabs:filters), whose setters it inherits.
 */
package com.jabistudio.androidjhlabs.filter;

public class ContrastFilter extends com.jhlabs.image.ContrastFilter {

	/**
	 * Filters packed ARGB pixels, row by row, into a new array of the same size.
	 */
	public int[] filter(int[] pixels, int width, int height) {
		initialize();
		int[] result = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				result[y * width + x] = filterRGB(x, y, pixels[y * width + x]);
			}
		}
		return result;
	}
}
