package sdyn;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.server.RemoteServer;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import telritia.Telritia;

import timer.Timer;
import timer.TimerListener;

public class Sdynimpl extends UnicastRemoteObject implements Sdyn, Monitor, Child {

    private String name;

    //
    // Monitor Sub process for i/o and waiting for exit.
    // All these are subclassed Thread and are used when we start
    // a DPS on demand or when we start a Telritia.
    //

    static class Out extends Thread {

	private Sdynimpl parent;
	InputStream is;
	
	Out(Sdynimpl s, InputStream is) { 
	    super(); 
	    this.parent = s;
	    this.is = is; 
	}
	
	public void run() {
	    try {
		BufferedReader br = new BufferedReader( new InputStreamReader(this.is));
		String stroutput;
		
		while ((stroutput = br.readLine()) != null) {
		    System.err.println(stroutput);
		} 
	    } catch (Exception e) { 
		e.printStackTrace(System.err);
		System.exit(1);
	    } 
	}
    }

    static class Stop extends Thread {

	private Sdynimpl parent;
	Telritia plet;
	String localhandle;

	Stop(Sdynimpl s, Telritia p, String handle) { 
	    super(); 
	    this.parent = s;
	    this.plet = p; 
	    this.localhandle = handle;
	}
	
	public void run() {
	    
	    try {
		if (this.plet != null)  {
		    this.plet.stop();
		}
	    } catch (Exception e) {
		e.printStackTrace(System.err);
	    }
	    try {
		// Let the DPS know that we are going.
		this.parent.child.going(this.localhandle);
	    } catch (Exception e) {
		e.printStackTrace(System.err);
	    }
	    Timer.addTimerListener(this.parent.new Exit());
	}
    }

    static class WaitForTelritia extends Thread {

	private Sdynimpl parent;
	Thread t;

	WaitForTelritia(Sdynimpl s, Thread t) { 
	    super(); 
	    this.parent = s;
	    this.t = t;
	}
	
	public void run() {
	    try {
		t.join();
	    } catch (Exception e) { 
		e.printStackTrace(System.err);
	    } finally {
		System.exit(0);
	    }
	}
    }		

    static class WaitForDPS extends Thread {

	private Sdynimpl parent;
	Process p;
	String name;
	String pfile; // The file that the VM is running.

	WaitForDPS(Sdynimpl s, Process p, String n, String pfile) { 
	    super(); 
	    this.parent = s;
	    this.p = p; 
	    this.name = n;
	    this.pfile = pfile;
	}
	
	public void run() {
	    
	    try {
		this.p.waitFor();
		// Since the VM have died we have to remove
		// it from the BAgs.
		this.parent.gone(name);

		// Remove the file
		new File(pfile).delete();
	    } catch (Exception e) { 
		e.printStackTrace(System.err);
		System.exit(1);
	    } 
	}
    }


    class Exit implements TimerListener {
	int time = 0;
	public void timer() {
	    if (time++ != ExitDelay)
		return;
	    if (debug)
		System.out.println("VM exiting");
	    System.exit(0);
	}
    }

    private String dir = "/tmp/java/"; 
    private String fname = "control";
    private static String program = "java";
    private Process p;
    private Telritia plet;
    private Management man;
    private boolean ss = true;	// This is a Super Server as default
    int counter;
    static final int ExitDelay = 10; // Timer ticks before the VM exits.
    static final int ConnectDelay = 30000; // Milliseconds a new VM has to connect back.
    Bag bag = new Bag();
    Child child;
    private boolean debug = false; 
    String localhandle;		// rmi name
    boolean superserver;	// Running as the SDPS
    SDYNSecurityManager sm;


    public Sdynimpl(String s, boolean ss, boolean debug) throws RemoteException {
	super();
	
     	this.name = s;
	this.ss = ss;
	this.debug = debug;

	if (debug)
	    System.out.println("Constructor called "+this.name);

    }

    /* this is called to fetch a jar from a server. */

