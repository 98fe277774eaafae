import java.awt.Event;

/**
 * 
 * A class that implements EventHandler is one that might do something with an
 * AWT Event (such as a key stroke).
 * 
 */
public interface EventHandler {
	public boolean isActive();

	public void handleTick(Event e);

	public void setCallback(StatusEvent callback);
}
