package com.weldera;

import com.weldera.db.ConnectionDB;
import com.weldera.form.FromMain;
import com.weldera.util.PasswordUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

// The tests' hands: their database, the pages they draw, and a user's use of the windows and dialogs.
public class Ui {

	// the tests' own database, emptied but for the first Admin
	public static void resetDb() throws Exception {
		// RESTART IDENTITY makes ids start again at 1. The tests rely on this for user 1, project
		// 1 and classify_tel_id 4.
		exec("TRUNCATE sys_user, project, position, training, classify_tel RESTART IDENTITY");
		// Every test can log in as admin/admin with user_type 0.
		exec("INSERT INTO sys_user (user_name, pass, user_type, full_name, department) VALUES ('admin', '" + PasswordUtils.hash("admin") + "', 0, 'Administrator', 'Admin')");
	}

	public static void exec(String sql) throws Exception {
		Connection con = ConnectionDB.getCon();
		try {
			Statement st = con.createStatement();
			st.execute(ConnectionDB.SETPATH);
			st.execute(sql);
		} finally {
			// The connection is closed in every case, so the CONNECTIONS counts taken before and
			// after a step stay comparable.
			con.close();
		}
	}

	// how many connections the database has open
	public static final String CONNECTIONS = "SELECT count(*) FROM pg_stat_activity WHERE datname = current_database()";

	// the first column of the first row, or null
	public static String value(String sql) throws Exception {
		Connection con = ConnectionDB.getCon();
		try {
			Statement st = con.createStatement();
			st.execute(ConnectionDB.SETPATH);
			ResultSet re = st.executeQuery(sql);
			// Also null when that first value is SQL NULL.
			return re.next() ? re.getString(1) : null;
		} finally {
			con.close();
		}
	}

