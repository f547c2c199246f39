/*
 * Runs the Testing form over a folder of page images for project 'forms' and checks what it shows.
 * After Start the tests poll every 50 ms until the Display thread has appeared and ended, and the
 * second test paints each shown image into a 300 by 200 snapshot keyed by the path in
 * TextFieldImageDisplay.
 */
package com.weldera.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.weldera.Ui;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

public class TestingTest extends FormCase {

	@Before
	public void setUp() throws Exception {
		Ui.designedProject(Ui.page(Ui.folder("design"), "design.tif", 0, 0));
	}


	@Test
	public void aFolderTypedByHandIsShown() throws Exception {
		File folder = Ui.folder("typed");
		Ui.page(folder, "a.tif", 0, 0, Ui.TEL);
		FormTesting form = Ui.open(Ui.login("admin", "admin"), "Testing");
		Ui.edt(() -> {
			Ui.<JComboBox>field(form, "comboBoxProjectName").setSelectedItem("forms");
			Ui.<JTextField>field(form, "textFieldFolderPath").setText(folder.getPath());
		});
		Ui.press(Ui.field(form, "buttonStart"));
		Thread display = null;
		// display is null until Start launches it, so checking isAlive alone could end the wait
		// too early.
		while (display == null || display.isAlive()) {
			Thread.sleep(50);
			display = Ui.field(form, "Display");
		}
		assertEquals(folder.getPath() + "/a.tif", Ui.<JTextField>field(form, "TextFieldImageDisplay").getText());
	}

	@Test
	public void eachImageIsShownWithItsBoxMovedToItsAnchor() throws Exception {
		File folder = Ui.folder("testing");
		Ui.page(folder, "a.tif", 0, 0, Ui.TEL);
		Ui.page(folder, "b.tif", 7, 5, Ui.TEL);
		FormTesting form = Ui.open(Ui.login("admin", "admin"), "Testing");
		Ui.edt(() -> {
			Ui.<JComboBox>field(form, "comboBoxProjectName").setSelectedItem("forms");
			Ui.<JTextField>field(form, "textFieldTime").setText("1");
		});
		Ui.press(Ui.field(form, "buttonSelect"));
		Ui.choose(folder);
		Ui.press(Ui.field(form, "buttonStart"));

		// what the user sees of each image while it is shown
		Map<String, BufferedImage> seen = new HashMap<String, BufferedImage>();
		Thread display = null;
		while (display == null || display.isAlive()) {
			Thread.sleep(50);
			display = Ui.field(form, "Display");
			JComponent shown = Ui.field(form, "jaiDisplay");
			// Before the first image is shown the component can be null, and that poll takes no
			// snapshot.
			if (shown != null) {
				BufferedImage snapshot = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
				Ui.edt(() -> shown.paint(snapshot.getGraphics()));
				// Later polls overwrite the same key, so each image keeps the last snapshot taken
				// while it was shown.
				seen.put(Ui.<JTextField>field(form, "TextFieldImageDisplay").getText(), snapshot);
			}
		}
		BufferedImage a = seen.get(folder.getPath() + "/a.tif");
		BufferedImage b = seen.get(folder.getPath() + "/b.tif");
		// Page b was made with 7, 5 where a had 0, 0, and b's red samples sit exactly that far
		// from a's: (150,100) becomes (157,105) and (210,130) becomes (217,135), while b's point
		// at (150,100) is no longer red.
		assertEquals(Color.RED.getRGB(), a.getRGB(150, 100));
		assertEquals(Color.RED.getRGB(), a.getRGB(210, 130));
		assertEquals(Color.RED.getRGB(), b.getRGB(157, 105));
		assertEquals(Color.RED.getRGB(), b.getRGB(217, 135));
		assertNotEquals(Color.RED.getRGB(), b.getRGB(150, 100));
	}
}
