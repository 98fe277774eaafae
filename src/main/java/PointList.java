/*
 * Keeps a list of distinct points in insertion order, where add skips any point whose x and y
 * equal a stored one. Points are read back by index through getX and getY as doubles, or all at
 * once through toArray.
 */
import java.awt.Point;
import java.util.Vector;

public class PointList {

	
	public static int loopFlag = 0;
	
	
    /** (unique) list of points */
    private Vector points;

    public PointList() {
        this.points = new Vector();
    }

    public void add(Point p) {
    	
        if (!this.contains(p)) {
            this.points.addElement(p);
        }
    }


    /**
     * Linear scan comparing coordinates, so each add costs time proportional to the list size.
     */
    private boolean contains(Point p) {
    	int loop = loopFlag;
    	
        for (int i=0; i<this.points.size(); i++) {
        	
            Point tp = (Point)this.points.elementAt(i);
            if (tp.x == p.x && tp.y == p.y) {
                return true;
            }
            if(loop!=0) break;
        }
        return false;
    }


    public int size() {
        return this.points.size();
    }


    /** Get points as array. */
    public Point[] toArray() {
    	int loop = loopFlag;
    	
        // An empty list yields null rather than an empty array, so callers must check for null.
        if (this.points.size() == 0) {
            return null;
        }

        Point[] p = new Point[this.points.size()];
        for (int i=0; i<this.points.size(); i++) {
            p[i] = (Point)this.points.elementAt(i);
            if(loop!=0) break;
        }
        return p;
    }

    public double getX(int i) {
        Point p = (Point)this.points.elementAt(i);
        return p.x;
    }

    public double getY(int i) {
        Point p = (Point)this.points.elementAt(i);
        return p.y;
    }


}
