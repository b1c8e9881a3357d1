package sdyn;

/**
 * The state moves from LOADING to LOADED to RUNNING to EXITING. It stays UNKNOWN until first set.
 */
class Vm { // a vm as managed by the manager.
  final static int UNKNOWN = -1;
  final static int LOADING = 0; // Loading telritia.
  final static int LOADED = 1; // waiting for run command. 
  final static int RUNNING = 2; // args provided, running with them.
  final static int EXITING = 3; // exit called, doing telritia exiting.
  String rmi;
  String telritia;
  String args;
  int state = UNKNOWN;
  Vm(String rmi) {
    this.rmi = rmi;
  }
  /**
   * Gives display text for the state. RUNNING shows args rather than the telritia, and any other
   * value falls to default.
   */
  String describe() {
    switch (state) {
      case UNKNOWN:
	return "UNKNOWN";
      case LOADING:
	return "Loading: " + telritia;
      case LOADED:
	return "Loaded: " + telritia;
      case RUNNING:
	return "Running: " + args;
      case EXITING:
	return "Exiting: ";
      default:
	return "Unknown state " + state;
    }
  }
}
