/*
 * Drives the Classify telefon form from login to its final message. It uses a project from
 * Ui.designedProject trained on telefons of 400 and 450 black pixels, and checks the copied files,
 * both totals, the classify_tel rows, and the project's status and date.
 */
package com.weldera.form;

import static org.junit.Assert.assertEquals;

import com.weldera.Ui;
import com.weldera.dao.DaoClassifyTelefon;
import com.weldera.dto.DtoClassifyTelefon;
import com.weldera.util.DateUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class ClassifyTest extends FormCase {

	private File source;

	@Before
	public void setUp() throws Exception {
		Ui.designedProject(Ui.page(Ui.folder("design"), "design.tif", 0, 0));
		// trained: the least telefon held 400 black pixels
		Ui.exec("INSERT INTO training (project_id, path, name, black_pixel, istelefon) VALUES (1, '/t/1.tif', 'telefon', 400, 1), (1, '/t/2.tif', 'telefon', 450, 1), (1, '/n/1.tif', 'telefon', 10, 0)");
		source = Ui.folder("source");
		Ui.page(source, "a.tif", 0, 0, Ui.TEL);
		Ui.page(source, "b.tif", 4, 3, Ui.TEL);
		// a and b carry the 400-pixel mark, with b shifted with its anchor by (4, 3). c's 20 x 10
		// mark holds 200 pixels, and c is the page expected without a telefon.
		Ui.page(source, "c.tif", 0, 0, new int[] { 160, 110, 20, 10 });
	}


	@Test
	public void pagesWithATelefonAreCopiedCountedAndRecorded() throws Exception {
		FormClassifyTelefon form = Ui.open(Ui.login("admin", "admin"), "Classify telefon");
		File des = Ui.folder("des");
		String before = Ui.value(Ui.CONNECTIONS);
		assertEquals("Classify Finish !", run(form, des, ""));
		// An equal count of open connections before and after shows the run closed every
		// connection it opened.
		assertEquals(before, Ui.value(Ui.CONNECTIONS));
		assertEquals(List.of("a.tif", "b.tif"), files(des));
		assertEquals("2 1", form.textFieldHaveTelefon.getText() + " " + form.textFieldNoTelefon.getText());
		// The regular expression keeps the part after the last '/', so rows read like
		// b.tif:des/b.tif:1, and c.tif has an empty des_path.
		assertEquals("a.tif:" + des + "/a.tif:1|b.tif:" + des + "/b.tif:1|c.tif::0",
				Ui.value("SELECT string_agg(substring(path from '[^/]*$')||':'||des_path||':'||istelefon, '|' ORDER BY path) FROM classify_tel"));
		assertEquals("1 " + DateUtils.getYearMonthDay(new Date()), Ui.value("SELECT status||' '||date_classify FROM project"));

		File extras = Ui.folder("extras");
		// The second run adds rows after the first run's ids 1 to 3, and each telefon page is
		// copied once per extra.
		assertEquals("Classify Finish !", run(form, extras, "_1;_2"));
		assertEquals(List.of("a_1.tif", "a_2.tif", "b_1.tif", "b_2.tif"), files(extras));
		assertEquals(extras + "/a_1.tif;" + extras + "/a_2.tif", Ui.value("SELECT des_path FROM classify_tel WHERE classify_tel_id = 4"));
	}

	@Test
	public void wrongExtrasOrAMissingDesignFolderAreRefused() throws Exception {
		FormClassifyTelefon form = Ui.open(Ui.login("admin", "admin"), "Classify telefon");
		File des = Ui.folder("des");
		// Neither this refusal nor the one for the missing design folder leaves a copied file or a
		// classify_tel row, as the last two asserts check.
		assertEquals("Invalid Extra characters !", run(form, des, "_1;_22"));
		Ui.exec("UPDATE project SET path_file_design = '/no/such/folder/design.tif'");
		form = Ui.open(Ui.login("admin", "admin"), "Classify telefon");
		assertEquals("path folder design not exist !", run(form, des, ""));
		assertEquals(List.of(), files(des));
		assertEquals("0", Ui.value("SELECT count(*) FROM classify_tel"));
	}

	@Test
	public void recordsAreListedAndUpdated() throws Exception {
		DaoClassifyTelefon.createClassifyTelefon(new DtoClassifyTelefon(0, 1, "/s/a.tif", 1, "/d/a.tif"));
		DaoClassifyTelefon.createClassifyTelefon(new DtoClassifyTelefon(0, 1, "/s/b.tif", 0, ""));
		// The second record created, b.tif, as the path check below confirms.
		DtoClassifyTelefon record = DaoClassifyTelefon.getClassifyTels().get(1);
		assertEquals("/s/b.tif", record.getPath());
		record.setIsTelefon(1);
		record.setDesPath("/d/b.tif");
		// Only b's record changes; a's keeps /d/a.tif and 1.
		DaoClassifyTelefon.updateClassifyTel(record);
		assertEquals("/d/a.tif:1|/d/b.tif:1", Ui.value("SELECT string_agg(des_path||':'||istelefon, '|' ORDER BY classify_tel_id) FROM classify_tel"));
	}

	// sorts the source folder into the destination with the extras given, and answers the message
	private String run(FormClassifyTelefon form, File des, String extras) throws Exception {
		// Fields are set on the event thread. OK is then pressed without waiting, because its
		// dialog blocks, and Ui.ok answers that dialog and returns its text.
		Ui.edt(() -> {
			form.comboBoxProjectName.setSelectedItem("forms");
			form.textFieldFolderPath.setText(source.getPath());
			form.TextFielddesPath.setText(des.getPath());
			form.TextFieldTo.setText(extras);
		});
		Ui.press(form.buttonOk);
		return Ui.ok();
	}

	/**
	 * Sorted because File.list gives names in no fixed order.
	 */
	private static List<String> files(File dir) {
		String[] names = dir.list();
		Arrays.sort(names);
		return Arrays.asList(names);
	}
}
