/*
 * Checks the Training form, which fills the training table from one folder of telefon pages and
 * one without, and the Review training form, which reads those rows back. The first test trains on
 * four pages, the second on an empty notel folder, and the third writes rows straight through
 * DaoTraining.createTraining before opening the review.
 */
package com.weldera.form;

import static org.junit.Assert.assertEquals;

import com.weldera.Ui;
import com.weldera.dao.DaoTraining;
import com.weldera.dto.DtoTraining;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

public class TrainingTest extends FormCase {

	private File tel;
	private File noTel;

	@Before
	public void setUp() throws Exception {
		Ui.designedProject(Ui.page(Ui.folder("design"), "design.tif", 0, 0));
		tel = Ui.folder("tel");
		noTel = Ui.folder("notel");
	}


	@Test
	public void trainingCountsEachBoxOfEveryPageAlignedOnTheAnchor() throws Exception {
		Ui.page(tel, "t1.tif", 0, 0, Ui.TEL);
		// t2 was made with 6, -4 and is stored at 156,96, that is 150+6 and 100-4; n2, made with
		// -5, 3, lands at 145,103.
		Ui.page(tel, "t2.tif", 6, -4, Ui.TEL, new int[] { 150, 100, 5, 4 });
		Ui.page(noTel, "n1.tif", 0, 0);
		Ui.page(noTel, "n2.tif", -5, 3, new int[] { 170, 112, 6, 5 });
		FormTraining form = Ui.open(Ui.login("admin", "admin"), "Training");
		Ui.edt(() -> Ui.<JComboBox>field(form, "comboBoxProjectName").setSelectedItem("forms"));
		Ui.press(form.buttonPathHaveTel);
		Ui.choose(tel);
		Ui.press(form.buttonPathNoTel);
		Ui.choose(noTel);
		assertEquals(2, (int) Ui.edt(() -> Ui.<JList>field(form, "listNoTel").getModel().getSize()));
		String before = Ui.value(Ui.CONNECTIONS);
		Ui.press(Ui.field(form, "buttonRun"));
		assertEquals("Training Finish !", Ui.ok());
		assertEquals(before, Ui.value(Ui.CONNECTIONS));

		// Each row reads as file name (the path after the last '/'), black_pixel, istelefon and
		// x,y, with telefon rows first and then ordered by path.
		assertEquals("t1.tif:400:1:150,100|t2.tif:420:1:156,96|n1.tif:0:0:150,100|n2.tif:30:0:145,103",
				Ui.value("SELECT string_agg(substring(path from '[^/]*$')||':'||black_pixel||':'||istelefon||':'||x||','||y, '|' ORDER BY istelefon DESC, path) FROM training WHERE name = 'telefon'"));
		// Four rows in all, as many as the query above found under 'telefon'.
		assertEquals("4", Ui.value("SELECT count(*) FROM training"));
		String[] fields = { "textFieldMaxIsTel", "textFieldMinIsTel", "textFieldAvgHaveTel", "textFieldMaxNoTel", "textFieldMinNoTel", "textFieldAvgNoTel" };
		String shown = "";
		for (String f : fields) {
			shown += Ui.edt(() -> Ui.<JTextField>field(form, f).getText()) + " ";
		}
		// Figures per folder: tel max 420, min 400, average (400+420)/2 = 410; notel max 30, min
		// 0, average (0+30)/2 = 15.
		assertEquals("420 400 410 30 0 15 ", shown);
	}

	@Test
	public void anEmptyFolderStopsTheTraining() throws Exception {
		Ui.page(tel, "t1.tif", 0, 0, Ui.TEL);
		FormTraining form = Ui.open(Ui.login("admin", "admin"), "Training");
		Ui.edt(() -> {
			Ui.<JComboBox>field(form, "comboBoxProjectName").setSelectedItem("forms");
			form.textFieldPathHaveTel.setText(tel.getPath());
			form.textFieldPathNoTel.setText(noTel.getPath());
		});
		Ui.press(Ui.field(form, "buttonRun"));
		// notel holds no page, so the run stops here and writes nothing, not even the tel folder's
		// row.
		assertEquals("Folder don't have telefon empty !", Ui.ok());
		assertEquals("0", Ui.value("SELECT count(*) FROM training"));
	}

	@Test
	public void reviewShowsBothFoldersTheirFilesAndFigures() throws Exception {
		train(Ui.page(tel, "t1.tif", 0, 0), 1, 400);
		train(Ui.page(tel, "t2.tif", 0, 0), 1, 500);
		train(Ui.page(noTel, "n1.tif", 0, 0), 0, 12);
		FormReviewTrainning form = Ui.open(Ui.login("admin", "admin"), "Review training");
		Ui.edt(() -> Ui.<JComboBox>field(form, "comboBoxProjectName").setSelectedItem("forms"));
		assertEquals(tel.getPath() + "/", Ui.<JTextField>field(form, "textFieldPathHaveTel").getText());
		assertEquals(noTel.getPath() + "/", Ui.<JTextField>field(form, "textFieldPathNoTel").getText());
		assertEquals(2, Ui.<JList>field(form, "listHaveTel").getModel().getSize());
		assertEquals("n1.tif", Ui.<JList>field(form, "listNoTel").getModel().getElementAt(0));
		// The tel rows give max 500, min 400 and average 450; notel's single row gives max 12.
		assertEquals("500 400 450 12", Ui.<JTextField>field(form, "textFieldMaxIsTel").getText() + " "
				+ Ui.<JTextField>field(form, "textFieldMinIsTel").getText() + " "
				+ Ui.<JTextField>field(form, "textFieldAvgHaveTel").getText() + " "
				+ Ui.<JTextField>field(form, "textFieldMaxNoTel").getText());
	}

	/**
	 * Stores one row for project 1 under 'telefon', leaving x and y unset, so the review needs no
	 * training run.
	 */
	private static void train(File page, int istelefon, int blackPixel) throws Exception {
		DtoTraining row = new DtoTraining();
		row.setProjectID(1);
		row.setFilePath(page.getPath());
		row.setName("telefon");
		row.setIstelefon(istelefon);
		row.setBlackPixel(blackPixel);
		DaoTraining.createTraining(row);
	}
}
