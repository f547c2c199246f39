/*
 * Static data-access methods for the project table, plus two helpers that touch the training and
 * position tables, in a PostgreSQL database. Every method follows the same pattern. It gets a new
 * connection from ConnectionDB, turns off auto-commit, runs ConnectionDB.SETPATH, then runs its
 * own SQL, commits, and closes the connection in finally. The only state shared between calls is
 * the static logger. Read methods map the same six project columns into DtoCreateProject objects.
 * Each write method commits on its own, so calling several of them is never one atomic step.
 */
package com.weldera.dao;

import com.weldera.db.ConnectionDB;
import com.weldera.dto.DtoCreateProject;
import com.weldera.util.DateUtils;
import com.weldera.util.PrdLog;
import com.enterprisedt.util.debug.Logger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.postgresql.util.PSQLException;

public class DaoCreateProject {
	/**
	 * One logger shared by every method; all error paths write to it before rethrowing.
	 */
	private static Logger log = PrdLog.getLogger(DaoCreateProject.class);
	
	/**
	 * Returns all project rows ordered by project_id, one DTO per row, or an empty list when the
	 * table is empty. Any exception, not only SQLException, is logged and rethrown as a plain
	 * Exception holding just the original's toString, so callers cannot tell the failure kinds
	 * apart.
	 */
	public static List<DtoCreateProject> getProjects() throws Exception{
		List<DtoCreateProject> result = new ArrayList<DtoCreateProject>();
		Statement st = null;
		Connection con = null;
		try {
			con = ConnectionDB.getCon();
			con.setAutoCommit(false);
			st= con.createStatement();
			st.execute(ConnectionDB.SETPATH);
			String sql = "SELECT * FROM project order by project_id;";
			st.executeQuery(sql);
			ResultSet re = st.getResultSet();
			con.commit();
			while (re.next()) {
				DtoCreateProject dtoCreateProject = new DtoCreateProject();
				dtoCreateProject.setProjectID(re.getInt("project_id"));
				dtoCreateProject.setUserID(re.getInt("user_id"));
				dtoCreateProject.setProjectName(re.getString("project_name"));
				dtoCreateProject.setStatus(re.getInt("status"));
				dtoCreateProject.setDescription(re.getString("description"));
				dtoCreateProject.setPathFileDesign(re.getString("path_file_design"));
				result.add(dtoCreateProject);
			}
		}catch (Exception e) {
			e.printStackTrace();
			log.error("getSysUser() : "+e);
			throw new Exception(e.toString());
		}finally {
			try {
				// A failure to close is only logged, so it never replaces the returned list or an
				// exception already thrown from the try block.
				if (con != null && !con.isClosed()) {
					con.close();
				}
			} catch (SQLException e) {
				log.error("finally : "+e);
				e.printStackTrace();
			}
		}
		return result; 
	}
	
	// get Projects with status 0 or 1
	public static List<DtoCreateProject> getProjectsStatus() throws Exception{
		// Same mapping as getProjects, but the WHERE clause keeps only status 0 and 1. For
		// example, rows with status 0, 1 and 2 yield a list of two DTOs.
		List<DtoCreateProject> result = new ArrayList<DtoCreateProject>();
		Statement st = null;
		Connection con = null;
		try {
			con = ConnectionDB.getCon();
			con.setAutoCommit(false);
			st= con.createStatement();
			st.execute(ConnectionDB.SETPATH);
			String sql = " SELECT * FROM project "
					+ " where status = 0 or status  = 1 order by project_id ;";
			st.executeQuery(sql);
			ResultSet re = st.getResultSet();
			con.commit();
			while (re.next()) {
				DtoCreateProject dtoCreateProject = new DtoCreateProject();
				dtoCreateProject.setProjectID(re.getInt("project_id"));
				dtoCreateProject.setUserID(re.getInt("user_id"));
				dtoCreateProject.setProjectName(re.getString("project_name"));
				dtoCreateProject.setStatus(re.getInt("status"));
				dtoCreateProject.setDescription(re.getString("description"));
				dtoCreateProject.setPathFileDesign(re.getString("path_file_design"));
				result.add(dtoCreateProject);
			}
		}catch (Exception e) {
			e.printStackTrace();
			log.error("getSysUser() : "+e);
			throw new Exception(e.toString());
		}finally {
			try {
				if (con != null && !con.isClosed()) {
					con.close();
				}
			} catch (SQLException e) {
				log.error("finally : "+e);
				e.printStackTrace();
			}
		}
		return result; 
	}
	
