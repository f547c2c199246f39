/*
 * Tests BlackCount's anchor search, its telefon check, and the InvertFilter and resize steps, on
 * small pages from Ui.page whose anchor square covers x and y from 40 to 59.
 */
package com.weldera.OMRUtil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.weldera.Ui;
import com.weldera.dto.DtoManage;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.media.jai.JAI;

import org.junit.Test;

public class BlackCountTest {

	private static DtoManage position(String name, int x, int y, int w, int h, int anchorType) {
		DtoManage p = new DtoManage();
		p.setPositionName(name);
		p.setX(x);
		p.setY(y);
		p.setWidth(w);
		p.setHeight(h);
		p.setAnchorType(anchorType);
		return p;
	}

	/**
	 * Loads the page through JAI and asks Anchor for the anchor inside one 40 x 40 box at (x, y),
	 * scanned with the given type.
	 */
	private static int[] anchor(File page, int x, int y, int type) {
		return BlackCount.Anchor(JAI.create("fileload", page.getPath()).getAsBufferedImage(), List.of(position("anchor", x, y, 40, 40, type)));
	}

	@Test
	public void theAnchorIsFoundInItsBoxInEachScanDirection() throws Exception {
		File dir = Ui.folder("anchor");
		File page = Ui.page(dir, "page.tif", 0, 0);
		File moved = Ui.page(dir, "moved.tif", 3, 2);
		// One expected point per scan type 1 to 4 on the unmoved page. The page moved by (3, 2)
		// must give each point moved the same way, so type 1 gives (47, 61). The lower page is
		// moved by (210, 110), so its square covers x 250 to 269 and y 150 to 169, inside the box
		// from (240, 140).
		int[][] expected = { { 44, 59 }, { 55, 59 }, { 55, 40 }, { 44, 40 } };
		for (int type = 1; type <= 4; type++) {
			int[] e = expected[type - 1];
			assertArrayEquals("type " + type, e, anchor(page, 30, 30, type));
			assertArrayEquals("type " + type, new int[] { e[0] + 3, e[1] + 2 }, anchor(moved, 30, 30, type));
		}
		// an anchor in the lower right of the page
		assertArrayEquals(new int[] { 265, 150 }, anchor(Ui.page(dir, "lower.tif", 210, 110), 240, 140, 3));
	}

	@Test
	public void aTelefonIsFoundAtOrAboveTheThreshold() throws Exception {
		String page = Ui.page(Ui.folder("check"), "moved.tif", 3, 2, Ui.TEL).getPath();
		List<DtoManage> positions = List.of(position("anchor", 30, 30, 40, 40, 1), position("telefon", 150, 100, 60, 30, 0));
		// The Ui.TEL mark holds 400 black pixels, so thresholds of 400 and 399 find a telefon and
		// 401 does not: an equal count is found. 44, 59 is the point type 1 gives on the unmoved
		// page.
		assertTrue(BlackCount.CheckTelefone(page, positions, 400, 44, 59));
		assertTrue(BlackCount.CheckTelefone(page, positions, 399, 44, 59));
		assertFalse(BlackCount.CheckTelefone(page, positions, 401, 44, 59));
	}

	@Test
	public void invertFilterInvertsColoursAndResizeScales() {
		BufferedImage img = new BufferedImage(4, 2, BufferedImage.TYPE_INT_ARGB);
		img.setRGB(0, 0, 0x800a141e);
		img.setRGB(3, 1, 0xffffffff);
		BufferedImage inverted = new InvertFilter().filter(img, null);
		// Each colour channel becomes 255 minus itself (0x0a to 0xf5, 0x14 to 0xeb, 0x1e to 0xe1),
		// while alpha 0x80 stays.
		assertEquals(0x80f5ebe1, inverted.getRGB(0, 0));
		assertEquals(0xff000000, inverted.getRGB(3, 1));

		BufferedImage resized = BlackCount.resize(inverted, 8, 4);
		assertEquals(8, resized.getWidth());
		assertEquals(4, resized.getHeight());
		// Doubling 4 x 2 to 8 x 4, the lower right pixel is black, as the corner (3, 1) was after
		// inverting.
		assertEquals(0xff000000, resized.getRGB(7, 3));
	}
}
