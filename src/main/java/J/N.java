/*
 * Declares only static native methods, each implemented in a native library and reached from Java
 * through these signatures alone. No static initializer here loads that library, so it has to be
 * loaded before the first call, or the call fails with UnsatisfiedLinkError. Each native symbol is
 * tied to package J, class N and the method name, and for registered or overloaded methods also to
 * the parameter types. Renaming, moving or retyping a declaration therefore breaks its link even
 * though the Java side still compiles.
 */
package J;

// JNI entry points; class and method names are bound by the native library.
public class N {
    /**
     * JNI escapes a dollar sign in a symbol name as _00024, so an exported function for this
     * method is named Java_J_N_M_00024oMD214. Because the method is static, the native side
     * receives the class N rather than an instance after the JNIEnv pointer.
     */
    public static native long M$oMD214(String name, long value, int first, int second, int third, int fourth);

    /**
     * The first long passes unchanged as a 64-bit jlong, and the Object passes as a local
     * reference that is valid only during the call. Nothing on the Java side checks either value,
     * so a zero long or a null target reaches native code as is.
     */
    public static native void M0s8NeYn(long nativePtr, Object target, int code, String message);

    public static native long M135Cu0D(long nativePtr);

    public static native void M1cMYXGO(String name);

    public static native int M1gJHszj(String name, int value);

    public static native int M4mrObfZ(String name);

    public static native void M4znfYdB(long nativePtr, Object target, boolean flag);

    public static native boolean M51RPBJe(long nativePtr, Object target, String name);

    public static native void M5K_ewhl(String name);

    /**
     * The byte parameter arrives as a signed jbyte, so a caller passing (byte) 200 delivers -56 to
     * native code.
     */
    public static native long M5_IQXaH(int first, int second, boolean firstFlag, boolean secondFlag, byte type, byte[] data);

    public static native void M6Dz0nZ5(long nativePtr, Object target);

    public static native void M6H_IiaF(int code, String message);

    public static native void M6sIJDgy(long nativePtr, Object target, boolean firstFlag, boolean secondFlag, boolean thirdFlag);

    /**
     * A returned String or array comes back as a reference created by native code. JNI allows a
     * null return, and Java adds no check on it.
     */
    public static native String M6xubM8G();

    public static native byte[] M7CZ_Klr();

    public static native void M7UXCmoq(String name, long value, int code, long extra);

    public static native boolean M8R55Xut(long nativePtr, String name, boolean flag);

    public static native void M9XfPu17(String key, String value);

    public static native long MA4X1aZa(Object target, long first, long second);

    /**
     * All fourteen arguments, six of them boolean and four of them String, are matched by position
     * only. Swapping two booleans or two Strings still compiles and still links, so each call site
     * must keep this exact order.
     */
    public static native long MB3ntV7V(String firstText, String secondText, boolean firstFlag, String thirdText, boolean secondFlag, boolean thirdFlag, boolean fourthFlag, int firstInt, long firstLong, String fourthText, long secondLong, boolean fifthFlag, boolean sixthFlag, int secondInt);

    public static native void MBT1i5cd(long nativePtr, Object target, long value, int code);

    public static native void MCIk73GZ(long nativePtr, Object target);

    public static native void MCImhGql();

    public static native void MDkrKi31(String[] names);

    public static native void MDpuHJTB(long nativePtr, Object target, long value);

    public static native void MERCiIV8(long nativePtr);

    public static native void MFFzPOVw();

    public static native boolean MFTJCvBh();

    public static native void MFpRjSMv(long nativePtr, Object target);

    public static native void MGLIR7Sc(long nativePtr, Object target);

    public static native void MGVAvp19();

    public static native void MGnQU$47(long nativePtr, Object target, long value, String text);

    public static native boolean MGqzwlIM(String key, String value);

    public static native long MH0bOwlk(Object target);

    public static native void MHopMqLX(String name, long value);

    public static native void MHz6Fn06();

    public static native String[] MHzche6O();

    public static native long MILRV9Ch(String name, long value, int first, int second, int third, int fourth);

    /**
     * The int count is a separate argument from the three long arrays, and nothing on the Java
     * side relates it to their lengths.
     */
    public static native void MJ46uzUz(String name, long[] first, long[] second, long[] third, int count);

    public static native void MJRUHS0T(long first, long second);

    public static native void MJcct7gJ(long first, long second);

    public static native void MJl0LdjQ(long nativePtr);

    public static native void MKFm_qQ7(long nativePtr, Object target);

    public static native long ML0T8q1U();

    public static native void ML40H8ed(String key, String value);

    public static native void MLJecZJ9(String name);

    /**
     * Passing a Throwable as an argument does not throw it; it is an ordinary object reference to
     * the native side.
     */
    public static native void MLlibBXh(boolean flag, Throwable throwable);

    public static native void MMW1G0N1(long nativePtr);

    public static native void MOgCa3d$();

    public static native int MOiBJ1qS();

    public static native void MPquHBNa(String[] names);

    public static native void MRN$Vid3(String name);

    public static native void MROCxiBo();

    public static native boolean MRiRQ_Ey(long nativePtr);

    public static native void MRlw2LEn(String name, long value, int code, long extra);

