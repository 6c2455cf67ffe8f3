/*
 * Java handle for a native client built from a server, a secret and a Logger; start hands a uri, a
 * payload and a Callback to native code and returns a Call handle for that request.
 */
package dev.talbetix.core;

public final class Client implements go.Seq.Proxy {
    static { Core.touch(); }
    
    private final int refnum;
    
    /**
     * Adds a native-side reference for this wrapper, then returns the same refnum.
     */
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public Client(String server, String secret, Logger logger) {
        // Native code creates the client and returns its refnum; trackGoRef then links this
        // wrapper to it.
        this.refnum = __NewClient(server, secret, logger);
        go.Seq.trackGoRef(refnum, this);
    }
    
    private static native int __NewClient(String server, String secret, Logger logger);
    
    Client(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    public native Call start(String uri, String payload, Callback callback);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Client)) {
            return false;
        }
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Client").append("{");
        return b.append("}").toString();
    }
}
