/*
 * Lets a user mark rectangular regions on a scanned form image and save them as named positions of
 * a project. Building the frame fills the project combo from DaoCreateProject and caches
 * name-to-ID maps; choosing a project loads its positions and stored design-file path. View loads
 * the image through JAI, filters it and shows it in the scroll pane. A click sets one corner and a
 * drag XOR-draws the rectangle into buf while the read-only fields show X, Y, W, H and a
 * black-pixel count. Choosing a position shows its saved rectangle. Set writes the rectangle,
 * scroll offsets, anchor code and count through DaoManage, and the path through DaoCreateProject.
 */
package com.weldera.form;

import com.cloudgarden.layout.AnchorConstraint;
import com.cloudgarden.layout.AnchorLayout;
import com.weldera.OMRUtil.BlackCount;
import com.weldera.OMRUtil.Filter;
import com.weldera.dao.DaoCreateProject;
import com.weldera.dao.DaoManage;
import com.weldera.dto.DtoCreateProject;
import com.weldera.dto.DtoManage;
import com.weldera.util.PrdLog;
import com.enterprisedt.util.debug.Logger;
import com.sun.media.jai.widget.DisplayJAI;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;
import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;

/**
 * The current rectangle is kept twice: in the corner fields x1, y1, x2, y2 used while dragging,
 * and in the read-only X, Y, W, H text fields, which the click, position and save handlers parse
 * back to erase, redraw or store it.
 */
public class FormDesign extends javax.swing.JInternalFrame {
	private static Logger log = PrdLog.getLogger(FormDesign.class);
	private JScrollPane scrollPaneImage;
	private JTextField TextFieldHeight;
	private JComboBox comboBoxProjectName;
	private JLabel labelProjectName;
	private JLabel labelPositionName;
	private JLabel labelFilePath;
	private JPanel panelTop;
	private JLabel labelTotalBlack;
	private JTextField textFieldTotalBlack;
	private JButton ButtonSetPositions;
	private JComboBox ComboBoxAnchorType;
	private JLabel LabelReadAnchor;
	private JButton ButtonChoiseFile;
	private JTextField textFieldFilePath;
	private JPanel PanelFileDesign;
	private JComboBox ComboBoxPositions;
	private JTextField TextFieldWidth;
	private JPanel PanelPositions;
	private JLabel LabelHeight;
	private JLabel LabelWidth;
	private JButton ButtonPreview;
	private JLabel LabelY;
	private JLabel LabelX;
	private JTextField TextFieldY;
	private JTextField TextFieldX;
	/**
	 * Viewport component wrapping buf, created anew on each successful View.
	 */
	DisplayJAI jaiDisplay;
	boolean isDraw = false;
	/**
	 * Filtered image being designed on; rectangles are XOR-drawn straight into its pixels. It is
	 * null before View or after a failed load, and then the mouse and position handlers do
	 * nothing.
	 */
	BufferedImage buf = null;
	/**
	 * Start corner in image coordinates, that is mouse point plus scroll bar values, set by a
	 * click.
	 */
	int x1 = 0;
	int y1 = 0;
	/**
	 * Opposite corner, moved by each drag; the shown width is x2 - x1 and the height y2 - y1.
	 */
	int x2 = 0;
	int y2 = 0;
	/**
	 * Scroll offsets stored with the selected position; loadPositionInfo fills them and
	 * ComboBoxPositionsActionPerformed applies them to the scroll bars.
	 */
	int xh = 0;
	int yv = 0;
	/**
	 * Rectangle last loaded for the selected position, drawn again by updatePosition before it
	 * saves.
	 */
	int oldx=0;
	int oldy=0;
	int oldwidth=0;
	int oldheight=0;
	private int userID = -1;
	private String userName = "";
	private List<DtoManage> listPosition = new ArrayList<DtoManage>();
	/**
	 * Position name to position ID across all projects; when a name occurs in several projects,
	 * the last one loaded keeps its ID.
	 */
	private HashMap<String, Integer> listPositionNameCheck = new HashMap<String, Integer>();
	private HashMap<Integer, Integer> listPositionIDCheck = new HashMap<Integer, Integer>();

	private List<DtoCreateProject> listProject = new ArrayList<DtoCreateProject>();
	
	/**
	 * Project name to ID, turning the combo selection into the projectID the DAO calls take; a
	 * duplicate name keeps the last project's ID.
	 */
	private HashMap<String, Integer> proNameCheck = new HashMap<String, Integer>();
	/**
	 * Project ID to design-file path, holding an empty string where the project has none stored.
	 */
	private HashMap<Integer, String> pathDesignCheck = new HashMap<Integer, String>();
	private HashMap<String, Integer> listPositionNameAndProID = new HashMap<String, Integer>();
	/**
	 * The look and feel is set before initGUI so the components built there use it; a failure is
	 * only printed and the current look stays. initGUI must run before the two loads because they
	 * fill combos it creates.
	 */
	public FormDesign(int userID, String userName) {
		super();
		try {
			UIManager
					.setLookAndFeel("com.jgoodies.looks.plastic.PlasticXPLookAndFeel");
		} catch (Exception e) {
			e.printStackTrace();
		}
		initGUI();
		this.userID = userID;
		this.userName = userName;
		loadProjectName();
		loadPositionName();
	}

