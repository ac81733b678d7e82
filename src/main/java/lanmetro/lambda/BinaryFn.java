/*
 * Adapts ojalgo's BinaryFunction to functions held in Clojure Vars of the namespace
 * ojalgo-clj.lambda, so each Java method forwards to whatever function is bound when it is called.
 * Loading the class first runs the Clojure code at /pelvanor/lambda, then interns one Var per
 * method name, most with an argument-specific name plus a shared fallback. A call reads the
 * specific Var, then the shared one, and throws UnsupportedOperationException when neither is
 * bound; equals, toString, hashCode and clone fall back to Object instead. Instance methods pass
 * the object itself as the first argument, so bound functions can read its state field.
 */
package lanmetro.lambda;

import clojure.lang.IFn;
import clojure.lang.Numbers;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.function.BiFunction;
import java.util.function.Function;

import org.ojalgo.function.BinaryFunction;
import org.ojalgo.function.UnaryFunction;

public class BinaryFn implements BinaryFunction {

    static {
        // Java runs static initializers in textual order, so this load completes before the Var
        // fields at the bottom are assigned, and Var.internPrivate then returns the same Var
        // objects the loaded code bound.
        try {
            Util.loadWithClass("/pelvanor/lambda", BinaryFn.class);
        } catch (Throwable t) {
            // sneakyThrow rethrows checked failures without a throws clause; the JVM still reports
            // any failure here as a class initialization error, and the class cannot be used
            // afterwards.
            throw Util.<RuntimeException>sneakyThrow(t);
        }
    }

    /**
     * Holds the second element of the value returned by BinaryFn-init for this instance; bound
     * functions receive the instance as their first argument and read per-instance data from here.
     */
    public final Object state;

    /**
     * BinaryFn-init must be bound. It is called with init and must return an indexed collection of
     * at least two elements. For example, a return of [nil s] sets state to s, while a one-element
     * result makes RT.nth throw IndexOutOfBoundsException.
     */
    public BinaryFn(IFn init) {
        Object temp_val;

        Var v;

        v = initVar;

        // isBound is true for either a root or a thread-local binding, and get prefers the thread
        // binding, so a Clojure binding form overrides the root for the current thread only; the
        // same lookup is repeated in every method below.
        temp_val = (v.isBound() ? v.get() : null);

        if(temp_val != null) {
            temp_val = ((IFn) temp_val).invoke(init);

            RT.nth(temp_val, 0);
            this.state = RT.nth(temp_val, 1);
        } else {
            // Because state is final and has no other source, construction cannot proceed without
            // an init function.
            throw new UnsupportedOperationException("ojalgo-clj.lambda/BinaryFn-init not defined");
        }

    }

    /**
     * The bound function's result is cast to Boolean and unboxed, so it must return a real
     * Boolean; nil would raise a NullPointerException. When the Var is unbound, Object's identity
     * comparison applies.
     */
    public boolean equals(Object o) {
        Object temp_val;
        Var v;

        v = equalsVar;

        temp_val = (v.isBound() ? v.get() : null);

        if(temp_val != null) {
            return ((Boolean)(((IFn)temp_val).invoke(this, o)));
        } else {
            return super.equals(o);
        }
    }

    /**
     * The bound function must return a String or nil; any other type fails the cast.
     */
    public String toString() {
        Object temp_val;
        Var v;

        v = toStringVar;

        temp_val = (v.isBound() ? v.get() : null);

        if(temp_val != null) {
            return ((String)(((IFn)temp_val).invoke(this)));
        } else {
            return super.toString();
        }
    }

    /**
     * Any Number result is narrowed with intValue, so a Long hash of 4294967297 becomes 1. equals
     * and hashCode are looked up independently, and both must be bound together to keep equal
     * objects sharing a hash.
     */
    public int hashCode() {
        Object temp_val;
        Var v;

        v = hashCodeVar;

        temp_val = (v.isBound() ? v.get() : null);

        if(temp_val != null) {
            return ((Number)(((IFn)temp_val).invoke(this))).intValue();
        } else {
            return super.hashCode();
        }
    }

    /**
     * The try block passes any checked exception from Object.clone or the bound function through
     * sneakyThrow, so the method needs no throws clause.
     */
    public Object clone() {
        try {
            Object temp_val;
            Var v;

            v = cloneVar;

            temp_val = (v.isBound() ? v.get() : null);

            if(temp_val != null) {
                return ((IFn)temp_val).invoke(this);
            } else {
                return super.clone();
            }
        }

        catch (Throwable t) {

            throw Util.<RuntimeException>sneakyThrow(t);
        }

    }

