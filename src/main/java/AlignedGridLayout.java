import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Vector;

public class AlignedGridLayout implements LayoutManager {
  private boolean stretch = false;
  private int hgap;
  private int vgap;
  private int rows;
  private int columns;
  private int actualRows;
  private int actualColumns;
  private String alignment;
  private int[] columnWidths;
  private int[] rowHeights;
  private Vector components;
  private Vector constraints;
  private final static String strings[];
  static {
  String decodedStrings[] = new String[15];
  char chars0[] = "\\f\u001asl{g\u001c{z".toCharArray();
  int length0 = chars0.length;
  for(int index = 0; length0 > index; index++)
   {
    char original = chars0[index];
    int keyIndex = index % 5;
    int key = 0;
    switch(keyIndex)
    {
    case 0: // '\0'
     key = 20;
     break;

    case 1: // '\001'
     key = 9;
     break;

    case 2: // '\002'
     key = 104;
     break;

    case 3: // '\003'
     key = 26;
     break;

    default:
     key = 22;
     break;
    }
    chars0[index] = (char)(original ^ key);
   }

  String value0 = (new String(chars0)).intern();
  decodedStrings[0] = value0;
  char chars1[] = "Bl\u001an\u007fwh\u0004_wg}".toCharArray();
  int length1 = chars1.length;
  for(int index = 0; length1 > index; index++)
   {
    char original = chars1[index];
    int keyIndex = index % 5;
    int key = 0;
    switch(keyIndex)
    {
    case 0: // '\0'
     key = 20;
     break;

    case 1: // '\001'
     key = 9;
     break;

    case 2: // '\002'
     key = 104;
     break;

    case 3: // '\003'
     key = 26;
     break;

    default:
     key = 22;
     break;
    }
    chars1[index] = (char)(original ^ key);
   }

  String value1 = (new String(chars1)).intern();
  decodedStrings[1] = value1;
  char chars2[] = "\\f\u001asl{g\u001c{zGf\u001dn~".toCharArray();
  int length2 = chars2.length;
  for(int index = 0; length2 > index; index++)
   {
    char original = chars2[index];
    int keyIndex = index % 5;
    int key = 0;
    switch(keyIndex)
    {
    case 0: // '\0'
     key = 20;
     break;

    case 1: // '\001'
     key = 9;
     break;

    case 2: // '\002'
     key = 104;
     break;

    case 3: // '\003'
     key = 26;
     break;

    default:
     key = 22;
     break;
    }
    chars2[index] = (char)(original ^ key);
   }

  String value2 = (new String(chars2)).intern();
  decodedStrings[2] = value2;
  char chars3[] = "R`\u0004v".toCharArray();
  int length3 = chars3.length;
  for(int index = 0; length3 > index; index++)
   {
    char original = chars3[index];
    int keyIndex = index % 5;
    int key = 0;
    switch(keyIndex)
    {
    case 0: // '\0'
     key = 20;
     break;

    case 1: // '\001'
     key = 9;
     break;

    case 2: // '\002'
     key = 104;
     break;

    case 3: // '\003'
     key = 26;
     break;

    default:
     key = 22;
     break;
    }
    chars3[index] = (char)(original ^ key);
   }

  String value3 = (new String(chars3)).intern();
  decodedStrings[3] = value3;
  char chars4[] = "Zf\u001an~Cl\u001bn".toCharArray();
  int length4 = chars4.length;
  for(int index = 0; length4 > index; index++)
   {
    char original = chars4[index];
    int keyIndex = index % 5;
    int key = 0;
    switch(keyIndex)
    {
    case 0: // '\0'
     key = 20;
     break;

    case 1: // '\001'
     key = 9;
     break;

    case 2: // '\002'
     key = 104;
     break;

    case 3: // '\003'
     key = 26;
     break;

    default:
     key = 22;
     break;
    }
    chars4[index] = (char)(original ^ key);
   }

  String value4 = (new String(chars4)).intern();
  decodedStrings[4] = value4;
  char chars5[] = "Gf\u001dn~Cl\u001bn".toCharArray();
  int length5 = chars5.length;
  for(int index = 0; length5 > index; index++)
   {
    char original = chars5[index];
    int keyIndex = index % 5;
    int key = 0;
    switch(keyIndex)
    {
    case 0: // '\0'
     key = 20;
     break;

    case 1: // '\001'
     key = 9;
     break;

    case 2: // '\002'
     key = 104;
     break;

    case 3: // '\003'
     key = 26;
     break;

    default:
     key = 22;
     break;
    }
    chars5[index] = (char)(original ^ key);
   }

  String value5 = (new String(chars5)).intern();
  decodedStrings[5] = value5;
  char chars6[] = "Qh\u001bn".toCharArray();
  int length6 = chars6.length;
  for(int index = 0; length6 > index; index++)
   {
    char original = chars6[index];
    int keyIndex = index % 5;
    int key = 0;
    switch(keyIndex)
    {
    case 0: // '\0'
     key = 20;
     break;

    case 1: // '\001'
     key = 9;
     break;

    case 2: // '\002'
     key = 104;
     break;

    case 3: // '\003'
     key = 26;
     break;

    default:
     key = 22;
     break;
    }
    chars6[index] = (char)(original ^ key);
   }

  String value6 = (new String(chars6)).intern();
  decodedStrings[6] = value6;
  char chars7[] = "Wl\u0006nsf".toCharArray();
  int length7 = chars7.length;
  for(int index = 0; length7 > index; index++)
   {
    char original = chars7[index];
    int keyIndex = index % 5;
    int key = 0;
    switch(keyIndex)
    {
    case 0: // '\0'
     key = 20;
     break;

    case 1: // '\001'
     key = 9;
     break;

    case 2: // '\002'
     key = 104;
     break;

    case 3: // '\003'
     key = 26;
     break;

    default:
     key = 22;
     break;
    }
    chars7[index] = (char)(original ^ key);
   }

  String value7 = (new String(chars7)).intern();
  decodedStrings[7] = value7;
  char chars8[] = "Zf\u001an~".toCharArray();
  int length8 = chars8.length;
  for(int index = 0; length8 > index; index++)
   {
    char original = chars8[index];
    int keyIndex = index % 5;
    int key = 0;
    switch(keyIndex)
    {
    case 0: // '\0'
     key = 20;
     break;

    case 1: // '\001'
     key = 9;
     break;

    case 2: // '\002'
     key = 104;
     break;

    case 3: // '\003'
     key = 26;
     break;

    default:
     key = 22;
     break;
    }
    chars8[index] = (char)(original ^ key);
   }

  String value8 = (new String(chars8)).intern();
  decodedStrings[8] = value8;
  char chars9[] = "Gf\u001dn~Qh\u001bn".toCharArray();
  int length9 = chars9.length;
  for(int index = 0; length9 > index; index++)
   {
    char original = chars9[index];
    int keyIndex = index % 5;
    int key = 0;
    switch(keyIndex)
    {
    case 0: // '\0'
     key = 20;
     break;

    case 1: // '\001'
     key = 9;
     break;

    case 2: // '\002'
     key = 104;
     break;

    case 3: // '\003'
     key = 26;
     break;

    default:
     key = 22;
     break;
    }
    chars9[index] = (char)(original ^ key);
   }

  String value9 = (new String(chars9)).intern();
  decodedStrings[9] = value9;
  char chars10[] = "Gf\u001dn~".toCharArray();
  int length10 = chars10.length;
  for(int index = 0; length10 > index; index++)
   {
    char original = chars10[index];
    int keyIndex = index % 5;
    int key = 0;
    switch(keyIndex)
    {
    case 0: // '\0'
     key = 20;
     break;

    case 1: // '\001'
     key = 9;
     break;

    case 2: // '\002'
     key = 104;
     break;

    case 3: // '\003'
     key = 26;
     break;

    default:
     key = 22;
     break;
    }
    chars10[index] = (char)(original ^ key);
   }

  String value10 = (new String(chars10)).intern();
  decodedStrings[10] = value10;
  char chars11[] = "Zf\u001an~Qh\u001bn".toCharArray();
  int length11 = chars11.length;
  for(int index = 0; length11 > index; index++)
   {
    char original = chars11[index];
    int keyIndex = index % 5;
    int key = 0;
    switch(keyIndex)
    {
    case 0: // '\0'
     key = 20;
     break;

    case 1: // '\001'
     key = 9;
     break;

    case 2: // '\002'
     key = 104;
     break;

    case 3: // '\003'
     key = 26;
     break;

    default:
     key = 22;
     break;
    }
    chars11[index] = (char)(original ^ key);
   }

  String value11 = (new String(chars11)).intern();
  decodedStrings[11] = value11;
  char chars12[] = "Cl\u001bn".toCharArray();
  int length12 = chars12.length;
  for(int index = 0; length12 > index; index++)
   {
    char original = chars12[index];
    int keyIndex = index % 5;
    int key = 0;
    switch(keyIndex)
    {
    case 0: // '\0'
     key = 20;
     break;

    case 1: // '\001'
     key = 9;
     break;

    case 2: // '\002'
     key = 104;
     break;

    case 3: // '\003'
     key = 26;
     break;

    default:
     key = 22;
     break;
    }
    chars12[index] = (char)(original ^ key);
   }

  String value12 = (new String(chars12)).intern();
  decodedStrings[12] = value12;
  char chars13[] = "\\f\u001asl{g\u001c{zZf\u001an~".toCharArray();
  int length13 = chars13.length;
  for(int index = 0; length13 > index; index++)
   {
    char original = chars13[index];
    int keyIndex = index % 5;
    int key = 0;
    switch(keyIndex)
    {
    case 0: // '\0'
     key = 20;
     break;

    case 1: // '\001'
     key = 9;
     break;

    case 2: // '\002'
     key = 104;
     break;

    case 3: // '\003'
     key = 26;
     break;

    default:
     key = 22;
     break;
    }
    chars13[index] = (char)(original ^ key);
   }

  String value13 = (new String(chars13)).intern();
  decodedStrings[13] = value13;
  char chars14[] = "Bl\u001an\u007fwh\u0004Msg}".toCharArray();
  int length14 = chars14.length;
  for(int index = 0; length14 > index; index++)
   {
    char original = chars14[index];
    int keyIndex = index % 5;
    int key = 0;
    switch(keyIndex)
    {
    case 0: // '\0'
     key = 20;
     break;

    case 1: // '\001'
     key = 9;
     break;

    case 2: // '\002'
     key = 104;
     break;

    case 3: // '\003'
     key = 26;
     break;

    default:
     key = 22;
     break;
    }
    chars14[index] = (char)(original ^ key);
   }

  String value14 = (new String(chars14)).intern();
  decodedStrings[14] = value14;
  strings = decodedStrings;
 }

