package pelvanor;

import clojure.lang.AFunction;
import clojure.lang.IFn;

import lanmetro.lambda.BinaryFn;

/**
 * BinaryFn-invoke [this arg1 arg2]: calls the fn held in this.state with arg1 and arg2 and returns
 * its result.
 */
public final class lambda$BinaryFn_invoke extends AFunction {

    public Object invoke(Object self, Object arg1, Object arg2) {
        // A ClassCastException results if self is not a BinaryFn or its state is not an IFn.
        return ((IFn) ((BinaryFn) self).state).invoke(arg1, arg2);
    }
}
