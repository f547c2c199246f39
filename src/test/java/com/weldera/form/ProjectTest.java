/*
 * Drives the Project form and checks the message each button gives and the project rows left
 * behind. fill picks an existing project ('' for a new one) and types name, description and
 * status; a button is then pressed by its field name.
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

public class ProjectTest extends FormCase {

	private FormCreateProject form;

	@Before
	public void setUp() throws Exception {
		form = Ui.open(Ui.login("admin", "admin"), "Project");
	}


	@Test
	public void createAndUpdateAProject() throws Exception {
		// The status 'Not classify telefon' is stored as 0 and 'Classify telefon' below as 1, as
		// the row checks show.
		fill("", "forms2026", "March forms", "Not classify telefon");
		Ui.press(button("buttonCreate"));
		assertEquals("New Project create successful !", Ui.ok());
		assertEquals("1|forms2026|0|March forms", Ui.value("SELECT user_id||'|'||project_name||'|'||status||'|'||description FROM project"));
		// Right after the create the new project is expected at index 1 of the project combo box.
		assertEquals("forms2026", Ui.edt(() -> Ui.<JComboBox>field(form, "comboBoxProName").getItemAt(1)));

		fill("forms2026", "april", "April forms", "Classify telefon");
		Ui.press(button("buttonUpdate"));
		// Update asks for a confirmation naming the selected project; the test answers yes before
		// the success message.
		assertEquals("Are you sure want to update Project Name ( forms2026 ) ", Ui.answer(JOptionPane.YES_OPTION));
		assertEquals("Update Project create successful !", Ui.ok());
		assertEquals("april|1|April forms", Ui.value("SELECT project_name||'|'||status||'|'||description FROM project"));
	}

	@Test
	public void anExistingOrEmptyNameIsRefused() throws Exception {
		fill("", "forms", "", "Not classify telefon");
		Ui.press(button("buttonCreate"));
		assertEquals("New Project create successful !", Ui.ok());
		// 'FORMS' is refused against 'forms', so the name check ignores case.
		fill("", "FORMS", "", "Not classify telefon");
		Ui.press(button("buttonCreate"));
		assertEquals("Project name existed!", Ui.ok());
		fill("", "other", "", "Not classify telefon");
		Ui.press(button("buttonCreate"));
		Ui.ok();
		// Renaming 'other' to the taken 'forms' is refused on update as well.
		fill("other", "forms", "", "Not classify telefon");
		Ui.press(button("buttonUpdate"));
		assertEquals("Project name existed!", Ui.ok());
		// A name made only of a space is refused as empty.
		fill("", " ", "", "Not classify telefon");
		Ui.press(button("buttonCreate"));
		assertEquals("Please input Project Name ! ", Ui.ok());
		assertEquals("forms,other", Ui.value("SELECT string_agg(project_name, ',' ORDER BY project_id) FROM project"));
	}

	// picks a project ("" for a new one) and types into the fields
	private void fill(String project, String name, String description, String status) throws Exception {
		Ui.edt(() -> {
			Ui.<JComboBox>field(form, "comboBoxProName").setSelectedItem(project);
			Ui.<JTextField>field(form, "textFieldNewProject").setText(name);
			Ui.<JTextField>field(form, "textFieldDescription").setText(description);
			Ui.<JComboBox>field(form, "comboBoxStatus").setSelectedItem(status);
		});
	}

	private JButton button(String name) {
		return Ui.field(form, name);
	}
}
