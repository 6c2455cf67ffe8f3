/*
 * Native entry points and bridge setup for the package: the static block runs once, and Call and
 * Client reach it through touch. The private proxy classes let native-side Callback and Logger
 * objects appear in Java, each wrapping a refnum.
 */
package dev.talbetix.core;

public abstract class Core {
    private Core() {} // uninstantiable

    // Class name is looked up by the native bridge.
    private static final class proxyCallback implements go.Seq.Proxy, Callback {
        private final int refnum;
        
        @Override public final int incRefnum() {
            go.Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        proxyCallback(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
        
        /**
         * Forwards to the native object behind refnum.
         */
        @Override public native void done(String str);
        
    }

    // Class name is looked up by the native bridge.
    private static final class proxyLogger implements go.Seq.Proxy, Logger {
        private final int refnum;
        
        @Override public final int incRefnum() {
            go.Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        proxyLogger(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
        
        @Override public native void log(String str);
        
    }

    /**
     * Native factory for Client that can raise a checked Exception.
     */
    public static native Client newClient(String server, String secret, Logger logger) throws Exception;
    
    public static void touch() {}
    
    private static native void _init();
    
    static {
        // go.Seq is touched first so its setup precedes _init.
        go.Seq.touch();
        _init();
    }
}