	/**
	 * Runs the call on the event thread and waits for it. A checked exception reaches the caller
	 * wrapped first in RuntimeException, then in InvocationTargetException.
	 */
	public static <T> T edt(Callable<T> call) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return result.get();
	}

	public static void edt(Runnable run) throws Exception {
		SwingUtilities.invokeAndWait(run);
	}

	// presses the button as a user does, without waiting for the dialogs it may open
	public static void press(AbstractButton button) {
		// invokeLater, because a modal dialog opened by the click would hold invokeAndWait until
		// someone answered it.
		SwingUtilities.invokeLater(button::doClick);
	}

	// a form's own component or value, as the user sees it
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		try {
			// getDeclaredField finds only fields declared by the owner's own class, not by its
			// superclasses.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(name, e);
		}
	}

	// waits for a message or confirmation, answers it with the option given and returns its text
	public static String answer(int option) throws Exception {
		// Gives up after 30 seconds.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows()) {
				// Only a showing dialog that holds an option pane counts.
				JOptionPane pane = w instanceof JDialog && w.isShowing() ? find(w, JOptionPane.class) : null;
				if (pane != null) {
					// Setting the value closes the dialog as a click on that option would.
					edt(() -> pane.setValue(option));
					// Waits until the dialog is gone, so the next answer cannot find the same one.
					while (w.isShowing()) {
						Thread.sleep(20);
					}
					// lets the action that showed it go on to its end
					edt(() -> { });
					// String.valueOf, because the message need not be a String.
					return String.valueOf(pane.getMessage());
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog was shown");
	}

	public static String ok() throws Exception {
		return answer(JOptionPane.OK_OPTION);
	}

	// waits for a file chooser and picks the file or folder in it
	public static void choose(File file) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows()) {
				// Any showing window counts, not only dialogs.
				JFileChooser chooser = w.isShowing() ? find(w, JFileChooser.class) : null;
				if (chooser != null) {
					edt(() -> {
						chooser.setSelectedFile(file);
						// Approving acts as the chooser's approve button would.
						chooser.approveSelection();
					});
					return;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no file chooser was shown");
	}

	/**
	 * Depth first, returning the first match in component order, or null.
	 */
	static <T> T find(Container parent, Class<T> type) {
		for (Component c : parent.getComponents()) {
			if (type.isInstance(c)) {
				return type.cast(c);
			}
			T inner = c instanceof Container ? find((Container) c, type) : null;
			if (inner != null) {
				return inner;
			}
		}
		return null;
	}

	// logs in as a user would and returns the main window it opens
	public static FromMain login(String userName, String password) throws Exception {
		// doClick runs synchronously on the event thread, so a successful login has shown the main
		// window before the search. A failed login returns null.
		return edt(() -> {
			com.weldera.form.FormLongin login = new com.weldera.form.FormLongin();
			login.setVisible(true);
			Ui.<javax.swing.JTextField>field(login, "textFieldUserName").setText(userName);
			Ui.<javax.swing.JTextField>field(login, "textFieldPassword").setText(password);
			Ui.<AbstractButton>field(login, "buttonLongin").doClick();
			for (Window w : Window.getWindows()) {
				if (w instanceof FromMain && w.isShowing()) {
					return (FromMain) w;
				}
			}
			return null;
		});
	}

	// picks the menu item of the main window and returns the form it opens
	@SuppressWarnings("unchecked")
	public static <T extends JInternalFrame> T open(FromMain main, String item) throws Exception {
		return (T) edt(() -> {
			JMenuBar bar = main.getJMenuBar();
			for (int i = 0; i < bar.getMenuCount(); i++) {
				for (int k = 0; k < bar.getMenu(i).getItemCount(); k++) {
					JMenuItem menuItem = bar.getMenu(i).getItem(k);
					if (menuItem.getText().equals(item)) {
						menuItem.doClick();
						// the form just opened stands in front
						return find(main.getContentPane(), JDesktopPane.class).getAllFrames()[0];
					}
				}
			}
			throw new AssertionError("no menu item " + item);
		});
	}

	public static void closeAll() throws Exception {
		edt(() -> {
			for (Window w : Window.getWindows()) {
				// Hidden windows are disposed too, so the next test finds none left over.
				w.dispose();
			}
		});
	}

	// the telefon written in the telefon box of a page: 400 black pixels
	public static final int[] TEL = { 160, 110, 40, 10 };

	// a project "forms" with the design page given, its anchor box (30, 30, 40, 40) scanned
	// TopLeft->BottomRight_L_R, and its telefon box (150, 100, 60, 30)
	public static void designedProject(File design) throws Exception {
		// Project 1 belongs to user 1, the admin made by resetDb.
		exec("INSERT INTO project (user_id, project_name, status, path_file_design) VALUES (1, 'forms', 0, '" + design + "')");
		exec("INSERT INTO position (project_id, position_name, x, y, xh, yv, width, height, anchortype, total_pixel_black) VALUES "
				+ "(1, 'anchor', 30, 30, 0, 0, 40, 40, 1, 0), (1, 'telefon', 150, 100, 0, 0, 60, 30, 0, 0)");
	}

	public static File folder(String name) throws Exception {
		// A new, uniquely named folder on each call. It is not deleted afterwards.
		return Files.createTempDirectory(name).toFile();
	}

	// writes a white page as TIFF: the anchor, a 20 x 20 black square at (40, 40), and black
	// rectangles {x, y, width, height}, all moved by (dx, dy)
	public static File page(File dir, String name, int dx, int dy, int[]... marks) throws Exception {
		BufferedImage img = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 300, 200);
		g.setColor(Color.BLACK);
		// The anchor moves with the marks, so a moved page is the same page shifted.
		g.fillRect(40 + dx, 40 + dy, 20, 20);
		for (int[] m : marks) {
			g.fillRect(m[0] + dx, m[1] + dy, m[2], m[3]);
		}
		g.dispose();
		File file = new File(dir, name);
		ImageIO.write(img, "tiff", file);
		return file;
	}
}