    public synchronized Status load(String url) throws RemoteException {
	String filename = this.fname+Integer.toString(counter)+".jar";
	
	localhandle = "/Sdyn"+Integer.toString(counter);

	if (!man.checkLoad()) {
	    return new Status(Status.MANAGEMENT_FAILURE, "Too many Proxylets running sorry");
	}

	try {
	    if (!man.checkHost(RemoteServer.getClientHost())) {
		return new Status(Status.SECURITY_FAILURE, "This host is not allowed to load Proxylets");
	    }
	} catch (Exception e) {
	    return new Status(Status.BAD, e.getMessage());
	}

	if (!man.checkURL(url)) {
	    return new Status(Status.SECURITY_FAILURE, "We do not allow Proxylets from this web site");
	}

	if (debug)
	    System.out.println("Loading: "+url);

	this.bag.create(localhandle);
	this.bag.state(localhandle, Vm.LOADING);
	this.bag.telritia(localhandle, url);
	monitor(localhandle, 1, this.bag.get(localhandle).describe());

	Properties sys = System.getProperties();
		
	this.dir = dir.replace('/', sys.getProperty("file.separator").charAt(0));

	if (debug)
	    System.out.println("Putting in directory: "+this.dir);
	// See if the dir exist. if not create it.
	File d = new File(dir);
	if (!d.isDirectory()) {
	    d.mkdir();
	    if (!d.isDirectory()) {
		System.out.println("Failed to create: "+this.dir);
		gone(localhandle);
		return new Status(Status.BAD, "Failed to create dir");
	    }
	}

	URL u = null;
	InputStream is = null;
	try {
	    u = new URL(url);
	    is = u.openStream();

	} catch (Exception e) {
	    // There was a problem
	    gone(localhandle);
	    return new Status(Status.BAD, e.getMessage());
	}

	if (debug)
	    System.out.println("Creating file: "+this.dir+filename);
	FileOutputStream fw = null;
	try {
	    fw = new FileOutputStream(this.dir+filename);
	} catch (Exception e) {
	    gone(localhandle);
	    return new Status(Status.BAD, "Failed to create "+this.dir+filename+":"+e.getMessage());
	}

	// copy to the disk
	try {
	    byte buffer[] = new byte[8192];
	    int read = 0;
	    while ((read = is.read(buffer, 0, buffer.length)) != -1) {
		fw.write(buffer, 0, read);
	    }
	    fw.close();
	    is.close();
	} catch (Exception e) {
	    gone(localhandle);
	    return new Status(Status.BAD, e.getMessage());
	}

	if (!man.checkSigning(this.dir+filename)) {
	    gone(localhandle);
	    new File(this.dir+filename).delete();
	    return new Status(Status.SECURITY_FAILURE, "This jar is not correctly signed");
	}

	// Now read the meta data
	Properties metadata = new Properties();
	try (ZipFile zip = new ZipFile(this.dir+filename)) {
	    ZipEntry e = zip.getEntry("METADATA");
	    InputStream istream = zip.getInputStream(e);
	    metadata.load(istream);
	    istream.close();
	} catch (Exception e) {
	    System.err.println("Getting METADATA"+e.getMessage());
	    e.printStackTrace(System.err);
	}
	metadata.list(System.out);

	Status state = startvm(filename, this.counter++);
	if (state.error == Status.OK) {
	    this.bag.state(localhandle, Vm.LOADED);
	    monitor(localhandle, 1, this.bag.get(localhandle).describe());
	} else {
	    gone(localhandle);
	}
	return state;
    }

    /* startup a telritia from a local file. Assumes that there is a jar
       file (or directory) in the class path. We do not allow this on the
       SDPS, because it will try and start a new VM */

    public synchronized Status start(String line) throws RemoteException {

	if (this.superserver) {
	    String msg = "Illegal to call start on the SDPS";
	    System.out.println(msg);
	    return new Status(Status.BAD, msg);
	}

	try {
	    // Now we can trust the RMI host, so we will trust the jar file.
	    if (!man.checkHost(RemoteServer.getClientHost())) {
		return new Status(Status.SECURITY_FAILURE, "This host is not allowed to run Proxylets");
	    }

	    System.out.println("Running: "+line);

	    String CLASSPATH = "java.class.path";
	    
	    Properties sys = System.getProperties();
	    System.out.println("classpath: "+sys.getProperty(CLASSPATH));

	    // We are OK to run this code.
	    StringTokenizer st = new StringTokenizer(line);
	    String args[] = new String[st.countTokens()];
	    int i = 0;
	    while (st.hasMoreTokens()) {
		args[i] = st.nextToken();
		i++;
	    }
	    
	    plet = (Telritia)Class.forName(args[0]).newInstance();
	    plet.init(args);
	    try {
		if (this.child == null) {
		    System.err.println(this.localhandle+" no Child pointer");
		}
		this.child.args(this.localhandle, line);
	    } catch (Exception e) {
		System.err.println("start: "+e.getMessage());
		e.printStackTrace(System.err); 
	    }

	    this.sm.setState(true);

	    Thread t = new Thread(plet);
	    t.start();
	    new WaitForTelritia(this, t).start();

	} catch (Exception e) {
	    System.out.println("Dynimpl: "+e.getMessage());
	    e.printStackTrace();
	    return new Status(Status.BAD, "Failed to start: "+e.getMessage());
	}

	return new Status(Status.OK, "Telritia started");
    }

