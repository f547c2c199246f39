/*
 * Displays, for a project chosen from a combo box, the results of a training run. These are the
 * folder of images that have a telephone and the folder of images that don't, the max, min and
 * average values for each group, and the image files found in each folder. The two-argument
 * constructor builds the widgets and then fills the combo box, recording each project's name-to-ID
 * mapping. Picking an entry fires the combo's listener, which looks up the project ID, reads
 * stored paths and results through DaoTraining, fills the text fields and lists the folders' image
 * files. Every step catches its own exceptions and logs them, so a failure leaves the form partly
 * filled rather than closing it.
 */
package com.weldera.form;

import com.weldera.dao.DaoCreateProject;
import com.weldera.dao.DaoTraining;
import com.weldera.dto.DtoCreateProject;
import com.weldera.dto.DtoTraining;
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

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

/**
 * A closable internal frame laid out with absolute coordinates; it must be added to a JDesktopPane
 * to be shown.
 */
public class FormReviewTrainning extends JInternalFrame {
	
	private static Logger log = PrdLog.getLogger(FormReviewTrainning.class);
	private JPanel panelCenter;
	private JLabel labelPathHaveTel;
	private JLabel labelPathNoTel;
	private JTextField textFieldPathHaveTel;
	private JList listNoTel;
	private JScrollPane scrollPaneNoTel;
	private JLabel labelAvgNoTel;
	private JTextField textFieldAvgNoTel;
	private JTextField textFieldAvgHaveTel;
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
	private JTextField textFieldPathNoTel;
	/**
	 * The list models are filled in place by the two file-loading methods, which clear them before
	 * every reload.
	 */
	private DefaultListModel listHaveTelModel;
	private DefaultListModel listNoTelModel;
	private JLabel labelProjectName;
	private JComboBox comboBoxProjectName;
	private String userName;
	private int userID;
	/**
	 * Holds the projects most recently returned by DaoCreateProject.getProjectsStatus(), including
	 * ones not offered in the combo box.
	 */
	private List<DtoCreateProject> listProject;
	/**
	 * Maps project name to project ID for every loaded project, even those filtered out of the
	 * combo box; a repeated name keeps the ID of the later project.
	 */
	private HashMap<String, Integer> projectNameCheck;

	/**
	* Displays this JInternalFrame inside a JFrame
	*/
	public static void main(String[] args) {
		// Stand-alone launcher that hosts the frame in a desktop pane, since an internal frame
		// cannot be a top-level window.
		JFrame frame = new JFrame();
		FormReviewTrainning inst = new FormReviewTrainning(1,"testuser");
		
		JDesktopPane jdp= new JDesktopPane();
		
		jdp.add(inst);
		// The desktop pane has no layout of its own, so it is given the frame's preferred size;
		// pack() then sizes the window to fit it.
		jdp.setPreferredSize(inst.getPreferredSize());
		frame.setContentPane(jdp);
		
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}
	
