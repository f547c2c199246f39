/*
 * Shows a small login window that checks a typed user name and password against the system users
 * loaded once at construction. On success it opens the main form and hides itself. The constructor
 * builds the widgets, prefills the user name from the operating-system account name, and fills a
 * list and three maps keyed by user name from DaoSysUser. The Longin button and the Enter key in
 * the password field both run longin(). That method validates the input, takes the stored
 * password, user ID and type from those maps, and verifies the password with PasswordUtils.
 */
package com.weldera.form;

import com.weldera.dao.DaoSysUser;
import com.weldera.dto.DtoSysUser;
import com.weldera.util.PasswordUtils;
import com.weldera.util.PrdLog;
import com.enterprisedt.util.debug.Logger;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

public class FormLongin extends javax.swing.JFrame {

    private static Logger log = PrdLog.getLogger(FormLongin.class);
    private JPanel panelCenter;
    private JLabel labelUserName;
    private JLabel labelPassword;
    private JTextField textFieldUserName;
    private JTextField textFieldPassword;
    private JLabel labelError;
    private JButton buttonLongin;

    /**
     * Holds the users exactly as DaoSysUser.getSysUsers() returned them; loadUser() replaces it
     * and copies each entry into the lookups below.
     */
    private List<DtoSysUser> listSysUser = new ArrayList<DtoSysUser>();
    /**
     * Gets one entry for each loaded user, so a name that occurs twice in the user list appears
     * twice here.
     */
    private List<String> ListUserName = new ArrayList<String>();
    /**
     * Maps each user name to its stored password, and the next two maps give its ID and type; all
     * three are filled in the same loop. If a name occurs twice, these maps keep only the values
     * of its last occurrence.
     */
    private HashMap<String, String> userNameCheck = new HashMap<String, String>();
    private HashMap<String, Integer> userID = new HashMap<String, Integer>();
    private HashMap<String, Integer> userType = new HashMap<String, Integer>();
    private JButton buttonCancel;
    /**
     * Holds the operating-system account name read in the constructor; longin() works with its own
     * local variable of the same name.
     */
    private String userName = "";

    public static void main(String[] args) {
        FormLongin inst = new FormLongin();
        inst.setVisible(true);
    }

    public FormLongin() {
        // The look and feel is set before initGUI() so the widgets are created with it; if the
        // class cannot be loaded the stack trace is printed and the default look stays.
        try {
            // Set look and feel.
            UIManager.setLookAndFeel("com.jgoodies.looks.plastic.PlasticXPLookAndFeel");
        } catch (Exception e) {
            e.printStackTrace();
        }
        initGUI();
        // Prefills the user name field with the account name from the user.name system property,
        // so the user usually only has to type a password.
        userName = System.getProperty("user.name");
        textFieldUserName.setText(userName);
        textFieldPassword.requestFocus();
        // Users are read only here; an account added after the window opens is not found until a
        // new FormLongin is created.
        loadUser();
    }

