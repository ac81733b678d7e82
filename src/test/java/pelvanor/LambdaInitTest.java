/*
 * Loads pelvanor/lambda through RT.load and checks the load's effects: clojure.core is referred
 * into ojalgo-clj.lambda, the namespace symbol is added to the set held in the *loaded-libs* ref,
 * and the UnaryFn and BinaryFn init and invoke vars are bound.
 */
package pelvanor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import clojure.lang.Namespace;
import clojure.lang.RT;
import clojure.lang.Ref;
import clojure.lang.Symbol;

import java.util.Set;

import org.junit.jupiter.api.Test;

class LambdaInitTest {

    @Test
    void loadingRefersCoreRecordsTheLibAndBindsTheVars() throws Exception {
        RT.load("pelvanor/lambda");
        Symbol ns = Symbol.intern("ojalgo-clj.lambda");
        // map comes from clojure.core, so finding its var in the namespace shows the refer ran.
        assertEquals(RT.var("clojure.core", "map"), Namespace.find(ns).getMapping(Symbol.intern("map")));
        Ref loadedLibs = (Ref) RT.var("clojure.core", "*loaded-libs*").deref();
        assertTrue(((Set<?>) loadedLibs.deref()).contains(ns));
        for (String name : new String[] { "UnaryFn-init", "UnaryFn-invoke", "BinaryFn-init", "BinaryFn-invoke" }) {
            assertTrue(RT.var("ojalgo-clj.lambda", name).isBound(), name);
        }
    }
}
