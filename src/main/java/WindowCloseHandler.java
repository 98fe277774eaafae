import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A <Code>WindowAdapter</Code> that closes the window
 * when the close-window button on the window is clicked.
 */
class WindowCloseHandler extends WindowAdapter {
	private final StatsWindow owner;

	WindowCloseHandler(StatsWindow owner) {
		super();
		this.owner = owner;
	}

	public void windowClosing(WindowEvent evt) {
		owner.setVisible(false);
		owner.dispose();
	}
}
