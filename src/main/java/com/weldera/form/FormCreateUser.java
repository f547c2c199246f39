/*
 * Provides a Swing internal frame for creating, editing and deleting system user accounts. The
 * constructor builds a fixed absolute layout, then loadUser fills the user-name combo from
 * DaoSysUser and caches each name's id and stored password in two maps. Choosing a name in the
 * combo switches the form between create mode (blank entry) and edit mode (an existing user,
 * fetched fresh by id). The Create, Update and Delete buttons check the inputs in a fixed order,
 * stop at the first problem with a dialog and focus on that field, then call DaoSysUser and reload
 * the combo and maps on success.
 */
package com.weldera.form;

import com.weldera.dao.DaoSysUser;
import com.weldera.dto.DtoSysUser;
import com.weldera.util.PasswordUtils;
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
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

public class FormCreateUser extends JInternalFrame {
	private static Logger log = PrdLog.getLogger(FormCreateUser.class);
	private JPanel panelCenter;
	private JLabel labelUserName;
	private JComboBox comboBoxUserName;
	private JComboBox comboBoxUserType;
	private JLabel labelNewUserName;
	private JLabel labelOldPass;
	private JLabel labelNewPass;
	private JLabel labelConfirmNewPass;
	private JButton buttonDelete;
	private JButton buttonUpdate;
	private JButton buttonCreate;
	private JTextField textFieldDepartment;
	private JLabel labelDepartment;
	private JLabel labelUserType;
	private JTextField textFieldConfirmNewPass;
	private JTextField textFieldFullName;
	private JLabel labelFullName;
	private JTextField textFieldNewpass;
	private JTextField textFieldOdlPass;
	private JTextField textFieldNewUserName;
	private String userName;
	private int userID;
	private List<DtoSysUser> listSysUser;
	/**
	 * Maps each loaded user name to its user id. loadUser fills it, and the edit, update and
	 * delete paths read it to turn the selected name back into an id.
	 */
	private HashMap<String,Integer> listUserCheck;
	/**
	 * Maps each loaded user name to the password value returned by DaoSysUser. updateUser uses it
	 * as the reference value for the old-password check.
	 */
	private HashMap<String,String> listPassCheck;
	/**
	* Displays this JInternalFrame inside a new JFrame.
	*/
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		FormCreateUser inst = new FormCreateUser();
		// Hosts the frame in a desktop pane sized to the frame's preferred 454x318, so the form
		// can run on its own.
		JDesktopPane jdp = new JDesktopPane();
		jdp.add(inst);
		jdp.setPreferredSize(inst.getPreferredSize());
		frame.setContentPane(jdp);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}
	
	public FormCreateUser() {
        try
        {
            // Sets the JGoodies Plastic XP look and feel before any component is built. If it
            // cannot be set, the exception is printed and the current look and feel stays.
            UIManager.setLookAndFeel("com.jgoodies.looks.plastic.PlasticXPLookAndFeel");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        } 		
        userName = "";
        userID = -1;
        listSysUser = new ArrayList<DtoSysUser>();
        listUserCheck = new HashMap<String,Integer>();
        listPassCheck = new HashMap<String,String>();
		// initGUI must run before loadUser, because loadUser fills comboBoxUserName and would
		// otherwise hit a null combo.
		initGUI();
		loadUser();
	}
	
	public FormCreateUser(String userName,int userID) {
        try
        {
            UIManager.setLookAndFeel("com.jgoodies.looks.plastic.PlasticXPLookAndFeel");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        } 		
        this.userName = "";
        this.userID = -1;
        listSysUser = new ArrayList<DtoSysUser>();
        listUserCheck = new HashMap<String,Integer>();
        listPassCheck = new HashMap<String,String>();
		initGUI();
		// The caller's name and id are stored only after the GUI is built. Until then the fields
		// hold the same defaults as in the no-argument constructor.
		this.userID = userID;
		this.userName = userName;
		loadUser();
	}
	
	/**
	 * Refetches every user from DaoSysUser and rebuilds the combo as a blank entry followed by the
	 * names in list order. The maps are updated with put, so a name seen again overwrites its
	 * earlier id and password. Any failure is printed and logged, and the combo keeps whatever
	 * items were added before the failure.
	 */
	private void loadUser(){
		try
		{
			DtoSysUser dtoUser = new DtoSysUser();
			listSysUser = DaoSysUser.getSysUsers();
			comboBoxUserName.removeAllItems();
			// The blank first entry means no user is chosen, which actionComboboxUserName treats
			// as create mode. Adding it to the emptied model also makes it the selection.
			comboBoxUserName.addItem("");
			if(listSysUser.size()>0){
				for(int i=0;i<listSysUser.size();i++){
					dtoUser = listSysUser.get(i);
					String userName = dtoUser.getUserName();
					int userID = dtoUser.getUserID();
					String pass = dtoUser.getPassword();
					listUserCheck.put(userName, userID);
					listPassCheck.put(userName, pass);
					comboBoxUserName.addItem(userName);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("FormLongin() : "+e);
		}				
	}

	/**
	 * Builds the form on panelCenter with a null layout, so every component is placed by
	 * setBounds. Labels sit at x=21 with width 133 and inputs at x=168 with width 203, in rows 21
	 * px high every 28 px from y=14. For example, the eighth row, department, sits at 14+7*28=210.
	 * The three buttons share one line at y=252.
	 */
	private void initGUI() {
		try {
			this.setPreferredSize(new Dimension(454, 318));
			this.setBounds(0, 0, 454, 318);
			{
				this.setVisible(true);
				this.setClosable(true);	
				this.setTitle("User ");
				this.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
				{
					panelCenter = new JPanel();
					getContentPane().add(panelCenter, BorderLayout.CENTER);
					panelCenter.setLayout(null);
					panelCenter.setPreferredSize(new java.awt.Dimension(415, 263));
					panelCenter.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
					{
						// Starts empty; loadUser supplies the items.
						ComboBoxModel comboBoxUserNameModel = 
								new DefaultComboBoxModel(
										new String[] {  });
						comboBoxUserName = new JComboBox();
						panelCenter.add(comboBoxUserName);
						comboBoxUserName.setModel(comboBoxUserNameModel);
						comboBoxUserName.setBounds(168, 14, 203, 21);
						// The listener runs on each selection change, including changes caused by
						// loadUser editing the item list.
						comboBoxUserName.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								comboBoxUserNameActionPerformed(evt);
							}
						});
					}
					{
						labelUserName = new JLabel();
						panelCenter.add(labelUserName);
						labelUserName.setText("User name : ");
						labelUserName.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
						labelUserName.setHorizontalAlignment(SwingConstants.RIGHT);
						labelUserName.setBounds(21, 14, 133, 21);
					}
					{
						labelNewUserName = new JLabel();
						panelCenter.add(labelNewUserName);
						labelNewUserName.setText("New user name : ");
						labelNewUserName.setBounds(21, 42, 133, 21);
						labelNewUserName.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
						labelNewUserName.setHorizontalAlignment(SwingConstants.RIGHT);
					}
					{
						textFieldNewUserName = new JTextField();
						panelCenter.add(textFieldNewUserName);
						textFieldNewUserName.setBounds(168, 42, 203, 21);
					}
					{
						labelOldPass = new JLabel();
						panelCenter.add(labelOldPass);
						labelOldPass.setText("Old Password : ");
						labelOldPass.setBounds(21, 70, 133, 21);
						labelOldPass.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
						labelOldPass.setHorizontalAlignment(SwingConstants.RIGHT);
					}
					{
						labelNewPass = new JLabel();
						panelCenter.add(labelNewPass);
						labelNewPass.setText("New Passsword : ");
						labelNewPass.setBounds(21, 98, 133, 21);
						labelNewPass.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
						labelNewPass.setHorizontalAlignment(SwingConstants.RIGHT);
					}
					{
						labelConfirmNewPass = new JLabel();
						panelCenter.add(labelConfirmNewPass);
						labelConfirmNewPass.setText("Confirm New Password : ");
						labelConfirmNewPass.setBounds(21, 126, 133, 21);
						labelConfirmNewPass.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
						labelConfirmNewPass.setHorizontalAlignment(SwingConstants.RIGHT);
					}
					{
						// JPasswordField masks the typed text. The fields are declared as
						// JTextField, so the rest of the class reads them with getText.
						textFieldOdlPass = new JPasswordField();
						panelCenter.add(textFieldOdlPass);
						textFieldOdlPass.setBounds(168, 70, 203, 21);
					}
					{
						textFieldNewpass = new JPasswordField();
						panelCenter.add(textFieldNewpass);
						textFieldNewpass.setBounds(168, 98, 203, 21);
					}
					{
						textFieldConfirmNewPass = new JPasswordField();
						panelCenter.add(textFieldConfirmNewPass);
						textFieldConfirmNewPass.setBounds(168, 126, 203, 21);
					}
					{
						labelFullName = new JLabel();
						panelCenter.add(labelFullName);
						labelFullName.setText("Full Name : ");
						labelFullName.setBounds(21, 154, 133, 21);
						labelFullName.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
						labelFullName.setHorizontalAlignment(SwingConstants.RIGHT);
					}
					{
						textFieldFullName = new JTextField();
						panelCenter.add(textFieldFullName);
						textFieldFullName.setBounds(168, 154, 203, 21);
					}
					{
						labelUserType = new JLabel();
						panelCenter.add(labelUserType);
						labelUserType.setText("User type : ");
						labelUserType.setBounds(21, 182, 133, 21);
						labelUserType.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
						labelUserType.setHorizontalAlignment(SwingConstants.RIGHT);
					}
					{
						labelDepartment = new JLabel();
						panelCenter.add(labelDepartment);
						labelDepartment.setText("Department name : ");
						labelDepartment.setBounds(21, 210, 133, 21);
						labelDepartment.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
						labelDepartment.setHorizontalAlignment(SwingConstants.RIGHT);
					}
					{
						textFieldDepartment = new JTextField();
						panelCenter.add(textFieldDepartment);
						textFieldDepartment.setBounds(168, 210, 203, 21);
					}
					{
						buttonCreate = new JButton();
						panelCenter.add(buttonCreate);
						buttonCreate.setText("Create");
						buttonCreate.setBounds(84, 252, 70, 21);
						buttonCreate.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								buttonCreateActionPerformed(evt);
							}
						});
					}
					{
						buttonUpdate = new JButton();
						panelCenter.add(buttonUpdate);
						buttonUpdate.setText("Update");
						buttonUpdate.setBounds(182, 252, 70, 21);
						buttonUpdate.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								buttonUpdateActionPerformed(evt);
							}
						});
					}
					{
						buttonDelete = new JButton();
						panelCenter.add(buttonDelete);
						buttonDelete.setText("Delete");
						buttonDelete.setBounds(280, 252, 70, 21);
						buttonDelete.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								buttonDeleteActionPerformed(evt);
							}
						});
					}
					{
						// The item order matters. Index 0 ("Admin") stands for user type 0 and
						// index 1 ("Member") for type 1, both when a user is loaded and when the
						// type is converted for create and update. Index 1 is the default.
						ComboBoxModel comboBoxUserTypeModel = 
								new DefaultComboBoxModel(
										new String[] { "Admin", "Member" });
						comboBoxUserType = new JComboBox();
						panelCenter.add(comboBoxUserType);
						comboBoxUserType.setModel(comboBoxUserTypeModel);
						comboBoxUserType.setBounds(168, 182, 203, 21);
						comboBoxUserType.setSelectedIndex(1);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void comboBoxUserNameActionPerformed(ActionEvent evt) {
		actionComboboxUserName();
	}
	
	/**
	 * Switches modes from the combo's selection. A non-blank name enables the old-password field,
	 * Update and Delete, disables Create, and fills the inputs from DaoSysUser.getSysUser using
	 * the id cached in listUserCheck. A blank or null selection does the reverse: it clears the
	 * inputs and resets the type to Member.
	 */
	private void actionComboboxUserName(){
		try
		{
			Object userName = comboBoxUserName.getSelectedItem();
			if(userName!=null && !"".equals(userName.toString().trim())){
				labelOldPass.setEnabled(true);
				textFieldOdlPass.setEnabled(true);
				buttonCreate.setEnabled(false);
				buttonDelete.setEnabled(true);
				buttonUpdate.setEnabled(true);
				comboBoxUserName.requestFocus();
				// Unboxing the Integer throws if the name is missing from the map; the catch below
				// only logs it.
				int userID = listUserCheck.get(userName.toString().trim());
				DtoSysUser dtoSysUser = DaoSysUser.getSysUser(userID);
				// The new-name field is prefilled with the current name, so Update keeps the name
				// unless the user edits it.
				textFieldNewUserName.setText(dtoSysUser.getUserName());
				textFieldFullName.setText(dtoSysUser.getFullName());
				int userTypeCheck = dtoSysUser.getUserType();
				// Only types 0 and 1 move the selection; any other value leaves the type combo as
				// it was.
				if(userTypeCheck==0){
					comboBoxUserType.setSelectedIndex(0);
				}else if(userTypeCheck==1){
					comboBoxUserType.setSelectedIndex(1);
				}
				textFieldDepartment.setText(dtoSysUser.getDepartment());
			}else{
				labelOldPass.setEnabled(false);
				textFieldOdlPass.setEnabled(false);
				buttonCreate.setEnabled(true);
				buttonDelete.setEnabled(false);
				buttonUpdate.setEnabled(false);
				resetFields();
				textFieldNewUserName.requestFocus();
				comboBoxUserType.setSelectedIndex(1);
			}
		}catch(Exception e){
			e.printStackTrace();
			log.error("actionComboboxUserName() : "+e);
		}
	}
	
	/**
	 * Clears all six text inputs. The combos are left untouched, so callers reset the type
	 * themselves where needed.
	 */
	private void resetFields(){
		textFieldConfirmNewPass.setText("");
		textFieldDepartment.setText("");
		textFieldFullName.setText("");
		textFieldNewpass.setText("");
		textFieldNewUserName.setText("");
		textFieldOdlPass.setText("");
	}
	
	private void buttonCreateActionPerformed(ActionEvent evt) {
		createUser();
	}
	
	/**
	 * Checks the inputs in a fixed order (name, password, confirmation, full name, type,
	 * department) and stops at the first failure. Emptiness is judged on trimmed text, but the
	 * name and password stored in the DTO keep any surrounding spaces.
	 */
	private void createUser(){
		Object newUserName = textFieldNewUserName.getText();
		Object newPassword = textFieldNewpass.getText();
		Object confirmNewPass = textFieldConfirmNewPass.getText();
		Object fullName = textFieldFullName.getText();
		Object userTypeCheck = comboBoxUserType.getSelectedItem();
		Object department = textFieldDepartment.getText();
		if(newUserName==null || "".equals(newUserName.toString().trim())){
			JOptionPane.showMessageDialog(this,"Please input user name ! ","Info", JOptionPane.INFORMATION_MESSAGE);
			textFieldNewUserName.requestFocus();
			return;
		}
		if(newPassword==null || "".equals(newPassword.toString().trim())){
			JOptionPane.showMessageDialog(this,"Please input new password ! ","Info", JOptionPane.INFORMATION_MESSAGE);
			textFieldNewpass.requestFocus();
			return;
		}
		if(confirmNewPass==null || "".equals(confirmNewPass.toString().trim())){
			JOptionPane.showMessageDialog(this,"Please input confirm new password ! ","Info", JOptionPane.INFORMATION_MESSAGE);
			textFieldConfirmNewPass.requestFocus();
			return;
		}
		// Both values are already known to be non-blank here. The match is exact and untrimmed, so
		// "abc" and "abc " are rejected as different.
		if(!"".equals(newPassword.toString().trim()) && !"".equals(confirmNewPass.toString().trim()) && !newPassword.equals(confirmNewPass)){
			JOptionPane.showMessageDialog(this,"The passwords you typed do not match !","Info", JOptionPane.INFORMATION_MESSAGE);
			textFieldNewpass.requestFocus();
			return;
		}
		if(fullName==null || "".equals(fullName.toString().trim())){
			JOptionPane.showMessageDialog(this,"Please input full name !","Info", JOptionPane.INFORMATION_MESSAGE);
			textFieldFullName.requestFocus();
			return;
		}
		if(userTypeCheck==null || "".equals(userTypeCheck.toString().trim())){
			JOptionPane.showMessageDialog(this,"Please choose user type !","Info", JOptionPane.INFORMATION_MESSAGE);
			comboBoxUserType.requestFocus();
			return;
		}
		if(department==null || "".equals(department.toString().trim())){
			JOptionPane.showMessageDialog(this,"Please input department !","Info", JOptionPane.INFORMATION_MESSAGE);
			textFieldDepartment.requestFocus();
			return;
		}
		// Remains -1 only if the type text is neither Admin nor Member, compared ignoring case.
		int userType = -1;	
		try
		{
			if("Admin".equalsIgnoreCase(userTypeCheck.toString().trim())){
				userType = 0;
			}else if("Member".equalsIgnoreCase(userTypeCheck.toString().trim())){
				userType = 1;
			}
			DtoSysUser createUser = new DtoSysUser();
			createUser.setUserName(newUserName.toString());
			createUser.setPassword(newPassword.toString());
			createUser.setFullName(fullName.toString());
			createUser.setUserType(userType);
			createUser.setDepartment(department.toString());
			// The name is lowercased and trimmed for the lookup. A false result is treated as the
			// name already being taken, and nothing is created.
			if(!DaoSysUser.checkUserNameExisted(newUserName.toString().toLowerCase().trim())){
				JOptionPane.showMessageDialog(this,"User name existed!", "Infomation",JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			DaoSysUser.createUser(createUser);
			JOptionPane.showMessageDialog(this,"New User create successful !", "Infomation",JOptionPane.INFORMATION_MESSAGE);
			// After success the inputs are cleared and loadUser refetches, so the new name appears
			// in the combo and in both maps.
			resetFields();
			loadUser();
		} catch (Exception e) {
			e.printStackTrace();
			log.error("createUser() : "+e);
			JOptionPane.showMessageDialog(this,"Create user error : "+e, "Error",JOptionPane.ERROR_MESSAGE);
		}
	}
	
	private void buttonUpdateActionPerformed(ActionEvent evt) {
		updateUser();
	}
	
	/**
	 * Updates the user selected in the combo. Unlike createUser, it first requires the old
	 * password and verifies it with PasswordUtils.check against the value cached for that name by
	 * loadUser. Only then does it check the new password and the remaining inputs, in the same
	 * order as createUser.
	 */
	private void updateUser(){
		Object userName = comboBoxUserName.getSelectedItem();
		Object newUserName = textFieldNewUserName.getText();
		Object odlPassword = textFieldOdlPass.getText();
		Object newPassword = textFieldNewpass.getText();
		Object confirmNewPass = textFieldConfirmNewPass.getText();
		Object fullName = textFieldFullName.getText();
		Object userTypeCheck = comboBoxUserType.getSelectedItem();
		Object department = textFieldDepartment.getText();
		// Looked up with the raw combo item, before the selection is known to be non-blank.
		Object passCheck = listPassCheck.get(userName);
		if(userName==null || "".equals(userName.toString().trim())){
			JOptionPane.showMessageDialog(this,"Please choose user name ! ","Info", JOptionPane.INFORMATION_MESSAGE);
			comboBoxUserName.requestFocus();
			return;
		}
		if(newUserName==null || "".equals(newUserName.toString().trim())){
			JOptionPane.showMessageDialog(this,"Please input user name ! ","Info", JOptionPane.INFORMATION_MESSAGE);
			textFieldNewUserName.requestFocus();
			return;
		}
		if(odlPassword==null || "".equals(odlPassword.toString().trim())){
			JOptionPane.showMessageDialog(this,"Please input odl password ! ","Info", JOptionPane.INFORMATION_MESSAGE);
			textFieldOdlPass.requestFocus();
			return;
		}
		// The typed old password is trimmed before the check, while the cached value is passed as
		// stored.
		if(!PasswordUtils.check(odlPassword.toString().trim(), passCheck.toString())){
			JOptionPane.showMessageDialog(this,"Odl passwords you enter do not right ! ","Info", JOptionPane.INFORMATION_MESSAGE);
			textFieldOdlPass.requestFocus();
			return;
		}
		if(newPassword==null || "".equals(newPassword.toString().trim())){
			JOptionPane.showMessageDialog(this,"Please input new password ! ","Info", JOptionPane.INFORMATION_MESSAGE);
			textFieldNewpass.requestFocus();
			return;
		}
		if(confirmNewPass==null || "".equals(confirmNewPass.toString().trim())){
			JOptionPane.showMessageDialog(this,"Please input confirm new password ! ","Info", JOptionPane.INFORMATION_MESSAGE);
			textFieldConfirmNewPass.requestFocus();
			return;
		}
		if(!"".equals(newPassword.toString().trim()) && !"".equals(confirmNewPass.toString().trim()) && !newPassword.equals(confirmNewPass)){
			JOptionPane.showMessageDialog(this,"The passwords you typed do not match !","Info", JOptionPane.INFORMATION_MESSAGE);
			// On a mismatch both new-password fields are cleared, which createUser does not do.
			textFieldNewpass.setText("");
			textFieldConfirmNewPass.setText("");
			textFieldNewpass.requestFocus();
			return;
		}
		if(fullName==null || "".equals(fullName.toString().trim())){
			JOptionPane.showMessageDialog(this,"Please input full name !","Info", JOptionPane.INFORMATION_MESSAGE);
			textFieldFullName.requestFocus();
			return;
		}
		if(userTypeCheck==null || "".equals(userTypeCheck.toString().trim())){
			JOptionPane.showMessageDialog(this,"Please choose user type !","Info", JOptionPane.INFORMATION_MESSAGE);
			comboBoxUserType.requestFocus();
			return;
		}
		if(department==null || "".equals(department.toString().trim())){
			JOptionPane.showMessageDialog(this,"Please input department !","Info", JOptionPane.INFORMATION_MESSAGE);
			textFieldDepartment.requestFocus();
			return;
		}
		int userType = -1;
		try
		{
			if("Admin".equalsIgnoreCase(userTypeCheck.toString().trim())){
				userType = 0;
			}else if("Member".equalsIgnoreCase(userTypeCheck.toString().trim())){
				userType = 1;
			}
			DtoSysUser dtoSysUser = new DtoSysUser();
			dtoSysUser.setUserName(newUserName.toString());
			dtoSysUser.setPassword(newPassword.toString());
			dtoSysUser.setFullName(fullName.toString());
			dtoSysUser.setUserType(userType);
			dtoSysUser.setDepartment(department.toString());
			// the id belongs to the selected user, whose name may be changed here
			int userID = listUserCheck.get(userName.toString().trim());
			// The availability check runs only when the name changes by more than letter case,
			// which matches the lowercased lookup. Renaming "bob" to "Bob" skips it. Both branches
			// then send the same DTO, including the new password, to DaoSysUser.updateUser with
			// the selected user's id.
			if(!newUserName.toString().trim().equalsIgnoreCase(userName.toString().trim())){
				if(!DaoSysUser.checkUserNameExisted(newUserName.toString().toLowerCase().trim())){
					JOptionPane.showMessageDialog(this,"Project name existed!", "Infomation",JOptionPane.INFORMATION_MESSAGE);
					return;
				}
				DaoSysUser.updateUser(dtoSysUser,userID);
				JOptionPane.showMessageDialog(this,"Update Project create successful !", "Infomation",JOptionPane.INFORMATION_MESSAGE);
				resetFields();
				loadUser();
			}else{
				DaoSysUser.updateUser(dtoSysUser,userID);
				JOptionPane.showMessageDialog(this,"Update Project create successful !", "Infomation",JOptionPane.INFORMATION_MESSAGE);
				resetFields();
				loadUser();
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("updateUser() : "+e);
			JOptionPane.showMessageDialog(this,"Update user error : "+e, "Error",JOptionPane.ERROR_MESSAGE);
		}
		
	}
	
	private void buttonDeleteActionPerformed(ActionEvent evt) {
		deleteUser();
	}
	
	/**
	 * Deletes the selected user after a yes/no prompt from SelectionPanel.yesNo; any answer other
	 * than YES_OPTION aborts. The id comes from listUserCheck, and a successful delete is followed
	 * by loadUser. Failures are only printed and logged, with no dialog, unlike create and update.
	 */
	private void deleteUser(){
		Object userName = comboBoxUserName.getSelectedItem();
		if(userName==null || "".equals(userName.toString().trim())){
			JOptionPane.showMessageDialog(this,"Please chooose User Name ! ","Info", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		try
		{
			int userID = listUserCheck.get(userName.toString().trim());
			String info = "Are you sure want to delete Project Name ( "+userName.toString()+" ) ";
			int result = SelectionPanel.yesNo(info);
			if(result!=JOptionPane.YES_OPTION){
				return;
			}
			DaoSysUser.deleteUser(userID);
			loadUser();
		} catch (Exception e) {
			e.printStackTrace();
			log.error("deleteUser() : "+e);
		}
	}
}
