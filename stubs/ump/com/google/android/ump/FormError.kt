// Stand-in for Google's User Messaging Platform (not served): why a consent form could not be shown.
package com.google.android.ump

class FormError(val errorCode: Int, val message: String)