  public AlignedGridLayout(int y, int x)
  {
    this(y, x, 2, 2, false, strings[7]);
  }

  public AlignedGridLayout(int rows, int columns, int hgap, int vgap,
                          boolean stretch, String alignment)
  {
    if (rows == 0 && columns == 0) rows = 1;
    this.rows = rows;
    this.columns = columns;
    this.hgap = hgap;
    this.vgap = vgap;
    this.stretch = stretch;
    this.alignment = alignment;

    components = new Vector();
    constraints = new Vector();
  }

  public void addLayoutComponent(String str, Component comp)
  {
    if (str == null) str = strings[3];
    components.addElement(comp);
    constraints.addElement(str);
  }

  public Dimension preferredLayoutSize(Container target)
  {
    Insets insets = target.getInsets();
    int comp_num = target.getComponentCount();
    int r = 0, c = 0;
    int i = 0, x;

    if (rows == 0)
    {
      actualRows = (int)Math.ceil((double)comp_num / (double)columns);
      actualColumns = columns;
    }
    else
      if (columns == 0)
      {
        actualColumns = (int)Math.ceil((double)comp_num / (double)rows);
        actualRows = rows;
      }
      else
        if (rows * columns < comp_num)
        {
          actualColumns = (int)Math.ceil((double)comp_num / (double)rows);
          actualRows = rows;
        }
        else
        {
          actualColumns = columns;
          actualRows = rows;
        }

    columnWidths = new int[actualColumns];
    for (x = 0; x < actualColumns; x++) columnWidths[x] = 0;
    rowHeights = new int[actualRows];
    for (x = 0; x < actualRows; x++) rowHeights[x] = 0;

    for (r = 0; r < actualRows; r++)
    {
      for (c = 0; c < actualColumns; c++)
      {
        i = r * actualColumns + c;
        if (i >= comp_num) break;
        Component comp = target.getComponent(r * actualColumns + c);
        Dimension d = comp.getPreferredSize();
        if (columnWidths[c] < d.width) columnWidths[c] = d.width;
        if (rowHeights[r] < d.height) rowHeights[r] = d.height;
      }
      if (i >= comp_num) break;
    }

    int preferredWidth = 0;
    int preferredHeight = 0;

    for (i = 0; i < actualColumns; i++) preferredWidth += columnWidths[i];
    for (i = 0; i < actualRows; i++) preferredHeight += rowHeights[i];

    return new Dimension(insets.left + insets.right + preferredWidth +
                         (actualColumns - 1) * hgap,
            insets.top + insets.bottom + preferredHeight +
                         (actualRows - 1) * vgap);
  }

