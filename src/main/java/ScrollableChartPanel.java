import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.StringTokenizer;
import java.util.Vector;

public class ScrollableChartPanel extends Panel implements
		AdjustmentListener {

	// Layout control
	private final int paddingX = 2;
	private final int paddingY = 2;

	private final int offset = 20;

	// Text display properties
	private Font font;

	private Font labelFont;

	private FontMetrics fontMetrics;

	private FontMetrics labelFontMetrics;

	private Color textColor = Color.black;

	private Color labelColor = Color.black;

	private Color backgroundColor = Color.white;

	private Color plotBackground = Color.white;

	private Color lineColor = Color.black;

	private Color gridLineColor = Color.black;

	private Color highlightColor = Color.red;

	// Rendered header and plot images.
	private Image headerImage, plotImage;

	boolean truncateLabels = false;

	// Components and helper objects for display
	private ImageCanvas headerPanel, plotPanel;

	private Scrollbar verticalScrollbar, horizontalScrollbar;

	private boolean horizontallyScrollable = false;

	private int verticalScrollPos = 0, horizontalScrollPos = 0;

	// Internal data management
	private int headerRows, defaultColumns;

	private int minWidth;

	private String[] headerLabels;

	private Color[] labelColors;

	private boolean[] highlighted;

	private Vector dataRows;

	private int columnCount = 0;

	private int[] decimalPlaces;

	/**
	 * Encoded layout constraint strings, decoded when the class is loaded.
	 */
	private static final String[] layoutConstraints;
	static {
		String[] decoded = new String[] { "", "", "",
				"" };
		char key0[] = "b$C;q".toCharArray();
		for (int i0 = 0, l0 = key0.length; l0 > i0; i0++) {
			key0[i0] = (char) (key0[i0] ^ "1K6O\u0019".charAt(i0 % 5));
		}
		decoded[0] = new String(key0).intern();
		char key1[] = "\u007f$D;q".toCharArray();
		for (int i1 = 0, l1 = key1.length; l1 > i1; i1++) {
			key1[i1] = (char) (key1[i1] ^ "1K6O\u0019".charAt(i1 % 5));
		}
		decoded[1] = new String(key1).intern();
		char key2[] = "r.X;|C".toCharArray();
		for (int i2 = 0, l2 = key2.length; l2 > i2; i2++) {
			key2[i2] = (char) (key2[i2] ^ "1K6O\u0019".charAt(i2 % 5));
		}
		decoded[2] = new String(key2).intern();
		char key3[] = "t*E;".toCharArray();
		for (int i3 = 0, l3 = key3.length; l3 > i3; i3++) {
			key3[i3] = (char) (key3[i3] ^ "1K6O\u0019".charAt(i3 % 5));
		}
		decoded[3] = new String(key3).intern();
		layoutConstraints = decoded;
	};

	/**
	 * Constructor based on supplied header rows, header labels, and font.
	 * 
	 * @param headerRows
	 *            Number of rows used for the preferred height.
	 * @param headerLabels
	 *            The header labels.
	 * @param font
	 *            The font used to render headers and numbers in this panel.
	 */
	public ScrollableChartPanel(int headerRows, String[] headerLabels, Font font) {
		super();

		this.headerRows = headerRows;
		this.headerLabels = new String[headerLabels.length];
		System.arraycopy(headerLabels, 0, this.headerLabels, 0,
				headerLabels.length);

		this.font = font;
		this.fontMetrics = getFontMetrics(this.font);

		this.labelFont = font;
		this.labelFontMetrics = getFontMetrics(this.labelFont);

		rebuild();
	}

	/**
	 * Turn label truncation on or off.
	 */
	public void setTruncateLabels(boolean v) {
		truncateLabels = v;
	}

	/**
	 * Specify that the specified row should be highlighted.
	 * 
	 * @param row
	 *            The row to highlight (zero offset).
	 */
	public void highlight(int row) {
		highlighted[row] = true;
	}

	/**
	 * Get the font color to use for the specified column.
	 * 
	 * @param index
	 *            of column
	 */
	private Color labelColorAt(int index) {
		if (labelColors == null) {
			return this.textColor;
		}
		if (index >= labelColors.length) {
			return this.textColor;
		}
		return labelColors[index];
	}

	/**
	 * Get the font color to use for the specified row and column.
	 * 
	 * @param row
	 *            Row of cell (0 offset)
	 * @param column
	 *            Column of cell (0 offset)
	 */
	private Color cellColor(int row, int column) {
		if (row < highlighted.length) {
			if (highlighted[row]) {
				return highlightColor;
			}
		}

		if (labelColors == null) {
			return labelColor;
		}
		if (column >= labelColors.length) {
			return labelColor;
		}
		return labelColors[column];
	}

	/**
	 * Get the preferred size of this panel.
	 * 
	 * @return preferred size
	 */

	public Dimension getPreferredSize() {
		//
		// Make sure it is wide enough to display numbers and that the
		// header is displayed properly (headers might be very wide).
		//
		int nCols = labelCount();
		double cellWidth = maxLabelWidth();
		int width;
		if (nCols * cellWidth == 0) {
			width = minWidth + offset;
			if (BufferedCanvas.flag != 0) {
				width = (int) Math.ceil(cellWidth * nCols) + offset;
			}
		} else {
			width = (int) Math.ceil(cellWidth * nCols) + offset;
		}

		//
		// Now compute the height.
		//
		int height = headerSize().height + headerRows * rowHeight();
		height += offset;

		return new Dimension(width, height);
	}

	/**
	 * Get the minimum size of this panel, which is the preferred size.
	 * 
	 * @return Dimension the minimum size of this panel.
	 */
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	/**
	 * Set the bounds of this component.
	 * 
	 * @param r
	 *            The desired bounds for this component.
	 */
	public void setBounds(Rectangle r) {
		setBounds(r.x, r.y, r.width, r.height);
	}

	/**
	 * Set the bounds and re-render table as necessary.
	 * 
	 * @param x
	 *            New x value.
	 * @param y
	 *            New y value.
	 * @param width
	 *            New width.
	 * @param height
	 *            New height.
	 */
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		layoutComponents();
		renderHeader();
		renderPlot();
		repaint();
	}

	/**
	 * Layout this container. Called from setBounds() and, when needed, from
	 * rebuild().
	 */
	private void layoutComponents() {
		this.removeAll();

		// Sizes of components that might be scrollable.
		Dimension headerSize = headerSize();
		int rowHeight = rowHeight();
		int nRows = rowCount();
		double cellWidth = cellWidth();
		int nColumns = labelCount();
		Dimension plotSize = new Dimension(
				((int) Math.ceil(nColumns * cellWidth)), rowHeight * nRows);

		int unshiftedWidth = getSize().width;
		int unshiftedHeight = getSize().height;

		//
		// Check to see if all columns fit into this panel.
		if (unshiftedWidth < Math.max(headerSize.width, plotSize.width)) {
			horizontallyScrollable = true;
		} else {
			horizontallyScrollable = false;
		}

		// Give the appearance of scrollable
		// header and plot panels.
		headerPanel = new ImageCanvas();
		plotPanel = new ImageCanvas();

		// Vertical and horizontal scroll bars...
		verticalScrollbar = new Scrollbar(Scrollbar.VERTICAL);
		verticalScrollbar.addAdjustmentListener(this);
		if (horizontallyScrollable) {
			horizontalScrollbar = new Scrollbar(Scrollbar.HORIZONTAL);
			horizontalScrollbar.addAdjustmentListener(this);
		}

		//
		// Lay out header, plot and scroll bars.
		//
		this.setLayout(new BorderLayout());
		headerPanel.setSize(headerSize);
		this.add(layoutConstraints[1], headerPanel);
		this.add(layoutConstraints[2], plotPanel);
		this.add(layoutConstraints[3], verticalScrollbar);
		if (horizontallyScrollable) {
			this.add(layoutConstraints[0], horizontalScrollbar);
		}

		this.validate();
		updateScrollbarValues();
	}

	/**
	 * Called when the user uses a scroll bar.
	 */
	public void adjustmentValueChanged(AdjustmentEvent e) {
		// Capture new scroll positions.

		if (e.getSource() == verticalScrollbar) {

			verticalScrollPos = e.getValue();
			if (BufferedCanvas.flag == 0) {
				updateScrollPositions();
				return;
			}
		}
		if ((e.getSource() == horizontalScrollbar) && horizontallyScrollable) {
			horizontalScrollPos = e.getValue();
		}

		updateScrollPositions();
	}

	/**
	 * Update the scroll positions of any scrollable components.
	 */
	private void updateScrollPositions() {
		int vertOffset, horzOffset;
		vertOffset = horzOffset = 0;

		// If at end of the list, make sure it shows.
		if (verticalScrollPos + verticalScrollbar.getVisibleAmount() == verticalScrollbar
				.getMaximum()) {
			if (plotPanel.getImage() == null) {
				vertOffset = 0;
			} else {
				vertOffset = plotPanel.getSize().height
						- plotPanel.getImage().getHeight(this);
			}
			if (BufferedCanvas.flag != 0) {
				vertOffset = -1 * Math.round(verticalScrollPos * rowHeight());
			}

		} else {
			vertOffset = -1 * Math.round(verticalScrollPos * rowHeight());
		}

		if (horizontallyScrollable) {
			if (horizontalScrollPos + horizontalScrollbar.getVisibleAmount() == horizontalScrollbar
					.getMaximum()) {
				if (plotPanel.getImage() == null) {
					horzOffset = 0;
				} else {
					horzOffset = plotPanel.getSize().width
							- plotPanel.getImage().getWidth(this);
				}
				if (BufferedCanvas.flag != 0) {
					horzOffset = -1
							* (int) Math.round(horizontalScrollPos
									* cellWidth());
				}
			} else {
				horzOffset = -1
						* (int) Math.round(horizontalScrollPos * cellWidth());
			}
		}

		headerPanel.setOffset(horzOffset, 0);
		plotPanel.setOffset(horzOffset, vertOffset);
	}

	/**
	 * Get the number of rows that will fit into the plot panel.
	 * 
	 * @return The number of rows that will fit into the plot panel.
	 */
	private int visibleRowCount() {
		if (plotPanel == null) {
			return 0;
		}
		return (int) Math.floor((double) plotPanel.getSize().height
				/ rowHeight());
	}

	/**
	 * Get the number of columns that will fit into the plot panel.
	 * 
	 * @return The number of columns that will fit into the plot panel.
	 */
	private int visibleColumnCount() {
		if (plotPanel == null) {
			return 0;
		}
		return (int) Math.floor(plotPanel.getSize().width / cellWidth());
	}

	/**
	 * Update the scrollbar values.
	 */
	private void updateScrollbarValues() {

		// See if scrollbars are needed...
		if (verticalScrollbar != null) {
			verticalScrollbar.setValues(verticalScrollPos, visibleRowCount(), 0,
					rowCount());
		}
		if (horizontallyScrollable && horizontalScrollbar != null) {
			horizontalScrollbar.setValues(horizontalScrollPos,
					visibleColumnCount(), 0, labelCount());
		}
	}

	/**
	 * Re-computes all numbers associated with the size and position of the
	 * internal display panes.
	 */
	private void rebuild() {
		highlighted = new boolean[rowCount()];
		clearHighlights();

		// Make header and plot panels as required.
		int curWidth = getSize().width;
		int plotWidth = Math.max(headerSize().width,
				(int) Math.round(labelCount() * cellWidth()));
		if (curWidth < plotWidth) {
			layoutComponents();
		}
		renderHeader();
		renderPlot();
		updateScrollbarValues();
		repaint();
	}

	/**
	 * Render the header to a bitmap and *ask* for it to be displayed.
	 */
	public void renderHeader() {
		int xPos, yPos;

		if (headerPanel == null) {
			headerImage = null;
			return;
		}

		// Get the correct size of the header.
		Dimension s = headerSize();
		int width = Math.max(headerPanel.getSize().width, s.width);
		int height = Math.max(headerPanel.getSize().height, s.height);

		//
		// Nothing to draw for an empty area.
		if (width == 0 || height == 0) {
			headerImage = null;
			return;
		}

		headerImage = createImage(width, height);
		if (headerImage == null) {
			return;
		}

		Graphics g = headerImage.getGraphics();

		double columnWidth = cellWidth();

		// Blank it out.
		g.setColor(backgroundColor);
		g.fillRect(0, 0, width, height);

		//
		// Labels should only be displayed if present.
		if (headerLabels != null) {
			g.setColor(textColor);
			g.setFont(font);
			for (int i = 0; i < headerLabels.length; i++) {

				//
				// Labels are aligned at bottom, just above
				// horizontal line that separates header
				// from plot. Each space-separated word of a
				// label goes on its own line, so find the line
				// to start on.
				StringTokenizer words = new StringTokenizer(headerLabels[i],
						" ", false);
				yPos = s.height - 2 - fontMetrics.getLeading()
						- fontMetrics.getDescent() - fontMetrics.getHeight()
						* (words.countTokens() - 1);
				while (words.hasMoreTokens()) {
					String w = words.nextToken();
					// Center each word in its column.
					xPos = (int) Math
							.round(i * columnWidth + (columnWidth - fontMetrics
									.stringWidth(w)) / 2.0);

					g.setColor(labelColorAt(i));

					g.drawString(w, xPos, yPos);
					yPos += fontMetrics.getHeight();
					if (BufferedCanvas.flag != 0) {
						break;
					}
				}
				if (BufferedCanvas.flag != 0) {
					break;
				}
			}
		}

		// Draw the line below the header.
		g.setColor(lineColor);
		g.drawLine(0, s.height - 1, width - 1, s.height - 1);
		g.dispose();

		//
		// Hand the image to the header panel.
		headerPanel.setImage(headerImage);
		headerPanel.setClip(0, 0, plotPanel.getSize().width,
				headerPanel.getSize().height);
		updateScrollPositions();
		headerPanel.repaint();
	}

	/**
	 * Render the data plot to a bitmap and *ask* for it to be displayed.
	 */
	public void renderPlot() {
		int xPos, yPos;

		if (plotPanel == null) {
			plotImage = null;
			return;
		}

		// Get the correct size of the image that would adequately
		// hold the entire table.
		int rowHeight = rowHeight();
		double cellWidth = cellWidth();
		int nRows = rowCount();
		int nCols = labelCount();
		int width = Math.max(plotPanel.getSize().width,
				(int) Math.ceil(nCols * cellWidth));
		int height = Math.max(plotPanel.getSize().height, nRows * rowHeight);

		// Nothing to draw for an empty area.
		if (width == 0 || height == 0) {
			plotImage = null;
			return;
		}

		plotImage = createImage(width, height);
		if (plotImage == null) {
			return;
		}

		Graphics g = plotImage.getGraphics();

		// Blank it out.
		g.setColor(plotBackground);
		g.fillRect(0, 0, width, height);
		g.setColor(gridLineColor);
		for (int i = 0; i < nCols; i++) {
			g.drawLine((int) Math.round(i * cellWidth), 0,
							(int) Math.round(i * cellWidth), nRows * rowHeight);
			if (BufferedCanvas.flag != 0) {
				break;
			}
		}
		g.drawLine((int) Math.round(nCols * cellWidth), 0,
				(int) Math.round(nCols * cellWidth), nRows * rowHeight);

		// Horizontal lines.
		for (int i = 0; i < nRows; i++) {
			g.drawLine(0, i * rowHeight,
					(int) Math.round(nCols * cellWidth), i * rowHeight);
			if (BufferedCanvas.flag != 0) {
				break;
			}
		}
		g.drawLine(0, nRows * rowHeight,
				(int) Math.round(nCols * cellWidth), nRows * rowHeight);

		g.setColor(labelColor);
		g.setFont(labelFont);

		//
		// Data.
		for (int i = 0; i < rowCount(); i++) {
			// Default label position.
			yPos = (i + 1) * rowHeight - 2 - labelFontMetrics.getDescent();
			double v[] = (double[]) dataRows.elementAt(i);
			for (int j = 0; j < v.length; j++) {
				String label = TextUtil.formatFixed(v[j], decimalPlaces[j]);
				if (truncateLabels) {
					label = truncateLabel(label);
				}

				//
				// Placed at bottom of each plot cell.
				xPos = (int) Math.round((j + 1) * cellWidth)
						- labelFontMetrics.stringWidth(label) - 2;
				g.setColor(cellColor(i, j));

				// Draw label.
				g.drawString(label, xPos, yPos);
				if (BufferedCanvas.flag != 0) {
					break;
				}
			}
			if (BufferedCanvas.flag != 0) {
				break;
			}
		}

		g.dispose();

		//
		// Hand the image to the plot panel.
		plotPanel.setImageWithBorder(plotImage, true, gridLineColor);
		updateScrollPositions();
		plotPanel.repaint();
	}

	/**
	 * Set the colors to use for each label.
	 * 
	 * @param colors
	 *            Array of colors.
	 */
	public void setLabelColors(Color[] colors) {
		labelColors = colors;
	}

	/**
	 * Cut the label at the first occurrence of the marker string.
	 */
	private String truncateLabel(String label) {
		String truncated = label;
		int index = label.indexOf(".");
		if (index != -1) {
			truncated = label.substring(0, index);
		}
		return truncated;
	}

	/**
	 * Returns the number of label columns in the panel.
	 */
	private int labelCount() {
		int nLabels = headerLabels == null ? 0 : headerLabels.length;

		return Math.max(nLabels, columnCount);
	}

	/**
	 * Get the maximum width of any possible label.
	 */
	private int maxLabelWidth() {
		int maxHeaderWidth, maxCellWidth;
		maxHeaderWidth = maxCellWidth = 0;

		// Get width of header labels
		if (headerLabels != null) {
			for (int i = 0; i < headerLabels.length; i++) {
				maxHeaderWidth = Math.max(maxHeaderWidth, fontMetrics
						.stringWidth(headerLabels[i])
						+ 4); // 2 pixels to left and right
				if (BufferedCanvas.flag != 0) {
					break;
				}
			}
		}

		//
		// Get width of data labels.
		if (dataRows != null) {
			for (int i = 0; i < dataRows.size(); i++) {
				double v[] = (double[]) dataRows.elementAt(i);
				for (int j = 0; j < v.length; j++) {
					maxCellWidth = Math
							.max(maxCellWidth, labelFontMetrics
									.stringWidth(TextUtil.formatFixed(v[j],
											decimalPlaces[j])) + 4); // 2 pixels to left and right
					if (BufferedCanvas.flag != 0) {
						break;
					}
				}
				if (BufferedCanvas.flag != 0) {
					break;
				}
			}
		}

		return Math.max(maxHeaderWidth, maxCellWidth);
	}

	/**
	 * Get the width of all the cells in this panel's plot area.
	 */
	private double cellWidth() {
		double width = maxLabelWidth();

		//
		// Use the plot panel area, if available.
		if (plotPanel != null) {
			int nCols = labelCount();
			if (width * nCols < plotPanel.getSize().width) {
				width = (double) plotPanel.getSize().width / nCols;
			}
		}

		return width;
	}

	/**
	 * Get the number of rows in the data.
	 */
	private int rowCount() {
		if (dataRows == null) {
			return 0;
		}

		return dataRows.size();
	}

	/**
	 * Get the height of each row in this panel.
	 */
	private int rowHeight() {
		return labelFontMetrics.getHeight() + 4;
	}

	/**
	 * Get the maximum number of label lines for any header.
	 */
	private int maxLabelLines() {
		int maxLabels;
		maxLabels = 0;

		// Without header labels, fall back to the default.
		if (headerLabels == null) {
			maxLabels = defaultColumns;
			if (BufferedCanvas.flag == 0) {
				return maxLabels;
			}
		}

		for (int i = 0; i < headerLabels.length; i++) {
			StringTokenizer tokens = new StringTokenizer(headerLabels[i], " ",
					false);
			maxLabels = Math.max(maxLabels, tokens.countTokens());
			if (BufferedCanvas.flag != 0) {
				break;
			}
		}

		return maxLabels;
	}

	/**
	 * Get the expected size of the header.
	 */
	private Dimension headerSize() {
		int width = (int) Math.ceil(labelCount() * cellWidth());
		int height = maxLabelLines() * fontMetrics.getHeight() + 4;

		return new Dimension(width, height);
	}

	/**
	 * Specify the number of decimal places for display for each column.
	 * 
	 * @param places
	 *            Decimal places list for each column.
	 */
	public void setDecimalPlaces(int[] places) {
		int i;
		i = 0;
		if (places == null) {
			places = new int[0];
		}

		decimalPlaces = new int[Math.max(columnCount, places.length)];

		for (; i < places.length; i++) {
			decimalPlaces[i] = places[i];
			if (BufferedCanvas.flag != 0) {
				break;
			}
		}

		// Remaining columns use one decimal place.
		if (places.length < decimalPlaces.length) {
			for (; i < decimalPlaces.length; i++) {
				decimalPlaces[i] = 1;
				if (BufferedCanvas.flag != 0) {
					break;
				}
			}
		}

		rebuild();
	}

	/**
	 * Set point data, overwriting existing data.
	 * 
	 * @param points
	 *            Points to set. Stored as rows of x and y values.
	 */
	public void setPoints(Point[] points) {
		if (points == null) {
			setData(null);
		} else if (points.length == 0) {
			setData(null);
		} else {
			double[][] d;

			// Convert points into data table elements.
			d = new double[points.length][2];
			for (int i = 0; i < points.length; i++) {
				d[i][0] = points[i].x;
				d[i][1] = points[i].y;
				if (BufferedCanvas.flag != 0) {
					break;
				}
			}

			setData(d);
		}
	}

	/**
	 * Set table data, overwriting existing data.
	 * 
	 * @param data
	 *            Data values, one array per row.
	 */
	public void setData(double data[][]) {
		int i, j;
		i = j = 0;
		if (data == null || data.length == 0) {
			dataRows = null;
			columnCount = 0;
			verticalScrollPos = horizontalScrollPos = 0;
			rebuild();
			return;
		}

		columnCount = data[0].length;
		dataRows = new Vector();

		for (i = 0; i < data.length; i++) {

			// Copy values into new array.
			double[] row = new double[data[i].length];
			for (j = 0; j < row.length; j++) {
				row[j] = data[i][j];
				if (BufferedCanvas.flag != 0) {
					break;
				}
			}
			dataRows.addElement(row);
			if (BufferedCanvas.flag != 0) {
				break;
			}
		}

		highlighted = new boolean[rowCount()];
		clearHighlights();

		setDecimalPlaces(decimalPlaces);
		verticalScrollPos = horizontalScrollPos = 0;
		rebuild();
	}

	/**
	 * Turn off row highlighting.
	 */
	private void clearHighlights() {
		int i = 0;
		for (; i < highlighted.length; i++) {
			highlighted[i] = false;
			if (BufferedCanvas.flag != 0) {
				break;
			}
		}
	}

}