	/**
	 * Looks up a single project by id. When no row matches, the caller gets the empty DTO made on
	 * the first line, not null, so a missing project must be detected from its fields. If several
	 * rows matched, each loop pass overwrites result and the last row is returned.
	 */
	public static DtoCreateProject getProject(int projectID) throws Exception{
		DtoCreateProject result = new DtoCreateProject();
		Statement st = null;
		Connection con = null;
		try {
			con = ConnectionDB.getCon();
			con.setAutoCommit(false);
			st= con.createStatement();
			st.execute(ConnectionDB.SETPATH);
			String sql = " SELECT * FROM project "
					+ " where project_id = "+ projectID + " ";
			st.executeQuery(sql);
			ResultSet re = st.getResultSet();
			con.commit();
			while (re.next()) {
				DtoCreateProject dtoCreateProject = new DtoCreateProject();
				dtoCreateProject.setProjectID(re.getInt("project_id"));
				dtoCreateProject.setUserID(re.getInt("user_id"));
				dtoCreateProject.setProjectName(re.getString("project_name"));
				dtoCreateProject.setStatus(re.getInt("status"));
				dtoCreateProject.setDescription(re.getString("description"));
				dtoCreateProject.setPathFileDesign(re.getString("path_file_design"));
				result = dtoCreateProject;
			}
		}catch (Exception e) {
			e.printStackTrace();
			log.error("getSysUser() : "+e);
			throw new Exception(e.toString());
		}finally {
			try {
				if (con != null && !con.isClosed()) {
					con.close();
				}
			} catch (SQLException e) {
				log.error("finally : "+e);
				e.printStackTrace();
			}
		}
		return result; 
	}
	
