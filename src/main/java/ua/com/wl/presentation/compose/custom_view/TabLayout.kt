/*
 * Draws a two-tab Material tab row labelled from string resources. The caller owns the selected
 * index and must change it in the click callbacks, because tapping a tab does not select it by
 * itself.
 */
package ua.com.wl.presentation.compose.custom_view

import androidx.annotation.StringRes
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/**
 * Two tabs, [currentTab] (0 or 1) selected.
 */
@Composable
fun TabLayout(
    modifier: Modifier,
    currentTab: Int,
    @StringRes tab1StringId: Int,
    @StringRes tab2StringId: Int,
    tab1Click: () -> Unit,
    tab2Click: () -> Unit,
) {
    // The indicator sits under tab currentTab, so only 0 and 1 mark one of the two tabs.
    TabRow(selectedTabIndex = currentTab, modifier = modifier) {
        Tab(selected = currentTab == 0, onClick = tab1Click, text = { Text(stringResource(tab1StringId)) })
        Tab(selected = currentTab == 1, onClick = tab2Click, text = { Text(stringResource(tab2StringId)) })
    }
}
