/** Basic event class for status change events.
 *  Can contain status info (a code and a text). */

public class StatusEvent extends java.awt.AWTEvent {

	/** if set, each new event increments AbstractValueObject.instanceCount */
	public static boolean countFlag;

	/* status code */
	private int code = -1;

	/* status text message */
	private String text = "";

	/** constructor containing source, id, text and code */
    public StatusEvent(Object source, int id, String text, int code) {
        super(source,id);
        this.code = code;
        this.text = text;
        if (countFlag) {
            AbstractValueObject.instanceCount++;
        }
    }

	/** constructor containing source, id and text */
    public StatusEvent(Object source, int id, String text) {
        this(source,id,text,-1);
    }
}
