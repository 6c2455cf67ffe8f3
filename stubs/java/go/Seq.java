/*
 * Stand-in for go.Seq, the runtime of the Go-to-Java bridge, which no registry serves. touch loads
 * the native library gojni, here the stand-in built from stubs/gojni.c. That stand-in hands no
 * native-side objects to Java, so the reference calls keep no count.
 */
package go;

public final class Seq {
    static { System.loadLibrary("gojni"); }

    private Seq() {}

    public static void touch() {}

    public static void incGoRef(int refnum, Proxy proxy) {}

    public static void trackGoRef(int refnum, Proxy proxy) {}

    /** A Java object that stands for a native-side one by its refnum. */
    public interface Proxy {
        int incRefnum();
    }
}
