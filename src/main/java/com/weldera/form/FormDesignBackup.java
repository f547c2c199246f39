/*
 * Declares an internal-frame subclass that adds no members or behavior.
 */
package com.weldera.form;

import javax.swing.JInternalFrame;

public class FormDesignBackup extends JInternalFrame {

}
