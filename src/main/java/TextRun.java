/**
 * One character of a <code>TextLine</code> and the way it is drawn:
 * -3 plain, -1 subscript, -2 superscript.
 */

public class TextRun {

    /** The character */
    char text;

    /** The kind of run */
    int kind;

    public TextRun(char text, int kind) {
        this.text = text;
        this.kind = kind;
    }

} // /TextRun
