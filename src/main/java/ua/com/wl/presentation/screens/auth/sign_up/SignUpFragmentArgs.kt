/*
 * Rebuilds the sign-up screen's four navigation arguments from a Bundle. If any key is absent or a
 * string value is null, it fails at once with IllegalArgumentException. fromBundle reads
 * phone_number, registration_way, verification_type and digit_number in that order, so the first
 * missing key is the one named in the error.
 */
package ua.com.wl.presentation.screens.auth.sign_up

import android.os.Bundle

import androidx.navigation.NavArgs

data class SignUpFragmentArgs(
    val phoneNumber: String,
    val registrationWay: String,
    val verificationType: String,
    val digitNumber: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SignUpFragmentArgs {
            // The class loader is set before any read because the Bundle uses it to resolve the
            // classes of stored values.
            bundle.setClassLoader(SignUpFragmentArgs::class.java.getClassLoader())
            val __phoneNumber : String?
            if (bundle.containsKey("phone_number")) {
                __phoneNumber = bundle.getString("phone_number")
                // containsKey alone is not enough: a key can be present but hold a null string,
                // which the non-null constructor parameter cannot accept.
                if (__phoneNumber == null) {
                    throw IllegalArgumentException("Argument \"phone_number\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"phone_number\" is missing and does not have an android:defaultValue")
            }
            val __registrationWay : String?
            if (bundle.containsKey("registration_way")) {
                __registrationWay = bundle.getString("registration_way")
                if (__registrationWay == null) {
                    throw IllegalArgumentException("Argument \"registration_way\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"registration_way\" is missing and does not have an android:defaultValue")
            }
            val __verificationType : String?
            if (bundle.containsKey("verification_type")) {
                __verificationType = bundle.getString("verification_type")
                if (__verificationType == null) {
                    throw IllegalArgumentException("Argument \"verification_type\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"verification_type\" is missing and does not have an android:defaultValue")
            }
            val __digitNumber : Int
            // getInt returns 0 when the key holds a value of another type, so only a missing key
            // fails here, and an int needs no null check.
            if (bundle.containsKey("digit_number")) {
                __digitNumber = bundle.getInt("digit_number")
            } else {
                throw IllegalArgumentException("Required argument \"digit_number\" is missing and does not have an android:defaultValue")
            }
            return SignUpFragmentArgs(__phoneNumber, __registrationWay, __verificationType,
                __digitNumber)
        }
    }
}
