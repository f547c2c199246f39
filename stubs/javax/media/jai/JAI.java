/*
 * Stand-in for Java Advanced Imaging's JAI, which no package registry serves.
 * Only the "fileload" operation is called: it reads the image file (TIFF, PNG, JPEG, GIF)
 * through ImageIO.
 */
package javax.media.jai;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class JAI {

	public static PlanarImage create(String opName, Object param) {
		if (!"fileload".equalsIgnoreCase(opName)) {
			throw new IllegalArgumentException("Operation not supported : " + opName);
		}
		try {
			BufferedImage image = ImageIO.read(new File(String.valueOf(param)));
			if (image == null) {
				throw new IllegalArgumentException("Unsupported image file : " + param);
			}
			return new PlanarImage(image);
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read image file : " + param, e);
		}
	}
}
