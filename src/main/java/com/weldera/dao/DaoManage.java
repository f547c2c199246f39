/*
 * Reads and writes rows of the position table, mapping each row to a DtoManage that holds a
 * position's id, project id and name, its x, y, xh and yv values, its width and height, its
 * black-pixel total and its anchor type. Every method is static and stands alone. Each one takes a
 * fresh connection from ConnectionDB.getCon(), runs ConnectionDB.SETPATH before its own SQL,
 * commits, and closes the connection in a finally block, so calls share no state. Readers return
 * new DTOs or lists, and writers return nothing and signal failure only by throwing.
 */
package com.weldera.dao;

import com.weldera.db.ConnectionDB;
import com.weldera.dto.DtoManage;
import com.weldera.util.PrdLog;
import com.enterprisedt.util.debug.Logger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.postgresql.util.PSQLException;

public class DaoManage {

	/**
	 * Every method logs its failures here before rethrowing, and also prints the stack trace.
	 */
	private static Logger log = PrdLog.getLogger(DaoManage.class);

	/**
	 * Returns every position across all projects, sorted by position_name; an empty table gives an
	 * empty list, never null. Any failure, SQL or not, is logged and rethrown as a plain Exception
	 * that carries only the original's text, so the caller loses the cause's type and stack.
	 */
	public static List<DtoManage> getPositions() throws Exception {

		List<DtoManage> result = new ArrayList<DtoManage>();
		Statement st = null;
		Connection con = null;
		try {
			con = ConnectionDB.getCon();
			// With autocommit off, the statements below run in one transaction that ends at the
			// explicit commit.
			con.setAutoCommit(false);
			st = con.createStatement();
			// Runs ConnectionDB.SETPATH on this same connection before the query, whose text names
			// position without any qualifier.
			st.execute(ConnectionDB.SETPATH);
			String sql = "SELECT * FROM position order by position_name ;";
			st.executeQuery(sql);
			ResultSet re = st.getResultSet();
			con.commit();
			// Each row becomes its own DTO. JDBC getInt yields 0 for a SQL NULL, so an unset x or
			// width reads back as 0.
			while (re.next()) {
				DtoManage dtoManage = new DtoManage();
				dtoManage.setPositionID(re.getInt("position_id"));
				dtoManage.setProjectID(re.getInt("project_id"));
				dtoManage.setPositionName(re.getString("position_name"));
				
				dtoManage.setX(re.getInt("x"));
				dtoManage.setY(re.getInt("y"));
				dtoManage.setXh(re.getInt("xh"));
				dtoManage.setYv(re.getInt("yv"));
				dtoManage.setHeight(re.getInt("height"));
				dtoManage.setWidth(re.getInt("width"));
				dtoManage.setTotalPixelBlack(re.getInt("total_pixel_black"));
				dtoManage.setAnchorType(re.getInt("anchortype"));
				
				result.add(dtoManage);
			}

		} catch (Exception e) {
			log.error("checkProExisted(String projectName) : " + e);
			e.printStackTrace();
			throw new Exception(e.toString());
		} finally {
			try {
				if (con != null && !con.isClosed()) {
					con.close();
				}
			} catch (SQLException e) {
				log.error("finally : " + e);
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Looks up one position by id. If no row matches, the caller gets the freshly constructed DTO
	 * with no fields set. The loop copies each matching row into the same object, so with several
	 * rows the last one's values remain.
	 */
	public static DtoManage getPosition(int positionID) throws Exception {

		DtoManage dtoManage = new DtoManage();
		Statement st = null;
		Connection con = null;
		try {
			con = ConnectionDB.getCon();
			con.setAutoCommit(false);
			st = con.createStatement();
			st.execute(ConnectionDB.SETPATH);
			// The int id is concatenated into the SQL text, so only a number can appear at that
			// spot.
			String sql = " SELECT * FROM position "
					+ " where position_id = " + positionID + " ;";
			st.executeQuery(sql);
			ResultSet re = st.getResultSet();
			con.commit();
			while (re.next()) {
				dtoManage.setPositionID(re.getInt("position_id"));
				dtoManage.setProjectID(re.getInt("project_id"));
				dtoManage.setPositionName(re.getString("position_name"));
				
				dtoManage.setX(re.getInt("x"));
				dtoManage.setY(re.getInt("y"));
				dtoManage.setXh(re.getInt("xh"));
				dtoManage.setYv(re.getInt("yv"));
				dtoManage.setHeight(re.getInt("height"));
				dtoManage.setWidth(re.getInt("width"));
				dtoManage.setTotalPixelBlack(re.getInt("total_pixel_black"));
				dtoManage.setAnchorType(re.getInt("anchortype"));
			}

		} catch (Exception e) {
			log.error("checkProExisted(String projectName) : " + e);
			e.printStackTrace();
			throw new Exception(e.toString());
		} finally {
			try {
				if (con != null && !con.isClosed()) {
					con.close();
				}
			} catch (SQLException e) {
				log.error("finally : " + e);
				e.printStackTrace();
			}
		}
		return dtoManage;
	}

	/**
	 * Finds the position with the given name inside one project, using an exact = match on the
	 * name. As in getPosition, no match leaves an empty DTO, and several matches leave the last
	 * row's values.
	 */
	public static DtoManage getPositionAndName(int projectID, String positionName) throws Exception {

		DtoManage dtoManage = new DtoManage();
		Statement st = null;
		Connection con = null;
		try {
			con = ConnectionDB.getCon();
			con.setAutoCommit(false);
			st = con.createStatement();
			st.execute(ConnectionDB.SETPATH);
			String sql = " SELECT * FROM position "
					+ " where project_id = " + projectID + " and position_name = ? ;";
			// The project id is concatenated while the name is bound as a parameter; this prepared
			// statement, not st, supplies the result set.
			PreparedStatement ps = con.prepareStatement(sql);
			// String.valueOf keeps a null name as the text "null"
			ps.setString(1, String.valueOf(positionName));
			ps.executeQuery();
			ResultSet re = ps.getResultSet();
			con.commit();
			while (re.next()) {
				dtoManage.setPositionID(re.getInt("position_id"));
				dtoManage.setProjectID(re.getInt("project_id"));
				dtoManage.setPositionName(re.getString("position_name"));
				
				dtoManage.setX(re.getInt("x"));
				dtoManage.setY(re.getInt("y"));
				dtoManage.setXh(re.getInt("xh"));
				dtoManage.setYv(re.getInt("yv"));
				dtoManage.setHeight(re.getInt("height"));
				dtoManage.setWidth(re.getInt("width"));
				dtoManage.setTotalPixelBlack(re.getInt("total_pixel_black"));
				dtoManage.setAnchorType(re.getInt("anchortype"));
			}

		} catch (Exception e) {
			log.error("checkProExisted(String projectName) : " + e);
			e.printStackTrace();
			throw new Exception(e.toString());
		} finally {
			try {
				if (con != null && !con.isClosed()) {
					con.close();
				}
			} catch (SQLException e) {
				log.error("finally : " + e);
				e.printStackTrace();
			}
		}
		return dtoManage;
	}
	
	/**
	 * Returns true when no row with the name exists in the project, and false when one does. The
	 * column is lowercased but the argument is bound as given, so 'weld1' matches a stored 'Weld1'
	 * while 'Weld1' matches nothing.
	 */
	public static boolean checkPositionNameExisted(String positionName, int projectID) throws Exception {
		boolean result = true;
		Statement st = null;
		Connection con = null;
		try {
			con = ConnectionDB.getCon();
			con.setAutoCommit(false);
			st = con.createStatement();
			st.execute(ConnectionDB.SETPATH);
			String sql = " SELECT lower(position_name) as positionName "
					+ " from position "
					+ " where lower(position_name) = ? and project_id = " + projectID + " ";
			PreparedStatement ps = con.prepareStatement(sql);
			ps.setString(1, String.valueOf(positionName));
			ResultSet re = ps.executeQuery();
			con.commit();
			if (re.next()) {
				String positionNameCheck = re.getString("positionName");
				// Only the first row is checked; a row whose lowercased name is null or empty
				// still counts as not found.
				if (positionNameCheck != null && !positionNameCheck.equals("")) {
					result = false;
				}
			}
		} catch (SQLException e) {
			// Only SQLException is caught here; any other exception reaches the caller unwrapped
			// and unlogged, though the finally block still closes the connection.
			log.error("checkProExisted(String projectName) : " + e);
			e.printStackTrace();
			throw new Exception(e.toString());
		} finally {
			try {
				if (con != null && !con.isClosed()) {
					con.close();
				}
			} catch (SQLException e) {
				log.error("finally : " + e);
				e.printStackTrace();
			}
		}

		return result;
	}
	
	/**
	 * Returns projectID when at least one position belongs to that project, and -1 when none does.
	 * For example, projectID 7 with three positions loops three times and returns 7; with none,
	 * the loop never runs and -1 stays.
	 */
	public static int getProjectIDInPositionExisted(int projectID) throws Exception {
		int projectIDCheck = -1;
		Statement st = null;
		Connection con = null;
		try {
			con = ConnectionDB.getCon();
			con.setAutoCommit(false);
			st = con.createStatement();
			st.execute(ConnectionDB.SETPATH);
			String sql = " SELECT project_id from position where project_id = " + projectID + " ";
			st.executeQuery(sql);
			ResultSet re = st.getResultSet();
			con.commit();
			while (re.next()) {
				projectIDCheck = re.getInt("project_id");
			}
		} catch (SQLException e) {
			log.error("checkProjectIDInPositionExisted(int projectID) : " + e);
			e.printStackTrace();
			throw new Exception(e.toString());
		} finally {
			try {
				if (con != null && !con.isClosed()) {
					con.close();
				}
			} catch (SQLException e) {
				log.error("finally checkProjectIDInPositionExisted : " + e);
				e.printStackTrace();
			}
		}

		return projectIDCheck; 
	}

	/**
	 * Inserts a position with only its project id and name. The x, y, size, pixel and anchor
	 * columns get whatever the table supplies on insert, and updatePositionDesign can set them
	 * later.
	 */
	public static void createPosition(DtoManage createPosition) throws Exception {
		Statement st = null;
		Connection con = null;
		try {
			con = ConnectionDB.getCon();
			con.setAutoCommit(false);
			st = con.createStatement();
			st.execute(ConnectionDB.SETPATH);
			String sql = " INSERT INTO position(project_id, position_name) "
					+ " values ("+ createPosition.getProjectID() +", ?)";
			PreparedStatement ps = con.prepareStatement(sql);
			ps.setString(1, String.valueOf(createPosition.getPositionName()));
			ps.execute();

			con.commit();

		} catch (PSQLException e) {
			// PSQLException is a subclass of SQLException, so this catch must stay ahead of the
			// next one. It is rethrown as is, keeping the driver's error details for the caller,
			// while other SQL errors are logged and wrapped.
			throw e;
		} catch (SQLException e) {
			log.error("createPosition : " + e);
			e.printStackTrace();
			throw new Exception(e.toString());
		} finally {
			try {
				if (con != null && !con.isClosed()) {
					con.close();
				}
			} catch (SQLException e) {
				log.error("finally  createPosition : " + e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Moves the position with the given id to the DTO's project and renames it. The DTO's own
	 * position id is ignored in favour of the argument, and a missing id is not an error.
	 */
	public static void updatePosition(DtoManage updatePosition, int positionID) throws Exception {
		Statement st = null;
		Connection con = null;
		try {
			con = ConnectionDB.getCon();
			con.setAutoCommit(false);
			st = con.createStatement();
			st.execute(ConnectionDB.SETPATH);
			String sql = " UPDATE position set "
					+ " project_id 	= " + updatePosition.getProjectID() + ", "
					+ " position_name = ? "
					+ " where position_id = " + positionID + " ";
			PreparedStatement ps = con.prepareStatement(sql);
			ps.setString(1, String.valueOf(updatePosition.getPositionName()));
			ps.execute();

			con.commit();

		} catch (PSQLException e) {
			throw e;
		} catch (SQLException e) {
			log.error("getProject : " + e);
			e.printStackTrace();
			// SQL errors other than PSQLException are replaced by a fixed message, so only the log
			// keeps their detail.
			throw new Exception("updatePosition Error!");
		} finally {
			try {
				if (con != null && !con.isClosed()) {
					con.close();
				}
			} catch (SQLException e) {
				log.error("finally updatePosition : " + e);
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Writes the design values of a position found by name and project rather than by id, so every
	 * row with that name in the project receives them. Zero matches passes silently.
	 */
	public static void updatePositionDesign(DtoManage dtoManage) throws Exception {
		Connection con = null;
		PreparedStatement pstmt = null;
		try {
			con = ConnectionDB.getCon();
			Statement st = con.createStatement();
			// Here SETPATH runs before autocommit is switched off, so it commits on its own rather
			// than inside the update's transaction.
			st.executeUpdate(ConnectionDB.SETPATH);
			con.setAutoCommit(false);

			String sql = " UPDATE position set  "
					+ " position_name   = ?, "
					+ " x 			  = " + dtoManage.getX() + ", "
					+ " y 			  = " + dtoManage.getY() + ", "
					+ " xh			  = " + dtoManage.getXh() + ", "
					+ " yv			  = " + dtoManage.getYv() + ", "
					+ " width 		  = " + dtoManage.getWidth() + ", "
					+ " height		  = " + dtoManage.getHeight() + ", "
					+ " anchortype	  = " + dtoManage.getAnchorType() + ", "
					+ " total_pixel_black = " + dtoManage.getTotalPixelBlack() + " "
					+ " where position_name = ? and project_id = " + dtoManage.getProjectID() + " ";
			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, String.valueOf(dtoManage.getPositionName()));
			// The same name is bound to the SET and the WHERE placeholders, so position_name keeps
			// its value and cannot be renamed through this method.
			pstmt.setString(2, String.valueOf(dtoManage.getPositionName()));
			System.out.println("cau lenh : " + pstmt);
			pstmt.execute();
			con.commit();
		} catch (SQLException e) {
			log.error("createProject : " + e);
			e.printStackTrace();
			throw new Exception(e.toString());
		} finally {
			try {
				if (con != null && !con.isClosed()) {
					// The prepared statement is closed only while the connection is still open.
					if (pstmt != null) pstmt.close();
					con.close();
				}
			} catch (SQLException e) {
				log.error("finally updatePositionDesign : " + e);
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns all positions of one project. With no ORDER BY, the list follows whatever order the
	 * database returns; a project with no positions gives an empty list.
	 */
	public static List<DtoManage> getPositionForProID(int projectID) throws Exception {

		List<DtoManage> result = new ArrayList<DtoManage>();
		Statement st = null;
		Connection con = null;
		try {
			con = ConnectionDB.getCon();
			con.setAutoCommit(false);
			st = con.createStatement();
			st.execute(ConnectionDB.SETPATH);
			String sql = " SELECT * from position "
					+ " where project_id = " + projectID + " ;";
			st.executeQuery(sql);
			ResultSet re = st.getResultSet();
			con.commit();
			while (re.next()) {
				DtoManage dtoManage = new DtoManage();
				dtoManage.setPositionID(re.getInt("position_id"));
				dtoManage.setProjectID(re.getInt("project_id"));
				dtoManage.setPositionName(re.getString("position_name"));
				
				dtoManage.setX(re.getInt("x"));
				dtoManage.setY(re.getInt("y"));
				dtoManage.setXh(re.getInt("xh"));
				dtoManage.setYv(re.getInt("yv"));
				dtoManage.setHeight(re.getInt("height"));
				dtoManage.setWidth(re.getInt("width"));
				dtoManage.setTotalPixelBlack(re.getInt("total_pixel_black"));
				dtoManage.setAnchorType(re.getInt("anchortype"));
				
				result.add(dtoManage);
			}

		} catch (Exception e) {
			log.error("checkProExisted(String projectName) : " + e);
			e.printStackTrace();
			throw new Exception(e.toString());
		} finally {
			try {
				if (con != null && !con.isClosed()) {
					con.close();
				}
			} catch (SQLException e) {
				log.error("finally : " + e);
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Deletes by id without checking the affected count, so an unknown id completes without error.
	 */
	public static void deletePosition(int positionID) throws Exception {
		Statement st = null;
		Connection con = null;
		try {
			con = ConnectionDB.getCon();
			con.setAutoCommit(false);
			st = con.createStatement();
			st.execute(ConnectionDB.SETPATH);
			String sql = " DELETE FROM  position "
					+ " where position_id = " + positionID + " ";
			st.execute(sql);

			con.commit();

		} catch (Exception e) {
			log.error("deletePosition : " + e);
			e.printStackTrace();
			throw new Exception(e.toString());
		} finally {
			try {
				if (con != null && !con.isClosed()) {
					con.close();
				}
			} catch (SQLException e) {
				log.error("finally  deletePosition : " + e);
				e.printStackTrace();
			}
		}
	}
}
