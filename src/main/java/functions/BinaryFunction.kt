package functions

/** A function of two arguments. */
interface BinaryFunction : (Any?, Any?) -> Any?
