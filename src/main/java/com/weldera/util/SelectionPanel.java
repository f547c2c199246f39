package com.weldera.util;

import javax.swing.JOptionPane;

public class SelectionPanel {

	// asks Yes or No; JOptionPane.YES_OPTION (0) is yes
	public static int yesNo(String message) {
		return JOptionPane.showConfirmDialog(null, message, "Confirm", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
	}
}
