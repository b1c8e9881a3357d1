/*
 * Client-side proxy for a remote object that implements Sdyn, Monitor and Child: each method
 * forwards one call over the inherited RemoteRef and returns the Status the remote side sends
 * back. Every method follows the same sequence: open a call for an operation index, write the
 * String arguments in declared order, invoke, read and cast the reply, then release the call in a
 * finally block. The shared operations table and interfaceHash must agree with the remote
 * dispatcher, because a call is identified only by its index into that table plus the hash.
 */
package sdyn;

import java.rmi.Remote;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;

public final class Sdynimpl_Stub extends java.rmi.server.RemoteStub implements sdyn.Sdyn, sdyn.Monitor, sdyn.Child, Remote {
	 /**
	  * Index order is part of the protocol: each method passes a fixed position, so args uses 0,
	  * control 1 and so on up to unregister at 7. Reordering, inserting or removing an entry
	  * without changing the matching indices and the remote side makes calls reach the wrong
	  * method.
	  */
	 private static java.rmi.server.Operation[] operations = {
		 new java.rmi.server.Operation("sdyn.Status args(java.lang.String, java.lang.String)"),
		 new java.rmi.server.Operation("sdyn.Status control(java.lang.String)"),
		 new java.rmi.server.Operation("sdyn.Status going(java.lang.String)"),
		 new java.rmi.server.Operation("sdyn.Status load(java.lang.String)"),
		 new java.rmi.server.Operation("sdyn.Status register(java.lang.String)"),
		 new java.rmi.server.Operation("sdyn.Status start(java.lang.String)"),
		 new java.rmi.server.Operation("sdyn.Status stop()"),
		 new java.rmi.server.Operation("sdyn.Status unregister(java.lang.String)")
	 };
	 
	 /**
	  * Sent with every call so the remote end can check that its operation table matches this one;
	  * it must equal the value the server side uses for the same set of operations.
	  */
	 private static final long interfaceHash = -8552333756101008295L;
	 
	 /**
	  * Leaves the inherited ref null until it is set, for example when the stub is deserialized;
	  * calling a method before then fails at ref.newCall with a NullPointerException.
	  */
	 public Sdynimpl_Stub() {
	 }
	 
	 /**
	  * The given reference carries every call this stub makes.
	  */
	 public Sdynimpl_Stub(RemoteRef ref) {
		 super(ref);
	 }
	 
	 /**
	  * Sends two Strings and returns the remote Status; either argument may be null, since
	  * writeObject writes a null reference as is.
	  */
	 public Status args(java.lang.String $param_String_1, java.lang.String $param_String_2) throws Exception, java.rmi.RemoteException {
		 try {
			 // Copied into a local so that newCall, invoke and done all work on the same
			 // reference.
			 RemoteRef ref = this.ref;
			 // Index 0 selects "args(String, String)" from the operations table.
			 RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
			 try {
				 java.io.ObjectOutput out = call.getOutputStream();
				 // The two arguments are written in parameter order and must be read back in that
				 // order on the remote side.
				 out.writeObject($param_String_1);
				 out.writeObject($param_String_2);
			 }
			 catch (java.io.IOException e) {
				 // A failure while writing arguments is reported as MarshalException, before any
				 // remote invocation.
				 throw new java.rmi.MarshalException("Error marshaling arguments", e);
			 }
			 try {
				 // Performs the round trip; an exception thrown by the remote method comes back
				 // out of invoke and passes through unchanged.
				 ref.invoke(call);
			 }
			 catch (java.lang.Exception e) {
				 throw e;
			 }
			 try {
				 java.io.ObjectInput in = call.getInputStream();
				 java.lang.Object $result = in.readObject();
				 // If the reply is not a Status, the ClassCastException from this cast is caught
				 // by the general Exception handler below and reported as UnexpectedException
				 // rather than escaping as a RuntimeException.
				 return ((sdyn.Status) $result);
			 }
			 catch (java.io.IOException e) {
				 throw new java.rmi.UnmarshalException("Error unmarshaling return", e);
			 }
			 catch (java.lang.ClassNotFoundException e) {
				 throw new java.rmi.UnmarshalException("Return value class not found", e);
			 }
			 catch (java.lang.Exception e) {
				 throw new java.rmi.UnexpectedException("Unexpected exception", e);
			 }
			 finally {
				 // Runs whether reading the reply succeeds or fails, releasing the call after the
				 // result is read or the exception built.
				 ref.done(call);
			 }
		 }
		 catch (java.lang.RuntimeException e) {
			 throw e;
		 }
		 catch (java.rmi.RemoteException e) {
			 throw e;
		 }
		 catch (java.lang.Exception e) {
			 throw e;
		 }
	 }

