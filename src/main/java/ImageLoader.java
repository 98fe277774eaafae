import java.awt.Image;
import java.net.URL;

/**
 * 
 * A scheme to load many images at once.
 * 
 */
public interface ImageLoader {
	/**
	 * Load the given images.
	 */

	public void loadImages(Image[] images);

	public Image getImage(URL url);
}
