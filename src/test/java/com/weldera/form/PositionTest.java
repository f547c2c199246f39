/*
 * Drives the Position form and checks the message each button gives and the rows left in the
 * position table. setUp inserts two projects, 'forms' then 'other', so the strings from
 * positions() expect ids 1 and 2; fill sets the fields and a button is then pressed by its field
 * name.
 */
package com.weldera.form;

import static org.junit.Assert.assertEquals;

import com.weldera.Ui;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

public class PositionTest extends FormCase {

	private FormManage form;

	@Before
	public void setUp() throws Exception {
		Ui.exec("INSERT INTO project (user_id, project_name, status) VALUES (1, 'forms', 0), (1, 'other', 0)");
		form = Ui.open(Ui.login("admin", "admin"), "Position");
	}


	@Test
	public void createRenameAndDeleteAPosition() throws Exception {
		fill("forms", "", "anchor");
		Ui.press(button("buttonCreate"));
		assertEquals("New Position create successful !", Ui.ok());
		fill("forms", "", "telefon");
		Ui.press(button("buttonCreate"));
		Ui.ok();
		assertEquals("1:anchor,1:telefon", positions());

		fill("forms", "telefon", "phone");
		Ui.press(button("buttonUpdate"));
		assertEquals("Update Position create successful !", Ui.ok());
		// Only the chosen position's name changes: 'telefon' becomes 'phone' and 'anchor' is
		// untouched.
		assertEquals("1:anchor,1:phone", positions());

		fill("forms", "phone", "phone");
		Ui.press(button("buttonDelete"));
		// The confirmation names the position picked in the combo box, and after yes only that row
		// is gone.
		assertEquals("Are you sure want to delete Position Name ( phone ) ", Ui.answer(JOptionPane.YES_OPTION));
		assertEquals("1:anchor", positions());
	}

	@Test
	public void aNameIsRefusedTwiceInOneProjectOnly() throws Exception {
		fill("forms", "", "anchor");
		Ui.press(button("buttonCreate"));
		Ui.ok();
		// 'Anchor' differs from 'anchor' only in case yet is refused in the same project, so the
		// name check ignores case.
		fill("forms", "", "Anchor");
		Ui.press(button("buttonCreate"));
		assertEquals("Position name existed!", Ui.ok());
		fill("other", "", "anchor");
		Ui.press(button("buttonCreate"));
		assertEquals("New Position create successful !", Ui.ok());
		fill("", "", "box");
		Ui.press(button("buttonCreate"));
		assertEquals("Please choose project name !", Ui.ok());
		assertEquals("1:anchor,2:anchor", positions());
	}

	private String positions() throws Exception {
		// string_agg joins project_id:position_name of all rows in position_id order, for example
		// '1:anchor,1:telefon'.
		return Ui.value("SELECT string_agg(project_id||':'||position_name, ',' ORDER BY position_id) FROM position");
	}

	// picks a project and a position ("" for a new one) and types the new name
	private void fill(String project, String position, String newName) throws Exception {
		Ui.edt(() -> {
			Ui.<JComboBox>field(form, "comboBoxProName").setSelectedItem(project);
			Ui.<JComboBox>field(form, "comboBoxPositionName").setSelectedItem(position);
			Ui.<JTextField>field(form, "textFieldNewPositionName").setText(newName);
		});
	}

	private JButton button(String name) {
		return Ui.field(form, name);
	}
}
