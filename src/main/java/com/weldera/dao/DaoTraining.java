/*
 * Stores, edits, deletes and summarizes rows of the training table, where each row holds a file
 * path, a black-pixel count, an istelefon flag of 1 or 0 and position and size values. Every
 * method opens its own connection with ConnectionDB.getCon, runs ConnectionDB.SETPATH first, does
 * its work with auto-commit off, commits, and closes the connection in a finally block. No state
 * is shared between calls except the logger. The statistics methods group rows by istelefon: max,
 * min and average black_pixel for the 1 rows and for the 0 rows, which resultTraing joins into one
 * six-value array.
 */
package com.weldera.dao;

import com.weldera.db.ConnectionDB;
import com.weldera.dto.DtoTraining;
import com.weldera.util.PrdLog;
import com.enterprisedt.util.debug.Logger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.postgresql.util.PSQLException;

/**
 * Static data-access methods only; callers never build an instance.
 */
public class DaoTraining
{
    /**
     * One logger shared by every method; only errors are written to it.
     */
    private static Logger log = PrdLog.getLogger(DaoTraining.class);

    /**
     * Writes one training row from the DTO's thirteen fields; training_id is not bound, so the
     * table must fill it itself.
     */
    public static void createTraining(DtoTraining dtoTraining) throws Exception
    {
        Connection conn = null;
        PreparedStatement pstmt = null;
        // The column list and the order of the thirteen placeholders must stay matched to the
        // setObject indexes below.
        String sql = " INSERT INTO training(project_id, path, name, black_pixel, istelefon, anchorx, anchory, x, y, xh, yv, width, height) "
                + " values ( ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? "
                + " )";
        try
        {
            conn = ConnectionDB.getCon();
            // SETPATH runs before auto-commit is turned off, so here it is not part of the
            // insert's transaction.
            Statement st = conn.createStatement();
            st.executeUpdate(ConnectionDB.SETPATH);
            conn.setAutoCommit(false);
            pstmt = conn.prepareStatement(sql);

            // setObject lets the driver pick each SQL type from the getter's Java value.
            pstmt.setObject(1, dtoTraining.getProjectID());
            pstmt.setObject(2, dtoTraining.getFilePath());
            pstmt.setObject(3, dtoTraining.getName());
            pstmt.setObject(4, dtoTraining.getBlackPixel());
            pstmt.setObject(5, dtoTraining.getIstelefon());
            pstmt.setObject(6, dtoTraining.getAnchorX());
            pstmt.setObject(7, dtoTraining.getAnchorY());
            pstmt.setObject(8, dtoTraining.getX());
            pstmt.setObject(9, dtoTraining.getY());
            pstmt.setObject(10, dtoTraining.getXh());
            pstmt.setObject(11, dtoTraining.getYv());
            pstmt.setObject(12, dtoTraining.getWidth());
            pstmt.setObject(13, dtoTraining.getHeight());

            // The row is only visible to other connections after the commit on the next line.
            pstmt.execute();
            conn.commit();
            System.out.println(" create pstmt : " + pstmt);
        }
        catch (SQLException e)
        {
            log.error("createProject : " + e);
            e.printStackTrace();
            // The SQLException is replaced by a plain Exception carrying only its text, so callers
            // lose its SQL state and cause.
            throw new Exception(e.toString());
        }
        finally
        {
            // Close failures are logged and swallowed, so they never hide an exception already
            // thrown from the try block.
            try
            {
                if (conn != null && !conn.isClosed())
                {
                    if (pstmt != null) pstmt.close();
                    conn.close();
                }
            }
            catch (SQLException e)
            {
                log.error("finally  createProject : " + e);
                e.printStackTrace();
            }

        }
    }

