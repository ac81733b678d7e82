package pelvanor;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * Records the namespace's symbol in clojure.core/*loaded-libs*. lambda__init.load() runs it inside
 * a transaction, since that set is held in a ref.
 */
public final class lambda$fn__173 extends AFunction {

    public static final Var commuteVar = RT.var("clojure.core", "commute");

    public static final Var loadedLibsVar = RT.var("clojure.core", "*loaded-libs*");

    public static final Var conjVar = RT.var("clojure.core", "conj");

    public Object invoke() {
        // commute throws outside a transaction. conj onto the set gives the same result in any
        // order, so commute fits here.
        return ((IFn) commuteVar.getRawRoot()).invoke(loadedLibsVar.get(), conjVar.getRawRoot(), lambda__init.lambdaNsSymbol);
    }
}
