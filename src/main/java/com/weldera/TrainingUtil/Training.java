/*
 * Thread that runs ToTraining over every image file in one folder, advancing a shared progress
 * bar. The form's threads array holds two flags; totalThreads only selects this instance's slot, 0
 * for slot 0 and anything else for slot 1. run disables the path controls, sets its flag and
 * trains. It then clears the flag inside a block synchronized on that array; whichever instance
 * sees both flags clear reloads results, shows the dialog and re-enables the controls.
 */
package com.weldera.TrainingUtil;

import com.weldera.OMRUtil.BlackCount;
import com.weldera.dto.DtoManage;
import com.weldera.form.FormTraining;
import com.weldera.util.PrdLog;
import com.enterprisedt.util.debug.Logger;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

public class Training extends Thread {
	private static Logger log = PrdLog.getLogger(Training.class);

	FormTraining frm;
	int ProjectID;
	JProgressBar prg;
	int isTelefone ;
	String srcPath;
	int ax;
	int ay;
	List <DtoManage> positions;
	int totalThreads;
	public Training(FormTraining frm,int ProjectID,JProgressBar prg,int isTelefone ,String srcPath,int ax,int ay,List <DtoManage> positions,int totalThreads){
		
		this.frm=frm;
		this.ProjectID=ProjectID;
		this.prg=prg;
		this.isTelefone=isTelefone;
		this.srcPath=srcPath;
		this.ax=ax;
		this.ay=ay;
		this.positions=positions;
		this.totalThreads=totalThreads;
		

		
	
	}
	
	void reset(boolean enable){
		frm.buttonPathHaveTel.setEnabled(enable);
		frm.buttonPathNoTel.setEnabled(enable);
		frm.textFieldPathHaveTel.setEnabled(enable);
		frm.textFieldPathNoTel.setEnabled(enable);
		
		
		
		
	}
	
	public void run(){
		try {

			
			
			reset(false);

			// mark this training thread as running
			
			if(totalThreads==0)
				frm.threads[0]=true;
			else
				frm.threads[1]=true;
		
			TrainAllFiles(srcPath,ax,ay,positions);
			
			// the thread that ends last shows the results and gives the fields back
			synchronized(frm.threads){
			if(totalThreads==0)
				frm.threads[0]=false;
			else
				frm.threads[1]=false;
			
			
			
			if(frm.threads[0]==false && frm.threads[1]==false){
				frm.loadResultTraining(ProjectID);
				JOptionPane.showMessageDialog(null, "Training Finish !", "Info", JOptionPane.INFORMATION_MESSAGE);
				
				
				reset(true);
			}
			}
			
		} catch (IOException e) {
			log.error("run : "+ e );
			e.printStackTrace();
		}
	}
	
	public void TrainAllFiles(String srcPath,int ax,int ay,List<DtoManage> positions) throws IOException {
		try {
			
			FilenameFilter filter = new FilenameFilter() {
				public boolean accept(File dir, String name) {
					return name.endsWith(".tif")||name.endsWith(".TIF")||name.endsWith(".jpg")||name.endsWith(".JPG")
							||name.endsWith(".gif")||name.endsWith(".GIF")
							||name.endsWith(".PNG")||name.endsWith(".png")
							;
				}
			};
			File dir = new File(srcPath);
			// Only the listed suffixes in exact case pass, so ".Tif" or ".jpeg" are skipped.
			String[] filename = dir.list(filter);
			prg.setMaximum(filename.length);
			for (int b = 0; b < filename.length; b++) {
				
				
				
				BlackCount.ToTraining(ProjectID,srcPath+"/"+filename[b], isTelefone, ax, ay, positions);
				// Set after each file, so the bar trails by one until the final jump to the
				// maximum.
				prg.setValue(b);
			}
			prg.setValue(prg.getMaximum());
			
		} catch (Exception e) {

			// The first failing file ends the loop; the error is shown, not thrown, so run still
			// clears its flag.
			log.error("TrainAllFiles : "+ e );
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "Training error : "+ e, "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
}
