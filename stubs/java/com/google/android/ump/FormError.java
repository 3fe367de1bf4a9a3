/** Stand-in for the User Messaging Platform's FormError: the stand-in's update never fails. */
package com.google.android.ump;

public final class FormError {
}
