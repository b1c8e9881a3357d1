/*
 * Receives remote calls for an Sdynimpl object and routes each one to the matching server method.
 * dispatch first compares the caller's interface hash, then picks a method by its operation
 * number. It reads the String arguments from the call's input stream, releases that stream, and
 * invokes the method on the server object. Finally it writes the returned Status to the result
 * stream. Operation numbers are positions in the operations table, which lists the eight remote
 * methods alphabetically, so for example opnum 3 is load.
 */
package sdyn;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class Sdynimpl_Skel implements Skeleton {
    /**
     * The order here fixes which opnum each switch case handles, so inserting or reordering an
     * entry shifts every later number and the cases below must move with it.
     */
    private static Operation[] operations = {
	new Operation("sdyn.Status args(java.lang.String, java.lang.String)"),
	new Operation("sdyn.Status control(java.lang.String)"),
	new Operation("sdyn.Status going(java.lang.String)"),
	new Operation("sdyn.Status load(java.lang.String)"),
	new Operation("sdyn.Status register(java.lang.String)"),
	new Operation("sdyn.Status start(java.lang.String)"),
	new Operation("sdyn.Status stop()"),
	new Operation("sdyn.Status unregister(java.lang.String)")
    };
    
    private static final long interfaceHash = -8552333756101008295L;
    
    public Operation[] getOperations() {
	return operations;
    }
    
    public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)
	throws RemoteException, Exception
    {
	// A caller built against a different method set sends another hash and is refused here, before
	// any argument is read.
	if (hash != interfaceHash)
	    throw new SkeletonMismatchException("Hash mismatch");
	
	// The cast expects the object handed in to be an Sdynimpl; any other type throws
	// ClassCastException.
	Sdynimpl server = (Sdynimpl) obj;
	switch (opnum) {
	case 0: // args(java.lang.String, java.lang.String)
	    {
		String $param_String_1;
		String $param_String_2;
		// Arguments are read in declaration order, first the handle and then the line, so they
		// reach args in the positions it expects.
		try {
		    ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (String) in.readObject();
		    $param_String_2 = (String) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("Error unmarshaling arguments",
						 e);
		} finally {
		    // The finally releases the input stream even when reading fails, so the stream is
		    // always freed before the server method runs.
		    theCall.releaseInputStream();
		}
		// Exceptions thrown by the server method are not caught here and pass straight out of
		// dispatch.
		Status $result = server.args($param_String_1, $param_String_2);
		try {
		    // Passing true marks a normal return, and the Status object is then serialized as the
		    // reply.
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("Error marshaling return", e);
		}
		break;
	    }
	    
	case 1: // control(java.lang.String)
	    {
		String $param_String_1;
		try {
		    ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (String) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("Error unmarshaling arguments",
						 e);
		} finally {
		    theCall.releaseInputStream();
		}
		Status $result = server.control($param_String_1);
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("Error marshaling return", e);
		}
		break;
	    }
	    
	case 2: // going(java.lang.String)
	    {
		String $param_String_1;
		try {
		    ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (String) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("Error unmarshaling arguments",
						 e);
		} finally {
		    theCall.releaseInputStream();
		}
		Status $result = server.going($param_String_1);
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("Error marshaling return", e);
		}
		break;
	    }
	    
	case 3: // load(java.lang.String)
	    {
		String $param_String_1;
		try {
		    ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (String) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("Error unmarshaling arguments",
						 e);
		} finally {
		    theCall.releaseInputStream();
		}
		// load is synchronized on the server, so concurrent load calls dispatched here run one
		// after another.
		Status $result = server.load($param_String_1);
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("Error marshaling return", e);
		}
		break;
	    }
	    
	case 4: // register(java.lang.String)
	    {
		String $param_String_1;
		try {
		    ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (String) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("Error unmarshaling arguments",
						 e);
		} finally {
		    theCall.releaseInputStream();
		}
		// register looks up the callback by name and reports every known VM to it before this
		// Status is written back.
		Status $result = server.register($param_String_1);
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("Error marshaling return", e);
		}
		break;
	    }
	    
	case 5: // start(java.lang.String)
	    {
		String $param_String_1;
		try {
		    ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (String) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("Error unmarshaling arguments",
						 e);
		} finally {
		    theCall.releaseInputStream();
		}
		Status $result = server.start($param_String_1);
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("Error marshaling return", e);
		}
		break;
	    }
	    
	case 6: // stop()
	    {
		// stop takes no arguments, so the stream is released without reading anything.
		theCall.releaseInputStream();
		Status $result = server.stop();
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("Error marshaling return", e);
		}
		break;
	    }
	    
	case 7: // unregister(java.lang.String)
	    {
		String $param_String_1;
		try {
		    ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (String) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("Error unmarshaling arguments",
						 e);
		} finally {
		    theCall.releaseInputStream();
		}
		Status $result = server.unregister($param_String_1);
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("Error marshaling return", e);
		}
		break;
	    }
	    
	default:
	    // An opnum of 8 or more, or a negative one, ends up here.
	    throw new RemoteException("Method number out of range");
	}
    }
}