	/**
	 * Builds the widgets only: no projects are loaded, so the combo box stays empty and userID
	 * stays -1.
	 */
	public FormReviewTrainning() {
		
		try {
			
			// The look and feel is set before initGUI() so the widgets created there use it; if
			// the class cannot be loaded the stack trace is printed and the current look and feel
			// remains.
			UIManager.setLookAndFeel("com.jgoodies.looks.plastic.PlasticXPLookAndFeel");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.userName = "";
		this.userID = -1;
		this.listProject = new ArrayList<DtoCreateProject>();
		this.projectNameCheck = new HashMap<String, Integer>();
		initGUI();
	}
	
	/**
	 * initGUI() must run before loadProjectName(), because the latter writes into
	 * comboBoxProjectName, which only exists after the widgets are built.
	 */
	public FormReviewTrainning(int userID, String userName) {
		
		try {
			
			UIManager.setLookAndFeel("com.jgoodies.looks.plastic.PlasticXPLookAndFeel");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.userName = "";
		this.userID = -1;
		this.listProject = new ArrayList<DtoCreateProject>();
		this.projectNameCheck = new HashMap<String, Integer>();
		initGUI();
		this.userID = userID;
		this.userName = userName;
		loadProjectName();
	}
	
	/**
	 * Fills the combo box with the names of projects that have a non-blank design file path and at
	 * least one training record, after a leading blank entry. If the DAO returns an empty list,
	 * the combo box is left untouched. Any exception, such as a null project name, stops the loop
	 * and is logged, leaving the entries added so far.
	 */
	private void loadProjectName(){
		try{
			this.listProject = DaoCreateProject.getProjectsStatus();
			DtoCreateProject dtoCreateProject = new DtoCreateProject();
			if(this.listProject.size() > 0){
				this.comboBoxProjectName.removeAllItems();
				// The blank entry is added first and becomes the initial selection, so the
				// listener's call to setFolderPathTraining() sees a blank name and loads nothing.
				this.comboBoxProjectName.addItem("");
				for(int i = 0; i < this.listProject.size(); i++){
					dtoCreateProject = this.listProject.get(i);
					Object projectName = dtoCreateProject.getProjectName();
					int projectID = dtoCreateProject.getProjectID();
					Object pathDesign = dtoCreateProject.getPathFileDesign();
					// The name is mapped before the filters below, so projectNameCheck also holds
					// projects that never appear in the combo box.
					this.projectNameCheck.put(projectName.toString(), projectID);
					if(pathDesign != null && !"".equals(pathDesign.toString().trim())){
						// Only projects whose ID gives a positive result here are offered, so the
						// training lookups made on selection have data to find.
						if(DaoCreateProject.checkProjectIDInTrainingExisted(projectID) > 0){
							this.comboBoxProjectName.addItem(projectName);
						}
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			FormReviewTrainning.log.error("loadProjectName() : " + e);
		}
	}
	
	/**
	 * Builds every widget with null layouts and fixed pixel bounds inside a 699 by 509 frame.
	 * Changing a position means editing the matching setBounds call. Exceptions are printed, not
	 * logged.
	 */
	private void initGUI() {
		try {
			{
				this.setPreferredSize(new Dimension(699, 509));
				this.setBounds(0, 0, 699, 509);
				// An internal frame is hidden by default; it is made visible here so it appears as
				// soon as it is added to a desktop pane.
				this.setVisible(true);
				this.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
				this.setClosable(true);
				this.setTitle("Review training");
				{
					panelCenter = new JPanel();
					getContentPane().add(panelCenter, BorderLayout.CENTER);
					panelCenter.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
					panelCenter.setLayout(null);
					{
						labelPathHaveTel = new JLabel();
						panelCenter.add(labelPathHaveTel);
						labelPathHaveTel.setText("Folder have telefon : ");
						labelPathHaveTel.setBounds(28, 56, 140, 21);
						labelPathHaveTel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
						labelPathHaveTel.setHorizontalAlignment(SwingConstants.RIGHT);
					}
					{
						labelPathNoTel = new JLabel();
						panelCenter.add(labelPathNoTel);
						labelPathNoTel.setText("Folder don't have telefon : ");
						labelPathNoTel.setBounds(28, 91, 140, 21);
						labelPathNoTel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
						labelPathNoTel.setHorizontalAlignment(SwingConstants.RIGHT);
					}
					{
						textFieldPathHaveTel = new JTextField();
						panelCenter.add(textFieldPathHaveTel);
						textFieldPathHaveTel.setBounds(175, 56, 371, 21);
					}
					{
						textFieldPathNoTel = new JTextField();
						panelCenter.add(textFieldPathNoTel);
						textFieldPathNoTel.setBounds(175, 91, 371, 21);
					}
					{
						scrollPaneHaveTel = new JScrollPane();
						panelCenter.add(scrollPaneHaveTel);
						scrollPaneHaveTel.setBounds(28, 182, 294, 280);
						
						listHaveTelModel = new DefaultListModel();
						listHaveTel = new JList();
						scrollPaneHaveTel.setViewportView(listHaveTel);
						listHaveTel.setModel(listHaveTelModel);
						listHaveTel.setBounds(28, 161, 287, 154);
						listHaveTel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
					}
					{
						scrollPaneNoTel = new JScrollPane();
						panelCenter.add(scrollPaneNoTel);
						scrollPaneNoTel.setBounds(371, 182, 294, 280);
						{
							listNoTelModel = new DefaultListModel();
							listNoTel = new JList();
							scrollPaneNoTel.setViewportView(listNoTel);
							listNoTel.setModel(listNoTelModel);
							listNoTel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
						}
					}
					{
						labelProjectName = new JLabel();
						panelCenter.add(labelProjectName);
						labelProjectName.setText("Project name : ");
						labelProjectName.setBounds(28, 21, 140, 21);
						labelProjectName.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
						labelProjectName.setHorizontalAlignment(SwingConstants.RIGHT);
					}
					{
						// The combo box starts with an empty model; loadProjectName() fills it
						// later.
						ComboBoxModel comboBoxProjectNameModel = 
							new DefaultComboBoxModel(
									new String[] {  });
						comboBoxProjectName = new JComboBox();
						panelCenter.add(comboBoxProjectName);
						comboBoxProjectName.setModel(comboBoxProjectNameModel);
						comboBoxProjectName.setBounds(175, 21, 140, 21);
						// Every selection change, including those caused by filling the model,
						// routes through comboBoxProjectNameActionPerformed().
						comboBoxProjectName.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								comboBoxProjectNameActionPerformed(evt);
							}
						});
					}
					{
						panelIsTel = new JPanel();
						panelCenter.add(panelIsTel);
						panelIsTel.setBounds(28, 126, 294, 49);
						panelIsTel.setBorder(BorderFactory.createTitledBorder("Have tel"));
						panelIsTel.setLayout(null);
						{
							labelAvgHaveTel = new JLabel();
							panelIsTel.add(labelAvgHaveTel);
							labelAvgHaveTel.setText("Avg : ");
							labelAvgHaveTel.setBounds(14, 21, 35, 21);
							labelAvgHaveTel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
							labelAvgHaveTel.setHorizontalAlignment(SwingConstants.RIGHT);
						}
						{
							textFieldAvgHaveTel = new JTextField();
							panelIsTel.add(textFieldAvgHaveTel);
							textFieldAvgHaveTel.setBounds(49, 21, 49, 21);
							textFieldAvgHaveTel.setEditable(false);
						}
						{
							labelMaxIsTel = new JLabel();
							panelIsTel.add(labelMaxIsTel);
							labelMaxIsTel.setText("Max : ");
							labelMaxIsTel.setBounds(105, 21, 35, 21);
							labelMaxIsTel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
							labelMaxIsTel.setHorizontalAlignment(SwingConstants.RIGHT);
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
							labelMinIsTel.setHorizontalAlignment(SwingConstants.RIGHT);
							labelMinIsTel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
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
							labelAvgNoTel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
							labelAvgNoTel.setHorizontalAlignment(SwingConstants.RIGHT);
						}
						{
							labelMaxNoTel = new JLabel();
							panelNoTel.add(labelMaxNoTel);
							labelMaxNoTel.setText("Max : ");
							labelMaxNoTel.setBounds(105, 21, 35, 21);
							labelMaxNoTel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
							labelMaxNoTel.setHorizontalAlignment(SwingConstants.RIGHT);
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
							labelMinNoTel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
							labelMinNoTel.setHorizontalAlignment(SwingConstants.RIGHT);
						}
						{
							textFieldMinNoTel = new JTextField();
							panelNoTel.add(textFieldMinNoTel);
							textFieldMinNoTel.setBounds(231, 21, 49, 21);
							textFieldMinNoTel.setEditable(false);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Lists the image files in srcpath that end in .tif, .TIF, .jpg, .JPG, .gif or .GIF exactly;
	 * mixed-case endings such as .Tif are skipped. The list order is whatever File.list returns,
	 * which is not guaranteed to be sorted.
	 */
	private void loadFileImageHaveTel(String srcpath){
		try{
			File dir = new File(srcpath);
			FilenameFilter filter = new FilenameFilter(){
				public boolean accept(File dir, String name) {
					return name.endsWith(".tif")
					|| name.endsWith(".TIF")
					|| name.endsWith(".JPG")
					|| name.endsWith(".jpg")
					|| name.endsWith(".GIF")
					|| name.endsWith(".gif");
				}
			};
			
			List<String> listFile = new ArrayList<String>();
			String [] filename = dir.list(filter);
			// File.list returns null when the path is not a readable directory, so the null check
			// turns that case into an empty list. The model is still cleared, and the title then
			// shows 0 files.
			for(int i=0;filename != null && i < filename.length ;i++){
				listFile.add(filename[i]);
			}
			
			listHaveTelModel.clear();
			for(int k = 0; k < listFile.size(); k++){
				listHaveTelModel.addElement(listFile.get(k));
			}
			this.listHaveTel.setModel(listHaveTelModel);
			// The group's border title carries the file count, for example "Have tel : 3 file "
			// for three images.
			this.panelIsTel.setBorder(BorderFactory.createTitledBorder("Have tel : " + this.listHaveTelModel.size() + " file "));
		}catch(Exception ex){
			FormReviewTrainning.log.error("loadFileImageHaveTel(): "+ ex.toString());
		}
	}
	
	/**
	 * Same filtering and display as loadFileImageHaveTel(), but fills the list and panel for
	 * images without a telephone.
	 */
	private void loadFileImageNoHaveTel(String srcpath){
		try{
			File dir = new File(srcpath);
			FilenameFilter filter = new FilenameFilter(){
				public boolean accept(File dir, String name) {
					return name.endsWith(".tif")
					|| name.endsWith(".TIF")
					|| name.endsWith(".JPG")
					|| name.endsWith(".jpg")
					|| name.endsWith(".GIF")
					|| name.endsWith(".gif");
				}
			};
			
			List<String> listFile = new ArrayList<String>();
			String [] filename = dir.list(filter);
			for(int i=0;filename != null && i < filename.length ;i++){
				listFile.add(filename[i]);
			}
			
			listNoTelModel.clear();
			for(int k = 0; k < listFile.size(); k++){
				listNoTelModel.addElement(listFile.get(k));
			}
			this.listNoTel.setModel(listNoTelModel);
			this.panelNoTel.setBorder(BorderFactory.createTitledBorder("Don't have tel : " + this.listNoTelModel.size() + " file "));
		}catch(Exception ex){
			FormReviewTrainning.log.error("loadFileImageNoHaveTel(): "+ ex.toString());
		}
	}
	
	/**
	 * Selection handler; all loading happens in setFolderPathTraining().
	 */
	private void comboBoxProjectNameActionPerformed(ActionEvent evt) {
		setFolderPathTraining();
	}
	
	/**
	 * For a non-blank selection, finds the project ID, reads the stored file path for each image
	 * group and the six training results, then shows the folders, the values and the folder
	 * contents. Text fields are set before the file lists are loaded. If a result is null,
	 * toString() throws partway through the updates, so the earlier fields change while the later
	 * ones keep the values of the previous project.
	 */
	private void setFolderPathTraining(){
		try{
			Object projectName = this.comboBoxProjectName.getSelectedItem();
			if(projectName != null && !"".equals(projectName.toString().trim())){
				// The selected item is a name added from the same project list, so it is expected
				// to be a key here; a missing key makes get() return null, and intValue() then
				// throws an exception that the catch below logs.
				int projectID = this.projectNameCheck.get(projectName).intValue();
				DtoTraining dtoTrainingIsTel = new DtoTraining();
				DtoTraining dtoTrainingNoTel = new DtoTraining();
				dtoTrainingIsTel.setProjectID(projectID);
				dtoTrainingNoTel.setProjectID(projectID);
				dtoTrainingIsTel = DaoTraining.getFilePathIsTelInTraining(dtoTrainingIsTel);
				dtoTrainingNoTel = DaoTraining.getFilePathNoTelInTraining(dtoTrainingNoTel);
				// The result array is read positionally: indices 0 to 2 are max, min and average
				// for the telephone group, and 3 to 5 are the same for the other group.
				Object[] result = DaoTraining.resultTraing(projectID);
				Object maxIsTel = result[0];
				Object minIsTel = result[1];
				Object avgBlackPixelIsTel = result[2];
				Object maxNoTel = result[3];
				Object minNoTel = result[4];
				Object avgBlackPixelNoTel = result[5];
				
				// Keep only the folder part of the stored file path
				String pathFolderIsTel = "";
				Object folderPathIsTel = dtoTrainingIsTel.getFilePath();
				if(folderPathIsTel != null && !"".equals(folderPathIsTel.toString().trim())){
					// Only '/' is treated as a separator: "C:/train/tel/a.tif" splits into C:,
					// train, tel and a.tif, and every part but the last is rejoined to give
					// "C:/train/tel/". A path using backslashes yields one part and so an empty
					// folder. A name containing "@@" is also split there.
					String strIsTel = folderPathIsTel.toString().replace("/", "@@");
					String [] arrStrIsTel = strIsTel.split("@@");
					for(int i = 0; i < arrStrIsTel.length - 1; i++){
						pathFolderIsTel += arrStrIsTel[i] + "/";
					}
				}
				
				String pathFolderNoTel = "";
				Object folderPathNoTel = dtoTrainingNoTel.getFilePath();
				if(folderPathNoTel != null && !"".equals(folderPathNoTel.toString().trim())){
					String strNoTel = folderPathNoTel.toString().replace("/", "@@");
					String [] arrStrNoTel = strNoTel.split("@@");
					for(int i = 0; i < arrStrNoTel.length - 1; i++){
						pathFolderNoTel += arrStrNoTel[i] + "/";
					}
				}
				this.textFieldPathHaveTel.setText(pathFolderIsTel);
				this.textFieldPathNoTel.setText(pathFolderNoTel);
				this.textFieldMaxIsTel.setText(maxIsTel.toString());
				this.textFieldMinIsTel.setText(minIsTel.toString());
				this.textFieldAvgHaveTel.setText(avgBlackPixelIsTel.toString());
				this.textFieldMaxNoTel.setText(maxNoTel.toString());
				this.textFieldMinNoTel.setText(minNoTel.toString());
				this.textFieldAvgNoTel.setText(avgBlackPixelNoTel.toString());
				// The lists are loaded from the derived folders, so an empty folder string is
				// passed straight to new File().
				loadFileImageHaveTel(pathFolderIsTel);
				loadFileImageNoHaveTel(pathFolderNoTel);
			}
		}catch(Exception e){
			e.printStackTrace();
			FormReviewTrainning.log.error("setFolderPathTraining(): " + e.toString());
		}
	}

}
