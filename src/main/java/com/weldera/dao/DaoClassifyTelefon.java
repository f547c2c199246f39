/*
 * JDBC access to the classify_tel table that lists all rows, inserts one, or updates one by
 * classify_tel_id. Each method opens its own ConnectionDB connection and runs ConnectionDB.SETPATH
 * before the table statement. The table statement runs with auto-commit off and is committed
 * explicitly, and the connection is closed in finally.
 */
package com.weldera.dao;

import com.weldera.db.ConnectionDB;
import com.weldera.dto.DtoClassifyTelefon;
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

public class DaoClassifyTelefon {
	private static Logger log = PrdLog.getLogger(DaoClassifyTelefon.class);

		/**
		 * Maps every row into a new DtoClassifyTelefon in result-set order; an empty table yields
		 * an empty list. Any failure is logged and replaced by an Exception with a fixed message,
		 * so the cause reaches callers only through the log.
		 */
		public static List <DtoClassifyTelefon>getClassifyTels() throws Exception{
			
			List <DtoClassifyTelefon> result=new ArrayList<DtoClassifyTelefon>();
			
			Statement st = null;
			Connection con=null;
			try {
				
				con = ConnectionDB.getCon();
				con.setAutoCommit(false);
				st = con.createStatement();
				st.execute(ConnectionDB.SETPATH);
	
				String sql=" SELECT * from classify_tel ";
				System.out.println(sql);
				st.execute(sql);
				ResultSet re=st.getResultSet();
				
				con.commit();
				
				
				
				while (re.next() ){
					DtoClassifyTelefon dtoClassifyTel= new DtoClassifyTelefon();
					dtoClassifyTel.setClassifyID(re.getInt("classify_tel_id"));
					dtoClassifyTel.setProjectID(re.getInt("project_id"));
					dtoClassifyTel.setPath(re.getString("path"));
					dtoClassifyTel.setDesPath(re.getString("des_path"));
					dtoClassifyTel.setIsTelefon(re.getInt("istelefon"));
					result.add(dtoClassifyTel);
				}
			} catch (Exception e) {
				log.error("getClassifyTels : " + e);
				e.printStackTrace();
				throw new Exception("updateProject Error!");
			}finally{
				try {
					if( con!=null && !con.isClosed())
						con.close();
				} catch (SQLException e) {
					log.error("finally getClassifyTels: "+ e );
					e.printStackTrace();
				}
			}
			
			return result;
		}
		/**
		 * Inserts the DTO's project, paths and istelefon flag; its classify ID is not used. Only
		 * SQLException is wrapped, keeping its text, and other exceptions pass through unchanged.
		 */
		public static void createClassifyTelefon(DtoClassifyTelefon dtoClassifyTelefon)throws Exception {
			Connection con=null;
			PreparedStatement pstmt = null;
			try {	
				con=ConnectionDB.getCon();
				Statement st = con.createStatement();
				st.executeUpdate(ConnectionDB.SETPATH);
				con.setAutoCommit(false);
				String sql= " INSERT INTO classify_tel(project_id, path, des_path, istelefon)  values (?, ?, ?, ?)";
				pstmt = con.prepareStatement(sql);
				pstmt.setInt(1, dtoClassifyTelefon.getProjectID());
				pstmt.setString(2, dtoClassifyTelefon.getPath());
				pstmt.setString(3, dtoClassifyTelefon.getDesPath());
				pstmt.setInt(4, dtoClassifyTelefon.getIsTelefon());
				pstmt.execute();
				con.commit();			
			} catch (SQLException e) {
				log.error("createProject : " + e);
				e.printStackTrace();
				throw new Exception(e.toString());
			}
			finally{
				try {
					// The statement is closed only while the connection is still open.
					if( con!=null && !con.isClosed()) {
						if(pstmt!=null) pstmt.close();
						con.close();
					}
				} catch (SQLException e) {
					log.error("finally  createClassifyTelefon : "+ e );
					e.printStackTrace();
				}
			}
		}
	
		/**
		 * Overwrites all four data columns of the row matching the DTO's ID; a missing ID changes
		 * nothing and raises no error, since the affected-row count is not checked.
		 */
		public static void updateClassifyTel(DtoClassifyTelefon dtoClassifyTel) throws Exception{

			Statement st = null;
			Connection con=null;
			try {
				
				con=ConnectionDB.getCon();
				con.setAutoCommit(false);
				
				st = con.createStatement();
				st.execute(ConnectionDB.SETPATH);
				String sql= "update classify_tel set "
					+ "project_id  		= ?, "
					+" path 			= ?, "
					+ " des_path 		= ?, "
					+ " istelefon 		= ? "
					+ " where classify_tel_id = ? ; ";
				PreparedStatement pstmt = con.prepareStatement(sql);
				pstmt.setInt(1, dtoClassifyTel.getProjectID());
				pstmt.setString(2, dtoClassifyTel.getPath());
				pstmt.setString(3, dtoClassifyTel.getDesPath());
				pstmt.setInt(4, dtoClassifyTel.getIsTelefon());
				pstmt.setObject(5, dtoClassifyTel.getClassifyID());
				pstmt.execute();
				con.commit();
			
			} catch (PSQLException e) {
				
				throw e;
			} catch (SQLException e) {
				log.error("getProject : " + e);
				e.printStackTrace();
				throw new Exception("updateProject Error!");
			}finally{
				try {
					if( con!=null && !con.isClosed())
						con.close();
				} catch (SQLException e) {
					log.error("finally : "+ e );
					e.printStackTrace();
				}
			}
			
		}
		
	
}
