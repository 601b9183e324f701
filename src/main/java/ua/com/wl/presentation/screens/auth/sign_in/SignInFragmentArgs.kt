/*
 * Rebuilds SignInFragmentArgs from a navigation Bundle. All four keys are required. A missing key
 * throws IllegalArgumentException, and a string key that is present but holds null throws one too.
 */
package ua.com.wl.presentation.screens.auth.sign_in

import android.os.Bundle
import androidx.navigation.NavArgs

data class SignInFragmentArgs(
  val phoneNumber: String,
  val registrationWay: String,
  val verificationType: String,
  val digitNumber: Int,
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SignInFragmentArgs {
      // The class loader is set on the bundle before any values are read from it.
      bundle.classLoader = SignInFragmentArgs::class.java.classLoader
      val __phoneNumber : String?
      if (bundle.containsKey("phone_number")) {
        __phoneNumber = bundle.getString("phone_number")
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
        if(__verificationType == null){
          throw IllegalArgumentException("Argument \"verification_type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"verification_type\" is missing and does not have an android:defaultValue")
      }

      // The value is a primitive Int, so it has no null check; only a missing key fails.
      val __digitNumber : Int
      if (bundle.containsKey("digit_number")) {
        __digitNumber = bundle.getInt("digit_number")
      } else {
        throw IllegalArgumentException("Required argument \"digit_number\" is missing and does not have an android:defaultValue")
      }

      // Values are passed in declaration order, matching the constructor's parameters.
      return SignInFragmentArgs(__phoneNumber, __registrationWay, __verificationType, __digitNumber)
    }
  }
}