    /**
     * Overwrites all thirteen data columns of the row whose training_id matches the DTO; if no row
     * matches, the update changes nothing and raises no error.
     */
    public static void updateTraining(DtoTraining dtoTraining) throws Exception
    {
        Connection con = null;
        Statement st = null;
        try
        {
            con = ConnectionDB.getCon();
            con.setAutoCommit(false);
            st = con.createStatement();
            st.execute(ConnectionDB.SETPATH);
            // The tabs and spaces inside the SQL are only layout; the fourteenth placeholder is
            // the training_id in the WHERE clause.
            String sql = " UPDATE training set " + "  project_id   \t  = ? , "
                    + " path\t\t\t  = ? , " + " name\t\t\t  = ? , "
                    + " black_pixel\t  = ? , " + " istelefon \t  = ? , "
                    + " anchorx\t      = ? , " + " anchory\t\t  = ? , "
                    + " x \t\t\t  = ? , " + " y \t\t\t  = ? , "
                    + " xh\t\t\t  = ? , " + " yv\t\t\t  = ? , "
                    + " width \t\t  = ? , " + " height\t\t  = ? "
                    + " where training_id = ? ";

            PreparedStatement pstmt = con.prepareStatement(sql);
            pstmt.setObject(1, dtoTraining.getProjectID());
            pstmt.setObject(2, dtoTraining.getFilePath());
            pstmt.setObject(3, dtoTraining.getName());
            pstmt.setObject(4, dtoTraining.getBlackPixel());
            pstmt.setObject(5, dtoTraining.getIstelefon());
            pstmt.setObject(6, dtoTraining.getAnchorX());
            pstmt.setObject(7, dtoTraining.getAnchorY());
            pstmt.setObject(8, dtoTraining.getX());
            pstmt.setObject(9, dtoTraining.getY());
            pstmt.setObject(10, dtoTraining.getXh());
            pstmt.setObject(11, dtoTraining.getYv());
            pstmt.setObject(12, dtoTraining.getWidth());
            pstmt.setObject(13, dtoTraining.getHeight());
            // Index 14 binds the key; it must stay last to match the placeholder order in the SQL.
            pstmt.setObject(14, dtoTraining.getTrainingID());
            pstmt.execute();
            con.commit();

        }
        catch (PSQLException e)
        {
            // PSQLException is a subclass of SQLException, so this catch must come before the
            // broader one; PostgreSQL errors reach the caller unchanged.
            throw e;
        }
        catch (SQLException e)
        {
            log.error("getProject : " + e);
            e.printStackTrace();
            // Other SQL errors are turned into a generic Exception with a fixed message, so the
            // cause is only kept in the log and stack trace.
            throw new Exception("updatePositionDesign Error!");
        }
        finally
        {
            try
            {
                // Only the connection is closed; the statement and prepared statement are left to
                // the connection's close.
                if (con != null && !con.isClosed())
                {
                    con.close();
                }
            }
            catch (SQLException e)
            {
                log.error("finally updatePositionDesign : " + e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns six values for one project, in the order istelefon 1 max, min, average, then
     * istelefon 0 max, min, average.
     */
    public static Object[] resultTraing(int projectID) throws Exception
    {
        Object[] result = new Object[] {};

        try
        {
            // The two helpers use separate connections and transactions, so rows written between
            // the two calls can make the halves disagree.
            Object[] resultIsTel = getResultMaxMinAvgIsTel(projectID);
            Object[] resultNoTel = getResultMaxMinAvgNoTel(projectID);

            // Example: an istelefon 1 result of {120, 40, 80} and an istelefon 0 result of {30, 5,
            // 12} give {120, 40, 80, 30, 5, 12}; an empty array from either helper would throw
            // ArrayIndexOutOfBoundsException, which the catch below wraps.
            result = new Object[] { resultIsTel[0], resultIsTel[1], resultIsTel[2], resultNoTel[0], resultNoTel[1], resultNoTel[2] };
        }
        catch (Exception e)
        {
            e.printStackTrace();
            log.error("resultMaxMin() : " + e);
            // Any failure, including a wrapped one from the helpers, is wrapped again, so the
            // message can hold nested exception text.
            throw new Exception(e.toString());
        }

        return result;
    }

    /**
     * Average black_pixel over istelefon 1 rows of all projects, as no project filter is applied.
     */
    private static int resultAvgIsTel() throws Exception
    {
        int result = 0;
        Connection con = null;
        Statement st = null;

        try
        {
            con = ConnectionDB.getCon();
            con.setAutoCommit(false);
            st = con.createStatement();
            st.execute(ConnectionDB.SETPATH);

            // Because every selected row has istelefon 1, sum(istelefon) equals the row count, so
            // this is the mean; with integer columns 55/3 gives 18.
            String sql = " SELECT sum(black_pixel)/sum(istelefon) as avgBlackPixelIsTel from   training "
                    + " where istelefon = 1 ;";

            st.executeQuery(sql);
            ResultSet re = st.getResultSet();
            con.commit();

            // An aggregate without GROUP BY returns exactly one row, so this loop runs once; a
            // NULL aggregate is read by getInt as 0.
            while (re.next())
            {
                result = re.getInt("avgBlackPixelIsTel");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            log.error("resultMaxMin() : " + e);
            throw new Exception(e.toString());
        }
        finally
        {
            try
            {
                if (con != null && !con.isClosed())
                {
                    con.close();
                }
            }
            catch (SQLException e)
            {
                log.error("finally : " + e);
                e.printStackTrace();
            }

        }
        return result;
    }

    /**
     * Largest black_pixel among istelefon 1 rows across all projects; with no such rows max is
     * NULL and the method returns 0.
     */
    private static int resultMaxIsTel() throws Exception
    {
        int result = 0;
        Connection con = null;
        Statement st = null;

        try
        {
            con = ConnectionDB.getCon();
            con.setAutoCommit(false);
            st = con.createStatement();
            st.execute(ConnectionDB.SETPATH);

            // Only the maximum is selected, so one row and one column come back.
            String sql = " SELECT max(black_pixel) as maxIsTel from   training "
                    + " where istelefon = 1 ;";

            st.executeQuery(sql);
            ResultSet re = st.getResultSet();
            con.commit();

            while (re.next())
            {
                result = re.getInt("maxIsTel");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            log.error("resultMaxMin() : " + e);
            throw new Exception(e.toString());
        }
        finally
        {
            try
            {
                if (con != null && !con.isClosed())
                {
                    con.close();
                }
            }
            catch (SQLException e)
            {
                log.error("finally : " + e);
                e.printStackTrace();
            }

        }
        return result;
    }

    /**
     * Smallest black_pixel among istelefon 1 rows across all projects; NULL from an empty set
     * becomes 0 through getInt.
     */
    private static int resultMinIsTel() throws Exception
    {
        int result = 0;
        Connection con = null;
        Statement st = null;

        try
        {
            con = ConnectionDB.getCon();
            con.setAutoCommit(false);
            st = con.createStatement();
            st.execute(ConnectionDB.SETPATH);

            String sql = " SELECT min(black_pixel) as minIsTel from   training "
                    + " where istelefon = 1 ;";

            st.executeQuery(sql);
            ResultSet re = st.getResultSet();
            con.commit();

            while (re.next())
            {
                result = re.getInt("minIsTel");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            log.error("resultMaxMin() : " + e);
            throw new Exception(e.toString());
        }
        finally
        {
            try
            {
                if (con != null && !con.isClosed())
                {
                    con.close();
                }
            }
            catch (SQLException e)
            {
                log.error("finally : " + e);
                e.printStackTrace();
            }

        }
        return result;
    }

    // NoTel
    private static int resultAvgNoTel() throws Exception
    {
        // Mean black_pixel over istelefon 0 rows of all projects, returned as an int.
        int result = 0;
        Connection con = null;
        Statement st = null;

        try
        {
            con = ConnectionDB.getCon();
            con.setAutoCommit(false);
            st = con.createStatement();
            st.execute(ConnectionDB.SETPATH);

            // Here count is used instead of sum, since istelefon is 0 on every selected row and
            // sum(istelefon) would be 0.
            String sql = " SELECT sum(black_pixel)/count(istelefon) as avgBlackPixelNoTel from   training "
                    + " where istelefon = 0 ;";

            st.executeQuery(sql);
            ResultSet re = st.getResultSet();
            con.commit();

            while (re.next())
            {
                result = re.getInt("avgBlackPixelNoTel");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            log.error("resultMaxMin() : " + e);
            throw new Exception(e.toString());
        }
        finally
        {
            try
            {
                if (con != null && !con.isClosed())
                {
                    con.close();
                }
            }
            catch (SQLException e)
            {
                log.error("finally : " + e);
                e.printStackTrace();
            }

        }
        return result;
    }

    /**
     * Largest black_pixel among istelefon 0 rows across all projects; an empty set yields 0.
     */
    private static int resultMaxNoTel() throws Exception
    {
        int result = 0;
        Connection con = null;
        Statement st = null;

        try
        {
            con = ConnectionDB.getCon();
            con.setAutoCommit(false);
            st = con.createStatement();
            st.execute(ConnectionDB.SETPATH);

            String sql = " SELECT max(black_pixel) as maxNoTel from   training "
                    + " where istelefon = 0 ;";

            st.executeQuery(sql);
            ResultSet re = st.getResultSet();
            con.commit();

            while (re.next())
            {
                result = re.getInt("maxNoTel");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            log.error("resultMaxNoTel() : " + e);
            throw new Exception(e.toString());
        }
        finally
        {
            try
            {
                if (con != null && !con.isClosed())
                {
                    con.close();
                }
            }
            catch (SQLException e)
            {
                log.error("finally resultMaxNoTel: " + e);
                e.printStackTrace();
            }

        }
        return result;
    }

    /**
     * Smallest black_pixel among istelefon 0 rows across all projects; an empty set yields 0.
     */
    private static int resultMinNoTel() throws Exception
    {
        int result = 0;
        Connection con = null;
        Statement st = null;

        try
        {
            con = ConnectionDB.getCon();
            con.setAutoCommit(false);
            st = con.createStatement();
            st.execute(ConnectionDB.SETPATH);

            String sql = " SELECT min(black_pixel) as minNoTel from   training "
                    + " where istelefon = 0 ;";

            st.executeQuery(sql);
            ResultSet re = st.getResultSet();
            con.commit();

            while (re.next())
            {
                result = re.getInt("minNoTel");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            log.error("resultMinNoTel() : " + e);
            throw new Exception(e.toString());
        }
        finally
        {
            try
            {
                if (con != null && !con.isClosed())
                {
                    con.close();
                }
            }
            catch (SQLException e)
            {
                log.error("finally resultMinNoTel: " + e);
                e.printStackTrace();
            }

        }
        return result;
    }

    /**
     * Fetches max, min and average black_pixel in one query for the istelefon 1 rows of the given
     * project and returns them in that order.
     */
    public static Object[] getResultMaxMinAvgIsTel(int projectID)
            throws Exception
    {
        Object[] result = new Object[] {};

        Connection con = null;
        Statement st = null;

        try
        {
            con = ConnectionDB.getCon();
            con.setAutoCommit(false);
            st = con.createStatement();
            st.execute(ConnectionDB.SETPATH);

            // The project id is an int joined into the SQL text; count over the filtered rows is
            // the divisor, so with integer columns pixels 10, 20 and 25 give 55/3 = 18.
            String sql = " SELECT max(black_pixel) as maxIsTel, min(black_pixel) as minIsTel,  sum(black_pixel)/count(istelefon) as avgBlackPixelIsTel"
                    + "  from   training "
                    + " where istelefon = 1 and project_id = "
                    + projectID
                    + " ;";

            st.executeQuery(sql);
            ResultSet re = st.getResultSet();
            con.commit();

            // With no matching rows, max, min and sum are NULL and NULL divided by count 0 stays
            // NULL, so all three values come back as 0, giving {0, 0, 0}.
            while (re.next())
            {
                int maxIsTel = re.getInt("maxIsTel");
                int minIsTel = re.getInt("minIsTel");
                int avgBlackPixelIsTel = re.getInt("avgBlackPixelIsTel");

                result = new Object[] { maxIsTel, minIsTel, avgBlackPixelIsTel };
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            log.error("resultMinNoTel() : " + e);
            throw new Exception(e.toString());
        }
        finally
        {
            try
            {
                if (con != null && !con.isClosed())
                {
                    con.close();
                }
            }
            catch (SQLException e)
            {
                log.error("finally resultMinNoTel: " + e);
                e.printStackTrace();
            }

        }
        return result;
    }

    /**
     * Same three statistics as the istelefon 1 query, but for the project's istelefon 0 rows; the
     * array order is max, min, average.
     */
    public static Object[] getResultMaxMinAvgNoTel(int projectID)
            throws Exception
    {
        Object[] result = new Object[] {};

        Connection con = null;
        Statement st = null;

        try
        {
            con = ConnectionDB.getCon();
            con.setAutoCommit(false);
            st = con.createStatement();
            st.execute(ConnectionDB.SETPATH);

            // Uses count rather than sum(istelefon) as the divisor, which here is the only choice
            // that gives the row count.
            String sql = " SELECT max(black_pixel) as maxNoTel, min(black_pixel) as minNoTel ,  sum(black_pixel)/count(istelefon) as avgBlackPixelNoTel"
                    + "  from   training "
                    + " where istelefon = 0 and project_id = "
                    + projectID
                    + " ;";

            st.executeQuery(sql);
            ResultSet re = st.getResultSet();
            con.commit();

            while (re.next())
            {
                int maxNoTel = re.getInt("maxNoTel");
                int minNoTel = re.getInt("minNoTel");
                int avgBlackPixelNoTel = re.getInt("avgBlackPixelNoTel");

                result = new Object[] { maxNoTel, minNoTel, avgBlackPixelNoTel };
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            log.error("resultMinNoTel() : " + e);
            throw new Exception(e.toString());
        }
        finally
        {
            try
            {
                if (con != null && !con.isClosed())
                {
                    con.close();
                }
            }
            catch (SQLException e)
            {
                log.error("finally resultMinNoTel: " + e);
                e.printStackTrace();
            }

        }
        return result;
    }

    /**
     * Returns one istelefon 1 row of the given project as a DTO; only the project id is read from
     * the argument.
     */
    public static DtoTraining getFilePathIsTelInTraining(
            DtoTraining dtoTraining) throws Exception
    {
        DtoTraining result = new DtoTraining();

        Connection con = null;
        Statement st = null;

        try
        {
            con = ConnectionDB.getCon();
            con.setAutoCommit(false);
            st = con.createStatement();
            st.execute(ConnectionDB.SETPATH);

            // No ORDER BY is given, so when several rows match, which one ends up in the result is
            // not fixed.
            String sql = " SELECT * from "
                    + "training "
                    + " where project_id = "
                    + dtoTraining.getProjectID()
                    + " and istelefon = 1 ; ";

            st.executeQuery(sql);
            ResultSet re = st.getResultSet();
            con.commit();

            // Each row overwrites every field of the same DTO, so the last row read wins; with no
            // rows the DTO is returned as its no-argument constructor left it.
            while (re.next())
            {
                result.setAnchorX(re.getInt("anchorx"));
                result.setAnchorY(re.getInt("anchory"));
                result.setBlackPixel(re.getInt("black_pixel"));
                result.setFilePath(re.getString("path"));
                result.setHeight(re.getInt("height"));
                result.setWidth(re.getInt("width"));
                result.setIstelefon(re.getInt("istelefon"));
                result.setName(re.getString("name"));
                result.setProjectID(re.getInt("project_id"));
                result.setTrainingID(re.getInt("training_id"));
                result.setX(re.getInt("x"));
                result.setXh(re.getInt("xh"));
                result.setY(re.getInt("y"));
                result.setYv(re.getInt("yv"));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            log.error("resultMinNoTel() : " + e);
            throw new Exception(e.toString());
        }
        finally
        {
            try
            {
                if (con != null && !con.isClosed())
                {
                    con.close();
                }
            }
            catch (SQLException e)
            {
                log.error("finally resultMinNoTel: " + e);
                e.printStackTrace();
            }

        }
        return result;
    }

    /**
     * Same lookup as the istelefon 1 version, but for an istelefon 0 row of the project; the last
     * row read fills the DTO.
     */
    public static DtoTraining getFilePathNoTelInTraining(
            DtoTraining dtoTraining) throws Exception
    {
        DtoTraining result = new DtoTraining();

        Connection con = null;
        Statement st = null;

        try
        {
            con = ConnectionDB.getCon();
            con.setAutoCommit(false);
            st = con.createStatement();
            st.execute(ConnectionDB.SETPATH);

            String sql = " SELECT * from "
                    + "training "
                    + " where project_id = "
                    + dtoTraining.getProjectID()
                    + " and istelefon = 0 ; ";

            st.executeQuery(sql);
            ResultSet re = st.getResultSet();
            con.commit();

            while (re.next())
            {
                result.setAnchorX(re.getInt("anchorx"));
                result.setAnchorY(re.getInt("anchory"));
                result.setBlackPixel(re.getInt("black_pixel"));
                result.setFilePath(re.getString("path"));
                result.setHeight(re.getInt("height"));
                result.setWidth(re.getInt("width"));
                result.setIstelefon(re.getInt("istelefon"));
                result.setName(re.getString("name"));
                result.setProjectID(re.getInt("project_id"));
                result.setTrainingID(re.getInt("training_id"));
                result.setX(re.getInt("x"));
                result.setXh(re.getInt("xh"));
                result.setY(re.getInt("y"));
                result.setYv(re.getInt("yv"));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            log.error("resultMinNoTel() : " + e);
            throw new Exception(e.toString());
        }
        finally
        {
            try
            {
                if (con != null && !con.isClosed())
                {
                    con.close();
                }
            }
            catch (SQLException e)
            {
                log.error("finally resultMinNoTel: " + e);
                e.printStackTrace();
            }

        }
        return result;
    }

    /**
     * Tells whether the project has any training rows: it returns the project id itself if at
     * least one exists, otherwise -1.
     */
    public static int getProjectIDInTrainingExisted(int projectID)
            throws Exception
    {
        // -1 is the not-found marker, since the loop below only assigns when a row comes back.
        int projectIDCheck = -1;
        Statement st = null;
        Connection con = null;
        try
        {
            con = ConnectionDB.getCon();
            con.setAutoCommit(false);
            st = con.createStatement();
            st.execute(ConnectionDB.SETPATH);
            String sql = " SELECT project_id from training "
                    + "where project_id = " + projectID + " ";
            st.executeQuery(sql);
            ResultSet re = st.getResultSet();
            con.commit();
            // Every matching row carries the same project_id, so repeated rows set the same value
            // again.
            while (re.next())
            {
                projectIDCheck = re.getInt("project_id");
            }
        }
        catch (SQLException e)
        {
            log.error("checkProjectIDInPositionExisted(int projectID) : " + e);
            e.printStackTrace();
            throw new Exception(e.toString());
        }
        finally
        {
            try
            {
                if (con != null && !con.isClosed())
                {
                    con.close();
                }
            }
            catch (SQLException e)
            {
                log.error("finally checkProjectIDInPositionExisted : " + e);
                e.printStackTrace();
            }
        }
        return projectIDCheck;
    }

    /**
     * Removes every training row of the given project in one statement; a project with no rows is
     * not an error.
     */
    public static void deleteProjectIDInTraining(int projectID)
            throws Exception
    {
        Statement st = null;
        Connection con = null;
        try
        {
            con = ConnectionDB.getCon();
            con.setAutoCommit(false);
            st = con.createStatement();
            st.execute(ConnectionDB.SETPATH);
            // The SQL is built by joining the int id into the text and is printed to standard
            // output before it runs.
            String sql = " DELETE FROM training "
                    + " where project_id = " + projectID + " ";
            System.out.println("delete project : " + sql);
            // The delete is committed as one transaction, so either all of the project's rows go
            // or, on failure, none are committed.
            st.execute(sql);
            con.commit();
        }
        catch (SQLException e)
        {
            log.error("checkProjectIDInPositionExisted(int projectID) : " + e);
            e.printStackTrace();
            throw new Exception(e.toString());
        }
        finally
        {
            try
            {
                if (con != null && !con.isClosed())
                {
                    con.close();
                }
            }
            catch (SQLException e)
            {
                log.error("finally checkProjectIDInPositionExisted : " + e);
                e.printStackTrace();
            }
        }
    }

}
