public abstract interface ModelSource {
    /**
     * Returns the source of this object.
     */
    public AbstractStoredValue getSource();
}
