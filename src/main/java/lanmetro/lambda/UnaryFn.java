/*
 * Bridges an ojalgo UnaryFunction to Clojure. Each Java method looks up a private var in the
 * ojalgo-clj.lambda namespace at call time and, when it holds a function, invokes it with this
 * instance and the argument, then converts the result to the Java return type. Class
 * initialization loads Clojure code so those vars can be defined, and the constructor runs the
 * init function once to produce the immutable state. Overloads with a type-specific var try it
 * first and fall back to the var shared by that method name. Object methods fall back to Object's
 * behavior, and the rest throw UnsupportedOperationException when nothing is bound.
 */
package lanmetro.lambda;

import clojure.lang.IFn;
import clojure.lang.Numbers;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.function.DoubleUnaryOperator;
import java.util.function.Function;

import org.ojalgo.function.UnaryFunction;

public class UnaryFn implements UnaryFunction {

    /**
     * Each var is interned once at class initialization but dereferenced on every call, so
     * rebinding one from Clojure changes the behavior of existing instances without recreating
     * them.
     */
    private static final Var initVar = Var
            .internPrivate("ojalgo-clj.lambda",
                    "UnaryFn-init");

    /**
     * Shared fallback for every invoke overload, consulted only when the overload's own typed var
     * is unbound or holds nil.
     */
    private static final Var invokeVar = Var
            .internPrivate("ojalgo-clj.lambda",
                    "UnaryFn-invoke");

    private static final Var andThenVar = Var
            .internPrivate("ojalgo-clj.lambda",
                    "UnaryFn-andThen");

    private static final Var toStringVar = Var
            .internPrivate("ojalgo-clj.lambda",
                    "UnaryFn-toString");

    private static final Var applyVar = Var
            .internPrivate("ojalgo-clj.lambda",
                    "UnaryFn-apply");

    private static final Var composeVar = Var
            .internPrivate("ojalgo-clj.lambda",
                    "UnaryFn-compose");

    private static final Var cloneVar = Var
            .internPrivate("ojalgo-clj.lambda",
                    "UnaryFn-clone");

    private static final Var hashCodeVar = Var
            .internPrivate("ojalgo-clj.lambda",
                    "UnaryFn-hashCode");

    private static final Var applyAsDoubleVar = Var
            .internPrivate("ojalgo-clj.lambda",
                    "UnaryFn-applyAsDouble");

    private static final Var equalsVar = Var
            .internPrivate("ojalgo-clj.lambda",
                    "UnaryFn-equals");

    /**
     * Typed vars such as this one take priority over their shared var, so invoke(double) calls
     * UnaryFn-invoke-double if it is bound and UnaryFn-invoke otherwise.
     */
    private static final Var invokeDoubleVar = Var
            .internPrivate("ojalgo-clj.lambda",
                    "UnaryFn-invoke-double");

    private static final Var invokeFloatVar = Var
            .internPrivate("ojalgo-clj.lambda",
                    "UnaryFn-invoke-float");

    private static final Var invokeShortVar = Var
            .internPrivate("ojalgo-clj.lambda",
                    "UnaryFn-invoke-short");

    private static final Var invokeIntVar = Var
            .internPrivate("ojalgo-clj.lambda",
                    "UnaryFn-invoke-int");

    private static final Var invokeByteVar = Var
            .internPrivate("ojalgo-clj.lambda",
                    "UnaryFn-invoke-byte");

    private static final Var invokeComparableVar = Var
            .internPrivate("ojalgo-clj.lambda",
                    "UnaryFn-invoke-Comparable");

    private static final Var invokeLongVar = Var
            .internPrivate("ojalgo-clj.lambda",
                    "UnaryFn-invoke-long");

    private static final Var invokeDoubleObjVar = Var
            .internPrivate("ojalgo-clj.lambda",
                    "UnaryFn-invoke-Double");

    private static final Var andThenUnaryFunctionVar = Var
            .internPrivate("ojalgo-clj.lambda",
                    "UnaryFn-andThen-UnaryFunction");

    private static final Var andThenDoubleUnaryOperatorVar = Var
            .internPrivate("ojalgo-clj.lambda",
                    "UnaryFn-andThen-DoubleUnaryOperator");

    private static final Var andThenFunctionVar = Var
            .internPrivate("ojalgo-clj.lambda",
                    "UnaryFn-andThen-Function");

    private static final Var applyComparableVar = Var
            .internPrivate("ojalgo-clj.lambda",
                    "UnaryFn-apply-Comparable");

    private static final Var applyObjectVar = Var
            .internPrivate("ojalgo-clj.lambda",
                    "UnaryFn-apply-Object");

