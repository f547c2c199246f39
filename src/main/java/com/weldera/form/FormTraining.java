/*
 * Builds a Swing internal frame for training on a form project, using two image folders: one
 * labelled as having a telephone and one without. The constructor that takes a user loads the
 * project list into a combo box and fills name-to-ID and ID-to-design-path maps. Choosing a folder
 * is refused until a project is selected; a chosen folder fills that side's file list. Run checks
 * the project, its design file and both folders, then clears the project's training rows and
 * computes anchor offsets from the design image. It then starts two Training objects, one per
 * folder, tracked by the shared threads flags that Run and Cancel check; loadResultTraining later
 * shows max, min and average per side.
 */
package com.weldera.form;

import com.weldera.OMRUtil.BlackCount;
import com.weldera.TrainingUtil.Training;
import com.weldera.dao.DaoCreateProject;
import com.weldera.dao.DaoManage;
import com.weldera.dao.DaoTraining;
import com.weldera.dto.DtoCreateProject;
import com.weldera.dto.DtoManage;
import com.weldera.util.PrdLog;
import com.enterprisedt.util.debug.Logger;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.media.jai.JAI;
import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

public class FormTraining extends JInternalFrame {
	/**
	 * Class-wide logger from PrdLog; the handlers write exception text here after printing the
	 * stack trace, except the two list loaders, which only log.
	 */
	private static Logger log = PrdLog.getLogger(FormTraining.class);
	private JPanel panelCenter;
	private JLabel labelPathHaveTel;
	private JLabel labelPathNoTel;
	public JTextField textFieldPathHaveTel;
	public JButton buttonPathHaveTel;
	public JButton buttonPathNoTel;
	private JButton buttonCancel;
	private JButton buttonRun;
	private JList listNoTel;
	private JScrollPane scrollPaneNoTel;
	private JLabel labelAvgNoTel;
	private JTextField textFieldAvgNoTel;
	private JTextField textFieldAvgHaveTel;
	private JProgressBar progressBarHaveTel;
	private JProgressBar progressBarNoTel;
	private JTextField textFieldMinNoTel;
	private JLabel labelMinNoTel;
	private JTextField textFieldMaxNoTel;
	private JLabel labelMaxNoTel;
	private JPanel panelNoTel;
	private JTextField textFieldMinIsTel;
	private JLabel labelMinIsTel;
	private JTextField textFieldMaxIsTel;
	private JLabel labelMaxIsTel;
	private JPanel panelIsTel;
	private JLabel labelAvgHaveTel;
	private JScrollPane scrollPaneHaveTel;
	private JList listHaveTel;
	public JTextField textFieldPathNoTel;
	/**
	 * Backing model for the have-tel list; it is cleared and refilled every time a have-tel folder
	 * is chosen.
	 */
	private DefaultListModel listHaveTelModel;
	/**
	 * Backing model for the no-tel list, refilled the same way when a no-tel folder is chosen.
	 */
	private DefaultListModel listNoTelModel;
	private JLabel labelProjectName;
	private JComboBox comboBoxProjectName;
	private String userName;
	private int userID;
	private List<DtoCreateProject> listProject;
	/**
	 * Maps a project name, as a string, to its ID for every loaded project, including those hidden
	 * from the combo; with duplicate names, the last project put wins.
	 */
	private HashMap<String, Integer> projectNameCheck;
	/**
	 * Maps a project ID to its design path, holding "" rather than null when the project has none.
	 */
	private HashMap<Integer, String> pathDesignOfProject;
	/**
	 * t1 trains on the have-tel folder and pairs with threads[0]; t2 trains on the no-tel folder
	 * and pairs with threads[1].
	 */
	Training t1;
	Training t2;
	/**
	 * Two running flags, index 0 for t1 and index 1 for t2; Run sets both true together and
	 * refuses while either is set, and Cancel asks before closing; in this class only
	 * loadProjectName resets them to false.
	 */
	public boolean[] threads;
	/**
	 * Anchor offsets returned by BlackCount.Anchor for the design image and passed unchanged to
	 * both Training runs.
	 */
	int ax,ay;
	/**
	 * Position records of the selected project, loaded on each Run and shared by both Training
	 * runs.
	 */
	List<DtoManage> positions;
	/**
	 * Standalone launcher with user ID 1; the internal frame is placed in a JDesktopPane sized to
	 * the frame's preferred size so a plain JFrame can show it.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		FormTraining inst = new com.weldera.form.FormTraining( 1, "demo_user");
		JDesktopPane jdp = new JDesktopPane();
		jdp.add(inst);
		jdp.setPreferredSize(inst.getPreferredSize());
		frame.setContentPane(jdp);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}
	/**
	 * Without a user, userID stays -1 and userName stays "", and no projects are loaded, so the
	 * combo box stays empty.
	 */
	public FormTraining() {
        try {
            // The look and feel is set before initGUI creates any components so they use it; if it
            // cannot be loaded the stack trace is printed and the current look and feel stays.
            UIManager.setLookAndFeel(
                "com.jgoodies.looks.plastic.PlasticXPLookAndFeel");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
		this.userName="";
		this.userID=-1;
		listProject=new ArrayList<DtoCreateProject>();
		projectNameCheck=new  HashMap<String, Integer>();
		pathDesignOfProject=new  HashMap<Integer, String>();
		threads=new  boolean[2];
		initGUI();
	}
	/**
	 * The collections and flags must exist and initGUI must run before loadProjectName, because
	 * that method fills comboBoxProjectName, which initGUI creates.
	 */
	public FormTraining(int userID,String userName) {
        try {
            UIManager.setLookAndFeel(
                "com.jgoodies.looks.plastic.PlasticXPLookAndFeel");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
		this.userName="";
		this.userID=-1;
		listProject=new ArrayList<DtoCreateProject>();
		projectNameCheck=new  HashMap<String, Integer>();
		pathDesignOfProject=new  HashMap<Integer, String>();
		threads=new  boolean[2];
		initGUI();
		this.userID=userID;
		this.userName=userName;
		this.loadProjectName();
	}
	/**
	 * Reloads the project list from DaoCreateProject into the combo box and both maps, and first
	 * clears both running flags.
	 */
	private void loadProjectName() {    
    	try {
			for (int i = 0; i < 2; i++) {
				threads[i]=false;
			}
    		listProject=DaoCreateProject.getProjectsStatus();
    		DtoCreateProject dtoCreateProject=new DtoCreateProject();
			// With an empty list, the combo keeps its existing items and the maps are left
			// unchanged; a null list or a null project name throws, and the exception is caught
			// and logged.
			if(listProject.size()>0)
			{	
				comboBoxProjectName.removeAllItems();
				// The blank first entry leaves no project chosen at start; the folder choosers and
				// Run all reject a blank selection.
				comboBoxProjectName.addItem("");
				for (int i=0;i<listProject.size();i++){
					dtoCreateProject=listProject.get(i);
					Object projectName=dtoCreateProject.getProjectName();
					int projectID=dtoCreateProject.getProjectID();
					Object pathDesign=dtoCreateProject.getPathFileDesign();
					
					// Null or whitespace-only design paths become "", so for example "  " is
					// stored as "" and the map never holds null.
					if(pathDesign==null||"".equals(pathDesign.toString().trim())){
	    				pathDesign="";
	    			}
					projectNameCheck.put(projectName.toString(), projectID);
					pathDesignOfProject.put(projectID, pathDesign.toString());
					// only projects that already have a design file can be trained
					if(pathDesign!=null&&!"".equals(pathDesign.toString().trim())){
						comboBoxProjectName.addItem(projectName);
					}
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("loadProjectName() : "+e);

		}
    }
	/**
	 * Lays out every component with absolute pixel bounds inside a 699 by 530 frame; any exception
	 * is printed, and components built before it stay in place.
	 */
	private  void initGUI() {
		try {
			setPreferredSize(new Dimension(699, 530));
			setBounds(0, 0, 699, 530);
			setVisible(true);
			this.setBorder(BorderFactory.createEtchedBorder(
					EtchedBorder.LOWERED));
			this.setTitle("Training");
			{
				panelCenter = new JPanel();
				getContentPane().add(panelCenter, BorderLayout.CENTER);
				panelCenter.setBorder(BorderFactory.createEtchedBorder(
						EtchedBorder.LOWERED));
				// With a null layout, each child is shown only at the bounds given by its own
				// setBounds call.
				panelCenter.setLayout(null);
				{
					labelPathHaveTel = new JLabel();
					panelCenter.add(labelPathHaveTel);
					labelPathHaveTel.setText("Folder have telefon : ");
					labelPathHaveTel.setBounds(28, 56, 140, 21);
					labelPathHaveTel.setBorder(BorderFactory.createEtchedBorder(
							EtchedBorder.LOWERED));
					labelPathHaveTel.setHorizontalAlignment(SwingConstants.TRAILING);

				}
				{
					labelPathNoTel = new JLabel();
					panelCenter.add(labelPathNoTel);
					labelPathNoTel.setText("Folder don't have telefon : ");
					labelPathNoTel.setBounds(28, 91, 140, 21);
					labelPathNoTel.setBorder(BorderFactory.createEtchedBorder(
							EtchedBorder.LOWERED));
					labelPathNoTel.setHorizontalAlignment(SwingConstants.TRAILING);

				}

				{
					textFieldPathHaveTel = new JTextField();
					panelCenter.add(textFieldPathHaveTel);
					textFieldPathHaveTel.setBounds(175, 56, 406, 21);

				}
				{
					textFieldPathNoTel = new JTextField();
					panelCenter.add(textFieldPathNoTel);
					textFieldPathNoTel.setBounds(175, 91, 406, 21);

				}
				{
					buttonPathHaveTel = new JButton();
					panelCenter.add(buttonPathHaveTel);
					buttonPathHaveTel.setText("...");
					buttonPathHaveTel.setBounds(588, 56, 42, 21);
					buttonPathHaveTel.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							buttonPathHaveTelActionPerformed(evt);
						}
					});
				}
				{
					buttonPathNoTel = new JButton();
					panelCenter.add(buttonPathNoTel);
					buttonPathNoTel.setText("...");
					buttonPathNoTel.setBounds(588, 91, 42, 21);
					buttonPathNoTel.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							buttonPathNoTelActionPerformed(evt);
						}
					});
				}

				{
					{
						scrollPaneHaveTel = new JScrollPane();
						panelCenter.add(scrollPaneHaveTel);
						scrollPaneHaveTel.setBounds(28, 182, 294, 238);
						{
							listHaveTelModel = new DefaultListModel();
							listHaveTel = new JList();
							scrollPaneHaveTel.setViewportView(listHaveTel);
							listHaveTel.setModel(listHaveTelModel);
							listHaveTel.setBounds(28, 161, 287, 154);
							listHaveTel
								.setBorder(BorderFactory.createEtchedBorder(
									EtchedBorder.LOWERED));
						}
					}
				}
				{
					scrollPaneNoTel = new JScrollPane();
					panelCenter.add(scrollPaneNoTel);
					scrollPaneNoTel.setBounds(371, 182, 294, 238);
					{
						listNoTelModel = new DefaultListModel();
						listNoTel = new JList();
						scrollPaneNoTel.setViewportView(listNoTel);
						listNoTel.setModel(listNoTelModel);
						listNoTel.setBorder(BorderFactory.createEtchedBorder(
								EtchedBorder.LOWERED));
					}
				}
				{
					buttonRun = new JButton();
					panelCenter.add(buttonRun);
					buttonRun.setText("Run");
					buttonRun.setBounds(252, 462, 70, 21);
					buttonRun.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							buttonRunActionPerformed(evt);
						}
					});
				}
				{
					buttonCancel = new JButton();
					panelCenter.add(buttonCancel);
					buttonCancel.setText("Cancel");
					buttonCancel.setBounds(371, 462, 70, 21);
					buttonCancel.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							buttonCancelActionPerformed(evt);
						}
					});
				}

				{
					labelProjectName = new JLabel();
					panelCenter.add(labelProjectName);
					labelProjectName.setText("Project name : ");
					labelProjectName.setBounds(28, 21, 140, 21);
					labelProjectName.setBorder(BorderFactory.createEtchedBorder(
							EtchedBorder.LOWERED));
					labelProjectName.setHorizontalAlignment(SwingConstants.TRAILING);
				}
				{
					// Starts with an empty model; loadProjectName adds the blank entry and the
					// projects that have a design path.
					ComboBoxModel comboBoxProjectNameModel = new DefaultComboBoxModel(
							new String[] {  });
					comboBoxProjectName = new JComboBox();
					panelCenter.add(comboBoxProjectName);
					comboBoxProjectName.setModel(comboBoxProjectNameModel);
					comboBoxProjectName.setBounds(175, 21, 140, 21);
				}
				{
					panelIsTel = new JPanel();
					panelCenter.add(panelIsTel);
					panelIsTel.setBounds(28, 126, 294, 49);
					// The title is replaced with a file count by loadFileImageHaveTel, for example
					// "Have tel : 12 file ".
					panelIsTel.setBorder(BorderFactory.createTitledBorder("Have tel"));
					panelIsTel.setLayout(null);
					{
						labelAvgHaveTel = new JLabel();
						panelIsTel.add(labelAvgHaveTel);
						labelAvgHaveTel.setText("Avg : ");
						labelAvgHaveTel.setBounds(14, 21, 35, 21);
						labelAvgHaveTel.setBorder(BorderFactory.createEtchedBorder(
								EtchedBorder.LOWERED));
						labelAvgHaveTel.setHorizontalAlignment(SwingConstants.TRAILING);
					}
					{
						textFieldAvgHaveTel = new JTextField();
						panelIsTel.add(textFieldAvgHaveTel);
						textFieldAvgHaveTel.setBounds(49, 21, 49, 21);
						// The result fields are read-only and are filled only by
						// loadResultTraining.
						textFieldAvgHaveTel.setEditable(false);
					}
					{
						labelMaxIsTel = new JLabel();
						panelIsTel.add(labelMaxIsTel);
						labelMaxIsTel.setText("Max : ");
						labelMaxIsTel.setBounds(105, 21, 35, 21);
						labelMaxIsTel.setBorder(BorderFactory.createEtchedBorder(
								EtchedBorder.LOWERED));
						labelMaxIsTel.setHorizontalAlignment(SwingConstants.TRAILING);
					}
					{
						textFieldMaxIsTel = new JTextField();
						panelIsTel.add(textFieldMaxIsTel);
						textFieldMaxIsTel.setBounds(140, 21, 49, 21);
						textFieldMaxIsTel.setEditable(false);
					}
					{
						labelMinIsTel = new JLabel();
						panelIsTel.add(labelMinIsTel);
						labelMinIsTel.setText("Min : ");
						labelMinIsTel.setBounds(196, 21, 35, 21);
						labelMinIsTel.setHorizontalAlignment(SwingConstants.TRAILING);
						labelMinIsTel.setBorder(BorderFactory.createEtchedBorder(
								EtchedBorder.LOWERED));
					}
					{
						textFieldMinIsTel = new JTextField();
						panelIsTel.add(textFieldMinIsTel);
						textFieldMinIsTel.setBounds(231, 21, 49, 21);
						textFieldMinIsTel.setEditable(false);
					}
				}
				{
					panelNoTel = new JPanel();
					panelCenter.add(panelNoTel);
					panelNoTel.setBounds(371, 126, 294, 49);
					// The title is replaced with a file count by loadFileImageNoHaveTel.
					panelNoTel.setBorder(BorderFactory.createTitledBorder("Don't have tel"));
					panelNoTel.setLayout(null);
					{
						textFieldAvgNoTel = new JTextField();
						panelNoTel.add(textFieldAvgNoTel);
						textFieldAvgNoTel.setBounds(49, 21, 49, 21);
						textFieldAvgNoTel.setEditable(false);
					}
					{
						labelAvgNoTel = new JLabel();
						panelNoTel.add(labelAvgNoTel);
						labelAvgNoTel.setText("Avg : ");
						labelAvgNoTel.setBounds(14, 21, 35, 21);
						labelAvgNoTel.setBorder(BorderFactory.createEtchedBorder(
								EtchedBorder.LOWERED));
						labelAvgNoTel.setHorizontalAlignment(SwingConstants.TRAILING);
					}
					{
						labelMaxNoTel = new JLabel();
						panelNoTel.add(labelMaxNoTel);
						labelMaxNoTel.setText("Max : ");
						labelMaxNoTel.setBounds(105, 21, 35, 21);
						labelMaxNoTel.setBorder(BorderFactory.createEtchedBorder(
								EtchedBorder.LOWERED));
						labelMaxNoTel.setHorizontalAlignment(SwingConstants.TRAILING);
					}
					{
						textFieldMaxNoTel = new JTextField();
						panelNoTel.add(textFieldMaxNoTel);
						textFieldMaxNoTel.setBounds(140, 21, 49, 21);
						textFieldMaxNoTel.setEditable(false);
					}
					{
						labelMinNoTel = new JLabel();
						panelNoTel.add(labelMinNoTel);
						labelMinNoTel.setText("Min : ");
						labelMinNoTel.setBounds(196, 21, 35, 21);
						labelMinNoTel.setBorder(BorderFactory.createEtchedBorder(
								EtchedBorder.LOWERED));
						labelMinNoTel.setHorizontalAlignment(SwingConstants.TRAILING);
					}
					{
						textFieldMinNoTel = new JTextField();
						panelNoTel.add(textFieldMinNoTel);
						textFieldMinNoTel.setBounds(231, 21, 49, 21);
						textFieldMinNoTel.setEditable(false);
					}
				}
				{
					// Each progress bar is handed to its Training object in
					// buttonRunActionPerformed.
					progressBarHaveTel = new JProgressBar();
					panelCenter.add(progressBarHaveTel);
					progressBarHaveTel.setBounds(28, 434, 294, 9);
				}
				{
					progressBarNoTel = new JProgressBar();
					panelCenter.add(progressBarNoTel);
					progressBarNoTel.setBounds(371, 434, 294, 9);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * When either flag is set, the user must confirm; Yes stops each Training whose flag is set
	 * and then closes the frame, No returns and leaves everything running; with no flag set the
	 * frame closes at once.
	 */
	private void buttonCancelActionPerformed(ActionEvent evt) {
		if(threads[0]||threads[1]){
			if (JOptionPane.showConfirmDialog(this,
						"Some tasks are running \n.Do you want to Exit ?", "Information",JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE) == JOptionPane.YES_OPTION){
				if(threads[0]){
					t1.stop();
				}
				if(threads[1]){
					t2.stop();
				}
			}
			else
				return;
		}
		this.dispose();
	}
	private void buttonPathHaveTelActionPerformed(ActionEvent evt) {
		chooseFolderPathHaveTel();
	}
	private void buttonPathNoTelActionPerformed(ActionEvent evt) {
		chooseFolderPathNoTel();
	}
	/**
	 * A project must be selected first; the chooser opens at the path already in the text field
	 * when that is not blank, and allows only directories.
	 */
	private void chooseFolderPathHaveTel() {
		try {
			Object projectName=comboBoxProjectName.getSelectedItem();
			if(projectName==null||"".equals(projectName.toString().trim())){
				JOptionPane.showMessageDialog(this, "Please choose project name ! ", "Infomation", JOptionPane.INFORMATION_MESSAGE);
				return;
			}
    		Object previousFoder=textFieldPathHaveTel.getText();
    		JFileChooser fch;
    		if(!"".equals(previousFoder.toString().trim())){
                fch = new JFileChooser(previousFoder.toString());
    		}
    		else{
    			fch = new JFileChooser();
    		}
            fch.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            int returnVal = fch.showOpenDialog(this);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File f = fch.getSelectedFile();
                String FileNameTemp = f.getAbsolutePath();
                // The absolute path is written to the field before the list is reloaded, because
                // loadFileImageHaveTel reads the folder from this field.
                this.textFieldPathHaveTel.setText(FileNameTemp);
                previousFoder=FileNameTemp;
                loadFileImageHaveTel();
            }
		} catch (Exception e) {
			e.printStackTrace();
			log.error("chooseFolderPath() : "+e);
        }
	}
	/**
	 * Same flow as the have-tel chooser, but it writes textFieldPathNoTel and reloads the no-tel
	 * list.
	 */
	private void chooseFolderPathNoTel() {
		try {
			Object projectName=this.comboBoxProjectName.getSelectedItem();
			if(projectName==null||"".equals(projectName.toString().trim())){
    			JOptionPane.showMessageDialog(this, "Please choose project name !", "Infomation", JOptionPane.INFORMATION_MESSAGE);
    			return;
    		}
    		Object previousFoder=textFieldPathNoTel.getText();
    		JFileChooser fch;
    		if(!"".equals(previousFoder.toString().trim())){
                fch = new JFileChooser(previousFoder.toString());
    		}
    		else{
    			fch = new JFileChooser();
    		}
            fch.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            int returnVal = fch.showOpenDialog(this);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File f = fch.getSelectedFile();
                String FileNameTemp = f.getAbsolutePath();
                this.textFieldPathNoTel.setText(FileNameTemp);
                previousFoder=FileNameTemp;
                loadFileImageNoHaveTel();
            }
		} catch (Exception e) {
			e.printStackTrace();
			log.error("chooseFolderPath() : "+e);
        }
	}
	/**
	 * Lists image files in the have-tel folder by exact suffix, so "a.tif" and "a.TIF" match but
	 * "a.Tif" and "a.jpeg" do not.
	 */
	private void loadFileImageHaveTel() {

		try {
			String srcpath = textFieldPathHaveTel.getText();
			File dir = new File(srcpath);
			FilenameFilter filter = new FilenameFilter() {
				public boolean accept(File dir, String name) {

					return name.endsWith(".tif") || name.endsWith(".TIF")
							|| name.endsWith(".JPG") || name.endsWith(".jpg")
							|| name.endsWith(".GIF") || name.endsWith(".gif");
				}
			};

			List<String> listFile = new ArrayList<String>();

			// File.list returns null for a path that is not a readable directory; the loop then
			// throws, the error is logged, and the list and title keep their previous contents.
			String[] filename = dir.list(filter);
			for (int i = 0; i < filename.length; i++) {

				listFile.add(filename[i]);

			}
			// Clearing first makes a newly chosen folder replace the shown names instead of adding
			// to them.
			listHaveTelModel.clear();
			for (int k = 0; k < listFile.size(); k++) {
				listHaveTelModel.addElement(listFile.get(k));
			}
			listHaveTel.setModel(listHaveTelModel);
			panelIsTel.setBorder(BorderFactory
					.createTitledBorder("Have tel : " + listHaveTelModel.size()
							+ " file "));
		} catch (Exception ex) {
			log.error("loadFileImageHaveTel(): " + ex.toString());
		}
	}
	/**
	 * Same as loadFileImageHaveTel but for the no-tel folder, list and panel.
	 */
	private void loadFileImageNoHaveTel() {

		try {
			String srcpath = textFieldPathNoTel.getText();
			File dir = new File(srcpath);
			FilenameFilter filter = new FilenameFilter() {
				public boolean accept(File dir, String name) {

					return name.endsWith(".tif") || name.endsWith(".TIF")
							|| name.endsWith(".JPG") || name.endsWith(".jpg")
							|| name.endsWith(".GIF") || name.endsWith(".gif");
				}
			};

			List<String> listFile = new ArrayList<String>();

			String[] filename = dir.list(filter);
			for (int i = 0; i < filename.length; i++) {

				listFile.add(filename[i]);

			}
			listNoTelModel.clear();
			for (int k = 0; k < listFile.size(); k++) {
				listNoTelModel.addElement(listFile.get(k));
			}
			listNoTel.setModel(listNoTelModel);
			panelNoTel.setBorder(BorderFactory
					.createTitledBorder("Don't have tel : "
							+ listNoTelModel.size() + " file "));
		} catch (Exception ex) {
			log.error("loadFileImageNoHaveTel(): " + ex.toString());
		}
	}
	/**
	 * Checks in this order: a project is selected, no run is active, the design path is set, the
	 * design folder can be listed, both folders hold at least one image, and the project has an ID
	 * from DaoManage; each failure shows a message and returns.
	 */
	private void buttonRunActionPerformed(ActionEvent evt) {
		try {
			Object projectName=this.comboBoxProjectName.getSelectedItem();
			Object pathFolderHaveTel=this.textFieldPathHaveTel.getText();
			Object pathFolderNoTel=this.textFieldPathNoTel.getText();
			if(projectName==null||"".equals(projectName.toString().trim())){
				JOptionPane.showMessageDialog(this, "Please choose project name ! ", "Infomation", JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			if(threads[0]||threads[1]){
				JOptionPane.showMessageDialog(this, "Some tasks are running !", "Info", JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			// The lookup matches the combo item by string equality; an unknown name gives null,
			// and unboxing it throws into the catch below.
			int projectID=this.projectNameCheck.get(projectName);
			DtoCreateProject dtoProject=DaoCreateProject.getProject(projectID);
			String pathDesign=dtoProject.getPathFileDesign();
			// Both folder counts are taken before the design check; checkImageFolder returns -1
			// for an unlistable folder and 0 for one with no matching images.
			int checkFolderHaveTel=checkImageFolder(pathFolderHaveTel.toString());
			int checkFolderNoTel=checkImageFolder(pathFolderNoTel.toString());
			if(pathDesign==null||"".equals(pathDesign.toString().trim())){
				JOptionPane.showMessageDialog(this, "Please design project name!", "Infomation", JOptionPane.INFORMATION_MESSAGE);
    			return;
    		}
			// Only a negative count, meaning the design file's folder could not be listed, stops
			// the run; a count of zero passes.
			int checkFolder=this.checkImageFolderDesign(pathDesign);
			if(checkFolder<0){
				JOptionPane.showMessageDialog(this, "path folder design not exist !", "Info", JOptionPane.INFORMATION_MESSAGE);
    			return;
			}
			// Using <=0 rejects both a missing folder (-1) and a folder without images (0).
			if(checkFolderHaveTel<=0){
				JOptionPane.showMessageDialog(this, "Folder have telefon empty !", "Info", JOptionPane.INFORMATION_MESSAGE);
    			return;
			}
			if(checkFolderNoTel<=0){
				JOptionPane.showMessageDialog(this, "Folder don't have telefon empty !", "Info", JOptionPane.INFORMATION_MESSAGE);
    			return;
			}
			// A non-positive result stops the run with the same design prompt as a missing design
			// path.
			int projectIDCheck=DaoManage.getProjectIDInPositionExisted(projectID);
			if(projectIDCheck<=0){
				JOptionPane.showMessageDialog(this, "Please design project name!", "Infomation", JOptionPane.INFORMATION_MESSAGE);
    			return;
			}
			// The project's existing training rows are deleted before the anchor step and before
			// either Training is created.
			DaoTraining.deleteProjectIDInTraining(projectIDCheck);
			// The design path and positions are fetched again by the selected name, which resolves
			// to the same ID as projectID above.
			String path = DaoCreateProject.getProject(projectNameCheck.get(comboBoxProjectName.getSelectedItem().toString())).getPathFileDesign();
			positions = DaoManage.getPositionForProID(projectNameCheck.get(comboBoxProjectName.getSelectedItem().toString()));
			// The design image is loaded with the JAI "fileload" operation, and BlackCount.Anchor
			// returns two ints from it and the positions, stored as ax and ay.
			int[] ax_ay = BlackCount.Anchor(JAI.create("fileload", path).getAsBufferedImage(), positions);
			this.ax = ax_ay[0];
			this.ay = ax_ay[1];
			// Both flags are set before either start, so a second Run click or a Cancel sees the
			// runs as active.
			threads[0]=threads[1]=true;
			// Backslashes become slashes, so "C:\scan\tel" is passed as "C:/scan/tel"; the
			// have-tel run gets flag 1 and slot 0, matching threads[0].
			t1 =  new Training(this, projectNameCheck.get(comboBoxProjectName.getSelectedItem().toString()),
							   this.progressBarHaveTel, 1, textFieldPathHaveTel.getText().replace("\\", "/"), ax, ay, positions, 0);
			t1.start();
			// The no-tel run gets flag 0 and slot 1, matching threads[1].
			t2 =  new Training(this, projectNameCheck.get(comboBoxProjectName.getSelectedItem().toString()),
					this.progressBarNoTel, 0, textFieldPathNoTel.getText().replace("\\", "/"), ax, ay, positions, 1);
			t2.start();

		} catch (Exception e) {
			log.error("buttonRunActionPerformed "+e.toString());
			e.printStackTrace();
		}
	}
	// fills the Have tel and Don't have tel panels from the project's training
	public void loadResultTraining(int projectID) {
		try {
			// Expects six values: indices 0 to 2 are max, min and average for have-tel, and 3 to 5
			// the same for no-tel; a short array or null entry throws, leaving fields already set
			// filled.
			Object[] result = DaoTraining.resultTraing(projectID);
			textFieldMaxIsTel.setText(result[0].toString());
			textFieldMinIsTel.setText(result[1].toString());
			textFieldAvgHaveTel.setText(result[2].toString());
			textFieldMaxNoTel.setText(result[3].toString());
			textFieldMinNoTel.setText(result[4].toString());
			textFieldAvgNoTel.setText(result[5].toString());
		} catch (Exception e) {
			e.printStackTrace();
			log.error("loadResultTraining() : "+e);
		}
	}
	private void runActionFolderImage() {
	}
	/**
	 * Returns the number of image files in the folder, using the same suffix filter as the list
	 * loaders, for example 2 for a.tif, b.jpg and c.png; returns -1 when the folder cannot be
	 * listed or an exception occurs.
	 */
	private int checkImageFolder(String srcpath) {
		int result=-1;
		try {
			File dir = new File(srcpath);
			FilenameFilter filter = new FilenameFilter() {
				public boolean accept(File dir, String name) {
					return name.endsWith(".tif")
							|| name.endsWith(".TIF")
							|| name.endsWith(".JPG")
							|| name.endsWith(".jpg")
							|| name.endsWith(".GIF")
							|| name.endsWith(".gif");
				}
			};
			List<String> listFile=new ArrayList<String>();
			 if( filter != null 
		    	        		&& !"".equals(filter)){
			// A null result from File.list keeps result at -1, which buttonRunActionPerformed
			// treats as a failed check.
			String[] filename = dir.list(filter);
			 if( filename != null 
		    	        		&& !"".equals(filename)){
				for (int i = 0; i < filename.length; i++) {
					listFile.add(filename[i]);
				}
				result=listFile.size();
			 }
			 }
		} catch (Exception e) {
			e.printStackTrace();
			log.error("checkImageFolder() : "+e);

		}
		return result;
	}
	// counts the images in the folder that contains the design file
	private int checkImageFolderDesign(String srcpath) {
		int result=-1;
		String pathFolderDesign="";
		// Drops the file name to get its folder: both separator kinds become "@@", the path is
		// split, and all parts but the last are joined with "/", so "D:\forms\design.tif" gives
		// "D:/forms/".
		srcpath=srcpath.replace("\\", "@@").replace("/", "@@");
		String[] arrStr=srcpath.split("@@");
		for (int i = 0; i < arrStr.length-1; i++) {
			pathFolderDesign+=arrStr[i]+"/";
		}
		try {
			File dir = new File(pathFolderDesign);
			FilenameFilter filter = new FilenameFilter() {
				public boolean accept(File dir, String name) {
					return name.endsWith(".tif")
							|| name.endsWith(".TIF")
							|| name.endsWith(".JPG")
							|| name.endsWith(".jpg")
							|| name.endsWith(".GIF")
							|| name.endsWith(".gif");
				}
			};
			List<String> listFile=new ArrayList<String>();
			 if( filter != null 
		    	        		&& !"".equals(filter)){
			// Counting and the -1 result for an unlistable folder work as in checkImageFolder, but
			// on the derived design folder.
			String[] filename = dir.list(filter);
			 if( filename != null 
		    	        		&& !"".equals(filename)){
				for (int i = 0; i < filename.length; i++) {
					listFile.add(filename[i]);
				}
				result=listFile.size();
			 }
			 }
		} catch (Exception e) {
			e.printStackTrace();
			log.error("checkImageFolder() : "+e);

		}
		return result;
	}
}
