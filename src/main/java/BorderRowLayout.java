/**
 * An <code>AlignedGridLayout</code> of a single column.
 */
public class BorderRowLayout extends AlignedGridLayout {
  public BorderRowLayout(String alignment)
  {
    super(0, 1, 2, 2, false, alignment);
  }
}