    /**
     * Copies each DtoSysUser into ListUserName, userNameCheck, userID and userType under its user
     * name. If the DAO call or a getter throws, the error is logged and the maps keep only what
     * was put before it. Any user not yet loaded is then reported as an invalid username.
     */
    private void loadUser() {
        try {
            DtoSysUser dtoUser = new DtoSysUser();
            listSysUser = DaoSysUser.getSysUsers();
            if (listSysUser.size() > 0) {
                for (int i = 0; i < listSysUser.size(); i++) {
                    dtoUser = listSysUser.get(i);
                    String userName = dtoUser.getUserName();
                    String pass = dtoUser.getPassword();
                    int userID = dtoUser.getUserID();
                    int userType = dtoUser.getUserType();
                    userNameCheck.put(userName, pass);
                    ListUserName.add(userName);
                    this.userID.put(userName, userID);
                    this.userType.put(userName, userType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("FormLongin() : " + e);
        }
    }

    private void initGUI() {
        try {
            // The size is set several times; the last call, setSize(281, 191) after pack(),
            // decides the final window size.
            setSize(new Dimension(328, 209));
            setBounds(0, 0, 281, 191);
            setLocationRelativeTo(null);
            // Closing the window only disposes it, whereas the Cancel button ends the whole JVM.
            setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            setTitle("Longin");
            panelCenter = new JPanel();
            getContentPane().add(panelCenter, BorderLayout.CENTER);
            // With a null layout, every child below is placed by its absolute setBounds rectangle,
            // so moving a widget means editing its coordinates.
            panelCenter.setLayout(null);
            panelCenter.setPreferredSize(new java.awt.Dimension(301, 168));
            {
                labelUserName = new JLabel();
                panelCenter.add(labelUserName);
                labelUserName.setText("User name : ");
                labelUserName.setBounds(21, 28, 84, 21);
                labelUserName.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
                labelUserName.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            {
                labelPassword = new JLabel();
                panelCenter.add(labelPassword);
                labelPassword.setText("Password : ");
                labelPassword.setBounds(21, 63, 84, 21);
                labelPassword.setHorizontalAlignment(SwingConstants.RIGHT);
                labelPassword.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
            }
            {
                textFieldUserName = new JTextField();
                panelCenter.add(textFieldUserName);
                textFieldUserName.setBounds(112, 28, 133, 21);
                textFieldUserName.addKeyListener(new KeyAdapter() {

                    @Override
                    public void keyPressed(KeyEvent evt) {
                        // Enter in the user name field only moves focus on to the password field;
                        // it does not submit.
                        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                            textFieldPassword.requestFocus();
                        }
                    }
                });
            }
            {
                // Created as a JPasswordField so typed characters are masked, although the field
                // is declared as a JTextField; getText() in longin() still returns the typed text.
                textFieldPassword = new JPasswordField();
                panelCenter.add(textFieldPassword);
                textFieldPassword.setBounds(112, 63, 133, 21);
                textFieldPassword.setText("");
                textFieldPassword.addKeyListener(new KeyAdapter() {

                    @Override
                    public void keyPressed(KeyEvent evt) {
                        textFieldPasswordKeyPressed(evt);
                    }
                });

            }
            {
                buttonLongin = new JButton();
                panelCenter.add(buttonLongin);
                buttonLongin.setText("Longin");
                buttonLongin.setBounds(56, 112, 70, 21);
                buttonLongin.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent evt) {
                        buttonLonginActionPerformed(evt);
                    }
                });
            }
            {
                labelError = new JLabel();
                panelCenter.add(labelError);
                labelError.setBounds(21, 91, 224, 14);
                // This red label is where longin() writes each validation message, and it is
                // cleared after a successful login.
                labelError.setForeground(new java.awt.Color(255, 0, 0));
            }
            {
                buttonCancel = new JButton();
                panelCenter.add(buttonCancel);
                buttonCancel.setText("Cancel");
                buttonCancel.setBounds(147, 112, 70, 21);
                buttonCancel.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent evt) {
                        buttonCancelActionPerformed(evt);
                    }
                });
            }
            pack();
            this.setSize(281, 191);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void buttonLonginActionPerformed(ActionEvent evt) {
       longin();
    }

    /**
     * Checks run in a fixed order: empty user name, empty password, unknown user name, wrong
     * password. The first one that fails writes its message, moves focus to the field to correct,
     * and returns. Both inputs are trimmed, so a typed " admin " looks up the key "admin", while
     * stored names are matched exactly as loaded. Any exception is printed and logged, and the
     * form stays open.
     */
    private void longin() {
        try {
            Object userName = textFieldUserName.getText();
            Object password = textFieldPassword.getText();
            if ("".equals(userName.toString().trim()) && userName != null) {
                labelError.setText("Please enter username !");
                textFieldUserName.requestFocus();
                return;
            }
            if ("".equals(password.toString().trim()) && password != null) {
                labelError.setText("Please enter password !");
                textFieldPassword.requestFocus();
                return;
            }
            // Unknown names stop here, so the userID and userType lookups below always find a
            // value to unbox.
            if (!userNameCheck.containsKey(userName.toString().trim())) {
                labelError.setText("Invalid Username !");
                textFieldUserName.requestFocus();
                return;
            }
            // ListUserName is filled in the same loop as the maps, so any name that passed the
            // check above is found here too.
            if (ListUserName.contains(userName.toString().trim())) {
                Object passCheck = userNameCheck.get(userName.toString().trim());
                int userID = this.userID.get(userName.toString().trim());
                int userType = this.userType.get(userName.toString().trim());
                // one hash of the typed password serves both checks
                boolean passOk = PasswordUtils.check(password.toString().trim(), passCheck.toString().trim());
                if (!passOk) {
                    labelError.setText("Invalid Password !");
                    textFieldPassword.requestFocus();
                    return;
                }
                // On success the main form receives the trimmed user name with its ID and type,
                // and this window is hidden rather than disposed.
                if (passOk) {
                    FromMain formMain = new FromMain(userName.toString().trim(),userID,userType);
                    formMain.setVisible(true);
                    this.setVisible(false);
                }
            }

            // Reached only after a successful login, because every failing check returns before
            // this line.
            labelError.setText("");
        } catch (Exception e) {
            e.printStackTrace();
            log.error("longin() : " + e);
        }
    }

    /**
     * Any key other than Enter in the password field is ignored; Enter submits exactly as the
     * Longin button does.
     */
    private void textFieldPasswordKeyPressed(KeyEvent evt) {
        if (evt.getID() == KeyEvent.KEY_PRESSED && evt.getKeyCode() == KeyEvent.VK_ENTER) {
            longin();
        }
    }

    /**
     * Ends the whole application with status 0, not just this window.
     */
    private void buttonCancelActionPerformed(ActionEvent evt) {
        System.exit(0);
    }
}
