/*
 * Checks that each listed DAO call throws when its query fails rather than returning normally. The
 * database is switched by rewriting the db.url system property, which ConnectionDB reads again on
 * every getCon.
 */
package com.weldera.dao;

import static org.junit.Assert.fail;

import com.weldera.dto.DtoClassifyTelefon;
import com.weldera.dto.DtoManage;
import com.weldera.dto.DtoTraining;

import java.util.concurrent.Callable;

import org.junit.Test;

public class DaoFailureTest {

	// on a database without the program's tables every query fails: the caller must hear of it
	@Test
	public void aFailedQueryReachesTheCaller() throws Exception {
		// Keeps everything up to the last '/' and names the postgres database in place of the
		// tests' own. The finally block restores the URL, so later tests reach their tables.
		String url = System.getProperty("db.url");
		System.setProperty("db.url", url.substring(0, url.lastIndexOf('/') + 1) + "postgres");
		try {
			fails(() -> DaoCreateProject.getProjects());
			fails(() -> DaoCreateProject.getProjectsStatus());
			fails(() -> DaoCreateProject.getProject(1));
			fails(() -> { DaoCreateProject.deleteProject(1); return null; });
			fails(() -> { DaoCreateProject.deleteProjectIDInPosition(1); return null; });
			fails(() -> { DaoManage.updatePositionDesign(new DtoManage()); return null; });
			fails(() -> { DaoManage.deletePosition(1); return null; });
			fails(() -> { DaoTraining.createTraining(new DtoTraining()); return null; });
			fails(() -> DaoTraining.resultTraing(1));
			fails(() -> DaoTraining.getFilePathIsTelInTraining(new DtoTraining()));
			fails(() -> DaoTraining.getFilePathNoTelInTraining(new DtoTraining()));
			fails(() -> DaoSysUser.getSysUsers());
			fails(() -> DaoSysUser.getSysUser(1));
			fails(() -> { DaoSysUser.deleteUser(1); return null; });
			fails(() -> { DaoClassifyTelefon.createClassifyTelefon(new DtoClassifyTelefon()); return null; });
		} finally {
			System.setProperty("db.url", url);
		}
	}

	/**
	 * Any Exception counts as reaching the caller; a normal return, even of null or an empty
	 * result, fails the test.
	 */
	private static void fails(Callable<Object> call) {
		try {
			call.call();
		} catch (Exception e) {
			return;
		}
		fail("no error reached the caller");
	}
}
