/*
 * Drives the User form and checks its messages and the sys_user rows. fill picks an existing user
 * ('' for a new one) and types old password, new name, password twice, full name and department;
 * the second test ends by proving that no refused action changed the admin row.
 */
package com.weldera.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.weldera.Ui;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

public class UserTest extends FormCase {

	private FormCreateUser form;

	@Before
	public void setUp() throws Exception {
		form = Ui.open(Ui.login("admin", "admin"), "User");
	}


	@Test
	public void createUpdateAndDeleteAUser() throws Exception {
		// user_type is not among the fields fill sets, yet the new row is expected to carry 1.
		fill("", "", "anna", "pw1", "pw1", "Anna Nguyen", "Scan");
		Ui.press(button("buttonCreate"));
		assertEquals("New User create successful !", Ui.ok());
		// the password is kept as a hash, never as the text typed
		assertEquals("true|Anna Nguyen|1|Scan", Ui.value("SELECT (pass <> 'pw1')||'|'||full_name||'|'||user_type||'|'||department FROM sys_user WHERE user_name = 'anna'"));

		// Update takes the current password in textFieldOdlPass: pw1 here is accepted, while
		// 'wrong' in the second test is refused.
		fill("anna", "pw1", "anna2", "pw2", "pw2", "Anna N", "Sort");
		Ui.press(button("buttonUpdate"));
		assertEquals("Update Project create successful !", Ui.ok());
		assertEquals("true|Anna N|Sort", Ui.value("SELECT (pass <> 'pw2')||'|'||full_name||'|'||department FROM sys_user WHERE user_name = 'anna2'"));

		// Delete acts on the user selected in the combo box.
		Ui.edt(() -> Ui.<JComboBox>field(form, "comboBoxUserName").setSelectedItem("anna2"));
		Ui.press(button("buttonDelete"));
		assertEquals("Are you sure want to delete Project Name ( anna2 ) ", Ui.answer(JOptionPane.YES_OPTION));
		assertNull(Ui.value("SELECT user_id FROM sys_user WHERE user_name = 'anna2'"));
		assertEquals("1", Ui.value("SELECT count(*) FROM sys_user"));
	}

	@Test
	public void existingNamesWrongOldPasswordAndMismatchesAreRefused() throws Exception {
		// The stored admin password is read first so the last check can show the refused update
		// kept it.
		String pass = Ui.value("SELECT pass FROM sys_user");
		fill("", "", "admin", "pw", "pw", "Another", "Scan");
		Ui.press(button("buttonCreate"));
		assertEquals("User name existed!", Ui.ok());

		fill("", "", "bob", "pw", "other", "Bob", "Scan");
		Ui.press(button("buttonCreate"));
		// Password and confirmation differ, so the create is refused.
		assertEquals("The passwords you typed do not match !", Ui.ok());

		fill("admin", "wrong", "admin", "new", "new", "Administrator", "Admin");
		Ui.press(button("buttonUpdate"));
		assertEquals("Odl passwords you enter do not right ! ", Ui.ok());
		// count(*) OVER () adds the table's row count to each row, so one value checks both that
		// pass is unchanged and that sys_user still has one row.
		assertEquals(pass + "|1", Ui.value("SELECT pass||'|'||count(*) OVER () FROM sys_user"));
	}

	// picks a user ("" for a new one) and types into the fields
	private void fill(String user, String oldPass, String name, String pass, String confirm, String fullName, String department) throws Exception {
		Ui.edt(() -> {
			Ui.<JComboBox>field(form, "comboBoxUserName").setSelectedItem(user);
			Ui.<JTextField>field(form, "textFieldOdlPass").setText(oldPass);
			Ui.<JTextField>field(form, "textFieldNewUserName").setText(name);
			Ui.<JTextField>field(form, "textFieldNewpass").setText(pass);
			Ui.<JTextField>field(form, "textFieldConfirmNewPass").setText(confirm);
			Ui.<JTextField>field(form, "textFieldFullName").setText(fullName);
			Ui.<JTextField>field(form, "textFieldDepartment").setText(department);
		});
	}

	private JButton button(String name) {
		return Ui.field(form, name);
	}
}
