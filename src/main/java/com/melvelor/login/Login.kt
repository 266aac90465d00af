package com.melvelor.login

/**
 * The login screen: signing in with email and password. A lost session does not send the user
 * from here back to Splash.
 */
abstract class Login : LoginMenuActivity()
