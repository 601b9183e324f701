/*
 * Builds the navigation actions that lead from the authentication screen to the sign-up and
 * sign-in destinations. The outer class can't be instantiated, and callers use the companion
 * factories, which return NavDirections and keep the concrete data classes private. Each action
 * pairs a fixed action id with a Bundle of the same four keys, so both destinations receive
 * identically named arguments.
 */
package ua.com.wl.presentation.screens.auth.authentication

import android.os.Bundle
import androidx.navigation.NavDirections
import ua.com.wl.delikat.R

class AuthenticationFragmentDirections private constructor() {
  private data class SignUp(
    val phoneNumber: String,
    val digitNumber: Int,
    val registrationWay: String,
    val verificationType: String
  ) : NavDirections {
    override val actionId: Int
      get() = R.id.signUp

    /**
     * A new Bundle is built on every read, so changes made to a returned Bundle do not carry over
     * to the next read.
     */
    override val arguments: Bundle
      get() = Bundle().apply {
        putString("phone_number", this@SignUp.phoneNumber)
        putString("registration_way", this@SignUp.registrationWay)
        putString("verification_type", this@SignUp.verificationType)
        putInt("digit_number", this@SignUp.digitNumber)
      }
  }

  private data class SignIn(
    val phoneNumber: String,
    val digitNumber: Int,
    val registrationWay: String,
    val verificationType: String
  ) : NavDirections {
    override val actionId: Int
      get() = R.id.signIn

    override val arguments: Bundle
      get() = Bundle().apply {
        putString("phone_number", this@SignIn.phoneNumber)
        putString("registration_way", this@SignIn.registrationWay)
        putString("verification_type", this@SignIn.verificationType)
        putInt("digit_number", this@SignIn.digitNumber)
      }
  }

  public companion object {
    public fun signUp(
      phoneNumber: String,
      digitNumber: Int,
      registrationWay: String,
      verificationType: String
    ): NavDirections = SignUp(phoneNumber, digitNumber, registrationWay, verificationType)

    public fun signIn(
      phoneNumber: String,
      digitNumber: Int,
      registrationWay: String,
      verificationType: String
    ): NavDirections = SignIn(phoneNumber, digitNumber, registrationWay, verificationType)
  }
}