    private static final Var composeFunctionVar = Var
            .internPrivate("ojalgo-clj.lambda",
                    "UnaryFn-compose-Function");

    private static final Var composeUnaryFunctionVar = Var
            .internPrivate("ojalgo-clj.lambda",
                    "UnaryFn-compose-UnaryFunction");

    private static final Var composeDoubleUnaryOperatorVar = Var
            .internPrivate("ojalgo-clj.lambda",
                    "UnaryFn-compose-DoubleUnaryOperator");

    /**
     * Unlike most vars here, this one has no shared fallback.
     */
    private static final Var isZeroModifiedVar = Var
            .internPrivate("ojalgo-clj.lambda",
                    "UnaryFn-isZeroModified");

    static {
        // Loads the Clojure code under /pelvanor/lambda when this class initializes, so the vars
        // interned above can be bound before any instance is used. The fields above run first in
        // text order, and internPrivate creates each var unbound if it does not exist yet.
        try {
            Util.loadWithClass("/pelvanor/lambda", UnaryFn.class);
        } catch (Throwable t) {
            // Passing the Throwable through rethrow lets a checked exception from loading escape
            // the static initializer unwrapped, while the throw keyword satisfies the compiler's
            // flow analysis.
            throw rethrow(t);
        }
    }

    /**
     * Set once in the constructor from element 1 of the init function's result; the Clojure
     * functions receive this instance as their first argument and can read it from there.
     */
    public final Object state;

    public UnaryFn(IFn fn) {
        Object ret;
        // The init var must hold a function, or construction fails with
        // UnsupportedOperationException and no instance exists.
        ret = initVar.isBound() ? initVar.get() : null;
        if (ret != null) {
            // The result must be indexable by RT.nth, for example a two-element vector; element 0
            // is read but not stored, and element 1 becomes state.
            ret = ((IFn) ret).invoke(fn);
            RT.nth(ret, 0);
            state = RT.nth(ret, 1);
        } else {
            throw new UnsupportedOperationException("ojalgo-clj.lambda/UnaryFn-init not defined");
        }
    }

    public boolean equals(Object x1) {
        Object ret = equalsVar.isBound() ? equalsVar.get() : null;
        if (ret != null) {
            // The function must return a Boolean; a nil result throws NullPointerException when
            // unboxed, and any other type throws ClassCastException.
            return (Boolean) ((IFn) ret).invoke(this, x1);
        } else {
            return super.equals(x1);
        }
    }

    public String toString() {
        Object ret = toStringVar.isBound() ? toStringVar.get() : null;
        if (ret != null) {
            return (String) ((IFn) ret).invoke(this);
        } else {
            return super.toString();
        }
    }

    public int hashCode() {
        Object ret = hashCodeVar.isBound() ? hashCodeVar.get() : null;
        if (ret != null) {
            // Any Number is accepted and narrowed with intValue, so a Clojure Long hash of
            // 4294967297 becomes 1.
            return ((Number) ((IFn) ret).invoke(this)).intValue();
        } else {
            return super.hashCode();
        }
    }

