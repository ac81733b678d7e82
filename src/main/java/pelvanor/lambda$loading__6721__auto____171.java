package pelvanor;

import clojure.lang.AFunction;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * The namespace's start-up, invoked by lambda__init.load() right after in-ns: refers clojure.core
 * into the new namespace, with Compiler.LOADER bound to this class's class loader while it runs.
 */
public final class lambda$loading__6721__auto____171 extends AFunction {

    public static final Var referVar = RT.var("clojure.core", "refer");

    public Object invoke() {
        // Compiler.LOADER stays bound only while refer runs. The finally pop keeps the thread's
        // binding stack balanced even if refer throws.
        Var.pushThreadBindings(RT.mapUniqueKeys(Compiler.LOADER, getClass().getClassLoader()));
        try {
            return ((IFn) referVar.getRawRoot()).invoke(lambda__init.clojureCoreSymbol);
        } finally {
            Var.popThreadBindings();
        }
    }
}