  public void layoutContainer(Container target)
  {
    Insets insets = target.getInsets();
    int x = insets.left;
    int y = insets.top;
    int comp_num = target.getComponentCount();
    int r = 0, c = 0, i = 0;

    Dimension d = target.getSize();
    int containerWidth = d.width - insets.left - insets.right;
    int containerHeight = d.height - insets.top - insets.bottom;

    Dimension ps = preferredLayoutSize(target);
    int preferredWidth = ps.width - insets.left - insets.right;
    int preferredHeight = ps.height - insets.top - insets.bottom;

    distributeExtraSpace(target, ps);

    int initLayoutWidth = (preferredWidth > containerWidth) ? preferredWidth :
                          (stretch) ? containerWidth : preferredWidth;
    int initLayoutHeight = (preferredHeight > containerHeight) ? preferredHeight :
                          (stretch) ? containerHeight : preferredHeight;

    if (alignment.equals(strings[8]))
    {
      x = insets.left + (containerWidth - initLayoutWidth)/2;
      y = insets.top;
    }
    else
      if (alignment.equals(strings[10]))
      {
        x = insets.left + (containerWidth - initLayoutWidth)/2;
        y = insets.top + containerHeight - initLayoutHeight;
      }
      else
        if (alignment.equals(strings[6]))
        {
          x = insets.left + containerWidth - initLayoutWidth;
          y = insets.top + (containerHeight - initLayoutHeight)/2;
        }
        else
          if (alignment.equals(strings[12]))
          {
            x = insets.left;
            y = insets.top + (containerHeight - initLayoutHeight)/2;
          }
          else
            if (alignment.equals(strings[11]))
            {
              x = insets.left + containerWidth - initLayoutWidth;
              y = insets.top;
            }
            else
              if (alignment.equals(strings[4]))
              {
                x = insets.left;
                y = insets.top;
              }
              else
                if (alignment.equals(strings[9]))
                {
                  x = insets.left + containerWidth - initLayoutWidth;
                  y = insets.top + containerHeight - initLayoutHeight;
                }
                else
                  if (alignment.equals(strings[5]))
                  {
                    x = insets.left;
                    y = insets.top + containerHeight - initLayoutHeight;
                  }
                  else
                  {
                    x = insets.left + (containerWidth - initLayoutWidth)/2;
                    y = insets.top + (containerHeight - initLayoutHeight)/2;
                  }


    int rowHeight, startx = x;

    for (r = 0; r < actualRows; r++)
    {
      x = startx;
      rowHeight = rowHeights[r];
      for (c = 0; c < actualColumns; c++)
      {
        int columnWidth = columnWidths[c];

        i = r * actualColumns + c;
        if (i >= comp_num) break;

        Component comp = target.getComponent(r * actualColumns + c);
        Dimension d2 = comp.getPreferredSize();

        int index = components.indexOf( comp );
        String alignment;

        if ( index != -1 )
        {
          alignment = (String)constraints.elementAt( index );
        }
        else
        {
          alignment = strings[3];
        }

        if (alignment.equals(strings[3]))
          comp.setBounds(x, y, columnWidth, rowHeight);
        else
          if (alignment.equals(strings[7]))
            comp.setBounds(x + ( columnWidth - d2.width )/2,
                           y + ( rowHeight - d2.height )/2,
                           d2.width, d2.height);
          else
            if (alignment.equals(strings[8]))
              comp.setBounds(x + ( columnWidth - d2.width )/2,
                             y, d2.width, d2.height);
            else
              if (alignment.equals(strings[10]))
                comp.setBounds(x + ( columnWidth - d2.width )/2,
                               y + rowHeight - d2.height,
                               d2.width, d2.height);
              else
                if (alignment.equals(strings[6]))
                  comp.setBounds(x + columnWidth - d2.width,
                                 y + ( rowHeight - d2.height )/2,
                                 d2.width, d2.height);
                else
                  if (alignment.equals(strings[12]))
                    comp.setBounds(x, y + ( rowHeight - d2.height )/2,
                                   d2.width, d2.height);
                  else
                    if (alignment.equals(strings[11]))
                      comp.setBounds(x + columnWidth - d2.width, y,
                                     d2.width, d2.height);
                    else
                      if (alignment.equals(strings[4]))
                        comp.setBounds(x, y, d2.width, d2.height);
                      else
                        if (alignment.equals(strings[9]))
                          comp.setBounds(x + columnWidth - d2.width,
                                         y + rowHeight - d2.height,
                                         d2.width, d2.height);
                        else
                          if (alignment.equals(strings[5]))
                            comp.setBounds(x, y + rowHeight - d2.height,
                                           d2.width, d2.height);
                          else
                            if (alignment.equals(strings[13]))
                              comp.setBounds(x, y, columnWidth, d2.height);
                            else
                              if (alignment.equals(strings[2]))
                                comp.setBounds(x,
                                               y + rowHeight - d2.height,
                                               columnWidth, d2.height);
                              else
                                if (alignment.equals(strings[0]))
                                  comp.setBounds(x,
                                                 y + ( rowHeight - d2.height )/2,
                                                 columnWidth, d2.height);
                                else
                                  if (alignment.equals(strings[1]))
                                    comp.setBounds(x + columnWidth - d2.width, y,
                                                   d2.width, rowHeight);
                                  else
                                    if (alignment.equals(strings[14]))
                                      comp.setBounds(x, y,
                                                     d2.width, rowHeight);
                                    else
                                      comp.setBounds(x + ( columnWidth - d2.width )/2,
                                                     y, d2.width, rowHeight);

        x += columnWidth + hgap;
      }
      y += rowHeight + vgap;
      if (i >= comp_num) break;
    }
  }