    /**
     * Both andThen overloads fall back to BinaryFn-andThen, so a function bound there receives
     * either a UnaryFunction or a java.util.function.Function and must handle both. Its result is
     * cast to BinaryFunction here but to BiFunction in the other overload.
     */
    public BinaryFunction andThen(UnaryFunction after) {
        Object temp_val;
        Var v;

        v = andThenUnaryFunctionVar;
        
        temp_val = (v.isBound() ? v.get() : null);
        
        // The argument-specific Var takes priority, and the shared name is tried only when it is
        // unbound; first, second, by, invoke and apply all follow this order.
        if(temp_val == null){
            v = andThenVar;
            temp_val = (v.isBound() ? v.get() : null);

            if(temp_val == null){
                throw new UnsupportedOperationException("andThen (ojalgo-clj.lambda/BinaryFn-andThen not defined?)");
            }
        }
        
        return ((BinaryFunction)(((IFn)temp_val).invoke(this, after)));

    }

    /**
     * The double is boxed to a Double before it reaches Clojure. BinaryFn-second also serves the
     * Comparable overload, and since a Double is itself Comparable, a function bound there cannot
     * tell which overload was called.
     */
    public UnaryFunction second(double bind) {
        Object temp_val;
        Var v;

        v = secondDoubleVar;
        
        temp_val = (v.isBound() ? v.get() : null);
        
        if(temp_val == null){
            v = secondVar;
            temp_val = (v.isBound() ? v.get() : null);

            if(temp_val == null){
                throw new UnsupportedOperationException("second (ojalgo-clj.lambda/BinaryFn-second not defined?)");
            }
        }
              
        return ((UnaryFunction)(((IFn)temp_val).invoke(this, bind)));
    }

    public UnaryFunction second(Comparable bind) {
        Object temp_val;
        Var v;

        v = secondComparableVar;
        
        temp_val = (v.isBound() ? v.get() : null);
        
        if(temp_val == null){
            v = secondVar;
            temp_val = (v.isBound() ? v.get() : null);

            if(temp_val == null){
                throw new UnsupportedOperationException("second (ojalgo-clj.lambda/BinaryFn-second not defined?)");
            }
        }
        
        return ((UnaryFunction)(((IFn)temp_val).invoke(this, bind)));
    }

    /**
     * by mirrors second and first: BinaryFn-by-Comparable or BinaryFn-by-double is tried before
     * BinaryFn-by. The result must be a UnaryFunction, or the cast throws ClassCastException.
     */
    public UnaryFunction by(Comparable bind) {
        Object temp_val;
        Var v;

        v = byComparableVar;
        
        temp_val = (v.isBound() ? v.get() : null);
        
        if(temp_val == null){
            v = byVar;
            temp_val = (v.isBound() ? v.get() : null);

            if(temp_val == null){
                throw new UnsupportedOperationException("by (ojalgo-clj.lambda/BinaryFn-by not defined?)");
            }
        }
        
        return ((UnaryFunction)(((IFn)temp_val).invoke(this, bind)));
    }

    public UnaryFunction by(double bind) {
        Object temp_val;
        Var v;

        v = byDoubleVar;
        
        temp_val = (v.isBound() ? v.get() : null);
        
        if(temp_val == null){
            v = byVar;
            temp_val = (v.isBound() ? v.get() : null);

            if(temp_val == null){
                throw new UnsupportedOperationException("by (ojalgo-clj.lambda/BinaryFn-by not defined?)");
            }
        }
        return ((UnaryFunction)(((IFn)temp_val).invoke(this, bind)));
    }

    /**
     * Numbers.num boxes the arguments to Long. The result may be any Number and is narrowed with
     * longValue, so a Double of 2.9 returns 2.
     */
    public long invoke(long arg1_val, long arg2_val) {
        Object temp_val;
        Var v;

        v = invokeLongLongVar;

        temp_val = (v.isBound() ? v.get() : null);

        if(temp_val == null){
            // BinaryFn-invoke is the fallback for all eight invoke overloads, so one function
            // bound there receives Long, Integer, Float, Comparable, Short, Double or Byte
            // arguments depending on which overload ran.
            v = invokeVar;
            temp_val = (v.isBound() ? v.get() : null);

            if(temp_val == null){
                throw new UnsupportedOperationException("invoke (ojalgo-clj.lambda/BinaryFn-invoke not defined?)");
            }
        }
        return ((Number)(((IFn)temp_val).invoke(this, Numbers.num(arg1_val), Numbers.num(arg2_val)))).longValue();
    }

