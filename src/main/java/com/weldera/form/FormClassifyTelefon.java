/*
 * Swing internal frame where the user picks a project, a source folder, a destination folder and
 * optional ';'-separated extra strings, then starts a Copy2nd thread that sorts the images and
 * reports progress. The constructor builds the widgets first and then loads projects from
 * DaoCreateProject into two lookup maps (name to ID, ID to design path), which fill the combo box.
 * Pressing Run checks the inputs and reads training thresholds from DaoTraining and field
 * positions from DaoManage. It then computes an anchor point on the design image with
 * BlackCount.Anchor, starts Copy2nd with the progress bar and count fields, and stores the
 * classify date. The static threads flags decide whether Cancel closes at once or asks first.
 */
package com.weldera.form;

import com.weldera.CopyUtil.Copy2nd;
import com.weldera.CopyUtil.CopyUtil;
import com.weldera.OMRUtil.BlackCount;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;
import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class FormClassifyTelefon extends javax.swing.JInternalFrame
{
	private static Logger log =PrdLog.getLogger(FormClassifyTelefon.class);

	private JPanel panelCenter;
	private JLabel labelFolderPath;	
	public JTextField textFieldFolderPath;
    private JLabel labelNoTelefon;
    private JLabel labelProjectName;
	private JButton buttonCancel;
	public JComboBox comboBoxProjectName;	
	public JButton buttonOk;
	public JTextField textFieldNoTelefon;	
	public JTextField textFieldHaveTelefon;
	private JLabel labelHaveTelefon;
	private JProgressBar progressBar;
	public JButton buttonChoose;
	/**
	 * Passed by value into Copy2nd; this form never changes them, so they stay 0.
	 */
	int totalHaveTelefone,totalNoTelefone;

	
	public JButton ButtondesPath;
	private JLabel LabelTo;
	public JTextField TextFieldTo;

	public JTextField TextFielddesPath;
	private JLabel LabeldesPath;
	
	/**
	 * Anchor coordinates found on the design image by BlackCount.Anchor, set on each Run.
	 */
	int ax,ay;
	List<DtoManage> positions;
	int average;
	CopyUtil t1;Copy2nd t2nd;
	/**
	 * Static, so it is shared by every open form; index 0 makes Cancel stop t1. initGUI resets
	 * both entries to false whenever a form is built.
	 */
	public static boolean[] threads=new boolean[2];
	
	private int userID=-1;
	private String userName="";
	/**
	 * Project rows from the last loadProjectName call; proNameCheck maps a project name to its ID,
	 * and pathDesignCheck maps that ID to its design path, with "" when none is set.
	 */
	private List<DtoCreateProject> listProject=new ArrayList();
	private HashMap<String, Integer> proNameCheck=new HashMap();
	private HashMap<Integer, String> pathDesignCheck=new HashMap();
	/**
	 * Updated by chooseProjectName when a non-blank name is selected; a blank selection keeps the
	 * previous value.
	 */
	private int projectID=-1;
  	/**
  	 * Stand-alone launcher that shows the form inside a desktop pane with a fixed demo user.
  	 */
  	public static void main(String[] args)
  	{
  		JFrame frame = new JFrame();
  		FormClassifyTelefon inst = new FormClassifyTelefon(1,"demo_user");
  		JDesktopPane jdp = new JDesktopPane();
  		jdp.add(inst);
  		jdp.setPreferredSize(inst.getPreferredSize());
  		frame.setContentPane(jdp);
  		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
  		frame.pack();
  		frame.setVisible(true);
  	}
  	
  	/**
  	 * A look-and-feel failure is only printed, and the default look is kept. initGUI must run
  	 * before loadProjectName, because that method fills comboBoxProjectName.
  	 */
  	public FormClassifyTelefon(int userID,String userName) 
  	{
	try {
			javax.swing.UIManager.setLookAndFeel("com.jgoodies.looks.plastic.PlasticXPLookAndFeel");
		} catch(Exception e) {
			e.printStackTrace();
		}
		initGUI();
		this.userID=userID;
		this.userName=userName;
		loadProjectName();
  	}
  	
  	// Only projects with a design file and existing training data are offered in the combo box.
  	private void loadProjectName()
  	{
  		try{
  		listProject=DaoCreateProject.getProjectsStatus();
  		DtoCreateProject dtoCreateProject=new DtoCreateProject();
  		if(listProject.size()>0)
  		{
  			// The leading blank item means no project is chosen; every handler checks for a blank
  			// selection before it looks in the maps.
  			comboBoxProjectName.removeAllItems();
  			comboBoxProjectName.addItem("");
  			for(int i=0;i<listProject.size();i++)
  	  		{
  	  			dtoCreateProject=listProject.get(i);
  	  			Object projectName=dtoCreateProject.getProjectName();
  	  			int projectID=dtoCreateProject.getProjectID();
  	  			Object pathDesign=dtoCreateProject.getPathFileDesign();
  	  			// Turns a null or blank design path into "" so that the toString calls below never
  	  			// see null.
  	  			pathDesign=pathDesign==null||"".equals(pathDesign.toString().trim())==true?"":pathDesign;
  	  			// Both maps are filled for every project, including ones left out of the combo
  	  			// box.
  	  			proNameCheck.put(projectName.toString(), projectID);
  	  			pathDesignCheck.put(projectID, pathDesign.toString());
  	  			if(pathDesign==null||"".equals(pathDesign.toString().trim())==true)
  	  			{
  	  				
  	  			}else{
  	  				// A project is listed only if it has a design path and the training lookup
  	  				// returns a count above 0.
  	  				if(DaoCreateProject.checkProjectIDInTrainingExisted(projectID)>0)
  	  	  	  			comboBoxProjectName.addItem(projectName);
  	  			}
  	  		}
  		}
  		}catch(Exception e){
  			e.printStackTrace();
  			log.error("loadProjectName() : "+e);
  			}
  		}
  	
  	private void initGUI() 
  	{
  		try {
  			// Clears the shared running flags, including any set by another open form.
  			for(int k=0;k<2;k++)
        	threads[k]=false;
  			this.setPreferredSize(new Dimension(510, 353));
  			this.setBounds(25, 25, 510, 353);
  			this.setVisible(true);
  			this.setTitle("Classify telefon");
  			this.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
  			{
  				panelCenter = new JPanel();
  				getContentPane().add(panelCenter,BorderLayout.CENTER);
  				// Null layout: every widget below is placed by the absolute pixel bounds passed to
  				// setBounds.
  				panelCenter.setLayout(null);
  				panelCenter.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
  				{
  					labelFolderPath = new JLabel();
  					panelCenter.add(labelFolderPath);
  					labelFolderPath.setText("Folder path : ");
  					labelFolderPath.setBounds(21, 63, 98, 21);
  					labelFolderPath.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
  					labelFolderPath.setHorizontalAlignment(SwingConstants.RIGHT);
  				}
  				{
  					textFieldFolderPath = new JTextField();
  					panelCenter.add(textFieldFolderPath);
  					textFieldFolderPath.setBounds(126, 63, 322, 21);
  					// Disabled so that the source folder can only be set through the chooser
  					// button.
  					textFieldFolderPath.setEnabled(false);
  				}
  				{
  					buttonChoose = new JButton();
  					panelCenter.add(buttonChoose);
  					buttonChoose.setText("...");
  					buttonChoose.setBounds(455, 63, 28, 21);
  					buttonChoose.addActionListener(new ActionListener() {
  						public void actionPerformed(ActionEvent evt) {
                              buttonChooseActionPerformed(evt);
                          }
                      });
  				}
  				{
  					progressBar = new JProgressBar();
  					panelCenter.add(progressBar);
  					progressBar.setBounds(21, 175, 462, 10);
  				}
  				{
  					labelHaveTelefon = new JLabel();
  					panelCenter.add(labelHaveTelefon);
  					labelHaveTelefon.setText("Total file have telefon : ");
  					labelHaveTelefon.setBounds(21, 203, 154, 21);
  					labelHaveTelefon.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
  					labelHaveTelefon.setHorizontalAlignment(SwingConstants.RIGHT);
  				}
  				{
  					labelNoTelefon = new JLabel();
  					panelCenter.add(labelNoTelefon);
  					labelNoTelefon.setText("Total file don't have telefon : ");
  					labelNoTelefon.setBounds(21, 238, 154, 21);
  					labelNoTelefon.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
  					labelNoTelefon.setHorizontalAlignment(SwingConstants.RIGHT);
  				}
  				{
  					textFieldHaveTelefon = new JTextField();
  					panelCenter.add(textFieldHaveTelefon);
  					textFieldHaveTelefon.setBounds(182, 203, 98, 21);
  					textFieldHaveTelefon.setEnabled(false);
  				}
  				{
  					textFieldNoTelefon = new JTextField();
  					panelCenter.add(textFieldNoTelefon);
  					textFieldNoTelefon.setBounds(182, 238, 98, 21);
  					textFieldNoTelefon.setEnabled(false);
  				}
  				{
  					buttonOk = new JButton();
  					panelCenter.add(buttonOk);
  					buttonOk.setText("Run");
  					buttonOk.setBounds(168, 287, 70, 21);
  					buttonOk.addActionListener(new ActionListener() {
  						public void actionPerformed(ActionEvent evt) {
  							buttonOkActionPerformed(evt);
  						}
  					});
  				}
  				{
  					labelProjectName = new JLabel();
  					panelCenter.add(labelProjectName);
  					labelProjectName.setText("Project name : ");
  					labelProjectName.setBounds(21, 28, 98, 21);
  					labelProjectName.setHorizontalAlignment(SwingConstants.RIGHT);
  					labelProjectName.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
  				}
  				{
  					ComboBoxModel comboBoxProjectNameModel = new DefaultComboBoxModel(new String[] {});
  					comboBoxProjectName = new JComboBox();
  					panelCenter.add(comboBoxProjectName);
  					comboBoxProjectName.setModel(comboBoxProjectNameModel);
  					comboBoxProjectName.setBounds(126, 28, 168, 21);
  					comboBoxProjectName.addActionListener(new ActionListener() 
  					{
  						public void actionPerformed(ActionEvent evt) 
  						{
  							comboBoxProjectNameActionPerformed(evt);
  						}
  					});
  				}
  				{
  					buttonCancel = new JButton();
  					panelCenter.add(buttonCancel);
  					buttonCancel.setText("Cancel");
  					buttonCancel.setBounds(259, 287, 70, 21);
  					buttonCancel.addActionListener(new ActionListener() 
  					{
  						public void actionPerformed(ActionEvent evt) {

  							buttonCancelActionPerformed(evt);
  							}
  						});
  					}
  				{
					LabeldesPath = new JLabel();
					panelCenter.add(LabeldesPath);
					LabeldesPath.setText("Destination Path : ");
					LabeldesPath.setBounds(21, 98, 98, 21);
					LabeldesPath.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
					LabeldesPath.setHorizontalAlignment(SwingConstants.RIGHT);
				}
  				{
					// Unlike the source field, this one can be typed into as well as filled by the
					// chooser.
					TextFielddesPath = new JTextField();
					panelCenter.add(TextFielddesPath);
					TextFielddesPath.setBounds(126, 98, 322, 21);
				}
  				{
					ButtondesPath = new JButton();
					panelCenter.add(ButtondesPath);
					ButtondesPath.setText("...");
					ButtondesPath.setBounds(455, 98, 28, 21);
					ButtondesPath.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							ButtondesPathActionPerformed(evt);
						}
					});
				}
  				{
					// Optional extra strings separated by ';', checked by checkValid and passed to
					// Copy2nd.
					TextFieldTo = new JTextField();
					panelCenter.add(TextFieldTo);
					TextFieldTo.setBounds(126, 133, 63, 21);					
				}
  				{
					LabelTo = new JLabel();
					panelCenter.add(LabelTo);
					LabelTo.setText("To : ");
					LabelTo.setBounds(77, 133, 42, 21);
					LabelTo.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
					LabelTo.setHorizontalAlignment(SwingConstants.RIGHT);
				}
  				}
  			}
  		        catch(Exception e)
  		{
  			e.printStackTrace();					
  		}
  	}
	  
	private void buttonChooseActionPerformed(ActionEvent evt) {
		chooseFolderPath();
	}
   	private void chooseFolderPath()
   	{	
   		try{
   		 // The folder chooser opens only after a project is selected.
   		 Object projectName=comboBoxProjectName.getSelectedItem();
 		 if(projectName==null||"".equals(projectName.toString().trim())==true)
 		 {
 			JOptionPane.showMessageDialog(this, "Please choose project name !", "Infomation", JOptionPane.INFORMATION_MESSAGE);
			return;  			 
 		 }  		 
   		Object previousFoder=textFieldFolderPath.getText();  		
   		JFileChooser fch;
        // Opens the chooser at the folder chosen last time, if there is one.
        if(!"".equals(previousFoder.toString().trim()))
            fch=new JFileChooser(previousFoder.toString());
        else
            fch = new JFileChooser();
        fch.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int returnVal = fch.showOpenDialog(this);
        // Closing or cancelling the dialog leaves the field unchanged.
        if(returnVal != JFileChooser.APPROVE_OPTION)
            return;
        File f = fch.getSelectedFile();
        String FileNameTemp=f.getAbsolutePath();
        textFieldFolderPath.setText(FileNameTemp);
        previousFoder=FileNameTemp;
        }catch(Exception e)
        {e.printStackTrace();log.error("chooseFolderPath() : "+e);}
   	}
   	
   
  	/**
  	 * Same flow as chooseFolderPath, but it fills the destination field.
  	 */
  	private void choosePathCopy()
   	{	
   		try{
   		 Object projectName=comboBoxProjectName.getSelectedItem();
 		 if(projectName==null||"".equals(projectName.toString().trim())==true)
 		 {
 			JOptionPane.showMessageDialog(this, "Please choose project name !", "Infomation", JOptionPane.INFORMATION_MESSAGE);
			return;  			 
 		 }  		 
   		Object previousFoder=TextFielddesPath.getText();  		
   		JFileChooser fch;
        if(!"".equals(previousFoder.toString().trim()))
            fch=new JFileChooser(previousFoder.toString());
        else
            fch = new JFileChooser();
        fch.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int returnVal = fch.showOpenDialog(this);
        if(returnVal != JFileChooser.APPROVE_OPTION)
            return;
        File f = fch.getSelectedFile();
        String FileNameTemp=f.getAbsolutePath();
        TextFielddesPath.setText(FileNameTemp);
        previousFoder=FileNameTemp;
        }catch(Exception e)
        {e.printStackTrace();log.error("chooseFolderPath() : "+e);}
   	}

	private void buttonCancelActionPerformed(ActionEvent evt) {
		// With no running flag set, the form closes at once; otherwise the user must confirm, and
		// on yes t1 is stopped only when threads[0] is set.
		if(threads[0]==false&&threads[1]==false)
			   this.dispose();
			else
			{
			   int confirmResult= JOptionPane.showConfirmDialog(this, "Some tasks are running \n.Do you want to Exit ?","Information",JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE);
			   if(confirmResult==JOptionPane.YES_OPTION)
			   {
			   if(threads[0])	
				   t1.stop();
			   
			   this.dispose();
				}
			}
		}

	  private void buttonOkActionPerformed(ActionEvent evt) {
		  classifyTelefon();
	}
  

	
	// Counts the image files in the folder that contains srcpath; -1 if that folder cannot be listed.
	private int checkImageFolder(String srcpath)
		{
		int result=-1;
		String pathFolder="";
		// Both separator kinds become "@@", so one split covers Windows and Unix paths; the loop
		// then drops the last segment, which is the file name. Example: "C:\\forms\\a.tif" splits
		// to ["C:","forms","a.tif"] and gives "C:/forms/".
		srcpath=srcpath.replace("\\","@@").replace("/","@@");	
		String [] arrStr=srcpath.split("@@");
		for(int i=0;i<arrStr.length-1;i++)	
		{
			pathFolder+=arrStr[i]+"/";
		}
		try {
			File dir=new File(pathFolder);
			FilenameFilter filter = new FilenameFilter() {
	         public boolean accept(File dir, String name) {
	          	// The suffix test is case-sensitive, so only all-lower or all-upper extensions
	          	// count; "x.Tif" and "x.jpeg" are skipped.
	          	return name.endsWith(".tif")||name.endsWith(".TIF")||name.endsWith(".JPG")||name.endsWith(".jpg")||name.endsWith(".GIF")||name.endsWith(".gif");
	            }
	           };
	           List<String> listFile=new ArrayList<String>();
				if(filter!=null&&!"".equals(filter))
				{
					// File.list returns null when the folder is missing or cannot be read, which
					// keeps the result at -1. An existing folder with no matching images returns
					// 0, and classifyTelefon accepts that.
					String[] filename=dir.list(filter);
					if(filename!=null&&!"".equals(filename))
					{
						for(int i=0;i<filename.length;i++)
						{
							listFile.add(filename[i]);
						}
						result=listFile.size();
					}
				}
			} 	
			catch (Exception e) {
				e.printStackTrace();
				log.error("checkImageFolder() : "+e);
			}
		return result;
	}
	
   	// All ';'-separated entries must be non-empty and of the same length.
   	boolean checkValid(String[] extra)
		{
			// Every entry is compared with the first. Example: "ab;cd" is valid; "ab;c" fails at
			// i=1. "ab;" is valid, because String.split drops trailing empty strings, but ";ab"
			// fails at i=0.
			boolean isValid=true;
			for(int i=0;i<extra.length;i++)
			{
				System.out.println(extra[i]+"--");
				if(extra[0].length()!=extra[i].length()||extra[i].length()==0)
				{
					isValid=false;
					break;
				}
			}
			return isValid;
		}
 		/**
 		 * Checks run in order: project chosen, design path set, design folder can be listed, extra
 		 * strings valid. The first failure shows a message and returns before any thread starts.
 		 */
 		private void classifyTelefon()
  		{
  			try{
  			Object projectName=comboBoxProjectName.getSelectedItem();
  			if(projectName==null||"".equals(projectName.toString().trim())==true)
  			{
  				JOptionPane.showMessageDialog(this, "Please choose project name !", "Info", JOptionPane.INFORMATION_MESSAGE);
  				return;
  			}
  			// Unboxes the ID; the selected name came from the combo box, which loadProjectName
  			// filled only with names that are also keys of proNameCheck.
  			int projectIDCheck=proNameCheck.get(projectName);
  			Object pathDesign=pathDesignCheck.get(projectIDCheck);
  			if(pathDesign==null||"".equals(pathDesign.toString().trim())==true)
  			{
  				JOptionPane.showMessageDialog(this, "Please design project name !", "Info", JOptionPane.INFORMATION_MESSAGE);
  				return;
  			}
  			int checkFolder=checkImageFolder(pathDesign.toString());
  			if(checkFolder<0)
  			{
  				JOptionPane.showMessageDialog(this, "path folder design not exist !", "Info", JOptionPane.INFORMATION_MESSAGE);
  				return;
  			}
  			if(TextFieldTo.getText().length()>0)
			{
				if(!checkValid(TextFieldTo.getText().split(";")))
					{
					JOptionPane.showMessageDialog(this, "Invalid Extra characters !", "Info", JOptionPane.INFORMATION_MESSAGE);
					return;
					}
			}
  			// The design image path is read again from the database here; the cached map value is
  			// used only for the checks above.
  			String  path= DaoCreateProject.getProject(proNameCheck.get(projectName.toString())).getPathFileDesign();
  			// Expected order of the returned values: with-telefon max, min and average, then
  			// without-telefon max, min and average. Of these, only telMin is passed to Copy2nd.
  			Object[] values=DaoTraining.resultTraing(projectIDCheck);
  			int telMax=Integer.valueOf(values[0].toString());
  			int telMin=Integer.valueOf(values[1].toString());
  			int telAverage=Integer.valueOf(values[2].toString());
  			int notelMax=Integer.valueOf(values[3].toString());
  			int notelMin=Integer.valueOf(values[4].toString());
  			int notelAverage=Integer.valueOf(values[5].toString());
  			if(telAverage<notelMax)
  				telAverage=notelMax;
  			System.out.println("Gia tri nho nhat :"+telMin);
	
  			positions=DaoManage.getPositionForProID(proNameCheck.get(projectName.toString()));
  			// Loads the design image through JAI's "fileload" operation; the anchor found on it is
  			// handed to Copy2nd, presumably to align each source image.
  			PlanarImage i = JAI.create("fileload", path);
  		    // Returns a two-element array: index 0 is ax and index 1 is ay.
  		    int[] ax_ay= BlackCount.Anchor(i.getAsBufferedImage(),positions);
  			ax=ax_ay[0];
  	    	ay=ax_ay[1];
  	    	System.out.println("from Classify Form :"+ax+"--"+ay);
  	    	// A non-blank extras field is split on ';' and passed on; otherwise Copy2nd receives
  	    	// null.
  	    	if(TextFieldTo.getText()!=null&&!TextFieldTo.getText().trim().equals(""))
  			{
  				// Copy2nd receives the progress bar and both count fields so that it can update
  				// them while it runs; both folder paths are switched to forward slashes first.
  				t2nd=new Copy2nd( this,proNameCheck.get(projectName.toString()),progressBar,textFieldHaveTelefon,textFieldNoTelefon,totalHaveTelefone,totalNoTelefone,textFieldFolderPath.getText().replace("\\", "/"),TextFielddesPath.getText().replace("\\", "/"),ax,ay,positions,telMin,TextFieldTo.getText().split(";"));
   				t2nd.start();   			
  			}else{  				
  				t2nd=new Copy2nd( this,proNameCheck.get(projectName.toString()),progressBar,textFieldHaveTelefon,textFieldNoTelefon,totalHaveTelefone,totalNoTelefone,textFieldFolderPath.getText().replace("\\", "/"),TextFielddesPath.getText().replace("\\", "/"),ax,ay,positions,telMin,null);
   				t2nd.start();  				
  			}
  			// start() returns at once, so the classify date is stored when the thread is launched,
  			// not when it finishes.
  			Date dateClassify=new Date();
  			DtoCreateProject dtoProject=new DtoCreateProject();
  			dtoProject.setProjectID(projectIDCheck);
  			dtoProject.setDateClassify(dateClassify);
  			DaoCreateProject.updateStatusProject(dtoProject);
  			}catch(Exception e){e.printStackTrace();log.error("classifyTelefon() : "+e);}
  		}
 	
  	/**
  	 * Index 0 is the blank item that loadProjectName adds, so this clears the project choice
  	 * together with the folder path and both counts.
  	 */
  	private void resetFields() 
  	{
  		comboBoxProjectName.setSelectedIndex(0);
  		textFieldFolderPath.setText("");
  		textFieldHaveTelefon.setText("");
  		textFieldNoTelefon.setText("");
  	}
	
	private void comboBoxProjectNameActionPerformed(ActionEvent evt) {		
			chooseProjectName();
	}
  	
	/**
	 * Stores the ID of the selected project name. A blank selection, or the removeAllItems and
	 * addItem calls during loading, leaves projectID unchanged.
	 */
	private void chooseProjectName()
	{
		try{
			Object projectName=comboBoxProjectName.getSelectedItem();
			if(projectName!=null&&!"".equals(projectName.toString().trim()))
			projectID=proNameCheck.get(projectName);
		}
		catch(Exception e){e.printStackTrace();log.error("chooseProjectName() : "+e);}
	}
	
	 
	
	private void ButtondesPathActionPerformed(ActionEvent evt) {
		choosePathCopy();		
	}
}
