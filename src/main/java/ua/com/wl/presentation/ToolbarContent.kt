package ua.com.wl.presentation

import android.view.MenuItem
import android.view.View

import androidx.annotation.DrawableRes
import androidx.annotation.MenuRes

/**
 * What a screen shows in the host's toolbar: a title, the navigation (up) icon and its click
 * listener, a logo, and an options menu with its item handler. A null part is not shown.
 */
class ToolbarContent(
    val title: String? = null,
    @DrawableRes val upIconRes: Int? = null,
    @DrawableRes val menuIconRes: Int? = null,
    @MenuRes val menuRes: Int? = null,
    val navigationCallback: View.OnClickListener? = null,
    val onMenuItemSelected: ((MenuItem) -> Boolean)? = null
)

/**
 * Builds a ToolbarContent. Each part is given as a provider, set by assignment or by a block:
 * `navigationIcon = { R.drawable.ic_nav_back }` or `navigationIcon { R.drawable.ic_nav_back }`.
 */
class ToolbarContentBuilder {

    var title: String? = null

    /** The navigation (up) icon. */
    var navigationIcon: (() -> Int?)? = null

    var navigationClickListener: (() -> View.OnClickListener?)? = null

    /** The logo shown beside the navigation icon. */
    var logo: (() -> Int?)? = null

    var menu: (() -> Int?)? = null

    var menuItemClickListener: ((MenuItem) -> Boolean)? = null

    var onNavigationClick: View.OnClickListener? = null

    var onMenuItemClick: ((MenuItem) -> Boolean)? = null

    fun title(block: () -> String?) {
        title = block()
    }

    fun navigationIcon(block: () -> Int?) {
        navigationIcon = block
    }

    fun navigationClickListener(block: () -> View.OnClickListener?) {
        navigationClickListener = block
    }

    fun logo(block: () -> Int?) {
        logo = block
    }

    fun menu(block: () -> Int?) {
        menu = block
    }

    fun menuItemClickListener(block: (MenuItem) -> Boolean) {
        menuItemClickListener = block
    }

    fun build(): ToolbarContent = ToolbarContent(
        title = title,
        upIconRes = navigationIcon?.invoke(),
        menuIconRes = logo?.invoke(),
        menuRes = menu?.invoke(),
        navigationCallback = navigationClickListener?.invoke() ?: onNavigationClick,
        onMenuItemSelected = menuItemClickListener ?: onMenuItemClick
    )
}

fun toolbarContent(block: ToolbarContentBuilder.() -> Unit): ToolbarContent =
    ToolbarContentBuilder().apply(block).build()
