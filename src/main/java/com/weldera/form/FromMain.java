/*
 * Builds the program's main window, a desktop pane under a menu bar, and opens forms inside it for
 * the user it was given. The constructor sets the look and feel and the user fields first, then
 * builds the window, because the title and the System menu check read those fields. Every menu
 * item shares one handler that finds the clicked item by comparing it against the stored item
 * fields. That handler then adds a new internal frame for that form to the desktop.
 */
package com.weldera.form;

import com.weldera.util.PrdLog;
import com.enterprisedt.util.debug.Logger;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.UIManager;

// The main window: a desktop whose menu opens each form for the logged-in user.
public class FromMain extends javax.swing.JFrame {

	/**
	 * Used only when opening a form fails.
	 */
	private static Logger log = PrdLog.getLogger(FromMain.class);
	private JDesktopPane desktopPane;
	private JMenuBar menuBar;
	private JMenu menuProject;
	private JMenu menuTraining;
	private JMenu menuClassify;
	private JMenu menuSystem;
	private JMenuItem menuItemProject;
	private JMenuItem menuItemPosition;
	private JMenuItem menuItemDesign;
	private JMenuItem menuItemTraining;
	private JMenuItem menuItemReviewTraining;
	private JMenuItem menuItemTesting;
	private JMenuItem menuItemClassify;
	private JMenuItem menuItemUser;
	/**
	 * These defaults are replaced in the constructor before initGUI reads them.
	 */
	private String userName = "";
	private int userID = -1;
	private int userType = -1;

	public FromMain(String userName, int userID, int userType) {
		try {
			// Set before any component is created so the window and menus take this look; if the
			// class cannot be loaded, the default look stays and the window still opens.
			UIManager.setLookAndFeel("com.jgoodies.looks.plastic.PlasticXPLookAndFeel");
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.userName = userName;
		this.userID = userID;
		this.userType = userType;
		initGUI();
	}

	private void initGUI() {
		try {
			// Closing the main window ends the whole program, along with any forms open inside it.
			setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			setTitle("Classify telefon - " + userName);
			{
				desktopPane = new JDesktopPane();
				getContentPane().add(desktopPane, BorderLayout.CENTER);
				// pack() sizes the window from this preferred size plus the menu bar and borders.
				desktopPane.setPreferredSize(new Dimension(1030, 710));
			}
			{
				menuBar = new JMenuBar();
				setJMenuBar(menuBar);
				{
					menuProject = new JMenu();
					menuBar.add(menuProject);
					menuProject.setText("Project");
					// Each item is kept in a field because menuItemActionPerformed matches the
					// clicked item by identity.
					menuItemProject = addMenuItem(menuProject, "Project");
					menuItemPosition = addMenuItem(menuProject, "Position");
					menuItemDesign = addMenuItem(menuProject, "Design");
				}
				{
					menuTraining = new JMenu();
					menuBar.add(menuTraining);
					menuTraining.setText("Training");
					menuItemTraining = addMenuItem(menuTraining, "Training");
					menuItemReviewTraining = addMenuItem(menuTraining, "Review training");
					menuItemTesting = addMenuItem(menuTraining, "Testing");
				}
				{
					menuClassify = new JMenu();
					menuBar.add(menuClassify);
					menuClassify.setText("Classify");
					menuItemClassify = addMenuItem(menuClassify, "Classify telefon");
				}
				// only an Admin manages the users
				if (userType == 0) {
					// When userType is not 0, menuSystem and menuItemUser stay null, and the
					// handler's comparison with menuItemUser never matches.
					menuSystem = new JMenu();
					menuBar.add(menuSystem);
					menuSystem.setText("System");
					menuItemUser = addMenuItem(menuSystem, "User");
				}
			}
			pack();
			// Passing null centres the window on the screen.
			setLocationRelativeTo(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds an item labelled text to menu, routes its clicks to menuItemActionPerformed and returns
	 * it so the caller can store it.
	 */
	private JMenuItem addMenuItem(JMenu menu, String text) {
		JMenuItem menuItem = new JMenuItem();
		menu.add(menuItem);
		menuItem.setText(text);
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				menuItemActionPerformed(evt);
			}
		});
		return menuItem;
	}

	/**
	 * Each click builds a new form, so choosing the same item twice opens two frames. A source
	 * matching no stored item leaves frame null and opens nothing. FormCreateProject and
	 * FormCreateUser take (userName, userID), while the others take (userID, userName).
	 */
	private void menuItemActionPerformed(ActionEvent evt) {
		try {
			Object source = evt.getSource();
			JInternalFrame frame = null;
			if (source == menuItemProject) {
				frame = new FormCreateProject(userName, userID);
			} else if (source == menuItemPosition) {
				frame = new FormManage(userID, userName);
			} else if (source == menuItemDesign) {
				frame = new FormDesign(userID, userName);
			} else if (source == menuItemTraining) {
				frame = new FormTraining(userID, userName);
			} else if (source == menuItemReviewTraining) {
				frame = new FormReviewTrainning(userID, userName);
			} else if (source == menuItemTesting) {
				frame = new FormTesting(userID, userName);
			} else if (source == menuItemClassify) {
				frame = new FormClassifyTelefon(userID, userName);
			} else if (source == menuItemUser) {
				frame = new FormCreateUser(userName, userID);
			}
			if (frame != null) {
				// The frame is added to the desktop before it is shown so that it appears inside
				// the window; toFront raises it over frames already open.
				desktopPane.add(frame);
				frame.setVisible(true);
				frame.toFront();
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("menuItemActionPerformed() : " + e);
		}
	}
}
