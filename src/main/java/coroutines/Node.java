package coroutines;

import coroutinecontext.Element;

/** A context element that is a node of the job tree. */
public interface Node extends Element {
}
