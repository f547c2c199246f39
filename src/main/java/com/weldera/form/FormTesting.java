/*
 * Lets a user pick a project and a folder of scanned images, then plays the images one by one in a
 * scroll pane with each stored position framed in red. Choosing a project loads its positions and
 * finds the anchor of the project's design image, kept in ax and ay. Each shown image gets its own
 * anchor, and the difference shifts every frame. Start lists the folder's images and launches a
 * DisplayImage thread, which disables the inputs, calls Display for each image with a wait after
 * it, and re-enables the inputs at the end. The static orderofImage records how far playback got,
 * so Start after Stop resumes there.
 */
package com.weldera.form;

import com.weldera.OMRUtil.BlackCount;
import com.weldera.dao.DaoCreateProject;
import com.weldera.dao.DaoManage;
import com.weldera.dto.DtoCreateProject;
import com.weldera.dto.DtoManage;
import com.weldera.util.PrdLog;
import com.enterprisedt.util.debug.Logger;
import com.sun.media.jai.widget.DisplayJAI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.media.jai.JAI;
import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

public class FormTesting extends javax.swing.JInternalFrame
{
	/**
	 * Most handlers below both print and log the exceptions they catch.
	 */
	private static Logger log = PrdLog.getLogger(FormTesting.class);
	private JPanel panelCenter;
	private JPanel panelImage;
	private JButton buttonStop;
	private JButton buttonStart;
	private JScrollPane scrollPaneImage;
	private JPanel panelButtom;
	/**
	 * Rebuilt from the current image after each framed position in Display and set as the scroll
	 * pane's view.
	 */
	DisplayJAI jaiDisplay;
	private String userName;
	private int userID;
	/**
	 * Anchor of the chosen project's design image, set by the project combo handler; Display
	 * subtracts it from each image's own anchor to get the shift.
	 */
	int ax;
	int ay;
	/**
	 * Positions of the selected project, loaded when a project is picked; entries named "anchor",
	 * in any case, are skipped when framing.
	 */
	List<DtoManage> positions;
	/**
	 * Playback thread from the latest Start; null until the first Start.
	 */
	DisplayImage Display;
	private JComboBox comboBoxProjectName;
	private JButton buttonSelect;
	private JTextField textFieldFolderPath;
	private JLabel labelFolderPath;
	private JLabel labelTime;
	private JLabel LabelPathImage;
	private JCheckBox CheckBoxIstelefone;
	private JTextField TextFieldImageDisplay;
	private JTextField textFieldTime;
	private JLabel labelProjectName;
	private List<DtoCreateProject> listProject;
	/**
	 * Project name to ID, filled from the same list as the combo; a repeated name keeps the ID of
	 * the later project.
	 */
	private HashMap<String, Integer> proNameCheck;

	/**
	 * Image paths of the chosen folder, with forward slashes; replaced by a new list on each load.
	 */
	private List<String> listImages;

	/**
	 * Index of the next image to play; static, so shared by every FormTesting. The thread advances
	 * it alongside its own counter and sets it back to 0 after the last image.
	 */
	static int orderofImage = 0;

	/**
	 * Auto-generated main method to display this JInternalFrame inside a new
	 * JFrame.
	 */
	public static void main(String[] args)
	{
		// Demo launcher: hosts the frame in a desktop pane sized to it, with a sample user.
		JFrame frame = new JFrame();
		FormTesting inst = new FormTesting(1, "demo_user");
		JDesktopPane jdp = new JDesktopPane();
		jdp.add(inst);
		jdp.setPreferredSize(inst.getPreferredSize());
		frame.setContentPane(jdp);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}

