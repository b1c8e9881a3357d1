/*
 * Runs one shared daemon thread, started by the first addTimerListener, that every second calls
 * timer() on each listener registered so far.
 */
package timer;

import java.util.Enumeration;
import java.util.Vector;

/**
 * One thread that ticks once a second and calls timer() on each listener.
 */
public class Timer extends Thread {

    private static Vector listeners = new Vector();
    private static Timer timer;

    public static synchronized void addTimerListener(TimerListener l) {
	listeners.addElement(l);
	if (timer == null) {
	    timer = new Timer();
	    timer.setDaemon(true);
	    timer.start();
	}
    }

    public void run() {
	while (true) {
	    try {
		Thread.sleep(1000);
	    } catch (InterruptedException e) {
		return;
	    }
	    // Iterating a clone lets listeners be added during a tick without disturbing this
	    // enumeration.
	    Enumeration elements = ((Vector)listeners.clone()).elements();
	    while (elements.hasMoreElements()) {
		((TimerListener)elements.nextElement()).timer();
	    }
	}
    }
}
