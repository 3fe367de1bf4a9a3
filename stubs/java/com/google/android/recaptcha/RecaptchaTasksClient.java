/** Stand-in for the reCAPTCHA SDK's RecaptchaTasksClient: runs an action and answers a token task. */
package com.google.android.recaptcha;

import com.google.android.gms.tasks.Task;

public interface RecaptchaTasksClient {
    Task<String> executeTask(RecaptchaAction action);
}
