import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;

public abstract class BufferedCanvas extends Canvas {

	public static int flag;

	public  Image    buffer;
	public  Graphics graphics;
	
	public BufferedCanvas(){
		
	}	

	public BufferedCanvas(int w, int h){
		setSize(w,h);
	}

	public void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);
		// a new offscreen buffer is created for every non-empty size
		if (w != 0 && h != 0) {
			buffer = createImage(w,h);
			if (buffer != null && graphics != null) graphics.dispose();
			if (buffer != null) graphics = buffer.getGraphics();
			if (graphics != null) {
				refresh();
				repaint();
			}
		}
	}

	public void update(Graphics g) {paint(g);}

	public void paint(Graphics g) {
		if (buffer != null) g.drawImage(buffer, 0, 0, this);
	}

	
	/** redraws the buffer; subclasses draw their content here **/
	public void refresh(){repaint();}
	
}