    public synchronized Status control(String msg) throws RemoteException, Exception {
	System.out.println("Control "+this.name);
	// Now we can trust the RMI host, so we will trust the code.
	if (!man.checkHost(RemoteServer.getClientHost())) {
	    return new Status(Status.SECURITY_FAILURE, "This host is not allowed to control Proxylets");
	}
	plet.control(msg);
	return new Status(Status.OK, "Control called");
    }

    public synchronized Status stop() throws RemoteException, Exception {
	System.out.println("Stop "+this.name);

	// Now we can trust the RMI host, so we will trust the code.
	if (!man.checkHost(RemoteServer.getClientHost())) {
	    return new Status(Status.SECURITY_FAILURE, "This host is not allowed to stop Proxylets");
	}
	try {
	    Naming.unbind(this.name);	// Unbind the RMI object
	} catch (Exception e) {
	    System.err.println("unbinding"+this.name);
	}
	new Stop(this, this.plet, this.localhandle).start();
	return new Status(Status.OK, "Stop called");
    }


    Hashtable mcbs = new Hashtable();

    //
    // Register a monitoring agent
    //

    public Status register(String name) throws RemoteException, Exception {
	System.out.println("register: "+name);
	Monitorcallback m = (Monitorcallback)Naming.lookup(name);
	
	mcbs.put(m, m);

	monitor(m, "", 0, "Callback registered");

	// Report every VM in the bag to the new agent.
	Enumeration elements = this.bag.getElements();
	while (elements.hasMoreElements()) {
	    Vm vm = (Vm)elements.nextElement();
	    monitor(m, vm.rmi, 1, vm.describe());
	}
	String retmsg = "";
	if (System.getProperty("proxySet") != null && System.getProperty("proxySet").equals("true")) {
	    retmsg = System.getProperty("proxyHost")+":"+System.getProperty("proxyPort");
	}
	
	return new Status(Status.OK, retmsg);
    }

    //
    // Unregister a monitoring agent
    //

    public Status unregister(String name) throws RemoteException, Exception {
	System.out.println("unregister: "+name);
	Monitorcallback m = (Monitorcallback)Naming.lookup(name);
	mcbs.remove(m);
	monitor(m, "", 0, "Callback unregistered");
	return new Status(Status.OK, "unregister");
    }

    // 
    // monitor all monitoring agents.
    //

    public void monitor(String rmi, int state, String text) {
	Enumeration elements = mcbs.elements();
	while (elements.hasMoreElements()) {
	    Monitorcallback m = (Monitorcallback)elements.nextElement();
	    try {
		m.message(rmi, state, text);
	    } catch (Exception e) {
		mcbs.remove(m); // Remove since it is not there..
		System.out.println("Sdynimpl: "+e.getMessage());
		e.printStackTrace();
	    }
	}
    }

    //
    // monitor callback. Throw away if fail
    //

    public void monitor(Monitorcallback m, String rmi, int state, String text) {
	try {
	    m.message(rmi, state, text);
	} catch (Exception e) {
	    mcbs.remove(m); // Remove since it is not there..
	    System.out.println("Sdynimpl: "+e.getMessage());
	    e.printStackTrace();
	}
    }

    //
    // Called by the new VM when they are up and running
    //

    public Status args(String s1, String s2)  throws RemoteException, Exception{
	try {
	    System.out.println("args: "+s1+" "+s2);

	    this.bag.state(s1, Vm.RUNNING);
	    this.bag.args(s1, s2);

	    monitor(s1, 1, this.bag.get(s1).describe());
	} catch (Exception e) {
	    System.err.println("args:");
	    e.printStackTrace(System.err);
	}
	return new Status(Status.OK, "args");
    }

    //
    // Called by the new Proxylets when they are going away.
    //

    public Status going(String s1) throws RemoteException, Exception{
	this.bag.state(s1, Vm.EXITING);
	monitor(s1, 1, this.bag.get(s1).describe());
	return new Status(Status.OK, "gone");
    }

    //
    // Called by th DPS when a VM is gone.
    // Senb a message to all clients.
    //

    public void gone(String s1) {
	this.bag.destroy(s1);
	monitor(s1, 2, "");
    }