    /**
     * The ints autobox to Integer rather than Long. The result is narrowed with intValue, so a
     * Double of -2.9 gives -2.
     */
    public int invoke(int arg1_val, int arg2_val) {
        Object temp_val;
        Var v;

        v = invokeIntIntVar;

        temp_val = (v.isBound() ? v.get() : null);

        if(temp_val == null){
            v = invokeVar;
            temp_val = (v.isBound() ? v.get() : null);

            if(temp_val == null){
                throw new UnsupportedOperationException("invoke (ojalgo-clj.lambda/BinaryFn-invoke not defined?)");
            }
        }

        return ((Number)(((IFn)temp_val).invoke(this, arg1_val, arg2_val))).intValue();
    }

    /**
     * floatValue rounds a Double result to the nearest float, so digits beyond float precision are
     * lost.
     */
    public float invoke(float arg1_val, float arg2_val) {
        Object temp_val;
        Var v;

        v = invokeFloatFloatVar;

        temp_val = (v.isBound() ? v.get() : null);

        if(temp_val == null){
            v = invokeVar;
            temp_val = (v.isBound() ? v.get() : null);

            if(temp_val == null){
                throw new UnsupportedOperationException("invoke (ojalgo-clj.lambda/BinaryFn-invoke not defined?)");
            }
        }

        return ((Number)(((IFn)temp_val).invoke(this, arg1_val, arg2_val))).floatValue();
    }

    /**
     * No numeric conversion is done here; the result is only cast to Comparable, so nil passes
     * through as null.
     */
    public Comparable invoke(Comparable arg1_val, Comparable arg2_val) {
        Object temp_val;
        Var v;

        v = invokeComparableComparableVar;

        temp_val = (v.isBound() ? v.get() : null);

        if(temp_val == null){
            v = invokeVar;
            temp_val = (v.isBound() ? v.get() : null);

            if(temp_val == null){
                throw new UnsupportedOperationException("invoke (ojalgo-clj.lambda/BinaryFn-invoke not defined?)");
            }
        }

        return ((Comparable)(((IFn)temp_val).invoke(this, arg1_val, arg2_val)));
    }

    /**
     * The result is read as an int and then cast to short, which keeps the low 16 bits: 70000
     * becomes 70000 - 65536 = 4464.
     */
    public short invoke(short arg1_val, short arg2_val) {
        Object temp_val;
        Var v;

        v = invokeShortShortVar;

        temp_val = (v.isBound() ? v.get() : null);

        if(temp_val == null){
            v = invokeVar;
            temp_val = (v.isBound() ? v.get() : null);

            if(temp_val == null){
                throw new UnsupportedOperationException("invoke (ojalgo-clj.lambda/BinaryFn-invoke not defined?)");
            }
        }

        return (short) ((Number)(((IFn)temp_val).invoke(this, arg1_val, arg2_val))).intValue();
    }

    public double invoke(double arg1_val, double arg2_val) {
        Object temp_val;
        Var v;

        v = invokeDoubleDoubleVar;

        temp_val = (v.isBound() ? v.get() : null);

        if(temp_val == null){
            v = invokeVar;
            temp_val = (v.isBound() ? v.get() : null);

            if(temp_val == null){
                throw new UnsupportedOperationException("invoke (ojalgo-clj.lambda/BinaryFn-invoke not defined?)");
            }
        }

        return ((Number)(((IFn)temp_val).invoke(this, Double.valueOf(arg1_val), Double.valueOf(arg2_val)))).doubleValue();
    }

    /**
     * The cast keeps the low 8 bits of the int result: 300 returns 44, and 200 returns 200 - 256 =
     * -56.
     */
    public byte invoke(byte arg1_val, byte arg2_val) {
        Object temp_val;
        Var v;

        v = invokeByteByteVar;

        temp_val = (v.isBound() ? v.get() : null);

        if(temp_val == null){
            v = invokeVar;
            temp_val = (v.isBound() ? v.get() : null);

            if(temp_val == null){
                throw new UnsupportedOperationException("invoke (ojalgo-clj.lambda/BinaryFn-invoke not defined?)");
            }
        }

        return (byte) ((Number)(((IFn)temp_val).invoke(this, arg1_val, arg2_val))).intValue();
    }

