/*
 * Stand-in for CloudGarden's AnchorConstraint, which no package registry serves.
 * Each side of a component is placed by its type: 1 puts it that many thousandths along
 * the parent's size, 2 that many pixels in from the parent's same side, 0 leaves it
 * unanchored, so that the component's own bounds or preferred size decide.
 */
package com.cloudgarden.layout;

public class AnchorConstraint {

	public static final int RELATIVE = 1;
	public static final int ABSOLUTE = 2;

	int top, right, bottom, left;
	int topType, rightType, bottomType, leftType;

	public AnchorConstraint(int top, int right, int bottom, int left,
			int topType, int rightType, int bottomType, int leftType) {
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.left = left;
		this.topType = topType;
		this.rightType = rightType;
		this.bottomType = bottomType;
		this.leftType = leftType;
	}
}
