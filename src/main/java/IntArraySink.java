/**
 * Receive an array of integers with an accept() method.
 * 
 * 
 */
public interface IntArraySink {

	/**
	 * @param values
	 *            The values to accept.
	 */
	void accept(int[] values);
}