	 /**
	  * Same sequence as args with one String, using operation index 1.
	  */
	 public Status control(java.lang.String $param_String_1) throws Exception, java.rmi.RemoteException {
		 try {
			 RemoteRef ref = this.ref;
			 RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
			 try {
				 java.io.ObjectOutput out = call.getOutputStream();
				 out.writeObject($param_String_1);
			 }
			 catch (java.io.IOException e) {
				 throw new java.rmi.MarshalException("Error marshaling arguments", e);
			 }
			 try {
				 ref.invoke(call);
			 }
			 catch (java.lang.Exception e) {
				 throw e;
			 }
			 try {
				 java.io.ObjectInput in = call.getInputStream();
				 java.lang.Object $result = in.readObject();
				 return ((sdyn.Status) $result);
			 }
			 catch (java.io.IOException e) {
				 throw new java.rmi.UnmarshalException("Error unmarshaling return", e);
			 }
			 catch (java.lang.ClassNotFoundException e) {
				 throw new java.rmi.UnmarshalException("Return value class not found", e);
			 }
			 catch (java.lang.Exception e) {
				 throw new java.rmi.UnexpectedException("Unexpected exception", e);
			 }
			 finally {
				 ref.done(call);
			 }
		 }
		 catch (java.lang.RuntimeException e) {
			 throw e;
		 }
		 catch (java.rmi.RemoteException e) {
			 throw e;
		 }
		 catch (java.lang.Exception e) {
			 throw e;
		 }
	 }

	 /**
	  * One String argument, operation index 2.
	  */
	 public Status going(java.lang.String $param_String_1) throws Exception, java.rmi.RemoteException {
		 try {
			 RemoteRef ref = this.ref;
			 RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
			 try {
				 java.io.ObjectOutput out = call.getOutputStream();
				 out.writeObject($param_String_1);
			 }
			 catch (java.io.IOException e) {
				 throw new java.rmi.MarshalException("Error marshaling arguments", e);
			 }
			 try {
				 ref.invoke(call);
			 }
			 catch (java.lang.Exception e) {
				 throw e;
			 }
			 try {
				 java.io.ObjectInput in = call.getInputStream();
				 java.lang.Object $result = in.readObject();
				 return ((sdyn.Status) $result);
			 }
			 catch (java.io.IOException e) {
				 throw new java.rmi.UnmarshalException("Error unmarshaling return", e);
			 }
			 catch (java.lang.ClassNotFoundException e) {
				 throw new java.rmi.UnmarshalException("Return value class not found", e);
			 }
			 catch (java.lang.Exception e) {
				 throw new java.rmi.UnexpectedException("Unexpected exception", e);
			 }
			 finally {
				 ref.done(call);
			 }
		 }
		 catch (java.lang.RuntimeException e) {
			 throw e;
		 }
		 catch (java.rmi.RemoteException e) {
			 throw e;
		 }
		 catch (java.lang.Exception e) {
			 throw e;
		 }
	 }

	 /**
	  * One String argument, operation index 3.
	  */
	 public Status load(java.lang.String $param_String_1) throws Exception, java.rmi.RemoteException {
		 try {
			 RemoteRef ref = this.ref;
			 RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
			 try {
				 java.io.ObjectOutput out = call.getOutputStream();
				 out.writeObject($param_String_1);
			 }
			 catch (java.io.IOException e) {
				 throw new java.rmi.MarshalException("Error marshaling arguments", e);
			 }
			 try {
				 ref.invoke(call);
			 }
			 catch (java.lang.Exception e) {
				 throw e;
			 }
			 try {
				 java.io.ObjectInput in = call.getInputStream();
				 java.lang.Object $result = in.readObject();
				 return ((sdyn.Status) $result);
			 }
			 catch (java.io.IOException e) {
				 throw new java.rmi.UnmarshalException("Error unmarshaling return", e);
			 }
			 catch (java.lang.ClassNotFoundException e) {
				 throw new java.rmi.UnmarshalException("Return value class not found", e);
			 }
			 catch (java.lang.Exception e) {
				 throw new java.rmi.UnexpectedException("Unexpected exception", e);
			 }
			 finally {
				 ref.done(call);
			 }
		 }
		 catch (java.lang.RuntimeException e) {
			 throw e;
		 }
		 catch (java.rmi.RemoteException e) {
			 throw e;
		 }
		 catch (java.lang.Exception e) {
			 throw e;
		 }
	 }

	 /**
	  * One String argument, operation index 4.
	  */
	 public Status register(java.lang.String $param_String_1) throws Exception, java.rmi.RemoteException {
		 try {
			 RemoteRef ref = this.ref;
			 RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
			 try {
				 java.io.ObjectOutput out = call.getOutputStream();
				 out.writeObject($param_String_1);
			 }
			 catch (java.io.IOException e) {
				 throw new java.rmi.MarshalException("Error marshaling arguments", e);
			 }
			 try {
				 ref.invoke(call);
			 }
			 catch (java.lang.Exception e) {
				 throw e;
			 }
			 try {
				 java.io.ObjectInput in = call.getInputStream();
				 java.lang.Object $result = in.readObject();
				 return ((sdyn.Status) $result);
			 }
			 catch (java.io.IOException e) {
				 throw new java.rmi.UnmarshalException("Error unmarshaling return", e);
			 }
			 catch (java.lang.ClassNotFoundException e) {
				 throw new java.rmi.UnmarshalException("Return value class not found", e);
			 }
			 catch (java.lang.Exception e) {
				 throw new java.rmi.UnexpectedException("Unexpected exception", e);
			 }
			 finally {
				 ref.done(call);
			 }
		 }
		 catch (java.lang.RuntimeException e) {
			 throw e;
		 }
		 catch (java.rmi.RemoteException e) {
			 throw e;
		 }
		 catch (java.lang.Exception e) {
			 throw e;
		 }
	 }

