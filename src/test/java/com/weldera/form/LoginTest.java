/*
 * Logs in through FormLongin. The admin that Ui.resetDb writes, with its hashed password, reaches
 * the main window titled with the user name, and each wrong entry shows its own message in
 * labelError.
 */
package com.weldera.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.weldera.Ui;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Test;

public class LoginTest extends FormCase {

	@Test
	public void firstAdminOpensTheMainWindow() throws Exception {
		FromMain main = Ui.login("admin", "admin");
		assertNotNull(main);
		assertEquals("Classify telefon - admin", main.getTitle());
	}

	@Test
	public void eachWrongEntryGetsItsMessage() throws Exception {
		FormLongin login = Ui.edt(() -> new FormLongin());
		// A username of a single blank is refused like an empty one.
		assertEquals("Please enter username !", tryLogin(login, " ", "admin"));
		assertEquals("Please enter password !", tryLogin(login, "admin", ""));
		assertEquals("Invalid Username !", tryLogin(login, "nobody", "admin"));
		assertEquals("Invalid Password !", tryLogin(login, "admin", "wrong"));
	}

	/**
	 * Runs on the event thread and reads the label right after the click, so it sees the message
	 * that click set.
	 */
	private String tryLogin(FormLongin login, String userName, String password) throws Exception {
		return Ui.edt(() -> {
			Ui.<JTextField>field(login, "textFieldUserName").setText(userName);
			Ui.<JTextField>field(login, "textFieldPassword").setText(password);
			Ui.<JButton>field(login, "buttonLongin").doClick();
			return Ui.<JLabel>field(login, "labelError").getText();
		});
	}
}
