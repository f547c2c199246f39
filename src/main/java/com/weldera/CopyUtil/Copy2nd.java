/*
 * Classifies the images of srcPath on its own thread. BlackCount.CheckTelefone judges each file
 * with the positions, telMin and coordinates the constructor received. A telefon file is copied
 * into desPath through CopyFile, and every file gets a DtoClassifyTelefon row through
 * DaoClassifyTelefon. While the pass runs, the form's inputs are disabled and
 * FormClassifyTelefon.threads[1] is true, and the totals and progress bar move after each file.
 */
package com.weldera.CopyUtil;

import com.weldera.OMRUtil.BlackCount;
import com.weldera.dao.DaoClassifyTelefon;
import com.weldera.dto.DtoClassifyTelefon;
import com.weldera.dto.DtoManage;
import com.weldera.form.FormClassifyTelefon;
import com.weldera.util.PrdLog;
import com.enterprisedt.util.debug.Logger;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

// Sorts the images of a folder: those with a telefon are copied to the destination folder.
public class Copy2nd extends CopyUtil {
	private static Logger log = PrdLog.getLogger(Copy2nd.class);

	FormClassifyTelefon frm;
	int ProjectID;
	JProgressBar prg;
	JTextField textFieldHaveTelefon;
	JTextField textFieldNoTelefon;
	/**
	 * Starting totals: each file adds one to one of them, and that total's text field shows the
	 * new sum.
	 */
	int totalHaveTelefone;
	int totalNoTelefone;
	String srcPath;
	String desPath;
	int ax;
	int ay;
	List<DtoManage> positions;
	int telMin;
	/**
	 * Null makes one copy of each telefon file under its own name.
	 */
	String[] extra;

	public Copy2nd(FormClassifyTelefon frm, int ProjectID, JProgressBar prg, JTextField textFieldHaveTelefon, JTextField textFieldNoTelefon,
			int totalHaveTelefone, int totalNoTelefone, String srcPath, String desPath, int ax, int ay, List<DtoManage> positions, int telMin, String[] extra) {

		this.frm = frm;
		this.ProjectID = ProjectID;
		this.prg = prg;
		this.textFieldHaveTelefon = textFieldHaveTelefon;
		this.textFieldNoTelefon = textFieldNoTelefon;
		this.totalHaveTelefone = totalHaveTelefone;
		this.totalNoTelefone = totalNoTelefone;
		this.srcPath = srcPath;
		this.desPath = desPath;
		this.ax = ax;
		this.ay = ay;
		this.positions = positions;
		this.telMin = telMin;
		this.extra = extra;
	}

	void reset(boolean enable) {
		frm.buttonOk.setEnabled(enable);
		frm.buttonChoose.setEnabled(enable);
		frm.ButtondesPath.setEnabled(enable);
		frm.comboBoxProjectName.setEnabled(enable);
		frm.TextFieldTo.setEnabled(enable);
		frm.TextFielddesPath.setEnabled(enable);
	}

	public void run() {
		reset(false);
		// ClassifyAllFiles catches its own exceptions, so the flag is cleared and the inputs come
		// back even after a failure.
		FormClassifyTelefon.threads[1] = true;

		ClassifyAllFiles();

		FormClassifyTelefon.threads[1] = false;
		JOptionPane.showMessageDialog(null, "Classify Finish !", "Info", JOptionPane.INFORMATION_MESSAGE);
		reset(true);
	}

	public void ClassifyAllFiles() {
		try {
			FilenameFilter filter = new FilenameFilter() {
				public boolean accept(File dir, String name) {
					// The whole name must match: a.tif passes, a.tiff and a.Tif do not, and every
					// accepted name holds the dot that copyTelefon needs.
					return name.matches(".*\\.(tif|TIF|jpg|JPG|gif|GIF|PNG|png)");
				}
			};
			String[] filename = new File(srcPath).list(filter);
			prg.setMaximum(filename.length);
			for (int b = 0; b < filename.length; b++) {
				String file = srcPath + "/" + filename[b];
				DtoClassifyTelefon dtoClassifyTelefon = new DtoClassifyTelefon();
				dtoClassifyTelefon.setProjectID(ProjectID);
				dtoClassifyTelefon.setPath(file);
				dtoClassifyTelefon.setDesPath("");
				if (BlackCount.CheckTelefone(file, positions, telMin, ax, ay)) {
					dtoClassifyTelefon.setDesPath(copyTelefon(file, filename[b]));
					dtoClassifyTelefon.setIsTelefon(1);
					totalHaveTelefone++;
					textFieldHaveTelefon.setText(String.valueOf(totalHaveTelefone));
				} else {
					dtoClassifyTelefon.setIsTelefon(0);
					totalNoTelefone++;
					textFieldNoTelefon.setText(String.valueOf(totalNoTelefone));
				}
				DaoClassifyTelefon.createClassifyTelefon(dtoClassifyTelefon);
				// b starts at 0, so after the last file the bar stands one short until the line
				// after the loop fills it.
				prg.setValue(b);
			}
			prg.setValue(prg.getMaximum());
		} catch (Exception e) {
			// The first failing file ends the pass, and rows already written stay.
			log.error("ClassifyAllFiles : " + e);
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "Classify error : " + e, "Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	// copies the image to the destination folder, once per extra string, whose characters
	// go before the extension; returns the copies' paths separated by ';'
	private String copyTelefon(String file, String name) throws Exception {
		if (extra == null) {
			return CopyFile(file, desPath, name);
		}
		// For a.tif and extras {_1, _2} the names are a_1.tif and a_2.tif: each extra goes just
		// before the last dot.
		int dot = name.lastIndexOf('.');
		List<String> copies = new ArrayList<String>();
		for (int i = 0; i < extra.length; i++) {
			copies.add(CopyFile(file, desPath, name.substring(0, dot) + extra[i] + name.substring(dot)));
		}
		// For example desPath/a_1.tif;desPath/a_2.tif; an empty array copies nothing and returns
		// an empty string.
		return String.join(";", copies);
	}
}
