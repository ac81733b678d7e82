/*
 * Initializes the Clojure namespace ojalgo-clj.lambda and binds root functions for UnaryFn-init,
 * UnaryFn-invoke, BinaryFn-init and BinaryFn-invoke. Class initialization first fills the static
 * fields through __init0, then runs load with class loader and namespace bindings pushed, and pops
 * them afterwards. BinaryFn reads two of these Vars, its init and generic invoke, at construction
 * and call time.
 */
package pelvanor;

import clojure.lang.AFn;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.util.Arrays;

public class lambda__init {


    static {
        // __init0 must run first because load reads every field it sets. The fields have no
        // initializers of their own, so their position after this block does not reset them.
        __init0();
        // pushNSandLoader pushes thread bindings for the class loader and current namespace, so
        // the in-ns call inside load changes only this thread's binding. The finally block pops
        // them even when load fails.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("pelvanor.lambda__init").getClassLoader());
        try {
            load();
        } finally {
            clojure.lang.Var.popThreadBindings();
        }
    }

    public static void load() {
        ((clojure.lang.IFn) inNsVar.getRawRoot()).invoke(lambdaNsSymbol);
        // in-ns has already switched this thread's current namespace to ojalgo-clj.lambda before
        // this call runs.
        new lambda$loading__6721__auto____171().invoke();
        // The namespace is recorded in *loaded-libs* only when it is not clojure.core, inside a
        // transaction because that set is held in a ref.
        if (!lambdaNsSymbol.equals(clojureCoreSymbol)) {
            try {
                LockingTransaction.runInTransaction(new lambda$fn__173());
            } catch (Exception e) {
                throw clojure.lang.Util.sneakyThrow(e);
            }
        }
        // Metadata is attached before each root is bound, so the arglists recorded in __init0 are
        // already on the Var when its function becomes visible to callers such as BinaryFn.
        unaryFnInitVar.setMeta((IPersistentMap) unaryFnInitMeta);
        unaryFnInitVar.bindRoot(new lambda$UnaryFn_init());
        unaryFnInvokeVar.setMeta((IPersistentMap) unaryFnInvokeMeta);
        unaryFnInvokeVar.bindRoot(new lambda$UnaryFn_invoke());
        binaryFnInitVar.setMeta((IPersistentMap) binaryFnInitMeta);
        binaryFnInitVar.bindRoot(new lambda$BinaryFn_init());
        binaryFnInvokeVar.setMeta((IPersistentMap) binaryFnInvokeMeta);
        binaryFnInvokeVar.bindRoot(new lambda$BinaryFn_invoke());
    }

    public static void __init0() {
        inNsVar = RT.var("clojure.core", "in-ns");
        lambdaNsSymbol = Symbol.intern(null, "ojalgo-clj.lambda");
        clojureCoreSymbol = Symbol.intern(null, "clojure.core");
        // RT.var finds or creates each Var in ojalgo-clj.lambda. The maps record argument lists,
        // position and file: the init functions take one argument f, and the invoke functions take
        // the instance followed by one or two arguments.
        unaryFnInitVar = RT.var("ojalgo-clj.lambda", "UnaryFn-init");
        unaryFnInitMeta = (AFn) RT.map(
        RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "f")) })), RT.keyword(null, "line"), Integer.valueOf(12), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "pelvanor/lambda.clj");
        unaryFnInvokeVar = RT.var("ojalgo-clj.lambda", "UnaryFn-invoke");
        unaryFnInvokeMeta = (AFn) RT.map(
        RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "this"), Symbol.intern(null, "arg")) })), RT.keyword(null, "line"), Integer.valueOf(15), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "pelvanor/lambda.clj");
        binaryFnInitVar = RT.var("ojalgo-clj.lambda", "BinaryFn-init");
        binaryFnInitMeta = (AFn) RT.map(
        RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "f")) })), RT.keyword(null, "line"), Integer.valueOf(27), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "pelvanor/lambda.clj");
        binaryFnInvokeVar = RT.var("ojalgo-clj.lambda", "BinaryFn-invoke");
        binaryFnInvokeMeta = (AFn) RT.map(
        RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "this"), Symbol.intern(null, "arg1"), Symbol.intern(null, "arg2")) })), RT.keyword(null, "line"), Integer.valueOf(30), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "pelvanor/lambda.clj");
    }

    public static AFn lambdaNsSymbol;

    public static AFn clojureCoreSymbol;

    public static Var unaryFnInitVar;

    public static AFn unaryFnInitMeta;

    public static Var unaryFnInvokeVar;

    public static AFn unaryFnInvokeMeta;

    public static Var binaryFnInitVar;

    public static AFn binaryFnInitMeta;

    public static Var binaryFnInvokeVar;

    public static AFn binaryFnInvokeMeta;

    public static Var inNsVar;
}
