/*
 * Provides a Swing internal window for creating, editing and deleting projects through
 * DaoCreateProject. loadProjectName fills the name combo box with a blank entry followed by every
 * stored project, and records each name's ID in proNameCheck. Choosing a real name loads that
 * project into the fields and switches to edit mode, while the blank entry switches back to create
 * mode. Create and update turn the status label into a number from 0 to 2, build a
 * DtoCreateProject that carries userID, call the DAO, then clear the fields and reload the list.
 * The constructors must build the components before they attach the listener and load data.
 */
package com.weldera.form;

import com.weldera.dao.DaoCreateProject;
import com.weldera.dto.DtoCreateProject;
import com.weldera.util.PrdLog;
import com.weldera.util.SelectionPanel;
import com.enterprisedt.util.debug.Logger;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

public class FormCreateProject extends JInternalFrame {
	
	// ***** for log *****
	private static Logger log = PrdLog.getLogger(FormCreateProject.class);
	// *******************
	private JPanel panelCenter;
	private JLabel labelNewProject;
	private JLabel labelStatus;
	private JComboBox comboBoxStatus;
	private JButton buttonDelete;
	private JButton buttonUpdate;
	private JButton buttonCreate;
	private JTextField textFieldDescription;
	private JLabel labelDescription;
	private JTextField textFieldNewProject;
	private JLabel labelProjectName;
	private JComboBox comboBoxProName;
	/**
	 * Holds the latest result of DaoCreateProject.getProjectsStatus and is replaced on every
	 * loadProjectName call.
	 */
	private List<DtoCreateProject> listProject;
	private List<String> listProjectName;
	/**
	 * Maps each listed project name to its ID so a combo selection can be turned into an ID; it is
	 * never cleared, so entries from earlier loads stay and a repeated name keeps the last ID put.
	 */
	private HashMap<String, Integer> proNameCheck;
	private String userName;
	/**
	 * Stays -1 unless the two-argument constructor sets it; it is copied into every DTO that
	 * create and update send to the DAO.
	 */
	private int userID;
	/**
	 * Main method to display this JInternalFrame inside a new JFrame.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		FormCreateProject inst = new FormCreateProject();
		JDesktopPane jdp = new JDesktopPane();
		jdp.add(inst);
		jdp.setPreferredSize(inst.getPreferredSize());
		frame.setContentPane(jdp);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}
	
	/**
	 * The order is required: initGUI creates the combo boxes and buttons that addAction and
	 * loadProjectName then use.
	 */
	public FormCreateProject() {
		try {
			// If the look-and-feel class cannot be loaded, the exception is only printed and Swing
			// keeps its current look.
			UIManager.setLookAndFeel("com.jgoodies.looks.plastic.PlasticXPLookAndFeel");
		} catch (Exception e) {
			e.printStackTrace();
		}
		listProject = new ArrayList<DtoCreateProject>();
		listProjectName = new ArrayList<String>();
		proNameCheck = new HashMap<String, Integer>();
		this.userName = "";
		this.userID = -1;
		initGUI();
		addAction();
		loadProjectName();
	}
	/**
	 * Sets the caller's user name and ID after initGUI but before the listener is attached and
	 * data loaded, so every later create or update uses this ID.
	 */
	public FormCreateProject(String userName, int userID) {
		try {
			UIManager.setLookAndFeel("com.jgoodies.looks.plastic.PlasticXPLookAndFeel");
		} catch (Exception e) {
			e.printStackTrace();
		}
		listProject = new ArrayList<DtoCreateProject>();
		listProjectName = new ArrayList<String>();
		proNameCheck = new HashMap<String, Integer>();
		this.userName = "";
		this.userID = -1;
		initGUI();
		this.userName = userName;
		this.userID = userID;
		addAction();
		loadProjectName();
	}
	/**
	 * Public and not guarded, so a second call adds a second listener and each selection then runs
	 * comboBoxProNameAction twice.
	 */
	public void addAction() {
		comboBoxProName.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				comboBoxProNameAction();
			}
		});
	}
	private void initGUI() {
		try {
			this.setPreferredSize(new java.awt.Dimension(363, 245));
			this.setBounds(0, 0, 363, 245);
			this.setClosable(true);
			this.setTitle("Project ");
			this.setBorder(BorderFactory
					.createEtchedBorder(BevelBorder.LOWERED));

			{
				panelCenter = new JPanel();
				getContentPane().add(panelCenter, BorderLayout.CENTER);
				// With the null layout, each child below is placed only by its setBounds call, and
				// preferred sizes do not decide placement.
				panelCenter.setLayout(null);
				panelCenter.setBorder(BorderFactory
						.createEtchedBorder(BevelBorder.LOWERED));
				panelCenter.setPreferredSize(new java.awt.Dimension(346, 193));
				{
					buttonDelete = new JButton();
					panelCenter.add(buttonDelete);
					buttonDelete.setText("Delete");
					buttonDelete.setBounds(280, 175, 70, 21);
					// Delete starts hidden; comboBoxProNameAction only changes its enabled state,
					// never its visibility.
					buttonDelete.setVisible(false);
					buttonDelete.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							buttonDeleteActionPerformed(evt);
						}
					});
				}
				{
					buttonUpdate = new JButton();
					panelCenter.add(buttonUpdate);
					buttonUpdate.setText("Update");
					buttonUpdate.setBounds(189, 182, 70, 21);
					buttonUpdate.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							buttonUpdateActionPerformed(evt);
						}
					});
				}
				{
					buttonCreate = new JButton();
					panelCenter.add(buttonCreate);
					buttonCreate.setText("Create");
					buttonCreate.setBounds(91, 182, 70, 21);
					buttonCreate.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							buttonCreateActionPerformed(evt);
						}
					});
				}
				{
					textFieldDescription = new JTextField();
					panelCenter.add(textFieldDescription);
					textFieldDescription.setPreferredSize(new java.awt.Dimension(
							189, 21));
					textFieldDescription.setBounds(119, 98, 189, 21);
				}
				{
					labelDescription = new JLabel();
					panelCenter.add(labelDescription);
					labelDescription.setText("Description : ");
					labelDescription
							.setPreferredSize(new java.awt.Dimension(91, 21));
					labelDescription.setBorder(BorderFactory
							.createEtchedBorder(BevelBorder.LOWERED));
					labelDescription.setHorizontalAlignment(SwingConstants.RIGHT);
					labelDescription.setBounds(21, 98, 91, 21);
				}
				{
					textFieldNewProject = new JTextField();
					panelCenter.add(textFieldNewProject);
					textFieldNewProject.setPreferredSize(new java.awt.Dimension(189,
							21));
					textFieldNewProject.setBounds(119, 63, 189, 21);
					textFieldNewProject.addKeyListener(new KeyAdapter() {
						public void keyTyped(KeyEvent evt) {
							textFieldNewProjectKeyTyped(evt);
						}
					});
				}
				{
					labelNewProject = new JLabel();
					panelCenter.add(labelNewProject);
					labelNewProject.setText("New Project : ");
					labelNewProject.setPreferredSize(new java.awt.Dimension(91, 21));
					labelNewProject.setBorder(BorderFactory
							.createEtchedBorder(BevelBorder.LOWERED));
					labelNewProject.setHorizontalAlignment(SwingConstants.RIGHT);
					labelNewProject.setBounds(21, 63, 91, 21);
				}
				{
					labelProjectName = new JLabel();
					panelCenter.add(labelProjectName);
					labelProjectName.setText("Project name : ");
					labelProjectName.setPreferredSize(new java.awt.Dimension(91, 21));
					labelProjectName.setBorder(BorderFactory
							.createEtchedBorder(BevelBorder.LOWERED));
					labelProjectName.setHorizontalAlignment(SwingConstants.RIGHT);
					labelProjectName.setBounds(21, 28, 91, 21);
				}
				{
					// Starts with no items; loadProjectName fills it each time it runs.
					ComboBoxModel comboBoxProNameModel = new DefaultComboBoxModel(
							new String[] {});
					comboBoxProName = new JComboBox();
					panelCenter.add(comboBoxProName);
					comboBoxProName.setModel(comboBoxProNameModel);
					comboBoxProName
							.setPreferredSize(new java.awt.Dimension(189, 21));
					comboBoxProName.setBounds(119, 28, 189, 21);
				}
				{
					labelStatus = new JLabel();
					panelCenter.add(labelStatus);
					labelStatus.setText("Status : ");
					labelStatus.setBounds(21, 133, 91, 21);
					labelStatus.setBorder(BorderFactory
							.createEtchedBorder(BevelBorder.LOWERED));
					labelStatus.setHorizontalAlignment(SwingConstants.RIGHT);
				}
				{
					// The item order matters: index 0, 1 and 2 show stored status 0, 1 and 2 in
					// comboBoxProNameAction, and create and update map these same labels back to
					// those numbers by their text.
					ComboBoxModel comboBoxStatusModel = 
						new DefaultComboBoxModel(new String[] {
							"Not classify telefon",
							"Classify telefon",
							"Offline"});
					comboBoxStatus = new JComboBox();
					panelCenter.add(comboBoxStatus);
					comboBoxStatus.setModel(comboBoxStatusModel);
					comboBoxStatus.setBounds(119, 133, 189, 21);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reloads the project list from the DAO, rebuilds the name combo box, and adds each name and
	 * ID to proNameCheck; any exception is printed and logged, leaving the combo as far as it got.
	 */
	private void loadProjectName() {
		try {
			listProject = DaoCreateProject.getProjectsStatus();
			DtoCreateProject dtoCreateProject = new DtoCreateProject();
			// Clearing the combo and then adding the blank entry makes the blank the selection, so
			// the form is back in create mode after every reload.
			comboBoxProName.removeAllItems();
			comboBoxProName.addItem("");
			// With no stored projects, only the blank entry stays in the combo.
			if (listProject.size() > 0) {
				for (int i = 0; i < listProject.size(); i++) {
					dtoCreateProject = listProject.get(i);
					Object projectName = dtoCreateProject.getProjectName();
					int projectID = dtoCreateProject.getProjectID();
					proNameCheck.put(projectName.toString(), projectID);
					comboBoxProName.addItem(projectName);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("loadProjectName() : " + e);
		}
	}
	/**
	 * Runs on every combo action. A real name enables Update, Delete and Status and fills the
	 * fields from DaoCreateProject.getProject, while a blank or null selection sets up create mode
	 * instead.
	 */
	private void comboBoxProNameAction() {
		try {
			Object projectName = comboBoxProName.getSelectedItem();
			if (projectName != null
					&& !"".equals(projectName.toString().trim())) {
				buttonCreate.setEnabled(false);
				buttonUpdate.setEnabled(true);
				buttonDelete.setEnabled(true);
				comboBoxStatus.setEnabled(true);
				// If the trimmed name is not in proNameCheck, get returns null, unboxing it
				// throws, and the catch below logs the error.
				int projectID = proNameCheck.get(projectName.toString().trim());
				DtoCreateProject dtoCreateProject = DaoCreateProject.getProject(projectID);
				textFieldNewProject.setText(dtoCreateProject.getProjectName());
				textFieldDescription.setText(dtoCreateProject.getDescription());
				int statusCheck = dtoCreateProject.getStatus();
				// A stored status other than 0, 1 or 2 leaves the status combo on whatever it
				// showed before.
				if (statusCheck == 0) {
					comboBoxStatus.setSelectedIndex(0);
				} else if (statusCheck == 1) {
					comboBoxStatus.setSelectedIndex(1);
				} else if (statusCheck == 2) {
					comboBoxStatus.setSelectedIndex(2);
				}
			} else {
				// Create mode: the status is reset to its first item before the combo is disabled,
				// so a new project starts as status 0 unless the user picks another.
				buttonCreate.setEnabled(true);
				buttonUpdate.setEnabled(false);
				buttonDelete.setEnabled(false);
				comboBoxStatus.setSelectedIndex(0);
				comboBoxStatus.setEnabled(false);
				resetFields();
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("actionProjectName() : " + e);
		}
	}

	private void buttonCreateActionPerformed(ActionEvent evt) {
		createProject();
	}

	/**
	 * Checks that a name and a status are given, turns the status label into a number, and creates
	 * the project only when DaoCreateProject.checkProNameExisted returns true for the name;
	 * otherwise it shows a message and changes nothing.
	 */
	private void createProject() {
		Object newProjectName = textFieldNewProject.getText();
		Object description = textFieldDescription.getText();
		Object statusSelect = comboBoxStatus.getSelectedItem();
		if (newProjectName == null || "".equals(newProjectName.toString().trim())) {
			JOptionPane.showMessageDialog(this, "Please input Project Name ! ", "Infomation", JOptionPane.INFORMATION_MESSAGE);
		} else {
			if (statusSelect != null && !"".equals(statusSelect.toString().trim())) {
				try {
					// Stays -1 only if the label matches none of the three texts; for example,
					// choosing "Offline" gives 2.
					int status = -1;
					if("Not classify telefon".equalsIgnoreCase(statusSelect.toString().trim())){
						status = 0;
					}else if("Classify telefon".equalsIgnoreCase(statusSelect.toString().trim())){
						status = 1;
					}else if("Offline".equalsIgnoreCase(statusSelect.toString().trim())){
						status = 2;
					}
					DtoCreateProject createPro = new DtoCreateProject();
					createPro.setProjectName(newProjectName.toString());
					createPro.setDescription(description.toString());
					createPro.setUserID(userID);
					createPro.setStatus(status);
					// The check uses the lowercased, trimmed name, but the DTO keeps the name
					// exactly as typed, including any case and outer spaces.
					if(DaoCreateProject.checkProNameExisted(newProjectName.toString().toLowerCase().trim())){
						DaoCreateProject.createProject(createPro);
						JOptionPane.showMessageDialog(this, "New Project create successful !", "Infomation", JOptionPane.INFORMATION_MESSAGE);
						// Clearing and then reloading puts the new name in the combo and returns
						// it to the blank entry.
						resetFields();
						loadProjectName();
					}else{
						JOptionPane.showMessageDialog(this, "Project name existed!", "Infomation", JOptionPane.INFORMATION_MESSAGE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					log.error(""+e);
					JOptionPane.showMessageDialog(this, "Create project error : " + e, "Error", JOptionPane.ERROR_MESSAGE);
				}
			}else{
				JOptionPane.showMessageDialog(this, "Please choose status of Project Name ! ", "Infomation", JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}
	private void resetFields() {
		textFieldNewProject.setText("");
		textFieldDescription.setText("");
		textFieldNewProject.requestFocus();
	}
	private void buttonUpdateActionPerformed(ActionEvent evt) {
		updateProject();
	}

	/**
	 * Updates the selected project after checking the selection, the new name and the status. The
	 * status is converted the same way as in createProject, and the DAO is called only after the
	 * user says yes in SelectionPanel.yesNo.
	 */
	private void updateProject() {
		try {
			Object projectName = comboBoxProName.getSelectedItem();
			Object newProjectName = textFieldNewProject.getText();
			Object description = textFieldDescription.getText();
			Object statusCheck = comboBoxStatus.getSelectedItem();
			if (projectName == null || "".equals(projectName.toString().trim())) {
				JOptionPane.showMessageDialog(this, "Please choose Project Name !", "Infomation", JOptionPane.INFORMATION_MESSAGE);
			} else {
				if (newProjectName == null
						|| "".equals(newProjectName.toString().trim())) {
					JOptionPane.showMessageDialog(this, "Please input Project Name !", "Infomation", JOptionPane.INFORMATION_MESSAGE);					
				} else if (statusCheck == null	|| "".equals(statusCheck.toString().trim())) {
						JOptionPane.showMessageDialog(this, "Please choose status !", "Infomation", JOptionPane.INFORMATION_MESSAGE);
				} else {
					int status = -1;
					if("Not classify telefon".equalsIgnoreCase(statusCheck.toString().trim())){
						status = 0;
					}else if("Classify telefon".equalsIgnoreCase(statusCheck.toString().trim())){
						status = 1;
					}else if("Offline".equalsIgnoreCase(statusCheck.toString().trim())){
						status = 2;
					}
					DtoCreateProject createPro = new DtoCreateProject();
					createPro.setProjectName(newProjectName.toString());
					createPro.setDescription(description.toString());
					createPro.setUserID(userID);
					createPro.setStatus(status);
					// Unlike the lookups in comboBoxProNameAction and deleteProject, this one uses
					// the untrimmed selected item as the key.
					int projectID = proNameCheck.get(projectName);
					// The name check is skipped when the name is unchanged apart from case and
					// outer spaces; for example, selected "Alpha" with typed "alpha " goes to the
					// else branch and asks for confirmation directly.
					if(!newProjectName.toString().trim().equalsIgnoreCase(projectName.toString().trim())){
						if(DaoCreateProject.checkProNameExisted(newProjectName.toString().toLowerCase().trim())){
							String infomation = "Are you sure want to update Project Name ( " + projectName.toString() +" ) ";
							int result = SelectionPanel.yesNo(infomation);
							if (result == JOptionPane.YES_OPTION) {
								DaoCreateProject.updateProject(createPro, projectID);
								JOptionPane.showMessageDialog(this, "Update Project create successful !", "Infomation", JOptionPane.INFORMATION_MESSAGE);
								resetFields();
								loadProjectName();
							}
						}else{
							JOptionPane.showMessageDialog(this, "Project name existed!", "Infomation", JOptionPane.INFORMATION_MESSAGE);
						}
						
					}else{
						// Same confirm, update and reload steps as above, used when the name
						// itself is not changing.
						String infomation = "Are you sure want to update Project Name ( " + projectName.toString() +" ) ";
						int result = SelectionPanel.yesNo(infomation);
						if (result == JOptionPane.YES_OPTION) {
							DaoCreateProject.updateProject(createPro, projectID);
							JOptionPane.showMessageDialog(this, "Update Project create successful !", "Infomation", JOptionPane.INFORMATION_MESSAGE);
							resetFields();
							loadProjectName();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("updateProject() : " + e);
		}
	}
	private void buttonDeleteActionPerformed(ActionEvent evt) {
		deleteProject();
	}

	/**
	 * Deletes the selected project after a yes from SelectionPanel.yesNo; an exception from either
	 * DAO call is logged and shown to the user in an error dialog.
	 */
	private void deleteProject() {
		try {
			Object projectName = comboBoxProName.getSelectedItem();
			if (projectName == null || "".equals(projectName.toString().trim())) {
				JOptionPane.showMessageDialog(this, "Please choose Project Name !", "Infomation", JOptionPane.INFORMATION_MESSAGE);				
			} else {
				int projectID = proNameCheck.get(projectName.toString().trim());
				String infomation = "Are you sure want to delete Project Name ( " + projectName.toString() +" ) ";
				int result = SelectionPanel.yesNo(infomation);
				// The project is deleted first, then its ID is removed from the Position table,
				// and only after both calls does the combo reload, which brings it back to the
				// blank entry.
				if (result == JOptionPane.YES_OPTION) {
					//delete project
					DaoCreateProject.deleteProject(projectID);
					//delete projectID in Position table
					DaoCreateProject.deleteProjectIDInPosition(projectID);
					loadProjectName();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("deleteProject() : " + e);
			JOptionPane.showMessageDialog(this, "Delete project error : " + e, "Error", JOptionPane.ERROR_MESSAGE);
		}

	}
	// spaces are not allowed in a project name
	private void textFieldNewProjectKeyTyped(KeyEvent e) {
		// Replacing the typed char with CHAR_UNDEFINED stops the space from being inserted; only
		// typed keys are filtered, so text set in code is not checked.
		if(e.getKeyChar() == ' '){
			e.setKeyChar(KeyEvent.CHAR_UNDEFINED);
		}
	}
}
