;; Hands Clojure fns to ojAlgo through lanmetro.lambda.UnaryFn and lanmetro.lambda.BinaryFn.
(import '(lanmetro.lambda UnaryFn BinaryFn)
        '(org.ojalgo.matrix.store Primitive64Store))

(def a (.rows Primitive64Store/FACTORY (into-array [(double-array [1 2]) (double-array [3 4])])))
(def b (.rows Primitive64Store/FACTORY (into-array [(double-array [10 20]) (double-array [30 40])])))

(.modifyAll a (UnaryFn. (fn [x] (* x x))))
(println "a squared:" (mapv vec (.toRawCopy2D a)))

(.modifyMatching a (BinaryFn. +) b)
(println "a + b:" (mapv vec (.toRawCopy2D a)))
