import java.applet.Applet;
import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class StatsWindow
  extends Frame
  implements ActionListener {

  protected String headerLabel = null;

  protected String altHeaderLabel = null;

  protected String[] rowNames;

  protected int[] hitCounts;

  protected int[] totalCounts;

  protected int[] altHitCounts;

  protected int[] altTotalCounts;

  protected int hits;

  protected int attempts;

  protected int altHits;

   protected int altAttempts;

  protected boolean showTotals = true;

  protected TextLabel[] nameLabels;

  protected TextLabel[] countLabels;

  protected TextLabel[] percentLabels;

  protected TextLabel[] altNameLabels;

  protected TextLabel[] altCountLabels;

  protected TextLabel[] altPercentLabels;

  protected TextLabel totalNameLabel;

  protected TextLabel totalCountLabel;

  protected TextLabel totalPercentLabel;

  protected TextLabel altTotalNameLabel;

  protected TextLabel altTotalCountLabel;

  protected TextLabel altTotalPercentLabel;

  protected Button resetButton;

  protected Button closeButton;

  protected boolean fontApplied = false;

  protected boolean hasApplet = false;

  public Applet applet;

  protected ActionListener listener;

  int labelWidth = 200;

  int windowWidth = 200;

  int windowHeight = 200;

  public static final String[] defaultTitles = 
   new String[] {
      decode(toChars("{\u000f\u0008NV[\u000f\u0000YL")),

      decode(toChars("z\u0012\u000eRK\u0008TINMA\u001e\u001a")),

      decode(toChars("2"))};

  /**

   *

   * @param rowNames String[]

   * @param title String

   * @param showTotals boolean

   * @param applet Applet

   * @param listener ActionListener

   */

  public StatsWindow(String[] rowNames,
                     String title,
                     boolean showTotals,
                     Applet applet,
                     ActionListener listener) {
    this(null, null, rowNames, title, showTotals, applet, listener, 200, 200);
  }


  boolean hasAltColumns = false;


  /**

   *

   * @param headerLabel String

   * @param altHeaderLabel String

   * @param rowNames String[]

   * @param title String

   * @param showTotals boolean

   * @param applet Applet

   * @param listener ActionListener

   * @param windowWidth int

   * @param windowHeight int

   */

  public StatsWindow(String headerLabel,
                     String altHeaderLabel,
                     String[] rowNames,
                     String title,
                     boolean showTotals,
                     Applet applet,
                     ActionListener listener,
                     int windowWidth,
                     int windowHeight) {



    super();

    hasAltColumns = false;

    if (headerLabel != null) {
      hasAltColumns = true;
    }

    this.headerLabel = headerLabel;

    this.altHeaderLabel = altHeaderLabel;

    this.windowWidth = windowWidth;

    this.windowHeight = windowHeight;

    setTitle(title);

    this.rowNames = new String[rowNames.length];

    for (int i = 0; i < rowNames.length; i++) {

      this.rowNames[i] = rowNames[i];

    }

    this.showTotals = showTotals;

    hitCounts = new int[rowNames.length];

    totalCounts = new int[rowNames.length];

    for (int i = 0; i < totalCounts.length; i++) {

      totalCounts[i] = 0;

    }

    hits = 0;

    attempts = 0;


    if (hasAltColumns) {

      altHitCounts = new int[rowNames.length];

      altTotalCounts = new int[rowNames.length];

      for (int i = 0; i < altTotalCounts.length; i++) {

        altTotalCounts[i] = 0;

      }

      altHits = 0;

      altAttempts = 0;

    }

    this.hasApplet = false;

    if (applet != null) {

      this.hasApplet = true;

      this.applet = applet;

    }

    if (listener != null) {

      this.listener = listener;

    }

    setResizable(true);

    labelWidth = 200;

    buildUi();
    addWindowListener(new WindowCloseHandler(this));


  }


  public void tally() {

    if (!enabled) {
      return;
    }

    for (int i = 0; i < hitCounts.length; i++) {

      hitCounts[i]++;

      totalCounts[i]++;

      hits++;

      attempts++;

      if (hasAltColumns) {

        altHitCounts[i]++;

        altTotalCounts[i]++;

        altHits++;

        altAttempts++;
      }
    }

    if (isShowing()) {
      refresh();
    }
  }


  public void addTotal() {

    if (!enabled) {
      return;
    }

    for (int i = 0; i < hitCounts.length; i++) {

      totalCounts[i]++;

      attempts++;

      if (hasAltColumns) {

        altTotalCounts[i]++;

        altAttempts++;
      }
    }

    if (isShowing()) {
      refresh();
    }
  }

             /**

    *

    * @param i int

    */

   public void resetRow(int i) {

     if (i >= hitCounts.length) {
       return;
     }
     hits -= hitCounts[i];
     attempts -= totalCounts[i];
     hitCounts[i] = 0;
     totalCounts[i] = 0;


         if (hasAltColumns) {

           altHits -= altHitCounts[i];
           altAttempts -= altTotalCounts[i];
           altHitCounts[i] = 0;
           altTotalCounts[i] = 0;
         }
         refresh();

   }

  public void reset() {

    for (int i = 0; i < hitCounts.length; i++) {

      hitCounts[i] = 0;

      totalCounts[i] = 0;

      if (hasAltColumns) {

        altHitCounts[i] = 0;

        altTotalCounts[i] = 0;
      }
    }

    hits = 0;

    attempts = 0;

    if (hasAltColumns) {

      altHits = 0;

      altAttempts = 0;
    }


    refresh();

  }


  protected void refresh() {

    for (int i = 0; i < rowNames.length; i++) {

      countLabels[i].setText(hitCounts[i] + texts[8] + totalCounts[i]);

      int percentage =
          totalCounts[i] != 0 ?
          (int) Math.round( ( (double) hitCounts[i] / totalCounts[i]) * 100) : 0;

      percentLabels[i].setText(percentage + "");

      if (hasAltColumns) {

        altCountLabels[i].setText(altHitCounts[i] + texts[8] + altTotalCounts[i]);

        int altPercentage =
            altTotalCounts[i] != 0 ?
            (int) Math.round( ( (double) altHitCounts[i] / altTotalCounts[i]) * 100) : 0;

        altPercentLabels[i].setText(altPercentage + "");

      }
    }

    if (showTotals) {

      if (totalCountLabel != null) {

        totalCountLabel.setText(hits + texts[8] + attempts);

      }

      if (totalPercentLabel != null) {

        int percentage =
            attempts != 0 ? (int) Math.round( ( (double) hits / attempts) * 100) : 0;

        totalPercentLabel.setText(percentage + "");

      }


      if (hasAltColumns) {

        if (altTotalCountLabel != null) {

          altTotalCountLabel.setText(altHits + texts[8] + altAttempts);

        }

        if (altTotalPercentLabel != null) {

          int altPercentage =
              altAttempts != 0 ? (int) Math.round( ( (double) altHits / altAttempts) * 100) : 0;

          altTotalPercentLabel.setText(altPercentage + "");
        }
      }
    }

    validate();

    pack();

  }


  protected void buildUi() {

    this.setLayout(new BorderRowLayout(texts[1]));

    nameLabels = new TextLabel[rowNames.length];

    countLabels = new TextLabel[rowNames.length];

    percentLabels = new TextLabel[rowNames.length];

    int rowIndex = 0;

    if (hasAltColumns) {

      rowIndex = buildAltRows();

      buildRowsOffset(rowIndex);

    }
    else {

      rowIndex = buildRows();

    }

    resetButton = new Button(texts[9]);

    resetButton.addActionListener(this);

    Panel buttonPanel = new Panel(new FlowRowLayout(texts[1]));

    buttonPanel.add(texts[5], resetButton);

    closeButton = new Button(texts[10]);

    closeButton.addActionListener(this);

    buttonPanel.add(texts[5], closeButton);

    this.add(texts[5], buttonPanel);

    validate();

    pack();

  }


  /**

   *

   * @return int

   */

  protected int buildRows() {

    int rowIndex = 0;

    boolean addTotalRow = rowNames.length > 1 && showTotals;

    Panel gridPanel = new Panel(new AlignedGridLayout(rowNames.length, 3));

    for (int i = 0; i < rowNames.length; i++) {

      nameLabels[i] = new TextLabel(rowNames[i], labelWidth, 30, 0);

      countLabels[i] = new TextLabel(texts[2], 101, 30, 1);

      percentLabels[i] = new TextLabel(texts[7], 51, 30, 1);

      gridPanel.add(texts[4], nameLabels[i]);

      gridPanel.add(texts[5], countLabels[i]);

      gridPanel.add(texts[6], percentLabels[i]);

    }

    this.add(texts[3], gridPanel);

    rowIndex += rowNames.length;

    if (addTotalRow) {

      this.add(texts[3], new Divider());

      totalNameLabel = new TextLabel(texts[12], labelWidth, 30, 0);

      totalCountLabel = new TextLabel(texts[2], 101, 30, 1);

      totalPercentLabel = new TextLabel(texts[7], 51, 30, 1);

      rowIndex++;

      Panel totalRow = new Panel(new AlignedGridLayout(1, 3));

      totalRow.add(texts[4], totalNameLabel);

      totalRow.add(texts[5], totalCountLabel);

      totalRow.add(texts[6], totalPercentLabel);

      this.add(texts[3], totalRow);

      rowIndex++;

    }

    return rowIndex;

  }


  protected int buildAltRows() {

    int rowIndex = 0;

    TextLabel datasetLabel =
        new TextLabel(headerLabel, 20 + labelWidth + 101 + 51, 30, 0);

    this.add(texts[4], datasetLabel);

    altNameLabels = new TextLabel[rowNames.length];

    altCountLabels = new TextLabel[rowNames.length];

    altPercentLabels = new TextLabel[rowNames.length];

    Panel datasetRows = new Panel(new AlignedGridLayout(rowNames.length, 4));

    for (int i = 0; i < rowNames.length; i++) {

      altNameLabels[i] = new TextLabel(rowNames[i], labelWidth, 30, 0);

      altCountLabels[i] = new TextLabel(texts[2], 101, 30, 1);

      altPercentLabels[i] = new TextLabel(texts[7], 51, 30, 1);

      datasetRows.add(texts[4], new TextLabel("", 20, 30, 2));

      datasetRows.add(texts[4], altNameLabels[i]);

      datasetRows.add(texts[5], altCountLabels[i]);

      datasetRows.add(texts[6], altPercentLabels[i]);

    }

    this.add(texts[3], datasetRows);

    rowIndex += rowNames.length;

    if (rowNames.length > 1 && showTotals) {

      this.add(texts[3], new Divider());

      rowIndex++;

      altTotalNameLabel = new TextLabel(texts[0], 20 + labelWidth, 30, 0);

      altTotalCountLabel = new TextLabel(texts[2], 101, 30, 1);

      altTotalPercentLabel = new TextLabel(texts[7], 51, 30, 1);

      Panel totalRow = new Panel(new FlowRowLayout(texts[1]));

      totalRow.add(texts[4], altTotalNameLabel);

      totalRow.add(texts[5], altTotalCountLabel);

      totalRow.add(texts[6], altTotalPercentLabel);

      this.add(texts[3], totalRow);

    }

    return 2 + rowIndex;

   }

 protected int buildRowsOffset(int rowIndex) {

   TextLabel datasetLabel =
       new TextLabel(altHeaderLabel, 20 + labelWidth + 101 + 51, 30, 0);

   this.add(texts[4], datasetLabel);

   nameLabels = new TextLabel[rowNames.length];

   countLabels = new TextLabel[rowNames.length];

   percentLabels = new TextLabel[rowNames.length];

   Panel datasetRows = new Panel(new AlignedGridLayout(rowNames.length, 4));

   for (int i = 0; i < rowNames.length; i++) {

     nameLabels[i] = new TextLabel(rowNames[i], labelWidth, 30, 0);

     countLabels[i] = new TextLabel(texts[2], 101, 30, 1);

     percentLabels[i] = new TextLabel(texts[7], 51, 30, 1);

     datasetRows.add(texts[4], new TextLabel("", 20, 30, 2));

     datasetRows.add(texts[4], nameLabels[i]);

     datasetRows.add(texts[5], countLabels[i]);

     datasetRows.add(texts[6], percentLabels[i]);

   }

   this.add(texts[3], datasetRows);

   rowIndex += rowNames.length;

   if (rowNames.length > 1 && showTotals) {

     this.add(texts[3], new Divider());

     rowIndex++;

     totalNameLabel = new TextLabel(texts[0], 20 + labelWidth, 30, 0);

     totalCountLabel = new TextLabel(texts[2], 101, 30, 1);

     totalPercentLabel = new TextLabel(texts[7], 51, 30, 1);

     Panel totalRow = new Panel(new FlowRowLayout(texts[1]));

     totalRow.add(texts[4], totalNameLabel);

     totalRow.add(texts[5], totalCountLabel);

     totalRow.add(texts[6], totalPercentLabel);

     this.add(texts[3], totalRow);

   }

   return rowIndex + 2;

 }


/**

 *

 * @param evt ActionEvent

 */

public void actionPerformed(ActionEvent evt) {

  if (evt.getSource() == resetButton) {
    reset();
  }
  else if (evt.getSource() == closeButton) {

    if (applet != null) {

      this.setVisible(false);
    }
    else {

      this.dispose();
    }
  }
}

/**

 *

 * @param visible boolean

 */

public void setVisible(boolean visible) {

  if (visible && (isShowing() || isVisible()) ) {
    this.setVisible(false);
  }

  if (!fontApplied && totalNameLabel != null) {

    Font boldFont = new Font(texts[11], Font.BOLD, 12);

    totalNameLabel.setFont(boldFont);

    totalCountLabel.setFont(boldFont);

    totalPercentLabel.setFont(boldFont);

    if (hasAltColumns) {

      if (altTotalNameLabel != null) {

        altTotalNameLabel.setFont(boldFont);

        altTotalCountLabel.setFont(boldFont);

        altTotalPercentLabel.setFont(boldFont);

      }
    }

    fontApplied = true;

  }

  super.setVisible(visible);

  this.validate();

  this.pack();

  refresh();
 }

 protected boolean enabled = true;


  /**

   *

   * @return boolean

   */

  public boolean isCountingEnabled() {
    return enabled;
  }


  /**

   *

   * @param enabled boolean

   */

  public void setCountingEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  // locally encoded text strings

    private static char[] toChars(String s) {
        char[] c = s.toCharArray();
        if (c.length < 2) {
            c[0] = (char)(c[0] ^ '?');
        }
        return c;
    }

    private static String decode(char[] c) {
        for (int i = 0, s = c.length; i < s; ++i) {
            c[i] = (char)(c[i] ^ "({i:?".charAt(i % "({i:?".length()));
        }
        return new String(c).intern();
    }

    private static final String[] texts = new String[] {
            decode(toChars("|\u0014\u001d[S")),
                    decode(toChars("f\u0014\u001bNW")),
            decode(toChars("\u0018[F\u001a\u000f")),
            decode(toChars("n\u0012\u0005V")),
            decode(toChars("\u007f\u001e\u001aN")),
            decode(toChars("k\u001e\u0007NZZ")),
            decode(toChars("m\u001a\u001aN")),
            decode(toChars("'")),
            decode(toChars("\u0008TI")),
            decode(toChars("z\u001e\u001a_K")),
            decode(toChars("k\u0017\u0006IZ")),
            decode(toChars("l\u0012\u0008VPO")),
            decode(toChars("|\u0014\u001d[S")),
    };
}
