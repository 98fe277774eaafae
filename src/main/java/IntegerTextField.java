import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Text field that reads an integer value and moves focus between fields on
 * tab and enter keys.
 * 
 */
public class IntegerTextField extends TextField implements KeyListener,
		FocusListener {

	/** Java keycode for delete key. */
	private static int deleteKeyCode = 127;

	/** Java keycode for backspace key. */
	private static int backspaceKeyCode = 8;

	/** Field mode constants. */
	public static int modeNormal = 1;

	public static int modeInteger = 2;

	public static int modeReal = 3;

	public static int modeRange = 4;

	public static int modeList = 5;

	public static int modeSet = 6;

	public static int modeText = 7;

	public static int modeBoolean = 8;

	/**
	 * Action event id sent when the tab key is pressed within the text field.
	 */
	public static int submitActionId = -100;

	/**
	 * Fields to move focus to when shift is held with tab or enter.
	 */
	private IntegerTextField previousField;

	private IntegerTextField nextField;

	/** Index given by the caller. */
	private int fieldIndex;

	/**
	 * Message strings.
	 */
	public static String defaultText = "";

	public static String invalidFormatMessage = "";

	public static String defaultLabel = "";

	/**
	 * Constructor based on the number of columns and field index (to be used
	 * by caller).
	 * 
	 * @param columns
	 *            Number of (expected) columns to display.
	 * @param index
	 *            Used by caller; usually the row number or field number.
	 */
	public IntegerTextField(int columns, int index) {
		this("", columns, index, null);
		addFocusListener(this);
	}

	/**
	 * Constructor based on the initial text value, the number of columns, field
	 * index (to be used by caller) and previous integer text field (for cycling
	 * back through fields).
	 * 
	 * @param text
	 *            Initial text content of text field.
	 * @param columns
	 *            Number of (expected) columns to display.
	 * @param index
	 *            Used by caller; usually the row number or field number.
	 * @param previous
	 *            Previous text field in progression.
	 */
	public IntegerTextField(String text, int columns, int index,
			IntegerTextField previous) {
		super(text, columns);

		addFocusListener(this);
		fieldIndex = index;
		previousField = previous;

		// All field allow special key processing.
		this.addKeyListener(this);
	}

	/**
	 * Get the integer value in the text field.
	 * 
	 * @return Integer value, if present. Otherwise, throws a
	 *         NumberFormatException exception.
	 */
	 public int getIntValue() throws NumberFormatException {
	 // Remove all internal white space.
	 //
	 setText(TextUtil.stripSpaces(getText()));

	 // Next, remove all internal white space.
	 //
	 String text = TextUtil.stripSpaces(getText());

	 // Trim off white space.
	 //
	 text.trim();

	 // Remove leading '+' sign.
	 //
	 if (text.length() > 0) {
	 if (text.charAt(0) == '+') {
	 text = text.substring(1);
	 }
	 }

	 // Look for '.' character (not allowed for integer).
	 //
	 if (text.indexOf('.') != -1) {
	 throw new NumberFormatException(invalidFormatMessage);
	 }

	 // Throws NumberFormatException if the text is not an integer.
	 //
	 return Integer.valueOf(getText()).intValue();
	 }

	/**
	 * Move the caret to the end when the field loses focus.
	 */
	public void focusLost(FocusEvent e) {
		try {
			setCaretPosition(getText().length());
		} catch (Exception ex) {
			// Ignored.
		}
	}

	public void focusGained(FocusEvent fe) {
		selectAll();
	}

	/**
	 * Process key pressed events. Tab sends an action event; tab or enter with
	 * shift moves the focus to another field.
	 * 
	 * @param e
	 *            Key event object.
	 */
	public void keyPressed(KeyEvent e) {
		if ((e.getKeyCode() == KeyEvent.VK_TAB)
				|| (e.getKeyCode() == KeyEvent.VK_ENTER)) {
			if (e.getKeyCode() == KeyEvent.VK_TAB) {
				processActionEvent(new ActionEvent(this, submitActionId, ""));
			}
			if (e.isShiftDown()) {
				if (nextField != null) {
					nextField.requestFocus();
					if (BufferedCanvas.flag == 0) {
						return;
					}
				}

				if (previousField != null) {
					previousField.requestFocus();
				}
			}
		}
	}

	public void keyReleased(KeyEvent e) {

	}

	public void keyTyped(KeyEvent e) {

	}

}
