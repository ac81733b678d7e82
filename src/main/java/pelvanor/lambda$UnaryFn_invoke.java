package pelvanor;

import clojure.lang.AFunction;
import clojure.lang.IFn;

import lanmetro.lambda.UnaryFn;

/**
 * UnaryFn-invoke [this arg]: calls the fn held in this.state with arg and returns its result.
 */
public final class lambda$UnaryFn_invoke extends AFunction {

    public Object invoke(Object self, Object arg) {
        // A ClassCastException results if self is not a UnaryFn or state is not an IFn.
        return ((IFn) ((UnaryFn) self).state).invoke(arg);
    }
}
