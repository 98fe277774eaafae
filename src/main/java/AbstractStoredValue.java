/**
 * A value that is its own target; subclasses define equality and hash code.
 * 
 * 
 */
public abstract class AbstractStoredValue extends AbstractValueObject
		implements Marker {
	public static boolean initialized;

	abstract public int hashCode();

	abstract public boolean equals(Object object);

	public AbstractStoredValue createTarget() {
		return this;
	}
}
