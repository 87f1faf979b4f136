package app.navigation

import androidx.compose.runtime.mutableStateOf
import com.solnoza.xfxsjsb.feature.main.MainViewModel
import com.solnoza.xfxsjsb.feature.main.MainUiState2

/**
 * Zero-argument callbacks bound to a [MainViewModel], chosen by [kind].
 * kind=0, 2: dismissUpdateDialog()
 * kind=1: state holding !isRestored && showHomeTab && selectedTab == 0
 * kind=3, 4: selectTab(0)
 * otherwise: resets drawerState when its currentDialog is not 0
 */
internal class MainViewModelLambda(
    private val vm: MainViewModel,
    private val kind: Int,
) : Function0<Any?> {
    /**
     * Every action branch returns Unit so all kinds fit Function0<Any?>.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> { vm.dismissUpdateDialog(); Unit }
        // The state holds the value computed at call time; it does not follow later changes of
        // these three fields.
        1 -> mutableStateOf(
            !vm.isRestored &&
                vm.showHomeTabLive.value &&
                vm.selectedTabLive.value == 0
        )
        2 -> { vm.dismissUpdateDialog(); Unit }
        3 -> { vm.selectTab(0); Unit }
        4 -> { vm.selectTab(0); Unit }
        else -> {
            val drawer = vm.drawerState
            val v = drawer.value
            // The state is left untouched when no dialog is set, that is when currentDialog is 0.
            if (v.currentDialog != 0L) drawer.value = MainUiState2()
            Unit
        }
    }
}
