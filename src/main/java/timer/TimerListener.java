package timer;

public interface TimerListener {
    void timer();	// Called once a tick.
}