	/** Creates a new instance of FormTesting */
	@SuppressWarnings("static-access")
	public FormTesting(int userID, String userName)
	{
		// The look and feel is set before initGUI so the components built there use it; if it
		// cannot be set the error is printed and the current look stays.
		try
		{
			UIManager
					.setLookAndFeel("com.jgoodies.looks.plastic.PlasticXPLookAndFeel");
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		this.userName = "";
		this.userID = -1;

		listProject = new ArrayList<DtoCreateProject>();
		proNameCheck = new HashMap<String, Integer>();
		listImages = new ArrayList<String>();

		initGUI();
		this.userID = userID;
		this.userName = userName;
		// Runs after initGUI because it fills comboBoxProjectName, which initGUI creates.
		loadProjectName();
	}

	private void loadProjectName()
	{
		try
		{
			// The combo and name map are only refilled when at least one project comes back; with
			// none, the combo keeps what it had.
			listProject = DaoCreateProject.getProjectsStatus();
			DtoCreateProject dtoCreateProject = new DtoCreateProject();

			if (listProject.size() > 0)
			{
				comboBoxProjectName.removeAllItems();

				// The blank first entry leaves no project chosen, which the folder chooser and
				// Start reject with a message.
				comboBoxProjectName.addItem("");

				for (int i = 0; i < listProject.size(); i++)
				{
					dtoCreateProject = listProject.get(i);

					Object projectName = dtoCreateProject.getProjectName();

					int projectID = dtoCreateProject.getProjectID();

					// Keyed by the text the combo shows, so handlers can turn the selected item
					// back into an ID.
					proNameCheck.put(projectName.toString(), projectID);

					comboBoxProjectName.addItem(projectName);
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			log.error("loadProjectName() : " + e);
		}
	}

	private void initGUI()
	{
		try
		{
			/*{ Đưa các thuộc tính ra khỏi màn hình của hệ điều hành + border  }*/
			{
				// Fixed size of 1014 by 698; the panels below are placed by absolute bounds within
				// it.
				this.setPreferredSize(new java.awt.Dimension(1014, 698));
				this.setBounds(0, 0, 1014, 698);
				this.setVisible(true);
				this.setBorder(BorderFactory
						.createEtchedBorder(BevelBorder.LOWERED));
				this.setClosable(true);
				this.setTitle(" Testing Images");
			}
			{
				/*{ Khai báo panelCenter }*/
				panelCenter = new JPanel();
				getContentPane().add(panelCenter, BorderLayout.CENTER);
				panelCenter.setBorder(BorderFactory
						.createEtchedBorder(BevelBorder.LOWERED));
				// Null layout: children are placed only by their setBounds values.
				panelCenter.setLayout(null);
			}
			{
				/*{ Khai báo panelImage }*/
				panelImage = new JPanel();
				BorderLayout panelImageLayout = new BorderLayout();
				// BorderLayout so the scroll pane fills the image panel.
				panelImage.setLayout(panelImageLayout);
				panelCenter.add(panelImage);
				panelImage.setBounds(7, 7, 994, 588);
				panelImage.setBorder(BorderFactory
						.createEtchedBorder(BevelBorder.LOWERED));
				{
					scrollPaneImage = new JScrollPane();
					panelImage.add(scrollPaneImage, BorderLayout.CENTER);
					scrollPaneImage.setPreferredSize(new java.awt.Dimension(
							812, 527));
					scrollPaneImage.setBorder(BorderFactory
							.createEtchedBorder(BevelBorder.LOWERED));
				}

			}
			{
				/*{ Khai báo panelButtom }*/
				panelButtom = new JPanel();
				panelCenter.add(panelButtom);
				panelButtom.setBounds(7, 602, 994, 63);
				panelButtom.setBorder(BorderFactory
						.createEtchedBorder(BevelBorder.LOWERED));
				panelButtom.setLayout(null);
				{
					/*{Khai báo buttonStart }*/
					buttonStart = new JButton();
					panelButtom.add(buttonStart);
					buttonStart.setText("Start");
					buttonStart.setBounds(826, 35, 63, 21);
					buttonStart.addActionListener(new java.awt.event.ActionListener()
					{
								public void actionPerformed(java.awt.event.ActionEvent evt)
								{
									buttonStartActionPerformed(evt);
								}
							});
				}
				{
					/*{ Khai báo buttonStop }*/
					buttonStop = new JButton();
					panelButtom.add(buttonStop);
					buttonStop.setText("Stop");
					buttonStop.setBounds(910, 35, 63, 21);
					buttonStop.addActionListener(new java.awt.event.ActionListener()
					{
								public void actionPerformed(java.awt.event.ActionEvent evt)
								{
									buttonStopActionPerformed(evt);
								}
							});
				}
				{
					labelProjectName = new JLabel();
					panelButtom.add(labelProjectName);
					labelProjectName.setText("Project Name : ");
					labelProjectName.setBounds(14, 35, 84, 21);
					labelProjectName.setBorder(BorderFactory
							.createEtchedBorder(BevelBorder.LOWERED));
					labelProjectName.setHorizontalAlignment(SwingConstants.RIGHT);
				}
				{
					ComboBoxModel comboBoxProjectNameModel = new DefaultComboBoxModel(
							new String[] {});
					comboBoxProjectName = new JComboBox();
					panelButtom.add(comboBoxProjectName);
					comboBoxProjectName.setModel(comboBoxProjectNameModel);
					comboBoxProjectName.setBounds(112, 35, 147, 21);
					comboBoxProjectName
							.addActionListener(new java.awt.event.ActionListener()
							{
										public void actionPerformed(java.awt.event.ActionEvent evt)
										{
											comboBoxProjectNameActionPerformed(evt);
										}
									});
				}
				{
					labelFolderPath = new JLabel();
					panelButtom.add(labelFolderPath);
					labelFolderPath.setText("Folder path : ");
					labelFolderPath.setBounds(280, 35, 77, 21);
					labelFolderPath.setHorizontalAlignment(SwingConstants.RIGHT);
					labelFolderPath.setBorder(BorderFactory
							.createEtchedBorder(BevelBorder.LOWERED));
				}
				{
					textFieldFolderPath = new JTextField();
					panelButtom.add(textFieldFolderPath);
					textFieldFolderPath.setBounds(364, 35, 266, 21);
				}
				{
					buttonSelect = new JButton();
					panelButtom.add(buttonSelect);
					buttonSelect.setText("...");
					buttonSelect.setBounds(637, 35, 28, 21);
					buttonSelect.addActionListener(new java.awt.event.ActionListener()
					{
								public void actionPerformed(java.awt.event.ActionEvent evt)
								{
									buttonSelectActionPerformed(evt);
								}
							});
				}
				{
					labelTime = new JLabel();
					panelButtom.add(labelTime);
					labelTime.setText("Time : ");
					labelTime.setBounds(686, 35, 49, 21);
					labelTime.setBorder(BorderFactory
							.createEtchedBorder(BevelBorder.LOWERED));
					labelTime.setHorizontalAlignment(SwingConstants.RIGHT);
				}
				{
					textFieldTime = new JTextField();
					panelButtom.add(textFieldTime);
					textFieldTime.setBounds(742, 35, 63, 21);
				}
				{
					LabelPathImage = new JLabel();
					panelButtom.add(LabelPathImage);
					LabelPathImage.setText("Displaying : ");
					LabelPathImage.setBounds(14, 7, 84, 21);
					LabelPathImage.setBorder(BorderFactory
							.createEtchedBorder(BevelBorder.LOWERED));
					LabelPathImage.setHorizontalAlignment(SwingConstants.RIGHT);
				}
				{
					TextFieldImageDisplay = new JTextField();
					panelButtom.add(TextFieldImageDisplay);
					TextFieldImageDisplay.setBounds(112, 7, 553, 21);
				}
				{
					CheckBoxIstelefone = new JCheckBox();
					panelButtom.add(CheckBoxIstelefone);
					CheckBoxIstelefone.setText("Is Telefone");
					CheckBoxIstelefone.setBounds(679, 7, 119, 21);
					// Hidden; no other code in this class reads it.
					CheckBoxIstelefone.setVisible(false);
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void buttonSelectActionPerformed(ActionEvent evt)
	{
		chooseFolderPath();
	}

	private void chooseFolderPath()
	{
		try
		{
			// A folder may only be picked once a project is chosen.
			Object projectName = comboBoxProjectName.getSelectedItem();
			if (projectName == null
					|| "".equals(projectName.toString().trim()))
			{
				JOptionPane.showMessageDialog(this,
						"Please choose project name ! ", "Infomation",
						JOptionPane.INFORMATION_MESSAGE);
				return;
			} else
			{
				// Local and empty on every call, so the first branch is not taken and the chooser
				// opens at its default directory.
				Object previousFoder = "";

				JFileChooser fch;

				if (!"".equals(previousFoder.toString().trim()))
				{
					fch = new JFileChooser(previousFoder.toString());
				} else
				{
					fch = new JFileChooser();
				}

				fch.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

				int returnVal = fch.showOpenDialog(this);
				if (returnVal == JFileChooser.APPROVE_OPTION)
				{
					File f = fch.getSelectedFile();
					String FileNameTemp = f.getAbsolutePath();
					textFieldFolderPath.setText(FileNameTemp);
					previousFoder = FileNameTemp;
					// Lists the folder's images at once, so the list matches the chosen folder
					// before Start.
					loadFileImage(textFieldFolderPath.getText());
				} else
				{
					return;
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			log.error("chooseFolderPath() : " + e);
		}
	}

	/*
	 * Shows the image with every non-anchor position framed in red, shifted
	 * by the offset between this image's anchor and the design's anchor.
	 */
	@SuppressWarnings("unused")
	public void Display(String path, int delay)
	{
		// Loads the file through JAI with backslashes turned to forward slashes, finds this
		// image's anchor from the project positions, and shifts each non-anchor position by the
		// anchor difference. Rectangles are drawn onto the same buffer in turn, with a new view
		// after each, so every step shows the newest frame with all earlier ones, scrolled to that
		// position's xh and yv. Needs positions, ax and ay from the project combo.
		try
		{
			TextFieldImageDisplay.setText(path);
			BufferedImage buf = JAI.create("fileload",
					path.replace("\\", "/")).getAsBufferedImage();

			Graphics g = buf.getGraphics();
			int[] anchor = BlackCount.Anchor(buf, positions);
			System.out.println("Vi tri anchor cua anh hien tai :" + anchor[0]
					+ "--" + anchor[1]);
			System.out.println("Vi tri ax,ay goc :" + ax + "--" + ay);
			// E.g. anchor (120, 90) against ax, ay (100, 100) gives sx 20, sy -10, so a position
			// at (300, 400) is framed at (320, 390).
			int sx = anchor[0] - ax;
			int sy = anchor[1] - ay;

			for (int i = 0; i < positions.size(); i++)
			{
				if (!positions.get(i).getPositionName()
						.equalsIgnoreCase("anchor"))
				{
					int x = positions.get(i).getX() + sx;
					int y = positions.get(i).getY() + sy;
					int w = positions.get(i).getWidth();
					int h = positions.get(i).getHeight();
					int xh = positions.get(i).getXh();
					int yv = positions.get(i).getYv();
					System.out.println("Gia tri xh yv :" + xh + "--" + yv);
					g.setColor(Color.red);
					g.drawRect(x, y, w, h);
					// the panes are Swing's: they change on its event thread
					SwingUtilities.invokeAndWait(() -> {
					jaiDisplay = new DisplayJAI(buf);
					scrollPaneImage.getViewport().setScrollMode(
							JViewport.SIMPLE_SCROLL_MODE);
					scrollPaneImage.getViewport().setView(jaiDisplay);
					scrollPaneImage.getVerticalScrollBar().setValue(yv);
					scrollPaneImage.getHorizontalScrollBar().setValue(xh);
					});
					try
					{
						// The delay is spread over all positions, anchors included, in whole
						// milliseconds: delay 2 with 4 positions waits 500 ms after each framed
						// one.
						Thread.sleep((delay * 1000) / positions.size());
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			log.error("Display() : " + e);
		}
	}

	/**
	 * Turns the inputs on or off together; the Stop button is not touched, so it stays usable
	 * while the thread runs.
	 */
	void reset(boolean enable)
	{
		buttonStart.setEnabled(enable);
		textFieldFolderPath.setEnabled(enable);
		textFieldTime.setEditable(enable);
		comboBoxProjectName.setEnabled(enable);
		buttonSelect.setEnabled(enable);
	}

	private void loadFileImage(String srcpath)
	{
		try
		{
			// A fresh list before reading the folder, so if listing fails the list is empty rather
			// than the previous folder's.
			listImages = new ArrayList<String>();

			// The path is read from the text field, whatever was passed in.
			srcpath = textFieldFolderPath.getText();

			File dir = new File(srcpath.trim());
			FilenameFilter filter = new FilenameFilter()
			{
				public boolean accept(File dir, String name)
				{
					// Only all-lowercase or all-uppercase extensions match, e.g. scan.tif and
					// scan.TIF but not scan.Tif.
					return name.endsWith(".tif") || name.endsWith(".TIF")
							|| name.endsWith(".JPG") || name.endsWith(".jpg")
							|| name.endsWith(".GIF") || name.endsWith(".gif");
				}
			};
			// File.list returns null when the path is not a directory; the loop then throws, the
			// error is logged and the list stays empty.
			String[] filename = dir.list(filter);
			for (int i = 0; i < filename.length; i++)
			{
				listImages.add(srcpath.replace("\\", "/") + "/"
						+ filename[i]);
			}
			System.out.println(listImages);
		} catch (Exception ex)
		{
			log.error("loadFileImage(): " + ex.toString());
		}
	}

	private void buttonStartActionPerformed(ActionEvent evt)
	{
		startAction();
	}

	private void startAction()
	{
		try
		{
			Object projectName = comboBoxProjectName.getSelectedItem();

			Object folderPath = textFieldFolderPath.getText();

			if (projectName == null
					|| "".equals(projectName.toString().trim()))
			{
				JOptionPane.showMessageDialog(this,
						"Please choose Project Name ! ", "Info",
						JOptionPane.INFORMATION_MESSAGE);
				return;
			}

			if (folderPath == null || "".equals(folderPath.toString().trim()))
			{
				JOptionPane.showMessageDialog(this,
						"Please choose Folder Path ! ", "Info",
						JOptionPane.INFORMATION_MESSAGE);
				return;
			}

			// \d* accepts an empty field, which the thread treats as 1 second; anything with a
			// non-digit is refused.
			if (!textFieldTime.getText().matches("\\d*"))
			{
				JOptionPane.showMessageDialog(this,
						"Please input Time in seconds ! ", "Info",
						JOptionPane.INFORMATION_MESSAGE);
				return;
			}

			// the folder as typed, or as chosen
			loadFileImage(folderPath.toString());
			// another folder may hold fewer images than the last one shown
			if (orderofImage >= listImages.size())
			{
				// E.g. a saved index of 7 with a folder of 5 images restarts at the first image.
				orderofImage = 0;
			}
			repaint();
			// Each Start makes a new thread that begins at the saved index.
			Display = new DisplayImage(orderofImage);
			Display.start();

		} catch (Exception e)
		{
			e.printStackTrace();
			log.error("startAction() : " + e);
		}
	}

	private void comboBoxProjectNameActionPerformed(ActionEvent evt)
	{
		Object projectName = comboBoxProjectName.getSelectedItem();
		try
		{
			if (projectName != null
					&& !"".equals(projectName.toString().trim()))
			{
				// Loads the positions and design path for the project's ID, then the design's
				// anchor, which Display compares with each scanned image's anchor.
				positions = DaoManage.getPositionForProID(proNameCheck
						.get(projectName.toString()));

				String path = DaoCreateProject.getProject(
						proNameCheck.get(projectName.toString()))
						.getPathFileDesign();

				// The design path is loaded as stored, without the slash replacement Display
				// applies.
				int[] anchor = BlackCount.Anchor(JAI.create("fileload", path)
						.getAsBufferedImage(), positions);

				ax = anchor[0];
				ay = anchor[1];
				System.out.println(ax + "--" + ay);

			}
		} catch (Exception e)
		{
			log.error("comboBoxProjectNameActionPerformed() : " + e);
			e.printStackTrace();
		}
	}

	private void buttonStopActionPerformed(ActionEvent evt)
	{
		if (Display != null)
		{
			// Ends the playback thread wherever it is; orderofImage moves only after each wait, so
			// the next Start replays the image that was showing.
			Display.stop();
		}
		// Re-enables the inputs the thread disabled.
		reset(true);
	}

	class DisplayImage extends Thread
	{
		/**
		 * This thread's own index; it starts at the shared orderofImage and both move together.
		 */
		int m_orderofImage;

		public DisplayImage(int orderofImage)
		{
			this.m_orderofImage = orderofImage;
		}

		public void run()
		{
			reset(false);
			// Seconds per image; stays 1 when the time field is empty.
			int delay = 1;

			if (!textFieldTime.getText().equals("")
					&& textFieldTime.getText() != null)
			{
				delay = Integer.parseInt(textFieldTime.getText());
			}

			while (m_orderofImage < listImages.size())
			{
				// Display gets half the delay, in whole seconds, for its per-position waits: time
				// 5 gives 2 there and 5 more below, about 7 s per image; time 1 gives 0 and no
				// waits inside Display.
				Display(listImages.get(m_orderofImage), delay / 2);

				try
				{
					Thread.sleep(delay * 1000);

				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				// The shared index moves with this one so a later Start can resume from it.
				orderofImage++;
				m_orderofImage++;
				if (m_orderofImage == listImages.size())
				{
					// After the last image the shared index wraps to 0 for the next Start, while
					// the loop ends because m_orderofImage reached the size.
					orderofImage = 0;
				}
			}
			// Inputs come back once every image has been shown.
			reset(true);
		}
	}
}
