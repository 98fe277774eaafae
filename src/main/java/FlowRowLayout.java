/**
 * An <code>AlignedGridLayout</code> of a single row.
 */
public class FlowRowLayout extends AlignedGridLayout {
  public FlowRowLayout(String alignment)
  {
    super(1, 0, 2, 2, false, alignment);
  }
}
