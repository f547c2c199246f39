/*
 * Stand-in for Java Advanced Imaging's PlanarImage, which no package registry serves:
 * an image read by JAI.create("fileload", path), handed on as a BufferedImage.
 */
package javax.media.jai;

import java.awt.image.BufferedImage;

public class PlanarImage {

	private final BufferedImage image;

	PlanarImage(BufferedImage image) {
		this.image = image;
	}

	// a copy of the image's pixels, so that drawing on it leaves this image as it was read
	public BufferedImage getAsBufferedImage() {
		return new BufferedImage(image.getColorModel(), image.copyData(null), image.isAlphaPremultiplied(), null);
	}
}
