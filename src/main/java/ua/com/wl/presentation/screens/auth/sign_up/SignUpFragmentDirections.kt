/*
 * Builds the NavDirections for the two navigation actions that leave the sign-up screen: one goes
 * to the city selector with a city id, the other to loyalty-card sign-up with a User. Each action
 * pairs a fixed action id with a Bundle that is built fresh each time arguments is read. Callers
 * use the companion functions as the entry points.
 */
package ua.com.wl.presentation.screens.auth.sign_up

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import java.io.Serializable

import ua.com.wl.delikat.R
import ua.com.wl.dlp.core.navigation_models.User

public class SignUpFragmentDirections private constructor() {
    public data class ActionSignUpFragmentToAuthCitySelectorFragment(
        val cityId: Int
    ) : NavDirections {
        public override val actionId: Int = R.id.action_signUpFragment_to_authCitySelectorFragment

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("city_id", this.cityId)
                return result
            }
    }

    public data class ActionSignUpFragmentToSignUpByLoyaltyCardFragment(
        val user: User
    ) : NavDirections {
        public override val actionId: Int =
                R.id.action_signUpFragment_to_signUpByLoyaltyCardFragment

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                // The User class is checked at runtime, with Parcelable tried first and
                // Serializable as the fallback. Any other type throws when arguments is read, not
                // when the action object is created.
                if (Parcelable::class.java.isAssignableFrom(User::class.java)) {
                    result.putParcelable("user", this.user as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(User::class.java)) {
                    result.putSerializable("user", this.user as Serializable)
                } else {
                    throw UnsupportedOperationException(User::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    public companion object {
        /**
         * Returning the NavDirections interface means callers depend only on actionId and
         * arguments.
         */
        public fun actionSignUpFragmentToAuthCitySelectorFragment(cityId: Int): NavDirections =
                ActionSignUpFragmentToAuthCitySelectorFragment(cityId)

        public fun actionSignUpFragmentToSignUpByLoyaltyCardFragment(user: User): NavDirections =
                ActionSignUpFragmentToSignUpByLoyaltyCardFragment(user)
    }
}