    /**
     * This overload and apply(Comparable, Comparable) share the BinaryFn-apply fallback. Here the
     * bound function's value is returned without any cast.
     */
    public Object apply(Object arg1_val, Object arg2_val) {
        Object temp_val;
        Var v;

        v = applyObjectObjectVar;

        temp_val = (v.isBound() ? v.get() : null);

        if(temp_val == null){
            v = applyVar;
            temp_val = (v.isBound() ? v.get() : null);

            if(temp_val == null){
                throw new UnsupportedOperationException("apply (ojalgo-clj.lambda/BinaryFn-apply not defined?)");
            }
        }

        return (((IFn)temp_val).invoke(this, arg1_val, arg2_val));
    }

    public Comparable apply(Comparable arg1_val, Comparable arg2_val) {
        Object temp_val;
        Var v;

        v = applyComparableComparableVar;

        temp_val = (v.isBound() ? v.get() : null);

        if(temp_val == null){
            v = applyVar;
            temp_val = (v.isBound() ? v.get() : null);

            if(temp_val == null){
                throw new UnsupportedOperationException("apply (ojalgo-clj.lambda/BinaryFn-apply not defined?)");
            }
        }
        return ((Comparable)(((IFn)temp_val).invoke(this, arg1_val, arg2_val)));
    }

    public UnaryFunction first(Comparable bind) {
        Object temp_val;
        Var v;

        v = firstComparableVar;

        temp_val = (v.isBound() ? v.get() : null);

        if(temp_val == null){
            v = firstVar;
            temp_val = (v.isBound() ? v.get() : null);

            if(temp_val == null){
                throw new UnsupportedOperationException("first (ojalgo-clj.lambda/BinaryFn-first not defined?)");
            }
        }

        return ((UnaryFunction)(((IFn)temp_val).invoke(this, bind)));
    }

    public UnaryFunction first(double bind) {
        Object temp_val;
        Var v;

        v = firstDoubleVar;

        temp_val = (v.isBound() ? v.get() : null);

        if(temp_val == null){
            v = firstVar;
            temp_val = (v.isBound() ? v.get() : null);

            if(temp_val == null) {
                throw new UnsupportedOperationException("first (ojalgo-clj.lambda/BinaryFn-first not defined?)");
            }
        }

        return ((UnaryFunction)(((IFn)temp_val).invoke(this, bind)));
    }

    /**
     * Unlike the other methods, this one has no shared fallback. Only BinaryFn-applyAsDouble is
     * consulted, so binding BinaryFn-invoke alone still leaves this method throwing.
     */
    public double applyAsDouble(double arg1_val, double arg2_val) {
        Object temp_val;
        Var v;

        v = applyAsDoubleVar;

        temp_val = (v.isBound() ? v.get() : null);

        if(temp_val != null) {
            return ((Number)(((IFn)temp_val).invoke(this, Double.valueOf(arg1_val), Double.valueOf(arg2_val)))).doubleValue();
        }else{
            throw new UnsupportedOperationException("applyAsDouble (ojalgo-clj.lambda/BinaryFn-applyAsDouble not defined?)");
        }
    }

    public BiFunction andThen(Function after) {
        Object temp_val;
        Var v;

        v = andThenFunctionVar;
        
        temp_val = (v.isBound() ? v.get() : null);
        
        if(temp_val == null){
            v = andThenVar;
            temp_val = (v.isBound() ? v.get() : null);

            if(temp_val == null){
                throw new UnsupportedOperationException("andThen (ojalgo-clj.lambda/BinaryFn-andThen not defined?)");
            }
        }

        return ((BiFunction)(((IFn)temp_val).invoke(this, after)));
    }

