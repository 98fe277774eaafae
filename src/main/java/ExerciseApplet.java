/*
 * Runs one exercise in a single-column layout: init shows a loading canvas, handing the applet
 * itself to it as the ImageLoader, and loadImages replaces that canvas with the page built from
 * the loaded images and the applet parameters. Each field's action runs check, which grades all
 * fields against the answers and updates the shared attempts, rightRows and turned state. It then
 * redraws the table and feedback, starts the counter's animation and sends a progress report. An
 * action from the counter itself only turns a wrong-answer icon back.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The exercise: preloads its images, then shows the question, one field
 * per answer, the counter, the table of attempts and the feedback, and
 * reports each check to the site it was loaded from.
 */
public class ExerciseApplet extends Applet implements ImageLoader, ActionListener {

	String[] names;
	LoadingCanvas loading;
	IntegerTextField[] fields;
	int[] answers;
	AnimatedButton counter;
	ScrollableChartPanel table;
	TextCanvas2 feedback;
	StatsWindow stats;
	ReportTracker tracker;

	/** answers given, one double[] per attempt */
	Vector attempts = new Vector();
	/** indexes of the right attempts */
	Vector rightRows = new Vector();
	/** true while a wrong answer has turned the icon */
	boolean turned = false;

	public void init() {
		setLayout(new BorderRowLayout("NorthWest"));
		names = split(getParameter("images"), ",");
		// The loading canvas is as wide as the applet and 100 high, and gets the full list of
		// image names to load.
		loading = new LoadingCanvas(names, createImage(getSize().width, 100), this, this);
		add(loading);
	}

	public void loadImages(Image[] images) {
		remove(loading);
		int width = getSize().width;
		String text = "";
		try {
			// The question's address is built from the location of the first image and the text
			// parameter; if the fetch gives null or the URL is malformed, an empty question is
			// shown.
			byte[] bytes = UrlUtils.fetchBytes(UrlUtils.buildUrl(
					getClass().getResource(names[0]).toString(), getParameter("text")));
			if (bytes != null) text = new String(bytes);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		add(new TextCanvas(text, width, 90));

		String[] values = split(getParameter("answers"), ",");
		answers = new int[values.length];
		fields = new IntegerTextField[values.length];
		Panel row = new Panel(new FlowRowLayout("West"));
		for (int i = 0; i < values.length; i++) {
			// A parameter that is not a whole number throws here and stops the page from being
			// built; each field is given the one before it, and the first gets null.
			answers[i] = Integer.parseInt(values[i].trim());
			fields[i] = new IntegerTextField("", 6, i, i > 0 ? fields[i - 1] : null);
			fields[i].addActionListener(this);
			row.add(fields[i]);
		}
		add(row);

		PointList points = new PointList();
		// Points are space-separated "x,y" pairs, so "0,4 0,36" gives (0,4) and (0,36).
		StringTokenizer pairs = new StringTokenizer(getParameter("points"), " ");
		while (pairs.hasMoreTokens()) {
			String[] xy = split(pairs.nextToken(), ",");
			points.add(new Point(Integer.parseInt(xy[0]), Integer.parseInt(xy[1])));
		}
		counter = new AnimatedButton(images, points.toArray(), getParameter("label"),
				new Font("Dialog", Font.BOLD, 14), Color.blue, Color.black);
		counter.resizeTo(counter.computeSize());
		counter.addActionListener(this);
		// Clicks open the statistics window, while the button's action events go to
		// actionPerformed.
		counter.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				stats.setVisible(true);
			}
		});
		add("West", counter);

		table = new ScrollableChartPanel(4, split(getParameter("columns"), ","),
				new Font("Dialog", Font.PLAIN, 12));
		table.setTruncateLabels(true);
		add(table);

		feedback = new TextCanvas2();
		feedback.setBaseFont(new Font("Dialog", Font.PLAIN, 12));
		feedback.setSize(width, 100);
		add(feedback);

		stats = new StatsWindow(getParameter("header"), getParameter("altHeader"),
				split(getParameter("rows"), ","), getParameter("title"), true, this, this, 200, 200);
		tracker = new ReportTracker(getCodeBase().toString(), Integer.parseInt(getParameter("site")),
				getParameter("title"), Integer.parseInt(getParameter("section")),
				Integer.parseInt(getParameter("page")));
		tracker.connect(this, getParameter("key"));

		// Validate lays out the components before the counter's first redraw.
		validate();
		counter.redraw();
	}

	/**
	 * Only the counter's action undoes a turned icon; every other action comes from an answer
	 * field and is graded.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == counter) {
			if (turned) {
				counter.toggleState();
				turned = false;
			}
			return;
		}
		check();
	}

	/** Checks the answers in the fields. */
	void check() {
		// Answers are kept as doubles because the table takes double rows; right stays true only
		// if every field equals its answer.
		double[] given = new double[fields.length];
		boolean right = true;
		try {
			for (int i = 0; i < fields.length; i++) {
				int value = fields[i].getIntValue();
				given[i] = value;
				right = right && value == answers[i];
			}
		} catch (NumberFormatException e) {
			feedback.appendLine("Please enter whole numbers.");
			feedback.repaint();
			return;
		}
		if (right) {
			stats.tally();
			// The index is the size before this attempt is added, so a right first attempt marks
			// row 0.
			rightRows.addElement(new Integer(attempts.size()));
		} else {
			stats.addTotal();
			// A run of wrong answers turns the icon only once, until the counter's action clears
			// turned.
			if (!turned) {
				counter.toggleState();
				turned = true;
			}
		}
		attempts.addElement(given);

		// The whole list is copied each time and setData replaces the table's rows, so every right
		// row is highlighted again before rendering.
		double[][] data = new double[attempts.size()][];
		attempts.copyInto(data);
		table.setData(data);
		for (int i = 0; i < rightRows.size(); i++) {
			table.highlight(((Integer) rightRows.elementAt(i)).intValue());
		}
		table.renderPlot();

		feedback.appendLine("Attempt " + attempts.size() + ": "
				+ (right ? "right." : "wrong, try again."));
		feedback.repaint();

		// After one right and one wrong attempt this animates 1 of 2 and reports "1/2".
		counter.startAnimation(rightRows.size(), attempts.size());
		tracker.sendReport(rightRows.size() + "/" + attempts.size(), false,
				Integer.parseInt(getParameter("timeout")));
	}

	/**
	 * Empty tokens are skipped, so "4,,9" with "," gives two parts.
	 */
	static String[] split(String s, String delimiters) {
		StringTokenizer tokens = new StringTokenizer(s, delimiters);
		String[] parts = new String[tokens.countTokens()];
		for (int i = 0; i < parts.length; i++) {
			parts[i] = tokens.nextToken();
		}
		return parts;
	}
}
