package app.requests;

/** The fragment a request manager belongs to. */
public class ManagerFragment {
}
