/*
 * Checks the main window's menus: each item opens the internal frame of its class, and a user of
 * type 1 sees fewer menus than the admin.
 */
package com.weldera.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.weldera.Ui;
import com.weldera.dao.DaoSysUser;
import com.weldera.dto.DtoSysUser;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;

import org.junit.Test;

public class MainWindowTest extends FormCase {

	@Test
	public void eachMenuItemOpensItsForm() throws Exception {
		FromMain main = Ui.login("admin", "admin");
		// Menu text paired with the simple class name of the form it must open; Ui.open returns
		// the frame in front after the click.
		String[][] items = { { "Project", "FormCreateProject" }, { "Position", "FormManage" }, { "Design", "FormDesign" },
				{ "Training", "FormTraining" }, { "Review training", "FormReviewTrainning" }, { "Testing", "FormTesting" },
				{ "Classify telefon", "FormClassifyTelefon" }, { "User", "FormCreateUser" } };
		for (String[] item : items) {
			JInternalFrame form = Ui.open(main, item[0]);
			assertEquals(item[0], item[1], form.getClass().getSimpleName());
			assertTrue(item[0], form.isVisible());
		}
	}

	@Test
	public void onlyAnAdminManagesUsers() throws Exception {
		DtoSysUser member = new DtoSysUser();
		member.setUserName("member");
		member.setPassword("pw");
		member.setUserType(1);
		member.setFullName("A Member");
		member.setDepartment("Scan");
		// Created through DaoSysUser with user type 1, where resetDb's admin has 0.
		DaoSysUser.createUser(member);
		FromMain main = Ui.login("member", "pw");
		JMenuBar bar = main.getJMenuBar();
		List<String> menus = new ArrayList<String>();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			menus.add(bar.getMenu(i).getText());
		}
		// Exactly these three menus, in this order.
		assertEquals(List.of("Project", "Training", "Classify"), menus);
	}
}
