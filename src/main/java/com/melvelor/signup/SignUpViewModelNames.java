/*
 * Holds one mutable static string naming the sign-up name view model class.
 */
package com.melvelor.signup;

public final class SignUpViewModelNames {
    public static String nameViewModelClassName = "com.melvelor.signup.SignUpFlowNameViewModel";
}
