package sdyn;

import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.Naming;
import java.rmi.RMISecurityManager;

public class Sdynclient extends Frame {
  static final String usage = "usage: Sdynclient: -l url -h host -c command";
  /**
   * Column width, in characters, given to every text field.
   */
  static final int TW = 50;

  boolean debug = false;

  TextField dynHost;
  Button load;
  TextField url;
  Button run;
  TextField args;
  Button modify;
  TextField control;
  Button stop;
  TextField status;
  Button connect; 
  TextField rmi;

  Sdyn dyn;
  boolean application = true;

  /**
   * The listener classes are inner classes, so each one calls the enclosing window's method for
   * its button; Exit is static and is handed its window explicitly.
   */
  public class Load implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      String arg = e.getActionCommand(); 
      if (debug) System.out.println("action: " + arg);
      load();
    }
  }
  public class Run implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      String arg = e.getActionCommand();
      if (debug) System.out.println("action: " + arg);
      run();
    }
  }
  public class Control implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      String arg = e.getActionCommand();
      if (debug) System.out.println("action: " + arg);
      control();
    }
  }
  public class Stop implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      String arg = e.getActionCommand();
      if (debug) System.out.println("action: " + arg);
      stop();
    }
  }
  public class Connect implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      String arg = e.getActionCommand();
      if (debug) System.out.println("action: " + arg);
      connect();
    }
  }

  public static class Exit extends WindowAdapter  {
    private Sdynclient owner;
    public Exit(Sdynclient owner) {
      this.owner = owner;
    }
    public void windowClosing(WindowEvent we)  {
      owner.exit();
    }
  }

  /**
   * Lays the window out as rows 0 to 6, with a label or button in column 0 and a stretching text
   * field in column 1; the Stop row has no field, and the Modify button is wired to control().
   */
  Sdynclient() {
    addWindowListener(new Exit(this));
    this.setBackground(Color.gray);
    GridBagLayout gbag = new GridBagLayout();
    this.setLayout(gbag);
    Label dpsLabel = new Label("DPS Location:");
    Grid g = new Grid(this, gbag, 0, 0, 1, 1);
    g.add(dpsLabel);
    dynHost = new TextField(TW);
    g = new Grid(this, gbag, 1, 0, 1, 1);
    g.weight(1., 1.);
    g.add(dynHost);
    load = new Button("Load:");
    g = new Grid(this, gbag, 0, 1, 1, 1);
    g.anchor(GridBagConstraints.WEST);
    g.add(load);
    url = new TextField(TW);
    g = new Grid(this, gbag, 1, 1, 1, 1);
    g.weight(1., 1.);
    g.add(url);
    run = new Button("Run:");
    g = new Grid(this, gbag, 0, 2, 1, 1);
    g.anchor(GridBagConstraints.WEST);
    g.add(run);
    args = new TextField(TW);
    g = new Grid(this, gbag, 1, 2, 1, 1);
    g.weight(1., 1.);
    g.add(args);
    modify = new Button("Modify:");
    g = new Grid(this, gbag, 0, 3, 1, 1);
    g.anchor(GridBagConstraints.WEST);
    g.add(modify);
    control = new TextField(TW);
    g = new Grid(this, gbag, 1, 3, 1, 1);
    g.weight(1., 1.);
    g.add(control);
    stop = new Button("Stop");
    g = new Grid(this, gbag, 0, 4, 1, 1);
    g.anchor(GridBagConstraints.WEST);
    g.add(stop);
    Label statusLabel = new Label("Status:");
    g = new Grid(this, gbag, 0, 5, 1, 1);
    g.anchor(GridBagConstraints.WEST);
    g.add(statusLabel);
    status = new TextField(TW);
    g = new Grid(this, gbag, 1, 5, 1, 1);
    g.weight(1., 1.);
    g.add(status);
    connect = new Button("Connect:");
    g = new Grid(this, gbag, 0, 6, 1, 1);
    g.anchor(GridBagConstraints.WEST);
    g.add(connect);
    rmi = new TextField(TW);
    g = new Grid(this, gbag, 1, 6, 1, 1);
    g.weight(1., 1.);
    g.add(rmi);
    load.addActionListener(new Load());
    run.addActionListener(new Run());
    modify.addActionListener(new Control());
    stop.addActionListener(new Stop());
    connect.addActionListener(new Connect());
  }

  /**
   * Resolves the remote object in two steps and returns whether it ended up bound; every failure
   * is reported in the status field and returns false.
   */
  boolean load() {
    try {
      String lname = "rmi://" + dynHost.getText() + "/Sdyn";
      dyn = (Sdyn)Naming.lookup(lname);
      status.setText("Loading");
      Status s = dyn.load(url.getText());
      // The first reference is only for loading, so it is cleared here; if the second lookup
      // throws, `dyn` stays null and the next Run loads again.
      dyn = null;
      if (s.error != Status.OK) {
        status.setText(s.message);
        return false;
      }
      status.setText("");
      lname = "rmi://" + dynHost.getText() + s.message;
      status.setText("Binding: " + lname);
      rmi.setText(lname);
      dyn = (Sdyn)Naming.lookup(lname);
      status.setText("Ready");
      return true;
    } catch (Exception e) {
      System.out.println("Sdynclient: an exception occurred: " + e.getMessage());
      e.printStackTrace();
      status.setText(e.getMessage());
      // Shows the start of a long error message rather than its end.
      status.setCaretPosition(0);
      return false;
    }
  }

  void run() {
    Status s;
    try {
      // Run loads on demand when nothing is bound and gives up if that load fails.
      if (dyn == null && !load()) return;
      System.out.println(args.getText());
      status.setText("Running: " + args.getText());
      s = dyn.start(args.getText());
      if (s.error != Status.OK) {
        status.setText(s.message);
        status.setCaretPosition(0);
        return;
      }
      status.setText("");
    } catch (Exception e) {
      // Dropping the reference after a failure makes the next Run perform a fresh load.
      dyn = null;
      status.setText(e.getMessage());
      status.setCaretPosition(0);
      System.out.println("sdynclient: an exception occurred: " + e.getMessage());
      e.printStackTrace();
    }
  }

  void control() {
    try  {
      // With nothing bound, Modify does nothing and leaves the status field unchanged.
      if (dyn == null) return;
      System.out.println(control.getText());
      dyn.control(control.getText());
    } catch (Exception e) {
      status.setText(e.getMessage());
      status.setCaretPosition(0);
      System.out.println("sdynclient: an exception occurred: " + e.getMessage());
      e.printStackTrace();
    }
  }

  void stop() {
    try  {
      if (dyn == null) return;
      dyn.stop();
    } catch (Exception e) {
      status.setText(e.getMessage());
      status.setCaretPosition(0);
      System.out.println("sdynclient: while trying to stop an exception occurred: " + e.getMessage());
      e.printStackTrace();
    }
  }

  void connect() {
    try {
      String rmis = rmi.getText();
      status.setText("Connecting");
      // If the lookup throws, the assignment never happens and `dyn` keeps its previous reference.
      dyn = (Sdyn)Naming.lookup(rmis);
      status.setText("");
    } catch (Exception e) {
      status.setText(e.getMessage());
      status.setCaretPosition(0);
      System.out.println("Sdynclient: an exception occurred: " + e.getMessage());
      e.printStackTrace();
    }
  }

  void exit() {
    // Closing the window ends the whole JVM unless setApplication(false) was called, in which case
    // only this window is disposed.
    if (application) System.exit(0);
    else dispose();
  }

  void setApplication(boolean app) {
    application = app;
  }

  void setHost(String h) {
    dynHost.setText(h);
  }

  void setRmi(String name) {
    rmi.setText(name);
  }

  public static void main(String args[]) {
    // The RMI security manager is installed before any lookup can run.
    System.setSecurityManager(new RMISecurityManager());
    Sdynclient sdc = new Sdynclient();
    for (int i = 0; i < args.length; ++i) {
      if (args[i].equals("-p")) sdc.dynHost.setText(args[++i]);
      else if (args[i].equals("-l")) sdc.url.setText(args[++i]);
      else if (args[i].equals("-c")) {
        // everything after -c forms the command line
        String s = "";
        while ((i+1) < args.length) s += " " + args[++i];
        // Each argument is prefixed with a space, so "-c a b" stores " a b" with a leading space.
        sdc.args.setText(s);
      } else if (args[i].equals("-m")) {
        sdc.control.setText(args[++i]);
      }
    }
    sdc.setTitle("Dynamic Proxy Control");
    sdc.pack();
    sdc.show();
  }

}
