/*
 * Checks resultTraing's six numbers for one project: the max, min and average black_pixel of its
 * telefon rows, then of its other rows.
 */
package com.weldera.dao;

import static org.junit.Assert.assertArrayEquals;

import com.weldera.Ui;

import org.junit.Test;

public class DaoTrainingTest {

	@Test
	public void resultsAreMaxMinAndAverageOfEachKindForOneProject() throws Exception {
		Ui.resetDb();
		Ui.exec("INSERT INTO training (project_id, name, black_pixel, istelefon) VALUES "
				+ "(1, 'telefon', 300, 1), (1, 'telefon', 100, 1), (1, 'telefon', 30, 0), (1, 'telefon', 10, 0), "
				+ "(2, 'telefon', 900, 1), (2, 'telefon', 1, 1), (2, 'telefon', 500, 0)");
		// Project 1's telefons, 300 and 100, give 300, 100, 200, and its others, 30 and 10, give
		// 30, 10, 20. Project 2's rows are left out.
		assertArrayEquals(new Object[] { 300, 100, 200, 30, 10, 20 }, DaoTraining.resultTraing(1));
		// a project with no training at all
		assertArrayEquals(new Object[] { 0, 0, 0, 0, 0, 0 }, DaoTraining.resultTraing(3));
	}
}
