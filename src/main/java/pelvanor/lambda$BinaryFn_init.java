package pelvanor;

import clojure.lang.AFunction;
import clojure.lang.PersistentVector;
import clojure.lang.Tuple;

/**
 * BinaryFn-init [f]: returns [[] f]. The BinaryFn constructor keeps element 1, the wrapped fn, as
 * state; element 0 is read and not kept.
 */
public final class lambda$BinaryFn_init extends AFunction {

    public Object invoke(Object f) {
        // The constructor keeps element 1 as state, so f must stay in second position.
        return Tuple.create(PersistentVector.EMPTY, f);
    }
}