    public static native void MS2l1kNx(long nativePtr, Object target, boolean flag);

    public static native void MTDsfZGe(String name, long value);

    public static native void MTILOhAQ(int code, boolean firstFlag, boolean secondFlag, byte type, byte[] data, Object target, long value, String text);

    public static native void MTULt02u(long nativePtr, Object target, String text, boolean flag, int code);

    public static native void MUoYiNbY(String key, String value);

    public static native void MYwg$x8E(long nativePtr);

    public static native String MZJ2lrZY(String text);

    public static native void MZJzyjAa(int code);

    public static native String MZWMOP4I(String key, String value);

    /**
     * An underscore in a Java method name is escaped as _1 in the JNI symbol, so this method
     * exports as Java_J_N_M_1Gv8TwM. The same rule applies to every name here that contains an
     * underscore.
     */
    public static native void M_Gv8TwM(String name, long first, long second);

    public static native void M_y76mct(String name);

    public static native void MabZ5m6r(long nativePtr, Object target);

    public static native void MbPIImnU(long nativePtr, Object target, int code, long value);

    public static native int McDUim_I(long nativePtr, Object target, String firstText, int code, String secondText, String[] values, boolean flag);

    public static native String MdC43qwX(String text);

    public static native boolean MdFi6sVQ(long nativePtr);

    public static native boolean Md_rPmgC(long nativePtr, Object target, Object other, int first, int second);

    public static native void MeBvNXm5(long nativePtr, Object target);

    public static native boolean MfCxA8r3(long nativePtr, Object target, Object other, int first, int second);

    public static native void MffNhCLU(String name, long value);

    public static native void MgIIMpT9(long nativePtr, Object target, Object other);

    public static native boolean MgwJQAH1(long nativePtr, Object target, String text, boolean flag);

    public static native void Mhp54Oqs(long nativePtr, Object target);

    public static native void MiAkQ_SU(int code);

    public static native void MiJIMrTb(long nativePtr, Object target, long value);

    public static native long Mk1ai9mx(String name, long value, int code);

    public static native long MklbOJun();

    public static native void Ml5G_GLY();

    public static native void MlFM5bdC(String name);

    public static native void MmS4zlEt(String name);

    public static native void MmnP6i1r(int first, int second, boolean firstFlag, boolean secondFlag, String firstText, String secondText, long value);

    public static native boolean Mmqqda9c(String name);

    public static native void MmyrhqXB(String name, long value, int code, long extra);

    public static native long MnDEFloP(Object target);

    public static native int MnO2u2DQ(int code);

    public static native void MnPUhNKP(long nativePtr, Object target, boolean flag);

    public static native boolean MnfJQqTB();

    public static native void MoeHKATB(long nativePtr, String text);

    public static native boolean MorcXgQd(String key, String value);

    public static native String MpCt7siL(String text);

    /**
     * A Java long[] reaches native code as a jlongArray. Element writes made through JNI become
     * visible to the caller once released, so the array can carry values in either direction.
     */
    public static native void MpF$179U(long nativePtr, Object target, long[] values);

    public static native void MpWH3VIr(long nativePtr, Object target, int code, boolean flag);

    public static native void MpnFLFF2(long nativePtr, Object target, boolean flag);

    public static native long MqTDYvZd(Object target, long value, boolean firstFlag, boolean secondFlag, boolean thirdFlag, int firstInt, boolean fourthFlag, int secondInt);

    public static native void MrKsqeCD(String name, long first, long second);

    public static native void MrWG2uUW(String name, long value, int code, long extra);

    public static native boolean MsCvypjU(String name);

    public static native boolean MsOKBrZ5(String name, byte[] data);

    public static native void Mt26m31j(long nativePtr, Object target, int code);

    public static native long MtKTTHie(String name, long value, boolean flag);

    public static native long MuOIsMvf(Object target, long value, String text, int firstInt, boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag, int secondInt, boolean fifthFlag, int thirdInt, int fourthInt);

    /**
     * The byte[][] arrives as an array of byte-array references, so native code fetches each chunk
     * separately. In Java a null inner chunk is as legal as a null outer array.
     */
    public static native void Muq3ic6p(long nativePtr, String text, byte[][] chunks, boolean flag, long value);

    public static native boolean MvHusd1J(long nativePtr, Object target, String key, String value);

    public static native String MvO$oy3r(int code);

    public static native void Mw73xTww(String key, String value);

    /**
     * The Object[] and both int[] arguments are independent references, and Java checks no length
     * relation between them.
     */
    public static native boolean MwJCBTMQ(long nativePtr, Object target, Object[] items, int[] first, int[] second, boolean flag);

    public static native long MwX2YEhL(String name, long value);

    public static native void MxVTgTny(String name);

    public static native void MyRIv1Ij(long nativePtr, String text, int first, int second);

    public static native long MymnNC4_(Object target, long first, long second);

    /**
     * Its parameters match McDUim_I minus the trailing boolean, but this method returns nothing.
     * The two are separate natives, and a call site cannot switch between them without changing
     * both its arguments and its result handling.
     */
    public static native void MyoFZt$2(long nativePtr, Object target, String firstText, int code, String secondText, String[] values);
}
