/*
 * Drives FormDesign: preview a design page, pick a position, mark its box with a click and a drag
 * on the image, and press Set positions. The tests then check the position rows, the project's
 * design path, and the messages for a missing path or folder. setUp gives project forms two
 * positions without boxes, anchor and telefon, and opens the form before each test.
 */
package com.weldera.form;

import static org.junit.Assert.assertEquals;

import com.weldera.Ui;
import com.weldera.dao.DaoCreateProject;
import com.weldera.dto.DtoCreateProject;

import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

public class DesignTest extends FormCase {

	private FormDesign form;

	@Before
	public void setUp() throws Exception {
		Ui.exec("INSERT INTO project (user_id, project_name, status) VALUES (1, 'forms', 0)");
		Ui.exec("INSERT INTO position (project_id, position_name) VALUES (1, 'anchor'), (1, 'telefon')");
		form = Ui.open(Ui.login("admin", "admin"), "Design");
	}


	@Test
	public void markedBoxesAndTheDesignPathAreSet() throws Exception {
		File design = Ui.page(Ui.folder("design"), "design.tif", 0, 0, Ui.TEL);
		Ui.edt(() -> {
			Ui.<JComboBox>field(form, "comboBoxProjectName").setSelectedItem("forms");
			Ui.<JTextField>field(form, "textFieldFilePath").setText(design.getPath());
		});
		Ui.press(button("ButtonPreview"));
		// press only queues the click, so this empty call waits until the preview has been built.
		Ui.edt(() -> { });
		// 300 is the width of every page Ui.page draws.
		assertEquals(300, Ui.<JScrollPane>field(form, "scrollPaneImage").getViewport().getView().getPreferredSize().width);

		// A click at (150, 100) and a drag to (210, 130) mark a 60 x 30 box, which holds the 400
		// black pixels of Ui.TEL.
		mark("telefon", 150, 100, 210, 130);
		assertEquals("400", Ui.edt(() -> Ui.<JTextField>field(form, "textFieldTotalBlack").getText()));
		String before = Ui.value(Ui.CONNECTIONS);
		Ui.press(button("ButtonSetPositions"));
		assertEquals("Update position successful !", Ui.ok());
		// An unchanged connection count shows the update closed the connections it opened.
		assertEquals(before, Ui.value(Ui.CONNECTIONS));

		// (30, 30) to (70, 70) is the 40 x 40 anchor box, and the 20 x 20 anchor square inside it
		// is 400 black pixels too.
		mark("anchor", 30, 30, 70, 70);
		Ui.edt(() -> Ui.<JComboBox>field(form, "ComboBoxAnchorType").setSelectedItem("BottomRight->TopLeft_L_R"));
		Ui.press(button("ButtonSetPositions"));
		Ui.ok();

		// BottomRight->TopLeft_L_R is stored as anchortype 3, while the telefon keeps 0.
		assertEquals("anchor:30,30,40,40,3,400|telefon:150,100,60,30,0,400", Ui.value("SELECT string_agg(position_name||':'||x||','||y||','||width||','||height||','||anchortype||','||total_pixel_black, '|' ORDER BY position_id) FROM position"));
		assertEquals(design.getPath(), Ui.value("SELECT path_file_design FROM project"));
	}

	@Test
	public void aPositionCreatedAfterTheFormOpenedIsSet() throws Exception {
		Ui.exec("INSERT INTO project (user_id, project_name, status) VALUES (1, 'other', 0)");
		// fax is created after setUp opened the form, beside a second project with a telefon of
		// its own, and marking it must still reach its row.
		Ui.exec("INSERT INTO position (project_id, position_name) VALUES (2, 'telefon'), (1, 'fax')");
		File design = Ui.page(Ui.folder("design"), "design.tif", 0, 0);
		Ui.edt(() -> {
			Ui.<JComboBox>field(form, "comboBoxProjectName").setSelectedItem("forms");
			Ui.<JTextField>field(form, "textFieldFilePath").setText(design.getPath());
		});
		Ui.press(button("ButtonPreview"));
		mark("fax", 40, 50, 60, 70);
		Ui.press(button("ButtonSetPositions"));
		assertEquals("Update position successful !", Ui.ok());
		// Dragging from (40, 50) to (60, 70) gives 20 x 20; the query reads the first row whose x
		// is above 0.
		assertEquals("fax:40,50,20,20", Ui.value("SELECT position_name||':'||x||','||y||','||width||','||height FROM position WHERE x > 0"));
	}

	@Test
	public void aWindowsDesignPathIsStoredAsItIs() throws Exception {
		DtoCreateProject project = new DtoCreateProject();
		project.setProjectID(1);
		project.setPathFileDesign("C:\\forms\\design.tif");
		// Saved through the DAO directly, the backslashes come back unchanged.
		DaoCreateProject.UpdatePathFileDesign(project);
		assertEquals("C:\\forms\\design.tif", Ui.value("SELECT path_file_design FROM project"));
	}

	@Test
	public void aMissingPathOrFolderIsRefused() throws Exception {
		Ui.edt(() -> Ui.<JComboBox>field(form, "comboBoxProjectName").setSelectedItem("forms"));
		Ui.press(button("ButtonPreview"));
		// An empty path and a path in a missing folder each get their own message.
		assertEquals("Please choose file path !", Ui.ok());
		Ui.edt(() -> Ui.<JTextField>field(form, "textFieldFilePath").setText("/no/such/folder/design.tif"));
		Ui.press(button("ButtonPreview"));
		assertEquals("path folder design not exist !", Ui.ok());
	}

	// picks the position, then clicks on the image and drags to the box's far corner
	private void mark(String position, int x1, int y1, int x2, int y2) throws Exception {
		JScrollPane image = Ui.field(form, "scrollPaneImage");
		Ui.edt(() -> {
			Ui.<JComboBox>field(form, "ComboBoxPositions").setSelectedItem(position);
			image.dispatchEvent(new MouseEvent(image, MouseEvent.MOUSE_CLICKED, 0, 0, x1, y1, 1, false));
			image.dispatchEvent(new MouseEvent(image, MouseEvent.MOUSE_DRAGGED, 0, 0, x2, y2, 0, false));
		});
	}

	private JButton button(String name) {
		return Ui.field(form, name);
	}
}
