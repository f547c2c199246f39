/*
 * Stand-in for CloudGarden's AnchorLayout, which no package registry serves:
 * lays each component out by the AnchorConstraint it was added with.
 */
package com.cloudgarden.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

public class AnchorLayout implements LayoutManager2 {

	private final Map<Component, AnchorConstraint> constraints = new HashMap<Component, AnchorConstraint>();

	public void addLayoutComponent(Component comp, Object constraint) {
		if (constraint instanceof AnchorConstraint) {
			constraints.put(comp, (AnchorConstraint) constraint);
		}
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
		constraints.remove(comp);
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		int width = parent.getWidth() - in.left - in.right;
		int height = parent.getHeight() - in.top - in.bottom;
		for (Component comp : parent.getComponents()) {
			AnchorConstraint c = constraints.get(comp);
			if (c == null) {
				continue;
			}
			Dimension pref = comp.getPreferredSize();
			int[] x = place(c.left, c.leftType, c.right, c.rightType, width, comp.getX() - in.left, pref.width);
			int[] y = place(c.top, c.topType, c.bottom, c.bottomType, height, comp.getY() - in.top, pref.height);
			comp.setBounds(in.left + x[0], in.top + y[0], x[1], y[1]);
		}
	}

	// start and length on one axis, from the near and far sides' anchors
	private static int[] place(int near, int nearType, int far, int farType, int size, int ownStart, int prefLength) {
		int start = side(near, nearType, size, false);
		int end = side(far, farType, size, true);
		if (start < 0 && end < 0) {
			return new int[] { ownStart, prefLength };
		}
		if (start < 0) {
			return new int[] { end - prefLength, prefLength };
		}
		if (end < 0) {
			return new int[] { start, prefLength };
		}
		return new int[] { start, Math.max(0, end - start) };
	}

	// a side's position from the parent's near edge, or -1 when it is not anchored
	private static int side(int value, int type, int size, boolean farSide) {
		if (type == AnchorConstraint.RELATIVE) {
			return value * size / 1000;
		}
		if (type == AnchorConstraint.ABSOLUTE) {
			return farSide ? size - value : value;
		}
		return -1;
	}

	public Dimension preferredLayoutSize(Container parent) {
		Insets in = parent.getInsets();
		int width = 0;
		int height = 0;
		for (Component comp : parent.getComponents()) {
			Rectangle r = comp.getBounds();
			Dimension pref = comp.getPreferredSize();
			width = Math.max(width, r.x + Math.max(r.width, pref.width));
			height = Math.max(height, r.y + Math.max(r.height, pref.height));
		}
		return new Dimension(width + in.right, height + in.bottom);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public Dimension maximumLayoutSize(Container parent) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public float getLayoutAlignmentX(Container parent) {
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container parent) {
		return 0.5f;
	}

	public void invalidateLayout(Container parent) {
	}
}
