/*
 * Java handle for a native call object, known only by the integer refnum that every constructor
 * registers with go.Seq; cancel acts on that object natively.
 */
package dev.talbetix.core;

public final class Call implements go.Seq.Proxy {
    static { Core.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Package-private: wraps a refnum the native side already created.
     */
    Call(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    public Call() {
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();
    
    public native void cancel();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Call)) {
            return false;
        }
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Call").append("{");
        return b.append("}").toString();
    }
}
