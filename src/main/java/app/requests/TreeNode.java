package app.requests;

/** A node of the request-manager tree. */
public interface TreeNode {
}