    /**
     * Being static, this method has no instance to pass, so the bound function receives just the
     * two Doubles, one argument fewer than the instance overloads. Its result must be a Double,
     * because a Long or other Number fails the cast.
     */
    public static Double invoke(Double arg1_val, Double arg2_val) {
        Object temp_val;
        Var v;

        v = invokeDoubleObjDoubleObjVar;

        temp_val = (v.isBound() ? v.get() : null);

        if(temp_val == null){
            v = invokeVar;
            temp_val = (v.isBound() ? v.get() : null);

            if(temp_val == null){
                throw new UnsupportedOperationException("invoke (ojalgo-clj.lambda/BinaryFn-invoke not defined?)");
            }
        }
        return ((Double)(((IFn)temp_val).invoke(arg1_val, arg2_val)));
    }
    /**
     * Each Var is found or created in namespace ojalgo-clj.lambda during class initialization,
     * after the static load above. The names here must match those the Clojure side defines, or
     * the methods fall back or throw.
     */
    private final static Var initVar = Var.internPrivate("ojalgo-clj.lambda", "BinaryFn-init");
    private final static Var invokeVar = Var.internPrivate("ojalgo-clj.lambda", "BinaryFn-invoke");
    private final static Var andThenVar = Var.internPrivate("ojalgo-clj.lambda", "BinaryFn-andThen");
    private final static Var byVar = Var.internPrivate("ojalgo-clj.lambda", "BinaryFn-by");
    private final static Var secondVar = Var.internPrivate("ojalgo-clj.lambda", "BinaryFn-second");
    private final static Var toStringVar = Var.internPrivate("ojalgo-clj.lambda", "BinaryFn-toString");
    private final static Var applyVar = Var.internPrivate("ojalgo-clj.lambda", "BinaryFn-apply");
    private final static Var cloneVar = Var.internPrivate("ojalgo-clj.lambda", "BinaryFn-clone");
    private final static Var hashCodeVar = Var.internPrivate("ojalgo-clj.lambda", "BinaryFn-hashCode");
    private final static Var applyAsDoubleVar = Var.internPrivate("ojalgo-clj.lambda", "BinaryFn-applyAsDouble");
    private final static Var equalsVar = Var.internPrivate("ojalgo-clj.lambda", "BinaryFn-equals");
    private final static Var firstVar = Var.internPrivate("ojalgo-clj.lambda", "BinaryFn-first");
    /**
     * The specific names append the Java parameter types, so invoke(short, short) looks up
     * BinaryFn-invoke-short-short before BinaryFn-invoke.
     */
    private final static Var invokeComparableComparableVar = Var.internPrivate("ojalgo-clj.lambda", "BinaryFn-invoke-Comparable-Comparable");
    private final static Var invokeShortShortVar = Var.internPrivate("ojalgo-clj.lambda", "BinaryFn-invoke-short-short");
    private final static Var invokeIntIntVar = Var.internPrivate("ojalgo-clj.lambda", "BinaryFn-invoke-int-int");
    private final static Var invokeDoubleDoubleVar = Var.internPrivate("ojalgo-clj.lambda", "BinaryFn-invoke-double-double");
    private final static Var invokeByteByteVar = Var.internPrivate("ojalgo-clj.lambda", "BinaryFn-invoke-byte-byte");
    private final static Var invokeFloatFloatVar = Var.internPrivate("ojalgo-clj.lambda", "BinaryFn-invoke-float-float");
    private final static Var invokeLongLongVar = Var.internPrivate("ojalgo-clj.lambda", "BinaryFn-invoke-long-long");
    private final static Var invokeDoubleObjDoubleObjVar = Var.internPrivate("ojalgo-clj.lambda", "BinaryFn-invoke-Double-Double");
    private final static Var andThenUnaryFunctionVar = Var.internPrivate("ojalgo-clj.lambda", "BinaryFn-andThen-UnaryFunction");
    private final static Var andThenFunctionVar = Var.internPrivate("ojalgo-clj.lambda", "BinaryFn-andThen-Function");
    private final static Var byComparableVar = Var.internPrivate("ojalgo-clj.lambda", "BinaryFn-by-Comparable");
    private final static Var byDoubleVar = Var.internPrivate("ojalgo-clj.lambda", "BinaryFn-by-double");
    private final static Var secondComparableVar = Var.internPrivate("ojalgo-clj.lambda", "BinaryFn-second-Comparable");
    private final static Var secondDoubleVar = Var.internPrivate("ojalgo-clj.lambda", "BinaryFn-second-double");
    private final static Var applyComparableComparableVar = Var.internPrivate("ojalgo-clj.lambda", "BinaryFn-apply-Comparable-Comparable");
    private final static Var applyObjectObjectVar = Var.internPrivate("ojalgo-clj.lambda", "BinaryFn-apply-Object-Object");
    private final static Var firstComparableVar = Var.internPrivate("ojalgo-clj.lambda", "BinaryFn-first-Comparable");
    private final static Var firstDoubleVar = Var.internPrivate("ojalgo-clj.lambda", "BinaryFn-first-double");
}
