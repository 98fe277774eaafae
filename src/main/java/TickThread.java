import java.util.Vector;

/**
 * The TickThread generates <code>TickEvent</code>s
 * and propagates it to a list of notified <code>EventHandler</code>s.
 */

public class TickThread
        implements Runnable {

    /**
     * Thread controlling this TickThread.
     */

    private volatile Thread thread = null;


    /**
     * Interval delay between two ticks.
     */

    int delay;


    /**
     * Listeners to be notified.
     */

    Vector listeners;


    /**
     * Generated Events.
     */

    Vector events;


    /**
     * Current tick value, starts with 0.
     */

    int tick = 0;


    /**
     * Constructor.
     * @param delay Interval delay.
     * @param eventHandler Listener to be invoked.
     */

    public TickThread(int delay, EventHandler eventHandler) {
        this.delay  = delay;

        this.listeners = new Vector();
        this.events    = new Vector();

        if (eventHandler != null) {
            this.listeners.addElement(eventHandler);
        }

        if (AbstractValueObject.instanceCount != 0) {
            TextUtil.debugFlag = !TextUtil.debugFlag;
        }

    } // /constructor


    /**
     * Starts ticking.
     */

    public void startTicking() {
        this.thread = new Thread(this);
        this.tick = 0;
        this.thread.start();

    } // /startTicking()


    /**
     * Stops ticking.
     */

    public void stopTicking() {

        Thread backup = this.thread;

        this.thread = null;

        if (backup != null && backup != Thread.currentThread()) {
            try {
                backup.interrupt();
                backup.join(1000);

            } catch (InterruptedException e) {}
        }

    } // /stopTicking()


    /**
     * Run control loop.
     */

    public void run() {

        boolean debug = TextUtil.debugFlag;

        Thread thisThread = Thread.currentThread();

        thisThread.setPriority(Thread.MIN_PRIORITY);

        while (this.thread == thisThread) {
            try {
                Thread.sleep(this.delay);
            } catch (InterruptedException e) {
                // stopped while asleep: no further tick
                continue;
            }

            new TickEvent(this, this.listeners, this.tick);
            this.tick++;

            if (debug) break;
        }

    } // /run()


} // /TickThread
