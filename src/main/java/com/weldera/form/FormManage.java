/*
 * Lets a user list, create, rename and delete the positions of a project inside an internal
 * window. Choosing a project in the first combo loads its positions from DaoManage into the second
 * combo, each list headed by a blank entry. A blank position selects create mode and a named one
 * selects edit mode. proNameCheck and positionNameCheck turn the names shown in the combos into
 * the IDs that DaoManage takes, and each successful create, update or delete reloads the combos
 * from the database. Both maps are only ever added to, so entries for names that are gone remain.
 */
package com.weldera.form;

import com.cloudgarden.layout.AnchorConstraint;
import com.cloudgarden.layout.AnchorLayout;
import com.weldera.dao.DaoCreateProject;
import com.weldera.dao.DaoManage;
import com.weldera.dto.DtoCreateProject;
import com.weldera.dto.DtoManage;
import com.weldera.util.PrdLog;
import com.weldera.util.SelectionPanel;
import com.enterprisedt.util.debug.Logger;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

public class FormManage extends javax.swing.JInternalFrame {

    private static Logger log = PrdLog.getLogger(FormManage.class);
    private JPanel panelCenter;
    private JLabel labelProjectName;
    private JLabel labelPositionName;
    private JLabel labelNewPositionName;
    private JComboBox comboBoxPositionName;
    private JTextField textFieldNewPositionName;
    private JButton buttonDelete;
    private JButton buttonUpdate;
    private JButton buttonCreate;
    private JComboBox comboBoxProName;
    private int userID ;
    private String userName ;

    private List<DtoCreateProject> listProject ;
    /**
     * Maps each project name to its project ID and is filled by loadProjectName(). Since names are
     * the keys, two projects with the same name share the ID of whichever was loaded last.
     */
    private HashMap<String, Integer> proNameCheck ;
    /**
     * Maps each position name to its position ID and is filled by loadPositionNameForPro().
     * Because it is never cleared, a name used in several projects maps to the ID loaded most
     * recently, which is normally the position in the project currently chosen.
     */
    private HashMap<String, Integer> positionNameCheck ;
    private List<DtoManage> listPosition ;
    private int projectID ;
    private int positionID ;

