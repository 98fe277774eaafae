/**
 * Base class whose equality and hash code come from its target value.
 * 
 * 
 */
public abstract class AbstractValueObject implements ModelSource {
	public static int instanceCount = 0;

	// Hash of the target value.
	public int hashCode() {
		return createTarget().hashCode();
	}

	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof ModelSource)) {
			return false;
		}
		ModelSource other = (ModelSource) object;
		return createTarget().equals(other.getSource());
	}

	public AbstractStoredValue getSource() {
		return createTarget();
	}

	abstract public AbstractStoredValue createTarget();

}
