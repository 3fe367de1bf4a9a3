package app.profile;

import java.io.Serializable;

/** Receives the profile installer's results. */
public interface InstallResultCallback {
    void onResultReceived(int code, Serializable data);

    void onDiagnosticReceived();
}