    /**
     * Runs the form on its own: it hosts the internal frame in a JDesktopPane inside a plain
     * JFrame, using the sample user ID 1 and the name "demo".
     */
    public static void main(String[] args) {
        javax.swing.JFrame frame = new javax.swing.JFrame();
        FormManage inst = new FormManage(1,"demo");
        JDesktopPane jdp = new JDesktopPane();
        jdp.add(inst);
        jdp.setPreferredSize(inst.getPreferredSize());
        frame.setContentPane(jdp);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Fields get neutral defaults before initGUI(), and the real user ID and name are assigned
     * only afterwards. The project combo is filled last, once its widgets exist.
     */
    public FormManage(int userID,String userName) {
        try {
            // Set look and feel.
            UIManager.setLookAndFeel("com.jgoodies.looks.plastic.PlasticXPLookAndFeel");
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.userID = -1 ;
        this.userName = "" ;
        this.listProject = new ArrayList<DtoCreateProject>() ;
        this.proNameCheck = new HashMap<String, Integer>() ;
        this.positionNameCheck = new HashMap<String, Integer>() ;
        this.listPosition = new ArrayList<DtoManage>() ;
        this.projectID = -1 ;
        this.positionID = -1 ;
        initGUI();
        this.userID = userID ;
        this.userName = userName ;
        loadProjectName();
    }

    /**
     * Rebuilds the project combo as a blank first entry followed by each name from
     * DaoCreateProject.getProjectsStatus(), and records each name's ID in proNameCheck. When the
     * DAO returns an empty list, the combo is left as it was. Removing and adding items can change
     * the combo's selection, which Swing reports to its action listener, so this can also run
     * loadPositionNameForPro().
     */
    private void loadProjectName() {
        try {
            listProject = DaoCreateProject.getProjectsStatus() ;
            DtoCreateProject dtoCreateProject = new DtoCreateProject() ;
            if(listProject.size()>0){
                comboBoxProName.removeAllItems();
                // The blank first entry lets the user return to no project, which
                // loadPositionNameForPro() treats as a request to clear the positions.
                comboBoxProName.addItem("");
                for(int i = 0 ; i < listProject.size() ; i++){
                    dtoCreateProject = listProject.get(i) ;
                    Object projectName = dtoCreateProject.getProjectName() ;
                    int projectID = dtoCreateProject.getProjectID() ;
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
     * Builds the widgets inside an AnchorLayout panel and makes the frame visible and closable; an
     * exception is printed and leaves a partly built form.
     */
    private void initGUI() {
        try {
            this.setPreferredSize(new Dimension(357, 235));
            this.setBounds(0, 0, 357, 235);
            // The frame is shown as soon as it is built, so a caller only has to add it to a
            // desktop pane.
            this.setVisible(true);
            this.setClosable(true);
            this.setTitle("Manage Position ");
            this.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
            {
                panelCenter = new JPanel();
                AnchorLayout panelCenterLayout = new AnchorLayout();
                getContentPane().add(panelCenter, BorderLayout.CENTER);
                panelCenter.setLayout(panelCenterLayout);
                panelCenter.setPreferredSize(new java.awt.Dimension(357, 189));
                panelCenter.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
                {
                    ComboBoxModel comboBoxPositionNameModel =
                        new DefaultComboBoxModel();
                    comboBoxPositionName = new JComboBox();
                    panelCenter.add(comboBoxPositionName, new AnchorConstraint(337, 933, 437, 378, 1, 1, 1, 1));
                    comboBoxPositionName.setModel(comboBoxPositionNameModel);
                    comboBoxPositionName.setPreferredSize(new java.awt.Dimension(196, 21));
                    comboBoxPositionName.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent evt) {
                            comboBoxPositionNameActionPerformed(evt);
                        }
                    });
                }
                {
                    labelProjectName = new JLabel();
                    panelCenter.add(labelProjectName, new AnchorConstraint(136, 358, 236, 41, 1, 1, 1, 1));
                    labelProjectName.setText("Project name : ");
                    labelProjectName.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
                    labelProjectName.setHorizontalAlignment(SwingConstants.RIGHT);
                    labelProjectName.setPreferredSize(new java.awt.Dimension(112, 21));
                }
                {
                    labelPositionName = new JLabel();
                    panelCenter.add(labelPositionName, new AnchorConstraint(337, 358, 437, 41, 1, 1, 1, 1));
                    labelPositionName.setText("Position name : ");
                    labelPositionName.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
                    labelPositionName.setHorizontalAlignment(SwingConstants.RIGHT);
                    labelPositionName.setPreferredSize(new java.awt.Dimension(112, 21));
                }
                {
                    ComboBoxModel comboBoxProNameModel =
                        new DefaultComboBoxModel();
                    comboBoxProName = new JComboBox();
                    panelCenter.add(comboBoxProName, new AnchorConstraint(136, 933, 236, 378, 1, 1, 1, 1));
                    comboBoxProName.setModel(comboBoxProNameModel);
                    comboBoxProName.setPreferredSize(new java.awt.Dimension(196, 21));
                    comboBoxProName.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent evt) {
                            comboBoxProNameActionPerformed(evt);
                        }
                    });
                }
                {
                    buttonCreate = new JButton();
                    panelCenter.add(buttonCreate, new AnchorConstraint(772, 338, 873, 140, 1, 1, 1, 1));
                    buttonCreate.setText("Create");
                    buttonCreate.setPreferredSize(new java.awt.Dimension(70, 21));
                    buttonCreate.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent evt) {
                            buttonCreateActionPerformed(evt);
                        }
                    });
                }
                {
                    buttonUpdate = new JButton();
                    panelCenter.add(buttonUpdate, new AnchorConstraint(772, 576, 873, 378, 1, 1, 1, 1));
                    buttonUpdate.setText("Update");
                    buttonUpdate.setPreferredSize(new java.awt.Dimension(70, 21));
                    buttonUpdate.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent evt) {
                            buttonUpdateActionPerformed(evt);
                        }
                    });
                }
                {
                    buttonDelete = new JButton();
                    panelCenter.add(buttonDelete, new AnchorConstraint(772, 814, 873, 616, 1, 1, 1, 1));
                    buttonDelete.setText("Delete");
                    buttonDelete.setPreferredSize(new java.awt.Dimension(70, 21));
                    buttonDelete.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent evt) {
                            buttonDeleteActionPerformed(evt);
                        }
                    });
                }
                {
                    labelNewPositionName = new JLabel();
                    panelCenter.add(labelNewPositionName, new AnchorConstraint(538, 358, 638, 41, 1, 1, 1, 1));
                    labelNewPositionName.setText("New position Name : ");
                    labelNewPositionName.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
                    labelNewPositionName.setHorizontalAlignment(SwingConstants.RIGHT);
                    labelNewPositionName.setPreferredSize(new java.awt.Dimension(112, 21));
                }
                {
                    textFieldNewPositionName = new JTextField();
                    panelCenter.add(textFieldNewPositionName, new AnchorConstraint(538, 933, 638, 378, 1, 1, 1, 1));
                    textFieldNewPositionName.setPreferredSize(new java.awt.Dimension(196, 21));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on each action from the project combo and reloads the positions for its current
     * selection.
     */
    private void comboBoxProNameActionPerformed(ActionEvent evt) {
          loadPositionNameForPro() ;
    }

    /**
     * Clears the position combo when no project is chosen. Otherwise it looks up the project's ID,
     * fetches that project's positions from DaoManage, and refills the combo with a blank entry
     * followed by each position name, recording each name's ID. For example, a project stored
     * under ID 7 leads to getPositionForProID(7). A project name missing from proNameCheck makes
     * the int unboxing throw, which is caught and logged.
     */
    private void loadPositionNameForPro() {
       try {
           Object projectName = comboBoxProName.getSelectedItem() ;
           if(projectName== null ||"".equals(projectName.toString().trim())){
               comboBoxPositionName.removeAllItems();
               return ;
           }
           if(projectName!=null && !"".equals(projectName.toString().trim())){
               int projectID =  proNameCheck.get(projectName) ;
               listPosition = DaoManage.getPositionForProID(projectID) ;
               comboBoxPositionName.removeAllItems();
               // choosePositionName() treats this blank first entry as create mode.
               comboBoxPositionName.addItem("");
               DtoManage dtoManage = new DtoManage() ;
               if(listPosition.size()>0){
                   for(int i = 0 ;i<listPosition.size() ; i++ ){
                       dtoManage = listPosition.get(i) ;
                       Object positionName = dtoManage.getPositionName() ;
                       int positionID = dtoManage.getPositionID() ;
                       positionNameCheck.put(positionName.toString(), positionID) ;
                       comboBoxPositionName.addItem(positionName) ;
                   }
               }
           }
       }catch (Exception e) {
           e.printStackTrace();
           log.error("loadPositionNameForPro() : " + e);
       }
    }

    /**
     * Switches the buttons between two modes. With no position chosen, only Create is enabled and
     * the name field is cleared and focused for a new name. With a position chosen, Update and
     * Delete are enabled and its name is copied into the field for editing.
     */
    private void choosePositionName() {
        try{
            Object positionName = comboBoxPositionName.getSelectedItem() ;
            if(positionName==null || "".equals(positionName.toString().trim())){
                buttonCreate.setEnabled(true);
                buttonDelete.setEnabled(false);
                buttonUpdate.setEnabled(false);
                textFieldNewPositionName.setText("");
                textFieldNewPositionName.requestFocus();
            }else {
                buttonCreate.setEnabled(false);
                buttonDelete.setEnabled(true);
                buttonUpdate.setEnabled(true);
                textFieldNewPositionName.setText(positionName.toString());
            }
        }catch (Exception e) {
            e.printStackTrace();
            log.error("chooseProjectName() : " + e);
        }
    }

    private void buttonCreateActionPerformed(ActionEvent evt) {
         createManage() ;
    }

    /**
     * Requires a chosen project and a non-blank name, then asks DaoManage whether the name is free
     * in that project before creating it. checkPositionNameExisted gets the name lower-cased and
     * trimmed, so " Welder " is checked as "welder", and a false result means the name is taken.
     * The DTO keeps the name exactly as typed.
     */
    private void createManage() {
          try {
              Object projectName = comboBoxProName.getSelectedItem() ;
              Object newPositionName = textFieldNewPositionName.getText() ;
              if(projectName== null || "".equals(projectName.toString().trim())){
                  JOptionPane.showMessageDialog(this, "Please choose project name !", "Info",JOptionPane.INFORMATION_MESSAGE);
                  comboBoxProName.requestFocus();
                  return ;
              }
              if(newPositionName== null || "".equals(newPositionName.toString().trim())){
                  JOptionPane.showMessageDialog(this, "Please input position name !", "Info",JOptionPane.INFORMATION_MESSAGE);
                  textFieldNewPositionName.requestFocus();
                  return ;
              }
              int projectID = proNameCheck.get(projectName) ;
              DtoManage dtoManage = new DtoManage() ;
              dtoManage.setPositionName(newPositionName.toString());
              dtoManage.setProjectID(projectID);
              if(!DaoManage.checkPositionNameExisted(newPositionName.toString().toLowerCase().trim(),projectID)){
                  JOptionPane.showMessageDialog(this, "Position name existed!", "Infomation",JOptionPane.INFORMATION_MESSAGE);
                  return ;
              }
              DaoManage.createPosition(dtoManage);
              JOptionPane.showMessageDialog(this, "New Position create successful !", "Infomation",JOptionPane.INFORMATION_MESSAGE);
              textFieldNewPositionName.setText("");
              // Rebuilding the project combo can reset its selection to the blank entry, which
              // then clears the position combo through loadPositionNameForPro().
              loadProjectName() ;
          }catch (Exception e) {
              e.printStackTrace();
              log.error("createManage() : " + e);
          }
    }

    /**
     * Runs on each action from the position combo and re-evaluates which buttons are enabled.
     */
    private void comboBoxPositionNameActionPerformed(ActionEvent evt) {
        choosePositionName() ;
    }

    private void buttonUpdateActionPerformed(ActionEvent evt) {
        updatePositionName() ;
    }

    /**
     * Renames the chosen position to the text in the field, after checking that a project, a
     * position and a new name are all given. The position and project IDs come from the two name
     * maps. Both branches save the same DTO, then reload the position list and after it the
     * project list.
     */
    private void updatePositionName() {
      try {
          Object proName = comboBoxProName.getSelectedItem() ;
          Object positionName = comboBoxPositionName.getSelectedItem() ;
          Object newPositionName = textFieldNewPositionName.getText() ;
          if(proName==null || "".equals(proName.toString().trim())){
              JOptionPane.showMessageDialog(this, "Please choose project name !", "Info",JOptionPane.INFORMATION_MESSAGE);
              return ;
          }
          if(positionName==null || "".equals(positionName.toString().trim())){
              JOptionPane.showMessageDialog(this, "Please choose position name !", "Info",JOptionPane.INFORMATION_MESSAGE);
              return ;
          }
          if(newPositionName==null || "".equals(newPositionName.toString().trim())){
              JOptionPane.showMessageDialog(this, "Please input new position name !", "Info",JOptionPane.INFORMATION_MESSAGE);
              return ;
          }
          int positionID = positionNameCheck.get(positionName.toString()) ;
          int projectID = proNameCheck.get(proName.toString()) ;
          DtoManage dtoManage = new DtoManage() ;
          dtoManage.setPositionName(newPositionName.toString());
          dtoManage.setProjectID(projectID);
          // A change only in letter case or surrounding spaces, for example "welder" to "Welder ",
          // skips the duplicate check, because the only match would be the position being renamed.
          if(newPositionName.toString().trim().equalsIgnoreCase(positionName.toString().trim())){
              DaoManage.updatePosition(dtoManage,positionID) ;
              JOptionPane.showMessageDialog(this, "Update Position create successful !", "Infomation",JOptionPane.INFORMATION_MESSAGE);
              loadPositionNameForPro() ;
              loadProjectName();
          }else {
              // A real rename must use a name that is free in the project, checked lower-cased and
              // trimmed as in createManage().
              if(!DaoManage.checkPositionNameExisted(newPositionName.toString().toLowerCase().trim(),projectID)){
                  JOptionPane.showMessageDialog(this, "Position name existed!", "Infomation",JOptionPane.INFORMATION_MESSAGE);
                  return ;
              }
              DaoManage.updatePosition(dtoManage,positionID) ;
              JOptionPane.showMessageDialog(this, "Update Position create successful !", "Infomation",JOptionPane.INFORMATION_MESSAGE);
              loadPositionNameForPro() ;
              loadProjectName();
          }

      }catch (Exception e) {
          e.printStackTrace();
          log.error("updatePositionName() : " + e);
      }
    }

    private void buttonDeleteActionPerformed(ActionEvent evt) {
        deletePosition() ;
    }

    /**
     * Deletes the chosen position after a yes/no prompt from SelectionPanel; any answer other than
     * yes leaves it in place. Only the position combo is reloaded afterwards, and the deleted
     * name's entry stays in positionNameCheck.
     */
    private void deletePosition() {
      try {
          Object positionName = comboBoxPositionName.getSelectedItem() ;
          if(positionName ==null || "".equals(positionName.toString().trim())){
              JOptionPane.showMessageDialog(this, "Please choose Position name !", "Info",JOptionPane.INFORMATION_MESSAGE);
              return ;
          }
          // The ID is looked up before the prompt, so a name missing from the map throws and is
          // logged without the prompt being shown.
          int positionID = positionNameCheck.get(positionName) ;
          String infomation = "Are you sure want to delete Position Name ( " + positionName.toString() + " ) ";
          int result = SelectionPanel.yesNo(infomation);
          if (result != JOptionPane.YES_OPTION) {
              return;
          }
          DaoManage.deletePosition(positionID) ;
          loadPositionNameForPro() ;
      }catch (Exception e) {
          e.printStackTrace();
          log.error("deletePosition() : " + e);
      }
    }
}
