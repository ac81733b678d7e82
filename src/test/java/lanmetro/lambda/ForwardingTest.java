/*
 * Checks that UnaryFn and BinaryFn forward calls to the Clojure fn they wrap, both when called
 * directly with boxed numbers and when ojAlgo's Primitive64Store applies them element-wise. It
 * also checks dispatch through vars in the ojalgo-clj.lambda namespace: a bound type-specific var
 * takes precedence for double arguments, root rebinding reaches instances built before it, and an
 * unbound var makes the call throw UnsupportedOperationException naming that var. Tests that
 * change a var's root restore it in a finally block, so later tests see the loaded bindings.
 */
package lanmetro.lambda;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import clojure.java.api.Clojure;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.ojalgo.function.UnaryFunction;
import org.ojalgo.matrix.store.Primitive64Store;

class ForwardingTest {

    private static final IFn inc = Clojure.var("clojure.core", "inc");

    private static final IFn plus = Clojure.var("clojure.core", "+");

    private static final IFn constantly = Clojure.var("clojure.core", "constantly");

    private static Var lambdaVar(String name) {
        return RT.var("ojalgo-clj.lambda", name);
    }

    /**
     * Builds a 2x2 store from the first four values in row-major order, so store(1, 2, 3, 4) gives
     * rows [1, 2] and [3, 4]; values past the fourth are ignored.
     */
    private static Primitive64Store store(double... rowMajor) {
        return Primitive64Store.FACTORY.rows(new double[] { rowMajor[0], rowMajor[1] }, new double[] { rowMajor[2], rowMajor[3] });
    }

    /**
     * The exception message must contain the namespace-qualified var name, and it is also used as
     * the failure text.
     */
    private static void assertUnsupported(String varName, Executable call) {
        UnsupportedOperationException e = assertThrows(UnsupportedOperationException.class, call);
        assertTrue(e.getMessage().contains("ojalgo-clj.lambda/" + varName), e.getMessage());
    }

    @Test
    void unaryFnHandsAOneArgumentFnToOjAlgo() {
        UnaryFn fn = new UnaryFn(inc);
        assertEquals(4.0, fn.invoke(3.0));
        assertEquals(4L, fn.invoke(3L));
        assertEquals(4, fn.invoke(3));
        assertEquals(new BigDecimal("2.5"), fn.invoke(new BigDecimal("1.5")));
        Primitive64Store store = store(1, 2, 3, 4);
        // modifyAll replaces each element with fn applied to it, so every entry is incremented by
        // one.
        store.modifyAll(fn);
        assertArrayEquals(new double[][] { { 2, 3 }, { 4, 5 } }, store.toRawCopy2D());
    }

    @Test
    void binaryFnHandsATwoArgumentFnToOjAlgo() {
        BinaryFn fn = new BinaryFn(plus);
        assertEquals(3.0, fn.invoke(1.0, 2.0));
        assertEquals(3L, fn.invoke(1L, 2L));
        assertEquals(3, fn.invoke(1, 2));
        Primitive64Store store = store(1, 2, 3, 4);
        // modifyMatching combines each element with the one at the same position in the argument
        // store, for example 1 + 10 = 11 and 4 + 40 = 44.
        store.modifyMatching(fn, store(10, 20, 30, 40));
        assertArrayEquals(new double[][] { { 11, 22 }, { 33, 44 } }, store.toRawCopy2D());
    }

    @Test
    void typeSpecificVarWinsAndRebindingReachesExistingInstances() {
        UnaryFn unary = new UnaryFn(inc);
        BinaryFn binary = new BinaryFn(plus);
        Var unaryDouble = lambdaVar("UnaryFn-invoke-double");
        Var binaryDouble = lambdaVar("BinaryFn-invoke-double-double");
        // constantly ignores its arguments, so any call routed through these vars returns 42.0 or
        // 43.0 whatever the inputs.
        unaryDouble.bindRoot(constantly.invoke(42.0));
        binaryDouble.bindRoot(constantly.invoke(43.0));
        try {
            assertEquals(42.0, unary.invoke(3.0));
            assertEquals(43.0, binary.invoke(1.0, 2.0));
            // Long arguments do not go through the double-specific vars and still reach inc and
            // plus.
            assertEquals(4L, unary.invoke(3L));
            assertEquals(3L, binary.invoke(1L, 2L));
        } finally {
            unaryDouble.unbindRoot();
            binaryDouble.unbindRoot();
        }
        // With the typed vars unbound again, the same instances fall back to the wrapped fns.
        assertEquals(4.0, unary.invoke(3.0));
        assertEquals(3.0, binary.invoke(1.0, 2.0));
    }

    @Test
    void unboundVarsThrowNamingTheVar() {
        UnaryFn unary = new UnaryFn(inc);
        BinaryFn binary = new BinaryFn(plus);
        // None of these methods has a bound var, so each call throws.
        assertUnsupported("UnaryFn-andThen", () -> unary.andThen((UnaryFunction) unary));
        assertUnsupported("UnaryFn-applyAsDouble", () -> unary.applyAsDouble(1.0));
        assertUnsupported("BinaryFn-second", () -> binary.second(1.0));
        assertUnsupported("BinaryFn-applyAsDouble", () -> binary.applyAsDouble(1.0, 2.0));
        Var init = lambdaVar("UnaryFn-init");
        // The saved root is put back afterwards; otherwise later tests could not construct a
        // UnaryFn.
        Object root = init.getRawRoot();
        init.unbindRoot();
        try {
            assertUnsupported("UnaryFn-init", () -> new UnaryFn(inc));
        } finally {
            init.bindRoot(root);
        }
    }

    @Test
    void objectMethodsFallBackToObjectWhileUnbound() {
        for (Object fn : new Object[] { new UnaryFn(inc), new BinaryFn(plus) }) {
            assertTrue(fn.equals(fn));
            // Equality is identity, so a fresh instance wrapping the same inc is not equal.
            assertFalse(fn.equals(new UnaryFn(inc)));
            assertEquals(System.identityHashCode(fn), fn.hashCode());
            assertEquals(fn.getClass().getName() + "@" + Integer.toHexString(fn.hashCode()), fn.toString());
        }
    }
}
