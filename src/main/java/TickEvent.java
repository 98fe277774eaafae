import java.awt.Event;
import java.util.Vector;

/**
 * The event of one tick of a <code>TickThread</code>. It is handed
 * to every <code>EventHandler</code> of the list when it is created.
 */

public class TickEvent
        extends Event {

    /**
     * Constructor.
     * @param target The TickThread that ticked.
     * @param listeners EventHandlers to notify.
     * @param tick Current tick value.
     */

    public TickEvent(Object target, Vector listeners, int tick) {
        super(target, tick, null);

        for (int i=0; i<listeners.size(); i++) {
            ((EventHandler)listeners.elementAt(i)).handleTick(this);
        }

    } // /constructor


} // /TickEvent