    public Object clone() {
        Object ret;
        try {
            ret = cloneVar.isBound() ? cloneVar.get() : null;
            if (ret != null) {
                return ((IFn) ret).invoke(this);
            } else {
                // Without a bound clone function this defers to Object.clone, and any exception it
                // throws passes through rethrow unchanged.
                return super.clone();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Returns whatever the Clojure function builds from this instance and x1; the cast fails with
     * ClassCastException unless the result implements UnaryFunction.
     */
    public UnaryFunction compose(UnaryFunction x1) {
        Object ret;
        ret = composeUnaryFunctionVar.isBound() ? composeUnaryFunctionVar.get() : null;

        if (ret == null) {
            ret = composeVar.isBound() ? composeVar.get() : null;

            if (ret == null)
                throw new UnsupportedOperationException("compose (ojalgo-clj.lambda/UnaryFn-compose not defined?)");
        }

        return (UnaryFunction) ((IFn) ret).invoke(this, x1);
    }

    /**
     * Same lookup order as compose: the UnaryFunction-specific var first, then the shared andThen
     * var, otherwise UnsupportedOperationException.
     */
    public UnaryFunction andThen(UnaryFunction x1) {
        Object ret;
        ret = andThenUnaryFunctionVar.isBound() ? andThenUnaryFunctionVar.get() : null;

        if (ret == null) {
            ret = andThenVar.isBound() ? andThenVar.get() : null;

            if (ret == null)
                throw new UnsupportedOperationException("andThen (ojalgo-clj.lambda/UnaryFn-andThen not defined?)");
        }

        return (UnaryFunction) ((IFn) ret).invoke(this, x1);
    }

    /**
     * Throws UnsupportedOperationException as soon as the var is unbound or nil, since there is no
     * fallback var to try.
     */
    public boolean isZeroModified(UnaryFunction x1) {
        Object ret = isZeroModifiedVar.isBound() ? isZeroModifiedVar.get() : null;

        if (ret == null)
            throw new UnsupportedOperationException("isZeroModified (ojalgo-clj.lambda/UnaryFn-isZeroModified not defined?)");

        return (Boolean) ((IFn) ret).invoke(this, x1);
    }

    public float invoke(float x1) {
        Object ret;
        ret = invokeFloatVar.isBound() ? invokeFloatVar.get() : null;

        if (ret == null) {
            ret = invokeVar.isBound() ? invokeVar.get() : null;

            if (ret == null)
                throw new UnsupportedOperationException("invoke (ojalgo-clj.lambda/UnaryFn-invoke not defined?)");
        }

        // The Clojure result may be any Number; floatValue narrows it, so a double result loses
        // precision.
        return ((Number) ((IFn) ret).invoke(this, x1)).floatValue();
    }

    public int invoke(int x1) {
        Object ret;
        ret = invokeIntVar.isBound() ? invokeIntVar.get() : null;

        if (ret == null) {
            ret = invokeVar.isBound() ? invokeVar.get() : null;

            if (ret == null)
                throw new UnsupportedOperationException("invoke (ojalgo-clj.lambda/UnaryFn-invoke not defined?)");
        }

        // A long result wider than 32 bits keeps only its low bits through intValue.
        return ((Number) ((IFn) ret).invoke(this, x1)).intValue();
    }

    public long invoke(long x1) {
        Object ret;
        ret = invokeLongVar.isBound() ? invokeLongVar.get() : null;

        if (ret == null) {
            ret = invokeVar.isBound() ? invokeVar.get() : null;

            if (ret == null)
                throw new UnsupportedOperationException("invoke (ojalgo-clj.lambda/UnaryFn-invoke not defined?)");
        }

        // Numbers.num boxes the primitive long explicitly before the call; the other primitive
        // overloads rely on autoboxing.
        return ((Number) ((IFn) ret).invoke(this, Numbers.num(x1))).longValue();
    }

    public short invoke(short x1) {
        Object ret;
        ret = invokeShortVar.isBound() ? invokeShortVar.get() : null;

        if (ret == null) {
            ret = invokeVar.isBound() ? invokeVar.get() : null;

            if (ret == null)
                throw new UnsupportedOperationException("invoke (ojalgo-clj.lambda/UnaryFn-invoke not defined?)");
        }

        // The result is narrowed through int, so 70000 comes back as 4464 (70000 minus 65536).
        return (short) ((Number) ((IFn) ret).invoke(this, x1)).intValue();
    }

    public Comparable invoke(Comparable x1) {
        Object ret;
        ret = invokeComparableVar.isBound() ? invokeComparableVar.get() : null;

        if (ret == null) {
            ret = invokeVar.isBound() ? invokeVar.get() : null;

            if (ret == null)
                throw new UnsupportedOperationException("invoke (ojalgo-clj.lambda/UnaryFn-invoke not defined?)");
        }

        // Reaches the same shared invoke function as the primitive overloads, so that function
        // must handle Comparable arguments as well as boxed numbers.
        return (Comparable) ((IFn) ret).invoke(this, x1);
    }

    public double invoke(double x1) {
        Object ret;
        ret = invokeDoubleVar.isBound() ? invokeDoubleVar.get() : null;

        if (ret == null) {
            ret = invokeVar.isBound() ? invokeVar.get() : null;

            if (ret == null)
                throw new UnsupportedOperationException("invoke (ojalgo-clj.lambda/UnaryFn-invoke not defined?)");
        }

        return ((Number) ((IFn) ret).invoke(this, x1)).doubleValue();
    }

    public byte invoke(byte x1) {
        Object ret;
        ret = invokeByteVar.isBound() ? invokeByteVar.get() : null;

        if (ret == null) {
            ret = invokeVar.isBound() ? invokeVar.get() : null;

            if (ret == null)
                throw new UnsupportedOperationException("invoke (ojalgo-clj.lambda/UnaryFn-invoke not defined?)");
        }

        // The result is narrowed through int, so 300 comes back as 44 (300 minus 256).
        return (byte) ((Number) ((IFn) ret).invoke(this, x1)).intValue();
    }

    public Comparable apply(Comparable x1) {
        Object ret;
        ret = applyComparableVar.isBound() ? applyComparableVar.get() : null;

        if (ret == null) {
            ret = applyVar.isBound() ? applyVar.get() : null;

            if (ret == null)
                throw new UnsupportedOperationException("apply (ojalgo-clj.lambda/UnaryFn-apply not defined?)");
        }

        // The apply pair shares UnaryFn-apply as fallback, just as the invoke overloads share
        // UnaryFn-invoke.
        return (Comparable) ((IFn) ret).invoke(this, x1);
    }

    public Object apply(Object x1) {
        Object ret;
        ret = applyObjectVar.isBound() ? applyObjectVar.get() : null;

        if (ret == null) {
            ret = applyVar.isBound() ? applyVar.get() : null;

            if (ret == null)
                throw new UnsupportedOperationException("apply (ojalgo-clj.lambda/UnaryFn-apply not defined?)");
        }

        // Returns the Clojure result as is, with no cast, so nil or any object passes straight
        // through to the caller.
        return ((IFn) ret).invoke(this, x1);
    }

    /**
     * No shared fallback exists for applyAsDouble; an unbound var throws immediately.
     */
    public double applyAsDouble(double x1) {
        Object ret = applyAsDoubleVar.isBound() ? applyAsDoubleVar.get() : null;
        if (ret != null) {
            return ((Number) ((IFn) ret).invoke(this, x1)).doubleValue();
        } else {
            throw new UnsupportedOperationException(
                    "applyAsDouble (ojalgo-clj.lambda/UnaryFn-applyAsDouble not defined?)");
        }
    }

    public Function compose(Function x1) {
        Object ret;
        ret = composeFunctionVar.isBound() ? composeFunctionVar.get() : null;

        if (ret == null) {
            ret = composeVar.isBound() ? composeVar.get() : null;

            if (ret == null)
                throw new UnsupportedOperationException("compose (ojalgo-clj.lambda/UnaryFn-compose not defined?)");
        }

        // These Function and DoubleUnaryOperator overloads reach the same shared compose var as
        // the UnaryFunction one, so that function receives any of the three argument types and its
        // result must match the overload's cast.
        return (Function) ((IFn) ret).invoke(this, x1);
    }

    public Function andThen(Function x1) {
        Object ret;
        ret = andThenFunctionVar.isBound() ? andThenFunctionVar.get() : null;

        if (ret == null) {
            ret = andThenVar.isBound() ? andThenVar.get() : null;

            if (ret == null)
                throw new UnsupportedOperationException("andThen (ojalgo-clj.lambda/UnaryFn-andThen not defined?)");
        }

        return (Function) ((IFn) ret).invoke(this, x1);
    }

    /**
     * Same shared-fallback pattern as compose(Function); the result must implement
     * DoubleUnaryOperator.
     */
    public DoubleUnaryOperator compose(DoubleUnaryOperator x1) {
        Object ret;
        ret = composeDoubleUnaryOperatorVar.isBound() ? composeDoubleUnaryOperatorVar.get() : null;

        if (ret == null) {
            ret = composeVar.isBound() ? composeVar.get() : null;

            if (ret == null)
                throw new UnsupportedOperationException("compose (ojalgo-clj.lambda/UnaryFn-compose not defined?)");
        }

        return (DoubleUnaryOperator) ((IFn) ret).invoke(this, x1);
    }

    /**
     * Falls back to the shared andThen var, which also serves the UnaryFunction and Function
     * overloads.
     */
    public DoubleUnaryOperator andThen(DoubleUnaryOperator x1) {
        Object ret;
        ret = andThenDoubleUnaryOperatorVar.isBound() ? andThenDoubleUnaryOperatorVar.get() : null;

        if (ret == null) {
            ret = andThenVar.isBound() ? andThenVar.get() : null;

            if (ret == null)
                throw new UnsupportedOperationException("andThen (ojalgo-clj.lambda/UnaryFn-andThen not defined?)");
        }

        return (DoubleUnaryOperator) ((IFn) ret).invoke(this, x1);
    }

    /**
     * Being static, this overload has no instance, so the Clojure function receives only x1 rather
     * than the instance and argument pair the other methods pass.
     */
    public static Double invoke(Double x1) {
        Object ret;
        ret = invokeDoubleObjVar.isBound() ? invokeDoubleObjVar.get() : null;

        if (ret == null) {
            ret = invokeVar.isBound() ? invokeVar.get() : null;

            if (ret == null)
                throw new UnsupportedOperationException("invoke (ojalgo-clj.lambda/UnaryFn-invoke not defined?)");
        }

        // The result must be a Double or nil; a Long result throws ClassCastException because no
        // numeric conversion is applied here.
        return (Double) ((IFn) ret).invoke(x1);
    }

    /**
     * T is inferred as RuntimeException at each call site, so the compiler accepts the throw while
     * the JVM rethrows the original Throwable, checked or not, without wrapping it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T) x;
    }
}