  private void distributeExtraSpace(Container target, Dimension ps)
  {
    Insets insets = target.getInsets();
    Dimension d = target.getSize();
    int containerWidth = d.width - insets.left - insets.right;
    int containerHeight = d.height - insets.top - insets.bottom;

    int preferredWidth = ps.width - insets.left - insets.right;
    int preferredHeight = ps.height - insets.top - insets.bottom;

    containerWidth -= (actualColumns - 1) * hgap;
    containerHeight -= (actualRows - 1) * vgap;

    preferredWidth -= (actualColumns - 1) * hgap;
    preferredHeight -= (actualRows - 1) * vgap;

    if(!stretch) return;

    if (containerWidth > preferredWidth && actualColumns > 0)
      for(int i = (containerWidth - preferredWidth); i > 0; )
        for (int c = 0; c < actualColumns; c++)
        {
          columnWidths[c]++;
          if (--i <= 0) break;
        }

    if (containerHeight > preferredHeight && actualRows > 0)
      for(int i = (containerHeight - preferredHeight); i > 0; )
        for (int r = 0; r < actualRows; r++)
        {
          rowHeights[r]++;
          if (--i <= 0) break;
        }
  }

  public Dimension minimumLayoutSize(Container target)
  {
    return preferredLayoutSize(target);
  }

  public void removeLayoutComponent(Component comp)
  {
    int index = components.indexOf( comp );

    if ( index != -1 )
    {
      components.removeElementAt(index);
      constraints.removeElementAt(index);
    }
  }
}
