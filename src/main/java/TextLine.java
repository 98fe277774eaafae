import java.util.Vector;

/**
 * A line of text split into one <code>TextRun</code> per character.
 * <code>_</code> switches subscript on and off, <code>^</code> switches
 * superscript on and off; the markers themselves are not drawn.
 */

public class TextLine {

    /** The runs of this line */
    private Vector runs;

    /** The kind of run at the end of the line */
    private int last;

    /**
     * Constructor.
     * @param line The text, with its markers.
     * @param kind The kind of run at the line's start.
     */
    public TextLine(String line, int kind) {
        this.runs = new Vector();
        for (int i=0; i<line.length(); i++) {
            char c = line.charAt(i);
            if (c == '_') {
                // '_' inside superscript switches straight to subscript. A second '_' always goes
                // to -3, not back to the kind before it.
                kind = (kind == -1) ? -3 : -1;
            } else if (c == '^') {
                kind = (kind == -2) ? -3 : -2;
            } else {
                // Markers add no run, so a line can have fewer runs than characters.
                this.runs.addElement(new TextRun(c, kind));
            }
        }
        // A line can start in the kind the previous line ended in.
        this.last = kind;
    }

    /** The kind of run at the end of the line. */
    public int lastKind() {
        return this.last;
    }

    /** Get runs as array. */
    public TextRun[] getRuns() {
        TextRun[] r = new TextRun[this.runs.size()];
        this.runs.copyInto(r);
        return r;
    }

} // /TextLine