	 /**
	  * One String argument, operation index 5.
	  */
	 public Status start(java.lang.String $param_String_1) throws Exception, java.rmi.RemoteException {
		 try {
			 RemoteRef ref = this.ref;
			 RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
			 try {
				 java.io.ObjectOutput out = call.getOutputStream();
				 out.writeObject($param_String_1);
			 }
			 catch (java.io.IOException e) {
				 throw new java.rmi.MarshalException("Error marshaling arguments", e);
			 }
			 try {
				 ref.invoke(call);
			 }
			 catch (java.lang.Exception e) {
				 throw e;
			 }
			 try {
				 java.io.ObjectInput in = call.getInputStream();
				 java.lang.Object $result = in.readObject();
				 return ((sdyn.Status) $result);
			 }
			 catch (java.io.IOException e) {
				 throw new java.rmi.UnmarshalException("Error unmarshaling return", e);
			 }
			 catch (java.lang.ClassNotFoundException e) {
				 throw new java.rmi.UnmarshalException("Return value class not found", e);
			 }
			 catch (java.lang.Exception e) {
				 throw new java.rmi.UnexpectedException("Unexpected exception", e);
			 }
			 finally {
				 ref.done(call);
			 }
		 }
		 catch (java.lang.RuntimeException e) {
			 throw e;
		 }
		 catch (java.rmi.RemoteException e) {
			 throw e;
		 }
		 catch (java.lang.Exception e) {
			 throw e;
		 }
	 }

	 /**
	  * Takes no arguments, so nothing is written to the output stream; the call goes straight from
	  * newCall to invoke, using operation index 6.
	  */
	 public Status stop() throws Exception, java.rmi.RemoteException {
		 try {
			 RemoteRef ref = this.ref;
			 RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
			 try {
				 ref.invoke(call);
			 }
			 catch (java.lang.Exception e) {
				 throw e;
			 }
			 try {
				 java.io.ObjectInput in = call.getInputStream();
				 java.lang.Object $result = in.readObject();
				 return ((sdyn.Status) $result);
			 }
			 catch (java.io.IOException e) {
				 throw new java.rmi.UnmarshalException("Error unmarshaling return", e);
			 }
			 catch (java.lang.ClassNotFoundException e) {
				 throw new java.rmi.UnmarshalException("Return value class not found", e);
			 }
			 catch (java.lang.Exception e) {
				 throw new java.rmi.UnexpectedException("Unexpected exception", e);
			 }
			 finally {
				 ref.done(call);
			 }
		 }
		 catch (java.lang.RuntimeException e) {
			 throw e;
		 }
		 catch (java.rmi.RemoteException e) {
			 throw e;
		 }
		 catch (java.lang.Exception e) {
			 throw e;
		 }
	 }

	 /**
	  * One String argument, operation index 7, the last entry in the operations table.
	  */
	 public Status unregister(java.lang.String $param_String_1) throws Exception, java.rmi.RemoteException {
		 try {
			 RemoteRef ref = this.ref;
			 RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
			 try {
				 java.io.ObjectOutput out = call.getOutputStream();
				 out.writeObject($param_String_1);
			 }
			 catch (java.io.IOException e) {
				 throw new java.rmi.MarshalException("Error marshaling arguments", e);
			 }
			 try {
				 ref.invoke(call);
			 }
			 catch (java.lang.Exception e) {
				 throw e;
			 }
			 try {
				 java.io.ObjectInput in = call.getInputStream();
				 java.lang.Object $result = in.readObject();
				 return ((sdyn.Status) $result);
			 }
			 catch (java.io.IOException e) {
				 throw new java.rmi.UnmarshalException("Error unmarshaling return", e);
			 }
			 catch (java.lang.ClassNotFoundException e) {
				 throw new java.rmi.UnmarshalException("Return value class not found", e);
			 }
			 catch (java.lang.Exception e) {
				 throw new java.rmi.UnexpectedException("Unexpected exception", e);
			 }
			 finally {
				 ref.done(call);
			 }
		 }
		 catch (java.lang.RuntimeException e) {
			 throw e;
		 }
		 catch (java.rmi.RemoteException e) {
			 throw e;
		 }
		 catch (java.lang.Exception e) {
			 throw e;
		 }
	 }

}
