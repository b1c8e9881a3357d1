package hello;

import telritia.Telritia;

/**
 * The example proxylet: "hello.Hello [seconds]" runs for that many seconds,
 * or until the control message "quit"; it prints each control message.
 */
public class Hello implements Telritia {

    private int seconds = -1;
    private volatile boolean quit = false;

    public void init(String args[]) {
	if (args.length > 1)
	    seconds = Integer.parseInt(args[1]);
	System.out.println("Hello init "+seconds);
    }

    public void run() {
	while (!quit && seconds-- != 0) {
	    try {
		Thread.sleep(1000);
	    } catch (InterruptedException e) {
		return;
	    }
	}
	System.out.println("Hello done");
    }

    public void control(String msg) {
	System.out.println("Hello control: "+msg);
	quit = msg.equals("quit");
    }

    public void stop() {
	System.out.println("Hello stop");
    }
}