	/**
	 * Fills the project combo and the proNameCheck and pathDesignCheck maps from
	 * DaoCreateProject.getProjectsStatus. With an empty list the combo keeps its items; any
	 * exception is logged and leaves the combo partly filled.
	 */
	private void loadProjectName() {
		try {
			listProject = DaoCreateProject.getProjectsStatus();
			DtoCreateProject dtoCreateProject = new DtoCreateProject();
			if (listProject.size() > 0) {
				comboBoxProjectName.removeAllItems();
				// Adding the blank item to the emptied combo makes it the selection, which fires
				// comboBoxProjectNameActionPerformed with an empty name, so the file controls
				// start disabled until a real project is chosen.
				comboBoxProjectName.addItem("");
				for (int i = 0; i < listProject.size(); i++) {
					dtoCreateProject = listProject.get(i);
					Object projectName = dtoCreateProject.getProjectName();
					int projectID = dtoCreateProject.getProjectID();
					Object pathFolder = dtoCreateProject.getPathFileDesign();
					// A null or blank path is stored as an empty string, so pathDesignCheck never
					// holds null.
					if(pathFolder == null || "".equals(pathFolder.toString().trim())){
						pathFolder ="";
					}
					proNameCheck.put(projectName.toString(), projectID);
					pathDesignCheck.put(projectID, pathFolder.toString());
					comboBoxProjectName.addItem(projectName);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			log.error("loadProjectName() : " + e);
		}
	}

	/**
	 * Rebuilds the position maps from every position of every project; entries are only added or
	 * overwritten, never removed, so repeated calls keep names of positions that have since gone.
	 * It also replaces listPosition with the full list.
	 */
	private void loadPositionName() {
		try {
			listPosition = DaoManage.getPositions();
			DtoManage dtoManage = new DtoManage();
			if (listPosition.size() > 0) {
				for (int i = 0; i < listPosition.size(); i++) {
					dtoManage = listPosition.get(i);
					Object positionName = dtoManage.getPositionName();
					int positionID = dtoManage.getPositionID();
					int projectID = dtoManage.getProjectID();
					listPositionNameCheck.put(positionName.toString(),
							positionID);
					listPositionIDCheck.put(projectID, positionID);
					listPositionNameAndProID.put(positionName.toString(), projectID);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			log.error("loadPositionName() : " + e);
		}
	}

	// tang size image
	public BufferedImage resize(BufferedImage img, int newW, int newH) {
		// Stretches the whole source onto a newW by newH image with bilinear interpolation; the
		// aspect ratio is not kept. The BufferedImage constructor throws for a non-positive size
		// or when the source type is TYPE_CUSTOM, which cannot be used to create an image.
		int w = img.getWidth();
		int h = img.getHeight();
		BufferedImage dimg = new BufferedImage(newW, newH, img.getType());
		Graphics2D g = dimg.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
				RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(img, 0, 0, newW, newH, 0, 0, w, h, null);
		g.dispose();
		return dimg;
	}

	/**
	 * Returns the filtered image for ref, or null after telling the user why: blank path,
	 * unreadable folder or undecodable file. Its local buf hides the field;
	 * ButtonPreviewActionPerformed assigns the result.
	 */
	public BufferedImage loadImage(String ref) {
		BufferedImage buf = null;
		try {
			if(ref ==null || "".equals(ref.trim())){
				JOptionPane.showMessageDialog(this, "Path file don't exist !","Infomation" , JOptionPane.INFORMATION_MESSAGE);
				return null;
			}
			// Only a negative result stops the load; a readable folder with no matching image
			// files gives 0 and goes on.
			int checkFolder = checkImageFolder(ref.trim());
			if(checkFolder < 0){
				JOptionPane.showMessageDialog(this, "path folder design not exist !","Info" , JOptionPane.INFORMATION_MESSAGE);
				return null;
			}
			// JAI reads the file lazily, so decode errors surface in getAsBufferedImage, which is
			// still inside the try and leads to the "can't be read" message.
			PlanarImage img = JAI.create("fileload", ref);
			buf = img.getAsBufferedImage();
		} catch (Exception e) {
			e.printStackTrace();
			log.error("loadImage(String ref)  : " + e);
			JOptionPane.showMessageDialog(this, "Image file can't be read !","Info" , JOptionPane.INFORMATION_MESSAGE);
			return null;
		}
		// Filtering runs outside the try, so an exception thrown here reaches the caller rather
		// than the message above.
		Filter filter = new Filter();
		buf = filter.filter(buf, buf);

		return buf;
	}

	/**
	 * Builds the frame: a top panel with AnchorLayout holding the image scroll pane, and two
	 * bottom panels laid out with absolute bounds. Exceptions are printed and leave the frame
	 * partly built.
	 */
	private void initGUI() {
		try {
			this.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
			this.setTitle("Design Form ");
			this.setClosable(true);
			// A null layout means every child is placed only by its setBounds values; moving or
			// resizing a control means editing those numbers.
			getContentPane().setLayout(null);
			this.setMaximizable(false);
			{
				PanelPositions = new JPanel();
				getContentPane().add(PanelPositions);
				PanelPositions.setBorder(BorderFactory
						.createEtchedBorder(BevelBorder.LOWERED));
				PanelPositions.setLayout(null);
				PanelPositions.setBounds(390, 586, 616, 84);
				{
					LabelY = new JLabel();
					PanelPositions.add(LabelY);
					LabelY.setText("Y: ");
					LabelY.setBounds(98, 49, 35, 21);
					LabelY.setHorizontalAlignment(SwingConstants.RIGHT);
					LabelY.setBorder(BorderFactory
							.createEtchedBorder(BevelBorder.LOWERED));
				}
				{
					LabelX = new JLabel();
					PanelPositions.add(LabelX);
					LabelX.setText("X : ");
					LabelX.setBounds(7, 49, 35, 21);
					LabelX.setHorizontalAlignment(SwingConstants.RIGHT);
					LabelX.setBorder(BorderFactory
							.createEtchedBorder(BevelBorder.LOWERED));
				}
				{
					TextFieldY = new JTextField();
					PanelPositions.add(TextFieldY);
					TextFieldY.setText("");
					TextFieldY.setBounds(133, 49, 49, 21);
					TextFieldY.setForeground(new java.awt.Color(0, 0, 255));
					// The coordinate fields are read-only; only dragging or loadPositionInfo set
					// them, which keeps them parseable for the handlers that read them.
					TextFieldY.setEditable(false);
					TextFieldY.setBorder(new LineBorder(
							new java.awt.Color(0, 0, 0), 1, false));
				}
				{
					TextFieldX = new JTextField();
					PanelPositions.add(TextFieldX);
					TextFieldX.setBounds(42, 49, 49, 21);
					TextFieldX.setText("");
					TextFieldX.setForeground(new java.awt.Color(0, 0, 255));
					TextFieldX.setFont(new java.awt.Font("Tahoma", 0, 12));
					TextFieldX.setEditable(false);
					TextFieldX.setBorder(new LineBorder(
							new java.awt.Color(0, 0, 0), 1, false));
				}
				{
					LabelWidth = new JLabel();
					PanelPositions.add(LabelWidth);
					LabelWidth.setText("W : ");
					LabelWidth.setBounds(189, 49, 35, 21);
					LabelWidth.setHorizontalAlignment(SwingConstants.RIGHT);
					LabelWidth.setBorder(BorderFactory
							.createEtchedBorder(BevelBorder.LOWERED));
				}
				{
					LabelHeight = new JLabel();
					PanelPositions.add(LabelHeight);
					LabelHeight.setText("H : ");
					LabelHeight.setBounds(280, 49, 35, 21);
					LabelHeight.setHorizontalAlignment(SwingConstants.RIGHT);
					LabelHeight.setBorder(BorderFactory
							.createEtchedBorder(BevelBorder.LOWERED));
				}
				{
					TextFieldWidth = new JTextField();
					PanelPositions.add(TextFieldWidth);
					TextFieldWidth.setText("");
					TextFieldWidth.setBounds(224, 49, 49, 21);
					TextFieldWidth
							.setForeground(new java.awt.Color(0, 0, 255));
					TextFieldWidth.setEditable(false);
					TextFieldWidth.setBorder(new LineBorder(
							new java.awt.Color(0, 0, 0), 1, false));
				}
				{
					TextFieldHeight = new JTextField();
					PanelPositions.add(TextFieldHeight);
					TextFieldHeight.setText("");
					TextFieldHeight.setBounds(315, 49, 49, 21);
					TextFieldHeight.setForeground(new java.awt.Color(0, 0, 255));
					TextFieldHeight.setEditable(false);
					TextFieldHeight.setBorder(new LineBorder(
							new java.awt.Color(0, 0, 0), 1, false));
				}
				{
					ComboBoxModel ComboBoxPositionsModel = new DefaultComboBoxModel(
							new String[] {});
					ComboBoxPositions = new JComboBox();
					PanelPositions.add(ComboBoxPositions);
					ComboBoxPositions.setModel(ComboBoxPositionsModel);
					ComboBoxPositions.setBounds(259, 14, 112, 21);
					ComboBoxPositions.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							ComboBoxPositionsActionPerformed(evt);
						}
					});
				}
				{
					LabelReadAnchor = new JLabel();
					PanelPositions.add(LabelReadAnchor);
					LabelReadAnchor.setText("Read Ankol :");
					LabelReadAnchor.setBounds(378, 14, 70, 21);
					LabelReadAnchor.setHorizontalAlignment(SwingConstants.RIGHT);
					LabelReadAnchor.setBorder(BorderFactory
							.createEtchedBorder(BevelBorder.LOWERED));
					// The anchor label and combo start hidden and are shown only while the
					// selected position is named "anchor".
					LabelReadAnchor.setVisible(false);
				}
				{
					// The order of these entries fixes the anchor codes: index 0 to 3 are saved as
					// 1 to 4 by updatePosition and mapped back by loadPositionInfo, so reordering
					// breaks the round trip.
					ComboBoxModel ComboBoxAnchorTypeModel = new DefaultComboBoxModel(
							new String[] { "TopLeft->BottomRight_L_R",
									"TopLeft->BottomRight_R_L",
									"BottomRight->TopLeft_L_R",
									"BottomRight->TopLeft_R_L", });
					ComboBoxAnchorType = new JComboBox();
					PanelPositions.add(ComboBoxAnchorType);
					ComboBoxAnchorType.setModel(ComboBoxAnchorTypeModel);
					ComboBoxAnchorType.setBounds(448, 14, 154, 21);
					ComboBoxAnchorType.setVisible(false);
				}
				{
					ButtonSetPositions = new JButton();
					PanelPositions.add(ButtonSetPositions);
					ButtonSetPositions.setText("Set");
					ButtonSetPositions.setBounds(546, 49, 56, 21);
					// Set stays disabled until View has loaded an image.
					ButtonSetPositions.setEnabled(false);
					ButtonSetPositions.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							ButtonSetPositionsActionPerformed(evt);
						}
					});
				}
				{
					textFieldTotalBlack = new JTextField();
					PanelPositions.add(textFieldTotalBlack);
					textFieldTotalBlack.setBounds(469, 49, 63, 21);
					textFieldTotalBlack.setForeground(new java.awt.Color(0, 0,
							255));
					textFieldTotalBlack.setEditable(false);
					textFieldTotalBlack.setBorder(new LineBorder(
							new java.awt.Color(0, 0, 0), 1, false));
				}
				{
					labelTotalBlack = new JLabel();
					PanelPositions.add(labelTotalBlack);
					labelTotalBlack.setText("Total pixel black : ");
					labelTotalBlack.setBounds(378, 49, 91, 21);
					labelTotalBlack.setHorizontalAlignment(SwingConstants.RIGHT);
					labelTotalBlack.setBorder(BorderFactory
							.createEtchedBorder(BevelBorder.LOWERED));
				}
				{
					labelPositionName = new JLabel();
					PanelPositions.add(labelPositionName);
					labelPositionName.setText("Pos name : ");
					labelPositionName.setBounds(196, 14, 63, 21);
					labelPositionName.setBorder(BorderFactory
							.createEtchedBorder(BevelBorder.LOWERED));
					labelPositionName.setHorizontalAlignment(SwingConstants.RIGHT);
				}
				{
					labelProjectName = new JLabel();
					PanelPositions.add(labelProjectName);
					labelProjectName.setText("Pro name : ");
					labelProjectName.setBounds(7, 14, 63, 21);
					labelProjectName.setBorder(BorderFactory
							.createEtchedBorder(BevelBorder.LOWERED));
					labelProjectName.setHorizontalAlignment(SwingConstants.RIGHT);
				}
				{
					ComboBoxModel comboBoxProjectNameModel = new DefaultComboBoxModel(
							new String[] {});
					comboBoxProjectName = new JComboBox();
					PanelPositions.add(comboBoxProjectName);
					comboBoxProjectName.setModel(comboBoxProjectNameModel);
					comboBoxProjectName.setBounds(70, 14, 119, 21);
					comboBoxProjectName.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							comboBoxProjectNameActionPerformed(evt);
						}
					});
				}
			}
			{
				PanelFileDesign = new JPanel();
				getContentPane().add(PanelFileDesign);
				PanelFileDesign.setBorder(BorderFactory
						.createEtchedBorder(BevelBorder.LOWERED));
				PanelFileDesign.setLayout(null);
				PanelFileDesign.setBounds(5, 586, 378, 84);
				{
					ButtonPreview = new JButton();
					PanelFileDesign.add(ButtonPreview);
					ButtonPreview.setText("View");
					ButtonPreview.setBounds(308, 49, 56, 21);
					ButtonPreview.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							ButtonPreviewActionPerformed(evt);
						}
					});
				}
				{
					textFieldFilePath = new JTextField();
					PanelFileDesign.add(textFieldFilePath);
					textFieldFilePath.setText("");
					textFieldFilePath.setBounds(63, 14, 266, 21);
				}
				{
					ButtonChoiseFile = new JButton();
					PanelFileDesign.add(ButtonChoiseFile);
					ButtonChoiseFile.setText("...");
					ButtonChoiseFile.setBounds(336, 14, 28, 21);
					ButtonChoiseFile.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							ButtonChoiseFileActionPerformed(evt);
						}
					});
				}
				{
					labelFilePath = new JLabel();
					PanelFileDesign.add(labelFilePath);
					labelFilePath.setText("Path : ");
					labelFilePath.setBounds(7, 14, 49, 21);
					labelFilePath.setBorder(BorderFactory
							.createEtchedBorder(BevelBorder.LOWERED));
					labelFilePath.setHorizontalAlignment(SwingConstants.RIGHT);
				}
			}
			this.pack();
			{
				// The fixed size set after pack overrides the packed size, since the children use
				// absolute bounds.
				this.setSize(1023, 748);
				this.setPreferredSize(new java.awt.Dimension(1015, 700));
				this.setBounds(0, 0, 1015, 700);
				this.setBorder(BorderFactory
						.createEtchedBorder(BevelBorder.LOWERED));

				{
					panelTop = new JPanel();
					AnchorLayout panelTopLayout = new AnchorLayout();
					getContentPane().add(panelTop);
					panelTop.setBorder(BorderFactory
							.createEtchedBorder(BevelBorder.LOWERED));
					panelTop.setLayout(panelTopLayout);
					panelTop.setBounds(5, 5, 1001, 574);
					{
						scrollPaneImage = new JScrollPane();
						panelTop.add(scrollPaneImage, new AnchorConstraint(7, 7,
								7, 0, 2, 2, 2, 2));
						panelTop.add(scrollPaneImage, new AnchorConstraint(0, 0,
								0, 0, 2, 2, 2, 2));
						scrollPaneImage.setPreferredSize(new java.awt.Dimension(
								994, 581));
						scrollPaneImage.getViewport().setScrollMode(
								JViewport.SIMPLE_SCROLL_MODE);
						// The image pane stays hidden until View; loadPositionInfo reads its
						// visibility to decide whether an image has been chosen.
						scrollPaneImage.setVisible(false);
						// The listeners sit on the scroll pane, so the event point is in view
						// coordinates and the handlers add the scroll bar values to get image
						// coordinates.
						scrollPaneImage.addMouseListener(new MouseAdapter() {
							public void mouseClicked(MouseEvent evt) {
								scrollPaneImageMouseClicked(evt);
							}
						});
						scrollPaneImage
								.addMouseMotionListener(new MouseMotionAdapter() {
									public void mouseMoved(MouseEvent evt) {
									}

									public void mouseDragged(MouseEvent evt) {
										scrollPaneImageMouseDragged(evt);
									}
								});
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each drag event moves the opposite corner to the mouse and redraws the rectangle, keeping
	 * the text fields and black count in step with it.
	 */
	private void scrollPaneImageMouseDragged(MouseEvent evt) {
		if (buf != null) {

			Graphics g = buf.getGraphics();
			int v = scrollPaneImage.getVerticalScrollBar().getValue();
			int h = scrollPaneImage.getHorizontalScrollBar().getValue();
			//erase select area

			g.setXORMode(Color.red);
			g.drawRect(x1, y1, x2 - x1, y2 - y1);
			// Example: with the view scrolled to h = 200 and a drag at event x = 50, x2 becomes
			// 250 in image coordinates.
			x2 = evt.getX() + h;
			y2 = evt.getY() + v;

			// draw select area
			g.setXORMode(Color.red);
			g.drawRect(x1, y1, x2 - x1, y2-y1);
			repaint();
			TextFieldX.setText(Integer.toString(x1));
			TextFieldY.setText(Integer.toString(y1));
			TextFieldWidth.setText(Integer.toString(x2 - x1));
			TextFieldHeight.setText(Integer.toString(y2- y1));
			// Starting one pixel inside the corner and taking one off each size keeps the scan off
			// the left and top border lines just XOR-drawn; e.g. x1 = 10, x2 = 30 scans from 11
			// with width 19.
			textFieldTotalBlack.setText(Integer.toString(BlackCount.scan_black_point(x1+1, y1+1, x2 - x1-1,y2 - y1-1, buf, 0)));

		}
	}

	/**
	 * A click starts a new selection: it erases the rectangle held in the fields and puts the
	 * start corner at the click point. When any field is empty nothing changes, so the next drag
	 * grows from the previous x1, y1, which start at 0.
	 */
	private void scrollPaneImageMouseClicked(MouseEvent evt) {
		if (buf == null) {
			return;
		}
		Graphics g = buf.getGraphics();
		int width = 0;
		int height = 0;
		int xx = 0;
		int yy = 0;
		if (!TextFieldX.getText().equals("")
				&& !TextFieldY.getText().equals("")
				&& !TextFieldWidth.getText().equals("")
				&& !TextFieldHeight.getText().equals("")) {
			xx = Integer.parseInt(TextFieldX.getText());
			yy = Integer.parseInt(TextFieldY.getText());
			width = Integer.parseInt(TextFieldWidth.getText());
			height = Integer.parseInt(TextFieldHeight.getText());
			// XOR-drawing the rectangle from the fields again erases it when it is the one
			// currently shown.
			g.setXORMode(Color.red);
			g.drawRect(xx, yy, width, height);
			repaint();
			int v = scrollPaneImage.getVerticalScrollBar().getValue();
			int h = scrollPaneImage.getHorizontalScrollBar().getValue();
			x1 = 0;
			x2 = 0;
			y1 = 0;
			y2 = 0;
			// x2 and y2 stay 0 here, so the next drag's erase step gets a zero or negative width
			// and height.
			x1 = evt.getX() + h;
			y1 = evt.getY() + v;
		}
	}
	
	// Returns the number of image files in the file's folder, or -1 if the folder cannot be listed.
	private int checkImageFolder(String srcpath) {
		// Builds the parent folder by swapping both separator kinds for a marker, splitting and
		// joining every part but the last with "/"; e.g. "C:\forms\a.tif" gives parts "C:",
		// "forms", "a.tif" and folder "C:/forms/".
		String pathFolder = "";
		srcpath = srcpath.replace("\\","@@").replace("/","@@");
		String[] parts = srcpath.split("@@");
		for (int i = 0; i < parts.length - 1; i++) {
			pathFolder += parts[i] + "/";
		}
		int result = -1;
		try {
			File dir = new File(pathFolder);
			FilenameFilter filter = new FilenameFilter() {
				public boolean accept(File dir, String name) {
				
					// Only these exact suffixes match, so a mixed-case name such as "a.Tif" or a
					// ".tiff" file is not counted.
					return name.endsWith(".tif") || name.endsWith(".TIF")
							|| name.endsWith(".JPG") || name.endsWith(".jpg")
							|| name.endsWith(".GIF") || name.endsWith(".gif");

				}
			};
			List<String> listFile = new ArrayList<String>();
			if (filter != null && !"".equals(filter)) {
				// File.list returns null when the folder is not a readable directory, which leaves
				// result at -1.
				String[] filename = dir.list(filter);

				if (filename != null && !"".equals(filename)) {
					for (int i = 0; i < filename.length; i++) {
						listFile.add(filename[i]);
					}
					result = listFile.size();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			log.error("checkImageFolder() : " + e);
		}
		return result;
	}

	/**
	 * Loads the file named in the path field and shows it, enabling Set on success. The path is
	 * read from the field, so a typed path works as well as one from the chooser.
	 */
	private void ButtonPreviewActionPerformed(ActionEvent evt) {
		try {
			Object path  =textFieldFilePath.getText();
			if(path ==null || "".equals(path.toString().trim())){
				JOptionPane.showMessageDialog(this, "Please choose file path !","Info" , JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			
			// The pane is made visible before loading, so it stays visible even when loading
			// fails; buf is then null and the drawing handlers do nothing.
			scrollPaneImage.setVisible(true);
			buf = loadImage(path.toString());
			if(buf == null){
				return;
			}
			jaiDisplay = new DisplayJAI(buf);
			
			scrollPaneImage.getViewport().setView(jaiDisplay);
			scrollPaneImage.repaint();
			scrollPaneImage.revalidate();
			ButtonSetPositions.setEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
			log
					.error("ButtonPreviewActionPerformed(ActionEvent evt) : "
							+ e);
		}

	}

	/**
	 * Asks for a file only once a project is chosen and puts the chosen path in the field; it does
	 * not load the image, which waits for View.
	 */
	private void ButtonChoiseFileActionPerformed(ActionEvent evt) {
		try {
			Object projectName = comboBoxProjectName.getSelectedItem();
			if(projectName ==null || "".equals(projectName.toString().trim())){
				JOptionPane.showMessageDialog(this, "Please choose project name ! ","Info" , JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			JFileChooser fc = null;
			Object ori_file = textFieldFilePath.getText().trim();
			if (!"".equals(ori_file.toString().trim()) && ori_file != null) {
				// When the field names a file rather than a folder, JFileChooser walks up to the
				// nearest traversable parent, so the dialog opens in the folder of the current
				// file.
				fc = new JFileChooser(ori_file.toString().trim());
			} else {
				fc = new JFileChooser();
			}
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			// "Save" is only the approve button's label; nothing is written to disk.
			int returnVal = fc.showDialog(this, "Save");
			String file = "";
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				if (fc.getSelectedFile().toString() != null) {
					file = fc.getSelectedFile().toString().trim();
					textFieldFilePath.setText(file);
				} else {
					return;
				}
			} else {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("buttonSelectActionPerformed(ActionEvent evt) :"
					+ e.toString());
		}
	}

	private void ButtonSetPositionsActionPerformed(ActionEvent evt) {
		updatePosition();

	}

	/**
	 * Validates the selection, converts the fields to numbers and saves the position followed by
	 * the project's design path. Any failure, including an unknown project name or a null buf,
	 * ends in the catch with only a log entry.
	 */
	private void updatePosition() {
		try {
			Graphics g = buf.getGraphics();
			// A fresh Graphics starts in paint mode, not XOR, so this stroke of the previously
			// loaded rectangle stays in buf and later XOR draws do not remove it.
			g.drawRect(oldx, oldy, oldwidth, oldheight);
			repaint();
			
			Object projectName = comboBoxProjectName.getSelectedItem();
			Object pathFolder = textFieldFilePath.getText();
			Object positionName = ComboBoxPositions.getSelectedItem();
			Object x = TextFieldX.getText();
			Object y = TextFieldY.getText();
			Object width = TextFieldWidth.getText();
			Object height = TextFieldHeight.getText();
			Object anchorType = ComboBoxAnchorType.getSelectedItem();
			Object totalPixelBlack = textFieldTotalBlack.getText();
			
			// These locals hide the xh and yv fields and capture the current scroll position,
			// which is stored with the rectangle so selecting the position later scrolls back to
			// it.
			int xh = scrollPaneImage.getHorizontalScrollBar().getValue();
			int yv = scrollPaneImage.getVerticalScrollBar().getValue();

			int xInt = 0;
			int yInt = 0;
			int widthInt = 0;
			int heightInt = 0;
			int anchorTypeInt = 0;
			int totalPixelBlackInt = 0;
			
			if(projectName ==null || "".equals(projectName.toString().trim())){
				JOptionPane.showMessageDialog(this, "Please choose project name !","Info" , JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			if(pathFolder ==null || "".equals(pathFolder.toString().trim())){
				JOptionPane.showMessageDialog(this, "Please choose folder path !","Info" , JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			if(positionName ==null || "".equals(positionName.toString().trim())){
				JOptionPane.showMessageDialog(this, "Please choose position name !","Info" , JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			// An empty field saves as 0; a value that is not a number would throw and abort the
			// save.
			if(x != null && !"".equals(x.toString().trim())){
				xInt = Integer.parseInt(x.toString());
			}
			if(y != null && !"".equals(y.toString().trim())){
				yInt =Integer.parseInt(y.toString());
			}
			if(width != null && !"".equals(width.toString().trim())){
				widthInt =Integer.parseInt(width.toString());
			}
			if(height != null && !"".equals(height.toString().trim())){
				heightInt =Integer.parseInt(height.toString());
			}
			// Only a position named "anchor", in any case, gets an anchor code; e.g.
			// "BottomRight->TopLeft_L_R" saves as 3, and any other position saves 0.
			if("anchor".equalsIgnoreCase(positionName.toString().trim())){
				LabelReadAnchor.setVisible(true);
				ComboBoxAnchorType.setVisible(true);
				if("TopLeft->BottomRight_L_R".equalsIgnoreCase(anchorType.toString().trim())){
					anchorTypeInt = 1;
				}else if("TopLeft->BottomRight_R_L".equalsIgnoreCase(anchorType.toString().trim())){
					anchorTypeInt = 2;
				}else if("BottomRight->TopLeft_L_R".equalsIgnoreCase(anchorType.toString().trim())){
					anchorTypeInt= 3;
				}else if("BottomRight->TopLeft_R_L".equalsIgnoreCase(anchorType.toString().trim())){
					anchorTypeInt = 4;
				}
			}else{
				LabelReadAnchor.setVisible(false);
				ComboBoxAnchorType.setVisible(false);
				anchorTypeInt = 0;
			}
			if(totalPixelBlack != null && !"".equals(totalPixelBlack.toString().trim())){
				totalPixelBlackInt = Integer.parseInt(totalPixelBlack.toString());
			}
			
			// A project name missing from proNameCheck makes get return null and intValue throw,
			// so the save stops in the catch.
			int projectID = proNameCheck.get(projectName).intValue();
			// the position of this name in the chosen project
			int positionID = DaoManage.getPositionAndName(projectID, positionName.toString()).getPositionID();
			DtoManage dtoManage  = new DtoManage();
			DtoCreateProject dtoProject = new DtoCreateProject();
			dtoManage.setPositionID(positionID);
			dtoManage.setPositionName(positionName.toString());
			dtoManage.setProjectID(projectID);
			dtoManage.setX(xInt);
			dtoManage.setY(yInt);
			dtoManage.setWidth(widthInt);
			dtoManage.setHeight(heightInt);
			dtoManage.setXh(xh);
			dtoManage.setYv(yv);
			dtoManage.setAnchorType(anchorTypeInt);
			dtoManage.setTotalPixelBlack(totalPixelBlackInt);
			dtoProject.setProjectID(projectID);
			dtoProject.setPathFileDesign(pathFolder.toString());
			// The position is saved before the path; if the path update throws, the position
			// change has already been made and no success message is shown.
			DaoManage.updatePositionDesign(dtoManage);
			DaoCreateProject.UpdatePathFileDesign(dtoProject);
			JOptionPane.showMessageDialog(this, "Update position successful !","Info" , JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception e) {
			e.printStackTrace();
			log.error("updatePosition() : " + e);
		}
	}

	/**
	 * Switches the shown rectangle to the chosen position: erase the one in the fields, load the
	 * saved values, draw them, scroll to the saved offsets and remember them as the old rectangle
	 * for updatePosition.
	 */
	private void ComboBoxPositionsActionPerformed(ActionEvent evt) {
		try {
			if (buf != null) {

				Graphics g = buf.getGraphics();
				int width = 0;
				int height = 0;
				int xx = 0;
				int yy = 0;
				// The fields still describe the previous rectangle here, so XOR-drawing it once
				// more removes it before loadPositionInfo overwrites them.
				if (!TextFieldX.getText().equals("")
						&& !TextFieldY.getText().equals("")
						&& !TextFieldWidth.getText().equals("")
						&& !TextFieldHeight.getText().equals("")) {
					xx = Integer.parseInt(TextFieldX.getText());
					yy = Integer.parseInt(TextFieldY.getText());
					width = Integer.parseInt(TextFieldWidth.getText());
					height = Integer.parseInt(TextFieldHeight.getText());
					g.setXORMode(Color.red);
					g.drawRect(xx, yy, width, height);
					repaint();
					isDraw = false;
				}
				// loadPositionInfo refills the fields and xh, yv; for a blank position it returns
				// early and the fields keep their previous values.
				loadPositionInfo();
				if (!TextFieldX.getText().equals("")
						&& !TextFieldY.getText().equals("")
						&& !TextFieldWidth.getText().equals("")
						&& !TextFieldHeight.getText().equals("")) {
					xx = Integer.parseInt(TextFieldX.getText());
					yy = Integer.parseInt(TextFieldY.getText());
					width = Integer.parseInt(TextFieldWidth.getText());
					height = Integer.parseInt(TextFieldHeight.getText());
					g.setXORMode(Color.red);
					g.drawRect(xx, yy, width, height);
					// Restores the scroll position saved with the rectangle, so its coordinates
					// line up with the view as when it was set.
					scrollPaneImage.getVerticalScrollBar().setValue(yv);
					scrollPaneImage.getHorizontalScrollBar().setValue(xh);
					repaint();
					oldx = xx;
					oldy = yy;
					oldwidth=width;
					oldheight =height;				
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("ComboBoxPositionsActionPerformed(ActionEvent evt) : "
					+ e);
		}
	}

	/**
	 * Copies the selected position's saved values into the fields and the xh, yv fields and shows
	 * the anchor controls for "anchor". With no image pane shown it asks for an image and resets
	 * the position combo.
	 */
	private void loadPositionInfo() {
		try {
			Object projectName = comboBoxProjectName.getSelectedItem();
			Object positionName = ComboBoxPositions.getSelectedItem();
			// The project lookup comes before the blank-position check, so an unknown or blank
			// project throws here and the catch logs it.
			int projectID = proNameCheck.get(projectName).intValue();
			if (positionName == null
					|| "".equals(positionName.toString().trim())) {
				LabelReadAnchor.setVisible(false);
				ComboBoxAnchorType.setVisible(false);
				return;
			} else {
				if (positionName == null
						|| "".equals(positionName.toString().trim())) {
					return;
				}
			}
			if (scrollPaneImage.isVisible()) {
				DtoManage dtoManage = new DtoManage();
				// The ID is not kept; a name missing from listPositionNameCheck makes intValue
				// throw, sending control to the catch with the fields unchanged.
				listPositionNameCheck.get(positionName).intValue();
				dtoManage = DaoManage.getPositionAndName(projectID, positionName
						.toString());
				if ("anchor".equalsIgnoreCase(positionName.toString().trim())) {
					LabelReadAnchor.setVisible(true);
					ComboBoxAnchorType.setVisible(true);
					// Codes 1 to 4 select combo indexes 0 to 3, the reverse of updatePosition; any
					// other code leaves the current selection.
					int anchorType = dtoManage.getAnchorType();
					if (anchorType == 1) {
						ComboBoxAnchorType.setSelectedIndex(0);
					} else if (anchorType == 2) {
						ComboBoxAnchorType.setSelectedIndex(1);
					} else if (anchorType == 3) {
						ComboBoxAnchorType.setSelectedIndex(2);
					} else if (anchorType == 4) {
						ComboBoxAnchorType.setSelectedIndex(3);
					}
				} else {
					LabelReadAnchor.setVisible(false);
					ComboBoxAnchorType.setVisible(false);
				}
				TextFieldX.setText(dtoManage.getX() + "");
				TextFieldY.setText(dtoManage.getY() + "");
				TextFieldWidth.setText(dtoManage.getWidth() + "");
				TextFieldHeight.setText(dtoManage.getHeight() + "");
				textFieldTotalBlack.setText(dtoManage.getTotalPixelBlack() + "");
				xh = dtoManage.getXh();
				yv = dtoManage.getYv();
			} else {
				{
					JOptionPane.showMessageDialog(this,
							"Please choose Image !", "Info",
							JOptionPane.INFORMATION_MESSAGE);
					// Selecting index 0, the blank entry, fires ComboBoxPositionsActionPerformed
					// again, which returns early for a blank name.
					ComboBoxPositions.setSelectedIndex(0);
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("loadPositionInfo() : " + e);
		}
	}

	/**
	 * Index 0 of the anchor combo corresponds to anchor code 1.
	 */
	private void resetFields() {
		textFieldTotalBlack.setText("");
		TextFieldHeight.setText("");
		TextFieldWidth.setText("");
		TextFieldX.setText("");
		TextFieldY.setText("");
		ComboBoxAnchorType.setSelectedIndex(0);
	}

	private void comboBoxProjectNameActionPerformed(ActionEvent evt) {
		loadPositionNameForPro();
	}

	/**
	 * Enables or disables the file controls for the chosen project and refills the position combo
	 * with that project's positions, a blank first, plus the stored design path.
	 */
	private void loadPositionNameForPro() {
		try {
			Object projectName = comboBoxProjectName.getSelectedItem();
			if (projectName == null
					|| "".equals(projectName.toString().trim())) {
				// A null or blank project disables the path field, chooser and View buttons, so no
				// image can be chosen without a project.
				ComboBoxPositions.removeAllItems();
				textFieldFilePath.setEnabled(false);
				textFieldFilePath.setText("");
				ButtonChoiseFile.setEnabled(false);
				ButtonPreview.setEnabled(false);
				return;
			} else {
				if (projectName == null
						|| "".equals(projectName.toString().trim())) {
					return;
				}
				textFieldFilePath.setEnabled(true);
				ButtonChoiseFile.setEnabled(true);
				ButtonPreview.setEnabled(true);
			}

			// positions created since the form opened are looked up too
			loadPositionName();
			// loadPositionName has just replaced listPosition with all positions; the assignment
			// below must come after it so listPosition ends as this project's list.
			int projectID = proNameCheck.get(projectName).intValue();
			DtoCreateProject dtoProject = DaoCreateProject.getProject(projectID);
			String pathField = dtoProject.getPathFileDesign();
			// The stored design path replaces whatever path the field held before the project
			// changed.
			textFieldFilePath.setText(pathField);
			listPosition = DaoManage.getPositionForProID(projectID);
			// Clearing the combo and adding the blank entry both change its selection and run
			// ComboBoxPositionsActionPerformed; with a null or blank position, loadPositionInfo
			// returns at its early check.
			ComboBoxPositions.removeAllItems();
			ComboBoxPositions.addItem("");
			DtoManage dtoManage = new DtoManage();
			if (listPosition.size() > 0) {
				for (int i = 0; i < listPosition.size(); i++) {
					dtoManage = listPosition.get(i);
					Object positionName = dtoManage.getPositionName();
					ComboBoxPositions.addItem(positionName);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("loadPositionNameForPro() : " + e);
		}
	}

	/**
	 * Thread that animates a rectangle on the scroll pane's screen graphics, sharing x1, y1, x2,
	 * y2 with the mouse handlers; each pass draws, waits about 10 ms, draws again to erase and
	 * then grows the size.
	 */
	class SelectionAnimator extends Thread {
		public void run() {
			Graphics g = scrollPaneImage.getGraphics();
			while (true) {
				g.setXORMode(Color.red);
				// Here x2 and y2 are passed as width and height, not as the opposite corner as in
				// the drag handler.
				g.drawRect(x1, y1, x2, y2);
				
				try {
					Thread.sleep(10);
				} catch (Exception e) {
				}
				g.setXORMode(Color.red);
				g.drawRect(x1, y1, x2, y2);
				x2++;
				y2++;
				// Starting from x2 = y2 = 0, the size steps 0 to 99 and resets when both reach 100
				// together.
				if (x2 == 100 && y2 == 100) {
					x2 = 0;
					y2 = 0;
				}
			}
		}
	}

}