    public static void main(String args[]) {
 
	String name = null;
	boolean ss = false;
	boolean debug = false;
	String master = null;
	int delay = 0;
	int socketport = -1;

	try {
	    for (int i = 0; i < args.length; i++) {
		if (args[i].equals("-rmi"))
		    name = args[++i];
		else if (args[i].equals("-master"))
		    master = args[++i];
		else if (args[i].equals("-s"))
		    ss = true;
		else if (args[i].equals("-debug"))
		    debug = true;
		else if (args[i].equals("-delay"))
		    delay = Integer.parseInt(args[++i]);
		else if (args[i].equals("-r"))
		    program = args[++i];
		else if (args[i].equals("-socket"))
		    socketport = Integer.parseInt(args[++i]);
	    }
	    
	    // If we do not have a name then we need ot fall on our knees and be stupid.
	    if (name == null) {
		System.err.println("No name to bind to!!!");
		System.exit(1);
	    }

	    final Sdynimpl s = new Sdynimpl(name, ss, debug);

	    s.superserver = ss;		// So that people can be informed.

	    // Depending on if it is a DPS or an SDPS we establish different security managers
	    
	    if (ss)
		System.setSecurityManager(new RMISecurityManager());
	    else {
		s.sm = new SDYNSecurityManager();
		System.setSecurityManager(s.sm);
	    }

	    s.man = new Management(s, delay);

	    String More = "Dynamic Proxy Server ready ";
	    if (ss) {
		More = "Super "+More;

	    }

	    /* If we are acting as a DPS we get master pointer and take actions on crashes etc. */

	    if (ss == false) {
		// We are acting as a normal DPS.
		s.child = (Child)Naming.lookup(master);
		
		System.out.println("master: "+master);

		if (s.child == null) {
		    System.err.println("Couldn't connect to master "+master);
		    System.exit(1);
		}

		// Make a local version of the handle
		s.localhandle = name.substring(name.lastIndexOf('/'));
	    }

	    Naming.rebind(name, s);

	    // If not SS we have to contact the master to be happy
	    if (ss == false) {
		Socket  a = new Socket("localhost", socketport);
		a.close();
	    }

	    System.out.println(More+name);
	    
	} catch (Exception e) {
	    System.out.println("Sdynimpl: "+e.getMessage());
	    e.printStackTrace();
	}
    }

    public Status startvm(String jar, int counter) {
	String id = Integer.toString(counter);
	String command = null;
	String VERBOSE =" -verbose";
	String HOST = "java.rmi.server.hostname";
	String CODEBASE = "java.rmi.server.codebase";
	String CLASSPATH = "java.class.path";

	Properties sys = System.getProperties();

	if (debug)
	    command = this.program+VERBOSE;
	else
	    command = this.program;

	// Host, verbose, servername
	if (sys.getProperty(HOST) == null) {
	    System.err.println("Warning "+HOST+" not set");
	} else {
	    command += " -D"+HOST+"="+sys.getProperty(HOST);
	}

	command +=" -D"+CODEBASE+"="+sys.getProperty(CODEBASE);

	command +=" -classpath "+sys.getProperty(CLASSPATH)+sys.getProperty("path.separator")+dir+jar;
	command +=" sdyn.Sdynimpl";
	// -rmi ... RMI name.
	command +=" -rmi "+name+id;
	command += " -master "+name;

	if (this.debug) {
	    command += " -debug";
	}
	
	ServerSocket ss = null;
	Process p = null;
	try {
	    try {
		ss = new ServerSocket(0);
		int port = ss.getLocalPort();
		command += " -socket "+Integer.toString(port);
	    } catch(Exception e) {
		e.printStackTrace(System.err);
		return new Status(Status.BAD, "Failed to start new VM: "+e.getMessage());
	    }

	    if (this.debug)
		System.out.println(command);
	    p = Runtime.getRuntime().exec(command);
	    new Out(this, p.getInputStream()).start();
	    new Out(this, p.getErrorStream()).start();
	    // Wait for the new VM to connect back, but not for ever
	    ss.setSoTimeout(ConnectDelay);
	    ss.accept().close();
	    ss.close();
	    new WaitForDPS(this, p, "/Sdyn"+id, dir+jar).start();
	    return new Status(Status.OK, "/Sdyn"+id);
	} catch (Exception e) {
	    e.printStackTrace(System.err);
	    if (p != null)
		p.destroy();
	    try {
		ss.close();
	    } catch (Exception ignored) {
	    }
	    new File(dir+jar).delete();
	    return new Status(Status.BAD, "Failed to start new VM");
	}
    }
}