	/**
	 * Rewrites user_id, project_name, status and description of the row chosen by the projectID
	 * argument; the DTO's own project ID is ignored and path_file_design is left as is. Name and
	 * description are bound as parameters, while the two ints are placed into the SQL text. A
	 * projectID with no row updates nothing and raises no error.
	 */
	public static void updateProject(DtoCreateProject createPro, int projectID)throws Exception{
		Statement st = null;
		Connection con = null;
		try {
			con = ConnectionDB.getCon();
			con.setAutoCommit(false);
			st= con.createStatement();
			st.execute(ConnectionDB.SETPATH);
			String sql = "update project set "
					+ "user_id \t\t= "+createPro.getUserID() +", "
					+ " project_name\t= ?, "
					+ "status \t\t= "+createPro.getStatus()+", "
					+ " description \t= ? "
					+ " where project_id \t\t= "+	projectID+" ; ";
			PreparedStatement ps = con.prepareStatement(sql);
			ps.setString(1, createPro.getProjectName());
			ps.setString(2, createPro.getDescription());
			ps.execute();
			con.commit();
		} catch (PSQLException e) {
			throw e;	
		}
		catch (SQLException e) {
			log.error("getProject : "+ e);
			e.printStackTrace();
			 throw new Exception("updateProject Error!");
		}finally {
			try {
				if (con != null && !con.isClosed()) {
					con.close();
				}
			} catch (SQLException e) {
				log.error("finally : "+e);
				e.printStackTrace();
			}
		}
	}
	// update status project here
	public static void updateStatusProject(DtoCreateProject createPro)throws Exception{
		// Sets status to 1 regardless of the DTO's status field, and stores the DTO's classify
		// date, formatted by DateUtils.getYearMonthDay, as a quoted literal in date_classify. The
		// row is chosen by the DTO's project ID.
		Statement st = null;
		Connection con = null;
		try {
			con = ConnectionDB.getCon();
			con.setAutoCommit(false);
			st= con.createStatement();
			st.execute(ConnectionDB.SETPATH);
			Date date = createPro.getDateClassify();
			String dateClassify = DateUtils.getYearMonthDay(date);
			String sql = " UPDATE project set "
					+ "status = 1, "
					+ "date_classify = '"+ dateClassify +"' "
					+ " where project_id = "+	createPro.getProjectID() +" ; ";
			// Writes the full statement to standard output on every call, in addition to the
			// logger.
			System.out.println("cau lenh update : "+sql);
			st.execute(sql);
			con.commit();
		} catch (PSQLException e) {
			throw e;	
		}
		catch (SQLException e) {
			log.error("getProject : "+ e);
			e.printStackTrace();
			 throw new Exception("updateProject Error!");
		}finally {
			try {
				if (con != null && !con.isClosed()) {
					con.close();
				}
			} catch (SQLException e) {
				log.error("finally : "+e);
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Changes only path_file_design, bound as a parameter, for the row with the DTO's project ID;
	 * the other columns stay untouched.
	 */
	public static void UpdatePathFileDesign(DtoCreateProject dtoProject)throws Exception{
		Statement st = null;
		Connection con = null;
		try {
			con = ConnectionDB.getCon();
			con.setAutoCommit(false);
			st= con.createStatement();
			st.execute(ConnectionDB.SETPATH);
			String pathFileDesign = dtoProject.getPathFileDesign();
			String sql = " UPDATE project set path_file_design = ? "
					+ " where project_id = "+	dtoProject.getProjectID()+" ; ";
			PreparedStatement ps = con.prepareStatement(sql);
			ps.setString(1, pathFileDesign);
			ps.execute();
			con.commit();
		} catch (PSQLException e) {
			throw e;	
		}
		catch (SQLException e) {
			log.error("getProject : "+ e);
			e.printStackTrace();
			 throw new Exception("updatePathFileDesign Error!");
		}finally {
			try {
				if (con != null && !con.isClosed()) {
					con.close();
				}
			} catch (SQLException e) {
				log.error("finally updatePathFileDesign : "+e);
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns false when a matching name exists and true when it does not, the reverse of what the
	 * name suggests. Only the stored column is lowercased; the argument is bound as given. With a
	 * stored "Bridge A", the argument "bridge a" matches and gives false, but "Bridge A" finds no
	 * row and gives true.
	 */
	public static boolean checkProNameExisted(String projectName) throws Exception{
		boolean result = true;
		Statement st = null;
		Connection con = null;
		try {
			con = ConnectionDB.getCon();
			con.setAutoCommit(false);
			st= con.createStatement();
			st.execute(ConnectionDB.SETPATH);
			String sql =  " SELECT lower(project_name) as projectName from project "
					+ "where lower(project_name) = ? ";
			PreparedStatement ps = con.prepareStatement(sql);
			ps.setString(1, projectName);
			ResultSet re = ps.executeQuery();
			con.commit();
			if(re.next()) {
				String projectNameCheck = re.getString("projectName");
				// A row holding a null or empty name still counts as free, so result stays true.
				if(projectNameCheck != null && !projectNameCheck.equals("")) {
					result = false;
				}
			}
		}catch (SQLException e) {
			log.error("checkProExisted(String projectName) : "+e);
			e.printStackTrace();
			throw new Exception(e.toString());
		}finally {
			try {
				if (con != null && !con.isClosed()) {
					con.close();
				}
			}catch (SQLException e) {
				log.error("finally : "+e);
				e.printStackTrace();
			}
		}
		return result;
	}
	
	// count the trainings that reference the projectID
	public static int checkProjectIDInTrainingExisted(int projectID)throws Exception{
		// count() always returns one row, so -1 is replaced on success; 0 means no training
		// references this project, and any positive number is how many do.
		int result = -1;
		Statement st = null;
		Connection con = null;
		try {
			con = ConnectionDB.getCon();
			con.setAutoCommit(false);
			st= con.createStatement();
			st.execute(ConnectionDB.SETPATH);
			String sql =  " SELECT count(project_id) as countProjectID from training "
					+ "where project_id = "+projectID+" ;";
			ResultSet re = st.executeQuery(sql);
			con.commit();
			while(re.next()) {
				result = re.getInt("countProjectID");
			}
		}catch (SQLException e) {
			log.error("checkProExisted(String projectName) : "+e);
			e.printStackTrace();
			throw new Exception(e.toString());
		}finally {
			try {
				if (con != null && !con.isClosed()) {
					con.close();
				}
			}catch (SQLException e) {
				log.error("finally : "+e);
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Inserts a new row with user_id, status, name and description. project_id and
	 * path_file_design are not listed, so their values come from the table's own definition. Any
	 * PSQLException, including a rejected duplicate or constraint violation, reaches the caller
	 * unchanged.
	 */
	public static void createProject(DtoCreateProject createProject) throws Exception{
		Statement st = null;
		Connection con = null;
		try {
			con = ConnectionDB.getCon();
			con.setAutoCommit(false);
			st= con.createStatement();
			st.execute(ConnectionDB.SETPATH);
			String sql = "INSERT INTO project(user_id, project_name, status, description)  values ("
					+ "" + createProject.getUserID() + ", ?, "
					+ createProject.getStatus() + ", ?)";
			PreparedStatement ps = con.prepareStatement(sql);
			ps.setString(1, createProject.getProjectName());
			ps.setString(2, createProject.getDescription());
			ps.execute();
			con.commit();
		}catch (PSQLException e) {
			throw e;	
		}catch (SQLException e) {
			log.error("createProject : "+e);
			e.printStackTrace();
			throw new Exception(e.toString());
		}finally {
			try {
				if (con != null && !con.isClosed()) {
					con.close();
				}
			} catch (SQLException e) {
				log.error("finally  createProject : "+e);
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Deletes only the project row. It does not touch position or training rows, so a caller that
	 * needs them gone must handle them with the other methods, each in its own transaction. An id
	 * with no row deletes nothing without error.
	 */
	public static void deleteProject(int projectID)throws Exception{
		Statement st = null;
		Connection con = null;
		try {
			con = ConnectionDB.getCon();
			con.setAutoCommit(false);
			st= con.createStatement();
			st.execute(ConnectionDB.SETPATH);
			String sql = " DELETE FROM  project "
					+ " where project_id = "+projectID+" ";
			st.execute(sql);
			con.commit();
		}catch (Exception e) {
			log.error("deleteProject : "+e);
			e.printStackTrace();
			throw new Exception(e.toString());
		}finally {
			try {
				if (con != null && !con.isClosed()) {
					con.close();
				}
			} catch (SQLException e) {
				log.error("finally  deleteProject : "+e);
				e.printStackTrace();
			}
		}
	}
	
	// delete the positions belonging to the projectID
	public static void deleteProjectIDInPosition(int projectID)throws Exception{
		// Removes every position row whose project_id matches, committed separately from
		// deleteProject. If one of the two succeeds and the other fails, the first stays
		// committed. Zero matching rows is not an error.
		Statement st = null;
		Connection con = null;
		try {
			con = ConnectionDB.getCon();
			con.setAutoCommit(false);
			st= con.createStatement();
			st.execute(ConnectionDB.SETPATH);
			String sql = " DELETE FROM  position "
					+ " where project_id = "+projectID+" ";
			st.execute(sql);
			con.commit();
		}catch (Exception e) {
			log.error("deleteProject : "+e);
			e.printStackTrace();
			throw new Exception(e.toString());
		}finally {
			try {
				if (con != null && !con.isClosed()) {
					con.close();
				}
			} catch (SQLException e) {
				log.error("finally  deleteProject : "+e);
				e.printStackTrace();
			}
		}
	}

}
