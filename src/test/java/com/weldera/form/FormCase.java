package com.weldera.form;

import com.weldera.Ui;

import org.junit.After;
import org.junit.Before;

// Each form test starts on the tests' emptied database and leaves no window open.
public abstract class FormCase {

	@Before
	public void emptyDatabase() throws Exception {
		// JUnit runs a superclass @Before first, so a subclass's inserts land on the emptied
		// database.
		Ui.resetDb();
	}

	@After
	public void closeWindows() throws Exception {
		Ui.closeAll();
	}
}
